/*
 * Binds the dialog_video_bg_setting layout, a ConstraintLayout holding a title, a close icon, save
 * text, a preview image, a switch, two RecyclerViews, a settings RelativeLayout, a divider view
 * and a constraint Group. inflate builds the view tree, and bind resolves all ten children by id
 * before the private constructor stores them, so an instance exists only when every view was
 * found. A ConstraintLayout Group applies its visibility to the widgets it references, so
 * groupVideoBg can show or hide several of these views in one call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.xzsq.R;
import com.xh.xzsq.widget.SwitchButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogVideoBgSettingBinding implements ViewBinding {
    @NonNull
    public final Group groupVideoBg;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final ImageView ivPreViewPic;
    @NonNull
    public final SwitchButton mSwitchIv;
    @NonNull
    public final RelativeLayout rlVideoBgSet;
    @NonNull
    public final RecyclerView rvRadio;
    @NonNull
    public final RecyclerView rvVideoBg;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewLine;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static DialogVideoBgSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * A given parent only supplies layout params, because attach is false. The root is added to it
     * by addView only when z is true, which needs a non-null viewGroup.
     */
    @NonNull
    public static DialogVideoBgSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_video_bg_setting, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The root comes first, then the children in the same order as the fields are declared. bind
     * is the only caller.
     */
    private DialogVideoBgSettingBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Group group, @NonNull AppCompatImageView appCompatImageView, @NonNull ImageView imageView, @NonNull SwitchButton switchButton, @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull View view) {
        this.rootView = constraintLayout;
        this.groupVideoBg = group;
        this.ivClose = appCompatImageView;
        this.ivPreViewPic = imageView;
        this.mSwitchIv = switchButton;
        this.rlVideoBgSet = relativeLayout;
        this.rvRadio = recyclerView;
        this.rvVideoBg = recyclerView2;
        this.tvSave = textView;
        this.tvTitle = textView2;
        this.viewLine = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Ten lookups run one after another, each guarded by the null check before it, so only the
     * first absent id is reported. For example, a layout missing ivClose fails there even if
     * tv_save is also missing, and groupVideobg is checked before all others. viewLine is kept as
     * a plain View with no cast, so any widget with that id is accepted. Every other child, and
     * the root, is cast and throws ClassCastException if its type in the layout differs.
     */
    @NonNull
    public static DialogVideoBgSettingBinding bind(@NonNull View view) {
        // i holds the id being looked up so a missing view can be reported by name
        int i = R.id.groupVideobg;
        Group group = (Group) ViewBindings.findChildViewById(view, i);
        if (group != null) {
            i = R.id.ivClose;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = R.id.ivPreViewPic;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.m_switch_iv;
                    SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(view, i);
                    if (switchButton != null) {
                        i = R.id.rlVideoBgSet;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (relativeLayout != null) {
                            i = R.id.rv_radio;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                            if (recyclerView != null) {
                                i = R.id.rvVideoBg;
                                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                if (recyclerView2 != null) {
                                    i = R.id.tv_save;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = R.id.tvTitle;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView2 != null) {
                                            i = R.id.viewLine;
                                            View view2 = ViewBindings.findChildViewById(view, i);
                                            if (view2 != null) {
                                                return new DialogVideoBgSettingBinding((ConstraintLayout) view, group, appCompatImageView, imageView, switchButton, relativeLayout, recyclerView, recyclerView2, textView, textView2, view2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The failure is thrown as a NullPointerException naming the resource, so callers never
        // get a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
