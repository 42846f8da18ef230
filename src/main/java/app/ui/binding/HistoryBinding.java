/*
 * Binds the activity_history layout, exposing its LinearLayout root and the single ListView inside
 * it. inflate creates the tree and passes it to bind, which requires the m_history_lv child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class HistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ListView historyList;

    @NonNull
    public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflation so that bind gets the layout root; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private HistoryBinding(@NonNull LinearLayout rootView, @NonNull ListView mHistoryLv) {
        this.root = rootView;
        this.historyList = mHistoryLv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HistoryBinding bind(@NonNull View rootView) {
        // With only one required child, the check is a plain if rather than a labelled block. A
        // missing list throws NullPointerException carrying the resource name of m_history_lv.
        int id = R.id.m_history_lv;
        ListView historyLv = ViewBindings.findChildViewById(rootView, id);
        if (historyLv == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new HistoryBinding((LinearLayout) rootView, historyLv);
    }
}
