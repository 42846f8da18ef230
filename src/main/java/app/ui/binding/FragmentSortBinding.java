/*
 * Binds the sort fragment layout, a FrameLayout root holding one GridView. Both inflate overloads
 * inflate the layout unattached, add it to the parent only when asked, then pass it to bind. bind
 * finds the grid by id and builds the binding, or throws a NullPointerException naming the missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class FragmentSortBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final GridView sortGv;

  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the FrameLayout root that bind
    // casts; a null parent with attachToParent true would make addView throw.
    View root = inflater.inflate(R.layout.fragment_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its id.
    int id;
    missingId: {
      // Only one child is required. The break leaves id as R.id.m_sort_gv for the error message.
      id = R.id.m_sort_gv;
      GridView sortGv = ViewBindings.findChildViewById(rootView, id);
      if (sortGv == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if bind is given a view of
      // another type.
      return new FragmentSortBinding((FrameLayout) rootView, sortGv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private FragmentSortBinding(@NonNull FrameLayout rootView, @NonNull GridView sortGv) {
    this.root = rootView;
    this.sortGv = sortGv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
