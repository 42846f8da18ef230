/*
 * Binds the activity_outline_to_ppt layout: title bar with back and how-to-use buttons, the
 * segment tabs, the hint row and the pager holding the two outline pages.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.xh.xzsq.R;

/**
 * Holds seven views of one activity_outline_to_ppt tree plus its root. Each is found by id
 * anywhere under the root, not only among direct children, so the title bar's buttons are not
 * looked up through titleBar.
 */
public final class OutlineToPPTBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView howToUseTv;

  @NonNull
  public final SegmentTabLayout tabLayout;

  @NonNull
  public final LinearLayout hintLl;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final ViewPager viewPager;

  private OutlineToPPTBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout titleBar,
      @NonNull ImageView backIv, @NonNull TextView howToUseTv, @NonNull SegmentTabLayout tabLayout,
      @NonNull LinearLayout hintLl, @NonNull TextView hintTv, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.backIv = backIv;
    this.howToUseTv = howToUseTv;
    this.tabLayout = tabLayout;
    this.hintLl = hintLl;
    this.hintTv = hintTv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlineToPPTBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlineToPPTBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout params, and the manual addView below throws
    // if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_outline_to_ppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlineToPPTBinding bind(@NonNull View rootView) {
    // id tracks the current lookup; the seven checks run in field order and stop at the first
    // missing view, so only that one is reported even when several are absent.
    int id;
    missingId: {
      id = R.id.m_title_layout;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.m_back_iv;
      // Searched from the root rather than titleBar; if m_back_iv occurs more than once, the first
      // match in child order wins.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.m_how_to_use_tv;
      TextView howToUseTv = ViewBindings.findChildViewById(rootView, id);
      if (howToUseTv == null) {
        break missingId;
      }

      id = R.id.m_tab_layout;
      // The generic lookup is cast to SegmentTabLayout at this assignment, so a view with this id
      // of another type throws ClassCastException instead of the missing-view error.
      SegmentTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.m_hint_ll;
      LinearLayout hintLl = ViewBindings.findChildViewById(rootView, id);
      if (hintLl == null) {
        break missingId;
      }

      id = R.id.m_hint_tv;
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.m_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast comes last, after every lookup has passed.
      return new OutlineToPPTBinding((LinearLayout) rootView, titleBar, backIv, howToUseTv,
          tabLayout, hintLl, hintTv, viewPager);
    }
    // Callers see a thrown NullPointerException naming the id's resource name, never a null
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
