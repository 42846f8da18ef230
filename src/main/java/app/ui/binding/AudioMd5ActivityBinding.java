/*
 * Wraps the activity_audio_md5 layout and exposes its eleven views as typed fields: a video player
 * with seek bar and position and duration labels, three MD5 text views, an add-video area and a
 * confirm button. The inflate overloads lead into bind, which looks up each view in a fixed order
 * and builds the holder only when all eleven are found. A single missing view makes it throw, and
 * the error names the first id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;

public final class AudioMd5ActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addVideo;

  @NonNull
  public final GradientView confirm;

  @NonNull
  public final TextView mMd5Tv;

  @NonNull
  public final ImageView playImg;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNewMd5;

  @NonNull
  public final TextView tvOldMd5;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final VideoView videoView;

  /**
   * The constructor is private, so instances come only from bind, and every field is non-null once
   * a holder exists.
   */
  private AudioMd5ActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addVideo, @NonNull GradientView confirm, @NonNull TextView mMd5Tv,
      @NonNull ImageView playImg, @NonNull RelativeLayout playLayout, @NonNull SeekBar seekbar,
      @NonNull TextView tvDuration, @NonNull TextView tvNewMd5, @NonNull TextView tvOldMd5,
      @NonNull TextView tvPosition, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.addVideo = addVideo;
    this.confirm = confirm;
    this.mMd5Tv = mMd5Tv;
    this.playImg = playImg;
    this.playLayout = playLayout;
    this.seekbar = seekbar;
    this.tvDuration = tvDuration;
    this.tvNewMd5 = tvNewMd5;
    this.tvOldMd5 = tvOldMd5;
    this.tvPosition = tvPosition;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioMd5ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioMd5ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so the root gets layout params that fit that
    // parent, and attaching is left to the addView below; attachToParent true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.activity_audio_md5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioMd5ActivityBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id still holding the id that failed; for example, if
    // add_video is found but confirm is not, id is R.id.confirm and the message names confirm, and
    // no later view is looked up.
    missingId: {
      id = R.id.add_video;
      RelativeLayout addVideo = ViewBindings.findChildViewById(rootView, id);
      if (addVideo == null) {
        break missingId;
      }

      // The field is typed as GradientView, so a view with this id whose class is not assignable
      // to GradientView fails the assignment with a ClassCastException instead of taking the
      // missing-view path.
      id = R.id.confirm;
      GradientView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.m_md5_tv;
      TextView mMd5Tv = ViewBindings.findChildViewById(rootView, id);
      if (mMd5Tv == null) {
        break missingId;
      }

      id = R.id.play_img;
      ImageView playImg = ViewBindings.findChildViewById(rootView, id);
      if (playImg == null) {
        break missingId;
      }

      id = R.id.play_layout;
      RelativeLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_new_md5;
      TextView tvNewMd5 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMd5 == null) {
        break missingId;
      }

      id = R.id.tv_old_md5;
      TextView tvOldMd5 = ViewBindings.findChildViewById(rootView, id);
      if (tvOldMd5 == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The code reaches this line only when all eleven lookups returned views; the root must also
      // be a LinearLayout, or the cast throws.
      return new AudioMd5ActivityBinding((LinearLayout) rootView, addVideo, confirm, mMd5Tv,
          playImg, playLayout, seekbar, tvDuration, tvNewMd5, tvOldMd5, tvPosition, videoView);
    }
    // getResourceName turns the numeric id into its resource name, so the exception shows a
    // readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
