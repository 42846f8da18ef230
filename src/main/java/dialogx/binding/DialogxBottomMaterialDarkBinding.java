/*
 * View binding for R.layout.layout_dialogx_bottom_material_dark. inflate builds the view tree and
 * passes its root to bind. bind looks up every required child by id and wraps them in one holder
 * whose fields never change. The private constructor only stores references, so bind is the single
 * place that checks the tree. A missing child makes bind throw a NullPointerException that names
 * the id, so callers get either a complete binding or none. The root itself must be a
 * DialogXBaseRelativeLayout, because it is cast and exposed both through getRoot and as
 * dialogXLayout.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.DialogScrollView;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogxBottomMaterialDarkBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; it is the same object as dialogXLayout.
     */
    @NonNull
    private final DialogXBaseRelativeLayout rootView;

    @NonNull
    public final MaxRelativeLayout background;

    @NonNull
    public final RelativeLayout boxBkg;

    @NonNull
    public final LinearLayout boxBody;

    @NonNull
    public final LinearLayout boxButton;

    @NonNull
    public final LinearLayout boxContent;

    @NonNull
    public final RelativeLayout boxCustom;

    @NonNull
    public final FrameLayout boxList;

    /**
     * Not looked up by id: bind casts the root view itself into this field, so it always equals
     * rootView.
     */
    @NonNull
    public final DialogXBaseRelativeLayout dialogXLayout;

    @NonNull
    public final TextView btnSelectNegative;

    @NonNull
    public final TextView btnSelectOther;

    @NonNull
    public final TextView btnSelectPositive;

    @NonNull
    public final ImageView imgTab;

    @NonNull
    public final DialogScrollView scrollView;

    @NonNull
    public final Space spaceOtherButton;

    @NonNull
    public final TextView txtDialogTip;

    @NonNull
    public final TextView txtDialogTitle;

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static DialogxBottomMaterialDarkBinding inflate(@NonNull LayoutInflater
            inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this view. (with parent and parent add)
     */
    @NonNull
    public static DialogxBottomMaterialDarkBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
        // rather than the parent; a given parent still supplies layout params, and attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.layout_dialogx_bottom_material_dark, parent, false);
        // When addToParent is true, parent must not be null, or the addView call fails with a
        // NullPointerException.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only bind calls this, and only after every reference has been found non-null.
     */
    private DialogxBottomMaterialDarkBinding(@NonNull DialogXBaseRelativeLayout rootView,
            @NonNull MaxRelativeLayout background,
            @NonNull RelativeLayout boxBkg, @NonNull LinearLayout boxBody,
            @NonNull LinearLayout boxButton, @NonNull LinearLayout boxContent,
            @NonNull RelativeLayout boxCustom, @NonNull FrameLayout boxList,
            @NonNull DialogXBaseRelativeLayout dialogXLayout,
            @NonNull TextView btnSelectNegative, @NonNull TextView btnSelectOther,
            @NonNull TextView btnSelectPositive, @NonNull ImageView imgTab,
            @NonNull DialogScrollView scrollView, @NonNull Space spaceOtherButton,
            @NonNull TextView txtDialogTip, @NonNull TextView txtDialogTitle) {
        this.rootView = rootView;
        this.background = background;
        this.boxBkg = boxBkg;
        this.boxBody = boxBody;
        this.boxButton = boxButton;
        this.boxContent = boxContent;
        this.boxCustom = boxCustom;
        this.boxList = boxList;
        this.dialogXLayout = dialogXLayout;
        this.btnSelectNegative = btnSelectNegative;
        this.btnSelectOther = btnSelectOther;
        this.btnSelectPositive = btnSelectPositive;
        this.imgTab = imgTab;
        this.scrollView = scrollView;
        this.spaceOtherButton = spaceOtherButton;
        this.txtDialogTip = txtDialogTip;
        this.txtDialogTitle = txtDialogTitle;
    }

    @Override
    @NonNull
    public DialogXBaseRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each child on rootView in a fixed order and writes the current id into id before
     * each lookup, so the failure path knows which view was missing. The first null lookup breaks
     * out of the labelled block. Each cast assumes the id maps to the listed widget type and
     * throws ClassCastException if it does not.
     */
    @NonNull
    public static DialogxBottomMaterialDarkBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block used as a forward jump: every break lands just after it, at the code that
        // reports the id held in id.
        missingId:
        {
            id = R.id.bkg;
            MaxRelativeLayout background = (MaxRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.box_bkg;
            RelativeLayout boxBkg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (boxBkg == null) {
                break missingId;
            }

            id = R.id.box_body;
            LinearLayout boxBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (boxBody == null) {
                break missingId;
            }

            id = R.id.box_button;
            LinearLayout boxButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (boxButton == null) {
                break missingId;
            }

            id = R.id.box_content;
            LinearLayout boxContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (boxContent == null) {
                break missingId;
            }

            id = R.id.box_custom;
            RelativeLayout boxCustom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (boxCustom == null) {
                break missingId;
            }

            id = R.id.box_list;
            FrameLayout boxList = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (boxList == null) {
                break missingId;
            }

            // The root is cast, not looked up; if it is not a DialogXBaseRelativeLayout, this
            // throws ClassCastException before the remaining lookups run.
            DialogXBaseRelativeLayout dialogXLayout = (DialogXBaseRelativeLayout) rootView;

            id = R.id.btn_selectNegative;
            TextView btnSelectNegative = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSelectNegative == null) {
                break missingId;
            }

            id = R.id.btn_selectOther;
            TextView btnSelectOther = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSelectOther == null) {
                break missingId;
            }

            id = R.id.btn_selectPositive;
            TextView btnSelectPositive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSelectPositive == null) {
                break missingId;
            }

            id = R.id.img_tab;
            ImageView imgTab = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgTab == null) {
                break missingId;
            }

            id = R.id.scrollView;
            DialogScrollView scrollView = (DialogScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.space_other_button;
            Space spaceOtherButton = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spaceOtherButton == null) {
                break missingId;
            }

            id = R.id.txt_dialog_tip;
            TextView txtDialogTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDialogTip == null) {
                break missingId;
            }

            id = R.id.txt_dialog_title;
            TextView txtDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDialogTitle == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; rootView is cast again for the
            // typed root field.
            return new DialogxBottomMaterialDarkBinding((DialogXBaseRelativeLayout) rootView, background,
                    boxBkg, boxBody, boxButton, boxContent, boxCustom, boxList, dialogXLayout,
                    btnSelectNegative, btnSelectOther, btnSelectPositive, imgTab, scrollView,
                    spaceOtherButton, txtDialogTip, txtDialogTitle);
        }
        // id still holds the last id assigned, which is the one whose lookup returned null;
        // getResourceName turns it into a full name, so a missing title gives a message ending in
        // id/txt_dialog_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
