/*
 * Binds the views of the activity_summary layout, whose root must be a LinearLayout, to typed
 * fields. inflate builds the tree and passes it to bind, which looks up eight children by id in a
 * fixed order. bind throws with the resource name of the first one absent, and the constructor
 * runs only when none is missing.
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

public final class SummaryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView copySummaryTv;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final LinearLayout summaryLl;

  @NonNull
  public final TextView summaryTv;

  @NonNull
  public final TextView summaryTxtTv;

  /**
   * Private, so instances come only from bind after every view has been found; it only stores the
   * references.
   */
  private SummaryActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView mCopySummaryTv,
      @NonNull TextView mCopyTv, @NonNull LinearLayout mDeleteLl, @NonNull EditText mInputEt,
      @NonNull TextView mSizeTv, @NonNull LinearLayout mSummaryLl, @NonNull TextView mSummaryTv,
      @NonNull TextView mSummaryTxtTv) {
    this.root = rootView;
    this.copySummaryTv = mCopySummaryTv;
    this.copyTv = mCopyTv;
    this.deleteLl = mDeleteLl;
    this.inputEt = mInputEt;
    this.sizeTv = mSizeTv;
    this.summaryLl = mSummaryLl;
    this.summaryTv = mSummaryTv;
    this.summaryTxtTv = mSummaryTxtTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SummaryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; a non-null parent only supplies layout params for
    // the root, and the addView below attaches the finished tree.
    View root = inflater.inflate(R.layout.activity_summary, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the failure message names the missing view.
    int id;
    // Each null result breaks out of this labelled block with id holding the failed id. For
    // example, if m_input_et is absent, the first three views are found, id stays at
    // R.id.m_input_et, and the rest are not looked up.
    missingId: {
      id = R.id.m_copy_summary_tv;
      TextView copySummaryTv = ViewBindings.findChildViewById(rootView, id);
      if (copySummaryTv == null) {
        break missingId;
      }

      id = R.id.m_copy_tv;
      TextView copyTv = ViewBindings.findChildViewById(rootView, id);
      if (copyTv == null) {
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

      id = R.id.m_summary_ll;
      LinearLayout summaryLl = ViewBindings.findChildViewById(rootView, id);
      if (summaryLl == null) {
        break missingId;
      }

      id = R.id.m_summary_tv;
      TextView summaryTv = ViewBindings.findChildViewById(rootView, id);
      if (summaryTv == null) {
        break missingId;
      }

      id = R.id.m_summary_txt_tv;
      TextView summaryTxtTv = ViewBindings.findChildViewById(rootView, id);
      if (summaryTxtTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout, even
      // though every child was found.
      return new SummaryActivityBinding((LinearLayout) rootView, copySummaryTv, copyTv, deleteLl,
          inputEt, sizeTv, summaryLl, summaryTv, summaryTxtTv);
    }
    // Reached only through a break; the resource name of the unfound id becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
