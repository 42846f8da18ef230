/*
 * Gives typed access to the fragment_ai_to_video layout, whose root must be a LinearLayout. Its
 * thirteen child views include an example indicator and view pager, an input field, a scroll view
 * and three icon-plus-label groups (delete, link, setting), plus size and create text views.
 * Either inflate path inflates the layout detached and adds it to the parent only on request, then
 * hands the new root to bind. bind resolves every child by id and builds the instance only when
 * all thirteen exist, so a caller never receives a partly filled binding. The instance shares no
 * state beyond the final view references it holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;
import com.xh.xzsq.widget.ChineseNumberEditText;
import com.xh.xzsq.widget.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentAiToVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator exampleIndicator;

  @NonNull
  public final CustomViewPager exampleViewpager;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final ImageView linkIv;

  @NonNull
  public final RelativeLayout linkRl;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final TextView oneKeyCreateTv;

  /**
   * This field is found by the m_root_ll id lookup under the root, independently of rootView;
   * nothing here makes the two the same view.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final RelativeLayout settingRl;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final TextView sizeTv;

  private FragmentAiToVideoBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator exampleIndicator, @NonNull CustomViewPager exampleViewpager,
      @NonNull ImageView deleteIv, @NonNull ChineseNumberEditText inputEt,
      @NonNull ImageView linkIv, @NonNull RelativeLayout linkRl, @NonNull TextView linkTv,
      @NonNull TextView oneKeyCreateTv, @NonNull LinearLayout rootLl,
      @NonNull ScrollView scrollView, @NonNull ImageView settingIv,
      @NonNull RelativeLayout settingRl, @NonNull TextView settingTv, @NonNull TextView sizeTv) {
    this.rootView = rootView;
    this.exampleIndicator = exampleIndicator;
    this.exampleViewpager = exampleViewpager;
    this.deleteIv = deleteIv;
    this.inputEt = inputEt;
    this.linkIv = linkIv;
    this.linkRl = linkRl;
    this.linkTv = linkTv;
    this.oneKeyCreateTv = oneKeyCreateTv;
    this.rootLl = rootLl;
    this.scrollView = scrollView;
    this.settingIv = settingIv;
    this.settingRl = settingRl;
    this.settingTv = settingTv;
    this.sizeTv = sizeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiToVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form passes no parent, so the root gets no layout params from a container
    // and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiToVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it. attachToRoot is
    // false here so that attaching is decided below by attachToParent.
    View root = inflater.inflate(R.layout.fragment_ai_to_video, parent, false);
    // attachToParent true is only valid with a non-null parent, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root rather than parent keeps the lookups inside this layout, even when
    // parent has other children with matching ids.
    return bind(root);
  }

  @NonNull
  public static FragmentAiToVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in this exact order, and the first null stops the chain. For example, if
    // m_input_et is absent, the first three views are found, id is left as R.id.m_input_et, and
    // later views are never searched.
    missingId: {
      id = R.id.example_indicator;
      MagicIndicator exampleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (exampleIndicator == null) {
        break missingId;
      }

      id = R.id.example_viewpager;
      CustomViewPager exampleViewpager = ViewBindings.findChildViewById(rootView, id);
      if (exampleViewpager == null) {
        break missingId;
      }

      id = R.id.m_delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_link_iv;
      ImageView linkIv = ViewBindings.findChildViewById(rootView, id);
      if (linkIv == null) {
        break missingId;
      }

      id = R.id.m_link_rl;
      RelativeLayout linkRl = ViewBindings.findChildViewById(rootView, id);
      if (linkRl == null) {
        break missingId;
      }

      id = R.id.m_link_tv;
      TextView linkTv = ViewBindings.findChildViewById(rootView, id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.m_one_key_create_tv;
      TextView oneKeyCreateTv = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyCreateTv == null) {
        break missingId;
      }

      id = R.id.m_root_ll;
      LinearLayout rootLl = ViewBindings.findChildViewById(rootView, id);
      if (rootLl == null) {
        break missingId;
      }

      id = R.id.m_scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.m_setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.m_setting_rl;
      RelativeLayout settingRl = ViewBindings.findChildViewById(rootView, id);
      if (settingRl == null) {
        break missingId;
      }

      id = R.id.m_setting_tv;
      TextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      // The cast to LinearLayout is applied only after all children are found, so a missing view
      // is reported before a wrong root type.
      return new FragmentAiToVideoBinding((LinearLayout) rootView, exampleIndicator,
          exampleViewpager, deleteIv, inputEt, linkIv, linkRl, linkTv, oneKeyCreateTv, rootLl,
          scrollView, settingIv, settingRl, settingTv, sizeTv);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
