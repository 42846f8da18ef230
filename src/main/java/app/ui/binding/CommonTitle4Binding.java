/*
 * Holds typed references to the views of the common_title4 layout. inflate builds the tree and
 * passes its root to bind. bind finds seven children by id and wraps them, together with the root,
 * in a binding whose fields never change. A missing id stops the lookups at that point and raises
 * an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class CommonTitle4Binding implements ViewBinding {
@NonNull
private final LinearLayout root;

@NonNull
public final ImageView backIv;

@NonNull
public final ImageView rightIv;

@NonNull
public final TextView rightTv;

@NonNull
public final LinearLayout rootLl;

@NonNull
public final ImageView shareIv;

@NonNull
public final TextView titleTv;

@NonNull
public final View partline;

@NonNull
public final RelativeLayout titleLayout;

/**
 * bind passes the same object as rootView and rootLl, so root and rootLl always refer to one
 * LinearLayout.
 */
private CommonTitle4Binding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
    @NonNull ImageView rightIv, @NonNull TextView rightTv, @NonNull LinearLayout rootLl,
    @NonNull ImageView shareIv, @NonNull TextView titleTv, @NonNull View partline,
    @NonNull RelativeLayout titleLayout) {
  this.root = rootView;
  this.backIv = backIv;
  this.rightIv = rightIv;
  this.rightTv = rightTv;
  this.rootLl = rootLl;
  this.shareIv = shareIv;
  this.titleTv = titleTv;
  this.partline = partline;
  this.titleLayout = titleLayout;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return root;
}

@NonNull
public static CommonTitle4Binding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static CommonTitle4Binding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflates against the parent without attaching, then attaches by hand only when asked. A true
  // attachToParent with a null parent fails at addView.
  View root = inflater.inflate(R.layout.common_title4, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static CommonTitle4Binding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first view that could not be found.
  int id;
  missingId: {
    id = R.id.m_back_iv;
    ImageView backIv = ViewBindings.findChildViewById(rootView, id);
    if (backIv == null) {
      break missingId;
    }

    id = R.id.m_right_iv;
    ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
    if (rightIv == null) {
      break missingId;
    }

    id = R.id.m_right_tv;
    TextView rightTv = ViewBindings.findChildViewById(rootView, id);
    if (rightTv == null) {
      break missingId;
    }

    // rootLl is the root view itself, so it is taken by cast rather than looked up. This cast runs
    // after the first three lookups, so a root that is not a LinearLayout fails here with
    // ClassCastException instead of a missing-id message.
    LinearLayout rootLl = (LinearLayout) rootView;

    id = R.id.m_share_iv;
    ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
    if (shareIv == null) {
      break missingId;
    }

    id = R.id.m_title_tv;
    TextView titleTv = ViewBindings.findChildViewById(rootView, id);
    if (titleTv == null) {
      break missingId;
    }

    id = R.id.partline;
    // partline is declared as a plain View, so a view of any type with this id satisfies the
    // lookup.
    View partline = ViewBindings.findChildViewById(rootView, id);
    if (partline == null) {
      break missingId;
    }

    id = R.id.title_layout;
    RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
    if (titleLayout == null) {
      break missingId;
    }

    return new CommonTitle4Binding((LinearLayout) rootView, backIv, rightIv, rightTv, rootLl,
        shareIv, titleTv, partline, titleLayout);
  }
  // getResourceName turns the numeric id into its package:type/entry name for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
