/*
 * Wraps the inflated music-selection dialog layout and gives typed references to its twelve child
 * views and its root LinearLayout. Both inflate overloads end in bind, which looks up each view by
 * id in a fixed order inside a labelled block. The first lookup that returns null breaks out of
 * the block and throws with that id's resource name, so a binding object exists only when every
 * view was found. All fields are final and are set once in the private constructor, so callers can
 * read them but never replace them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.SwitchButton;

public final class SelectMusicDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ViewPager dubbingViewPager;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final SlidingTabLayout slidingTabLayout;

    @NonNull
    public final TextView sureText;

    @NonNull
    public final SwitchButton soundSwitch;

    @NonNull
    public final RelativeLayout musicSetLayout;

    @NonNull
    public final SeekBar soundSizeSeekBar;

    @NonNull
    public final SeekBar speedSeekBar;

    @NonNull
    public final TextView soundSizeText;

    @NonNull
    public final TextView speedText;

    @NonNull
    public static SelectMusicDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout params from a container and
        // stays detached until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectMusicDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so inflate returns this layout's own root and not the
        // parent. Passing the parent still lets the inflater build the root's layout params from
        // it.
        View root = inflater.inflate(R.layout.dialog_select_music, parent, false);
        // Attaching happens by hand after inflation, so a true flag needs a non-null parent even
        // though the parameter is marked Nullable.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Parameters follow the order of the lookups in bind. The constructor only stores them and
     * checks nothing, so it is reached only after bind has found every view.
     */
    private SelectMusicDialogBinding(@NonNull LinearLayout rootView1,
            @NonNull FrameLayout contentFl,
            @NonNull ViewPager dubbingViewpager,
            @NonNull ImageView mBackIv,
            @NonNull ImageView mCloseIv,
            @NonNull SlidingTabLayout mSlideTab,
            @NonNull TextView mSureTv, @NonNull SwitchButton mSwitchIv,
            @NonNull RelativeLayout rlMusiceSet, @NonNull SeekBar sbSoundSize,
            @NonNull SeekBar sbSpeed, @NonNull TextView tvSoundSize,
            @NonNull TextView tvSpeed) {
        this.rootView = rootView1;
        this.contentFrame = contentFl;
        this.dubbingViewPager = dubbingViewpager;
        this.backButton = mBackIv;
        this.closeButton = mCloseIv;
        this.slidingTabLayout = mSlideTab;
        this.sureText = mSureTv;
        this.soundSwitch = mSwitchIv;
        this.musicSetLayout = rlMusiceSet;
        this.soundSizeSeekBar = sbSoundSize;
        this.speedSeekBar = sbSpeed;
        this.soundSizeText = tvSoundSize;
        this.speedText = tvSpeed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectMusicDialogBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so the error names the first missing one.
        int id;
        missingId: {
            id = R.id.content_fl;
            // findChildViewById searches the descendants of rootView for the id and returns null
            // when none matches, which is the signal to stop.
            FrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
            if (contentFl == null) {
                break missingId;
            }

            id = R.id.dubbing_viewpager;
            ViewPager dubbingViewpager = ViewBindings.findChildViewById(rootView, id);
            if (dubbingViewpager == null) {
                break missingId;
            }

            id = R.id.m_back_iv;
            ImageView mBackIv = ViewBindings.findChildViewById(rootView, id);
            if (mBackIv == null) {
                break missingId;
            }

            id = R.id.m_close_iv;
            ImageView mCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (mCloseIv == null) {
                break missingId;
            }

            id = R.id.m_slide_tab;
            SlidingTabLayout mSlideTab = ViewBindings.findChildViewById(rootView, id);
            if (mSlideTab == null) {
                break missingId;
            }

            id = R.id.m_sure_tv;
            TextView mSureTv = ViewBindings.findChildViewById(rootView, id);
            if (mSureTv == null) {
                break missingId;
            }

            id = R.id.m_switch_iv;
            SwitchButton mSwitchIv = ViewBindings.findChildViewById(rootView, id);
            if (mSwitchIv == null) {
                break missingId;
            }

            id = R.id.rlMusiceSet;
            RelativeLayout rlMusiceSet = ViewBindings.findChildViewById(rootView, id);
            if (rlMusiceSet == null) {
                break missingId;
            }

            id = R.id.sb_sound_size;
            SeekBar sbSoundSize = ViewBindings.findChildViewById(rootView, id);
            if (sbSoundSize == null) {
                break missingId;
            }

            id = R.id.sb_speed;
            SeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
            if (sbSpeed == null) {
                break missingId;
            }

            id = R.id.tv_sound_size;
            TextView tvSoundSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSoundSize == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            return new SelectMusicDialogBinding((LinearLayout) rootView, contentFl, dubbingViewpager, mBackIv,
                    mCloseIv, mSlideTab, mSureTv, mSwitchIv, rlMusiceSet, sbSoundSize, sbSpeed, tvSoundSize,
                    tvSpeed);
        }
        // This line is reached only through a break, so id is the one whose lookup failed. For
        // example, a failure at the sb_speed step names sb_speed, not any of the ten ids found
        // before it. getResourceName turns the int into a readable package:type/name string for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
