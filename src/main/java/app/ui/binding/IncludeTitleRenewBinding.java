/*
 * Binds the include_title_renew layout, the title bar of the subscription screen whose right-hand
 * text leads to the auto-renew settings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

/**
 * Binds one include_title_renew tree. titleBarLayout is the root itself, so autoRenewTextView is
 * the only separately found view and its lookup the only one that can fail.
 */
public final class IncludeTitleRenewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleBarLayout;

  @NonNull
  public final TextView autoRenewTextView;

  private IncludeTitleRenewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout titleBarLayout, @NonNull TextView autoRenewTextView) {
    this.rootView = rootView;
    this.titleBarLayout = titleBarLayout;
    this.autoRenewTextView = autoRenewTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleRenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent for layout params only; the manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_title_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleRenewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookup: a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout titleBarLayout = (LinearLayout) rootView;

      id = R.id.m_right_tv;
      // Must be a descendant of the root; a root whose own id is m_right_tv is not matched and
      // bind throws.
      TextView autoRenewTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewTextView == null) {
        break missingId;
      }

      return new IncludeTitleRenewBinding((LinearLayout) rootView, titleBarLayout,
          autoRenewTextView);
    }
    // id can only be m_right_tv here, since that is the only lookup that breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
