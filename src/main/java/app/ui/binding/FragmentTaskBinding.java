/*
 * Wraps the fragment_task layout and exposes twenty of its child views (icons, labels, containers
 * and a GradientView) as final fields on a LinearLayout root. Every instance goes through bind,
 * called directly or from inflate. bind looks up each ID in a fixed order and either passes all
 * the views to the private constructor or throws, naming the first missing ID. Fields are assigned
 * once, so a binding stays tied to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared grouped by section, but they are looked up and passed to the constructor
   * in a different order, so the declaration order carries no meaning.
   */
  @NonNull
  public final ImageView earn;

  @NonNull
  public final TextView earnTip;

  @NonNull
  public final TextView earnTipTv;

  @NonNull
  public final TextView earnTv;

  @NonNull
  public final ConstraintLayout earnLl;

  @NonNull
  public final ImageView follow;

  @NonNull
  public final TextView followTip;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final ConstraintLayout followLl;

  @NonNull
  public final GradientView outLoginTv;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView shareTip;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final ConstraintLayout shareLl;

  @NonNull
  public final ImageView video;

  @NonNull
  public final TextView videoTip;

  @NonNull
  public final TextView videoTipTv;

  @NonNull
  public final TextView videoTv;

  @NonNull
  public final ConstraintLayout videoLl;

  @NonNull
  public final LinearLayout vipLl;

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, LayoutInflater only uses parent to create layout params; the view
    // is not attached during inflation.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    // Attaching is done by hand here, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // For example, if both earn_tip and video_tv were missing, the error would name earn_tip,
    // because it is checked second and video_tv last.
    missingId: {
      id = R.id.earn;
      ImageView earn = ViewBindings.findChildViewById(rootView, id);
      if (earn == null) {
        break missingId;
      }

      id = R.id.earn_tip;
      TextView earnTip = ViewBindings.findChildViewById(rootView, id);
      if (earnTip == null) {
        break missingId;
      }

      id = R.id.earn_tv;
      TextView earnTv = ViewBindings.findChildViewById(rootView, id);
      if (earnTv == null) {
        break missingId;
      }

      id = R.id.follow;
      ImageView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.follow_tip;
      TextView followTip = ViewBindings.findChildViewById(rootView, id);
      if (followTip == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTv = ViewBindings.findChildViewById(rootView, id);
      if (followTv == null) {
        break missingId;
      }

      // The lookup order follows the alphabetical order of the ID names, so the m_-prefixed IDs
      // come between follow_tv and share rather than next to their matching icons.
      id = R.id.m_earn_ll;
      ConstraintLayout earnLl = ViewBindings.findChildViewById(rootView, id);
      if (earnLl == null) {
        break missingId;
      }

      id = R.id.m_earn_tip_tv;
      TextView earnTipTv = ViewBindings.findChildViewById(rootView, id);
      if (earnTipTv == null) {
        break missingId;
      }

      id = R.id.m_follow_ll;
      ConstraintLayout followLl = ViewBindings.findChildViewById(rootView, id);
      if (followLl == null) {
        break missingId;
      }

      id = R.id.m_out_login_tv;
      // The generic lookup result is cast to GradientView on assignment, so a view of another
      // class under this ID fails with a ClassCastException instead of breaking out to the
      // missing-ID error.
      GradientView outLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (outLoginTv == null) {
        break missingId;
      }

      id = R.id.m_share_ll;
      ConstraintLayout shareLl = ViewBindings.findChildViewById(rootView, id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.m_video_ll;
      ConstraintLayout videoLl = ViewBindings.findChildViewById(rootView, id);
      if (videoLl == null) {
        break missingId;
      }

      id = R.id.m_video_tip_tv;
      TextView videoTipTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTipTv == null) {
        break missingId;
      }

      id = R.id.m_vip_ll;
      LinearLayout vipLl = ViewBindings.findChildViewById(rootView, id);
      if (vipLl == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_tip;
      TextView shareTip = ViewBindings.findChildViewById(rootView, id);
      if (shareTip == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_tip;
      TextView videoTip = ViewBindings.findChildViewById(rootView, id);
      if (videoTip == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTv == null) {
        break missingId;
      }

      // Arguments follow the lookup order and must match the constructor's parameter order one for
      // one. Many share a type (TextView, ConstraintLayout), so swapping two of them still
      // compiles but wires the wrong view to a field.
      return new FragmentTaskBinding((LinearLayout) rootView, earn, earnTip, earnTv, follow,
          followTip, followTv, earnLl, earnTipTv, followLl, outLoginTv, shareLl, videoLl,
          videoTipTv, vipLl, share, shareTip, shareTv, video, videoTip, videoTv);
    }
    // Only reached through a break, with id holding the lookup that returned null; the result is
    // reported as a NullPointerException carrying the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView earn,
      @NonNull TextView earnTip, @NonNull TextView earnTv, @NonNull ImageView follow,
      @NonNull TextView followTip, @NonNull TextView followTv, @NonNull ConstraintLayout earnLl,
      @NonNull TextView earnTipTv, @NonNull ConstraintLayout followLl,
      @NonNull GradientView outLoginTv, @NonNull ConstraintLayout shareLl,
      @NonNull ConstraintLayout videoLl, @NonNull TextView videoTipTv,
      @NonNull LinearLayout vipLl, @NonNull ImageView share, @NonNull TextView shareTip,
      @NonNull TextView shareTv, @NonNull ImageView video, @NonNull TextView videoTip,
      @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.earn = earn;
    this.earnTip = earnTip;
    this.earnTv = earnTv;
    this.follow = follow;
    this.followTip = followTip;
    this.followTv = followTv;
    this.earnLl = earnLl;
    this.earnTipTv = earnTipTv;
    this.followLl = followLl;
    this.outLoginTv = outLoginTv;
    this.shareLl = shareLl;
    this.videoLl = videoLl;
    this.videoTipTv = videoTipTv;
    this.vipLl = vipLl;
    this.share = share;
    this.shareTip = shareTip;
    this.shareTv = shareTv;
    this.video = video;
    this.videoTip = videoTip;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
