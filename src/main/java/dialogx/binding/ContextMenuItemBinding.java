/*
 * Wraps an inflated context-menu item layout and exposes its icon, text and right-padding views as
 * typed fields. Callers either inflate the layout through inflate, which always ends in bind, or
 * pass an already inflated view straight to bind. bind looks up each required child in a fixed
 * order and throws, naming the first one it cannot find.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.kongzue.dialogx.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContextMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Space rightPadding;

  @NonNull
  public final TextView text;

  @NonNull
  public static ContextMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters, but the
    // view is not attached. Attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_dialogx_material_context_menu_normal_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ContextMenuItemBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull ImageView icon, @NonNull Space rightPadding, @NonNull TextView text) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.rightPadding = rightPadding;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContextMenuItemBinding bind(@NonNull View rootView) {
    // The root is cast up front because it also serves as the container field, so a root that is
    // not a LinearLayout fails here with ClassCastException.
    LinearLayout root = (LinearLayout) rootView;
    int id;
    // Each step stores its ID in id before the lookup, so after a break the message names the
    // exact view that was missing. For example, if the icon is found but the padding is not, id
    // holds space_dialogx_right_padding.
    missingId: {
      id = R.id.img_dialogx_menu_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.space_dialogx_right_padding;
      Space rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }
      id = R.id.txt_dialogx_menu_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      // root and container are passed the same view object, so both fields refer to the layout
      // root.
      return new ContextMenuItemBinding((LinearLayout) rootView, root, icon, rightPadding, text);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
