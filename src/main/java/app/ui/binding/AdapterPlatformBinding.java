/*
 * Wraps the adapter_platform layout: a LinearLayout root holding an ImageView and a TextView. The
 * inflate overloads build the tree and delegate to bind, which resolves both children by id before
 * it calls the private constructor, so an instance always carries both views and keeps no other
 * state.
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

public final class AdapterPlatformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mPicIv;

  @NonNull
  public final TextView mTxtTv;

  private AdapterPlatformBinding(@NonNull LinearLayout rootView, @NonNull ImageView mPicIv,
      @NonNull TextView mTxtTv) {
    this.rootView = rootView;
    this.mPicIv = mPicIv;
    this.mTxtTv = mTxtTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. Attaching happens only through the explicit
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPlatformBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // mPicIv is looked up before mTxtTv. If both are absent, only m_pic_iv is named in the
    // exception, because the break leaves id at that value.
    missingId: {
      id = R.id.m_pic_iv;
      ImageView mPicIv = ViewBindings.findChildViewById(rootView, id);
      if (mPicIv == null) {
        break missingId;
      }

      id = R.id.m_txt_tv;
      TextView mTxtTv = ViewBindings.findChildViewById(rootView, id);
      if (mTxtTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException rather than the missing-view error below.
      return new AdapterPlatformBinding((LinearLayout) rootView, mPicIv, mTxtTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
