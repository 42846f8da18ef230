/*
 * Holds the five TextViews of one adapter_consume row under a LinearLayout root. A row is either
 * inflated fresh through inflate or an existing row view is passed to bind. Both paths resolve all
 * five ids before the private constructor runs, and each call searches the view tree again rather
 * than reusing an earlier result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.xzsq.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdapterConsumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cashTv;

  @NonNull
  public final TextView consumeTv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Arguments map to fields by position, so the order here must match the call in bind. All five
   * are TextViews there, so a swapped pair would still compile and would silently bind the wrong
   * text.
   */
  private AdapterConsumeBinding(@NonNull LinearLayout rootView, @NonNull TextView mCashTv,
      @NonNull TextView mConsumeTv, @NonNull TextView mIdTv, @NonNull TextView mNameTv,
      @NonNull TextView mTimeTv) {
    this.root = rootView;
    this.cashTv = mCashTv;
    this.consumeTv = mConsumeTv;
    this.idTv = mIdTv;
    this.nameTv = mNameTv;
    this.timeTv = mTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdapterConsumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterConsumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the row layout parameters suited to it while it stays detached. The
    // optional addView below is the only step that attaches it.
    View root = inflater.inflate(R.layout.adapter_consume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterConsumeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out with id still pointing at that view. For example, a row that has
    // m_cash_tv and m_consume_tv but lacks m_id_tv ends with id = R.id.m_id_tv, and m_name_tv and
    // m_time_tv are never searched.
    missingId: {
      id = R.id.m_cash_tv;
      TextView mCashTv = ViewBindings.findChildViewById(rootView, id);
      if (mCashTv == null) {
        break missingId;
      }

      id = R.id.m_consume_tv;
      TextView mConsumeTv = ViewBindings.findChildViewById(rootView, id);
      if (mConsumeTv == null) {
        break missingId;
      }

      id = R.id.m_id_tv;
      TextView mIdTv = ViewBindings.findChildViewById(rootView, id);
      if (mIdTv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView mNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mNameTv == null) {
        break missingId;
      }

      id = R.id.m_time_tv;
      TextView mTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (mTimeTv == null) {
        break missingId;
      }

      return new AdapterConsumeBinding((LinearLayout) rootView, mCashTv, mConsumeTv, mIdTv, mNameTv,
          mTimeTv);
    }
    // Converts the numeric id into its package:id/name form so the thrown message names the
    // missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
