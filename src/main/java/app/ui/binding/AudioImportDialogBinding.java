/*
 * Binds the dialog_import_load_auido layout, which holds one text field and two LinearLayout
 * containers named as cancel and confirm controls. Both inflate overloads lead to bind, which
 * checks every child before constructing, so an instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.xzsq.R;

public final class AudioImportDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout container, not a Button, so only View and ViewGroup methods are available on
   * it.
   */
  @NonNull
  public final LinearLayout cancelBtn;

  @NonNull
  public final LinearLayout okBtn;

  @NonNull
  public final EditText titleId;

  private AudioImportDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelBtn, @NonNull LinearLayout okBtn, @NonNull EditText titleId) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.okBtn = okBtn;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioImportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from,
    // and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioImportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_import_load_auido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioImportDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // Checks run in the order cancelBtn, okBtn, titleId, and when several are missing only the
      // first is reported.
      id = R.id.cancelBtn;
      LinearLayout cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.okBtn;
      LinearLayout okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.titleId;
      EditText titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      // Assumes the layout's top-level element is a LinearLayout, and any other root type throws
      // ClassCastException here.
      return new AudioImportDialogBinding((LinearLayout) rootView, cancelBtn, okBtn, titleId);
    }
    // getResourceName gives the package-qualified form, such as package:id/okBtn when okBtn was
    // the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
