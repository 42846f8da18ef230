/*
 * Binds activity_bind_mobile, exposing two EditTexts, one TextView and two GradientView widgets as
 * final fields. The view tree comes either from inflate or from a view passed straight to bind.
 * bind checks all five children in order and either returns the binding or throws a
 * NullPointerException naming the first missing id. Each field is assigned once in the
 * constructor, so a binding always refers to a single inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;

public final class BindMobileActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A widget from an imported package, found through the same generic lookup as the standard
   * views.
   */
  @NonNull
  public final GradientView mBindTv;

  @NonNull
  public final EditText mCodeEt;

  @NonNull
  public final TextView mCodeTv;

  @NonNull
  public final EditText mPhoneEt;

  @NonNull
  public final GradientView mSkipTv;

  private BindMobileActivityBinding(@NonNull LinearLayout rootView,
      @NonNull GradientView mBindTv, @NonNull EditText mCodeEt, @NonNull TextView mCodeTv,
      @NonNull EditText mPhoneEt, @NonNull GradientView mSkipTv) {
    this.rootView = rootView;
    this.mBindTv = mBindTv;
    this.mCodeEt = mCodeEt;
    this.mCodeTv = mCodeTv;
    this.mPhoneEt = mPhoneEt;
    this.mSkipTv = mSkipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindMobileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so the caller must place the returned root in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindMobileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_mobile, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindMobileActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.m_bind_tv;
      // findChildViewById is generic and its type comes from the variable, so a view with this id
      // but an incompatible class throws ClassCastException at this assignment, not null.
      GradientView mBindTv = ViewBindings.findChildViewById(rootView, id);
      if (mBindTv == null) {
        break missingId;
      }

      id = R.id.m_code_et;
      EditText mCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (mCodeEt == null) {
        break missingId;
      }

      id = R.id.m_code_tv;
      TextView mCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (mCodeTv == null) {
        break missingId;
      }

      id = R.id.m_phone_et;
      EditText mPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (mPhoneEt == null) {
        break missingId;
      }

      id = R.id.m_skip_tv;
      GradientView mSkipTv = ViewBindings.findChildViewById(rootView, id);
      if (mSkipTv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws if the layout's top-level element has a
      // different type.
      return new BindMobileActivityBinding((LinearLayout) rootView, mBindTv, mCodeEt, mCodeTv,
          mPhoneEt, mSkipTv);
    }
    // With m_code_tv absent, for example, id is still R.id.m_code_tv here, and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
