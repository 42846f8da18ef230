/*
 * Wraps the activity_check_words layout and keeps direct references to its four required child
 * views, so callers read fields instead of repeating lookups. Both inflate overloads build the
 * view tree and pass it to bind. bind either returns a complete binding or throws, so a binding
 * never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class CheckWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkTv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public static CheckWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets LayoutInflater build layout params from parent
    // without attaching the view; attaching happens separately below, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_check_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckWordsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, so the
    // lookup order decides which ID the error names when several are absent.
    missingId: {
      id = R.id.m_check_tv;
      TextView checkTv = ViewBindings.findChildViewById(rootView, id);
      if (checkTv == null) {
        break missingId;
      }

      id = R.id.m_delete_ll;
      LinearLayout deleteLl = ViewBindings.findChildViewById(rootView, id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new CheckWordsBinding((LinearLayout) rootView, checkTv, deleteLl, inputEt, sizeTv);
    }
    // getResourceName turns the numeric id into its readable package:type/name form, so the
    // message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so bind is the only way to build an instance, and bind only reaches this call after
   * every lookup succeeded.
   */
  private CheckWordsBinding(@NonNull LinearLayout rootView, @NonNull TextView checkTv,
      @NonNull LinearLayout deleteLl, @NonNull EditText inputEt, @NonNull TextView sizeTv) {
    this.rootView = rootView;
    this.checkTv = checkTv;
    this.deleteLl = deleteLl;
    this.inputEt = inputEt;
    this.sizeTv = sizeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
