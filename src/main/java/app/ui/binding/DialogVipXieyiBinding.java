/*
 * Wraps the dialog_vip_xieyi layout, exposing its root RelativeLayout and three child views so
 * callers need no lookups of their own. Both inflate overloads build the view tree and pass it to
 * bind, which finds every required child by id before it calls the private constructor. So once an
 * instance exists, every public field is set and non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;

public final class DialogVipXieyiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mCancleIv;

  @NonNull
  public final GradientView mSureTv;

  @NonNull
  public final TextView mXieyiTv;

  private DialogVipXieyiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mCancleIv,
      @NonNull GradientView mSureTv, @NonNull TextView mXieyiTv) {
    this.rootView = rootView;
    this.mCancleIv = mCancleIv;
    this.mSureTv = mSureTv;
    this.mXieyiTv = mXieyiTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipXieyiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipXieyiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root resolve its layout params, but the view is always attached in
    // the next step instead of by the inflater, so attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_vip_xieyi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipXieyiBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in field order, and the first absent view breaks out with id still naming it; if
    // m_sure_tv is absent the message names m_sure_tv and m_xieyi_tv is never searched.
    missingId: {
      id = R.id.m_cancle_iv;
      ImageView mCancleIv = ViewBindings.findChildViewById(rootView, id);
      if (mCancleIv == null) {
        break missingId;
      }

      id = R.id.m_sure_tv;
      GradientView mSureTv = ViewBindings.findChildViewById(rootView, id);
      if (mSureTv == null) {
        break missingId;
      }

      id = R.id.m_xieyi_tv;
      TextView mXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (mXieyiTv == null) {
        break missingId;
      }

      return new DialogVipXieyiBinding((RelativeLayout) rootView, mCancleIv, mSureTv, mXieyiTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
