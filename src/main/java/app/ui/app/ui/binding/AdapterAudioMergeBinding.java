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

import u7691u5521u7999u8131u7f89u5014.qSXZx;
import u7691u5521u7999u8131u7f89u5014.qzZS;
import u794fu5940u810eu5270.SxQZZx;
import u794fu5940u810eu5270.x9SXSZSZ;

/**
 * The constructor is private, so instances come only from bind, and every public field refers to a
 * view that was found non-null when bind ran.
 */
public final class AdapterAudioMergeBinding implements qSXZx {
  @SxQZZx
  private final FrameLayout rootView;

  @SxQZZx
  public final TextView delayTv;

  @SxQZZx
  public final TextView delayTipTv;

  @SxQZZx
  public final TextView anchorTv;

  @SxQZZx
  public final ImageView closeDelayIv;

  @SxQZZx
  public final ImageView closeMusicIv;

  @SxQZZx
  public final SeekBar delayBar;

  @SxQZZx
  public final RelativeLayout delayRl;

  @SxQZZx
  public final ImageView downDelayIv;

  @SxQZZx
  public final ImageView downMusicIv;

  @SxQZZx
  public final CircleImageView headIv;

  @SxQZZx
  public final LinearLayout musicLl;

  @SxQZZx
  public final TextView musicTv;

  @SxQZZx
  public final TextView secondsTv;

  @SxQZZx
  public final TextView titleTv;

  @SxQZZx
  public final ImageView upDelayIv;

  @SxQZZx
  public final ImageView upMusicIv;

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container.
   */
  @SxQZZx
  public static AdapterAudioMergeBinding inflate(@SxQZZx LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SxQZZx
  public static AdapterAudioMergeBinding inflate(@SxQZZx LayoutInflater inflater,
      @x9SXSZSZ ViewGroup parent, boolean attachToParent) {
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

  @SxQZZx
  public static AdapterAudioMergeBinding bind(@SxQZZx View rootView) {
    int id;
    // Leaves with the id of the first view that is not found.
    missingId: {
      // id is set before each lookup, so when a lookup yields null and the block is left, id still
      // holds that view's id for the message below.
      id = R.id.delay;
      TextView delayTv = (TextView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (delayTv == null) {
        break missingId;
      }

      id = R.id.delay_tip;
      TextView delayTipTv = (TextView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (delayTipTv == null) {
        break missingId;
      }

      id = R.id.m_anchor_tv;
      TextView anchorTv = (TextView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (anchorTv == null) {
        break missingId;
      }

      id = R.id.m_close_delay_iv;
      ImageView closeDelayIv = (ImageView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (closeDelayIv == null) {
        break missingId;
      }

      id = R.id.m_close_music_iv;
      ImageView closeMusicIv = (ImageView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (closeMusicIv == null) {
        break missingId;
      }

      id = R.id.m_delay_bar;
      SeekBar delayBar = (SeekBar) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (delayBar == null) {
        break missingId;
      }

      id = R.id.m_delay_rl;
      RelativeLayout delayRl = (RelativeLayout) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (delayRl == null) {
        break missingId;
      }

      id = R.id.m_down_delay_iv;
      ImageView downDelayIv = (ImageView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (downDelayIv == null) {
        break missingId;
      }

      id = R.id.m_down_music_iv;
      ImageView downMusicIv = (ImageView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (downMusicIv == null) {
        break missingId;
      }

      id = R.id.m_head_iv;
      CircleImageView headIv = (CircleImageView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.m_music_ll;
      LinearLayout musicLl = (LinearLayout) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (musicLl == null) {
        break missingId;
      }

      id = R.id.m_music_tv;
      TextView musicTv = (TextView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (musicTv == null) {
        break missingId;
      }

      id = R.id.m_seconds_tv;
      TextView secondsTv = (TextView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (secondsTv == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = (TextView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.m_up_delay_iv;
      ImageView upDelayIv = (ImageView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
      if (upDelayIv == null) {
        break missingId;
      }

      id = R.id.m_up_music_iv;
      ImageView upMusicIv = (ImageView) qzZS.鼾觛项塘灅荩钭蘸烞愯堣(rootView, id);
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

  private AdapterAudioMergeBinding(@SxQZZx FrameLayout rootView, @SxQZZx TextView delayTv,
      @SxQZZx TextView delayTipTv, @SxQZZx TextView anchorTv, @SxQZZx ImageView closeDelayIv,
      @SxQZZx ImageView closeMusicIv, @SxQZZx SeekBar delayBar, @SxQZZx RelativeLayout delayRl,
      @SxQZZx ImageView downDelayIv, @SxQZZx ImageView downMusicIv,
      @SxQZZx CircleImageView headIv, @SxQZZx LinearLayout musicLl, @SxQZZx TextView musicTv,
      @SxQZZx TextView secondsTv, @SxQZZx TextView titleTv, @SxQZZx ImageView upDelayIv,
      @SxQZZx ImageView upMusicIv) {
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
  @SxQZZx
  public FrameLayout getRoot() {
    return rootView;
  }
}
