/*
 * Binds the dark full-screen dialog layout, whose root is a RelativeLayout, to typed fields for
 * its background, its box containers and the activity screenshot view. inflate builds the view
 * tree without attaching it, optionally adds it to the parent, then delegates to bind, so both
 * entry points share one lookup and failure path. bind resolves five children in order and either
 * builds the binding or throws a NullPointerException naming the first missing ID.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.ActivityScreenShotImageView;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FullscreenDarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final MaxRelativeLayout background;

  @NonNull
  public final RelativeLayout boxBkg;

  @NonNull
  public final RelativeLayout boxCustom;

  @NonNull
  public final DialogXBaseRelativeLayout boxRoot;

  @NonNull
  public final ActivityScreenShotImageView zoomActivity;

  @NonNull
  public static FullscreenDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only shapes the layout
    // parameters. Because addView is called on parent, parent must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_dialogx_fullscreen_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private FullscreenDarkBinding(@NonNull RelativeLayout root, @NonNull MaxRelativeLayout background,
      @NonNull RelativeLayout boxBkg, @NonNull RelativeLayout boxCustom,
      @NonNull DialogXBaseRelativeLayout boxRoot, @NonNull ActivityScreenShotImageView zoomActivity) {
    this.root = root;
    this.background = background;
    this.boxBkg = boxBkg;
    this.boxCustom = boxCustom;
    this.boxRoot = boxRoot;
    this.zoomActivity = zoomActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FullscreenDarkBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the code after the labelled block can name it in
    // the error.
    int id;
    missingId: {
      // Lookups run bkg, box_bkg, box_custom, box_root, then img_zoom_activity. Only the first
      // absent view is reported, even when several are missing.
      id = R.id.bkg;
      MaxRelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }
      id = R.id.box_bkg;
      RelativeLayout boxBkg = ViewBindings.findChildViewById(rootView, id);
      if (boxBkg == null) {
        break missingId;
      }
      id = R.id.box_custom;
      RelativeLayout boxCustom = ViewBindings.findChildViewById(rootView, id);
      if (boxCustom == null) {
        break missingId;
      }
      id = R.id.box_root;
      DialogXBaseRelativeLayout boxRoot = ViewBindings.findChildViewById(rootView, id);
      if (boxRoot == null) {
        break missingId;
      }
      id = R.id.img_zoom_activity;
      ActivityScreenShotImageView zoomActivity = ViewBindings.findChildViewById(rootView, id);
      if (zoomActivity == null) {
        break missingId;
      }
      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException, not the missing-view error.
      return new FullscreenDarkBinding((RelativeLayout) rootView, background, boxBkg, boxCustom, boxRoot, zoomActivity);
    }
    // This line is reached only through a break, so id always holds the ID that was just looked up
    // and found missing.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
