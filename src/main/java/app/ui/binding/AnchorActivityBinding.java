/*
 * Gives typed access to the activity_anchor layout: a list view, a back image, a text input, a
 * RecyclerView and an inner LinearLayout. Its root must also be a LinearLayout. Both inflate
 * overloads inflate the layout without attaching it, optionally add it to a parent, and pass the
 * root to bind. bind either returns an instance holding all five views or throws an exception that
 * names the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class AnchorActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView anchorLv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final RecyclerView labelRv;

  @NonNull
  public final LinearLayout rootLl;

  private AnchorActivityBinding(@NonNull LinearLayout rootView, @NonNull ListView anchorLv,
      @NonNull ImageView backIv, @NonNull EditText inputEt, @NonNull RecyclerView labelRv,
      @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.anchorLv = anchorLv;
    this.backIv = backIv;
    this.inputEt = inputEt;
    this.labelRv = labelRv;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means no layout params are taken from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be
    // non-null, since addView is called on it next.
    View root = inflater.inflate(R.layout.activity_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in this order and id is assigned before each one. For example, if m_label_rv is
    // absent, the first three views are found, id stays R.id.m_label_rv, and m_root_ll is never
    // searched.
    missingId: {
      id = R.id.m_anchor_lv;
      ListView anchorLv = ViewBindings.findChildViewById(rootView, id);
      if (anchorLv == null) {
        break missingId;
      }

      id = R.id.m_back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_label_rv;
      RecyclerView labelRv = ViewBindings.findChildViewById(rootView, id);
      if (labelRv == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout rootLl = ViewBindings.findChildViewById(rootView, id);
      if (rootLl == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other view type throws
      // ClassCastException at this point.
      return new AnchorActivityBinding((LinearLayout) rootView, anchorLv, backIv, inputEt, labelRv,
          rootLl);
    }
    // The id left over from the failed step is resolved to its resource name so the message points
    // to the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
