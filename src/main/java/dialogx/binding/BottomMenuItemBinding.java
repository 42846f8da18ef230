/*
 * Binds one bottom menu row whose root is a LinearLayout holding an icon, a selection mark, a
 * right padding space and the item text. inflate inflates the row layout and calls bind, which
 * looks up each of the four children by id and throws on the first one absent. Unlike the dialog
 * bindings there is no dialogLayout field; getRoot is the only handle on the row container.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kongzue.dialogx.R;

public final class BottomMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView menuSelection;

  @NonNull
  public final Space rightPadding;

  @NonNull
  public final TextView menuText;

  /**
   * Private; bind is the only caller and checks each view for null first.
   */
  private BottomMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuIcon,
      @NonNull ImageView menuSelection, @NonNull Space rightPadding,
      @NonNull TextView menuText) {
    this.root = rootView;
    this.menuIcon = menuIcon;
    this.menuSelection = menuSelection;
    this.rightPadding = rightPadding;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BottomMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the row is attached only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_dialogx_material_bottom_menu_normal_text, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id holding the missing view's id.
    int id;
    missingId: {
      // findChildViewById searches only the root's descendants and returns null for a root that is
      // not a ViewGroup, so such a root is reported as missing img_dialogx_menu_icon.
      id = R.id.img_dialogx_menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.img_dialogx_menu_selection;
      ImageView menuSelection = ViewBindings.findChildViewById(rootView, id);
      if (menuSelection == null) {
        break missingId;
      }

      id = R.id.space_dialogx_right_padding;
      Space rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      id = R.id.txt_dialogx_menu_text;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last: a root of another group type that has all four ids
      // throws ClassCastException here.
      return new BottomMenuItemBinding((LinearLayout) rootView, menuIcon, menuSelection,
          rightPadding, menuText);
    }
    // The message carries the resource name of the first absent id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
