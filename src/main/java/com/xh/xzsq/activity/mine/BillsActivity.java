/*
 * The mine tab's "消费记录": the signed-in user's payment records (memberships, dubbing, exports)
 * from BillApi (type "2"; "1" is the tool-use list ConsumeActivity shows), drawn by BillAdapter.
 * A failed request or an empty list shows the empty note instead of the list.
 */
package com.xh.xzsq.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.BillAdapter;
import com.xh.xzsq.network.BillApi;
import com.xh.xzsq.network.bean.Bills;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

public class BillsActivity extends BaseActivity {

    private ListView billListView;
    private TextView emptyView;
    BillAdapter billAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills;
    }

    @Override
    protected void initView() {
        LinearLayout rootLayout = findViewById(R.id.m_root_ll);
        TextView titleView = findViewById(R.id.m_title_tv);
        // Creating the adapter and attaching it before loadBills means the callback always has a
        // list adapter to fill.
        billListView = findViewById(R.id.m_bill_lv);
        emptyView = findViewById(R.id.m_empty_tv);
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("消费记录");
        setupBackButton();

        billAdapter = new BillAdapter(this);
        billListView.setAdapter(billAdapter);
        loadBills();
    }

    private void loadBills() {
        new BillApi(this).fetchBills(new BillApi.BillCallback() {
            @Override
            public void onSuccess(String response) {
                // Gson returns null for an empty response body, so the null check on bills below
                // also covers a blank reply.
                Bills bills = new Gson().fromJson(response, Bills.class);
                boolean empty = bills == null || bills.getHistory() == null || bills.getHistory().isEmpty();
                // On an empty result the adapter keeps whatever list it had; showEmpty hides the
                // list rather than clearing it.
                if (!empty) {
                    billAdapter.setBills(bills.getHistory());
                    billAdapter.notifyDataSetChanged();
                }
                showEmpty(empty);
            }

            @Override
            public void onFailed(String msg) {
                showEmpty(true);
                // The empty note is shown whether or not there is a message; the toast appears
                // only when the failure carries text.
                if (!StringUtil.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        }, "2");
    }

    /**
     * The note and the list are always toggled as opposites, so exactly one of them is visible.
     */
    private void showEmpty(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        billListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
