/*
 * Binds the views of a wait dialog layout: a background container, a custom view box, a progress
 * box and an info text, with the root cast into dialogLayout. Both inflate overloads inflate the
 * layout and pass it to bind. bind checks each required id in order and throws on the first
 * missing one, so a returned binding never holds a null view.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;

public final class WaitDialogBinding implements ViewBinding {
  @NonNull
  private final DialogXBaseRelativeLayout root;

  @NonNull
  public final MaxRelativeLayout background;

  /**
   * Filled from box_customView; the other bindings use box_custom, so the two ids are not
   * interchangeable.
   */
  @NonNull
  public final RelativeLayout boxCustomView;

  @NonNull
  public final RelativeLayout boxProgress;

  @NonNull
  public final DialogXBaseRelativeLayout dialogLayout;

  @NonNull
  public final TextView txtInfo;

  /**
   * Private, so bind is the only way to build one, and it passes the root as both root and
   * dialogLayout.
   */
  private WaitDialogBinding(@NonNull DialogXBaseRelativeLayout rootView,
      @NonNull MaxRelativeLayout background, @NonNull RelativeLayout boxCustomView,
      @NonNull RelativeLayout boxProgress, @NonNull DialogXBaseRelativeLayout dialogLayout,
      @NonNull TextView txtInfo) {
    this.root = rootView;
    this.background = background;
    this.boxCustomView = boxCustomView;
    this.boxProgress = boxProgress;
    this.dialogLayout = dialogLayout;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public DialogXBaseRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only provides layout params until addView runs below.
    View root = inflater.inflate(R.layout.layout_dialogx_wait, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitDialogBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.bkg;
      MaxRelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // A missing box_customView is reported only when bkg was found; with both absent the message
      // names bkg.
      id = R.id.box_customView;
      RelativeLayout boxCustomView = ViewBindings.findChildViewById(rootView, id);
      if (boxCustomView == null) {
        break missingId;
      }

      id = R.id.box_progress;
      RelativeLayout boxProgress = ViewBindings.findChildViewById(rootView, id);
      if (boxProgress == null) {
        break missingId;
      }

      // Cast after three lookups, so a wrong-type root that has bkg, box_customView and
      // box_progress throws ClassCastException here.
      DialogXBaseRelativeLayout dialogLayout = (DialogXBaseRelativeLayout) rootView;

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // All four lookups returned non-null views by this point.
      return new WaitDialogBinding((DialogXBaseRelativeLayout) rootView, background, boxCustomView,
          boxProgress, dialogLayout, txtInfo);
    }
    // id holds the first lookup that failed, turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
