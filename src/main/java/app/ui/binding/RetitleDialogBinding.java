/*
 * Binds a retitle dialog layout whose root is a ConstraintLayout, exposing a background image,
 * cancel and submit texts, a ClearEditText input and the LinearLayout around it. Creation always
 * passes through bind, which resolves the five child ids in a fixed order. It then either builds
 * the binding with all five or throws naming the first id it could not find. Nothing is looked up
 * again later, so the fields keep pointing at the views found at bind time.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.ClearEditText;
import com.xh.xzsq.R;

public final class RetitleDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final ClearEditText inputEditText;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final TextView submitText;

    @NonNull
    public static RetitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RetitleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned view is this layout's root, which bind then
        // searches. Attaching, when requested, happens afterwards.
        View root = inflater.inflate(R.layout.dialog_retitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stores the views in the argument order used by bind. getRoot later hands the root back typed
     * as ConstraintLayout, not as a plain View.
     */
    private RetitleDialogBinding(@NonNull ConstraintLayout rootView1, @NonNull ImageView bgIv,
            @NonNull TextView cancelTv, @NonNull ClearEditText inputCet, @NonNull LinearLayout inputLl,
            @NonNull TextView submitTv) {
        this.rootView = rootView1;
        this.bgImage = bgIv;
        this.cancelText = cancelTv;
        this.inputEditText = inputCet;
        this.inputLayout = inputLl;
        this.submitText = submitTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RetitleDialogBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so the error names the first missing one.
        int id;
        missingId: {
            id = R.id.bg_iv;
            ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.cancel_tv;
            TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
            if (cancelTv == null) {
                break missingId;
            }

            id = R.id.input_cet;
            // The lookup call is generic, so a view with this id that is not a ClearEditText fails
            // with ClassCastException on the assignment, not with the missing-view message.
            ClearEditText inputCet = ViewBindings.findChildViewById(rootView, id);
            if (inputCet == null) {
                break missingId;
            }

            id = R.id.input_ll;
            LinearLayout inputLl = ViewBindings.findChildViewById(rootView, id);
            if (inputLl == null) {
                break missingId;
            }

            id = R.id.submit_tv;
            TextView submitTv = ViewBindings.findChildViewById(rootView, id);
            if (submitTv == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, so binding any other
            // root type throws here even when all five children exist.
            return new RetitleDialogBinding((ConstraintLayout) rootView, bgIv, cancelTv, inputCet, inputLl, submitTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
