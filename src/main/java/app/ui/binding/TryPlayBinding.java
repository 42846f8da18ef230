/*
 * Binds a player layout whose views are inflated straight into a caller-supplied parent: a play
 * ImageView, a SeekBar and two TextViews for duration and position. Unlike the other bindings
 * here, inflate requires a parent, inflates into it with attach, and binds against the parent
 * itself, so getRoot returns that parent. bind fails with a NullPointerException naming the first
 * child id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class TryPlayBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view was passed to bind, not a fixed layout
   * type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPosition;

  private TryPlayBinding(@NonNull View rootView, @NonNull ImageView playBtn,
      @NonNull SeekBar seekbar, @NonNull TextView tvDuration, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.playBtn = playBtn;
    this.seekbar = seekbar;
    this.tvDuration = tvDuration;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TryPlayBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // The order play_btn, seekbar1, tv_duration1, tv_position1 decides which id is named when
      // several are missing.
      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_duration1;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_position1;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // No cast is applied to rootView, so bind accepts any view type as long as the four ids
      // resolve beneath it.
      return new TryPlayBinding(rootView, playBtn, seekbar, tvDuration, tvPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TryPlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail right away with the message "parent", before any inflation is
    // attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent. bind
    // is then given parent, so the ids are searched among the parent's descendants.
    inflater.inflate(R.layout.try_play, parent);
    return bind(parent);
  }
}
