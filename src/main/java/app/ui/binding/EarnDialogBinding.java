/*
 * Wraps the dialog_earn layout by inflating it or binding an already inflated view, then exposes
 * the root RelativeLayout, a close image and two text views as fields. Both inflate paths end in
 * bind, which resolves every child once. Callers then read the final fields instead of searching
 * the view tree again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EarnDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView sureTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public static EarnDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
     // Inflates with no parent and no attaching, so the root gets no layout params from a
     // container.
     return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnDialogBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachParent) {
    // The parent is passed only so that its layout params apply. Attaching is done by hand below,
    // so when attachParent is true the parent must not be null.
    View view = inflater.inflate(R.layout.dialog_earn, parent, false);
    if (attachParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private EarnDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull TextView sureTv, @NonNull TextView tipTv) {
    this.root = rootView;
    this.closeIv = closeIv;
    this.sureTv = sureTv;
    this.tipTv = tipTv;
  }

  @NonNull
  public static EarnDialogBinding bind(@NonNull View view) {
    // id is overwritten before each lookup, so on failure it still names the first child that
    // could not be found.
    int id;
    id = R.id.m_close_iv;
    ImageView closeIv = (ImageView) ViewBindings.findChildViewById(view, id);
    if (closeIv != null) {
      id = R.id.m_sure_tv;
      TextView sureTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (sureTv != null) {
        id = R.id.m_tip_tv;
        TextView tipTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (tipTv != null) {
        return new EarnDialogBinding((RelativeLayout) view, closeIv, sureTv, tipTv);
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
