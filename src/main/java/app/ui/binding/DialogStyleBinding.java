/*
 * Binds the style dialog layout, a LinearLayout root with one GridView stored in the
 * mineFunctionRv field. The inflate overloads inflate the layout unattached, add it to the parent
 * only on request, and pass it to bind. bind finds the grid and builds the binding, or throws a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class DialogStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final GridView mineFunctionRv;

  @NonNull
  public static DialogStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_style, parent, false);
    // With attachToParent true, a null parent makes addView throw, so the Nullable parent is
    // optional only when not attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStyleBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its id.
    int id;
    missingId: {
      // The lookup is typed as GridView, so the view under this id must be a GridView, or the
      // assignment throws ClassCastException instead of the missing-view error.
      id = R.id.mine_function_rv;
      GridView mineFunctionRv = ViewBindings.findChildViewById(rootView, id);
      if (mineFunctionRv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; all other root types fail here after the
      // child was found.
      return new DialogStyleBinding((LinearLayout) rootView, mineFunctionRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private DialogStyleBinding(@NonNull LinearLayout rootView, @NonNull GridView mineFunctionRv) {
    this.root = rootView;
    this.mineFunctionRv = mineFunctionRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
