/*
 * Binds the activity_video_work_editor layout, a RelativeLayout root with six required children,
 * into final typed fields. Among those children are a RecyclerView, a ChineseNumberEditText and a
 * SampleCoverVideo. The inflate overloads inflate the layout and pass the result to bind. bind
 * looks each child up in a fixed order and then either builds the holder or throws with the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.xzsq.R;
import com.xh.xzsq.video.SampleCoverVideo;
import com.xh.xzsq.widget.ChineseNumberEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityVideoWorkEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final RecyclerView imgRv;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final TextView redrawTv;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final SampleCoverVideo videoPlayer;

  @NonNull
  public static ActivityVideoWorkEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoWorkEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, so root is always the
    // inflated view that bind casts to RelativeLayout. When parent is given, it only supplies
    // layout parameters here.
    View root = inflater.inflate(R.layout.activity_video_work_editor, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoWorkEditorBinding bind(@NonNull View rootView) {
    int id;
    // Leaves with the id of the first view that is not found.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.img_rv;
      RecyclerView imgRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (imgRv == null) {
        break missingId;
      }

      id = R.id.input_et;
      ChineseNumberEditText inputEt = (ChineseNumberEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.redraw_tv;
      TextView redrawTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (redrawTv == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.video_player;
      SampleCoverVideo videoPlayer = (SampleCoverVideo) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass, so a missing child is reported before a
      // wrongly typed root could raise ClassCastException.
      return new ActivityVideoWorkEditorBinding((RelativeLayout) rootView, bgIv, imgRv, inputEt,
          redrawTv, tvVideo, videoPlayer);
    }
    // If, say, bg_iv and img_rv are found but input_et is not, id is R.id.input_et here and its
    // full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ActivityVideoWorkEditorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull RecyclerView imgRv, @NonNull ChineseNumberEditText inputEt,
      @NonNull TextView redrawTv, @NonNull TextView tvVideo,
      @NonNull SampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.imgRv = imgRv;
    this.inputEt = inputEt;
    this.redrawTv = redrawTv;
    this.tvVideo = tvVideo;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
