/*
 * Binds the activity_audio_extract layout: a LinearLayout root and eleven required children, among
 * them a VideoView, a SeekBar, a WaveCutView and several TextViews and layouts. The two inflate
 * methods create the tree and delegate to bind. bind resolves each child by id in a fixed order.
 * The first lookup that yields null ends the search with an exception naming that id. Only a
 * complete set reaches the private constructor, so every public field is non-null for the life of
 * the binding.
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

import com.xh.xzsq.R;
import com.xh.xzsq.widget.WaveCutView;

public final class AudioExtractActivityBinding implements ViewBinding {
  /**
   * Stays private and is returned by getRoot, typed as LinearLayout instead of plain View.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout addMediaLayout;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final TextView exportText;

  @NonNull
  public final WaveCutView cutView;

  @NonNull
  public final ImageView playImage;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public static AudioExtractActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the inflated root's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioExtractActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attaching is done by the explicit addView
    // below. When attachToParent is true, parent must be non-null, or that call fails.
    View root = inflater.inflate(R.layout.activity_audio_extract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reached only from bind, once all eleven lookups have succeeded. The argument order must match
   * the order bind passes the views in.
   */
  private AudioExtractActivityBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout addMediaLayout, @NonNull LinearLayout controlLayout,
      @NonNull TextView exportText, @NonNull WaveCutView cutView, @NonNull ImageView playImage,
      @NonNull LinearLayout playLayout, @NonNull TextView resultText, @NonNull SeekBar seekBar,
      @NonNull TextView durationText, @NonNull TextView positionText,
      @NonNull VideoView videoView) {
    this.root = root;
    this.addMediaLayout = addMediaLayout;
    this.controlLayout = controlLayout;
    this.exportText = exportText;
    this.cutView = cutView;
    this.playImage = playImage;
    this.playLayout = playLayout;
    this.resultText = resultText;
    this.seekBar = seekBar;
    this.durationText = durationText;
    this.positionText = positionText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AudioExtractActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom. If both add_media and export were missing, only add_media would
      // be named, because the first break skips the rest.
      id = R.id.add_media;
      RelativeLayout addMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMediaLayout == null) {
        break missingId;
      }

      id = R.id.control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.export;
      TextView exportText = ViewBindings.findChildViewById(rootView, id);
      if (exportText == null) {
        break missingId;
      }

      id = R.id.m_cut_view;
      // The found view is cast to WaveCutView on assignment. A different view class under
      // m_cut_view throws ClassCastException instead of reaching the null check.
      WaveCutView cutView = ViewBindings.findChildViewById(rootView, id);
      if (cutView == null) {
        break missingId;
      }

      id = R.id.play_img;
      ImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = R.id.play_layout;
      LinearLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.videoView;
      // Last lookup; once it passes, every required child has been found.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a layout whose root is another type throws here even
      // though all children were found.
      return new AudioExtractActivityBinding((LinearLayout) rootView, addMediaLayout, controlLayout,
          exportText, cutView, playImage, playLayout, resultText, seekBar, durationText,
          positionText, videoView);
    }
    // id still holds the value set just before the failed lookup. For example, a missing
    // R.id.seekbar yields a message ending in id/seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
