/*
 * Binds the activity_how_to_use_custom_outline layout, whose only named part is the included
 * title bar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

/**
 * Holds the root and the title-bar binding of one inflated activity_how_to_use_custom_outline
 * tree; bind is the only way to build it, so titleBar is never null on an existing object.
 */
public final class HowToUseCustomOutlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTitleBinding titleBar;

  private HowToUseCustomOutlineBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTitleBinding titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HowToUseCustomOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HowToUseCustomOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params while the add is done by hand;
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_how_to_use_custom_outline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HowToUseCustomOutlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_title;
      // findChildViewById searches the views below rootView, so the include_title view must be a
      // descendant and is never matched as the root itself.
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Bound with IncludeTitleBinding, whose own checks for m_title_bar and m_back_iv can throw
      // before this binding is built.
      IncludeTitleBinding titleBar = IncludeTitleBinding.bind(titleBarView);

      return new HowToUseCustomOutlineBinding((LinearLayout) rootView, titleBar);
    }
    // id still names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
