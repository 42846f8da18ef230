/*
 * Lists the user's bill history in a RecyclerView and shows an empty-state layout when loading
 * fails. initView sets up the views and the ConsumeAdapter before loadBills starts the request, so
 * the callback always has an adapter to fill. BillApi hands back raw response text, which Gson
 * parses into Bills; its history list then goes to the adapter.
 */
package com.xh.xzsq.activity.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.ConsumeAdapter;
import com.xh.xzsq.network.BillApi;
import com.xh.xzsq.network.bean.Bills;
import com.xh.xzsq.utils.Utils;

import java.util.List;

public class ConsumeActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;

    private View backView;

    private void onBackClick(View v) {
        // Back taps pass through handleBack to reach this method, and the id check limits finish()
        // to the back icon.
        if (v.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        recyclerView = (RecyclerView) findViewById(R.id.m_consume_rv);
        emptyLayout = (LinearLayout) findViewById(R.id.m_empty_ll);

        backView = (View) findViewById(R.id.m_back_iv);
        backView.setOnClickListener((View v) -> {
            handleBack(v);
        });
    }

    private void handleBack(View v) {
        onBackClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consume;
    }

    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("账单明细");
        // The adapter must exist before loadBills runs, because the success callback writes into
        // it.
        billAdapter = new ConsumeAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(billAdapter);
        loadBills();
    }

    ConsumeAdapter billAdapter;
    /**
     * Holds the most recently parsed history; the same list object is given to the adapter.
     */
    List<Bills.HistoryBean> historyList;

    private void loadBills() {
        BillApi billApi = new BillApi(ConsumeActivity.this);
        billApi.fetchBills(new BillApi.BillCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Any exception from parsing, or from calling getHistory on a null parse
                    // result, lands in the catch below and shows the empty layout instead of
                    // crashing.
                    Bills bills = new Gson().fromJson(response, Bills.class);
                    historyList = bills.getHistory();
                    billAdapter.setItems(historyList);
                    // The whole list is replaced at once, so every row is refreshed.
                    billAdapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failed request shows the empty layout; the failure message itself is not
                // displayed.
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }, "1");
    }

}
