/*
 * Wraps the activity_original layout. inflate builds the view tree from that layout and hands its
 * root to bind. bind finds twenty-five required children by ID and stores them, with the root, in
 * final public fields. Because the constructor is private and bind calls it only after every
 * lookup returned non-null, every instance has all fields populated. If a child is absent, bind
 * throws NullPointerException naming the first missing ID, so callers get either a complete
 * binding or an exception, never a partial one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sunfusheng.marqueeview.MarqueeView;
import com.xh.baseutils.widget.HorizontalListView;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.ChineseNumberEditText;

public final class OriginalBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed LinearLayout because bind casts the view it receives; getRoot
   * exposes it with that narrower type rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor, so it keeps pointing at
   * the same child for the binding's lifetime and is never null once constructed.
   */
  @NonNull
  public final TextView copyExtractionTv;

  @NonNull
  public final ImageView icPromptSample;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView advanceTv;

  @NonNull
  public final TextView aiOriginalTv;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView compareTv;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final FrameLayout hignOriginalLl;

  @NonNull
  public final TextView hignOriginalTv;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final TextView originalityTv;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final HorizontalListView tableLv;

  @NonNull
  public final MarqueeView marqueeView;

  @NonNull
  public final LinearLayout photoFetchLl;

  @NonNull
  public final ImageView promptRightArrow;

  /**
   * Declared as plain View, so bind accepts any view class under prompt_seg and callers need a
   * cast to use subclass methods.
   */
  @NonNull
  public final View promptSeg;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final SeekBar rewriteIntensitySeekBar;

  @NonNull
  public final TextView showRewriteIntensity;

  @NonNull
  public final TextView showWordsNumber;

  /**
   * Private so that bind is the only way to get an instance. Many parameters share the type
   * TextView, so their order here must match the call in bind exactly: swapping two of them still
   * compiles but wires the fields to the wrong views.
   */
  private OriginalBinding(@NonNull LinearLayout rootView, @NonNull TextView copyExtractionTv,
      @NonNull ImageView icPromptSample, @NonNull LinearLayout layout,
      @NonNull TextView mAdvanceTv, @NonNull TextView mAiOriginalTv, @NonNull LinearLayout mBottomLl,
      @NonNull TextView mCompareTv, @NonNull TextView mCopyTv, @NonNull LinearLayout mDeleteLl,
      @NonNull FrameLayout mHignOriginalLl, @NonNull TextView mHignOriginalTv,
      @NonNull ChineseNumberEditText mInputEt, @NonNull TextView mOriginalityTv,
      @NonNull TextView mResultTv, @NonNull TextView mSaveTv, @NonNull TextView mSizeTv,
      @NonNull HorizontalListView mTableLv, @NonNull MarqueeView marqueeView,
      @NonNull LinearLayout photoFetchLl, @NonNull ImageView promptRightArrow,
      @NonNull View promptSeg, @NonNull TextView resultTitle,
      @NonNull SeekBar rewriteIntensitySeekBar, @NonNull TextView showRewriteIntensity,
      @NonNull TextView showWordsNumber) {
    this.rootView = rootView;
    this.copyExtractionTv = copyExtractionTv;
    this.icPromptSample = icPromptSample;
    this.layout = layout;
    this.advanceTv = mAdvanceTv;
    this.aiOriginalTv = mAiOriginalTv;
    this.bottomLl = mBottomLl;
    this.compareTv = mCompareTv;
    this.copyTv = mCopyTv;
    this.deleteLl = mDeleteLl;
    this.hignOriginalLl = mHignOriginalLl;
    this.hignOriginalTv = mHignOriginalTv;
    this.inputEt = mInputEt;
    this.originalityTv = mOriginalityTv;
    this.resultTv = mResultTv;
    this.saveTv = mSaveTv;
    this.sizeTv = mSizeTv;
    this.tableLv = mTableLv;
    this.marqueeView = marqueeView;
    this.photoFetchLl = photoFetchLl;
    this.promptRightArrow = promptRightArrow;
    this.promptSeg = promptSeg;
    this.resultTitle = resultTitle;
    this.rewriteIntensitySeekBar = rewriteIntensitySeekBar;
    this.showRewriteIntensity = showRewriteIntensity;
    this.showWordsNumber = showWordsNumber;
  }

  /**
   * Returns the same root instance on every call; the override narrows ViewBinding's View return
   * type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OriginalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built without layout params from any container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OriginalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent only lets the
    // inflater work out the root's layout params, and attaching is done by hand below so that bind
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_original, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OriginalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // The labeled block turns every failed lookup into a jump past the return. id always holds the
    // ID of the lookup just tried, which is what the code after the block turns into the error
    // message.
    missingId: {
      id = R.id.copy_extraction_tv;
      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // with this ID but of another class fails with ClassCastException rather than the
      // missing-view error.
      TextView copyExtractionTv = ViewBindings.findChildViewById(rootView, id);
      if (copyExtractionTv == null) {
        break missingId;
      }

      id = R.id.ic_prompt_sample;
      ImageView icPromptSample = ViewBindings.findChildViewById(rootView, id);
      if (icPromptSample == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.m_advance_tv;
      TextView mAdvanceTv = ViewBindings.findChildViewById(rootView, id);
      if (mAdvanceTv == null) {
        break missingId;
      }

      id = R.id.m_ai_original_tv;
      TextView mAiOriginalTv = ViewBindings.findChildViewById(rootView, id);
      if (mAiOriginalTv == null) {
        break missingId;
      }

      id = R.id.m_bottom_ll;
      LinearLayout mBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (mBottomLl == null) {
        break missingId;
      }

      id = R.id.m_compare_tv;
      TextView mCompareTv = ViewBindings.findChildViewById(rootView, id);
      if (mCompareTv == null) {
        break missingId;
      }

      id = R.id.m_copy_tv;
      TextView mCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (mCopyTv == null) {
        break missingId;
      }

      id = R.id.m_delete_ll;
      LinearLayout mDeleteLl = ViewBindings.findChildViewById(rootView, id);
      if (mDeleteLl == null) {
        break missingId;
      }

      id = R.id.m_hign_original_ll;
      FrameLayout mHignOriginalLl = ViewBindings.findChildViewById(rootView, id);
      if (mHignOriginalLl == null) {
        break missingId;
      }

      id = R.id.m_hign_original_tv;
      TextView mHignOriginalTv = ViewBindings.findChildViewById(rootView, id);
      if (mHignOriginalTv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText mInputEt = ViewBindings.findChildViewById(rootView, id);
      if (mInputEt == null) {
        break missingId;
      }

      id = R.id.m_originality_tv;
      TextView mOriginalityTv = ViewBindings.findChildViewById(rootView, id);
      if (mOriginalityTv == null) {
        break missingId;
      }

      id = R.id.m_result_tv;
      TextView mResultTv = ViewBindings.findChildViewById(rootView, id);
      if (mResultTv == null) {
        break missingId;
      }

      id = R.id.m_save_tv;
      TextView mSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (mSaveTv == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView mSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (mSizeTv == null) {
        break missingId;
      }

      id = R.id.m_table_lv;
      HorizontalListView mTableLv = ViewBindings.findChildViewById(rootView, id);
      if (mTableLv == null) {
        break missingId;
      }

      id = R.id.marquee_view;
      MarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.photo_fetch_ll;
      LinearLayout photoFetchLl = ViewBindings.findChildViewById(rootView, id);
      if (photoFetchLl == null) {
        break missingId;
      }

      id = R.id.prompt_right_arrow;
      ImageView promptRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (promptRightArrow == null) {
        break missingId;
      }

      id = R.id.prompt_seg;
      View promptSeg = ViewBindings.findChildViewById(rootView, id);
      if (promptSeg == null) {
        break missingId;
      }

      id = R.id.result_title;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.rewrite_intensity_seek_bar;
      SeekBar rewriteIntensitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rewriteIntensitySeekBar == null) {
        break missingId;
      }

      id = R.id.show_rewrite_intensity;
      TextView showRewriteIntensity = ViewBindings.findChildViewById(rootView, id);
      if (showRewriteIntensity == null) {
        break missingId;
      }

      id = R.id.show_words_number;
      TextView showWordsNumber = ViewBindings.findChildViewById(rootView, id);
      if (showWordsNumber == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast requires the root passed to
      // bind to be a LinearLayout; any other root class fails here with ClassCastException, after
      // all the lookups have run.
      return new OriginalBinding((LinearLayout) rootView, copyExtractionTv, icPromptSample, layout,
          mAdvanceTv, mAiOriginalTv, mBottomLl, mCompareTv, mCopyTv, mDeleteLl, mHignOriginalLl,
          mHignOriginalTv, mInputEt, mOriginalityTv, mResultTv, mSaveTv, mSizeTv, mTableLv,
          marqueeView, photoFetchLl, promptRightArrow, promptSeg, resultTitle, rewriteIntensitySeekBar,
          showRewriteIntensity, showWordsNumber);
    }
    // Turns the numeric ID into a readable resource name of the form package:type/entry. For
    // example, if every lookup through m_delete_ll succeeds and m_hign_original_ll is absent, id
    // still holds R.id.m_hign_original_ll and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
