/*
 * Binds the main dialog layout, exposing as typed fields the background, button row, custom and
 * list containers, scroll view, title, tip text, input field, three buttons and a spacer. The
 * inflate overloads inflate the layout and defer to bind, which can also be used on a root
 * inflated elsewhere. bind checks all twelve child ids in sequence and builds an instance only
 * when every one is found; the first missing id aborts with a NullPointerException naming it. The
 * instance holds no state beyond these final references, assigned once in the private constructor.
 */
package dialogx.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.DialogScrollView;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBinding implements ViewBinding {
  @NonNull private final DialogXBaseRelativeLayout rootView;

  /**
   * Found under the id bkg, so the field name and the id differ.
   */
  @NonNull public final MaxRelativeLayout boxBkg;

  @NonNull public final LinearLayout boxButton;

  @NonNull public final RelativeLayout boxCustom;

  @NonNull public final FrameLayout boxList;

  @NonNull public final DialogXBaseRelativeLayout container;

  @NonNull public final TextView negativeButton;

  @NonNull public final TextView otherButton;

  @NonNull public final TextView positiveButton;

  @NonNull public final DialogScrollView scrollView;

  @NonNull public final Space spaceOtherButton;

  @NonNull public final TextView tipText;

  @NonNull public final TextView titleText;

  /**
   * Required like every other child, so a layout without txt_input cannot be bound at all.
   */
  @NonNull public final EditText txtInput;

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the parent only provides layout params. A true attachToParent
    // then adds the root explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialogx_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, so at most one id is ever reported. With bkg and txt_input
    // both absent, the message names bkg.
    missingId: {
      id = R.id.bkg;
      MaxRelativeLayout boxBkg = ViewBindings.findChildViewById(rootView, id);
      if (boxBkg == null) {
        break missingId;
      }

      id = R.id.box_button;
      LinearLayout boxButton = ViewBindings.findChildViewById(rootView, id);
      if (boxButton == null) {
        break missingId;
      }

      id = R.id.box_custom;
      RelativeLayout boxCustom = ViewBindings.findChildViewById(rootView, id);
      if (boxCustom == null) {
        break missingId;
      }

      id = R.id.box_list;
      FrameLayout boxList = ViewBindings.findChildViewById(rootView, id);
      if (boxList == null) {
        break missingId;
      }

      // container is the root cast to its concrete type and is the same object as the rootView
      // passed to the constructor, so getRoot and container return the same view.
      DialogXBaseRelativeLayout container = (DialogXBaseRelativeLayout) rootView;

      id = R.id.btn_selectNegative;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.btn_selectOther;
      TextView otherButton = ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      id = R.id.btn_selectPositive;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      DialogScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space_other_button;
      Space spaceOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (spaceOtherButton == null) {
        break missingId;
      }

      id = R.id.txt_dialog_tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txt_input;
      EditText txtInput = ViewBindings.findChildViewById(rootView, id);
      if (txtInput == null) {
        break missingId;
      }

      return new DialogBinding((DialogXBaseRelativeLayout) rootView, boxBkg, boxButton, boxCustom,
          boxList, container, negativeButton, otherButton, positiveButton, scrollView,
          spaceOtherButton, tipText, titleText, txtInput);
    }
    // getResourceName yields the full package:type/entry form, which is appended to the fixed
    // prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private DialogBinding(@NonNull DialogXBaseRelativeLayout rootView,
      @NonNull MaxRelativeLayout boxBkg, @NonNull LinearLayout boxButton,
      @NonNull RelativeLayout boxCustom, @NonNull FrameLayout boxList,
      @NonNull DialogXBaseRelativeLayout container, @NonNull TextView negativeButton,
      @NonNull TextView otherButton, @NonNull TextView positiveButton,
      @NonNull DialogScrollView scrollView, @NonNull Space spaceOtherButton,
      @NonNull TextView tipText, @NonNull TextView titleText, @NonNull EditText txtInput) {
    this.rootView = rootView;
    this.boxBkg = boxBkg;
    this.boxButton = boxButton;
    this.boxCustom = boxCustom;
    this.boxList = boxList;
    this.container = container;
    this.negativeButton = negativeButton;
    this.otherButton = otherButton;
    this.positiveButton = positiveButton;
    this.scrollView = scrollView;
    this.spaceOtherButton = spaceOtherButton;
    this.tipText = tipText;
    this.titleText = titleText;
    this.txtInput = txtInput;
  }

  @Override
  @NonNull
  public DialogXBaseRelativeLayout getRoot() {
    // Returns the root typed as DialogXBaseRelativeLayout, narrowing the View return type that
    // ViewBinding declares.
    return rootView;
  }
}
