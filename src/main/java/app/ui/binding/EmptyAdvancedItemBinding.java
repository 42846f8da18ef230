/*
 * Binds item_empty_advanced_original, a ConstraintLayout holding a single required image. With
 * only one child to check, bind does one lookup and throws at once if the image is absent.
 * Otherwise it casts the root and returns the holder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyAdvancedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView icEmptyAdvancedOriginal;

  @NonNull
  public static EmptyAdvancedItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyAdvancedItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachParent) {
    // When attachParent is true the parent must not be null, since addView is then called on it
    // directly.
    View view = inflater.inflate(R.layout.item_empty_advanced_original, parent, false);
    if (attachParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private EmptyAdvancedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icEmptyAdvancedOriginal) {
    this.root = rootView;
    this.icEmptyAdvancedOriginal = icEmptyAdvancedOriginal;
  }

  @NonNull
  public static EmptyAdvancedItemBinding bind(@NonNull View view) {
    int id;
    id = R.id.ic_empty_advanced_original;
    ImageView icEmptyAdvancedOriginal = (ImageView) ViewBindings.findChildViewById(view, id);
    // A null result means the id was not found under view. The message uses the resource's full
    // name rather than the integer id.
    if (icEmptyAdvancedOriginal == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new EmptyAdvancedItemBinding((ConstraintLayout) view, icEmptyAdvancedOriginal);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
