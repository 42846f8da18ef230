/*
 * Collects the views of the dialog_select_dubbing layout: a ViewPager with its SlidingTabLayout,
 * back and close icons, a confirm label, and two SeekBars each paired with a TextView. inflate
 * delegates to bind, which resolves nine children by ID in a fixed order. bind either constructs
 * the binding through the private constructor or throws, naming the first ID it could not find.
 * Callers read the public final fields to reach each view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view Binding object class for the layout dialog_select_dubbing.xml.
 */
public final class SelectDubbingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Inflates a new instance of this class using the specified LayoutInflater.
     * @param inflater The LayoutInflater used to inflate the instance.
     * @return A new instance of the SelectDubbingBinding class.
     */
    @NonNull
    public static SelectDubbingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this class using the specified LayoutInflater.
     * @param inflater The LayoutInflater used to inflate the instance.
     * @param parent The root
     * @param attachToParent Whether this layout should be attached to the root.
     * @return A new instance of the SelectDubbingBinding class.
     */
    @NonNull
    public static SelectDubbingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToParent false means the inflater uses the parent for
        // layout params yet returns the dialog's root LinearLayout, which bind requires.
        View view = inflater.inflate(R.layout.dialog_select_dubbing, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Mapping from layout IDs: dubbingPager is dubbing_viewpager, backIcon is m_back_iv, closeIcon
     * is m_close_iv, slideTab is m_slide_tab and sureText is m_sure_tv.
     */
    @NonNull
    public final ViewPager dubbingPager;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final SlidingTabLayout slideTab;
    @NonNull
    public final TextView sureText;
    /**
     * soundSizeBar is sb_sound_size and speedBar is sb_speed. Their labels, soundSizeText and
     * speedText, come from tv_sound_size and tv_speed.
     */
    @NonNull
    public final SeekBar soundSizeBar;
    @NonNull
    public final SeekBar speedBar;
    @NonNull
    public final TextView soundSizeText;
    @NonNull
    public final TextView speedText;

    /**
     * Parameter order must match the argument order in bind. Several parameters share a type, so a
     * swap would still compile but bind the wrong SeekBar or TextView.
     */
    private SelectDubbingBinding(@NonNull LinearLayout rootView, @NonNull ViewPager dubbingViewpager,
        @NonNull ImageView mBackIv, @NonNull ImageView mCloseIv, @NonNull SlidingTabLayout mSlideTab,
        @NonNull TextView mSureTv, @NonNull SeekBar sbSoundSize, @NonNull SeekBar sbSpeed,
        @NonNull TextView tvSoundSize, @NonNull TextView tvSpeed) {
        root = rootView;
        dubbingPager = dubbingViewpager;
        backIcon = mBackIv;
        closeIcon = mCloseIv;
        slideTab = mSlideTab;
        sureText = mSureTv;
        soundSizeBar = sbSoundSize;
        speedBar = sbSpeed;
        soundSizeText = tvSoundSize;
        speedText = tvSpeed;
    }

    /**
     * @return The root view of this binding, as defined in the root layout file.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectDubbingBinding bind(@NonNull View rootView) {
        int id;
        // Each of the nine lookups overwrites id before searching. If, say, the first six succeed
        // and sb_speed is null, the break jumps past the return with id equal to R.id.sb_speed.
        missingId: {
            id = R.id.dubbing_viewpager;
            ViewPager dubbingViewpager = ViewBindings.findChildViewById(rootView, id);
            if (dubbingViewpager == null) break missingId;
            id = R.id.m_back_iv;
            ImageView mBackIv = ViewBindings.findChildViewById(rootView, id);
            if (mBackIv == null) break missingId;
            id = R.id.m_close_iv;
            ImageView mCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (mCloseIv == null) break missingId;
            id = R.id.m_slide_tab;
            SlidingTabLayout mSlideTab = ViewBindings.findChildViewById(rootView, id);
            if (mSlideTab == null) break missingId;
            id = R.id.m_sure_tv;
            TextView mSureTv = ViewBindings.findChildViewById(rootView, id);
            if (mSureTv == null) break missingId;
            id = R.id.sb_sound_size;
            SeekBar sbSoundSize = ViewBindings.findChildViewById(rootView, id);
            if (sbSoundSize == null) break missingId;
            id = R.id.sb_speed;
            SeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
            if (sbSpeed == null) break missingId;
            id = R.id.tv_sound_size;
            TextView tvSoundSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSoundSize == null) break missingId;
            id = R.id.tv_speed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) break missingId;

            return new SelectDubbingBinding((LinearLayout) rootView, dubbingViewpager, mBackIv, mCloseIv, mSlideTab,
                mSureTv, sbSoundSize, sbSpeed, tvSoundSize, tvSpeed);

        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception reports only that one ID, because later children are never checked once a
        // lookup fails.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
