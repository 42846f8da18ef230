/*
 * Wraps the dialog_equity layout, a LinearLayout root with two required ImageViews, in a binding
 * with final fields. Callers either inflate the layout or pass an existing view to bind. bind
 * checks dialog_equity_close and then show_equity_pic before building the instance, and fails on
 * the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class DialogEquityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogEquityClose;

  @NonNull
  public final ImageView showEquityPic;

  private DialogEquityBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogEquityClose,
      @NonNull ImageView showEquityPic) {
    this.rootView = rootView;
    this.dialogEquityClose = dialogEquityClose;
    this.showEquityPic = showEquityPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEquityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached from any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEquityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false so that inflate returns the dialog root rather than parent, which bind
    // needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_equity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEquityBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its resource id for the error below.
    int id;
    // The lookups run in field order. When both images are absent, the error names
    // dialog_equity_close, the first one checked.
    missingId: {
      id = R.id.dialog_equity_close;
      ImageView dialogEquityClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogEquityClose == null) {
        break missingId;
      }

      id = R.id.show_equity_pic;
      ImageView showEquityPic = ViewBindings.findChildViewById(rootView, id);
      if (showEquityPic == null) {
        break missingId;
      }

      // The cast runs only after both lookups pass. A root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view error.
      return new DialogEquityBinding((LinearLayout) rootView, dialogEquityClose, showEquityPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
