/*
 * Binds the activity_audio_select layout, a LinearLayout root holding a ListView and a TextView,
 * to typed fields. The inflate overloads pass the inflated root to bind. bind looks up m_audio_lv
 * and then m_next_tv, and throws naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class AudioSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView audioLv;

  @NonNull
  public final TextView nextTv;

  private AudioSelectBinding(@NonNull LinearLayout rootView, @NonNull ListView audioLv,
      @NonNull TextView nextTv) {
    this.rootView = rootView;
    this.audioLv = audioLv;
    this.nextTv = nextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters
    // while bind still receives the root. The root is added to parent only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_audio_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // With both ids absent, the break happens here with id set to R.id.m_audio_lv, so m_next_tv
      // is never looked up and only m_audio_lv appears in the message.
      id = R.id.m_audio_lv;
      ListView audioLv = ViewBindings.findChildViewById(rootView, id);
      if (audioLv == null) {
        break missingId;
      }

      id = R.id.m_next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      return new AudioSelectBinding((LinearLayout) rootView, audioLv, nextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
