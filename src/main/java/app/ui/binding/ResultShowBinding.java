/*
 * Inflates or wraps the activity_result_show layout and gathers its twenty-one child views into
 * public final fields, so callers reach them without repeated lookups. Both inflate overloads end
 * in bind, which looks up each view by resource ID in a fixed order and reaches the private
 * constructor only once every lookup has succeeded. If any view is absent, bind throws a
 * NullPointerException naming the first missing ID, so a returned binding never holds a null view.
 * The root view is cast to ConstraintLayout and handed back unchanged by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.StreamEditText;

/**
 * Binding class for {@code activity_result_show.xml}.
 */
public final class ResultShowBinding implements ViewBinding {
    /**
     * Holds the view that was passed to bind, cast to ConstraintLayout; it is private and reached
     * only through getRoot.
     */
    @NonNull
    private final ConstraintLayout root;
    /**
     * Each public field is final and is set once, in the constructor, from a lookup that bind has
     * already checked for null.
     */
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final ImageView bgIv;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final EditText compareText;
    @NonNull
    public final TextView copyExportText;
    @NonNull
    public final TextView freeText;
    @NonNull
    public final LinearLayout originalLevelLayout;
    @NonNull
    public final LinearLayout originalLayout;
    @NonNull
    public final TextView originalNameText;
    @NonNull
    public final LinearLayout originalityLayout;
    @NonNull
    public final TextView originalityText;
    /**
     * The lookup for this field casts to StreamEditText, so the view with ID m_result_et must be
     * that type or bind fails with a ClassCastException.
     */
    @NonNull
    public final StreamEditText resultEditText;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView saveText;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final LinearLayout tipLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static ResultShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because the root is
     * added to it directly.
     */
    @NonNull
    public static ResultShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params from
        // the parent while keeping the choice to attach separate.
        View root = inflater.inflate(R.layout.activity_result_show, parent, false);
        // Attaching happens here, after inflation, so the same bind path serves both the attached
        // and the detached case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The constructor is private, so every instance comes from bind and starts with all of its
     * views found.
     */
    private ResultShowBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animationView, @NonNull ImageView backIv,
            @NonNull ImageView bgIv, @NonNull LinearLayout bottomLayout,
            @NonNull EditText compareText, @NonNull TextView copyExportText,
            @NonNull TextView freeText, @NonNull LinearLayout originalLevelLayout,
            @NonNull LinearLayout originalLayout, @NonNull TextView originalNameText,
            @NonNull LinearLayout originalityLayout, @NonNull TextView originalityText,
            @NonNull StreamEditText resultEditText, @NonNull TextView rightText,
            @NonNull LinearLayout rootLayout, @NonNull TextView saveText,
            @NonNull TextView sizeText, @NonNull LinearLayout tipLayout,
            @NonNull TextView titleText, @NonNull LinearLayout topLayout,
            @NonNull NestedScrollView nestedScrollView) {
        this.root = rootView;
        this.animationView = animationView;
        this.backIv = backIv;
        this.bgIv = bgIv;
        this.bottomLayout = bottomLayout;
        this.compareText = compareText;
        this.copyExportText = copyExportText;
        this.freeText = freeText;
        this.originalLevelLayout = originalLevelLayout;
        this.originalLayout = originalLayout;
        this.originalNameText = originalNameText;
        this.originalityLayout = originalityLayout;
        this.originalityText = originalityText;
        this.resultEditText = resultEditText;
        this.rightText = rightText;
        this.rootLayout = rootLayout;
        this.saveText = saveText;
        this.sizeText = sizeText;
        this.tipLayout = tipLayout;
        this.titleText = titleText;
        this.topLayout = topLayout;
        this.nestedScrollView = nestedScrollView;
    }

    /**
     * Works on any already-inflated view tree, not only one from inflate, as long as it holds all
     * twenty-one IDs with matching view types.
     */
    @NonNull
    public static ResultShowBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the throw below can still read the ID of the
        // lookup that failed.
        int id;
        // Every failed lookup breaks out of this block, while success returns from inside it, so
        // the throw after the block runs only when a view is missing.
        missingId: {
            // The ID is stored before each lookup; if this lookup returns null, the ID stays in
            // place for the error message.
            id = R.id.animation_view;
            // The cast checks the found view's type, so an ID that points at a different widget
            // class throws ClassCastException rather than NullPointerException.
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            // A missing view stops all later lookups; for example, if m_bottom_ll is absent, the
            // message names that ID and no later ID is searched.
            if (animationView == null) {
                break missingId;
            }

            id = R.id.m_back_iv;
            ImageView backIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.m_bg_iv;
            ImageView bgIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.m_bottom_ll;
            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.m_compare_tv;
            EditText compareText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (compareText == null) {
                break missingId;
            }

            id = R.id.m_copy_export_tv;
            TextView copyExportText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (copyExportText == null) {
                break missingId;
            }

            id = R.id.m_free_tv;
            TextView freeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (freeText == null) {
                break missingId;
            }

            id = R.id.m_original_level_ll;
            LinearLayout originalLevelLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (originalLevelLayout == null) {
                break missingId;
            }

            id = R.id.m_original_ll;
            LinearLayout originalLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (originalLayout == null) {
                break missingId;
            }

            id = R.id.m_original_name_tv;
            TextView originalNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (originalNameText == null) {
                break missingId;
            }

            id = R.id.m_originality_ll;
            LinearLayout originalityLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (originalityLayout == null) {
                break missingId;
            }

            id = R.id.m_originality_tv;
            TextView originalityText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (originalityText == null) {
                break missingId;
            }

            id = R.id.m_result_et;
            StreamEditText resultEditText = (StreamEditText) ViewBindings.findChildViewById(rootView, id);
            if (resultEditText == null) {
                break missingId;
            }

            id = R.id.m_right_tv;
            TextView rightText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            id = R.id.m_root_ll;
            LinearLayout rootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.m_save_tv;
            TextView saveText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (saveText == null) {
                break missingId;
            }

            id = R.id.m_size_tv;
            TextView sizeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }

            id = R.id.m_tip_ll;
            LinearLayout tipLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tipLayout == null) {
                break missingId;
            }

            id = R.id.m_title_tv;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.m_top_ll;
            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // This is the last lookup, so a successful return requires every earlier one to have
            // matched.
            id = R.id.nested_scrollview;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            // The root itself is cast to ConstraintLayout here, so a tree whose root is another
            // type fails only after all child lookups have passed.
            return new ResultShowBinding((ConstraintLayout) rootView, animationView, backIv, bgIv, bottomLayout,
                    compareText, copyExportText, freeText, originalLevelLayout, originalLayout, originalNameText,
                    originalityLayout, originalityText, resultEditText, rightText, rootLayout, saveText, sizeText,
                    tipLayout, titleText, topLayout, nestedScrollView);
        }
        // The resource name is resolved from the root's Resources, so the message shows the ID's
        // name rather than its integer.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the same root instance on every call; it never re-inflates.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
