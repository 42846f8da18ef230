/*
 * Binds the fragment_online_music layout to typed fields for its progress bar, fail tip, loading
 * layout, tab layout and pager. inflate builds the view tree and hands its root to bind, which
 * finds each child by id and passes them all to the private constructor. The instance only holds
 * references that are set once. A missing view stops construction with an exception that names its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.xzsq.R;

public final class OnlineMusicBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the passed view to it; getRoot returns this same
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar checkProgressBar;

  @NonNull
  public final TextView failTip;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private OnlineMusicBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar checkProgressBar, @NonNull TextView failTip,
      @NonNull LinearLayout loadingLayout, @NonNull SlidingTabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.checkProgressBar = checkProgressBar;
    this.failTip = failTip;
    this.loadingLayout = loadingLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params and
    // inflate returns the layout's own root rather than the parent; addView below does the attach
    // when asked.
    View root = inflater.inflate(R.layout.fragment_online_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineMusicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name
    int id;
    // Lookups run in a fixed order and leave at the first null, so only the earliest absent view
    // is reported. For example, with fail_tip and vp both missing, id still holds R.id.fail_tip
    // and the message names it.
    missingId: {
      id = R.id.checkProgressBar;
      ProgressBar checkProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (checkProgressBar == null) {
        break missingId;
      }

      id = R.id.fail_tip;
      TextView failTip = ViewBindings.findChildViewById(rootView, id);
      if (failTip == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.tl_1;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new OnlineMusicBinding((LinearLayout) rootView, checkProgressBar, failTip,
          loadingLayout, tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
