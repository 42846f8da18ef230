/*
 * Wraps the layout_input layout and exposes its five views: a ChineseNumberEditText input, name
 * and size text views, a star image and a view named space. inflate builds the layout and hands
 * its root to bind, which looks up the five views in order. bind throws, naming the first id it
 * could not find, so a holder never has a null field.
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
import com.xh.xzsq.widget.ChineseNumberEditText;

public final class InputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChineseNumberEditText mInputEt;

  @NonNull
  public final TextView mNameTv;

  @NonNull
  public final TextView mSizeTv;

  @NonNull
  public final ImageView mStarIv;

  @NonNull
  public final View space;

  /**
   * The constructor is private, so bind is the only path to an instance, and all five fields are
   * checked for null first.
   */
  private InputLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChineseNumberEditText mInputEt, @NonNull TextView mNameTv,
      @NonNull TextView mSizeTv, @NonNull ImageView mStarIv, @NonNull View space) {
    this.rootView = rootView;
    this.mInputEt = mInputEt;
    this.mNameTv = mNameTv;
    this.mSizeTv = mSizeTv;
    this.mStarIv = mStarIv;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets matching layout params; the attaching
    // happens in the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A missing view breaks out with id set to that view's id; for example, if m_input_et and
    // m_name_tv are found but m_size_tv is not, the exception names m_size_tv and m_star_iv is
    // never looked up.
    missingId: {
      id = R.id.m_input_et;
      ChineseNumberEditText mInputEt = ViewBindings.findChildViewById(rootView, id);
      if (mInputEt == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView mNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mNameTv == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView mSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (mSizeTv == null) {
        break missingId;
      }

      id = R.id.m_star_iv;
      ImageView mStarIv = ViewBindings.findChildViewById(rootView, id);
      if (mStarIv == null) {
        break missingId;
      }

      // The result is typed as a plain View, so any view class carrying this id passes, unlike the
      // typed lookups above, which fail on a class mismatch.
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw, even when all five views were
      // found.
      return new InputLayoutBinding((LinearLayout) rootView, mInputEt, mNameTv, mSizeTv, mStarIv,
          space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
