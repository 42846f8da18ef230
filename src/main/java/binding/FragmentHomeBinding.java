/*
 * Gives typed access to the home fragment layout: its root LinearLayout and eight required
 * descendant views. These include two GridViewForScrollView grids, two FrameLayout containers, an
 * AutoScrollTextView and a DraggableTextView. inflate creates the layout and forwards its root to
 * bind, which resolves each id in turn and only then calls the private constructor, so every
 * public field is non-null once an instance exists. Fields are final and set once, and the class
 * keeps no other state.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.AutoScrollTextView;
import com.xh.xzsq.widget.DraggableTextView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DraggableTextView creativeSuggestionIv;

  @NonNull
  public final ImageView mBannerIv;

  @NonNull
  public final FrameLayout mContinueLl;

  @NonNull
  public final FrameLayout mCreateLl;

  @NonNull
  public final GridViewForScrollView mImgGv;

  @NonNull
  public final LinearLayout mRootLl;

  @NonNull
  public final GridViewForScrollView mWriteGv;

  @NonNull
  public final AutoScrollTextView switcher;

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself, and adding it to parent
    // afterwards gives the same attachment while keeping the layout root as bind's input. A true
    // attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The eight lookups run in declaration order, and a null result breaks to the throw with id
    // still naming that view. For example, if creative_suggestion_iv is found but m_banner_iv is
    // not, the exception reports m_banner_iv and the remaining six lookups are skipped.
    missingId: {
      id = R.id.creative_suggestion_iv;
      DraggableTextView creativeSuggestionIv = ViewBindings.findChildViewById(rootView, id);
      if (creativeSuggestionIv == null) {
        break missingId;
      }

      id = R.id.m_banner_iv;
      ImageView mBannerIv = ViewBindings.findChildViewById(rootView, id);
      if (mBannerIv == null) {
        break missingId;
      }

      id = R.id.m_continue_ll;
      FrameLayout mContinueLl = ViewBindings.findChildViewById(rootView, id);
      if (mContinueLl == null) {
        break missingId;
      }

      id = R.id.m_create_ll;
      FrameLayout mCreateLl = ViewBindings.findChildViewById(rootView, id);
      if (mCreateLl == null) {
        break missingId;
      }

      id = R.id.m_img_gv;
      GridViewForScrollView mImgGv = ViewBindings.findChildViewById(rootView, id);
      if (mImgGv == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout mRootLl = ViewBindings.findChildViewById(rootView, id);
      if (mRootLl == null) {
        break missingId;
      }

      id = R.id.m_write_gv;
      GridViewForScrollView mWriteGv = ViewBindings.findChildViewById(rootView, id);
      if (mWriteGv == null) {
        break missingId;
      }

      id = R.id.switcher;
      AutoScrollTextView switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the inflated root to be a
      // LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, creativeSuggestionIv, mBannerIv,
          mContinueLl, mCreateLl, mImgGv, mRootLl, mWriteGv, switcher);
    }
    // Runs only after a break, so id here is always the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull DraggableTextView creativeSuggestionIv, @NonNull ImageView mBannerIv,
      @NonNull FrameLayout mContinueLl, @NonNull FrameLayout mCreateLl,
      @NonNull GridViewForScrollView mImgGv, @NonNull LinearLayout mRootLl,
      @NonNull GridViewForScrollView mWriteGv, @NonNull AutoScrollTextView switcher) {
    this.rootView = rootView;
    this.creativeSuggestionIv = creativeSuggestionIv;
    this.mBannerIv = mBannerIv;
    this.mContinueLl = mContinueLl;
    this.mCreateLl = mCreateLl;
    this.mImgGv = mImgGv;
    this.mRootLl = mRootLl;
    this.mWriteGv = mWriteGv;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
