/*
 * Binds one item_storyboard_list row: a LinearLayout root with delete, image and iv images, a
 * local_image_fl frame, an editable content field and an index text. bind checks the six looked-up
 * children in a fixed nested order and builds the holder only when all are found. Otherwise it
 * throws with the first missing name. The root doubles as itemLl, so callers can use either field
 * for the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StoryboardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView delIv;

  @NonNull
  public final ImageView imageIv;

  /**
   * Same object as root; it is never searched for by id.
   */
  @NonNull
  public final LinearLayout itemLl;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final FrameLayout localImageFl;

  @NonNull
  public final EditText tvContent;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public static StoryboardItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryboardItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachParent) {
    View view = inflater.inflate(R.layout.item_storyboard_list, parent, false);
    if (attachParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private StoryboardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView delIv,
      @NonNull ImageView imageIv, @NonNull LinearLayout itemLl, @NonNull ImageView iv,
      @NonNull FrameLayout localImageFl, @NonNull EditText tvContent,
      @NonNull TextView tvIndex) {
    this.root = rootView;
    this.delIv = delIv;
    this.imageIv = imageIv;
    this.itemLl = itemLl;
    this.iv = iv;
    this.localImageFl = localImageFl;
    this.tvContent = tvContent;
    this.tvIndex = tvIndex;
  }

  @NonNull
  public static StoryboardItemBinding bind(@NonNull View view) {
    int id;
    id = R.id.del_iv;
    ImageView delIv = (ImageView) ViewBindings.findChildViewById(view, id);
    if (delIv != null) {
      id = R.id.image_iv;
      ImageView imageIv = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageIv != null) {
        // itemLl is the root view itself, cast rather than looked up, so it cannot be missing and
        // id is not changed for it. A root that is not a LinearLayout throws ClassCastException at
        // this point.
        LinearLayout itemLl = (LinearLayout) view;
        id = R.id.iv;
        ImageView iv = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iv != null) {
          id = R.id.local_image_fl;
          FrameLayout localImageFl = (FrameLayout) ViewBindings.findChildViewById(view, id);
          if (localImageFl != null) {
            id = R.id.tv_content;
            EditText tvContent = (EditText) ViewBindings.findChildViewById(view, id);
            if (tvContent != null) {
              id = R.id.tv_index;
              TextView tvIndex = (TextView) ViewBindings.findChildViewById(view, id);
              if (tvIndex != null) {
              // itemLl is passed twice, once as root and once as the itemLl field.
              return new StoryboardItemBinding(itemLl, delIv, imageIv, itemLl, iv, localImageFl, tvContent, tvIndex);
              }
            }
          }
        }
      }
    }
    // id holds the last attempted lookup. With del_iv, image_iv and iv found but local_image_fl
    // absent, the message names local_image_fl and the two text lookups never run.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
