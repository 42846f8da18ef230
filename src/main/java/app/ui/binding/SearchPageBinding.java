/*
 * Binds the views of the fragment_creater layout to typed fields, so callers can reach the search
 * box, grid, tab strip, suggestion image and pager directly. Callers get an instance from inflate,
 * which inflates the layout and hands the root to bind, or from bind on a root that is already
 * inflated. bind resolves each child by id in a fixed order and stops at the first one that is
 * absent, so a constructed binding holds all seven view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.xzsq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SearchPageBinding implements ViewBinding {
  /**
   * This is the same object as rootLayout. It stays private and is reached through getRoot, as the
   * ViewBinding contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final GridView searchGridView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final SlidingTabLayout slidingTabs;

  @NonNull
  public final ImageView suggestImage;

  @NonNull
  public final ViewPager viewPager;

  private SearchPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull EditText searchEditText, @NonNull GridView searchGridView,
      @NonNull LinearLayout searchLayout, @NonNull SlidingTabLayout slidingTabs,
      @NonNull ImageView suggestImage, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.searchEditText = searchEditText;
    this.searchGridView = searchGridView;
    this.searchLayout = searchLayout;
    this.slidingTabs = slidingTabs;
    this.suggestImage = suggestImage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never allowed to attach the view itself; the root is added here only when
   * requested, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static SearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_creater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPageBinding bind(@NonNull View rootView) {
    // The root is itself the layout, so this cast throws ClassCastException before any id check if
    // the root is not a LinearLayout.
    LinearLayout rootLayout = (LinearLayout) rootView;

    // id is set before each lookup, so on an early exit from the block it holds the id of the view
    // that was missing.
    int id;
    // Lookups stop at the first null in this order; for example, if both m_search_gv and viewpager
    // are absent, only m_search_gv is reported.
    missingId: {
      id = R.id.m_search_et;
      EditText searchEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.m_search_gv;
      GridView searchGridView = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (searchGridView == null) {
        break missingId;
      }

      id = R.id.m_search_ll;
      LinearLayout searchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.m_slide_tab;
      SlidingTabLayout slidingTabs = (SlidingTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.m_suggest_iv;
      ImageView suggestImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (suggestImage == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new SearchPageBinding((LinearLayout) rootView, rootLayout, searchEditText,
          searchGridView, searchLayout, slidingTabs, suggestImage, viewPager);
    }
    // This line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
