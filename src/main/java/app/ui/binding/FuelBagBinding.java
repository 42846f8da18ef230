/*
 * Binds the views of the activity_fuel_bag layout to typed, final fields so callers can reach them
 * without their own lookups. The inflate overloads build the view tree and hand its root to bind.
 * bind finds each child by id in a fixed order and passes them all to the private constructor. A
 * caller that already holds an inflated tree can call bind directly. If any of the eight ids is
 * absent, bind throws instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GradientView;
import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.R;

public final class FuelBagBinding implements ViewBinding {
@NonNull
private final ConstraintLayout root;

@NonNull
public final ImageView agreeIv;

@NonNull
public final GridViewForScrollView fuelBagGv;

@NonNull
public final GradientView payTv;

@NonNull
public final TextView tipTv;

@NonNull
public final TextView totalTimeTv;

@NonNull
public final TextView videoImgTv;

@NonNull
public final TextView videoTimeTv;

@NonNull
public final TextView membershipAgreementTv;

/**
 * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
 */
private FuelBagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView agreeIv,
    @NonNull GridViewForScrollView fuelBagGv, @NonNull GradientView payTv,
    @NonNull TextView tipTv, @NonNull TextView totalTimeTv, @NonNull TextView videoImgTv,
    @NonNull TextView videoTimeTv, @NonNull TextView membershipAgreementTv) {
  this.root = rootView;
  this.agreeIv = agreeIv;
  this.fuelBagGv = fuelBagGv;
  this.payTv = payTv;
  this.tipTv = tipTv;
  this.totalTimeTv = totalTimeTv;
  this.videoImgTv = videoImgTv;
  this.videoTimeTv = videoTimeTv;
  this.membershipAgreementTv = membershipAgreementTv;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return root;
}

@NonNull
public static FuelBagBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FuelBagBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is passed so the inflater can build layout params from the layout's root
  // attributes, but attaching is done separately below. When attachToParent is true, the parent
  // must not be null or addView throws.
  View root = inflater.inflate(R.layout.activity_fuel_bag, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * The root must be a ConstraintLayout that holds all eight ids. A root of another type makes the
 * cast in the final constructor call throw ClassCastException.
 */
@NonNull
public static FuelBagBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first view that could not be found.
  int id;
  missingId: {
    id = R.id.m_agree_iv;
    ImageView agreeIv = ViewBindings.findChildViewById(rootView, id);
    if (agreeIv == null) {
      break missingId;
    }

    id = R.id.m_fuel_bag_gv;
    GridViewForScrollView fuelBagGv = ViewBindings.findChildViewById(rootView, id);
    if (fuelBagGv == null) {
      break missingId;
    }

    id = R.id.m_pay_tv;
    GradientView payTv = ViewBindings.findChildViewById(rootView, id);
    if (payTv == null) {
      break missingId;
    }

    id = R.id.m_tip_tv;
    TextView tipTv = ViewBindings.findChildViewById(rootView, id);
    if (tipTv == null) {
      break missingId;
    }

    id = R.id.m_total_time_tv;
    TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
    if (totalTimeTv == null) {
      break missingId;
    }

    id = R.id.m_video_img_tv;
    TextView videoImgTv = ViewBindings.findChildViewById(rootView, id);
    if (videoImgTv == null) {
      break missingId;
    }

    id = R.id.m_video_time_tv;
    TextView videoTimeTv = ViewBindings.findChildViewById(rootView, id);
    if (videoTimeTv == null) {
      break missingId;
    }

    id = R.id.membership_agreement_tv;
    TextView membershipAgreementTv = ViewBindings.findChildViewById(rootView, id);
    if (membershipAgreementTv == null) {
      break missingId;
    }

    return new FuelBagBinding((ConstraintLayout) rootView, agreeIv, fuelBagGv, payTv, tipTv,
        totalTimeTv, videoImgTv, videoTimeTv, membershipAgreementTv);
  }
  // Example: if m_agree_iv is found but m_fuel_bag_gv is not, id still holds m_fuel_bag_gv. Its
  // full resource name then goes into the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
