/*
 * Binds the adapter_send_bottom layout, a ConstraintLayout root holding an ImageView and a
 * TextView, into one object. Every path goes through bind, which finds send_bottom_pic and then
 * send_bottom_title. It either returns the binding or throws naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class SendBottomItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sendBottomPic;

  @NonNull
  public final TextView sendBottomTitle;

  private SendBottomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sendBottomPic, @NonNull TextView sendBottomTitle) {
    this.rootView = rootView;
    this.sendBottomPic = sendBottomPic;
    this.sendBottomTitle = sendBottomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is returned with its concrete ConstraintLayout type, narrowing the View declared by
    // ViewBinding, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static SendBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_send_bottom, parent, false);
    // parent is dereferenced only here, so a null parent is accepted when attachToParent is false
    // but throws when it is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendBottomItemBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id and throws below.
    int id;
    missingId: {
      id = R.id.send_bottom_pic;
      ImageView sendBottomPic = ViewBindings.findChildViewById(rootView, id);
      if (sendBottomPic == null) {
        break missingId;
      }

      id = R.id.send_bottom_title;
      TextView sendBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendBottomTitle == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout root of this layout; binding any other view type
      // throws a ClassCastException before the binding exists.
      return new SendBottomItemBinding((ConstraintLayout) rootView, sendBottomPic,
          sendBottomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
