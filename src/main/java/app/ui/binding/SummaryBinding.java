/*
 * Holds typed references to the thirteen views of the activity_summary2 layout and to its
 * LinearLayout root, so callers reach them through fields instead of repeated lookups. Both
 * inflate overloads build the view tree and pass it to bind. bind is the only path to the private
 * constructor. It resolves every child id in a fixed order and either returns a fully populated
 * instance or throws. Because every field is final and assigned once, a binding never holds a null
 * view or a view swapped in later.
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

import com.xh.xzsq.R;
import com.xh.xzsq.widget.ChineseNumberEditText;

public final class SummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copySummaryTv;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final LinearLayout deleteLl;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final EditText sizeEt;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final LinearLayout summaryLl;

  @NonNull
  public final TextView summaryTv;

  @NonNull
  public final TextView summaryTxtTv;

  @NonNull
  public final LinearLayout photoFetchLl;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView showWordsNumber;

  private SummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView copySummaryTv,
      @NonNull TextView copyTv, @NonNull LinearLayout deleteLl,
      @NonNull ChineseNumberEditText inputEt, @NonNull EditText sizeEt, @NonNull TextView sizeTv,
      @NonNull LinearLayout summaryLl, @NonNull TextView summaryTv, @NonNull TextView summaryTxtTv,
      @NonNull LinearLayout photoFetchLl, @NonNull TextView resultTitle,
      @NonNull ScrollView scrollView, @NonNull TextView showWordsNumber) {
    this.rootView = rootView;
    this.copySummaryTv = copySummaryTv;
    this.copyTv = copyTv;
    this.deleteLl = deleteLl;
    this.inputEt = inputEt;
    this.sizeEt = sizeEt;
    this.sizeTv = sizeTv;
    this.summaryLl = summaryLl;
    this.summaryTv = summaryTv;
    this.summaryTxtTv = summaryTxtTv;
    this.photoFetchLl = photoFetchLl;
    this.resultTitle = resultTitle;
    this.scrollView = scrollView;
    this.showWordsNumber = showWordsNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload is for a root that has no parent yet. The result is detached, and the caller
   * adds getRoot() to a window or container itself.
   */
  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the layout root's layout parameters can be resolved against it, but
    // attach is always false here. With true the inflater would return parent rather than the
    // layout root, and bind would then search the wrong tree, so attaching is done by addView
    // below instead.
    View root = inflater.inflate(R.layout.activity_summary2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the id just tried. Reaching the return means all thirteen views were found.
    missingId: {
      id = R.id.m_copy_summary_tv;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // for an absent id, which sends control to the throw.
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
      ChineseNumberEditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_size_et;
      EditText sizeEt = ViewBindings.findChildViewById(rootView, id);
      if (sizeEt == null) {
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

      id = R.id.photo_fetch_ll;
      LinearLayout photoFetchLl = ViewBindings.findChildViewById(rootView, id);
      if (photoFetchLl == null) {
        break missingId;
      }

      id = R.id.result_title;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.show_words_number;
      TextView showWordsNumber = ViewBindings.findChildViewById(rootView, id);
      if (showWordsNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new SummaryBinding((LinearLayout) rootView, copySummaryTv, copyTv, deleteLl, inputEt,
          sizeEt, sizeTv, summaryLl, summaryTv, summaryTxtTv, photoFetchLl, resultTitle, scrollView,
          showWordsNumber);
    }
    // For example, if m_size_et is absent, the first four lookups succeed and id stays at
    // R.id.m_size_et. The message then ends with that id's full resource name, of the form
    // "<package>:id/m_size_et".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
