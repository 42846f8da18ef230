/*
 * Binds activity_ai_draw_image_to_text_result, whose LinearLayout root must contain a TextView, a
 * RoundImageView and a GradientView under the ids checked in bind. Callers get the binding from
 * either inflate overload, or by passing an already inflated root to bind. Any missing id ends in
 * an exception naming it, so a returned binding always holds all three views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GradientView;
import com.xh.baseutils.widget.RoundImageView;
import com.xh.xzsq.R;

public final class AiDrawImageToTextResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView callWordTv;

  @NonNull
  public final RoundImageView imageView;

  @NonNull
  public final GradientView submitGv;

  private AiDrawImageToTextResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView callWordTv, @NonNull RoundImageView imageView,
      @NonNull GradientView submitGv) {
    this.rootView = rootView;
    this.callWordTv = callWordTv;
    this.imageView = imageView;
    this.submitGv = submitGv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiDrawImageToTextResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiDrawImageToTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root that bind expects.
    // addView then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.activity_ai_draw_image_to_text_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiDrawImageToTextResultBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found
    int id;
    missingId: {
      id = R.id.call_word_tv;
      TextView callWordTv = ViewBindings.findChildViewById(rootView, id);
      if (callWordTv == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The local's type is RoundImageView, so a different view class under this id fails with
      // ClassCastException at this assignment rather than with the missing-view message.
      RoundImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.submit_gv;
      GradientView submitGv = ViewBindings.findChildViewById(rootView, id);
      if (submitGv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new AiDrawImageToTextResultBinding((LinearLayout) rootView, callWordTv, imageView,
          submitGv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
