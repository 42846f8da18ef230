/*
 * Gives typed access to the views of R.layout.adapter_vip: the root LinearLayout, an ImageView and
 * four TextViews. inflate creates the tree and passes its root to bind. bind resolves the five
 * children in order and constructs the binding only when all of them exist; otherwise it throws
 * with the first missing id.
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

import com.xh.xzsq.R;

public final class VipItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView mDiscountIv;

  @NonNull
  public final TextView mOldPriceTv;

  @NonNull
  public final TextView mPriceTv;

  @NonNull
  public final TextView mTimeTv;

  @NonNull
  public final TextView mUnitTv;

  private VipItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView mDiscountIv, @NonNull TextView mOldPriceTv, @NonNull TextView mPriceTv,
      @NonNull TextView mTimeTv, @NonNull TextView mUnitTv) {
    this.rootView = rootView;
    this.container = container;
    this.mDiscountIv = mDiscountIv;
    this.mOldPriceTv = mOldPriceTv;
    this.mPriceTv = mPriceTv;
    this.mTimeTv = mTimeTv;
    this.mUnitTv = mUnitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout parameters. addView
    // attaches afterwards when requested, and a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.adapter_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing view is checked.
      LinearLayout container = (LinearLayout) rootView;

      // id is overwritten before each lookup so that after a break it names the failing view, for
      // example R.id.m_price_tv when only that TextView is absent.
      id = R.id.m_discount_iv;
      ImageView mDiscountIv = ViewBindings.findChildViewById(rootView, id);
      if (mDiscountIv == null) {
        break missingId;
      }

      id = R.id.m_old_price_tv;
      TextView mOldPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (mOldPriceTv == null) {
        break missingId;
      }

      id = R.id.m_price_tv;
      TextView mPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (mPriceTv == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView mTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (mTimeTv == null) {
        break missingId;
      }

      id = R.id.m_unit_tv;
      TextView mUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (mUnitTv == null) {
        break missingId;
      }

      return new VipItemBinding((LinearLayout) rootView, container, mDiscountIv, mOldPriceTv,
          mPriceTv, mTimeTv, mUnitTv);
    }
    // Reached only through a break. It converts the failing numeric id into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
