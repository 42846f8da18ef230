/*
 * Binds the dark Material pop-notification layout, exposing its body, custom box, icon, button,
 * message and title views. inflate creates the tree detached, optionally attaches it, and hands it
 * to bind. bind checks six children in a fixed order; the box root is not looked up because the
 * layout root itself serves as it. The result either carries every view or is never built, because
 * a missing view ends in a NullPointerException naming its resource.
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

public final class PopNotificationBinding2 implements ViewBinding {
  @NonNull
  private final DialogXBaseRelativeLayout root;

  @NonNull
  public final MaxLinearLayout boxBody;

  @NonNull
  public final RelativeLayout boxCustom;

  @NonNull
  public final DialogXBaseRelativeLayout boxRoot;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public static PopNotificationBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNotificationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; parent supplies layout parameters only, and it must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialogx_popnotification_material_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PopNotificationBinding2(@NonNull DialogXBaseRelativeLayout root,
      @NonNull MaxLinearLayout boxBody, @NonNull RelativeLayout boxCustom,
      @NonNull DialogXBaseRelativeLayout boxRoot, @NonNull ImageView icon,
      @NonNull TextView button, @NonNull TextView message, @NonNull TextView title) {
    this.root = root;
    this.boxBody = boxBody;
    this.boxCustom = boxCustom;
    this.boxRoot = boxRoot;
    this.icon = icon;
    this.button = button;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public DialogXBaseRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopNotificationBinding2 bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up so the error after the block can report it.
    int id;
    missingId: {
      // Order of checks: box_body, box_custom, img_dialogx_pop_icon, txt_dialogx_button,
      // txt_dialogx_pop_message, txt_dialogx_pop_title. The first absent view ends the block.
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
      // No lookup happens for box_root; the root view is used directly. A root that is not a
      // DialogXBaseRelativeLayout fails here with ClassCastException, before the remaining lookups
      // run.
      DialogXBaseRelativeLayout boxRoot = (DialogXBaseRelativeLayout) rootView;
      id = R.id.img_dialogx_pop_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.txt_dialogx_button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.txt_dialogx_pop_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.txt_dialogx_pop_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // boxRoot and the private root field are the same object, so getRoot and boxRoot return one
      // view.
      return new PopNotificationBinding2((DialogXBaseRelativeLayout) rootView, boxBody, boxCustom, boxRoot, icon, button, message, title);
    }
    // Runs only after a break, when id holds the ID whose lookup produced null.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
