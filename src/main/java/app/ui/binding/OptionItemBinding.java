/*
 * Binds the adapter_option layout: a FrameLayout root holding two ImageViews and two TextViews,
 * exposed as typed final fields. The inflate methods build the tree and pass it to bind. bind
 * checks the four children in order and either constructs the binding or throws naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class OptionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView labelImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final TextView tipText;

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches here; the addView below does
    // that, and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Private, so the only route to an instance is bind, which passes these views only after all
   * were found.
   */
  private OptionItemBinding(@NonNull FrameLayout root, @NonNull ImageView labelImage,
      @NonNull TextView nameText, @NonNull ImageView picImage, @NonNull TextView tipText) {
    this.root = root;
    this.labelImage = labelImage;
    this.nameText = nameText;
    this.picImage = picImage;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    missingId: {
      // Checked in this order. With several ids missing, the message names only the first,
      // m_label_iv ahead of the others.
      id = R.id.m_label_iv;
      ImageView labelImage = ViewBindings.findChildViewById(rootView, id);
      if (labelImage == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.m_pic_iv;
      ImageView picImage = ViewBindings.findChildViewById(rootView, id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root of the layout is another view
      // type.
      return new OptionItemBinding((FrameLayout) rootView, labelImage, nameText, picImage, tipText);
    }
    // Only the break path gets here. getResourceName turns the int id into its package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
