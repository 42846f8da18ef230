/*
 * Binds the item_mine_fun_region layout, a LinearLayout root with two TextViews and two
 * ImageViews, to public final fields. Every route ends in bind, which resolves the four children
 * in alphabetical order of their ids and builds the object only when every one is found.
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

public final class ItemMineFunRegionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView desTv;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final ImageView rightIv;

    @NonNull
    public final TextView tv;

    /**
     * Private; bind is the only caller and passes the root and children it has already checked.
     */
    private ItemMineFunRegionBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView desTv,
        @NonNull ImageView iv,
        @NonNull ImageView rightIv,
        @NonNull TextView tv
    ) {
        this.rootView = rootView;
        this.desTv = desTv;
        this.iv = iv;
        this.rightIv = rightIv;
        this.tv = tv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMineFunRegionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMineFunRegionBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // The inflater gets false for attach, so it returns the inflated LinearLayout instead of
        // parent; the addView below then attaches it when asked.
        View root = inflater.inflate(R.layout.item_mine_fun_region, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMineFunRegionBinding bind(@NonNull View rootView) {
        // Look up each child in turn; the first missing one is reported by its id.
        int id;
        // Breaking out of this block skips the constructor call and leaves id naming the lookup
        // that failed.
        missingId: {
            id = R.id.des_tv;
            TextView desTv = ViewBindings.findChildViewById(rootView, id);
            if (desTv == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.right_iv;
            ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
            if (rightIv == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // rootView must be a LinearLayout; the cast happens only after all four lookups
            // succeed.
            return new ItemMineFunRegionBinding((LinearLayout) rootView, desTv, iv, rightIv, tv);
        }
        // For a missing right_iv, the resource name ends in :id/right_iv. The NullPointerException
        // carries that name, so the stack trace shows which id failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
