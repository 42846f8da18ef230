/*
 * Binds the views of a dialog layout with a title, tip text, text input, scroll area, list and
 * custom boxes and three selection buttons into final fields. Both inflate overloads inflate the
 * layout and hand the result to bind. bind looks up every required child by id in a fixed order
 * and throws on the first one absent, and the private constructor only stores the references it
 * receives. The root view fills both root and dialogLayout, so those two fields always name the
 * same object.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kongzue.dialogx.R;
import com.kongzue.dialogx.util.views.DialogScrollView;
import com.kongzue.dialogx.util.views.DialogXBaseRelativeLayout;
import com.kongzue.dialogx.util.views.MaxRelativeLayout;

public final class ItemClickListener implements ViewBinding {
  /**
   * Returned by getRoot; it is the same instance bind also passes as dialogLayout.
   */
  @NonNull
  private final DialogXBaseRelativeLayout root;

  @NonNull
  public final MaxRelativeLayout background;

  @NonNull
  public final LinearLayout boxButton;

  @NonNull
  public final RelativeLayout boxCustom;

  @NonNull
  public final FrameLayout boxList;

  /**
   * Not found by id: bind casts the root itself into this field, because the id lookups only
   * search the root's descendants.
   */
  @NonNull
  public final DialogXBaseRelativeLayout dialogLayout;

  @NonNull
  public final TextView btnSelectNegative;

  @NonNull
  public final TextView btnSelectOther;

  @NonNull
  public final TextView btnSelectPositive;

  @NonNull
  public final DialogScrollView scrollView;

  @NonNull
  public final Space spaceOtherButton;

  @NonNull
  public final TextView txtDialogTip;

  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final EditText txtInput;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemClickListener(@NonNull DialogXBaseRelativeLayout rootView,
      @NonNull MaxRelativeLayout background, @NonNull LinearLayout boxButton,
      @NonNull RelativeLayout boxCustom, @NonNull FrameLayout boxList,
      @NonNull DialogXBaseRelativeLayout dialogLayout, @NonNull TextView btnSelectNegative,
      @NonNull TextView btnSelectOther, @NonNull TextView btnSelectPositive,
      @NonNull DialogScrollView scrollView, @NonNull Space spaceOtherButton,
      @NonNull TextView txtDialogTip, @NonNull TextView txtDialogTitle,
      @NonNull EditText txtInput) {
    this.root = rootView;
    this.background = background;
    this.boxButton = boxButton;
    this.boxCustom = boxCustom;
    this.boxList = boxList;
    this.dialogLayout = dialogLayout;
    this.btnSelectNegative = btnSelectNegative;
    this.btnSelectOther = btnSelectOther;
    this.btnSelectPositive = btnSelectPositive;
    this.scrollView = scrollView;
    this.spaceOtherButton = spaceOtherButton;
    this.txtDialogTip = txtDialogTip;
    this.txtDialogTitle = txtDialogTitle;
    this.txtInput = txtInput;
  }

  @Override
  @NonNull
  public DialogXBaseRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemClickListener inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached, so
    // the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClickListener inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the parent only supplies layout
    // params; attachment is done explicitly below.
    View root = inflater.inflate(R.layout.layout_dialogx_material_dark, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClickListener bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.bkg;
      // findChildViewById returns null when rootView is not a ViewGroup, so a non-group root
      // always fails here and is reported as bkg.
      MaxRelativeLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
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

      // Throws ClassCastException if the root is another type, but only after the first four
      // lookups pass; a wrong-type root that also lacks bkg reports the missing id instead.
      DialogXBaseRelativeLayout dialogLayout = (DialogXBaseRelativeLayout) rootView;

      id = R.id.btn_selectNegative;
      TextView btnSelectNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectNegative == null) {
        break missingId;
      }

      id = R.id.btn_selectOther;
      TextView btnSelectOther = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectOther == null) {
        break missingId;
      }

      id = R.id.btn_selectPositive;
      TextView btnSelectPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPositive == null) {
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
      TextView txtDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTip == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txt_input;
      EditText txtInput = ViewBindings.findChildViewById(rootView, id);
      if (txtInput == null) {
        break missingId;
      }

      // Every lookup has succeeded here, and the root is passed twice: once as root and once as
      // dialogLayout.
      return new ItemClickListener((DialogXBaseRelativeLayout) rootView, background, boxButton,
          boxCustom, boxList, dialogLayout, btnSelectNegative, btnSelectOther, btnSelectPositive,
          scrollView, spaceOtherButton, txtDialogTip, txtDialogTitle, txtInput);
    }
    // getResourceName gives the id in package:type/entry form, which makes the message name the
    // layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
