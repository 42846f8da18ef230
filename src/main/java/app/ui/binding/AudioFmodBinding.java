/*
 * Holds typed references to the three views of the activity_audio_fmod layout, a GridView and two
 * TextViews under a LinearLayout root. inflate creates the tree, and bind resolves the children by
 * id. The binding is built only when all three exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class AudioFmodBinding implements ViewBinding {
@NonNull
private final LinearLayout root;

@NonNull
public final TextView exportTv;

@NonNull
public final GridView formatGridview;

@NonNull
public final TextView playTv;

private AudioFmodBinding(@NonNull LinearLayout rootView, @NonNull TextView exportTv,
    @NonNull GridView formatGridview, @NonNull TextView playTv) {
  this.root = rootView;
  this.exportTv = exportTv;
  this.formatGridview = formatGridview;
  this.playTv = playTv;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return root;
}

@NonNull
public static AudioFmodBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static AudioFmodBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent supplies layout params without attaching. A true attachToParent with a null parent
  // throws at addView.
  View root = inflater.inflate(R.layout.activity_audio_fmod, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static AudioFmodBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first view that could not be found.
  int id;
  missingId: {
    // The ids export and play differ from the field names exportTv and playTv, so a change to a
    // layout id must be made on these lines, not on the fields.
    id = R.id.export;
    TextView exportTv = ViewBindings.findChildViewById(rootView, id);
    if (exportTv == null) {
      break missingId;
    }

    id = R.id.format_gridview;
    GridView formatGridview = ViewBindings.findChildViewById(rootView, id);
    if (formatGridview == null) {
      break missingId;
    }

    id = R.id.play;
    TextView playTv = ViewBindings.findChildViewById(rootView, id);
    if (playTv == null) {
      break missingId;
    }

    // The root must be a LinearLayout; any other type throws ClassCastException, even after all
    // three lookups succeed.
    return new AudioFmodBinding((LinearLayout) rootView, exportTv, formatGridview, playTv);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
