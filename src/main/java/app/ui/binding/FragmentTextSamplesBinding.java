/*
 * Gives typed access to the views of the fragment_text_samples layout: a loading overlay, a sample
 * list and a progress wheel. The inflate methods build the view tree and pass it to bind, and bind
 * can also be called on a tree the caller already has. bind finds every child before it calls the
 * private constructor, so a binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xh.xzsq.R;
import com.xh.xzsq.utils.ProgressWheel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTextSamplesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout loadingLayout;
    @NonNull
    public final ListView samplesLv;
    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public static FragmentTextSamplesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Passing viewGroup with attach set to false lets the root take layout params from that parent
     * without being added to it. Attaching is then done by hand only when z is true, so z must not
     * be true with a null viewGroup, or addView is called on null.
     */
    @NonNull
    public static FragmentTextSamplesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_text_samples, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private FragmentTextSamplesBinding(@NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull ListView listView, @NonNull ProgressWheel progressWheel2) {
        this.rootView = relativeLayout;
        this.loadingLayout = relativeLayout2;
        this.samplesLv = listView;
        this.progressWheel = progressWheel2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Children are checked in a fixed order and the first one not found ends the search, so a view
     * missing both loading_layout and progress_wheel is reported as missing loading_layout. The
     * root is cast to RelativeLayout, so bind must get the layout's outer view and not a child.
     */
    @NonNull
    public static FragmentTextSamplesBinding bind(@NonNull View view) {
        // i holds the id being looked up so a missing view can be reported by name
        int i = R.id.loading_layout;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
        if (relativeLayout != null) {
            i = R.id.m_samples_lv;
            ListView listView = (ListView) ViewBindings.findChildViewById(view, i);
            if (listView != null) {
                i = R.id.progress_wheel;
                ProgressWheel progressWheel2 = (ProgressWheel) ViewBindings.findChildViewById(view, i);
                if (progressWheel2 != null) {
                    return new FragmentTextSamplesBinding((RelativeLayout) view, relativeLayout, listView, progressWheel2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
