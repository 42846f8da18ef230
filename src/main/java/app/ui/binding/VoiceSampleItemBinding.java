/*
 * Wraps the adapter_voice_sample layout, whose root is a LinearLayout holding a RelativeLayout, a
 * plain divider View, an arrow icon, title and content labels, and a GradientView. inflate
 * produces the view and passes it to bind. bind resolves all six children and builds a holder
 * whose fields never change, through the private constructor. Because bind is public, a view that
 * is already inflated can be wrapped without inflating again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view Binding object class for the layout adapter_voice_sample.xml.
 */
public final class VoiceSampleItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Inflates a new instance of this class using the specified LayoutInflater.
     * @param inflater The LayoutInflater used to inflate the instance.
     * @return A new instance of the VoiceSampleItemBinding class.
     */
    @NonNull
    public static VoiceSampleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this class using the specified LayoutInflater.
     * @param inflater The LayoutInflater used to inflate the instance.
     * @param parent The root
     * @param attachToParent Whether this layout should be attached to the root.
     * @return A new instance of the VoiceSampleItemBinding class.
     */
    @NonNull
    public static VoiceSampleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.adapter_voice_sample, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * divider is the child with R.id.line and is typed only as View, so no widget-specific methods
     * are available on it.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final TextView contentText;
    /**
     * makeView is bound to m_make_tv but typed GradientView. rootLayout is the inner
     * RelativeLayout m_root_rl, distinct from the LinearLayout returned by getRoot.
     */
    @NonNull
    public final GradientView makeView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;

    private VoiceSampleItemBinding(@NonNull LinearLayout rootView, @NonNull View line,
        @NonNull ImageView mArrowIv, @NonNull TextView mContentTv, @NonNull GradientView mMakeTv,
        @NonNull RelativeLayout mRootRl, @NonNull TextView mTitleTv) {
        root = rootView;
        divider = line;
        arrowIcon = mArrowIv;
        contentText = mContentTv;
        makeView = mMakeTv;
        rootLayout = mRootRl;
        titleText = mTitleTv;
    }

    /**
     * @return The root view of this binding, as defined in the root layout file.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static VoiceSampleItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup share one error path. id is updated before
        // each search, so the message names the exact ID, such as m_title_tv when only the last
        // child is missing.
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) break missingId;
            id = R.id.m_arrow_iv;
            ImageView mArrowIv = ViewBindings.findChildViewById(rootView, id);
            if (mArrowIv == null) break missingId;
            id = R.id.m_content_tv;
            TextView mContentTv = ViewBindings.findChildViewById(rootView, id);
            if (mContentTv == null) break missingId;
            id = R.id.m_make_tv;
            GradientView mMakeTv = ViewBindings.findChildViewById(rootView, id);
            if (mMakeTv == null) break missingId;
            id = R.id.m_root_rl;
            RelativeLayout mRootRl = ViewBindings.findChildViewById(rootView, id);
            if (mRootRl == null) break missingId;
            id = R.id.m_title_tv;
            TextView mTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (mTitleTv == null) break missingId;

            // Reached only when all six lookups returned non-null. The root must be a LinearLayout
            // or the cast throws ClassCastException.
            return new VoiceSampleItemBinding((LinearLayout) rootView, line, mArrowIv, mContentTv, mMakeTv, mRootRl,
                mTitleTv);

        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
