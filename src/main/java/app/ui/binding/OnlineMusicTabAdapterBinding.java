/*
 * Holds typed references to the child views of the online_music_tab_adapter layout, so callers
 * reach each one without looking it up again. Either inflate overload builds the layout and passes
 * its root to bind. bind looks up every required child in a fixed order and fails on the first one
 * that is absent. The private constructor only stores the results in final fields, so one binding
 * always refers to one inflated view tree.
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
import com.xh.xzsq.utils.ProgressWheel;

public final class OnlineMusicTabAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadBtn;

  /**
   * Not a separate child: bind sets this to the root itself, so itemLayout and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final TextView musicTime;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RelativeLayout rlClick;

  @NonNull
  public final ImageView selectImg;

  private OnlineMusicTabAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downloadBtn, @NonNull LinearLayout llItem,
      @NonNull TextView musicName, @NonNull TextView musicTime, @NonNull ImageView playBtn,
      @NonNull RelativeLayout playLayout, @NonNull ProgressWheel progressWheel,
      @NonNull RelativeLayout rlClick, @NonNull ImageView selectImg) {
    this.rootView = rootView;
    this.downloadBtn = downloadBtn;
    this.itemLayout = llItem;
    this.musicName = musicName;
    this.musicTime = musicTime;
    this.playBtn = playBtn;
    this.playLayout = playLayout;
    this.progressWheel = progressWheel;
    this.rlClick = rlClick;
    this.selectImg = selectImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineMusicTabAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineMusicTabAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false to the inflater and attaches by hand below. With true, inflate
    // would return parent instead of the item root, and bind would then search the wrong view.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.online_music_tab_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineMusicTabAdapterBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its resource id for the error below.
    int id;
    missingId: {
      id = R.id.download_btn;
      TextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      // The root is cast rather than searched for. The cast runs after the download_btn check, so
      // a root of another type throws ClassCastException only once download_btn has been found.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.music_name;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.music_time;
      TextView musicTime = ViewBindings.findChildViewById(rootView, id);
      if (musicTime == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_layout;
      RelativeLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.rlClick;
      RelativeLayout rlClick = ViewBindings.findChildViewById(rootView, id);
      if (rlClick == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is passed twice, once as rootView
      // and once as itemLayout.
      return new OnlineMusicTabAdapterBinding((LinearLayout) rootView, downloadBtn, itemLayout,
          musicName, musicTime, playBtn, playLayout, progressWheel, rlClick, selectImg);
    }
    // Example: if only music_time is absent, the first two lookups pass and id still holds
    // R.id.music_time. The exception message then ends with that resource's name, such as
    // "id/music_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
