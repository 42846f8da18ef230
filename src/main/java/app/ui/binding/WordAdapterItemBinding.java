/*
 * Holds the views of one adapter_txt_word row: a LinearLayout root with a choice image, name and
 * size texts, and a pic image. Inflating goes through bind, which looks up each child in a fixed
 * order and builds the holder only when all four exist; otherwise it throws. Callers keep the
 * returned object and use its final fields instead of searching the tree again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WordAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView choiceIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final ImageView pic;

  @NonNull
  public static WordAdapterItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  @NonNull
  public static WordAdapterItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup parent, boolean attachParent) {
    // attachToRoot is false here; the view is added to the parent by hand only when attachParent
    // is true.
    View view = inflater.inflate(R.layout.adapter_txt_word, parent, false);
    if (attachParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private WordAdapterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView choiceIv,
      @NonNull TextView nameTv, @NonNull TextView sizeTv, @NonNull ImageView pic) {
    this.root = rootView;
    this.choiceIv = choiceIv;
    this.nameTv = nameTv;
    this.sizeTv = sizeTv;
    this.pic = pic;
  }

  @NonNull
  public static WordAdapterItemBinding bind(@NonNull View view) {
    // Each lookup sets id before it runs, so on failure id names the first absent child. If
    // m_choice_iv and m_name_tv are found but m_size_tv is missing, the message ends with the
    // m_size_tv resource name and pic is never searched.
    int id;
    id = R.id.m_choice_iv;
    ImageView choiceIv = (ImageView) ViewBindings.findChildViewById(view, id);
    if (choiceIv != null) {
      id = R.id.m_name_tv;
      TextView nameTv = (TextView) ViewBindings.findChildViewById(view, id);
      if (nameTv != null) {
        id = R.id.m_size_tv;
        TextView sizeTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (sizeTv != null) {
          id = R.id.pic;
          ImageView pic = (ImageView) ViewBindings.findChildViewById(view, id);
          if (pic != null) {
          return new WordAdapterItemBinding((LinearLayout) view, choiceIv, nameTv, sizeTv, pic);
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
