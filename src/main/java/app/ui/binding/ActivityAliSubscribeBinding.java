/*
 * Binds the activity_ali_subscribe layout: the included title bar, the title text inside it and
 * the list of subscription bills.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

/**
 * Holds the views of one inflated activity_ali_subscribe tree. Instances come only from bind,
 * which throws before construction if a required view is absent, so every public field is non-null
 * once an object exists.
 */
public final class ActivityAliSubscribeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTitleRenewBinding titleBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityAliSubscribeBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTitleRenewBinding titleBar, @NonNull TextView title,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.title = title;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAliSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAliSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is asked for: parent only supplies layout params, the
    // add is done by hand below, and bind always receives the inflated root. With attachToParent
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_ali_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAliSubscribeBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break out of the block leaves it
    // naming the view that was missing.
    int id;
    missingId: {
      id = R.id.include_title;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The include's own bind checks its inner view and may throw its own missing-view error
      // before m_title_tv is looked up.
      IncludeTitleRenewBinding titleBar = IncludeTitleRenewBinding.bind(titleBarView);

      id = R.id.m_title_tv;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.m_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivityAliSubscribeBinding((LinearLayout) rootView, titleBar, title,
          recyclerView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
