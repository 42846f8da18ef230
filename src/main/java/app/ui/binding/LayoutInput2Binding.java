/*
 * Holds typed references to the children of the layout_input_2 layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind resolves six required children by ID and creates the binding only when all of them
 * are found; otherwise it throws, naming the first ID that is absent. The constructor is private,
 * so bind is the only source of instances, and every field is final once set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;
import com.xh.xzsq.widget.ChineseNumberEditText;

public final class LayoutInput2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final ImageView starIv;

  @NonNull
  public final View view;

  /**
   * Private so that every instance comes through bind, which has already found each child passed
   * in here.
   */
  private LayoutInput2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deleteLl,
      @NonNull ChineseNumberEditText inputEt,
      @NonNull TextView nameTv, @NonNull TextView sizeTv,
      @NonNull ImageView starIv, @NonNull View view) {
    this.root = rootView;
    this.deleteLl = deleteLl;
    this.inputEt = inputEt;
    this.nameTv = nameTv;
    this.sizeTv = sizeTv;
    this.starIv = starIv;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutInput2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the inflated root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInput2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching turned off so that a given parent still supplies layout parameters,
    // while the adding itself is done explicitly below.
    View root = inflater.inflate(R.layout.layout_input_2, parent, false);
    // parent is dereferenced here, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInput2Binding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that
    // failed. Code after the block is reached only through such a break.
    missingId: {
      id = R.id.m_delete_ll;
      LinearLayout deleteLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteLl == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText inputEt = (ChineseNumberEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView sizeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.m_star_iv;
      ImageView starIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starIv == null) {
        break missingId;
      }

      id = R.id.m_view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here rather than the missing-view exception.
      return new LayoutInput2Binding((LinearLayout) rootView, deleteLl, inputEt, nameTv, sizeTv,
          starIv, view);
    }
    // getResourceName turns the numeric ID into its resource name, so a missing m_star_iv is
    // reported by that name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
