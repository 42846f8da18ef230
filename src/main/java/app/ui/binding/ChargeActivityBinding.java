/*
 * Binds the views of the activity_charge layout to typed fields, so callers reach each one without
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind finds
 * each required child by id in a fixed order and fails with the resource name of the first one
 * absent. Only when all sixteen are found does the constructor run. The root must be a
 * FrameLayout, and since every field is final, one binding always describes exactly one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.iwgang.countdownview.CountdownView;

import com.xh.baseutils.widget.CircleImageView;
import com.xh.baseutils.widget.GradientView;
import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.R;

public final class ChargeActivityBinding implements ViewBinding {
  /**
   * The top view of the tree, the same object that was passed to bind; it is reachable only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final BGABanner bannerComment;

  @NonNull
  public final ImageView agreeIv;

  @NonNull
  public final TextView couponNameTv;

  @NonNull
  public final TextView couponPriceTv;

  @NonNull
  public final CountdownView couponTimeTv;

  @NonNull
  public final LinearLayout getCouponLl;

  @NonNull
  public final CircleImageView headIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final GradientView payTv;

  @NonNull
  public final ImageView powerIv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final LinearLayout userinfoLl;

  @NonNull
  public final GridViewForScrollView vipGv;

  @NonNull
  public final TextView vipTipTv;

  @NonNull
  public final TextView viptimeTv;

  @NonNull
  public final TextView xieyiTv;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null;
   * it only stores references and does no lookup of its own.
   */
  private ChargeActivityBinding(@NonNull FrameLayout rootView, @NonNull BGABanner bannerComment,
      @NonNull ImageView mAgreeIv, @NonNull TextView mCouponNameTv,
      @NonNull TextView mCouponPriceTv, @NonNull CountdownView mCouponTimeTv,
      @NonNull LinearLayout mGetCouponLl, @NonNull CircleImageView mHeadIv,
      @NonNull TextView mNameTv, @NonNull GradientView mPayTv, @NonNull ImageView mPowerIv,
      @NonNull TextView mTipTv, @NonNull LinearLayout mUserinfoLl,
      @NonNull GridViewForScrollView mVipGv, @NonNull TextView mVipTipTv,
      @NonNull TextView mViptimeTv, @NonNull TextView mXieyiTv) {
    this.root = rootView;
    this.bannerComment = bannerComment;
    this.agreeIv = mAgreeIv;
    this.couponNameTv = mCouponNameTv;
    this.couponPriceTv = mCouponPriceTv;
    this.couponTimeTv = mCouponTimeTv;
    this.getCouponLl = mGetCouponLl;
    this.headIv = mHeadIv;
    this.nameTv = mNameTv;
    this.payTv = mPayTv;
    this.powerIv = mPowerIv;
    this.tipTv = mTipTv;
    this.userinfoLl = mUserinfoLl;
    this.vipGv = mVipGv;
    this.vipTipTv = mVipTipTv;
    this.viptimeTv = mViptimeTv;
    this.xieyiTv = mXieyiTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root gets no layout params from a parent and nothing is attached; the
   * caller places getRoot itself, for example with setContentView.
   */
  @NonNull
  public static ChargeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent still supplies layout params
    // for the root. Attaching is left to the explicit addView below, so the tree is fully built
    // before it joins the parent.
    View root = inflater.inflate(R.layout.activity_charge, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ChargeActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the failure message names the missing view.
    int id;
    // A labelled block: each null result breaks out with id still holding the id that failed, and
    // reaching the return means every view was found. For example, if m_coupon_name_tv is absent,
    // banner_comment and m_agree_iv are found, id is left at R.id.m_coupon_name_tv, and the later
    // views are never looked up.
    missingId: {
      id = R.id.banner_comment;
      BGABanner bannerComment = ViewBindings.findChildViewById(rootView, id);
      if (bannerComment == null) {
        break missingId;
      }

      id = R.id.m_agree_iv;
      ImageView agreeIv = ViewBindings.findChildViewById(rootView, id);
      if (agreeIv == null) {
        break missingId;
      }

      id = R.id.m_coupon_name_tv;
      TextView couponNameTv = ViewBindings.findChildViewById(rootView, id);
      if (couponNameTv == null) {
        break missingId;
      }

      id = R.id.m_coupon_price_tv;
      TextView couponPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (couponPriceTv == null) {
        break missingId;
      }

      id = R.id.m_coupon_time_tv;
      CountdownView couponTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (couponTimeTv == null) {
        break missingId;
      }

      id = R.id.m_get_coupon_ll;
      LinearLayout getCouponLl = ViewBindings.findChildViewById(rootView, id);
      if (getCouponLl == null) {
        break missingId;
      }

      id = R.id.m_head_iv;
      CircleImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_pay_tv;
      GradientView payTv = ViewBindings.findChildViewById(rootView, id);
      if (payTv == null) {
        break missingId;
      }

      id = R.id.m_power_iv;
      ImageView powerIv = ViewBindings.findChildViewById(rootView, id);
      if (powerIv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.m_userinfo_ll;
      LinearLayout userinfoLl = ViewBindings.findChildViewById(rootView, id);
      if (userinfoLl == null) {
        break missingId;
      }

      id = R.id.m_vip_gv;
      GridViewForScrollView vipGv = ViewBindings.findChildViewById(rootView, id);
      if (vipGv == null) {
        break missingId;
      }

      id = R.id.m_vip_tip_tv;
      TextView vipTipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTipTv == null) {
        break missingId;
      }

      id = R.id.m_viptime_tv;
      TextView viptimeTv = ViewBindings.findChildViewById(rootView, id);
      if (viptimeTv == null) {
        break missingId;
      }

      id = R.id.m_xieyi_tv;
      TextView xieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (xieyiTv == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; a root of any other type
      // throws ClassCastException here, after every child lookup has already succeeded.
      return new ChargeActivityBinding((FrameLayout) rootView, bannerComment, agreeIv, couponNameTv,
          couponPriceTv, couponTimeTv, getCouponLl, headIv, nameTv, payTv, powerIv, tipTv,
          userinfoLl, vipGv, vipTipTv, viptimeTv, xieyiTv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
