/*
 * Wraps the activity_feedback layout, a LinearLayout root containing five TextViews, two
 * EditTexts, an ImageView and a GridViewForScrollView, in an object with one public final field
 * per child. Every path follows the same route: inflate creates the tree without letting the
 * inflater attach it, optionally adds it to the parent, and calls bind. bind checks the nine
 * children in a fixed order and either returns a complete binding or throws, so no field is ever
 * null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.R;

public final class ActivityFeedbackBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstTag;

    @NonNull
    public final TextView mCommitTv;

    @NonNull
    public final TextView mContentTv;

    @NonNull
    public final EditText mFeedbackEt;

    @NonNull
    public final EditText mMobileEt;

    @NonNull
    public final GridViewForScrollView mPicGv;

    @NonNull
    public final ImageView mPicIv;

    @NonNull
    public final TextView secondTag;

    @NonNull
    public final TextView thirdTag;

    /**
     * Parameters are ordered alphabetically by id, the same order in which bind checks them.
     */
    private ActivityFeedbackBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView firstTag,
        @NonNull TextView mCommitTv,
        @NonNull TextView mContentTv,
        @NonNull EditText mFeedbackEt,
        @NonNull EditText mMobileEt,
        @NonNull GridViewForScrollView mPicGv,
        @NonNull ImageView mPicIv,
        @NonNull TextView secondTag,
        @NonNull TextView thirdTag
    ) {
        this.rootView = rootView;
        this.firstTag = firstTag;
        this.mCommitTv = mCommitTv;
        this.mContentTv = mContentTv;
        this.mFeedbackEt = mFeedbackEt;
        this.mMobileEt = mMobileEt;
        this.mPicGv = mPicGv;
        this.mPicIv = mPicIv;
        this.secondTag = secondTag;
        this.thirdTag = thirdTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for callers without a container; the tree is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // Passing parent but false for attach lets parent supply layout params while the return
        // value stays the layout's own root, which bind needs for its LinearLayout cast. When
        // attachToParent is true, the addView below requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Look up each child in turn; the first missing one is reported by its id.
        int id;
        // The first missing child ends the search: if m_feedback_et and third_tag were both
        // absent, the message would name m_feedback_et, since it is checked fourth and third_tag
        // ninth.
        missingId: {
            id = R.id.first_tag;
            TextView firstTag = ViewBindings.findChildViewById(rootView, id);
            if (firstTag == null) {
                break missingId;
            }

            id = R.id.m_commit_tv;
            TextView mCommitTv = ViewBindings.findChildViewById(rootView, id);
            if (mCommitTv == null) {
                break missingId;
            }

            id = R.id.m_content_tv;
            TextView mContentTv = ViewBindings.findChildViewById(rootView, id);
            if (mContentTv == null) {
                break missingId;
            }

            id = R.id.m_feedback_et;
            // Typed as EditText, so a view with this id but of another class fails with
            // ClassCastException rather than the missing-view error.
            EditText mFeedbackEt = ViewBindings.findChildViewById(rootView, id);
            if (mFeedbackEt == null) {
                break missingId;
            }

            id = R.id.m_mobile_et;
            EditText mMobileEt = ViewBindings.findChildViewById(rootView, id);
            if (mMobileEt == null) {
                break missingId;
            }

            id = R.id.m_pic_gv;
            GridViewForScrollView mPicGv = ViewBindings.findChildViewById(rootView, id);
            if (mPicGv == null) {
                break missingId;
            }

            id = R.id.m_pic_iv;
            ImageView mPicIv = ViewBindings.findChildViewById(rootView, id);
            if (mPicIv == null) {
                break missingId;
            }

            id = R.id.second_tag;
            TextView secondTag = ViewBindings.findChildViewById(rootView, id);
            if (secondTag == null) {
                break missingId;
            }

            id = R.id.third_tag;
            TextView thirdTag = ViewBindings.findChildViewById(rootView, id);
            if (thirdTag == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; rootView itself is cast, so a root
            // that is not a LinearLayout throws here.
            return new ActivityFeedbackBinding((LinearLayout) rootView, firstTag, mCommitTv,
                mContentTv, mFeedbackEt, mMobileEt, mPicGv, mPicIv, secondTag, thirdTag);
        }
        // id still holds the value set just before the failed lookup, so the resource name matches
        // the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
