/*
 * Binds the activity_aippt screen, whose root is a ConstraintLayout, to a content frame, an
 * example pager with its indicator, an input field, a title bar and several icon, label and layout
 * views. inflate produces the tree and passes the root to bind, which looks each view up by id in
 * a fixed order and hands them all to the private constructor. Fields are set once and never
 * change. nestedScrollView is not looked up; it is the root itself, so it and getRoot refer to the
 * same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;
import com.xh.xzsq.widget.ChineseNumberEditText;
import com.xh.xzsq.widget.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class AiPptBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the passed view to it; getRoot returns this same
   * instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final MagicIndicator exampleIndicator;

  @NonNull
  public final CustomViewPager exampleViewpager;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView funIcon0;

  @NonNull
  public final ImageView funIcon1;

  @NonNull
  public final ImageView funIcon2;

  @NonNull
  public final ChineseNumberEditText inputEdit;

  @NonNull
  public final TextView oneKeyCreateText;

  @NonNull
  public final ImageView randomIcon;

  @NonNull
  public final RelativeLayout randomLayout;

  @NonNull
  public final TextView randomText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final RelativeLayout settingLayout;

  @NonNull
  public final TextView settingText;

  /**
   * Despite its name this is a ConstraintLayout and always the same object as rootView, assigned
   * in bind without an id lookup.
   */
  @NonNull
  public final ConstraintLayout nestedScrollView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Takes the root and every child in the order bind collects them; only bind calls it, after all
   * lookups succeeded, so no argument is null.
   */
  private AiPptBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentFl,
      @NonNull MagicIndicator exampleIndicator, @NonNull CustomViewPager exampleViewpager,
      @NonNull ImageView backIcon, @NonNull ImageView funIcon0, @NonNull ImageView funIcon1,
      @NonNull ImageView funIcon2, @NonNull ChineseNumberEditText inputEdit,
      @NonNull TextView oneKeyCreateText, @NonNull ImageView randomIcon,
      @NonNull RelativeLayout randomLayout, @NonNull TextView randomText,
      @NonNull TextView rightText, @NonNull ImageView settingIcon,
      @NonNull RelativeLayout settingLayout, @NonNull TextView settingText,
      @NonNull ConstraintLayout nestedScrollView, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentFl = contentFl;
    this.exampleIndicator = exampleIndicator;
    this.exampleViewpager = exampleViewpager;
    this.backIcon = backIcon;
    this.funIcon0 = funIcon0;
    this.funIcon1 = funIcon1;
    this.funIcon2 = funIcon2;
    this.inputEdit = inputEdit;
    this.oneKeyCreateText = oneKeyCreateText;
    this.randomIcon = randomIcon;
    this.randomLayout = randomLayout;
    this.randomText = randomText;
    this.rightText = rightText;
    this.settingIcon = settingIcon;
    this.settingLayout = settingLayout;
    this.settingText = settingText;
    this.nestedScrollView = nestedScrollView;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiPptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither given parent layout params nor attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false so inflate returns the layout root rather than parent; any
    // requested attach happens through addView afterwards, which keeps bind working on the layout
    // root.
    View root = inflater.inflate(R.layout.activity_aippt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiPptBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name
    int id;
    // Eighteen lookups run in sequence, and the first null breaks out with id still holding that
    // view's id. For example, if m_input_et is absent, the seven views before it are found, id
    // equals R.id.m_input_et, the error names it, and the later views are never checked.
    missingId: {
      id = R.id.content_fl;
      FrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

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

      id = R.id.m_back_iv;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.m_fun_0_iv;
      ImageView funIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (funIcon0 == null) {
        break missingId;
      }

      id = R.id.m_fun_1_iv;
      ImageView funIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (funIcon1 == null) {
        break missingId;
      }

      id = R.id.m_fun_2_iv;
      ImageView funIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (funIcon2 == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.m_one_key_create_tv;
      TextView oneKeyCreateText = ViewBindings.findChildViewById(rootView, id);
      if (oneKeyCreateText == null) {
        break missingId;
      }

      id = R.id.m_random_iv;
      ImageView randomIcon = ViewBindings.findChildViewById(rootView, id);
      if (randomIcon == null) {
        break missingId;
      }

      id = R.id.m_random_rl;
      RelativeLayout randomLayout = ViewBindings.findChildViewById(rootView, id);
      if (randomLayout == null) {
        break missingId;
      }

      id = R.id.m_random_tv;
      TextView randomText = ViewBindings.findChildViewById(rootView, id);
      if (randomText == null) {
        break missingId;
      }

      id = R.id.m_right_tv;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.m_setting_iv;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.m_setting_rl;
      RelativeLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.m_setting_tv;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, since findChildViewById only searches
      // below the root and never returns the root itself; the cast throws ClassCastException for
      // any other root type.
      ConstraintLayout nestedScrollView = (ConstraintLayout) rootView;

      id = R.id.title_ll;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only once every lookup returned a view; rootView is passed twice, as the root and
      // as nestedScrollView.
      return new AiPptBinding((ConstraintLayout) rootView, contentFl, exampleIndicator,
          exampleViewpager, backIcon, funIcon0, funIcon1, funIcon2, inputEdit, oneKeyCreateText,
          randomIcon, randomLayout, randomText, rightText, settingIcon, settingLayout, settingText,
          nestedScrollView, titleLayout, titleText);
    }
    // getResourceName maps the id still held in id to its full resource name, so the message shows
    // the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
