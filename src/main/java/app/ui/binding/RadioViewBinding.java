/*
 * Binds the layout_radio_view layout of CustomHorizontalTwoRadioView: a title and two tappable
 * options, each an icon and a label.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

/**
 * Binds one layout_radio_view tree: a title and two options, each exposed as three separate fields
 * for its row, its icon and its label.
 */
public final class RadioViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * The whole row of the first option; its icon and label are bound as their own fields as well.
   */
  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final TextView tvTwo;

  private RadioViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull LinearLayout layoutOne, @NonNull ImageView ivOne, @NonNull TextView tvOne,
      @NonNull LinearLayout layoutTwo, @NonNull ImageView ivTwo, @NonNull TextView tvTwo) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.layoutOne = layoutOne;
    this.ivOne = ivOne;
    this.tvOne = tvOne;
    this.layoutTwo = layoutTwo;
    this.ivTwo = ivTwo;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent for layout params only; attachToParent true with a null parent
    // makes the addView below throw.
    View root = inflater.inflate(R.layout.layout_radio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioViewBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layout_one;
      // Every lookup starts from the root, so iv_one and tv_one need not be inside layout_one for
      // bind to succeed; nesting is not checked.
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.iv_one;
      ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.iv_two;
      ImageView ivTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTwo == null) {
        break missingId;
      }

      // Last of seven checks, run as title, first option, second option; the first missing view is
      // the one reported.
      id = R.id.tv_two;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      // The root cast runs only once all seven views are found, so a non-LinearLayout root gives
      // ClassCastException, not the missing-view error.
      return new RadioViewBinding((LinearLayout) rootView, tvTitle, layoutOne, ivOne, tvOne,
          layoutTwo, ivTwo, tvTwo);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
