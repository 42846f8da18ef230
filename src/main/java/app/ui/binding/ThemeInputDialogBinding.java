/*
 * Binds the views of the dialog_menu_theme_input layout into typed fields for a dialog: a
 * ConstraintLayout root holding two ImageViews, a ClearEditText and a LinearLayout. The inflate
 * methods inflate the layout unattached and pass its root to bind, and bind may also be called on
 * a view inflated elsewhere. Lookups run in a fixed order. The first missing id ends the search
 * with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.ClearEditText;
import com.xh.xzsq.R;

public final class ThemeInputDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Typed as ClearEditText; if input_cet refers to a view of another class, the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ClearEditText inputEdit;

  @NonNull
  public final LinearLayout inputLayout;

  /**
   * Bound from the submit_tv id but typed as an ImageView, so callers treat it as an image, not as
   * text.
   */
  @NonNull
  public final ImageView submitImage;

  private ThemeInputDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgIv,
      @NonNull ClearEditText inputCet, @NonNull LinearLayout inputLl, @NonNull ImageView submitTv) {
    this.root = rootView;
    this.backgroundImage = bgIv;
    this.inputEdit = inputCet;
    this.inputLayout = inputLl;
    this.submitImage = submitTv;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ThemeInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_menu_theme_input, parent, false);
    // parent is required here, so attachToParent true with a null parent fails; the inflate above
    // always uses false to get the layout root back.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeInputDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.input_cet;
      ClearEditText inputCet = ViewBindings.findChildViewById(rootView, id);
      if (inputCet == null) {
        break missingId;
      }

      id = R.id.input_ll;
      LinearLayout inputLl = ViewBindings.findChildViewById(rootView, id);
      if (inputLl == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      ImageView submitTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      return new ThemeInputDialogBinding((ConstraintLayout) rootView, bgIv, inputCet, inputLl,
          submitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
