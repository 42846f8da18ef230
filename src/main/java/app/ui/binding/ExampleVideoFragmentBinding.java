/*
 * Binds the fragment_example_video layout: a LinearLayout root containing a GridViewForScrollView
 * and a SmartRefreshLayout, both exposed as public final fields. Callers either inflate through
 * the static inflate overloads or hand an existing root view to bind. Both paths end in bind,
 * which requires both child ids and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExampleVideoFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GridViewForScrollView mExampleRv;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private ExampleVideoFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull GridViewForScrollView mExampleRv,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.mExampleRv = mExampleRv;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExampleVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExampleVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached even when attachToParent is true and then added with
        // addView, so the parent's layout params apply either way.
        View root = inflater.inflate(R.layout.fragment_example_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExampleVideoFragmentBinding bind(@NonNull View rootView) {
        // On a missing view, leaves the block with its id and throws below.
        int id;
        // The grid is searched before the refresh layout, so if both are absent only m_example_rv
        // appears in the exception message.
        missingId: {
            id = R.id.m_example_rv;
            GridViewForScrollView mExampleRv = ViewBindings.findChildViewById(rootView, id);
            if (mExampleRv == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            return new ExampleVideoFragmentBinding((LinearLayout) rootView, mExampleRv,
                    refreshLayout);
        }
        // This point is reached only by a break, so id here is always the id whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
