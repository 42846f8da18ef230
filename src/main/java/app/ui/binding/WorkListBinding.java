/*
 * Holds direct references to the three required views of the activity_work_list layout, whose root
 * is a LinearLayout. inflate builds the view tree and hands its root to bind, which looks up the
 * ids in order and returns an instance only when all of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class WorkListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ListView audioList;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView nextText;

  /**
   * Private so instances come only from bind, after each view has been found.
   */
  private WorkListBinding(@NonNull LinearLayout rootView, @NonNull ListView audioList,
      @NonNull EditText inputText, @NonNull TextView nextText) {
    this.root = rootView;
    this.audioList = audioList;
    this.inputText = inputText;
    this.nextText = nextText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WorkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same contract as the longer inflate above: the parent supplies layout params, and
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static WorkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_work_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // A null from any lookup breaks to the throw with id holding that view's id, for example
    // m_input_et when the EditText is absent.
    missingId: {
      id = R.id.m_audio_lv;
      ListView audioList = ViewBindings.findChildViewById(rootView, id);
      if (audioList == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.m_next_tv;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      return new WorkListBinding((LinearLayout) rootView, audioList, inputText, nextText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
