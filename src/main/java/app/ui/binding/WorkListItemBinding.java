/*
 * Binds the item_work_list layout, a ConstraintLayout root with an error label, a RoundImageView,
 * a more icon and three text labels, to final fields so a list item can be filled without
 * searching the view tree. inflate creates the view, optionally adds it to the parent, then hands
 * it to bind. bind can also be used on its own with a view that is already inflated. Every field
 * is set once by the private constructor and never changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xh.baseutils.widget.RoundImageView;
import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view Binding object class for the layout item_work_list.xml.
 */
public final class WorkListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Inflates a new instance of this class using the specified LayoutInflater.
     * @param inflater The LayoutInflater used to inflate the instance.
     * @return A new instance of the WorkListItemBinding class.
     */
    @NonNull
    public static WorkListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this class using the specified LayoutInflater.
     * @param inflater The LayoutInflater used to inflate the instance.
     * @param parent The root
     * @param attachToParent Whether this layout should be attached to the root.
     * @return A new instance of the WorkListItemBinding class.
     */
    @NonNull
    public static WorkListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView rather than by the inflater, so bind receives the
        // layout's own root rather than the parent.
        View view = inflater.inflate(R.layout.item_work_list, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Field names differ from layout IDs: errorText is err_tv, image is iv, moreIcon is iv_more,
     * descText is tv_desc, nameText is tv_name and statusText is tv_status.
     */
    @NonNull
    public final TextView errorText;
    @NonNull
    public final RoundImageView image;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView statusText;

    private WorkListItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView errTv, @NonNull RoundImageView iv, @NonNull ImageView ivMore,
        @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull TextView tvStatus) {
        root = rootView;
        errorText = errTv;
        image = iv;
        moreIcon = ivMore;
        descText = tvDesc;
        nameText = tvName;
        statusText = tvStatus;
    }

    /**
     * @return The root view of this binding, as defined in the root layout file.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WorkListItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and stop at the first null, so only one missing ID is
        // reported even if several are absent. id always holds the ID of the lookup that failed.
        missingId: {
            id = R.id.err_tv;
            TextView errTv = ViewBindings.findChildViewById(rootView, id);
            if (errTv == null) break missingId;
            id = R.id.iv;
            RoundImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) break missingId;
            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) break missingId;
            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) break missingId;
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) break missingId;
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) break missingId;

            // The cast requires rootView to be a ConstraintLayout. Any other view type throws
            // ClassCastException here, after all six children were found.
            return new WorkListItemBinding((ConstraintLayout) rootView, errTv, iv, ivMore, tvDesc, tvName, tvStatus);

        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
