/*
 * Holds the activity_audio_format screen's root LinearLayout, its export TextView and its format
 * GridView as final fields. inflate builds the view and defers to bind, which finds both children
 * by ID and throws when either is missing. Any instance returned therefore always has non-null
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view Binding object class for the layout activity_audio_format.xml.
 */
public final class AudioFormatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Inflates a new instance of this class using the specified LayoutInflater.
     * @param inflater The LayoutInflater used to inflate the instance.
     * @return A new instance of the AudioFormatBinding class.
     */
    @NonNull
    public static AudioFormatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of this class using the specified LayoutInflater.
     * @param inflater The LayoutInflater used to inflate the instance.
     * @param parent The root
     * @param attachToParent Whether this layout should be attached to the root.
     * @return A new instance of the AudioFormatBinding class.
     */
    @NonNull
    public static AudioFormatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_audio_format, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * exportText is bound to R.id.export and formatGrid to R.id.format_gridview.
     */
    @NonNull
    public final TextView exportText;
    @NonNull
    public final GridView formatGrid;

    private AudioFormatBinding(@NonNull LinearLayout rootView, @NonNull TextView export,
        @NonNull GridView formatGridview) {
        root = rootView;
        exportText = export;
        formatGrid = formatGridview;
    }

    /**
     * @return The root view of this binding, as defined in the root layout file.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received as rootView.
        return root;
    }

    @NonNull
    public static AudioFormatBinding bind(@NonNull View rootView) {
        int id;
        // If R.id.export is found but R.id.format_gridview is not, the break leaves id at
        // R.id.format_gridview, and that is the name put in the exception.
        missingId: {
            id = R.id.export;
            TextView export = ViewBindings.findChildViewById(rootView, id);
            if (export == null) break missingId;
            id = R.id.format_gridview;
            GridView formatGridview = ViewBindings.findChildViewById(rootView, id);
            if (formatGridview == null) break missingId;

            return new AudioFormatBinding((LinearLayout) rootView, export, formatGridview);

        }
        // getResourceName turns the integer ID into its package:type/entry form so the message is
        // readable. A NullPointerException is thrown instead of returning null, keeping the
        // @NonNull contract of bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
