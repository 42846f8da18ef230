/*
 * Wraps an inflated adapter_sort layout and hands out its three child views as typed fields, so
 * callers skip repeated lookups. Both inflate overloads end in bind, and bind is the only caller
 * of the private constructor, so every instance has passed its null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class AdapterSortBinding implements ViewBinding {
  /**
   * Reached only through getRoot, and typed as ConstraintLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mCollectIv;

  @NonNull
  public final TextView mNameTv;

  @NonNull
  public final ImageView mPicIv;

  private AdapterSortBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mCollectIv,
      @NonNull TextView mNameTv, @NonNull ImageView mPicIv) {
    this.rootView = rootView;
    this.mCollectIv = mCollectIv;
    this.mNameTv = mNameTv;
    this.mPicIv = mPicIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so bind receives the
    // layout's own root and not parent, while a given parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.adapter_sort, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSortBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed; with
      // m_name_tv absent, the message names m_name_tv.
      id = R.id.m_collect_iv;
      ImageView mCollectIv = ViewBindings.findChildViewById(rootView, id);
      if (mCollectIv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView mNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mNameTv == null) {
        break missingId;
      }

      id = R.id.m_pic_iv;
      ImageView mPicIv = ViewBindings.findChildViewById(rootView, id);
      if (mPicIv == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException.
      return new AdapterSortBinding((ConstraintLayout) rootView, mCollectIv, mNameTv, mPicIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
