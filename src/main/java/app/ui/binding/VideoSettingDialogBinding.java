/*
 * Holds the views of the dialog_video_setting layout: a LinearLayout root plus four ImageViews, a
 * TextView, a RelativeLayout and two RecyclerViews, each exposed as a public final field. inflate
 * always inflates detached, optionally adds the root to the parent, then delegates to bind. bind
 * checks the eight ids in a fixed order and builds the binding only when all are found. Otherwise
 * it stops at the first absent id and throws with that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class VideoSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView mBackIv;

  @NonNull
  public final ImageView mCloseIv;

  @NonNull
  public final TextView mSureTv;

  @NonNull
  public final ImageView mSwitchIv;

  @NonNull
  public final RelativeLayout mSwitchRl;

  @NonNull
  public final RecyclerView rvRadio;

  @NonNull
  public final RecyclerView rvVideoBg;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private VideoSettingDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull ImageView mBackIv, @NonNull ImageView mCloseIv, @NonNull TextView mSureTv,
      @NonNull ImageView mSwitchIv, @NonNull RelativeLayout mSwitchRl,
      @NonNull RecyclerView rvRadio, @NonNull RecyclerView rvVideoBg) {
    this.rootView = rootView;
    this.iv = iv;
    this.mBackIv = mBackIv;
    this.mCloseIv = mCloseIv;
    this.mSureTv = mSureTv;
    this.mSwitchIv = mSwitchIv;
    this.mSwitchRl = mSwitchRl;
    this.rvRadio = rvRadio;
    this.rvVideoBg = rvVideoBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without parent layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still uses parent to build the root's layout params; the root is added
    // by hand below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingDialogBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with its id and throws below.
    int id;
    // Each lookup overwrites id before testing the result, so on exit id holds the first missing
    // id in this order. For example, if the first five views exist but mSwitchRl does not, id is
    // R.id.m_switch_rl, and rvRadio and rvVideoBg are never searched.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.m_back_iv;
      ImageView mBackIv = ViewBindings.findChildViewById(rootView, id);
      if (mBackIv == null) {
        break missingId;
      }

      id = R.id.m_close_iv;
      ImageView mCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (mCloseIv == null) {
        break missingId;
      }

      id = R.id.m_sure_tv;
      TextView mSureTv = ViewBindings.findChildViewById(rootView, id);
      if (mSureTv == null) {
        break missingId;
      }

      id = R.id.m_switch_iv;
      ImageView mSwitchIv = ViewBindings.findChildViewById(rootView, id);
      if (mSwitchIv == null) {
        break missingId;
      }

      id = R.id.m_switch_rl;
      RelativeLayout mSwitchRl = ViewBindings.findChildViewById(rootView, id);
      if (mSwitchRl == null) {
        break missingId;
      }

      id = R.id.rv_radio;
      RecyclerView rvRadio = ViewBindings.findChildViewById(rootView, id);
      if (rvRadio == null) {
        break missingId;
      }

      id = R.id.rvVideoBg;
      RecyclerView rvVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoBg == null) {
        break missingId;
      }

      return new VideoSettingDialogBinding((LinearLayout) rootView, iv, mBackIv, mCloseIv, mSureTv,
          mSwitchIv, mSwitchRl, rvRadio, rvVideoBg);
    }
    // getResourceName yields the package-qualified type/entry name, so the message shows a
    // readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
