/*
 * Binds the single image view of the adapter_img_option layout, whose root must be a LinearLayout,
 * so an item can reach it as a typed field. Both inflate methods end in bind, which throws, naming
 * the id, if m_pic_iv is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class ImageOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView picture;

  private ImageOptionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView mPicIv) {
    this.root = rootView;
    this.picture = mPicIv;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root instead of parent;
    // attaching is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_img_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageOptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_pic_iv;
      ImageView mPicIv = ViewBindings.findChildViewById(rootView, id);
      if (mPicIv == null) {
        break missingId;
      }

      return new ImageOptionItemBinding((LinearLayout) rootView, mPicIv);
    }
    // Only reached when m_pic_iv is missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
