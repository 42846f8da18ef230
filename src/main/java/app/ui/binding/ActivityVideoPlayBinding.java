/*
 * Binds the activity_video_play layout: a ConstraintLayout root with a bottom LinearLayout, a
 * TextView, a SampleCoverVideo and an included title bar. bind resolves each child by id. The
 * include is found as a plain View and handed to TitleBarBinding.bind, so the includeTitle field
 * is a nested binding rather than a view. Any missing id aborts with a NullPointerException naming
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xh.xzsq.R;
import com.xh.xzsq.video.SampleCoverVideo;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * A nested binding for the included title, not a View. It is created inside bind before the
   * later lookups run.
   */
  @NonNull
  public final TitleBarBinding includeTitle;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  private ActivityVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLl, @NonNull TitleBarBinding includeTitle,
      @NonNull TextView tvVideo, @NonNull SampleCoverVideo videoPlayer) {
    this.root = rootView;
    this.bottomLayout = bottomLl;
    this.includeTitle = includeTitle;
    this.tvVideo = tvVideo;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bottom_ll;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.include_title;
      // Typed as a plain View because it is passed on to TitleBarBinding.bind rather than stored.
      // The null check must come first so that call never receives null.
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // Runs before tv_video and video_player are checked, so it is called even when one of those
      // later lookups fails and bind then throws.
      TitleBarBinding binding_includeTitle = TitleBarBinding.bind(includeTitle);

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.video_player;
      SampleCoverVideo videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // All four children are confirmed non-null at this point. The cast still requires rootView
      // itself to be a ConstraintLayout.
      return new ActivityVideoPlayBinding((ConstraintLayout) rootView, bottomLl,
          binding_includeTitle, tvVideo, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
