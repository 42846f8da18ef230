/*
 * Binds activity_video_player, a FrameLayout root containing a player_container FrameLayout and a
 * SampleCoverVideo player. Both inflate overloads lead into bind, so inflating and binding an
 * existing view go through the same checks. Each child must be present and of its cast type, and
 * the root must be a FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.xh.xzsq.R;
import com.xh.xzsq.video.SampleCoverVideo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  @NonNull
  public static VideoPlayerActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerActivityBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachParent) {
    View view = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private VideoPlayerActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout playerContainer, @NonNull SampleCoverVideo videoPlayer) {
    this.root = rootView;
    this.playerContainer = playerContainer;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static VideoPlayerActivityBinding bind(@NonNull View view) {
    int id;
    id = R.id.player_container;
    FrameLayout playerContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
    if (playerContainer != null) {
      id = R.id.video_player;
      // The found view is cast to SampleCoverVideo; a different view type under video_player
      // throws ClassCastException instead of the missing-view error.
      SampleCoverVideo videoPlayer = (SampleCoverVideo) ViewBindings.findChildViewById(view, id);
      if (videoPlayer != null) {
      return new VideoPlayerActivityBinding((FrameLayout) view, playerContainer, videoPlayer);
      }
    }
    // Reached when either lookup returned null. id still holds that lookup's id, so with
    // player_container present and video_player absent, the message names video_player.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
