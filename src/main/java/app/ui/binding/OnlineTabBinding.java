/*
 * Wraps the fragment_online_tab layout, whose root is a RelativeLayout holding a ListView, a
 * bottom LinearLayout and two TextViews. The inflate overloads feed bind, which looks up the four
 * IDs in order and builds the binding only if all of them are present. The first absent ID stops
 * the lookups and becomes the subject of a NullPointerException, so every public field is non-null
 * once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

/**
 * Binding class for {@code fragment_online_tab.xml}.
 */
public final class OnlineTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ListView anchorsList;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView noMusicText;
    @NonNull
    public final TextView useText;

    @NonNull
    public static OnlineTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives the parent for layout params but never attaches; attaching is done by
     * addView below and requires a non-null parent.
     */
    @NonNull
    public static OnlineTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_online_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private OnlineTabBinding(@NonNull RelativeLayout rootView, @NonNull ListView anchorsList,
            @NonNull LinearLayout bottomLayout, @NonNull TextView noMusicText,
            @NonNull TextView useText) {
        this.root = rootView;
        this.anchorsList = anchorsList;
        this.bottomLayout = bottomLayout;
        this.noMusicText = noMusicText;
        this.useText = useText;
    }

    /**
     * Lookups run in the order anchors_list, m_bottom_ll, m_no_music_tv, tv_use, and that order
     * decides which ID the error names when more than one is missing.
     */
    @NonNull
    public static OnlineTabBinding bind(@NonNull View rootView) {
        // Kept outside the block so the ID of the failed lookup survives the break.
        int id;
        missingId: {
            id = R.id.anchors_list;
            ListView anchorsList = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (anchorsList == null) {
                break missingId;
            }

            // The same ID name is looked up in ResultShowBinding, but each search stays within the
            // view tree passed to this bind.
            id = R.id.m_bottom_ll;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.m_no_music_tv;
            TextView noMusicText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noMusicText == null) {
                break missingId;
            }

            // The last ID is set just before its lookup, so a missing tv_use is reported as itself
            // rather than as an earlier ID.
            id = R.id.tv_use;
            TextView useText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (useText == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root cast to RelativeLayout can
            // still throw ClassCastException if the tree has a different root type.
            return new OnlineTabBinding((RelativeLayout) rootView, anchorsList, bottomLayout, noMusicText, useText);
        }
        // The throw follows the labeled block, so it runs only through a break, never after a
        // return.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the RelativeLayout captured at construction.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
