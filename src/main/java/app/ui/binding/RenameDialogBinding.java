/*
 * Binds a rename dialog layout rooted at a LinearLayout, exposing cancel and submit texts and the
 * EditText that holds the new name. Both inflate overloads inflate the layout detached and pass
 * its root to bind. bind finds the three children in order and throws with the name of the first
 * one that is absent.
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

public final class RenameDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final EditText renameEditText;

    @NonNull
    public final TextView submitText;

    @NonNull
    public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as this layout's root, which
        // is the view bind expects.
        View root = inflater.inflate(R.layout.dialog_rename, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private RenameDialogBinding(@NonNull LinearLayout rootView1, @NonNull TextView cancelTv,
            @NonNull EditText renameEt, @NonNull TextView submitTv) {
        this.rootView = rootView1;
        this.cancelText = cancelTv;
        this.renameEditText = renameEt;
        this.submitText = submitTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RenameDialogBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so the error names the first missing one.
        int id;
        missingId: {
            // The cancel_tv and submit_tv ids also appear in the retitle dialog. Because each
            // search is limited to this rootView's descendants, the same ids cannot pick up views
            // from another inflated layout.
            id = R.id.cancel_tv;
            TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
            if (cancelTv == null) {
                break missingId;
            }

            id = R.id.rename_et;
            EditText renameEt = ViewBindings.findChildViewById(rootView, id);
            if (renameEt == null) {
                break missingId;
            }

            id = R.id.submit_tv;
            TextView submitTv = ViewBindings.findChildViewById(rootView, id);
            if (submitTv == null) {
                break missingId;
            }

            return new RenameDialogBinding((LinearLayout) rootView, cancelTv, renameEt, submitTv);
        }
        // If rename_et were missing, cancel_tv would already have been found and id would hold
        // rename_et, so the message names rename_et. The break skips the return entirely.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
