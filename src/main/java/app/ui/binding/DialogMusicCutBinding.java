/*
 * Holds typed references to the views of the dialog_music_cut layout, including a SeekBar, a
 * BlueCutView and four TextViews under a RelativeLayout root. inflate builds the tree, and bind
 * finds ten children by id in a fixed order. bind then adds the root itself as rootRl and passes
 * all eleven views to the private constructor. Because construction succeeds only when every view
 * is present, callers can use each field without null checks. A missing id ends bind with an
 * exception naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;
import com.xh.xzsq.widget.BlueCutView;

public final class DialogMusicCutBinding implements ViewBinding {
/**
 * Holds the same object as rootRl, since bind passes rootView for both.
 */
@NonNull
private final RelativeLayout root;

@NonNull
public final SeekBar durBar;

@NonNull
public final ImageView imageView;

@NonNull
public final RelativeLayout load;

@NonNull
public final FrameLayout bottomLl;

@NonNull
public final BlueCutView cutView;

@NonNull
public final ImageView playIv;

@NonNull
public final RelativeLayout rootRl;

@NonNull
public final TextView okTv;

@NonNull
public final TextView playDurTv;

@NonNull
public final TextView totalDurTv;

@NonNull
public final TextView txtInfoTv;

private DialogMusicCutBinding(@NonNull RelativeLayout rootView, @NonNull SeekBar durBar,
    @NonNull ImageView imageView, @NonNull RelativeLayout load, @NonNull FrameLayout bottomLl,
    @NonNull BlueCutView cutView, @NonNull ImageView playIv, @NonNull RelativeLayout rootRl,
    @NonNull TextView okTv, @NonNull TextView playDurTv, @NonNull TextView totalDurTv,
    @NonNull TextView txtInfoTv) {
  this.root = rootView;
  this.durBar = durBar;
  this.imageView = imageView;
  this.load = load;
  this.bottomLl = bottomLl;
  this.cutView = cutView;
  this.playIv = playIv;
  this.rootRl = rootRl;
  this.okTv = okTv;
  this.playDurTv = playDurTv;
  this.totalDurTv = totalDurTv;
  this.txtInfoTv = txtInfoTv;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return root;
}

@NonNull
public static DialogMusicCutBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogMusicCutBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflates against the parent only for its layout params and attaches by hand below. A true
  // attachToParent therefore needs a non-null parent.
  View root = inflater.inflate(R.layout.dialog_music_cut, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * The lookup order decides which id is reported when several are missing: only the first absent
 * one in this sequence is named.
 */
@NonNull
public static DialogMusicCutBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first view that could not be found.
  int id;
  missingId: {
    id = R.id.dur_bar;
    SeekBar durBar = ViewBindings.findChildViewById(rootView, id);
    if (durBar == null) {
      break missingId;
    }

    id = R.id.imageView;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      break missingId;
    }

    id = R.id.load;
    // findChildViewById returns the declared type, so a view with id load that is not a
    // RelativeLayout fails here with ClassCastException.
    RelativeLayout load = ViewBindings.findChildViewById(rootView, id);
    if (load == null) {
      break missingId;
    }

    id = R.id.m_bottom_ll;
    FrameLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
    if (bottomLl == null) {
      break missingId;
    }

    id = R.id.m_cut_view;
    BlueCutView cutView = ViewBindings.findChildViewById(rootView, id);
    if (cutView == null) {
      break missingId;
    }

    id = R.id.m_play_iv;
    ImageView playIv = ViewBindings.findChildViewById(rootView, id);
    if (playIv == null) {
      break missingId;
    }

    // The root view itself is used as rootRl instead of being looked up. A root that is not a
    // RelativeLayout throws ClassCastException at this point.
    RelativeLayout rootRl = (RelativeLayout) rootView;

    id = R.id.ok;
    TextView okTv = ViewBindings.findChildViewById(rootView, id);
    if (okTv == null) {
      break missingId;
    }

    id = R.id.play_dur;
    TextView playDurTv = ViewBindings.findChildViewById(rootView, id);
    if (playDurTv == null) {
      break missingId;
    }

    id = R.id.total_dur;
    TextView totalDurTv = ViewBindings.findChildViewById(rootView, id);
    if (totalDurTv == null) {
      break missingId;
    }

    id = R.id.txt_info;
    TextView txtInfoTv = ViewBindings.findChildViewById(rootView, id);
    if (txtInfoTv == null) {
      break missingId;
    }

    return new DialogMusicCutBinding((RelativeLayout) rootView, durBar, imageView, load, bottomLl,
        cutView, playIv, rootRl, okTv, playDurTv, totalDurTv, txtInfoTv);
  }
  // Example: if dur_bar and imageView are found but load is not, id holds load. Its full resource
  // name is appended to the message of the NullPointerException.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
