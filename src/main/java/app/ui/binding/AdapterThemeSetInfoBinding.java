/*
 * Binds the adapter_theme_set_info layout, an outer LinearLayout holding an inner LinearLayout and
 * a TextView. inflate creates the tree, and bind finds m_ll and m_tv before it builds the object,
 * so both public fields are always set. getRoot returns the outer layout that bind was given.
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

public final class AdapterThemeSetInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout ll;
    @NonNull
    public final TextView tv;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public static AdapterThemeSetInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Passing the parent with z false gives the root that parent's layout params without adding
     * it. z true needs a non-null parent, since addView is then called on it.
     */
    @NonNull
    public static AdapterThemeSetInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.adapter_theme_set_info, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private AdapterThemeSetInfoBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ll = linearLayout2;
        this.tv = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * m_ll is checked before m_tv, so if both are absent the message names m_ll. The given view is
     * cast to LinearLayout as the root.
     */
    @NonNull
    public static AdapterThemeSetInfoBinding bind(@NonNull View view) {
        // i holds the id being looked up so a missing view can be reported by name
        int i = R.id.m_ll;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.m_tv;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                return new AdapterThemeSetInfoBinding((LinearLayout) view, linearLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
