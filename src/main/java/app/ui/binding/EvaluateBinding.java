/*
 * Binds the activity_eva layout's rating bar, GradientView, EditText and TextView to public final
 * fields. inflate builds the tree and delegates to bind, which finds each child by id and fails
 * fast if any is absent. getRoot returns the LinearLayout root, which is passed through unchanged.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EvaluateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleRatingBar evaStar;

  @NonNull
  public final GradientView evaTv;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final TextView limitTv;

  @NonNull
  public static EvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with false lets the parent shape the new view's layout parameters without
   * attaching it. Attachment then happens through addView only when asked, which needs a non-null
   * parent.
   */
  @NonNull
  public static EvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.activity_eva, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  private EvaluateBinding(@NonNull LinearLayout rootView, @NonNull SimpleRatingBar mEvaStar,
      @NonNull GradientView mEvaTv, @NonNull EditText mInputEt, @NonNull TextView mLimitTv) {
    this.rootView = rootView;
    this.evaStar = mEvaStar;
    this.evaTv = mEvaTv;
    this.inputEt = mInputEt;
    this.limitTv = mLimitTv;
  }

  /**
   * The four children are looked up in the order shown, and bind returns only when all are found.
   * The final cast requires the root to be a LinearLayout.
   */
  @NonNull
  public static EvaluateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.m_eva_star;
      SimpleRatingBar evaStar = ViewBindings.findChildViewById(rootView, id);
      if (evaStar == null) {
        break missingId;
      }

      id = R.id.m_eva_tv;
      GradientView evaTv = ViewBindings.findChildViewById(rootView, id);
      if (evaTv == null) {
        break missingId;
      }

      id = R.id.m_input_et;
      EditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.m_limit_tv;
      TextView limitTv = ViewBindings.findChildViewById(rootView, id);
      if (limitTv == null) {
        break missingId;
      }

      return new EvaluateBinding((LinearLayout) rootView, evaStar, evaTv, inputEt, limitTv);
    }
    // id keeps the value of the failed lookup. With m_eva_star and m_eva_tv present but m_input_et
    // absent, the exception names m_input_et. It is an unchecked NullPointerException, so callers
    // need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
