/*
 * Wraps the dialog_use_coupon_new_year layout, a LinearLayout root holding two images and a price
 * text, in a holder of final view references. Both inflate overloads lead into bind, which
 * requires all three children and throws if any is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xzsq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogUseCouponNewYearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView couponClose;

  @NonNull
  public final TextView newCouponPrice;

  @NonNull
  public final ImageView newYearCoupon;

  @NonNull
  public static DialogUseCouponNewYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUseCouponNewYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned view the
    // layout's own root, which bind later casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_use_coupon_new_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUseCouponNewYearBinding bind(@NonNull View rootView) {
    int id;
    // Leaves with the id of the first view that is not found.
    missingId: {
      // Lookups run in the order close, price, image. The first null leaves the block with id
      // naming that view, so the later views are not checked.
      id = R.id.m_coupon_close;
      ImageView couponClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (couponClose == null) {
        break missingId;
      }

      id = R.id.m_new_coupon_price;
      TextView newCouponPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newCouponPrice == null) {
        break missingId;
      }

      id = R.id.m_new_year_coupon;
      ImageView newYearCoupon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newYearCoupon == null) {
        break missingId;
      }

      return new DialogUseCouponNewYearBinding((LinearLayout) rootView, couponClose, newCouponPrice,
          newYearCoupon);
    }
    // getResourceName turns the integer id into a readable resource name for the message. A
    // missing view therefore ends in NullPointerException instead of a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private DialogUseCouponNewYearBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView couponClose, @NonNull TextView newCouponPrice,
      @NonNull ImageView newYearCoupon) {
    this.rootView = rootView;
    this.couponClose = couponClose;
    this.newCouponPrice = newCouponPrice;
    this.newYearCoupon = newYearCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
