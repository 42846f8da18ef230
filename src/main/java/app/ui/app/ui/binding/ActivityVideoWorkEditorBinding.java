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

import u7691u5521u7999u8131u7f89u5014.qSXZx;
import u7691u5521u7999u8131u7f89u5014.qzZS;
import u794fu5940u810eu5270.SxQZZx;
import u794fu5940u810eu5270.x9SXSZSZ;

public final class ActivityVideoWorkEditorBinding implements qSXZx {
  @SxQZZx
  private final RelativeLayout rootView;

  @SxQZZx
  public final ImageView bgIv;

  @SxQZZx
  public final RecyclerView imgRv;

  @SxQZZx
  public final ChineseNumberEditText inputEt;

  @SxQZZx
  public final TextView redrawTv;

  @SxQZZx
  public final TextView tvVideo;

  @SxQZZx
  public final SampleCoverVideo videoPlayer;

  @SxQZZx
  public static ActivityVideoWorkEditorBinding inflate(@SxQZZx LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SxQZZx
  public static ActivityVideoWorkEditorBinding inflate(@SxQZZx LayoutInflater inflater,
      @x9SXSZSZ ViewGroup parent, boolean attachToParent) {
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

  @SxQZZx
  public static ActivityVideoWorkEditorBinding bind(@SxQZZx View rootView) {
    int id;
    // Leaves with the id of the first view that is not found.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = (ImageView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.img_rv;
      RecyclerView imgRv = (RecyclerView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (imgRv == null) {
        break missingId;
      }

      id = R.id.input_et;
      ChineseNumberEditText inputEt = (ChineseNumberEditText) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.redraw_tv;
      TextView redrawTv = (TextView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (redrawTv == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = (TextView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.video_player;
      SampleCoverVideo videoPlayer = (SampleCoverVideo) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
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

  private ActivityVideoWorkEditorBinding(@SxQZZx RelativeLayout rootView, @SxQZZx ImageView bgIv,
      @SxQZZx RecyclerView imgRv, @SxQZZx ChineseNumberEditText inputEt,
      @SxQZZx TextView redrawTv, @SxQZZx TextView tvVideo,
      @SxQZZx SampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.imgRv = imgRv;
    this.inputEt = inputEt;
    this.redrawTv = redrawTv;
    this.tvVideo = tvVideo;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @SxQZZx
  public RelativeLayout getRoot() {
    return rootView;
  }
}
