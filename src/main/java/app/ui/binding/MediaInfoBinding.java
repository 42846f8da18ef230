/*
 * Gives typed access to the views of the media_info layout: a circular image, a relative-layout
 * container and four text views. inflate adds the layout's views directly into a caller-supplied
 * parent and then binds that parent, so the parent itself becomes the binding's root instead of a
 * newly created view. bind looks up each required child by id in a fixed order. It returns an
 * instance only when every view is found, and otherwise throws, naming the first id that was
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.CircleImageView;
import com.xh.xzsq.R;

public final class MediaInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleImageView anchorImg;

  @NonNull
  public final TextView changeAudio;

  @NonNull
  public final RelativeLayout mediaInfo;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  private MediaInfoBinding(@NonNull View rootView, @NonNull CircleImageView anchorImg,
      @NonNull TextView changeAudio, @NonNull RelativeLayout mediaInfo,
      @NonNull TextView tvArtist, @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.anchorImg = anchorImg;
    this.changeAudio = changeAudio;
    this.mediaInfo = mediaInfo;
    this.tvArtist = tvArtist;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checking before inflating makes a null parent fail with the message "parent" instead of
    // somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind(parent)
    // can then find them as its children.
    inflater.inflate(R.layout.media_info, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the absent view. For
    // example, if tv_artist is missing, the first three lookups succeed, id holds R.id.tv_artist,
    // and the exception carries that resource's full name.
    missingId: {
      id = R.id.anchor_img;
      CircleImageView anchorImg = ViewBindings.findChildViewById(rootView, id);
      if (anchorImg == null) {
        break missingId;
      }

      id = R.id.change_audio;
      TextView changeAudio = ViewBindings.findChildViewById(rootView, id);
      if (changeAudio == null) {
        break missingId;
      }

      id = R.id.media_info;
      RelativeLayout mediaInfo = ViewBindings.findChildViewById(rootView, id);
      if (mediaInfo == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MediaInfoBinding(rootView, anchorImg, changeAudio, mediaInfo, tvArtist,
          tvDuration, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
