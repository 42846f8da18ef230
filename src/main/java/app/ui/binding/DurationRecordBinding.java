/*
 * Binds fragment_duration_record: an empty-state LinearLayout, a ListView and a
 * SmartRefreshLayout, all inside a LinearLayout root. inflate produces the tree and bind resolves
 * the three children, throwing if any is absent. A constructed binding therefore always holds
 * non-null references to all of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DurationRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by m_empty_ll, so it is a child separate from the root even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout emptyLl;

  @NonNull
  public final ListView recordLv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public static DurationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout parameters during inflation. The view is attached by addView
   * only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DurationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_duration_record, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private DurationRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mEmptyLl,
      @NonNull ListView mRecordLv, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyLl = mEmptyLl;
    this.recordLv = mRecordLv;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Lookups go m_empty_ll, then m_record_lv, then refresh_layout. The first one missing stops the
   * rest, and its id is what the message reports.
   */
  @NonNull
  public static DurationRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.m_empty_ll;
      LinearLayout emptyLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyLl == null) {
        break missingId;
      }

      id = R.id.m_record_lv;
      ListView recordLv = ViewBindings.findChildViewById(rootView, id);
      if (recordLv == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched. bind accepts any View, but only a LinearLayout root
      // passes this cast.
      return new DurationRecordBinding((LinearLayout) rootView, emptyLl, recordLv, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
