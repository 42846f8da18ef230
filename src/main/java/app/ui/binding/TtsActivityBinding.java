/*
 * Resolves every required child of the activity_tts layout once and keeps them in final public
 * fields, so callers reach each widget without searching the view tree again. Both inflate
 * overloads inflate the layout and hand the new root to bind. bind looks up each id in a fixed
 * order and either builds the binding through the private constructor or throws for the first id
 * it cannot find. The root LinearLayout is reachable both through getRoot and through the public
 * rootContainer field, which hold the same object. No field is reassigned after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xh.baseutils.widget.CircleImageView;
import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.DelayTimeView;

/**
 * View binding for activity_tts.
 */
public final class TtsActivityBinding implements ViewBinding {

    /**
     * Holds the inflated root for getRoot; bind passes the same LinearLayout here and into
     * rootContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView anchorName;

    /**
     * Bound from id content, not from an id matching the field name.
     */
    @NonNull
    public final EditText contentInput;

    @NonNull
    public final RelativeLayout delayLayout;

    @NonNull
    public final LinearLayout delayPanel;

    @NonNull
    public final TextView composeTv;

    @NonNull
    public final TextView deleteTv;

    @NonNull
    public final LinearLayout exampleLayout;

    @NonNull
    public final TextView exampleTv;

    @NonNull
    public final TextView insertTv;

    @NonNull
    public final TextView progressTv;

    @NonNull
    public final GradientView tagTv;

    /**
     * Bound from id pause and typed as DelayTimeView, so the view under that id must be that class
     * or the cast in bind fails.
     */
    @NonNull
    public final DelayTimeView pauseView;

    @NonNull
    public final TextView playButton;

    /**
     * Not looked up by id: it is the root view itself, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final TextView speedTv;

    @NonNull
    public final TextView textSizeTv;

    @NonNull
    public final CircleImageView ttsAnchorIcon;

    /**
     * Bound from id tts_music; ttsSpeedLayout below likewise comes from tts_speed, and textSizeTv
     * from text_size.
     */
    @NonNull
    public final LinearLayout ttsMusicLayout;

    @NonNull
    public final TextView ttsMusicName;

    @NonNull
    public final LinearLayout ttsPanel;

    @NonNull
    public final TextView ttsPlayBtn;

    @NonNull
    public final LinearLayout ttsSpeedLayout;

    /**
     * Equivalent to passing a null parent and false, so the root gets no layout params from a
     * container and is attached nowhere.
     */
    @NonNull
    public static TtsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is still handed to LayoutInflater with attach false, which lets it build layout
     * params for the root from that parent; attaching is done separately so the method always
     * returns the inflated view rather than the parent.
     */
    @NonNull
    public static TtsActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tts, parent, false);
        // With attachToParent true the parent must be non-null, otherwise addView is invoked on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root has already been added, so a missing child still throws even
        // though the parent now holds the root.
        return bind(root);
    }

    /**
     * Only the first id that comes back null is reported, because the labeled block is left at
     * once; for example, if both content and pause are absent, the message names content. A view
     * found under an id but of another class throws ClassCastException at its cast instead of
     * reaching the null check.
     */
    @NonNull
    public static TtsActivityBinding bind(@NonNull View rootView) {
        int id;
        // On a missing child view, id still holds that view's id for the error message.
        missing:
        {
            id = R.id.anchor_name;
            TextView anchorName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (anchorName == null) {
                break missing;
            }
            id = R.id.content;
            EditText contentInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (contentInput == null) {
                break missing;
            }
            id = R.id.delay_layout;
            RelativeLayout delayLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (delayLayout == null) {
                break missing;
            }
            id = R.id.delay_panel;
            LinearLayout delayPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (delayPanel == null) {
                break missing;
            }
            id = R.id.m_compose_tv;
            TextView composeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (composeTv == null) {
                break missing;
            }
            id = R.id.m_delete_tv;
            TextView deleteTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteTv == null) {
                break missing;
            }
            id = R.id.m_example_ll;
            LinearLayout exampleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (exampleLayout == null) {
                break missing;
            }
            id = R.id.m_example_tv;
            TextView exampleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (exampleTv == null) {
                break missing;
            }
            id = R.id.m_insert_tv;
            TextView insertTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (insertTv == null) {
                break missing;
            }
            id = R.id.m_progress_tv;
            TextView progressTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (progressTv == null) {
                break missing;
            }
            id = R.id.m_tag_tv;
            GradientView tagTv = (GradientView) ViewBindings.findChildViewById(rootView, id);
            if (tagTv == null) {
                break missing;
            }
            id = R.id.pause;
            DelayTimeView pauseView = (DelayTimeView) ViewBindings.findChildViewById(rootView, id);
            if (pauseView == null) {
                break missing;
            }
            id = R.id.play_btn;
            TextView playButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missing;
            }
            // The root is cast, not searched for; a root that is not a LinearLayout throws
            // ClassCastException here, and since this comes after the play_btn check, any missing
            // earlier child is reported first.
            LinearLayout rootContainer = (LinearLayout) rootView;
            id = R.id.speed_tv;
            TextView speedTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (speedTv == null) {
                break missing;
            }
            id = R.id.text_size;
            TextView textSizeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSizeTv == null) {
                break missing;
            }
            id = R.id.tts_anchor_icon;
            CircleImageView ttsAnchorIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ttsAnchorIcon == null) {
                break missing;
            }
            id = R.id.tts_music;
            LinearLayout ttsMusicLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ttsMusicLayout == null) {
                break missing;
            }
            id = R.id.tts_music_name;
            TextView ttsMusicName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ttsMusicName == null) {
                break missing;
            }
            id = R.id.tts_panel;
            LinearLayout ttsPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ttsPanel == null) {
                break missing;
            }
            id = R.id.tts_play_btn;
            TextView ttsPlayBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ttsPlayBtn == null) {
                break missing;
            }
            id = R.id.tts_speed;
            LinearLayout ttsSpeedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ttsSpeedLayout == null) {
                break missing;
            }

            // rootContainer is passed twice, once as the private root behind getRoot and once for
            // the public rootContainer field, so the arguments must stay in the constructor's
            // order.
            return new TtsActivityBinding(
                    rootContainer, anchorName, contentInput, delayLayout, delayPanel, composeTv,
                    deleteTv, exampleLayout, exampleTv, insertTv, progressTv, tagTv, pauseView,
                    playButton, rootContainer, speedTv, textSizeTv, ttsAnchorIcon, ttsMusicLayout,
                    ttsMusicName, ttsPanel, ttsPlayBtn, ttsSpeedLayout);
        }
        // Reached only by break missing; getResourceName gives the package:type/entry form of the
        // id, which makes the message readable.
        String resourceName = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so it propagates out of both inflate overloads without a
        // throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Private so that bind is the only way to create an instance, after it has checked each
     * argument for null. Parameters are matched by position; their names follow the ids while the
     * fields use other names, e.g. mExampleLl feeds exampleLayout.
     */
    private TtsActivityBinding(@NonNull LinearLayout rootView_,
            @NonNull TextView anchorName,
            @NonNull EditText content,
            @NonNull RelativeLayout delayLayout,
            @NonNull LinearLayout delayPanel,
            @NonNull TextView mComposeTv,
            @NonNull TextView mDeleteTv,
            @NonNull LinearLayout mExampleLl,
            @NonNull TextView mExampleTv,
            @NonNull TextView mInsertTv,
            @NonNull TextView mProgressTv,
            @NonNull GradientView mTagTv,
            @NonNull DelayTimeView pause,
            @NonNull TextView playBtn,
            @NonNull LinearLayout rootView,
            @NonNull TextView speedTv,
            @NonNull TextView textSize,
            @NonNull CircleImageView ttsAnchorIcon,
            @NonNull LinearLayout ttsMusic,
            @NonNull TextView ttsMusicName,
            @NonNull LinearLayout ttsPanel,
            @NonNull TextView ttsPlayBtn,
            @NonNull LinearLayout ttsSpeed) {
        this.rootView = rootView_;
        this.anchorName = anchorName;
        this.contentInput = content;
        this.delayLayout = delayLayout;
        this.delayPanel = delayPanel;
        this.composeTv = mComposeTv;
        this.deleteTv = mDeleteTv;
        this.exampleLayout = mExampleLl;
        this.exampleTv = mExampleTv;
        this.insertTv = mInsertTv;
        this.progressTv = mProgressTv;
        this.tagTv = mTagTv;
        this.pauseView = pause;
        this.playButton = playBtn;
        this.rootContainer = rootView;
        this.speedTv = speedTv;
        this.textSizeTv = textSize;
        this.ttsAnchorIcon = ttsAnchorIcon;
        this.ttsMusicLayout = ttsMusic;
        this.ttsMusicName = ttsMusicName;
        this.ttsPanel = ttsPanel;
        this.ttsPlayBtn = ttsPlayBtn;
        this.ttsSpeedLayout = ttsSpeed;
    }

    /**
     * The covariant LinearLayout return type lets callers use the root's layout methods without a
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
