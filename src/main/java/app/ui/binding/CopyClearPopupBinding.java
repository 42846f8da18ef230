/*
 * Binds the three text views of the popup_copy_clear2 layout, under a LinearLayout root, so a
 * popup can attach handlers to them as fields. The inflate methods end in bind. bind looks up
 * copy_tv, del_all_tv and del_tv in that order and builds the instance only if all three are
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class CopyClearPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView deleteAllText;

  @NonNull
  public final TextView deleteText;

  private CopyClearPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView copyTv,
      @NonNull TextView delAllTv, @NonNull TextView delTv) {
    this.root = rootView;
    this.copyText = copyTv;
    this.deleteAllText = delAllTv;
    this.deleteText = delTv;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CopyClearPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyClearPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the layout root comes back; a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.popup_copy_clear2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyClearPopupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.copy_tv;
      TextView copyTv = ViewBindings.findChildViewById(rootView, id);
      if (copyTv == null) {
        break missingId;
      }

      id = R.id.del_all_tv;
      TextView delAllTv = ViewBindings.findChildViewById(rootView, id);
      if (delAllTv == null) {
        break missingId;
      }

      id = R.id.del_tv;
      TextView delTv = ViewBindings.findChildViewById(rootView, id);
      if (delTv == null) {
        break missingId;
      }

      // The cast requires the popup layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CopyClearPopupBinding((LinearLayout) rootView, copyTv, delAllTv, delTv);
    }
    // With copy_tv found and del_all_tv missing, id still holds R.id.del_all_tv and del_tv is
    // never looked up, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
