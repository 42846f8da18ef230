/*
 * Holds typed references to the views of R.layout.activity_music_player so callers reach its
 * SeekBar, LrcView, CircleImageView and twelve other children without repeated id lookups. The
 * inflate overloads build the tree and pass its root to bind. bind resolves all fifteen children
 * and only then calls the private constructor, so every public field is set once and is never
 * null. A missing child aborts binding with an exception, so no partly filled object is ever
 * returned.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.CircleImageView;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.LrcView;

public final class MusicPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView linkDownloadTv;

  @NonNull
  public final LrcView lrcView;

  @NonNull
  public final CircleImageView mAnchorIv;

  @NonNull
  public final TextView mAnchorNameTv;

  @NonNull
  public final ImageView mBackIv;

  @NonNull
  public final ImageView mPlayBtn;

  @NonNull
  public final TextView mRightTv;

  @NonNull
  public final LinearLayout mRootLl;

  @NonNull
  public final TextView mTitleTv;

  @NonNull
  public final TextView mp3DownloadTv;

  @NonNull
  public final TextView mp4DownloadTv;

  @NonNull
  public final TextView playedDur;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView totalDur;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MusicPlayerBinding(@NonNull LinearLayout rootView, @NonNull TextView linkDownloadTv,
      @NonNull LrcView lrcView, @NonNull CircleImageView mAnchorIv,
      @NonNull TextView mAnchorNameTv, @NonNull ImageView mBackIv, @NonNull ImageView mPlayBtn,
      @NonNull TextView mRightTv, @NonNull LinearLayout mRootLl, @NonNull TextView mTitleTv,
      @NonNull TextView mp3DownloadTv, @NonNull TextView mp4DownloadTv,
      @NonNull TextView playedDur, @NonNull SeekBar seekbar, @NonNull RelativeLayout titleLayout,
      @NonNull TextView totalDur) {
    this.rootView = rootView;
    this.linkDownloadTv = linkDownloadTv;
    this.lrcView = lrcView;
    this.mAnchorIv = mAnchorIv;
    this.mAnchorNameTv = mAnchorNameTv;
    this.mBackIv = mBackIv;
    this.mPlayBtn = mPlayBtn;
    this.mRightTv = mRightTv;
    this.mRootLl = mRootLl;
    this.mTitleTv = mTitleTv;
    this.mp3DownloadTv = mp3DownloadTv;
    this.mp4DownloadTv = mp4DownloadTv;
    this.playedDur = playedDur;
    this.seekbar = seekbar;
    this.titleLayout = titleLayout;
    this.totalDur = totalDur;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches on its own. A given parent still supplies layout
    // parameters, and attaching happens below only on request.
    View root = inflater.inflate(R.layout.activity_music_player, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers that want attaching must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labeled block. The return at its end is reached only
    // when all fifteen views were found, so the code after the block runs only for a missing view.
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the failing id.
      // For example, if lrc_view is absent, id equals R.id.lrc_view and the message names that
      // resource.
      id = R.id.link_download_tv;
      TextView linkDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (linkDownloadTv == null) {
        break missingId;
      }

      id = R.id.lrc_view;
      LrcView lrcView = ViewBindings.findChildViewById(rootView, id);
      if (lrcView == null) {
        break missingId;
      }

      id = R.id.m_anchor_iv;
      CircleImageView mAnchorIv = ViewBindings.findChildViewById(rootView, id);
      if (mAnchorIv == null) {
        break missingId;
      }

      id = R.id.m_anchor_name_tv;
      TextView mAnchorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mAnchorNameTv == null) {
        break missingId;
      }

      id = R.id.m_back_iv;
      ImageView mBackIv = ViewBindings.findChildViewById(rootView, id);
      if (mBackIv == null) {
        break missingId;
      }

      id = R.id.m_play_btn;
      ImageView mPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (mPlayBtn == null) {
        break missingId;
      }

      id = R.id.m_right_tv;
      TextView mRightTv = ViewBindings.findChildViewById(rootView, id);
      if (mRightTv == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout mRootLl = ViewBindings.findChildViewById(rootView, id);
      if (mRootLl == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView mTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mTitleTv == null) {
        break missingId;
      }

      id = R.id.mp3_download_tv;
      TextView mp3DownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (mp3DownloadTv == null) {
        break missingId;
      }

      id = R.id.mp4_download_tv;
      TextView mp4DownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (mp4DownloadTv == null) {
        break missingId;
      }

      id = R.id.played_dur;
      TextView playedDur = ViewBindings.findChildViewById(rootView, id);
      if (playedDur == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.total_dur;
      TextView totalDur = ViewBindings.findChildViewById(rootView, id);
      if (totalDur == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. A root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view error.
      return new MusicPlayerBinding((LinearLayout) rootView, linkDownloadTv, lrcView, mAnchorIv,
          mAnchorNameTv, mBackIv, mPlayBtn, mRightTv, mRootLl, mTitleTv, mp3DownloadTv,
          mp4DownloadTv, playedDur, seekbar, titleLayout, totalDur);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; later ids in the order are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
