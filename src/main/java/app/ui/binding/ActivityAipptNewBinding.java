/*
 * Binds the views of one inflated layout to typed fields so callers can reach them without looking
 * them up by id. Either inflate variant builds the view tree from the layout resource and passes
 * its root to bind. bind looks up each required child in a fixed order and fails on the first one
 * that is absent. Only after every lookup succeeds does it call the private constructor, so a
 * returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;
import com.xh.xzsq.widget.ChineseNumberEditText;
import com.xh.xzsq.widget.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Instances come only from bind, directly or through inflate. Every field is final and assigned
 * once, so a binding always refers to the same view tree.
 */
public final class ActivityAipptNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same FrameLayout that bind
   * received.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the child found under the matching R.id during bind, and its type
   * matches what the layout declares for that id.
   */
  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final CoordinatorLayout contentCl;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final MagicIndicator exampleIndicator;

  @NonNull
  public final CustomViewPager exampleViewpager;

  @NonNull
  public final ImageView mBackIv;

  @NonNull
  public final ImageView mFun0Iv;

  @NonNull
  public final ImageView mFun1Iv;

  @NonNull
  public final ImageView mFun2Iv;

  @NonNull
  public final ChineseNumberEditText mInputEt;

  @NonNull
  public final TextView mOneKeyCreateTv;

  @NonNull
  public final ImageView mRandomIv;

  @NonNull
  public final RelativeLayout mRandomRl;

  @NonNull
  public final TextView mRandomTv;

  @NonNull
  public final TextView mRightTv;

  @NonNull
  public final ImageView mSettingIv;

  @NonNull
  public final RelativeLayout mSettingRl;

  @NonNull
  public final TextView mSettingTv;

  @NonNull
  public final ConstraintLayout titleLl;

  @NonNull
  public final TextView titleTv;

  /**
   * Only stores its arguments. The non-null checks were already done in bind, so nothing is
   * validated here.
   */
  private ActivityAipptNewBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgIv,
      @NonNull CoordinatorLayout contentCl, @NonNull FrameLayout contentFl,
      @NonNull MagicIndicator exampleIndicator, @NonNull CustomViewPager exampleViewpager,
      @NonNull ImageView mBackIv, @NonNull ImageView mFun0Iv, @NonNull ImageView mFun1Iv,
      @NonNull ImageView mFun2Iv, @NonNull ChineseNumberEditText mInputEt,
      @NonNull TextView mOneKeyCreateTv, @NonNull ImageView mRandomIv,
      @NonNull RelativeLayout mRandomRl, @NonNull TextView mRandomTv, @NonNull TextView mRightTv,
      @NonNull ImageView mSettingIv, @NonNull RelativeLayout mSettingRl,
      @NonNull TextView mSettingTv, @NonNull ConstraintLayout titleLl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.contentCl = contentCl;
    this.contentFl = contentFl;
    this.exampleIndicator = exampleIndicator;
    this.exampleViewpager = exampleViewpager;
    this.mBackIv = mBackIv;
    this.mFun0Iv = mFun0Iv;
    this.mFun1Iv = mFun1Iv;
    this.mFun2Iv = mFun2Iv;
    this.mInputEt = mInputEt;
    this.mOneKeyCreateTv = mOneKeyCreateTv;
    this.mRandomIv = mRandomIv;
    this.mRandomRl = mRandomRl;
    this.mRandomTv = mRandomTv;
    this.mRightTv = mRightTv;
    this.mSettingIv = mSettingIv;
    this.mSettingRl = mSettingRl;
    this.mSettingTv = mSettingTv;
    this.titleLl = titleLl;
    this.titleTv = titleTv;
  }

  /**
   * Returns the root passed to bind, which is the view to hand to setContentView or to add to a
   * container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The root then gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityAipptNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null it supplies layout params for the root. When attachToParent is true,
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityAipptNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards. This way the value
    // returned by inflate is the layout's own root, not the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_aippt_new, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, after it has been given parent-derived layout
      // params during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from this layout by any means. The root must be a FrameLayout, or the
   * cast at construction throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ActivityAipptNewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any break out of this labelled block skips construction and falls through to the error path.
    // At that point id holds the id of the first view that was missing.
    missingId: {
      // Lookups run in this fixed order. If both content_fl and title_tv are absent, for example,
      // the error names content_fl, because the check for it breaks first.
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.content_cl;
      CoordinatorLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.content_fl;
      FrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      id = R.id.example_indicator;
      MagicIndicator exampleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (exampleIndicator == null) {
        break missingId;
      }

      id = R.id.example_viewpager;
      CustomViewPager exampleViewpager = ViewBindings.findChildViewById(rootView, id);
      if (exampleViewpager == null) {
        break missingId;
      }

      id = R.id.m_back_iv;
      ImageView mBackIv = ViewBindings.findChildViewById(rootView, id);
      if (mBackIv == null) {
        break missingId;
      }

      id = R.id.m_fun_0_iv;
      ImageView mFun0Iv = ViewBindings.findChildViewById(rootView, id);
      if (mFun0Iv == null) {
        break missingId;
      }

      id = R.id.m_fun_1_iv;
      ImageView mFun1Iv = ViewBindings.findChildViewById(rootView, id);
      if (mFun1Iv == null) {
        break missingId;
      }

      id = R.id.m_fun_2_iv;
      ImageView mFun2Iv = ViewBindings.findChildViewById(rootView, id);
      if (mFun2Iv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText mInputEt = ViewBindings.findChildViewById(rootView, id);
      if (mInputEt == null) {
        break missingId;
      }

      id = R.id.m_one_key_create_tv;
      TextView mOneKeyCreateTv = ViewBindings.findChildViewById(rootView, id);
      if (mOneKeyCreateTv == null) {
        break missingId;
      }

      id = R.id.m_random_iv;
      ImageView mRandomIv = ViewBindings.findChildViewById(rootView, id);
      if (mRandomIv == null) {
        break missingId;
      }

      id = R.id.m_random_rl;
      RelativeLayout mRandomRl = ViewBindings.findChildViewById(rootView, id);
      if (mRandomRl == null) {
        break missingId;
      }

      id = R.id.m_random_tv;
      TextView mRandomTv = ViewBindings.findChildViewById(rootView, id);
      if (mRandomTv == null) {
        break missingId;
      }

      id = R.id.m_right_tv;
      TextView mRightTv = ViewBindings.findChildViewById(rootView, id);
      if (mRightTv == null) {
        break missingId;
      }

      id = R.id.m_setting_iv;
      ImageView mSettingIv = ViewBindings.findChildViewById(rootView, id);
      if (mSettingIv == null) {
        break missingId;
      }

      id = R.id.m_setting_rl;
      RelativeLayout mSettingRl = ViewBindings.findChildViewById(rootView, id);
      if (mSettingRl == null) {
        break missingId;
      }

      id = R.id.m_setting_tv;
      TextView mSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (mSettingTv == null) {
        break missingId;
      }

      id = R.id.title_ll;
      ConstraintLayout titleLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, which upholds the non-null promise
      // on every field.
      return new ActivityAipptNewBinding((FrameLayout) rootView, bgIv, contentCl, contentFl,
          exampleIndicator, exampleViewpager, mBackIv, mFun0Iv, mFun1Iv, mFun2Iv, mInputEt,
          mOneKeyCreateTv, mRandomIv, mRandomRl, mRandomTv, mRightTv, mSettingIv, mSettingRl,
          mSettingTv, titleLl, titleTv);
    }
    // Turns the numeric id back into its full resource name so the message identifies which view
    // is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so callers of bind and inflate
    // never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
