/*
 * Binds the pop-tip layout to typed fields for its body, custom area, icon, button and message
 * text. Both inflate overloads end in bind, which resolves the children in a fixed order and
 * returns an immutable instance only when every one exists. Unlike the notification binding, there
 * is no title, the body is a plain LinearLayout and the message comes from txt_dialogx_pop_text.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopTipBinding implements ViewBinding {
  /**
   * Holds the root for getRoot; container refers to the same view.
   */
  @NonNull private final DialogXBaseRelativeLayout rootView;

  @NonNull public final LinearLayout boxBody;

  @NonNull public final RelativeLayout boxCustom;

  @NonNull public final DialogXBaseRelativeLayout container;

  @NonNull public final ImageView iconView;

  @NonNull public final TextView button;

  @NonNull public final TextView messageText;

  @NonNull
  public static PopTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params while the addView step
    // stays in this method. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_dialogx_poptip_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported when several are absent. box_body is checked
    // first, so a tree lacking both box_body and txt_dialogx_pop_text reports box_body.
    missingId: {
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

      // No lookup is needed here because the root is cast and reused. A root of another type
      // therefore throws ClassCastException instead of the missing-view exception.
      DialogXBaseRelativeLayout container = (DialogXBaseRelativeLayout) rootView;

      id = R.id.img_dialogx_pop_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.txt_dialogx_button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.txt_dialogx_pop_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new PopTipBinding((DialogXBaseRelativeLayout) rootView, boxBody, boxCustom, container,
          iconView, button, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private PopTipBinding(@NonNull DialogXBaseRelativeLayout rootView, @NonNull LinearLayout boxBody,
      @NonNull RelativeLayout boxCustom, @NonNull DialogXBaseRelativeLayout container,
      @NonNull ImageView iconView, @NonNull TextView button, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.boxBody = boxBody;
    this.boxCustom = boxCustom;
    this.container = container;
    this.iconView = iconView;
    this.button = button;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public DialogXBaseRelativeLayout getRoot() {
    return rootView;
  }
}
