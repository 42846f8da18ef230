/*
 * Binds the activity_speed layout, holding its RelativeLayout root, an ok text and a ScaleView.
 * inflate builds the tree and forwards it to bind. bind resolves ok and then speed by ID, and
 * either constructs the binding or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.ScaleView;
import com.xh.xzsq.R;

public final class SpeedBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView okText;

    @NonNull
    public final ScaleView speedView;

    @NonNull
    public static SpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // The layout is inflated detached so that the returned view is the layout root that bind
        // casts. Attaching follows only when requested, and then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private SpeedBinding(@NonNull RelativeLayout rootView, @NonNull TextView ok, @NonNull ScaleView speed) {
        this.root = rootView;
        this.okText = ok;
        this.speedView = speed;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpeedBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one is reported.
        int id;
        // If ok is missing, the error names ok even when speed is missing too, because id is
        // reassigned only after ok is found.
        missingId: {
            id = R.id.ok;
            TextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.speed;
            ScaleView speed = ViewBindings.findChildViewById(rootView, id);
            if (speed == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here instead of the
            // missing-view error.
            return new SpeedBinding((RelativeLayout) rootView, ok, speed);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
