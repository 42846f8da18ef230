/*
 * Binds the views of a pop tip layout: a body row, a custom box, an icon, a button text and the
 * tip text, with the root cast into dialogLayout. Each inflate overload inflates the layout and
 * delegates to bind. bind checks the required ids one after another, throws on the first missing
 * one, and otherwise hands all views to the private constructor, which stores them unchanged.
 */
package dialogx.binding;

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

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;

public final class PopTipBinding2 implements ViewBinding {
  @NonNull
  private final DialogXBaseRelativeLayout root;

  @NonNull
  public final LinearLayout boxBody;

  @NonNull
  public final RelativeLayout boxCustom;

  @NonNull
  public final DialogXBaseRelativeLayout dialogLayout;

  @NonNull
  public final ImageView popIcon;

  @NonNull
  public final TextView txtDialogxButton;

  @NonNull
  public final TextView txtDialogxPopText;

  /**
   * Private, so only bind creates instances, and it passes the root twice, as root and as
   * dialogLayout.
   */
  private PopTipBinding2(@NonNull DialogXBaseRelativeLayout rootView,
      @NonNull LinearLayout boxBody, @NonNull RelativeLayout boxCustom,
      @NonNull DialogXBaseRelativeLayout dialogLayout, @NonNull ImageView popIcon,
      @NonNull TextView txtDialogxButton, @NonNull TextView txtDialogxPopText) {
    this.root = rootView;
    this.boxBody = boxBody;
    this.boxCustom = boxCustom;
    this.dialogLayout = dialogLayout;
    this.popIcon = popIcon;
    this.txtDialogxButton = txtDialogxButton;
    this.txtDialogxPopText = txtDialogxPopText;
  }

  @Override
  @NonNull
  public DialogXBaseRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopTipBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTipBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachment, when requested, happens only through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.layout_dialogx_poptip_material_dark, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTipBinding2 bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id holding the missing view's id.
    int id;
    missingId: {
      // Lookups run in declaration order, so with both box_body and txt_dialogx_button missing,
      // the exception names box_body.
      id = R.id.box_body;
      LinearLayout boxBody = ViewBindings.findChildViewById(rootView, id);
      if (boxBody == null) {
        break missingId;
      }

      id = R.id.box_custom;
      RelativeLayout boxCustom = ViewBindings.findChildViewById(rootView, id);
      if (boxCustom == null) {
        break missingId;
      }

      // A root of the wrong type fails here with ClassCastException, but only after box_body and
      // box_custom have been found.
      DialogXBaseRelativeLayout dialogLayout = (DialogXBaseRelativeLayout) rootView;

      // The popIcon field is filled from the view with id img_dialogx_pop_icon.
      id = R.id.img_dialogx_pop_icon;
      ImageView popIcon = ViewBindings.findChildViewById(rootView, id);
      if (popIcon == null) {
        break missingId;
      }

      id = R.id.txt_dialogx_button;
      TextView txtDialogxButton = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogxButton == null) {
        break missingId;
      }

      id = R.id.txt_dialogx_pop_text;
      TextView txtDialogxPopText = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogxPopText == null) {
        break missingId;
      }

      return new PopTipBinding2((DialogXBaseRelativeLayout) rootView, boxBody, boxCustom,
          dialogLayout, popIcon, txtDialogxButton, txtDialogxPopText);
    }
    // id still holds the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
