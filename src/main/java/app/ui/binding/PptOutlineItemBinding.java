/*
 * Binds the views of the item_ppt_outline layout into one object, so callers reach them as typed
 * fields instead of repeated lookups. Both inflate methods end in bind, and bind can also take a
 * view that was inflated elsewhere. bind resolves seven child views in a fixed order and builds
 * the instance only when every one is present. Otherwise it throws, naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class PptOutlineItemBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; getRoot returns it with that narrowed type, which the
   * cast in bind guarantees.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView headText;

  @NonNull
  public final TextView levelText;

  /**
   * Bound from the tv_tip id but held as an EditText, so this text is editable.
   */
  @NonNull
  public final EditText tipInput;

  @NonNull
  public final TextView titleText;

  private PptOutlineItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivEdit, @NonNull RecyclerView recyclerView, @NonNull TextView tvHead,
      @NonNull TextView tvLevel, @NonNull EditText tvTip, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.backgroundImage = ivBg;
    this.editImage = ivEdit;
    this.recyclerView = recyclerView;
    this.headText = tvHead;
    this.levelText = tvLevel;
    this.tipInput = tvTip;
    this.titleText = tvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PptOutlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PptOutlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is the view bind needs; parent is still passed so the root gets layout params
    // from it.
    View root = inflater.inflate(R.layout.item_ppt_outline, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PptOutlineItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      EditText tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new PptOutlineItemBinding((LinearLayout) rootView, ivBg, ivEdit, recyclerView, tvHead,
          tvLevel, tvTip, tvTitle);
    }
    // Reached through any break: if iv_bg, iv_edit and recycler_view are found but tv_head is not,
    // id still holds R.id.tv_head, so its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
