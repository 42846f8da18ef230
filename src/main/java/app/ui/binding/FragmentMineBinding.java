/*
 * Gives typed, final references to the views of the fragment_mine layout, whose root is a
 * ScrollView. Both inflate methods end in bind, and callers can also pass an already inflated root
 * straight to bind. bind looks up sixteen child views by id in a fixed order. Only when all
 * sixteen are found does it pass them, with the root cast to ScrollView, to the private
 * constructor, so an instance always holds every view. A missing id makes bind throw a
 * NullPointerException that names the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xh.baseutils.widget.CircleImageView;
import com.xh.baseutils.widget.ListViewForScrollView;
import com.xh.xzsq.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot. Its type is ScrollView
   * because bind casts the root to that type before storing it.
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final LinearLayout aiDraw;

  @NonNull
  public final LinearLayout aiWritting;

  @NonNull
  public final LinearLayout continuation;

  @NonNull
  public final TextView banTv;

  @NonNull
  public final ImageView chargeIv;

  @NonNull
  public final LinearLayout chargeLayout;

  @NonNull
  public final LinearLayout freeLayout;

  @NonNull
  public final CircleImageView headIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final ListViewForScrollView typeList;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userInfoTv;

  @NonNull
  public final TextView vipTimeTv;

  @NonNull
  public final LinearLayout original;

  @NonNull
  public final TextView refreshVipTv;

  /**
   * Private, so instances come only from bind. Arguments map to fields by position and some are
   * renamed on the way, e.g. mChargeLl becomes chargeLayout and mTypeLv becomes typeList. Every
   * field is final, so none is replaced after construction.
   */
  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull LinearLayout aidraw,
      @NonNull LinearLayout aiwritting, @NonNull LinearLayout continuation,
      @NonNull TextView mBanTv, @NonNull ImageView mChargeIv, @NonNull LinearLayout mChargeLl,
      @NonNull LinearLayout mFreeLl, @NonNull CircleImageView mHeadIv, @NonNull TextView mNameTv,
      @NonNull TextView mNumberTv, @NonNull ListViewForScrollView mTypeLv,
      @NonNull LinearLayout mUserinfoLl, @NonNull TextView mUserinfoTv,
      @NonNull TextView mViptimeTv, @NonNull LinearLayout original,
      @NonNull TextView refreshVipTv) {
    this.root = rootView;
    this.aiDraw = aidraw;
    this.aiWritting = aiwritting;
    this.continuation = continuation;
    this.banTv = mBanTv;
    this.chargeIv = mChargeIv;
    this.chargeLayout = mChargeLl;
    this.freeLayout = mFreeLl;
    this.headIv = mHeadIv;
    this.nameTv = mNameTv;
    this.numberTv = mNumberTv;
    this.typeList = mTypeLv;
    this.userInfoLayout = mUserinfoLl;
    this.userInfoTv = mUserinfoTv;
    this.vipTimeTv = mViptimeTv;
    this.original = original;
    this.refreshVipTv = refreshVipTv;
  }

  /**
   * Returns the same ScrollView that was passed to bind. It narrows the View return type of
   * ViewBinding so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attach, so the caller must add getRoot() to a view hierarchy
   * itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that parent only supplies layout parameters and the layout
    // root itself is returned. Attaching is done separately below, which means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view can be named in the error.
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the first view found
    // missing. For example, with aidraw present but aiwritting absent, id stays R.id.aiwritting
    // and the remaining fourteen lookups never run.
    missingId: {
      id = R.id.aidraw;
      LinearLayout aidraw = ViewBindings.findChildViewById(rootView, id);
      if (aidraw == null) {
        break missingId;
      }

      id = R.id.aiwritting;
      LinearLayout aiwritting = ViewBindings.findChildViewById(rootView, id);
      if (aiwritting == null) {
        break missingId;
      }

      id = R.id.continuation;
      LinearLayout continuation = ViewBindings.findChildViewById(rootView, id);
      if (continuation == null) {
        break missingId;
      }

      id = R.id.m_ban_tv;
      TextView mBanTv = ViewBindings.findChildViewById(rootView, id);
      if (mBanTv == null) {
        break missingId;
      }

      id = R.id.m_charge_iv;
      ImageView mChargeIv = ViewBindings.findChildViewById(rootView, id);
      if (mChargeIv == null) {
        break missingId;
      }

      id = R.id.m_charge_ll;
      LinearLayout mChargeLl = ViewBindings.findChildViewById(rootView, id);
      if (mChargeLl == null) {
        break missingId;
      }

      id = R.id.m_free_ll;
      LinearLayout mFreeLl = ViewBindings.findChildViewById(rootView, id);
      if (mFreeLl == null) {
        break missingId;
      }

      id = R.id.m_head_iv;
      CircleImageView mHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (mHeadIv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView mNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mNameTv == null) {
        break missingId;
      }

      id = R.id.m_number_tv;
      TextView mNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (mNumberTv == null) {
        break missingId;
      }

      id = R.id.m_type_lv;
      ListViewForScrollView mTypeLv = ViewBindings.findChildViewById(rootView, id);
      if (mTypeLv == null) {
        break missingId;
      }

      id = R.id.m_userinfo_ll;
      LinearLayout mUserinfoLl = ViewBindings.findChildViewById(rootView, id);
      if (mUserinfoLl == null) {
        break missingId;
      }

      id = R.id.m_userinfo_tv;
      TextView mUserinfoTv = ViewBindings.findChildViewById(rootView, id);
      if (mUserinfoTv == null) {
        break missingId;
      }

      id = R.id.m_viptime_tv;
      TextView mViptimeTv = ViewBindings.findChildViewById(rootView, id);
      if (mViptimeTv == null) {
        break missingId;
      }

      id = R.id.original;
      LinearLayout original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.refresh_vip_tv;
      TextView refreshVipTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshVipTv == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new FragmentMineBinding((ScrollView) rootView, aidraw, aiwritting, continuation,
          mBanTv, mChargeIv, mChargeLl, mFreeLl, mHeadIv, mNameTv, mNumberTv, mTypeLv, mUserinfoLl,
          mUserinfoTv, mViptimeTv, original, refreshVipTv);
    }
    // Reached only through a break. getResourceName turns the saved id into its package:id/name
    // form, so a missing m_ban_tv yields a message ending in id/m_ban_tv instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
