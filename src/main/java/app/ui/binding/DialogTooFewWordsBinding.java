/*
 * Inflates or wraps the dialog_too_few_words layout and keeps typed references to one ImageView
 * and two LinearLayout children. Both inflate overloads end in bind. bind looks up each required
 * child by id in a fixed order. It then either builds the instance through the private constructor
 * or throws, naming the first id that was not found, so every public field is non-null once an
 * instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class DialogTooFewWordsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeIv;


    @NonNull

    public final LinearLayout closeLl;


    @NonNull

    public final LinearLayout submitLl;

    @NonNull
    public static DialogTooFewWordsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is not attached, and LayoutInflater does not apply the
        // layout params declared on the layout's top element.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTooFewWordsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the layout's own top view instead of parent,
        // which is what bind needs, so attaching is done by hand below. If attachToParent is true
        // while parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_too_few_words, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTooFewWordsBinding bind(@NonNull View rootView) {

        // Leaving the block early keeps in id the first view that could not be found.
        int id;
        missingId:
        {
            id = R.id.m_close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.m_close_ll;
            LinearLayout closeLl = ViewBindings.findChildViewById(rootView, id);
            if (closeLl == null) {
                break missingId;
            }

            id = R.id.m_submit_ll;
            LinearLayout submitLl = ViewBindings.findChildViewById(rootView, id);
            if (submitLl == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout's top view is a LinearLayout.
            return new DialogTooFewWordsBinding((LinearLayout) rootView, closeIv, closeLl, submitLl
            );
        }
        // For example, if m_close_iv is found but m_close_ll is not, id still holds m_close_ll
        // here, and the package-qualified resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private DialogTooFewWordsBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageView closeIv,
                                     @NonNull LinearLayout closeLl,
                                     @NonNull LinearLayout submitLl
    ) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.closeLl = closeLl;
        this.submitLl = submitLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }


}
