/*
 * Binds the item_chat_letf_anim layout, a LinearLayout root holding two required ImageViews, to
 * typed fields. inflate creates the view tree and bind looks up anim_iv and then head_iv, throwing
 * on the first one absent. The constructor only stores the results.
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

public final class ItemChatLeftAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView animIv;

  @NonNull
  public final ImageView headIv;

  /**
   * Not looked up as a child: bind sets this to the root itself, so it and getRoot() return the
   * same view.
   */
  @NonNull
  public final LinearLayout rootChat;

  private ItemChatLeftAnimBinding(@NonNull LinearLayout rootView, @NonNull ImageView animIv,
      @NonNull ImageView headIv, @NonNull LinearLayout rootChat) {
    this.rootView = rootView;
    this.animIv = animIv;
    this.headIv = headIv;
    this.rootChat = rootChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatLeftAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false so that inflate returns the item root rather than parent, which is the
    // view bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_letf_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftAnimBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its resource id for the error below.
    int id;
    missingId: {
      id = R.id.anim_iv;
      ImageView animIv = ViewBindings.findChildViewById(rootView, id);
      if (animIv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      LinearLayout rootChat = (LinearLayout) rootView;

      // The root is cast to the same LinearLayout twice. A root of another type throws
      // ClassCastException only after both images were found.
      return new ItemChatLeftAnimBinding((LinearLayout) rootView, animIv, headIv, rootChat);
    }
    // Example: if head_iv is missing, id still holds R.id.head_iv, so the message names head_iv
    // and not anim_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
