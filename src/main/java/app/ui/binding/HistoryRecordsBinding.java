/*
 * Wraps the activity_history_records layout, whose only required child is a SlideRecyclerView list
 * under a LinearLayout root. The inflate overloads create the tree and call bind. bind checks that
 * single view and then builds the binding.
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
import com.xh.xzsq.widget.SlideRecyclerView;

public final class HistoryRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlideRecyclerView advancedOriginalRecordsList;

  @NonNull
  public static HistoryRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, the view is never attached by the inflater itself; a true
    // attachToParent adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryRecordsBinding bind(@NonNull View rootView) {
    // With only one view to find, bind needs no labeled block and throws as soon as this lookup
    // returns null.
    int id = R.id.advanced_original_records_list;
    SlideRecyclerView advancedOriginalRecordsList = ViewBindings.findChildViewById(rootView, id);
    if (advancedOriginalRecordsList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast needs the layout's root to be a LinearLayout; any other root class fails here.
    return new HistoryRecordsBinding((LinearLayout) rootView, advancedOriginalRecordsList);
  }

  private HistoryRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull SlideRecyclerView advancedOriginalRecordsList) {
    this.rootView = rootView;
    this.advancedOriginalRecordsList = advancedOriginalRecordsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
