/*
 * Binds activity_invited, whose root is a LinearLayoutCompat holding a back image, a refresh text,
 * an inner LinearLayout, a sliding tab bar and a ViewPager. Field names differ from the layout
 * ids: backIv, refreshTv, rootLl and slideTab come from m_-prefixed ids, and viewPager comes from
 * vp. bind is the one place where ids become fields, and both inflate overloads end there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.xzsq.R;

public final class InvitedActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView refreshTv;

  /**
   * Separate from rootView: an inner container found by m_root_ll, while rootView is the top-level
   * LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayout rootLl;

  /**
   * Only looked up and typed here; nothing in this class links it to viewPager.
   */
  @NonNull
  public final SlidingTabLayout slideTab;

  @NonNull
  public final ViewPager viewPager;

  private InvitedActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView backIv, @NonNull TextView refreshTv, @NonNull LinearLayout rootLl,
      @NonNull SlidingTabLayout slideTab, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.refreshTv = refreshTv;
    this.rootLl = rootLl;
    this.slideTab = slideTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, and attached below only when asked, so bind always gets the
    // activity_invited root itself.
    View root = inflater.inflate(R.layout.activity_invited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitedActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.m_back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.m_refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout rootLl = ViewBindings.findChildViewById(rootView, id);
      if (rootLl == null) {
        break missingId;
      }

      id = R.id.m_slide_tab;
      SlidingTabLayout slideTab = ViewBindings.findChildViewById(rootView, id);
      if (slideTab == null) {
        break missingId;
      }

      // The layout id is vp, so renaming it in the layout means changing R.id.vp here as well.
      id = R.id.vp;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new InvitedActivityBinding((LinearLayoutCompat) rootView, backIv, refreshTv, rootLl,
          slideTab, viewPager);
    }
    // If id had no resource entry, getResourceName would throw Resources.NotFoundException before
    // the NullPointerException below, but every id used here comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
