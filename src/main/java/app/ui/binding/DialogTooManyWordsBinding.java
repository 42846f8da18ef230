/*
 * Binds the dialog_too_many_words layout: a LinearLayout root with one ImageView and three
 * LinearLayouts, looked up once so that code using the dialog can reach them through fields.
 * inflate produces the tree, and bind checks all four children, returning a complete binding or
 * throwing. The private constructor is reachable only through bind.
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

public final class DialogTooManyWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout continueLl;

  @NonNull
  public final LinearLayout longTextToPptLl;

  @NonNull
  public final LinearLayout outlineToPptLl;

  /**
   * Receives views that bind has already confirmed exist, so none of the final fields is ever
   * null.
   */
  private DialogTooManyWordsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
      @NonNull LinearLayout continueLl, @NonNull LinearLayout longTextToPptLl,
      @NonNull LinearLayout outlineToPptLl) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.continueLl = continueLl;
    this.longTextToPptLl = longTextToPptLl;
    this.outlineToPptLl = outlineToPptLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTooManyWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTooManyWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here so the inflater returns the layout root. With
    // true it would return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_too_many_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTooManyWordsBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found
    int id;
    // The four lookups run in declaration order, and the first null breaks out with id naming that
    // view. A layout missing both m_continue_ll and m_outline_to_ppt_ll therefore reports only
    // m_continue_ll.
    missingId: {
      id = R.id.m_close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.m_continue_ll;
      LinearLayout continueLl = ViewBindings.findChildViewById(rootView, id);
      if (continueLl == null) {
        break missingId;
      }

      id = R.id.m_long_text_to_ppt_ll;
      LinearLayout longTextToPptLl = ViewBindings.findChildViewById(rootView, id);
      if (longTextToPptLl == null) {
        break missingId;
      }

      id = R.id.m_outline_to_ppt_ll;
      LinearLayout outlineToPptLl = ViewBindings.findChildViewById(rootView, id);
      if (outlineToPptLl == null) {
        break missingId;
      }

      return new DialogTooManyWordsBinding((LinearLayout) rootView, closeIv, continueLl,
          longTextToPptLl, outlineToPptLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
