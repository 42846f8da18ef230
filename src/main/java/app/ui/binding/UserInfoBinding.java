/*
 * Typed view binding for the activity_userinfo layout. It gives callers direct references to three
 * labels, the phone and username inputs, a GradientView save control and a TextView bound to
 * m_wx_tv. inflate inflates the layout into an unattached root and passes it to bind, which
 * resolves all seven children by id in order. A binding exists only when every child was found, so
 * its public fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The label fields map to the layout ids lable1, lable2 and lable3; if those ids are renamed,
   * the lookups in bind must change with them.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final GradientView saveView;

  @NonNull
  public final EditText usernameEditText;

  @NonNull
  public final TextView wxView;

  private UserInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull EditText phoneEditText,
      @NonNull GradientView saveView, @NonNull EditText usernameEditText,
      @NonNull TextView wxView) {
    this.rootView = rootView;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.phoneEditText = phoneEditText;
    this.saveView = saveView;
    this.usernameEditText = usernameEditText;
    this.wxView = wxView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so attaching happens in only one place;
    // when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on a break it names the first missing view in this
    // order; for example, m_phone_et is reported if both it and m_wx_tv are absent.
    int id;
    missingId: {
      id = R.id.lable1;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.lable2;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.lable3;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.m_phone_et;
      EditText phoneEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.m_save_tv;
      GradientView saveView = (GradientView) ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.m_username_et;
      EditText usernameEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.m_wx_tv;
      TextView wxView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wxView == null) {
        break missingId;
      }

      return new UserInfoBinding((LinearLayout) rootView, label1, label2, label3, phoneEditText,
          saveView, usernameEditText, wxView);
    }
    // The id's resource name is resolved only on the failure path, so that lookup runs only when a
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
