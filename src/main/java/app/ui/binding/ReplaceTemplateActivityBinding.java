/*
 * Binds the activity_replace_template layout, whose ConstraintLayout root holds an included title,
 * several TextViews and LinearLayouts, a MagicIndicator and a ViewPager. The included title is not
 * stored as a plain View but wrapped in its own IncludeTitleBinding, so callers reach that part
 * through the nested binding object. Both inflate overloads inflate detached, optionally attach
 * the root to the parent, and end in bind. bind checks the ids in order and throws naming the
 * first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ReplaceTemplateActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the include_title view rather than the view itself; the
   * included root is available from includeTitle.getRoot().
   */
  @NonNull
  public final IncludeTitleBinding includeTitle;

  @NonNull
  public final TextView mCancelTv;

  @NonNull
  public final LinearLayout mLoadingLl;

  @NonNull
  public final TextView mLoadingTv;

  @NonNull
  public final MagicIndicator mMagicIndicator;

  @NonNull
  public final LinearLayout mResultLl;

  @NonNull
  public final TextView mSubmitTv;

  @NonNull
  public final ViewPager mViewPager;

  /**
   * Private, so only bind calls it, after every lookup has succeeded; each field is assigned once
   * here and never changes.
   */
  private ReplaceTemplateActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeTitleBinding includeTitle, @NonNull TextView mCancelTv,
      @NonNull LinearLayout mLoadingLl, @NonNull TextView mLoadingTv,
      @NonNull MagicIndicator mMagicIndicator, @NonNull LinearLayout mResultLl,
      @NonNull TextView mSubmitTv, @NonNull ViewPager mViewPager) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.mCancelTv = mCancelTv;
    this.mLoadingLl = mLoadingLl;
    this.mLoadingTv = mLoadingTv;
    this.mMagicIndicator = mMagicIndicator;
    this.mResultLl = mResultLl;
    this.mSubmitTv = mSubmitTv;
    this.mViewPager = mViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceTemplateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceTemplateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step parent only contributes layout params; it must be non-null only when
    // attachToParent is true, for the addView call.
    View root = inflater.inflate(R.layout.activity_replace_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceTemplateActivityBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id and throws below.
    int id;
    missingId: {
      id = R.id.include_title;
      // The include is found as a plain View because its root type is set by the included layout;
      // the typed wrapping happens in the next step.
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The include is wrapped before the remaining lookups, so any exception from
      // IncludeTitleBinding.bind propagates ahead of the checks on m_cancel_tv and later ids.
      IncludeTitleBinding binding_includeTitle = IncludeTitleBinding.bind(includeTitle);

      id = R.id.m_cancel_tv;
      TextView mCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (mCancelTv == null) {
        break missingId;
      }

      id = R.id.m_loading_ll;
      LinearLayout mLoadingLl = ViewBindings.findChildViewById(rootView, id);
      if (mLoadingLl == null) {
        break missingId;
      }

      id = R.id.m_loading_tv;
      TextView mLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (mLoadingTv == null) {
        break missingId;
      }

      id = R.id.m_magic_indicator;
      MagicIndicator mMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mMagicIndicator == null) {
        break missingId;
      }

      id = R.id.m_result_ll;
      LinearLayout mResultLl = ViewBindings.findChildViewById(rootView, id);
      if (mResultLl == null) {
        break missingId;
      }

      id = R.id.m_submit_tv;
      TextView mSubmitTv = ViewBindings.findChildViewById(rootView, id);
      if (mSubmitTv == null) {
        break missingId;
      }

      id = R.id.m_view_pager;
      ViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout, matching the return
      // type of getRoot.
      return new ReplaceTemplateActivityBinding((ConstraintLayout) rootView, binding_includeTitle,
          mCancelTv, mLoadingLl, mLoadingTv, mMagicIndicator, mResultLl, mSubmitTv, mViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
