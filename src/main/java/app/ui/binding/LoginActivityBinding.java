/*
 * Binds the activity_login layout: a LinearLayout root with eight required child views, exposed as
 * final fields set once for the binding's life. The two inflate methods create the view tree and
 * hand it to bind. bind looks up the children in a fixed order and stops at the first missing one,
 * throwing with its resource name. Otherwise it passes all of them to the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which meets the ViewBinding contract while returning
   * the narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final ImageView choiceImage;

  @NonNull
  public final LinearLayout oneLoginLayout;

  @NonNull
  public final LinearLayout mobileLayout;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final LinearLayout qqLayout;

  @NonNull
  public final TextView userStatementText;

  @NonNull
  public final GradientView wxView;

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root is neither attached nor given
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root separately below. A null parent
    // with attachToParent true fails at the addView call.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Private, so instances exist only through bind, which supplies every view non-null.
   */
  private LoginActivityBinding(@NonNull LinearLayout root, @NonNull RelativeLayout accountLayout,
      @NonNull ImageView choiceImage, @NonNull LinearLayout oneLoginLayout,
      @NonNull LinearLayout mobileLayout, @NonNull TextView privacyText,
      @NonNull LinearLayout qqLayout, @NonNull TextView userStatementText,
      @NonNull GradientView wxView) {
    this.root = root;
    this.accountLayout = accountLayout;
    this.choiceImage = choiceImage;
    this.oneLoginLayout = oneLoginLayout;
    this.mobileLayout = mobileLayout;
    this.privacyText = privacyText;
    this.qqLayout = qqLayout;
    this.userStatementText = userStatementText;
    this.wxView = wxView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    missingId: {
      // If several ids are missing, only the first in this order is reported, starting with
      // m_account_rl.
      id = R.id.m_account_rl;
      RelativeLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.m_choice_iv;
      ImageView choiceImage = ViewBindings.findChildViewById(rootView, id);
      if (choiceImage == null) {
        break missingId;
      }

      id = R.id.m_one_login_tv;
      // findChildViewById returns whatever type the variable asks for. A view of a different class
      // under this id fails with ClassCastException at this assignment instead of returning null.
      LinearLayout oneLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneLoginLayout == null) {
        break missingId;
      }

      id = R.id.mobile;
      LinearLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.qq;
      LinearLayout qqLayout = ViewBindings.findChildViewById(rootView, id);
      if (qqLayout == null) {
        break missingId;
      }

      id = R.id.user_statement;
      TextView userStatementText = ViewBindings.findChildViewById(rootView, id);
      if (userStatementText == null) {
        break missingId;
      }

      id = R.id.wx;
      GradientView wxView = ViewBindings.findChildViewById(rootView, id);
      if (wxView == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; the cast throws otherwise, even after every child
      // was found.
      return new LoginActivityBinding((LinearLayout) rootView, accountLayout, choiceImage,
          oneLoginLayout, mobileLayout, privacyText, qqLayout, userStatementText, wxView);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message points at
    // the exact view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
