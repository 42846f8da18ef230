/*
 * Wraps the activity_publicity layout, which binds no child views. inflate builds the tree and
 * bind only checks and casts the root, so getRoot is the only thing a caller gets from an
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xh.xzsq.R;

public final class ActivityPublicityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityPublicityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the inflater call itself never
    // attaches.
    View root = inflater.inflate(R.layout.activity_publicity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicityBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView, and a root that is not a LinearLayout
    // fails the cast below, so bind has no other failure paths.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPublicityBinding((LinearLayout) rootView);
  }
}
