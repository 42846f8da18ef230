/*
 * Binds the creator activity's inflated layout, giving typed access to its root LinearLayout, an
 * inner LinearLayout and one TextView. inflate always goes through bind, which looks up the two
 * children in order and throws naming the first absent id, so a returned binding always has both
 * references set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class CreaterActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView createText;

    @NonNull
    public static CreaterActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreaterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached afterwards only on request, so bind always
        // searches the layout's own root.
        View root = inflater.inflate(R.layout.activity_creater, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private CreaterActivityBinding(@NonNull LinearLayout rootView1, @NonNull LinearLayout layout,
            @NonNull TextView mCreateTv) {
        this.rootView = rootView1;
        this.contentLayout = layout;
        this.createText = mCreateTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreaterActivityBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so the error names the first missing one.
        int id;
        missingId: {
            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.m_create_tv;
            TextView mCreateTv = ViewBindings.findChildViewById(rootView, id);
            if (mCreateTv == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout, the same type that getRoot
            // returns.
            return new CreaterActivityBinding((LinearLayout) rootView, layout, mCreateTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
