/*
 * Gives typed access to the views of the dialog_member layout. That layout is a ConstraintLayout
 * holding a CountdownView, a ConstraintLayout Group, a GifImageView, image views and text views.
 * inflate creates the tree and delegates to bind, which resolves all nine children in a fixed
 * order and throws on the first missing one. The private constructor therefore only ever receives
 * a complete set, and because the references are final, one binding stays tied to the tree it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.xh.xzsq.R;

import pl.droidsonroids.gif.GifImageView;

public final class DialogMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountdownView countDownView;

  /**
   * A Group is a ConstraintLayout helper that applies visibility and elevation to the views it
   * references. It is looked up and stored like any other child.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final ImageView ivDes;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final GifImageView ivGif;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final TextView tvAgreementTip;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTips;

  private DialogMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownView countDownView, @NonNull Group groupView, @NonNull ImageView ivDes,
      @NonNull ImageView ivDismiss, @NonNull GifImageView ivGif, @NonNull LinearLayout llTime,
      @NonNull TextView tvAgreementTip, @NonNull TextView tvPay, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.countDownView = countDownView;
    this.groupView = groupView;
    this.ivDes = ivDes;
    this.ivDismiss = ivDismiss;
    this.ivGif = ivGif;
    this.llTime = llTime;
    this.tvAgreementTip = tvAgreementTip;
    this.tvPay = tvPay;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the dialog's own top view. When
    // attachToParent is true, the addView below needs a non-null parent or it throws.
    View root = inflater.inflate(R.layout.dialog_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberBinding bind(@NonNull View rootView) {
    // Looks up each child view; the id of the first missing one is reported.
    int id;
    // Lookups run in a fixed order, and the first null one jumps past the return. If only tvPay is
    // absent, the seven earlier lookups pass and the message names tvPay.
    missingId: {
      id = R.id.countDownView;
      CountdownView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.groupView;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.ivDes;
      ImageView ivDes = ViewBindings.findChildViewById(rootView, id);
      if (ivDes == null) {
        break missingId;
      }

      id = R.id.ivDismiss;
      ImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.ivGif;
      GifImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.tvAgreementTip;
      TextView tvAgreementTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementTip == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogMemberBinding((ConstraintLayout) rootView, countDownView, groupView, ivDes,
          ivDismiss, ivGif, llTime, tvAgreementTip, tvPay, tvTips);
    }
    // getResourceName converts the int id into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
