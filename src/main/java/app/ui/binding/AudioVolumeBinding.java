/*
 * Binds the activity_audio_volume layout: a LinearLayout root holding export and play texts, a
 * seek layout with its SeekBar, and a volume text. inflate creates the tree and passes it to bind,
 * which fetches the five children by ID in order and stops at the first absent one with a
 * NullPointerException naming it. All fields are final and set once in the private constructor, so
 * a binding always refers to one fixed view tree.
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

import com.xh.xzsq.R;

public final class AudioVolumeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView exportText;

    @NonNull
    public final TextView playText;

    @NonNull
    public final LinearLayout seekLayout;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView volumeText;

    @NonNull
    public static AudioVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioVolumeBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred so that bind receives the inflated root, whereas passing true
        // here would return parent instead. When attachToParent is true, a null parent makes
        // addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_audio_volume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private AudioVolumeBinding(@NonNull LinearLayout rootView, @NonNull TextView export,
                               @NonNull TextView play, @NonNull LinearLayout seekLayout,
                               @NonNull SeekBar seekbar, @NonNull TextView volumeTv) {
        this.root = rootView;
        this.exportText = export;
        this.playText = play;
        this.seekLayout = seekLayout;
        this.seekBar = seekbar;
        this.volumeText = volumeTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AudioVolumeBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one is reported.
        int id;
        // The lookup order is export, play, seek_layout, seekbar, volume_tv; when several are
        // missing, the earliest in this order is the one reported.
        missingId: {
            id = R.id.export;
            TextView export = ViewBindings.findChildViewById(rootView, id);
            if (export == null) {
                break missingId;
            }

            id = R.id.play;
            TextView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.seek_layout;
            LinearLayout seekLayout = ViewBindings.findChildViewById(rootView, id);
            if (seekLayout == null) {
                break missingId;
            }

            id = R.id.seekbar;
            SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.volume_tv;
            TextView volumeTv = ViewBindings.findChildViewById(rootView, id);
            if (volumeTv == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose top element is not a
            // LinearLayout throws ClassCastException here.
            return new AudioVolumeBinding((LinearLayout) rootView, export, play, seekLayout,
                    seekbar, volumeTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
