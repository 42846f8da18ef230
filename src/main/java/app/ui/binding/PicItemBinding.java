/*
 * Wraps the adapter_pic layout: a LinearLayout root holding two ImageViews, which bind finds by ID
 * and checks for null. The inflate overloads inflate the layout and then call bind, so a returned
 * binding always holds both images, and a missing one raises a NullPointerException naming its ID.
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

/**
 * Binding class for {@code adapter_pic.xml}.
 */
public final class PicItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final ImageView picImage;

    @NonNull
    public static PicItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true needs a non-null parent, since the root is passed to
     * parent.addView after inflation.
     */
    @NonNull
    public static PicItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private PicItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
            @NonNull ImageView picImage) {
        this.root = rootView;
        this.closeImage = closeImage;
        this.picImage = picImage;
    }

    /**
     * The close image is looked up first; if both IDs are missing, the error names m_close_iv.
     */
    @NonNull
    public static PicItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ID is assigned before the lookup so that, after a break, the throw reports this
            // exact ID.
            id = R.id.m_close_iv;
            ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.m_pic_iv;
            ImageView picImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (picImage == null) {
                break missingId;
            }

            // Casting the root to LinearLayout assumes the layout's top element has that type; a
            // different type raises ClassCastException here.
            return new PicItemBinding((LinearLayout) rootView, closeImage, picImage);
        }
        // Reached only through a break, since a successful lookup of both images returns inside
        // the block.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the stored LinearLayout root without creating any views.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
