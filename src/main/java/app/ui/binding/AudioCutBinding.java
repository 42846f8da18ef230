/*
 * Binds the activity_audio_cut layout: two TextViews named export and play, a WaveCutView and a
 * result TextView, all under a LinearLayout root. inflate and bind share one path, and only bind
 * calls the private constructor. Every instance therefore comes from bind after all four ids were
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xzsq.R;
import com.xh.xzsq.widget.WaveCutView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AudioCutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView export;

  /**
   * The found view must be a WaveCutView. A view of another class under m_cut_view fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final WaveCutView cutView;

  @NonNull
  public final TextView play;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public static AudioCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. addView runs only when
   * attachToParent is true and then needs a non-null parent.
   */
  @NonNull
  public static AudioCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.activity_audio_cut, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private AudioCutBinding(@NonNull LinearLayout rootView, @NonNull TextView export,
      @NonNull WaveCutView mCutView, @NonNull TextView play, @NonNull TextView resultTv) {
    this.rootView = rootView;
    this.export = export;
    this.cutView = mCutView;
    this.play = play;
    this.resultTv = resultTv;
  }

  /**
   * Each lookup overwrites id before searching, so on the break path id holds the first id that
   * found nothing. For example, with export and m_cut_view present and play absent, the message
   * names play.
   */
  @NonNull
  public static AudioCutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.export;
      TextView export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.m_cut_view;
      WaveCutView cutView = ViewBindings.findChildViewById(rootView, id);
      if (cutView == null) {
        break missingId;
      }

      id = R.id.play;
      TextView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      return new AudioCutBinding((LinearLayout) rootView, export, cutView, play, resultTv);
    }
    // getResourceName converts the integer id back to its declared resource name, which makes the
    // failing layout entry readable in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
