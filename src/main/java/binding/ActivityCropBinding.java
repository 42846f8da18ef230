/*
 * Holds typed references to the crop screen layout's root LinearLayout and its five required child
 * views. Either inflate overload creates the layout and hands its root to bind. bind looks up
 * every child by id and builds the instance through the private constructor, after which callers
 * read the public final fields or getRoot. A missing child, or a root that is not a LinearLayout,
 * fails inside bind before any field can be used.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mConfirmIv;

  @NonNull
  public final CropImageView mCropIv;

  @NonNull
  public final LinearLayout mLeftRotateLl;

  @NonNull
  public final LinearLayout mResetLl;

  @NonNull
  public final LinearLayout mRightRotateLl;

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // parent, so bind always receives that root while parent still supplies layout parameters.
    // When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first missing view breaks out to the throw below. For
    // example, if m_crop_iv is absent the message names that id, and the last three views are
    // never looked up.
    missingId: {
      id = R.id.m_confirm_iv;
      ImageView mConfirmIv = ViewBindings.findChildViewById(rootView, id);
      if (mConfirmIv == null) {
        break missingId;
      }

      id = R.id.m_crop_iv;
      CropImageView mCropIv = ViewBindings.findChildViewById(rootView, id);
      if (mCropIv == null) {
        break missingId;
      }

      id = R.id.m_left_rotate_ll;
      LinearLayout mLeftRotateLl = ViewBindings.findChildViewById(rootView, id);
      if (mLeftRotateLl == null) {
        break missingId;
      }

      id = R.id.m_reset_ll;
      LinearLayout mResetLl = ViewBindings.findChildViewById(rootView, id);
      if (mResetLl == null) {
        break missingId;
      }

      id = R.id.m_right_rotate_ll;
      LinearLayout mRightRotateLl = ViewBindings.findChildViewById(rootView, id);
      if (mRightRotateLl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityCropBinding((LinearLayout) rootView, mConfirmIv, mCropIv, mLeftRotateLl,
          mResetLl, mRightRotateLl);
    }
    // getResourceName yields the full name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ActivityCropBinding(@NonNull LinearLayout rootView, @NonNull ImageView mConfirmIv,
      @NonNull CropImageView mCropIv, @NonNull LinearLayout mLeftRotateLl,
      @NonNull LinearLayout mResetLl, @NonNull LinearLayout mRightRotateLl) {
    this.rootView = rootView;
    this.mConfirmIv = mConfirmIv;
    this.mCropIv = mCropIv;
    this.mLeftRotateLl = mLeftRotateLl;
    this.mResetLl = mResetLl;
    this.mRightRotateLl = mRightRotateLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
