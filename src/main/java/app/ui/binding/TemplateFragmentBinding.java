/*
 * Binds the views of the fragment_template layout into typed fields: an included title layout, a
 * MagicIndicator, three LinearLayouts and a ViewPager. The inflate methods inflate the layout and
 * hand its root to bind. bind also wraps the included title layout in its own CommonTitle4Binding,
 * so callers reach the title's views through titleBar. It checks six ids in a fixed order and
 * either builds the instance or throws for the first one it cannot find, and it requires a
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.xh.xzsq.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TemplateFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Nested binding for the included title layout, built from the view found under include_title
   * rather than stored as a plain view.
   */
  @NonNull
  public final CommonTitle4Binding titleBar;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout magicIndicatorLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final ViewPager viewPager;

  private TemplateFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitle4Binding includeTitle, @NonNull MagicIndicator mMagicIndicator,
      @NonNull LinearLayout mMagicIndicatorLl, @NonNull LinearLayout mRootLl,
      @NonNull LinearLayout mSearchLl, @NonNull ViewPager mViewPager) {
    this.root = rootView;
    this.titleBar = includeTitle;
    this.magicIndicator = mMagicIndicator;
    this.magicIndicatorLayout = mMagicIndicatorLl;
    this.rootLayout = mRootLl;
    this.searchLayout = mSearchLl;
    this.viewPager = mViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.include_title;
      // Looked up as a plain View, since only its presence matters here; its children are resolved
      // by the nested binding.
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The title binding is built before the remaining ids are checked, so whatever its bind
      // requires is handled before the lookups below run.
      CommonTitle4Binding titleBar = CommonTitle4Binding.bind(includeTitle);

      id = R.id.m_magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.m_magic_indicator_ll;
      LinearLayout magicIndicatorLl = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicatorLl == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout rootLl = ViewBindings.findChildViewById(rootView, id);
      if (rootLl == null) {
        break missingId;
      }

      id = R.id.m_search_ll;
      LinearLayout searchLl = ViewBindings.findChildViewById(rootView, id);
      if (searchLl == null) {
        break missingId;
      }

      id = R.id.m_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TemplateFragmentBinding((ConstraintLayout) rootView, titleBar, magicIndicator,
          magicIndicatorLl, rootLl, searchLl, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
