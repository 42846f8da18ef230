/*
 * Wraps one inflated item_history_records layout and keeps direct references to its root
 * LinearLayout and three TextViews, so callers avoid repeated lookups. Both inflate overloads lead
 * into bind, which looks up every child by ID. It then either builds the instance through the
 * private constructor or throws if any child is absent. The one-argument inflate passes a null
 * parent and does not attach, so the resulting view has no parent layout params.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view Binding object class for the layout item_history_records.xml.
 */
public final class HistoryRecordItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Inflates a new instance of this class using the specified LayoutInflater.
     * @param inflater The LayoutInflater used to inflate the instance.
     * @return A new instance of the HistoryRecordItemBinding class.
     */
    @NonNull
    public static HistoryRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this class using the specified LayoutInflater.
     * @param inflater The LayoutInflater used to inflate the instance.
     * @param parent The root
     * @param attachToParent Whether this layout should be attached to the root.
     * @return A new instance of the HistoryRecordItemBinding class.
     */
    @NonNull
    public static HistoryRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand. Passing parent still
        // lets the inflater read its layout params, and addView runs only when attachToParent is
        // true.
        View view = inflater.inflate(R.layout.item_history_records, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Bound to item_history_content. historyDelete and historyTime below map to
     * item_history_delete and item_history_time through the constructor.
     */
    @NonNull
    public final TextView historyContent;
    @NonNull
    public final TextView historyDelete;
    @NonNull
    public final TextView historyTime;

    private HistoryRecordItemBinding(@NonNull LinearLayout rootView,
        @NonNull TextView itemHistoryContent, @NonNull TextView itemHistoryDelete, @NonNull TextView itemHistoryTime) {
        root = rootView;
        historyContent = itemHistoryContent;
        historyDelete = itemHistoryDelete;
        historyTime = itemHistoryTime;
    }

    /**
     * @return The root view of this binding, as defined in the root layout file.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HistoryRecordItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after breaking out of the labeled block it still holds
        // the ID that failed. For example, if content and delete are found but item_history_time
        // is not, the message names item_history_time.
        missingId: {
            id = R.id.item_history_content;
            TextView itemHistoryContent = ViewBindings.findChildViewById(rootView, id);
            if (itemHistoryContent == null) break missingId;
            id = R.id.item_history_delete;
            TextView itemHistoryDelete = ViewBindings.findChildViewById(rootView, id);
            if (itemHistoryDelete == null) break missingId;
            id = R.id.item_history_time;
            TextView itemHistoryTime = ViewBindings.findChildViewById(rootView, id);
            if (itemHistoryTime == null) break missingId;

            return new HistoryRecordItemBinding((LinearLayout) rootView, itemHistoryContent, itemHistoryDelete,
                itemHistoryTime);

        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
