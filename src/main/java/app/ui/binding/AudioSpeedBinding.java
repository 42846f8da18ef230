/*
 * Gives typed access to the three required children of R.layout.activity_audio_speed: a Button, a
 * SpeedScaleView and a TextView. inflate builds the tree and forwards the root to bind. bind
 * checks the ids in order and constructs the binding only when all three are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;
import com.xh.xzsq.widget.SpeedScaleView;

public final class AudioSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final SpeedScaleView speedScaleView;

  @NonNull
  public final TextView volumeTv;

  private AudioSpeedBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBtn,
      @NonNull SpeedScaleView speedScaleView, @NonNull TextView volumeTv) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.speedScaleView = speedScaleView;
    this.volumeTv = volumeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSpeedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // The field is named confirmBtn but the lookup uses R.id.confirm, and speedScaleView comes
      // from R.id.speed_sw. The layout ids must match these ids, not the field names.
      id = R.id.confirm;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.speed_sw;
      SpeedScaleView speedScaleView = ViewBindings.findChildViewById(rootView, id);
      if (speedScaleView == null) {
        break missingId;
      }

      id = R.id.volume_tv;
      TextView volumeTv = ViewBindings.findChildViewById(rootView, id);
      if (volumeTv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root is cast to LinearLayout here, so a
      // different root type throws ClassCastException instead of the missing-view error.
      return new AudioSpeedBinding((LinearLayout) rootView, confirmBtn, speedScaleView, volumeTv);
    }
    // After a break, id still holds the failed lookup, for example R.id.volume_tv when only that
    // TextView is missing, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
