/*
 * Binds the coupon dialog layout: a LinearLayout root holding two payment rows, price and discount
 * texts, a CountdownView, a GradientView and several icons, all exposed as final public fields.
 * The inflate overloads build the view tree and hand it to bind. bind looks up fifteen children in
 * a fixed order and only then calls the private constructor, so every field of a returned binding
 * is non-null. A missing child aborts binding with a NullPointerException naming the first absent
 * id, so the lookup order decides which id is reported when several are missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;

public final class DialogUseCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView alipayIv;

  @NonNull
  public final LinearLayout alipayLl;

  @NonNull
  public final GradientView buyTv;

  @NonNull
  public final ImageView choiceIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final CountdownView couponTimeTv;

  @NonNull
  public final TextView discountPriceTv;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final TextView endtimeTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView oldPriceTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final ImageView wechatIv;

  @NonNull
  public final LinearLayout wechatLl;

  @NonNull
  public final TextView xieyiTv;

  @NonNull
  public static DialogUseCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so no layout params come from a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUseCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag, so the returned view stays the dialog root,
    // which bind needs as the search root for the child ids. Attaching happens afterwards through
    // addView.
    View root = inflater.inflate(R.layout.dialog_use_coupon, parent, false);
    // With attachToParent true, the parent argument must be non-null despite its Nullable
    // annotation, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUseCouponBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookup starts with the payment rows. If both m_alipay_iv and m_xieyi_tv are missing, only
      // m_alipay_iv is reported, because the first break ends the block.
      id = R.id.m_alipay_iv;
      ImageView alipayIv = ViewBindings.findChildViewById(rootView, id);
      if (alipayIv == null) {
        break missingId;
      }

      id = R.id.m_alipay_ll;
      LinearLayout alipayLl = ViewBindings.findChildViewById(rootView, id);
      if (alipayLl == null) {
        break missingId;
      }

      id = R.id.m_buy_tv;
      GradientView buyTv = ViewBindings.findChildViewById(rootView, id);
      if (buyTv == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceIv = ViewBindings.findChildViewById(rootView, id);
      if (choiceIv == null) {
        break missingId;
      }

      id = R.id.m_close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.m_coupon_time_tv;
      // The typed lookup is an unchecked generic assignment. If the view with this id is not a
      // CountdownView, a ClassCastException is thrown at this assignment rather than the
      // missing-view error.
      CountdownView couponTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (couponTimeTv == null) {
        break missingId;
      }

      id = R.id.m_discount_price_tv;
      TextView discountPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (discountPriceTv == null) {
        break missingId;
      }

      id = R.id.m_discount_tv;
      TextView discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.m_endtime_tv;
      TextView endtimeTv = ViewBindings.findChildViewById(rootView, id);
      if (endtimeTv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_old_price_tv;
      TextView oldPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceTv == null) {
        break missingId;
      }

      id = R.id.m_price_tv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.m_wechat_iv;
      ImageView wechatIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatIv == null) {
        break missingId;
      }

      id = R.id.m_wechat_ll;
      LinearLayout wechatLl = ViewBindings.findChildViewById(rootView, id);
      if (wechatLl == null) {
        break missingId;
      }

      id = R.id.m_xieyi_tv;
      TextView xieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (xieyiTv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many of them are TextViews,
      // so swapping two would still compile but wire the wrong views to the fields.
      return new DialogUseCouponBinding((LinearLayout) rootView, alipayIv, alipayLl, buyTv,
          choiceIv, closeIv, couponTimeTv, discountPriceTv, discountTv, endtimeTv, nameTv,
          oldPriceTv, priceTv, wechatIv, wechatLl, xieyiTv);
    }
    // id still holds the value whose lookup returned null, because each id is assigned just before
    // its own lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so bindings come only from bind, which has already checked every argument for null.
   */
  private DialogUseCouponBinding(@NonNull LinearLayout rootView, @NonNull ImageView alipayIv,
      @NonNull LinearLayout alipayLl, @NonNull GradientView buyTv, @NonNull ImageView choiceIv,
      @NonNull ImageView closeIv, @NonNull CountdownView couponTimeTv,
      @NonNull TextView discountPriceTv, @NonNull TextView discountTv, @NonNull TextView endtimeTv,
      @NonNull TextView nameTv, @NonNull TextView oldPriceTv, @NonNull TextView priceTv,
      @NonNull ImageView wechatIv, @NonNull LinearLayout wechatLl, @NonNull TextView xieyiTv) {
    this.root = rootView;
    this.alipayIv = alipayIv;
    this.alipayLl = alipayLl;
    this.buyTv = buyTv;
    this.choiceIv = choiceIv;
    this.closeIv = closeIv;
    this.couponTimeTv = couponTimeTv;
    this.discountPriceTv = discountPriceTv;
    this.discountTv = discountTv;
    this.endtimeTv = endtimeTv;
    this.nameTv = nameTv;
    this.oldPriceTv = oldPriceTv;
    this.priceTv = priceTv;
    this.wechatIv = wechatIv;
    this.wechatLl = wechatLl;
    this.xieyiTv = xieyiTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
