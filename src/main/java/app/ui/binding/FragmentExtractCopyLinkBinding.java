/*
 * Gives typed access to the seven required child views of the fragment_extract_copy_link layout,
 * whose root is a ScrollView. inflate builds the layout and hands its root to bind. bind resolves
 * the children in declaration order and throws on the first one missing. The private constructor
 * only stores what bind found, so every field is non-null for the life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;

public final class FragmentExtractCopyLinkBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout clearLinkLl;

  @NonNull
  public final LinearLayout clearTxtLl;

  @NonNull
  public final GradientView extractTv;

  @NonNull
  public final EditText linkEt;

  @NonNull
  public final EditText resultEt;

  @NonNull
  public final GradientView sureTv;

  @NonNull
  public final TextView tipTv;

  /**
   * The parameters carry an m prefix that the fields drop. Each parameter is stored unchanged in
   * the matching field.
   */
  private FragmentExtractCopyLinkBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout mClearLinkLl, @NonNull LinearLayout mClearTxtLl,
      @NonNull GradientView mExtractTv, @NonNull EditText mLinkEt, @NonNull EditText mResultEt,
      @NonNull GradientView mSureTv, @NonNull TextView mTipTv) {
    this.rootView = rootView;
    this.clearLinkLl = mClearLinkLl;
    this.clearTxtLl = mClearTxtLl;
    this.extractTv = mExtractTv;
    this.linkEt = mLinkEt;
    this.resultEt = mResultEt;
    this.sureTv = mSureTv;
    this.tipTv = mTipTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtractCopyLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached. The caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtractCopyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false so that inflate returns the ScrollView root rather than parent, which is
    // the view bind needs. When attachToParent is true, parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_extract_copy_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtractCopyLinkBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its resource id for the error below.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, with id naming
    // the view that was not found.
    missingId: {
      id = R.id.m_clear_link_ll;
      LinearLayout clearLinkLl = ViewBindings.findChildViewById(rootView, id);
      if (clearLinkLl == null) {
        break missingId;
      }

      id = R.id.m_clear_txt_ll;
      LinearLayout clearTxtLl = ViewBindings.findChildViewById(rootView, id);
      if (clearTxtLl == null) {
        break missingId;
      }

      id = R.id.m_extract_tv;
      GradientView extractTv = ViewBindings.findChildViewById(rootView, id);
      if (extractTv == null) {
        break missingId;
      }

      id = R.id.m_link_et;
      EditText linkEt = ViewBindings.findChildViewById(rootView, id);
      if (linkEt == null) {
        break missingId;
      }

      id = R.id.m_result_et;
      EditText resultEt = ViewBindings.findChildViewById(rootView, id);
      if (resultEt == null) {
        break missingId;
      }

      id = R.id.m_sure_tv;
      GradientView sureTv = ViewBindings.findChildViewById(rootView, id);
      if (sureTv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The cast runs only after every lookup passes. A root that is not a ScrollView raises
      // ClassCastException here, not the missing-view error.
      return new FragmentExtractCopyLinkBinding((ScrollView) rootView, clearLinkLl, clearTxtLl,
          extractTv, linkEt, resultEt, sureTv, tipTv);
    }
    // Example: if only m_tip_tv is absent, the first six lookups succeed and id holds
    // R.id.m_tip_tv. The message then names that resource, ending in "id/m_tip_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
