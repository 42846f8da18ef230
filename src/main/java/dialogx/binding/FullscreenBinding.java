/*
 * Binds the plain full-screen dialog layout to typed fields for the background, the background and
 * custom boxes, the box root and the activity screenshot view. Its structure matches the dark
 * variant except that the layout root is a FrameLayout. Whether it is reached through inflate or
 * called directly, bind either returns a fully populated binding or throws; it never returns one
 * with a null field.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.ActivityScreenShotImageView;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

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
  public static FullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, using parent only for layout parameters. A null parent
    // combined with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.layout_dialogx_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private FullscreenBinding(@NonNull FrameLayout root, @NonNull MaxRelativeLayout background,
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
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FullscreenBinding bind(@NonNull View rootView) {
    // Set just before every lookup so that, on failure, the labelled block exits with the ID of
    // the view that was not found.
    int id;
    missingId: {
      // The check order fixes which ID is reported. With both box_custom and img_zoom_activity
      // absent, the loop breaks at box_custom and only that name appears in the message.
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
      // The root is cast to FrameLayout here, after all lookups succeed. A layout whose root is
      // another type passes every lookup and then throws ClassCastException.
      return new FullscreenBinding((FrameLayout) rootView, background, boxBkg, boxCustom, boxRoot, zoomActivity);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
