/*
 * Holds typed references to the fifteen required children of the activity_long_text_to_ppt layout,
 * whose root is a ConstraintLayout. The inflate overloads build the view tree and hand its root to
 * bind. bind looks up each child by ID in a fixed order and constructs the binding only when every
 * one is present. The first absent ID is turned into its resource name and thrown in a
 * NullPointerException. The private constructor makes bind the single entry point, and since all
 * fields are final, a binding always refers to the views it was built from. Fields such as inputEt
 * and sizeTv share names with other bindings but are resolved from this layout only.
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

import com.flyco.tablayout.SegmentTabLayout;
import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;
import com.xh.xzsq.widget.ChineseNumberEditText;
import com.xh.xzsq.widget.CustomHorizontalTwoRadioView;
import com.xh.xzsq.widget.SwitchButton;

public final class ActivityLongTextToPptBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, after its cast to ConstraintLayout; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView clearTv;

  @NonNull
  public final SwitchButton inputBtn;

  @NonNull
  public final ChineseNumberEditText inputEt;

  @NonNull
  public final LinearLayout inputLl;

  @NonNull
  public final TextView introduceTv;

  @NonNull
  public final TextView pasteTv;

  @NonNull
  public final CustomHorizontalTwoRadioView radioView;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final GradientView submitGv;

  @NonNull
  public final LinearLayout tipLl;

  /**
   * A ConstraintLayout found among the root's descendants, separate from root itself.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final SegmentTabLayout uploadSl;

  @NonNull
  public final LinearLayout txtPptEditLayout;

  /**
   * Receives views that bind has already found; it copies the references and performs no checks of
   * its own.
   */
  private ActivityLongTextToPptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView clearTv,
      @NonNull SwitchButton inputBtn,
      @NonNull ChineseNumberEditText inputEt,
      @NonNull LinearLayout inputLl,
      @NonNull TextView introduceTv, @NonNull TextView pasteTv,
      @NonNull CustomHorizontalTwoRadioView radioView,
      @NonNull TextView sizeTv, @NonNull GradientView submitGv,
      @NonNull LinearLayout tipLl,
      @NonNull ConstraintLayout titleLayout,
      @NonNull TextView titleTv, @NonNull SegmentTabLayout uploadSl,
      @NonNull LinearLayout txtPptEditLayout) {
    this.root = rootView;
    this.backIv = backIv;
    this.clearTv = clearTv;
    this.inputBtn = inputBtn;
    this.inputEt = inputEt;
    this.inputLl = inputLl;
    this.introduceTv = introduceTv;
    this.pasteTv = pasteTv;
    this.radioView = radioView;
    this.sizeTv = sizeTv;
    this.submitGv = submitGv;
    this.tipLl = tipLl;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
    this.uploadSl = uploadSl;
    this.txtPptEditLayout = txtPptEditLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLongTextToPptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the returned root has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLongTextToPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is turned off in this call so that the view is added explicitly below, but a
    // non-null parent still shapes the layout parameters.
    View root = inflater.inflate(R.layout.activity_long_text_to_ppt, parent, false);
    // A true flag with a null parent fails here, before bind runs, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLongTextToPptBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The block is left only by break on a failed lookup, so id names exactly the first missing
    // child. A child missing later in the order is reported only once all earlier children are
    // found.
    missingId: {
      id = R.id.m_back_iv;
      // Every lookup is cast to the type its field expects. A view that has the right ID but a
      // different class throws ClassCastException rather than the missing-view exception.
      ImageView backIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.m_clear_tv;
      TextView clearTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearTv == null) {
        break missingId;
      }

      id = R.id.m_input_btn;
      SwitchButton inputBtn = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (inputBtn == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      ChineseNumberEditText inputEt = (ChineseNumberEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_input_ll;
      LinearLayout inputLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLl == null) {
        break missingId;
      }

      id = R.id.m_introduce_tv;
      TextView introduceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (introduceTv == null) {
        break missingId;
      }

      id = R.id.m_paste_tv;
      TextView pasteTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pasteTv == null) {
        break missingId;
      }

      id = R.id.m_radio_view;
      // Custom widget types are cast in the same way as platform views, so the layout must declare
      // exactly these classes, or subclasses of them, for the given IDs.
      CustomHorizontalTwoRadioView radioView = (CustomHorizontalTwoRadioView) ViewBindings.findChildViewById(rootView, id);
      if (radioView == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView sizeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.m_submit_gv;
      GradientView submitGv = (GradientView) ViewBindings.findChildViewById(rootView, id);
      if (submitGv == null) {
        break missingId;
      }

      id = R.id.m_tip_ll;
      LinearLayout tipLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipLl == null) {
        break missingId;
      }

      id = R.id.m_title_layout;
      ConstraintLayout titleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.m_title_tv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.m_upload_sl;
      SegmentTabLayout uploadSl = (SegmentTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadSl == null) {
        break missingId;
      }

      // This is the last lookup in the order; if it fails, every earlier child was present and
      // only this ID appears in the message.
      id = R.id.txt_ppt_edit_layout;
      LinearLayout txtPptEditLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (txtPptEditLayout == null) {
        break missingId;
      }

      // The root is cast only after all fifteen children are found, so a root that is not a
      // ConstraintLayout still gets past every lookup and fails here.
      return new ActivityLongTextToPptBinding((ConstraintLayout) rootView, backIv, clearTv,
          inputBtn, inputEt, inputLl, introduceTv, pasteTv, radioView, sizeTv, submitGv, tipLl,
          titleLayout, titleTv, uploadSl, txtPptEditLayout);
    }
    // getResourceName converts the numeric ID into a readable resource name for the message. For
    // example, a missing m_upload_sl is reported by that name, not by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
