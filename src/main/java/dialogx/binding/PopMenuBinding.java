/*
 * Binds the views of a pop menu layout: a body container, a custom box and a menu list view, with
 * the root itself serving as dialogLayout. inflate inflates the layout and calls bind. bind
 * fetches each required id in turn and throws, naming the first one absent, so a returned binding
 * always has every field set.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;
import com.kongzue.dialogx.util.views.PopMenuListView;

public final class PopMenuBinding implements ViewBinding {
  @NonNull
  private final DialogXBaseRelativeLayout root;

  @NonNull
  public final MaxRelativeLayout background;

  @NonNull
  public final RelativeLayout boxCustom;

  @NonNull
  public final DialogXBaseRelativeLayout dialogLayout;

  @NonNull
  public final PopMenuListView listMenu;

  /**
   * Only reachable through bind, which supplies non-null views for every parameter.
   */
  private PopMenuBinding(@NonNull DialogXBaseRelativeLayout rootView,
      @NonNull MaxRelativeLayout background, @NonNull RelativeLayout boxCustom,
      @NonNull DialogXBaseRelativeLayout dialogLayout, @NonNull PopMenuListView listMenu) {
    this.root = rootView;
    this.background = background;
    this.boxCustom = boxCustom;
    this.dialogLayout = dialogLayout;
    this.listMenu = listMenu;
  }

  @Override
  @NonNull
  public DialogXBaseRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only provides layout params here.
    View root = inflater.inflate(R.layout.layout_dialogx_popmenu_material_dark, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMenuBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id holding the missing view's id.
    int id;
    missingId: {
      // The background field is filled from the view with id box_body, not bkg, so renaming either
      // side means keeping this lookup in step.
      id = R.id.box_body;
      MaxRelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.box_custom;
      RelativeLayout boxCustom = ViewBindings.findChildViewById(rootView, id);
      if (boxCustom == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException once the box_body and box_custom lookups have passed.
      DialogXBaseRelativeLayout dialogLayout = (DialogXBaseRelativeLayout) rootView;

      id = R.id.listMenu;
      PopMenuListView listMenu = ViewBindings.findChildViewById(rootView, id);
      if (listMenu == null) {
        break missingId;
      }

      return new PopMenuBinding((DialogXBaseRelativeLayout) rootView, background, boxCustom,
          dialogLayout, listMenu);
    }
    // Reached only through a break, so id is the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
