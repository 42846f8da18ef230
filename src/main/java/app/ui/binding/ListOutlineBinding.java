/*
 * Wraps the fragment_list_outline layout in a holder whose final fields point at its eleven named
 * child views, so callers reach each one without repeated lookups. Either inflate overload builds
 * the view tree and hands it to bind. bind looks up every id in a fixed order and constructs the
 * holder only when all of them are found. A single missing view aborts with an exception naming
 * its resource id, and getRoot returns the top LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xzsq.R;
import com.xh.xzsq.widget.ChineseNumberEditText;
import com.xh.xzsq.widget.CustomHorizontalTwoRadioView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Instances are created only through bind, so every public field is non-null once a holder is
 * returned.
 */
public final class ListOutlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView example;

  @NonNull
  public final TextView nobody;

  @NonNull
  public final ChineseNumberEditText outlinePpt;

  @NonNull
  public final TextView paste;

  @NonNull
  public final CustomHorizontalTwoRadioView radioView;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView submit;

  @NonNull
  public final LinearLayout tipLl;

  @NonNull
  public final TextView tv;

  private ListOutlineBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull TextView clear, @NonNull TextView example, @NonNull TextView nobody,
      @NonNull ChineseNumberEditText outlinePpt, @NonNull TextView paste,
      @NonNull CustomHorizontalTwoRadioView radioView, @NonNull TextView size,
      @NonNull TextView submit, @NonNull LinearLayout tipLl, @NonNull TextView tv) {
    this.root = rootView;
    this.body = body;
    this.clear = clear;
    this.example = example;
    this.nobody = nobody;
    this.outlinePpt = outlinePpt;
    this.paste = paste;
    this.radioView = radioView;
    this.size = size;
    this.submit = submit;
    this.tipLl = tipLl;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root itself rather than the parent,
    // while a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_list_outline, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOutlineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup break straight to the error path below, while the
    // views already found stay in scope for the constructor call.
    missingId: {
      id = R.id.m_body_tv;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.m_clear_tv;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.m_example_tv;
      TextView example = ViewBindings.findChildViewById(rootView, id);
      if (example == null) {
        break missingId;
      }

      id = R.id.m_nobody_tv;
      TextView nobody = ViewBindings.findChildViewById(rootView, id);
      if (nobody == null) {
        break missingId;
      }

      id = R.id.m_outline_ppt_edit;
      ChineseNumberEditText outlinePpt = ViewBindings.findChildViewById(rootView, id);
      if (outlinePpt == null) {
        break missingId;
      }

      id = R.id.m_paste_tv;
      TextView paste = ViewBindings.findChildViewById(rootView, id);
      if (paste == null) {
        break missingId;
      }

      id = R.id.m_radio_view;
      CustomHorizontalTwoRadioView radioView = ViewBindings.findChildViewById(rootView, id);
      if (radioView == null) {
        break missingId;
      }

      id = R.id.m_size_tv;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.m_submit_tv;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.m_tip_ll;
      LinearLayout tipLl = ViewBindings.findChildViewById(rootView, id);
      if (tipLl == null) {
        break missingId;
      }

      id = R.id.m_tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's top view to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new ListOutlineBinding((LinearLayout) rootView, body, clear, example, nobody,
          outlinePpt, paste, radioView, size, submit, tipLl, tv);
    }
    // Runs only after a break, when id still holds the lookup that returned null; for example, if
    // m_paste_tv is absent, the five earlier views were found and the message names m_paste_tv's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
