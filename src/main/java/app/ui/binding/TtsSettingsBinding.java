/*
 * Gives typed, final references to every child view of the activity_tts_settings layout, so screen
 * code reads fields instead of repeating id lookups. A binding is made either through inflate,
 * which inflates the layout and then hands its root to bind, or through bind on a root that is
 * already inflated. bind looks up each required child in a fixed order and reaches the private
 * constructor only when all of them were found. Fields are set once, so the binding holds the
 * views that existed at bind time; removing a view from the layout or changing its type makes bind
 * throw instead of leaving a field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.VolumeView;

/**
 * Implements ViewBinding so generic code can get the inflated hierarchy through getRoot without
 * knowing this layout's fields.
 */
public final class TtsSettingsBinding implements ViewBinding {
  /**
   * The exact view passed to bind, cast to RelativeLayout there; kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bgmDur;

  @NonNull
  public final TextView bgmDurDur;

  @NonNull
  public final LinearLayout bgmDurMinusPlus;

  @NonNull
  public final ImageView bgmDurTimeMinus;

  @NonNull
  public final ImageView bgmDurTimePlus;

  @NonNull
  public final TextView bgmDurTitle;

  @NonNull
  public final CheckBox bgmPlayEndBtn;

  @NonNull
  public final TextView bgmSetTitle;

  @NonNull
  public final CheckBox bgmVolCheck;

  @NonNull
  public final TextView bgmVolSetTitle;

  @NonNull
  public final TextView bgmusicVolumeTitle;

  @NonNull
  public final TextView bttsVolumeTitle;

  @NonNull
  public final SeekBar durBar;

  /**
   * Typed as plain View because bind stores the lookup result for m_bg_music_line without any
   * cast, so any view class in the layout is accepted.
   */
  @NonNull
  public final View mBgMusicLine;

  @NonNull
  public final LinearLayout mBgMusicLl;

  @NonNull
  public final TextView mCloseMusicTv;

  @NonNull
  public final CheckBox mLoopCb;

  @NonNull
  public final RelativeLayout mLoopInvlRl;

  @NonNull
  public final LinearLayout mLoopLl;

  @NonNull
  public final RelativeLayout mLoopNumRl;

  @NonNull
  public final RelativeLayout mLoopRl;

  @NonNull
  public final TextView mLoopTv;

  /**
   * Like mBgMusicLine, stored uncast as a plain View, so the layout may use any view class for
   * m_music_line.
   */
  @NonNull
  public final View mMusicLine;

  /**
   * Cast to VolumeView in bind; if the layout's view for m_music_view is another class, bind fails
   * with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final VolumeView mMusicView;

  @NonNull
  public final LinearLayout mSecondMusicLl;

  /**
   * Declared as VolumeView, not TextView, because bind casts the m_text_view lookup to VolumeView;
   * code using this field must treat it that way.
   */
  @NonNull
  public final VolumeView mTextView;

  @NonNull
  public final RelativeLayout mVoiceRl;

  @NonNull
  public final TextView playBtn;

  @NonNull
  public final TextView playDur;

  @NonNull
  public final ImageView playPbBtn;

  @NonNull
  public final TextView textIntvlDur;

  @NonNull
  public final ImageView textIntvlTimeMinus;

  @NonNull
  public final ImageView textIntvlTimePlus;

  @NonNull
  public final ImageView textLoopTimeMinus;

  @NonNull
  public final ImageView textLoopTimePlus;

  @NonNull
  public final TextView textLoopTimes;

  @NonNull
  public final TextView textOffsetDur;

  @NonNull
  public final LinearLayout textOffsetMinusPlus;

  @NonNull
  public final ImageView textOffsetTimeMinus;

  @NonNull
  public final ImageView textOffsetTimePlus;

  @NonNull
  public final TextView textOffsetTitle;

  @NonNull
  public final TextView totalDur;

  @NonNull
  public final TextView ttsVolumeHint;

  @NonNull
  public final TextView ttssettingsBgmusicRemind;

  @NonNull
  public final TextView ttssettingsBgmusicTitle;

  @NonNull
  public final LinearLayout ttssettingsMusicchooseLayout;

  /**
   * Only bind calls this, once every lookup has returned non-null. Many parameters share a type,
   * such as the TextViews, so swapping two of them in the call still compiles but wires the wrong
   * views; the argument list in bind must keep this exact order.
   */
  private TtsSettingsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bgmDur,
      @NonNull TextView bgmDurDur, @NonNull LinearLayout bgmDurMinusPlus,
      @NonNull ImageView bgmDurTimeMinus, @NonNull ImageView bgmDurTimePlus,
      @NonNull TextView bgmDurTitle, @NonNull CheckBox bgmPlayEndBtn, @NonNull TextView bgmSetTitle,
      @NonNull CheckBox bgmVolCheck, @NonNull TextView bgmVolSetTitle,
      @NonNull TextView bgmusicVolumeTitle, @NonNull TextView bttsVolumeTitle,
      @NonNull SeekBar durBar, @NonNull View mBgMusicLine, @NonNull LinearLayout mBgMusicLl,
      @NonNull TextView mCloseMusicTv, @NonNull CheckBox mLoopCb,
      @NonNull RelativeLayout mLoopInvlRl, @NonNull LinearLayout mLoopLl,
      @NonNull RelativeLayout mLoopNumRl, @NonNull RelativeLayout mLoopRl,
      @NonNull TextView mLoopTv, @NonNull View mMusicLine, @NonNull VolumeView mMusicView,
      @NonNull LinearLayout mSecondMusicLl, @NonNull VolumeView mTextView,
      @NonNull RelativeLayout mVoiceRl, @NonNull TextView playBtn, @NonNull TextView playDur,
      @NonNull ImageView playPbBtn, @NonNull TextView textIntvlDur,
      @NonNull ImageView textIntvlTimeMinus, @NonNull ImageView textIntvlTimePlus,
      @NonNull ImageView textLoopTimeMinus, @NonNull ImageView textLoopTimePlus,
      @NonNull TextView textLoopTimes, @NonNull TextView textOffsetDur,
      @NonNull LinearLayout textOffsetMinusPlus, @NonNull ImageView textOffsetTimeMinus,
      @NonNull ImageView textOffsetTimePlus, @NonNull TextView textOffsetTitle,
      @NonNull TextView totalDur, @NonNull TextView ttsVolumeHint,
      @NonNull TextView ttssettingsBgmusicRemind, @NonNull TextView ttssettingsBgmusicTitle,
      @NonNull LinearLayout ttssettingsMusicchooseLayout) {
    // No null checks are done here; the non-null promise of every field rests on bind having
    // rejected each missing view first.
    this.rootView = rootView;
    this.bgmDur = bgmDur;
    this.bgmDurDur = bgmDurDur;
    this.bgmDurMinusPlus = bgmDurMinusPlus;
    this.bgmDurTimeMinus = bgmDurTimeMinus;
    this.bgmDurTimePlus = bgmDurTimePlus;
    this.bgmDurTitle = bgmDurTitle;
    this.bgmPlayEndBtn = bgmPlayEndBtn;
    this.bgmSetTitle = bgmSetTitle;
    this.bgmVolCheck = bgmVolCheck;
    this.bgmVolSetTitle = bgmVolSetTitle;
    this.bgmusicVolumeTitle = bgmusicVolumeTitle;
    this.bttsVolumeTitle = bttsVolumeTitle;
    this.durBar = durBar;
    this.mBgMusicLine = mBgMusicLine;
    this.mBgMusicLl = mBgMusicLl;
    this.mCloseMusicTv = mCloseMusicTv;
    this.mLoopCb = mLoopCb;
    this.mLoopInvlRl = mLoopInvlRl;
    this.mLoopLl = mLoopLl;
    this.mLoopNumRl = mLoopNumRl;
    this.mLoopRl = mLoopRl;
    this.mLoopTv = mLoopTv;
    this.mMusicLine = mMusicLine;
    this.mMusicView = mMusicView;
    this.mSecondMusicLl = mSecondMusicLl;
    this.mTextView = mTextView;
    this.mVoiceRl = mVoiceRl;
    this.playBtn = playBtn;
    this.playDur = playDur;
    this.playPbBtn = playPbBtn;
    this.textIntvlDur = textIntvlDur;
    this.textIntvlTimeMinus = textIntvlTimeMinus;
    this.textIntvlTimePlus = textIntvlTimePlus;
    this.textLoopTimeMinus = textLoopTimeMinus;
    this.textLoopTimePlus = textLoopTimePlus;
    this.textLoopTimes = textLoopTimes;
    this.textOffsetDur = textOffsetDur;
    this.textOffsetMinusPlus = textOffsetMinusPlus;
    this.textOffsetTimeMinus = textOffsetTimeMinus;
    this.textOffsetTimePlus = textOffsetTimePlus;
    this.textOffsetTitle = textOffsetTitle;
    this.totalDur = totalDur;
    this.ttsVolumeHint = ttsVolumeHint;
    this.ttssettingsBgmusicRemind = ttssettingsBgmusicRemind;
    this.ttssettingsBgmusicTitle = ttssettingsBgmusicTitle;
    this.ttssettingsMusicchooseLayout = ttssettingsMusicchooseLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root; with true LayoutInflater
    // would return parent instead, and bind would search and cast the wrong view. Attaching is
    // done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_tts_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so bind sees the same view whether it was attached or
    // not.
    return bind(root);
  }

  @NonNull
  public static TtsSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each null check breaks out of this labeled block, skipping the return and landing on the
    // error code after it. Because id is always set to the id being looked up before each lookup,
    // it still holds the failing one after the break. For example, if bgm_dur is found but
    // bgm_dur_dur is not, id equals R.id.bgm_dur_dur and the error names that view.
    missingId: {
      id = R.id.bgm_dur;
      // Only a null result counts as missing; a view found with the wrong class fails here with
      // ClassCastException, which the labeled block does not catch.
      RelativeLayout bgmDur = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bgmDur == null) {
        break missingId;
      }

      id = R.id.bgm_dur_dur;
      TextView bgmDurDur = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bgmDurDur == null) {
        break missingId;
      }

      id = R.id.bgm_dur_minus_plus;
      LinearLayout bgmDurMinusPlus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bgmDurMinusPlus == null) {
        break missingId;
      }

      id = R.id.bgm_dur_time_minus;
      ImageView bgmDurTimeMinus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgmDurTimeMinus == null) {
        break missingId;
      }

      id = R.id.bgm_dur_time_plus;
      ImageView bgmDurTimePlus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgmDurTimePlus == null) {
        break missingId;
      }

      id = R.id.bgm_dur_title;
      TextView bgmDurTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bgmDurTitle == null) {
        break missingId;
      }

      id = R.id.bgm_play_end_btn;
      CheckBox bgmPlayEndBtn = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (bgmPlayEndBtn == null) {
        break missingId;
      }

      id = R.id.bgm_set_title;
      TextView bgmSetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bgmSetTitle == null) {
        break missingId;
      }

      id = R.id.bgm_vol_check;
      CheckBox bgmVolCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (bgmVolCheck == null) {
        break missingId;
      }

      // The resource id has a double underscore while the field name does not; renaming one side
      // does not update the other, so the layout must keep this id spelling.
      id = R.id.bgm_vol__set_title;
      TextView bgmVolSetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bgmVolSetTitle == null) {
        break missingId;
      }

      id = R.id.bgmusic_volume_title;
      TextView bgmusicVolumeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bgmusicVolumeTitle == null) {
        break missingId;
      }

      id = R.id.btts_volume_title;
      TextView bttsVolumeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bttsVolumeTitle == null) {
        break missingId;
      }

      id = R.id.dur_bar;
      SeekBar durBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (durBar == null) {
        break missingId;
      }

      id = R.id.m_bg_music_line;
      // Unlike the other lookups this result is not cast, matching the plain View type of the
      // mBgMusicLine field.
      View mBgMusicLine = ViewBindings.findChildViewById(rootView, id);
      if (mBgMusicLine == null) {
        break missingId;
      }

      id = R.id.m_bg_music_ll;
      LinearLayout mBgMusicLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mBgMusicLl == null) {
        break missingId;
      }

      id = R.id.m_close_music_tv;
      TextView mCloseMusicTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mCloseMusicTv == null) {
        break missingId;
      }

      id = R.id.m_loop_cb;
      CheckBox mLoopCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (mLoopCb == null) {
        break missingId;
      }

      id = R.id.m_loop_invl_rl;
      RelativeLayout mLoopInvlRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mLoopInvlRl == null) {
        break missingId;
      }

      id = R.id.m_loop_ll;
      LinearLayout mLoopLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mLoopLl == null) {
        break missingId;
      }

      id = R.id.m_loop_num_rl;
      RelativeLayout mLoopNumRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mLoopNumRl == null) {
        break missingId;
      }

      id = R.id.m_loop_rl;
      RelativeLayout mLoopRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mLoopRl == null) {
        break missingId;
      }

      id = R.id.m_loop_tv;
      TextView mLoopTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mLoopTv == null) {
        break missingId;
      }

      id = R.id.m_music_line;
      View mMusicLine = ViewBindings.findChildViewById(rootView, id);
      if (mMusicLine == null) {
        break missingId;
      }

      // Casting to VolumeView ties the layout to that widget class; the same holds for m_text_view
      // below.
      id = R.id.m_music_view;
      VolumeView mMusicView = (VolumeView) ViewBindings.findChildViewById(rootView, id);
      if (mMusicView == null) {
        break missingId;
      }

      id = R.id.m_second_music_ll;
      LinearLayout mSecondMusicLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mSecondMusicLl == null) {
        break missingId;
      }

      id = R.id.m_text_view;
      VolumeView mTextView = (VolumeView) ViewBindings.findChildViewById(rootView, id);
      if (mTextView == null) {
        break missingId;
      }

      id = R.id.m_voice_rl;
      RelativeLayout mVoiceRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mVoiceRl == null) {
        break missingId;
      }

      id = R.id.play_btn;
      TextView playBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_dur;
      TextView playDur = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playDur == null) {
        break missingId;
      }

      id = R.id.play_pb_btn;
      ImageView playPbBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playPbBtn == null) {
        break missingId;
      }

      id = R.id.text_intvl_dur;
      TextView textIntvlDur = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textIntvlDur == null) {
        break missingId;
      }

      id = R.id.text_intvl_time_minus;
      ImageView textIntvlTimeMinus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textIntvlTimeMinus == null) {
        break missingId;
      }

      id = R.id.text_intvl_time_plus;
      ImageView textIntvlTimePlus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textIntvlTimePlus == null) {
        break missingId;
      }

      id = R.id.text_loop_time_minus;
      ImageView textLoopTimeMinus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textLoopTimeMinus == null) {
        break missingId;
      }

      id = R.id.text_loop_time_plus;
      ImageView textLoopTimePlus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textLoopTimePlus == null) {
        break missingId;
      }

      // This id mixes camel case with an underscore, unlike its neighbours; the layout must use
      // exactly this spelling or the lookup returns null and bind reports it as missing.
      id = R.id.textLoop_times;
      TextView textLoopTimes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLoopTimes == null) {
        break missingId;
      }

      id = R.id.text_offset_dur;
      TextView textOffsetDur = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOffsetDur == null) {
        break missingId;
      }

      id = R.id.text_offset_minus_plus;
      LinearLayout textOffsetMinusPlus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textOffsetMinusPlus == null) {
        break missingId;
      }

      id = R.id.text_offset_time_minus;
      ImageView textOffsetTimeMinus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textOffsetTimeMinus == null) {
        break missingId;
      }

      id = R.id.text_offset_time_plus;
      ImageView textOffsetTimePlus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textOffsetTimePlus == null) {
        break missingId;
      }

      id = R.id.text_offset_title;
      TextView textOffsetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOffsetTitle == null) {
        break missingId;
      }

      id = R.id.total_dur;
      TextView totalDur = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalDur == null) {
        break missingId;
      }

      id = R.id.tts_volume_hint;
      TextView ttsVolumeHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ttsVolumeHint == null) {
        break missingId;
      }

      id = R.id.ttssettings_bgmusic_remind;
      TextView ttssettingsBgmusicRemind = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ttssettingsBgmusicRemind == null) {
        break missingId;
      }

      id = R.id.ttssettings_bgmusic_title;
      TextView ttssettingsBgmusicTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ttssettingsBgmusicTitle == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every one of the forty-six child ids
      // resolved to a non-null view.
      id = R.id.ttssettings_musicchoose_layout;
      LinearLayout ttssettingsMusicchooseLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ttssettingsMusicchooseLayout == null) {
        break missingId;
      }

      // The root itself is cast without a lookup, so a layout whose top element is not a
      // RelativeLayout fails here with ClassCastException after all children were found. The
      // argument order must match the constructor parameter by parameter.
      return new TtsSettingsBinding((RelativeLayout) rootView, bgmDur, bgmDurDur, bgmDurMinusPlus,
          bgmDurTimeMinus, bgmDurTimePlus, bgmDurTitle, bgmPlayEndBtn, bgmSetTitle, bgmVolCheck,
          bgmVolSetTitle, bgmusicVolumeTitle, bttsVolumeTitle, durBar, mBgMusicLine, mBgMusicLl,
          mCloseMusicTv, mLoopCb, mLoopInvlRl, mLoopLl, mLoopNumRl, mLoopRl, mLoopTv, mMusicLine,
          mMusicView, mSecondMusicLl, mTextView, mVoiceRl, playBtn, playDur, playPbBtn,
          textIntvlDur, textIntvlTimeMinus, textIntvlTimePlus, textLoopTimeMinus,
          textLoopTimePlus, textLoopTimes, textOffsetDur, textOffsetMinusPlus, textOffsetTimeMinus,
          textOffsetTimePlus, textOffsetTitle, totalDur, ttsVolumeHint, ttssettingsBgmusicRemind,
          ttssettingsBgmusicTitle, ttssettingsMusicchooseLayout);
    }
    // Reached only through a break, with id naming the first view that was not found.
    // getResourceName returns the full package:type/entry form, so the message shows the exact id
    // to look for in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported by throwing a NullPointerException instead of returning null, so
    // every caller of bind or inflate either gets a complete binding or an exception carrying the
    // missing id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
