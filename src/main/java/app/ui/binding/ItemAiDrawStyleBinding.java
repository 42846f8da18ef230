/*
 * Gives typed access to the views of the item_ai_draw_style layout: a LinearLayout root with two
 * TextViews, two ImageViews and two LinearLayouts. Both inflate overloads build the view tree and
 * hand it to bind, which may also be called on a tree inflated elsewhere. bind is the only path
 * that creates an instance. Once one exists, all six fields are non-null and final, because bind
 * fails outright on the first child it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class ItemAiDrawStyleBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView contentTv2;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final LinearLayout ll2;

    /**
     * Private so that every instance passes through the checks in bind; nothing reassigns the
     * fields afterward.
     */
    private ItemAiDrawStyleBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView contentTv,
        @NonNull TextView contentTv2,
        @NonNull ImageView iv,
        @NonNull ImageView iv2,
        @NonNull LinearLayout ll,
        @NonNull LinearLayout ll2
    ) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.contentTv2 = contentTv2;
        this.iv = iv;
        this.iv2 = iv2;
        this.ll = ll;
        this.ll2 = ll2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAiDrawStyleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAiDrawStyleBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // attachToParent is forced to false here and attachment is done by hand, so the inflated
        // LinearLayout itself is bound rather than the parent that the inflater would return when
        // attaching; parent still supplies layout params. Passing true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_ai_draw_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiDrawStyleBinding bind(@NonNull View rootView) {
        // Look up each child in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.content_tv;
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.content_tv2;
            TextView contentTv2 = ViewBindings.findChildViewById(rootView, id);
            if (contentTv2 == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.iv2;
            ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
            if (iv2 == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.ll2;
            LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
            if (ll2 == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; a root of any other type gets here
            // only after all six children are found, and then throws ClassCastException.
            return new ItemAiDrawStyleBinding((LinearLayout) rootView, contentTv, contentTv2, iv,
                iv2, ll, ll2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
