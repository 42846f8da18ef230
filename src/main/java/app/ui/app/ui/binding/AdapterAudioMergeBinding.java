/*
 * Holds typed references to the sixteen child views of the adapter_audio_merge layout, whose root
 * is a FrameLayout. The two inflate overloads both end in bind, and a caller can also pass an
 * already inflated view straight to bind. bind looks up every child by id in a fixed order. It
 * builds the holder only when all of them are found, and otherwise throws with the name of the
 * first missing id. After construction the references never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xh.baseutils.widget.CircleImageView;
import com.xh.xzsq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The constructor is private, so instances come only from bind, and every public field refers to a
 * view that was found non-null when bind ran.
 */
public final class AdapterAudioMergeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView delayTv;

  @NonNull
  public final TextView delayTipTv;

  @NonNull
  public final TextView anchorTv;

  @NonNull
  public final ImageView closeDelayIv;

  @NonNull
  public final ImageView closeMusicIv;

  @NonNull
  public final SeekBar delayBar;

  @NonNull
  public final RelativeLayout delayRl;

  @NonNull
  public final ImageView downDelayIv;

  @NonNull
  public final ImageView downMusicIv;

  @NonNull
  public final CircleImageView headIv;

  @NonNull
  public final LinearLayout musicLl;

  @NonNull
  public final TextView musicTv;

  @NonNull
  public final TextView secondsTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView upDelayIv;

  @NonNull
  public final ImageView upMusicIv;

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static AdapterAudioMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAudioMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters from parent, while the
    // returned view stays the inflated root rather than parent. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.adapter_audio_merge, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAudioMergeBinding bind(@NonNull View rootView) {
    int id;
    // Leaves with the id of the first view that is not found.
    missingId: {
      // id is set before each lookup, so when a lookup yields null and the block is left, id still
      // holds that view's id for the message below.
      id = R.id.delay;
      TextView delayTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (delayTv == null) {
        break missingId;
      }

      id = R.id.delay_tip;
      TextView delayTipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (delayTipTv == null) {
        break missingId;
      }

      id = R.id.m_anchor_tv;
      TextView anchorTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (anchorTv == null) {
        break missingId;
      }

      id = R.id.m_close_delay_iv;
      ImageView closeDelayIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeDelayIv == null) {
        break missingId;
      }

      id = R.id.m_close_music_iv;
      ImageView closeMusicIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeMusicIv == null) {
        break missingId;
      }

      id = R.id.m_delay_bar;
      SeekBar delayBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (delayBar == null) {
        break missingId;
      }

      id = R.id.m_delay_rl;
      RelativeLayout delayRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (delayRl == null) {
        break missingId;
      }

      id = R.id.m_down_delay_iv;
      ImageView downDelayIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downDelayIv == null) {
        break missingId;
      }

      id = R.id.m_down_music_iv;
      ImageView downMusicIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downMusicIv == null) {
        break missingId;
      }

      id = R.id.m_head_iv;
      CircleImageView headIv = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.m_music_ll;
      LinearLayout musicLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (musicLl == null) {
        break missingId;
      }

      id = R.id.m_music_tv;
      TextView musicTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (musicTv == null) {
        break missingId;
      }

      id = R.id.m_seconds_tv;
      TextView secondsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondsTv == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.m_up_delay_iv;
      ImageView upDelayIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (upDelayIv == null) {
        break missingId;
      }

      id = R.id.m_up_music_iv;
      ImageView upMusicIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (upMusicIv == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups succeeded. The root is cast to
      // FrameLayout here, after the lookups, so a root of another type throws ClassCastException
      // only once every child has been found.
      return new AdapterAudioMergeBinding((FrameLayout) rootView, delayTv, delayTipTv, anchorTv,
          closeDelayIv, closeMusicIv, delayBar, delayRl, downDelayIv, downMusicIv, headIv, musicLl,
          musicTv, secondsTv, titleTv, upDelayIv, upMusicIv);
    }
    // For example, if every view through m_close_music_iv is found but m_delay_bar is not, id
    // still holds R.id.m_delay_bar and the message names that resource. Later views are never
    // looked up, so only the first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private AdapterAudioMergeBinding(@NonNull FrameLayout rootView, @NonNull TextView delayTv,
      @NonNull TextView delayTipTv, @NonNull TextView anchorTv, @NonNull ImageView closeDelayIv,
      @NonNull ImageView closeMusicIv, @NonNull SeekBar delayBar, @NonNull RelativeLayout delayRl,
      @NonNull ImageView downDelayIv, @NonNull ImageView downMusicIv,
      @NonNull CircleImageView headIv, @NonNull LinearLayout musicLl, @NonNull TextView musicTv,
      @NonNull TextView secondsTv, @NonNull TextView titleTv, @NonNull ImageView upDelayIv,
      @NonNull ImageView upMusicIv) {
    this.rootView = rootView;
    this.delayTv = delayTv;
    this.delayTipTv = delayTipTv;
    this.anchorTv = anchorTv;
    this.closeDelayIv = closeDelayIv;
    this.closeMusicIv = closeMusicIv;
    this.delayBar = delayBar;
    this.delayRl = delayRl;
    this.downDelayIv = downDelayIv;
    this.downMusicIv = downMusicIv;
    this.headIv = headIv;
    this.musicLl = musicLl;
    this.musicTv = musicTv;
    this.secondsTv = secondsTv;
    this.titleTv = titleTv;
    this.upDelayIv = upDelayIv;
    this.upMusicIv = upMusicIv;
  }

  /**
   * Satisfies the interface's root accessor with the same FrameLayout that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
