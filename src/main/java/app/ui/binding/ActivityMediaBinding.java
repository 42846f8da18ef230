/*
 * Wraps the activity_media layout in typed final fields: a LinearLayout root holding a commit
 * TextView, an input EditText, a SlidingTabLayout and a ViewPager. Both inflate methods end in
 * bind, which finds the four children by id and only then builds the instance, so a partly bound
 * object never exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.xzsq.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView commitTv;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final SlidingTabLayout slideTab;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; bind is the only caller, so all four views are already confirmed non-null when they
   * are stored.
   */
  private ActivityMediaBinding(@NonNull LinearLayout rootView, @NonNull TextView mCommitTv,
      @NonNull EditText mInputEt, @NonNull SlidingTabLayout mSlideTab,
      @NonNull ViewPager viewpager) {
    this.root = rootView;
    this.commitTv = mCommitTv;
    this.inputEt = mInputEt;
    this.slideTab = mSlideTab;
    this.viewPager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only for layout parameters. Attaching happens on the next lines and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first null. Because id is set before each search,
    // a missing m_slide_tab leaves id = R.id.m_slide_tab even though m_commit_tv and m_input_et
    // were found.
    missingId: {
      id = R.id.m_commit_tv;
      TextView mCommitTv = ViewBindings.findChildViewById(rootView, id);
      if (mCommitTv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText mInputEt = ViewBindings.findChildViewById(rootView, id);
      if (mInputEt == null) {
        break missingId;
      }

      id = R.id.m_slide_tab;
      SlidingTabLayout mSlideTab = ViewBindings.findChildViewById(rootView, id);
      if (mSlideTab == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so rootView itself must be a LinearLayout or a
      // ClassCastException follows.
      return new ActivityMediaBinding((LinearLayout) rootView, mCommitTv, mInputEt, mSlideTab,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
