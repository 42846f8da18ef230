/*
 * Binds the views of the activity_cash layout, a LinearLayout root with five required children, to
 * public typed fields. Both inflate overloads pass the inflated root to bind. bind resolves the
 * children by id in a fixed order and either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xh.baseutils.widget.GradientView;
import com.xh.xzsq.R;

public final class CashActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientView billTv;

  @NonNull
  public final TextView cashMoneyTv;

  @NonNull
  public final GradientView cashTv;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final TextView tipTv;

  /**
   * Private and reached only from bind after all five lookups succeed, so each field is non-null.
   */
  private CashActivityBinding(@NonNull LinearLayout rootView, @NonNull GradientView billTv,
      @NonNull TextView cashMoneyTv, @NonNull GradientView cashTv, @NonNull TextView moneyTv,
      @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.billTv = billTv;
    this.cashMoneyTv = cashMoneyTv;
    this.cashTv = cashTv;
    this.moneyTv = moneyTv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching is done separately, so
    // bind always gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // m_bill_tv and m_cash_tv are received as GradientView, so a view of another type under
      // these ids would fail with a ClassCastException rather than the missing-view error.
      id = R.id.m_bill_tv;
      GradientView billTv = ViewBindings.findChildViewById(rootView, id);
      if (billTv == null) {
        break missingId;
      }

      id = R.id.m_cash_money_tv;
      TextView cashMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (cashMoneyTv == null) {
        break missingId;
      }

      id = R.id.m_cash_tv;
      GradientView cashTv = ViewBindings.findChildViewById(rootView, id);
      if (cashTv == null) {
        break missingId;
      }

      id = R.id.m_money_tv;
      TextView moneyTv = ViewBindings.findChildViewById(rootView, id);
      if (moneyTv == null) {
        break missingId;
      }

      id = R.id.m_tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the type getRoot returns.
      return new CashActivityBinding((LinearLayout) rootView, billTv, cashMoneyTv, cashTv, moneyTv,
          tipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
