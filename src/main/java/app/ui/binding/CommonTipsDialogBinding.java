/*
 * Turns the dialog_common_tips layout into a set of typed references. inflate creates the views,
 * bind finds the twelve required children by id, and the private constructor stores them once
 * every lookup has succeeded. A lookup that yields null ends bind with a NullPointerException
 * naming that id, so a layout lacking any of these children cannot produce a binding. The root
 * LinearLayout is kept privately and returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xh.xzsq.R;

/**
 * View binding for dialog_common_tips. Exposes cancelButton,
 * dialogContent, leftLine, leftLineClick, lineProgress, roundProgress,
 * progressTxt, leftTv, rightTv, titleTv, titleSpace, and
 * indeterminateProgress.
 */
public final class CommonTipsDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from id cancelBtn and typed as LinearLayout, so only layout and View methods are
     * available on it, not those of a Button.
     */
    @NonNull
    public final LinearLayout cancelButton;

    @NonNull
    public final TextView dialogContent;

    @NonNull
    public final ImageView leftLine;

    @NonNull
    public final ImageView leftLineClick;

    @NonNull
    public final ProgressBar lineProgress;

    @NonNull
    public final ProgressBar roundProgress;

    @NonNull
    public final TextView progressTxt;

    @NonNull
    public final TextView leftTv;

    /**
     * Bound from the id spelled dialog_common_tv_rigth; the field name differs from that spelling,
     * so searches of the layout need the id form.
     */
    @NonNull
    public final TextView rightTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Typed as plain View, so bind stores whatever view carries dialog_common_view_title_space
     * without any cast.
     */
    @NonNull
    public final View titleSpace;

    /**
     * A third, separate ProgressBar from id indeterminate_progress; all three progress views must
     * exist for bind to succeed.
     */
    @NonNull
    public final ProgressBar indeterminateProgress;

    @NonNull
    public static CommonTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: the root is not attached and gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonTipsDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attach false, so the returned view is the dialog root even when a
        // parent is given; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_common_tips, parent, false);
        // A true flag needs a non-null parent, otherwise addView is called on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are checked in a fixed order and the first null one is reported; if both
     * dialog_common_content and indeterminate_progress are absent, the message names
     * dialog_common_content.
     */
    @NonNull
    public static CommonTipsDialogBinding bind(@NonNull View rootView) {
        int id;
        // On a missing child view, id still holds that view's id for the error message.
        missing:
        {
            id = R.id.cancelBtn;
            LinearLayout cancelButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missing;
            }
            id = R.id.dialog_common_content;
            TextView dialogContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogContent == null) {
                break missing;
            }
            id = R.id.dialog_common_iv_left_line;
            ImageView leftLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftLine == null) {
                break missing;
            }
            id = R.id.dialog_common_iv_left_line_click;
            ImageView leftLineClick = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftLineClick == null) {
                break missing;
            }
            id = R.id.dialog_common_progress_line;
            ProgressBar lineProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (lineProgress == null) {
                break missing;
            }
            id = R.id.dialog_common_progress_round;
            ProgressBar roundProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (roundProgress == null) {
                break missing;
            }
            id = R.id.dialog_common_progress_txt;
            TextView progressTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (progressTxt == null) {
                break missing;
            }
            id = R.id.dialog_common_tv_left;
            TextView leftTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (leftTv == null) {
                break missing;
            }
            id = R.id.dialog_common_tv_rigth;
            TextView rightTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rightTv == null) {
                break missing;
            }
            id = R.id.dialog_common_tv_title;
            TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missing;
            }
            id = R.id.dialog_common_view_title_space;
            View titleSpace = ViewBindings.findChildViewById(rootView, id);
            if (titleSpace == null) {
                break missing;
            }
            id = R.id.indeterminate_progress;
            ProgressBar indeterminateProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (indeterminateProgress == null) {
                break missing;
            }

            // The root is cast only after every child is found, so a missing child is reported
            // before a root of the wrong class would throw ClassCastException.
            return new CommonTipsDialogBinding((android.widget.LinearLayout) rootView,
                    cancelButton, dialogContent, leftLine, leftLineClick,
                    lineProgress, roundProgress, progressTxt, leftTv, rightTv,
                    titleTv, titleSpace, indeterminateProgress);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Private so instances come only from bind; arguments are matched by position, so the order in
     * bind must follow this list.
     */
    private CommonTipsDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cancelBtn,
            @NonNull TextView dialogCommonContent,
            @NonNull ImageView dialogCommonIvLeftLine,
            @NonNull ImageView dialogCommonIvLeftLineClick,
            @NonNull ProgressBar dialogCommonProgressLine,
            @NonNull ProgressBar dialogCommonProgressRound,
            @NonNull TextView dialogCommonProgressTxt,
            @NonNull TextView dialogCommonTvLeft,
            @NonNull TextView dialogCommonTvRigth,
            @NonNull TextView dialogCommonTvTitle,
            @NonNull View dialogCommonViewTitleSpace,
            @NonNull ProgressBar indeterminateProgress) {
        this.rootView = rootView;
        this.cancelButton = cancelBtn;
        this.dialogContent = dialogCommonContent;
        this.leftLine = dialogCommonIvLeftLine;
        this.leftLineClick = dialogCommonIvLeftLineClick;
        this.lineProgress = dialogCommonProgressLine;
        this.roundProgress = dialogCommonProgressRound;
        this.progressTxt = dialogCommonProgressTxt;
        this.leftTv = dialogCommonTvLeft;
        this.rightTv = dialogCommonTvRigth;
        this.titleTv = dialogCommonTvTitle;
        this.titleSpace = dialogCommonViewTitleSpace;
        this.indeterminateProgress = indeterminateProgress;
    }

    /**
     * Returns the same LinearLayout passed in as rootView, typed so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
