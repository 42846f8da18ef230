/*
 * Wraps the views of the activity_document_to_ppt layout in one object, so callers reach each
 * child through a typed final field instead of repeated id lookups. Both inflate overloads end in
 * bind, which finds every required child under the given root in a fixed order and fails at the
 * first one that is absent. The private constructor only stores what bind found, so every instance
 * has all fields non-null. getRoot returns the ConstraintLayout that the caller puts into a window
 * or parent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.CustomHorizontalTwoRadioView;

public final class DocumentToPptBinding implements ViewBinding {
  /**
   * This is the layout's outer view. bind casts the root it is given to ConstraintLayout, so the
   * layout's top element must stay that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView againUploadTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView introduce1Tv;

  @NonNull
  public final TextView introduce2Tv;

  @NonNull
  public final ImageView introduceIv;

  @NonNull
  public final TextView nameTv;

  /**
   * radioLanView, radioModeView and radioWayView share one type, so only their ids in bind tell
   * them apart.
   */
  @NonNull
  public final CustomHorizontalTwoRadioView radioLanView;

  @NonNull
  public final CustomHorizontalTwoRadioView radioModeView;

  @NonNull
  public final CustomHorizontalTwoRadioView radioWayView;

  @NonNull
  public final ConstraintLayout selectStyle;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final GradientView submitGv;

  @NonNull
  public final SegmentTabLayout tabStl;

  @NonNull
  public final LinearLayout tipLl;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView typeIv;

  @NonNull
  public final ViewPager viewPager;
  /**
   * uploadLayout and uploadLayoutChild come from R.id.upload_layout and R.id.upload_layout_child,
   * the only ids here without the m_ prefix. They are the last two checks in bind.
   */
  @NonNull
  public final LinearLayout uploadLayout;
  @NonNull
  public final LinearLayout uploadLayoutChild;

  @NonNull
  public static DocumentToPptBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_* attributes on the layout's root and
    // nothing is attached, so the caller must add getRoot to the view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentToPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the parent rather than the new view when it attaches. Inflating
    // detached keeps root pointing at the layout's own top view, so bind searches the right tree,
    // and passing parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.activity_document_to_ppt, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentToPptBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id that
    // failed, and the error message is built from it.
    int id;
    // Each step sets id before its lookup and breaks on null, so the first absent view ends the
    // search. For example, if m_back_iv is missing, againUploadTv was already found, nothing after
    // it is tried, and the exception names the back id.
    missingId: {
      id = R.id.m_again_upload_tv;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches.
      TextView againUploadTv = ViewBindings.findChildViewById(rootView, id);
      if (againUploadTv == null) {
        break missingId;
      }

      id = R.id.m_back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.m_introduce1_tv;
      TextView introduce1Tv = ViewBindings.findChildViewById(rootView, id);
      if (introduce1Tv == null) {
        break missingId;
      }

      id = R.id.m_introduce2_tv;
      TextView introduce2Tv = ViewBindings.findChildViewById(rootView, id);
      if (introduce2Tv == null) {
        break missingId;
      }

      id = R.id.m_introduce_iv;
      ImageView introduceIv = ViewBindings.findChildViewById(rootView, id);
      if (introduceIv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_radio_lan_view;
      CustomHorizontalTwoRadioView radioLanView = ViewBindings.findChildViewById(rootView, id);
      if (radioLanView == null) {
        break missingId;
      }

      id = R.id.m_radio_mode_view;
      CustomHorizontalTwoRadioView radioModeView = ViewBindings.findChildViewById(rootView, id);
      if (radioModeView == null) {
        break missingId;
      }

      id = R.id.m_radio_way_view;
      CustomHorizontalTwoRadioView radioWayView = ViewBindings.findChildViewById(rootView, id);
      if (radioWayView == null) {
        break missingId;
      }

      id = R.id.m_select_style;
      ConstraintLayout selectStyle = ViewBindings.findChildViewById(rootView, id);
      if (selectStyle == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView sizeTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.m_submit_gv;
      GradientView submitGv = ViewBindings.findChildViewById(rootView, id);
      if (submitGv == null) {
        break missingId;
      }

      id = R.id.m_tab_stl;
      SegmentTabLayout tabStl = ViewBindings.findChildViewById(rootView, id);
      if (tabStl == null) {
        break missingId;
      }

      id = R.id.m_tip_ll;
      LinearLayout tipLl = ViewBindings.findChildViewById(rootView, id);
      if (tipLl == null) {
        break missingId;
      }

      id = R.id.m_title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.m_type_iv;
      ImageView typeIv = ViewBindings.findChildViewById(rootView, id);
      if (typeIv == null) {
        break missingId;
      }

      id = R.id.m_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // Adding a required view means adding a step like these, a field, and a constructor
      // parameter in the matching position.
      id = R.id.upload_layout;
      LinearLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }
      id = R.id.upload_layout_child;
      LinearLayout uploadLayoutChild = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayoutChild == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The cast throws ClassCastException
      // if the root passed to bind is not a ConstraintLayout.
      return new DocumentToPptBinding((ConstraintLayout) rootView, againUploadTv, backIv, introduce1Tv,
          introduce2Tv, introduceIv, nameTv, radioLanView, radioModeView, radioWayView, selectStyle,
          sizeTv, submitGv, tabStl, tipLl, titleLayout, titleTv, typeIv, viewPager, uploadLayout,uploadLayoutChild);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller never receives a partial binding. A layout that lacks any listed id always ends
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The constructor is private, so only bind can create an instance, and only after its null
   * checks. The argument order must match the call in bind exactly, because many parameters share
   * a type and a swap would still compile.
   */
  private DocumentToPptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView againUploadTv, @NonNull ImageView backIv,
      @NonNull TextView introduce1Tv, @NonNull TextView introduce2Tv,
      @NonNull ImageView introduceIv, @NonNull TextView nameTv,
      @NonNull CustomHorizontalTwoRadioView radioLanView,
      @NonNull CustomHorizontalTwoRadioView radioModeView,
      @NonNull CustomHorizontalTwoRadioView radioWayView,
      @NonNull ConstraintLayout selectStyle, @NonNull TextView sizeTv,
      @NonNull GradientView submitGv, @NonNull SegmentTabLayout tabStl,
      @NonNull LinearLayout tipLl, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView titleTv, @NonNull ImageView typeIv,
      @NonNull ViewPager viewPager,
      @NonNull LinearLayout uploadLayout,  @NonNull LinearLayout uploadLayoutChild) {
    this.rootView = rootView;
    this.againUploadTv = againUploadTv;
    this.backIv = backIv;
    this.introduce1Tv = introduce1Tv;
    this.introduce2Tv = introduce2Tv;
    this.introduceIv = introduceIv;
    this.nameTv = nameTv;
    this.radioLanView = radioLanView;
    this.radioModeView = radioModeView;
    this.radioWayView = radioWayView;
    this.selectStyle = selectStyle;
    this.sizeTv = sizeTv;
    this.submitGv = submitGv;
    this.tabStl = tabStl;
    this.tipLl = tipLl;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
    this.typeIv = typeIv;
    this.viewPager = viewPager;
    this.uploadLayout=uploadLayout;
    this.uploadLayoutChild=uploadLayoutChild;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
