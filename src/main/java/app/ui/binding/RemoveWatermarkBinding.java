/*
 * Wraps the activity_remove_watermark layout, binding three required child views under a
 * LinearLayoutCompat root. inflate creates the tree and hands it to bind. bind looks up each ID in
 * turn and either builds the binding or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class RemoveWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final TextView playLayout;

  @NonNull
  public final TextView tvCopyUrl;

  @NonNull
  public static RemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, since attachToParent is always passed to the
    // inflater as false; a true flag attaches afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_remove_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveWatermarkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup jumps past the return, leaving id on the view that was missing.
    missingId: {
      id = R.id.m_delete_ll;
      LinearLayout deleteLl = ViewBindings.findChildViewById(rootView, id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.play_layout;
      TextView playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.tv_copy_url;
      TextView tvCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyUrl == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; another root class fails this cast with a
      // ClassCastException.
      return new RemoveWatermarkBinding((LinearLayoutCompat) rootView, deleteLl, playLayout,
          tvCopyUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private RemoveWatermarkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout deleteLl, @NonNull TextView playLayout, @NonNull TextView tvCopyUrl) {
    this.rootView = rootView;
    this.deleteLl = deleteLl;
    this.playLayout = playLayout;
    this.tvCopyUrl = tvCopyUrl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
