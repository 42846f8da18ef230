/*
 * Binds the views of the common_title2 layout to typed fields. inflate builds the view tree and
 * hands it to bind, which finds each required child by id and passes them all to the private
 * constructor. getRoot returns the outer LinearLayout. The instance holds only final references,
 * so it always reflects the tree it was bound to and never looks anything up again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Typed as a plain View, so a view of any class with the partline id satisfies the lookup.
   */
  @NonNull
  public final View partline;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout parameters during inflation. The view is attached
   * afterwards by addView, and only when attachToParent is true, so that case needs a non-null
   * parent.
   */
  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.common_title2, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private TitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView mBackIv,
      @NonNull ImageView mRightIv, @NonNull TextView mRightTv, @NonNull LinearLayout mRootLl,
      @NonNull ImageView mShareIv, @NonNull TextView mTitleTv, @NonNull View partline,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.backIv = mBackIv;
    this.rightIv = mRightIv;
    this.rightTv = mRightTv;
    this.rootLl = mRootLl;
    this.shareIv = mShareIv;
    this.titleTv = mTitleTv;
    this.partline = partline;
    this.titleLayout = titleLayout;
  }

  /**
   * Lookups run in a fixed order and stop at the first child that is absent. Because id still
   * holds that lookup's value, the error names exactly that view. For example, if m_back_iv and
   * m_right_iv are found but m_right_tv is not, the message names m_right_tv.
   */
  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.m_back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.m_right_iv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.m_right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      // rootLl is the root itself rather than a child lookup, so it is the same object as rootView
      // and needs no id check. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.m_share_iv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.partline;
      View partline = ViewBindings.findChildViewById(rootView, id);
      if (partline == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new TitleBarBinding((LinearLayout) rootView, backIv, rightIv, rightTv, rootLl, shareIv,
          titleTv, partline, titleLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
