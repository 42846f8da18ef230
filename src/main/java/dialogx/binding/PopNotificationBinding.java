/*
 * Binds the popup-notification layout to typed fields, so callers reach its body, custom area,
 * icon, button, message and title without repeated lookups. Both inflate overloads end in bind,
 * and bind also accepts a root that was inflated elsewhere. bind fetches every required child in a
 * fixed order and builds the object only when all of them are present; otherwise it throws, naming
 * the first absent id. The instance holds only final references into that one view tree, set once
 * in the private constructor.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxLinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopNotificationBinding implements ViewBinding {
  /**
   * Same object as container, kept privately so getRoot can return it with its concrete type.
   */
  @NonNull private final DialogXBaseRelativeLayout rootView;

  @NonNull public final MaxLinearLayout boxBody;

  @NonNull public final RelativeLayout boxCustom;

  @NonNull public final DialogXBaseRelativeLayout container;

  @NonNull public final ImageView iconView;

  @NonNull public final TextView button;

  @NonNull public final TextView messageText;

  @NonNull public final TextView titleText;

  @NonNull
  public static PopNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach means the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_dialogx_popnotification_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.box_body;
      MaxLinearLayout boxBody = ViewBindings.findChildViewById(rootView, id);
      if (boxBody == null) {
        break missingId;
      }

      id = R.id.box_custom;
      RelativeLayout boxCustom = ViewBindings.findChildViewById(rootView, id);
      if (boxCustom == null) {
        break missingId;
      }

      // The root itself serves as container, not one of its children. The cast throws
      // ClassCastException if the root is another view type, but only after the two lookups above
      // have succeeded.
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

      id = R.id.txt_dialogx_pop_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.txt_dialogx_pop_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PopNotificationBinding((DialogXBaseRelativeLayout) rootView, boxBody, boxCustom,
          container, iconView, button, messageText, titleText);
    }
    // getResourceName gives the package:type/entry form, so a missing title is reported as
    // something like package:id/txt_dialogx_pop_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private PopNotificationBinding(@NonNull DialogXBaseRelativeLayout rootView,
      @NonNull MaxLinearLayout boxBody, @NonNull RelativeLayout boxCustom,
      @NonNull DialogXBaseRelativeLayout container, @NonNull ImageView iconView,
      @NonNull TextView button, @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.boxBody = boxBody;
    this.boxCustom = boxCustom;
    this.container = container;
    this.iconView = iconView;
    this.button = button;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public DialogXBaseRelativeLayout getRoot() {
    return rootView;
  }
}
