/*
 * Holds typed references to the dialog_notice layout: three icons, a container with its text, and
 * a tip text under a RelativeLayout root. Callers either inflate the layout through an inflate
 * overload or pass an existing view to bind. Either way, bind checks all six children by ID in a
 * fixed order and produces a binding only when every one is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class NoticeDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView noticeIcon;

    @NonNull
    public final ImageView speakIcon;

    @NonNull
    public final LinearLayout sureLayout;

    @NonNull
    public final TextView sureText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root rather than the
        // parent. Passing true would hand parent to bind and break the RelativeLayout cast there.
        View root = inflater.inflate(R.layout.dialog_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private NoticeDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mCloseIv,
                                @NonNull ImageView mNoticeIv, @NonNull ImageView mSpeakIv,
                                @NonNull LinearLayout mSureLl, @NonNull TextView mSureTv,
                                @NonNull TextView mTipTv) {
        this.root = rootView;
        this.closeIcon = mCloseIv;
        this.noticeIcon = mNoticeIv;
        this.speakIcon = mSpeakIv;
        this.sureLayout = mSureLl;
        this.sureText = mSureTv;
        this.tipText = mTipTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static NoticeDialogBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one is reported.
        int id;
        // Each failed lookup leaves id set to that view's ID and jumps straight out of the block,
        // skipping the constructor call, so no partial binding is ever built.
        missingId: {
            id = R.id.m_close_iv;
            ImageView mCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (mCloseIv == null) {
                break missingId;
            }

            id = R.id.m_notice_iv;
            ImageView mNoticeIv = ViewBindings.findChildViewById(rootView, id);
            if (mNoticeIv == null) {
                break missingId;
            }

            id = R.id.m_speak_iv;
            ImageView mSpeakIv = ViewBindings.findChildViewById(rootView, id);
            if (mSpeakIv == null) {
                break missingId;
            }

            id = R.id.m_sure_ll;
            LinearLayout mSureLl = ViewBindings.findChildViewById(rootView, id);
            if (mSureLl == null) {
                break missingId;
            }

            id = R.id.m_sure_tv;
            TextView mSureTv = ViewBindings.findChildViewById(rootView, id);
            if (mSureTv == null) {
                break missingId;
            }

            id = R.id.m_tip_tv;
            TextView mTipTv = ViewBindings.findChildViewById(rootView, id);
            if (mTipTv == null) {
                break missingId;
            }

            // This is reached only after all six lookups succeed. The lookups do not check the
            // root's type, so a root other than RelativeLayout throws ClassCastException here.
            return new NoticeDialogBinding((RelativeLayout) rootView, mCloseIv, mNoticeIv,
                    mSpeakIv, mSureLl, mSureTv, mTipTv);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so a missing
        // m_tip_tv, for example, is reported by its full resource name rather than as a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
