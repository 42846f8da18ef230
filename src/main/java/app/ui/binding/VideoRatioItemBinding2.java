/*
 * Binds the item_video_ratio layout, whose root LinearLayout is itself exposed as llBg, to typed
 * fields. Inflation hands the root to bind. bind resolves the image, the RelativeLayout and the
 * text by id in order, then either returns a full binding or throws, naming the first missing id.
 */
package app.ui.binding;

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

import com.xh.xzsq.R;

public final class VideoRatioItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRatio;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final RelativeLayout rlRatio;

  @NonNull
  public final TextView tvRatio;

  /**
   * Only bind calls this, and rootView and llBg receive the same object.
   */
  private VideoRatioItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView ivRatio,
      @NonNull LinearLayout llBg, @NonNull RelativeLayout rlRatio, @NonNull TextView tvRatio) {
    this.rootView = rootView;
    this.ivRatio = ivRatio;
    this.llBg = llBg;
    this.rlRatio = rlRatio;
    this.tvRatio = tvRatio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRatioItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRatioItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRatioItemBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_ratio;
      ImageView ivRatio = ViewBindings.findChildViewById(rootView, id);
      if (ivRatio == null) {
        break missingId;
      }

      // llBg needs no lookup or null check because it is the root view itself, cast to
      // LinearLayout. A root of any other type throws a ClassCastException here, after iv_ratio
      // has already been found.
      LinearLayout llBg = (LinearLayout) rootView;

      // id is reassigned only when a lookup runs, so a miss here reports rl_ratio and never a name
      // for the root.
      id = R.id.rl_ratio;
      RelativeLayout rlRatio = ViewBindings.findChildViewById(rootView, id);
      if (rlRatio == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      return new VideoRatioItemBinding2((LinearLayout) rootView, ivRatio, llBg, rlRatio, tvRatio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
