/*
 * Binds the activity_my_work layout, exposing its image, text, list, refresh, scroll and nested
 * layout views as fields of a holder rooted in a ConstraintLayout. inflate builds the tree and
 * passes it to bind, which resolves nine ids in order and returns a holder only when none is
 * missing. Otherwise bind throws, naming the first absent id. The holder keeps no other state, so
 * callers read views from its fields and display the view from getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.xzsq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MyWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView right;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final LinearLayout workTips;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tip;

  private MyWorkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView recycler, @NonNull TextView right,
      @NonNull SmartRefreshLayout refresh, @NonNull LinearLayout workTips,
      @NonNull NestedScrollView nestedScroll, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView title, @NonNull TextView tip) {
    this.root = rootView;
    this.back = back;
    this.recycler = recycler;
    this.right = right;
    this.refresh = refresh;
    this.workTips = workTips;
    this.nestedScroll = nestedScroll;
    this.titleLayout = titleLayout;
    this.title = title;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root rather than the parent; a non-null parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_my_work, parent, false);
    // Calling with true requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWorkBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the same order as the constructor's parameters, and the first null breaks
    // out, so later ids are never searched.
    missingId: {
      id = R.id.m_back_iv;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.m_recycler_view;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.m_right_tv;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.m_srl;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.m_work_tips_ll;
      LinearLayout workTips = ViewBindings.findChildViewById(rootView, id);
      if (workTips == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.title_ll;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // All nine views were found here; the cast requires the layout's top view to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new MyWorkBinding((ConstraintLayout) rootView, back, recycler, right, refresh,
          workTips, nestedScroll, titleLayout, title, tip);
    }
    // For example, if m_srl is missing, id was last set to m_srl after three successful lookups,
    // so getResourceName yields that entry's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
