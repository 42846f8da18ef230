/*
 * Binds the activity_video_work layout. inflate creates the view tree, bind finds each required
 * child by id and throws at the first one missing, and the constructor stores the results. One
 * child is an included layout, so it is kept as a CommonTitle4Binding built from that subtree
 * rather than as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;
import com.xh.xzsq.video.SampleCoverVideo;

public final class VideoWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final LinearLayout bottomLl;

  /**
   * This is a nested binding, so the title's own views are reached through includeTitle and not
   * directly through this class.
   */
  @NonNull
  public final CommonTitle4Binding includeTitle;

  @NonNull
  public final TextView modifyVideoTv;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  @NonNull
  public static VideoWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the parent instead of the new view when it attaches. Attaching is
    // done by hand below so that root stays the layout's top view.
    View root = inflater.inflate(R.layout.activity_video_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoWorkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.include_title;
      // This is typed as View because only the include's root is needed here. It is passed to
      // CommonTitle4Binding.bind, whose result goes into the constructor in its place.
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception from CommonTitle4Binding.bind
      // surfaces before a missing modify_video_tv or later view could be reported.
      CommonTitle4Binding binding_includeTitle = CommonTitle4Binding.bind(includeTitle);

      id = R.id.modify_video_tv;
      TextView modifyVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyVideoTv == null) {
        break missingId;
      }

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

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new VideoWorkBinding((ConstraintLayout) rootView, bgIv, bottomLl, binding_includeTitle,
          modifyVideoTv, tvVideo, videoPlayer);
    }
    // id still holds the id of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private VideoWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgIv, @NonNull LinearLayout bottomLl,
      @NonNull CommonTitle4Binding includeTitle, @NonNull TextView modifyVideoTv,
      @NonNull TextView tvVideo, @NonNull SampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.bottomLl = bottomLl;
    this.includeTitle = includeTitle;
    this.modifyVideoTv = modifyVideoTv;
    this.tvVideo = tvVideo;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
