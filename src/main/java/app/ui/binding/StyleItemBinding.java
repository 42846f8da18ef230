/*
 * Wraps the adapter_create_style layout: inflate builds the view tree, and bind checks for its
 * single TextView and pairs it with the LinearLayout root. A missing m_style_tv ends in a
 * NullPointerException naming that ID, so styleText is never null on a returned binding.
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

/**
 * Binding class for {@code adapter_create_style.xml}.
 */
public final class StyleItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView styleText;

    @NonNull
    public static StyleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against the parent without attaching, then adds the root by hand only when asked;
     * attachToParent set to true with a null parent fails at addView.
     */
    @NonNull
    public static StyleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_create_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private StyleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView styleText) {
        this.root = rootView;
        this.styleText = styleText;
    }

    /**
     * Returns a binding only if m_style_tv exists as a TextView and the root is a LinearLayout;
     * otherwise a cast or the throw below ends the call.
     */
    @NonNull
    public static StyleItemBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the labeled break leads straight to the throw, which then always
        // names m_style_tv.
        missingId: {
            id = R.id.m_style_tv;
            TextView styleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (styleText == null) {
                break missingId;
            }

            return new StyleItemBinding((LinearLayout) rootView, styleText);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Gives back the LinearLayout stored by the constructor.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
