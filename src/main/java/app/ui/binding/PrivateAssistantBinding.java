/*
 * Inflates or wraps the fragment_private_assistant layout and keeps typed references to its tab
 * strip, search field, sort list, pager and content container. Both inflate overloads lead into
 * bind, which looks up each required child by ID and either builds the binding or throws, naming
 * the first ID it could not find. The root LinearLayout is held twice: once as the value getRoot
 * returns and once as the public rootLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.xzsq.R;

public final class PrivateAssistantBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Root of the layout; getRoot returns it, and rootLayout refers to the same object.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SlidingTabLayout slideTab;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RecyclerView searchSortList;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public static PrivateAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so parent only supplies layout parameters. Attaching
    // happens separately so that bind receives the layout's own root. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_private_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PrivateAssistantBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLl,
      @NonNull LinearLayout mRootLl, @NonNull SlidingTabLayout mSlideTab,
      @NonNull EditText searchEt, @NonNull RecyclerView searchSortRv, @NonNull ViewPager viewpager) {
    this.root = rootView;
    this.content = contentLl;
    this.rootLayout = mRootLl;
    this.slideTab = mSlideTab;
    this.searchEdit = searchEt;
    this.searchSortList = searchSortRv;
    this.viewPager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrivateAssistantBinding bind(@NonNull View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.content_ll;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      // No lookup is done here, because the root view itself serves as rootLayout. A root that is
      // not a LinearLayout fails with ClassCastException rather than with a missing-ID error.
      LinearLayout mRootLl = (LinearLayout) rootView;

      id = R.id.m_slide_tab;
      SlidingTabLayout mSlideTab = ViewBindings.findChildViewById(rootView, id);
      if (mSlideTab == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_sort_rv;
      RecyclerView searchSortRv = ViewBindings.findChildViewById(rootView, id);
      if (searchSortRv == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new PrivateAssistantBinding((LinearLayout) rootView, contentLl, mRootLl, mSlideTab,
          searchEt, searchSortRv, viewpager);
    }
    // id still holds the last ID assigned before the break, so it names the missing view; for
    // example, if search_et is absent, the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
