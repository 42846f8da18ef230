/*
 * Binds the activity_audio_channel layout, whose LinearLayout root holds two SeekBars, four
 * TextViews, a GridViewForScrollView and a nested LinearLayout, to public final fields. inflate
 * creates the view tree and delegates to bind, and bind can also wrap a tree inflated elsewhere.
 * An instance exists only after bind has located all eight children, so callers reading the fields
 * need no null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.R;

public final class ActivityAudioChannelBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SeekBar bitrateSeekbar;

    @NonNull
    public final TextView bitrateTv;

    @NonNull
    public final TextView export;

    @NonNull
    public final GridViewForScrollView formatGridview;

    @NonNull
    public final TextView play;

    @NonNull
    public final SeekBar sampleSeekbar;

    @NonNull
    public final LinearLayout seekLayout;

    @NonNull
    public final TextView volumeTv;

    /**
     * Only bind calls this, after verifying every argument; the root passed in is the same view
     * bind received.
     */
    private ActivityAudioChannelBinding(
        @NonNull LinearLayout rootView,
        @NonNull SeekBar bitrateSeekbar,
        @NonNull TextView bitrateTv,
        @NonNull TextView export,
        @NonNull GridViewForScrollView formatGridview,
        @NonNull TextView play,
        @NonNull SeekBar sampleSeekbar,
        @NonNull LinearLayout seekLayout,
        @NonNull TextView volumeTv
    ) {
        this.rootView = rootView;
        this.bitrateSeekbar = bitrateSeekbar;
        this.bitrateTv = bitrateTv;
        this.export = export;
        this.formatGridview = formatGridview;
        this.play = play;
        this.sampleSeekbar = sampleSeekbar;
        this.seekLayout = seekLayout;
        this.volumeTv = volumeTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAudioChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout_ attributes declared on the root are not turned into layout
        // params, and the returned tree is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioChannelBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.activity_audio_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAudioChannelBinding bind(@NonNull View rootView) {
        // Look up each child in turn; the first missing one is reported by its id.
        int id;
        // Each failed lookup breaks out of this labeled block past the return, leaving id set to
        // the id that failed. If both bitrate_seekbar and volume_tv were absent, only
        // bitrate_seekbar would be reported, because it is checked first.
        missingId: {
            id = R.id.bitrate_seekbar;
            SeekBar bitrateSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (bitrateSeekbar == null) {
                break missingId;
            }

            id = R.id.bitrate_tv;
            TextView bitrateTv = ViewBindings.findChildViewById(rootView, id);
            if (bitrateTv == null) {
                break missingId;
            }

            id = R.id.export;
            TextView export = ViewBindings.findChildViewById(rootView, id);
            if (export == null) {
                break missingId;
            }

            id = R.id.format_gridview;
            // findChildViewById looks only below rootView and returns null when nothing matches; a
            // match of a different class throws ClassCastException at this assignment instead of
            // being treated as missing.
            GridViewForScrollView formatGridview = ViewBindings.findChildViewById(rootView, id);
            if (formatGridview == null) {
                break missingId;
            }

            id = R.id.play;
            TextView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.sample_seekbar;
            SeekBar sampleSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (sampleSeekbar == null) {
                break missingId;
            }

            id = R.id.seek_layout;
            LinearLayout seekLayout = ViewBindings.findChildViewById(rootView, id);
            if (seekLayout == null) {
                break missingId;
            }

            id = R.id.volume_tv;
            TextView volumeTv = ViewBindings.findChildViewById(rootView, id);
            if (volumeTv == null) {
                break missingId;
            }

            return new ActivityAudioChannelBinding((LinearLayout) rootView, bitrateSeekbar,
                bitrateTv, export, formatGridview, play, sampleSeekbar, seekLayout, volumeTv);
        }
        // getResourceName gives the package:id/name form, so a missing seek_layout yields a
        // message ending in :id/seek_layout with the package name in front.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps bind's @NonNull return true: a partially bound object is never handed
        // out.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
