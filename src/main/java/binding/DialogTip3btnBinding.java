/*
 * Binds a dialog layout with a RelativeLayout root, a title TextView, a content TextView and three
 * TextViews, tv_apply1 to tv_apply3. inflate builds the layout and forwards its root to bind. bind
 * resolves all five ids before the private constructor stores them in public final fields, and
 * getRoot returns the root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class DialogTip3btnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvApply1;

  @NonNull
  public final TextView tvApply2;

  @NonNull
  public final TextView tvApply3;

  @NonNull
  public static DialogTip3btnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTip3btnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root, which is what bind needs.
    // Attaching is done by hand when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_tip_3btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTip3btnBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Views are checked in the order content_tv, title_tv, tv_apply1, tv_apply2, tv_apply3. A
    // layout lacking both tv_apply2 and tv_apply3 reports only tv_apply2, the first one reached.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_apply1;
      TextView tvApply1 = ViewBindings.findChildViewById(rootView, id);
      if (tvApply1 == null) {
        break missingId;
      }

      id = R.id.tv_apply2;
      TextView tvApply2 = ViewBindings.findChildViewById(rootView, id);
      if (tvApply2 == null) {
        break missingId;
      }

      id = R.id.tv_apply3;
      TextView tvApply3 = ViewBindings.findChildViewById(rootView, id);
      if (tvApply3 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new DialogTip3btnBinding((RelativeLayout) rootView, contentTv, titleTv, tvApply1,
          tvApply2, tvApply3);
    }
    // The name has the form package:id/entry, for example ending in id/tv_apply2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private DialogTip3btnBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView titleTv, @NonNull TextView tvApply1, @NonNull TextView tvApply2,
      @NonNull TextView tvApply3) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
    this.tvApply1 = tvApply1;
    this.tvApply2 = tvApply2;
    this.tvApply3 = tvApply3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
