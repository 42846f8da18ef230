/*
 * Shows the logged-in user's subscription bills and lets the user cancel a tapped active bill
 * after confirming. initView builds the adapter on the empty billList, and then loadBills fetches
 * the history and replaces the adapter's data on success. Tapping a row runs cancelSubscribe,
 * which asks for confirmation, sends a cancel request with the bill's id and reloads the list on
 * success. Every network callback returns early once the activity is destroyed, so no view, toast
 * or dialog is touched afterwards.
 */
package com.xh.xzsq.activity.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.BaseVBActivity;
import com.xh.xzsq.adapter.recyclerview.SubscribeHistoryAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.ActionDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.BaseNetBean;
import com.xh.xzsq.network.bean.Bills;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

import app.ui.binding.ActivityAliSubscribeBinding;

import callback.ApiCallback;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import log.DebugLog;

public class AliSubscribeVBActivity extends BaseVBActivity<ActivityAliSubscribeBinding> {

    SubscribeHistoryAdapter billsAdapter;
    /**
     * Starts empty so the adapter has a list before the first response arrives; loadBills replaces
     * this reference rather than adding to it.
     */
    List<Bills.HistoryBean> billList = new ArrayList<>();
    LinearLayout titleBarLayout;
    TextView autoRenewTextView;

    private void loadBills(){
        // Sends request code "1210" with an empty body, and the result arrives through the
        // callback.
        ApiClient2.request(this, "1210", "", new ApiCallback() {
            @Override
            public void onFailed(String error) {
                if (isActivityDestroyed()) return;
                // Only non-empty error texts are shown, so an empty or null error gives no
                // feedback.
                if (!StringUtil.isEmpty(error)) {
                    com.hjq.toast.Toaster.show(error);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (isActivityDestroyed()) return;
                // TypeToken keeps the generic List<HistoryBean> type inside the wrapper, which
                // fromJson could not recover from a plain class.
                BaseNetBean<List<Bills.HistoryBean>> baseNetBean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetBean<List<Bills.HistoryBean>>>(){}.getType());
                if (baseNetBean == null) {
                    showToast("获取数据失败");
                } else {
                    // An empty list switches the adapter to its empty view and leaves billList and
                    // the adapter data as they were.
                    if (baseNetBean.getData().isEmpty()){
                        billsAdapter.setUseEmpty(true);
                        billsAdapter.setEmptyView(LayoutInflater.from(AliSubscribeVBActivity.this).inflate(R.layout.item_empty_movie,null));
                    } else {
                        // Replacing both the field and the adapter data keeps billList and the
                        // displayed rows the same list.
                        billList = baseNetBean.getData();
                        billsAdapter.setNewData(billList);
                    }
                }
            }
        });
    }

    private void cancelSubscribe(Bills.HistoryBean bill){
        // Only bills whose status is exactly "1" can be cancelled, and any other status returns
        // before the dialog opens. Because "1".equals is used, a null status also returns here.
        if (!"1".equals(bill.getStatus())) return;

        // 弹窗确认取消订阅
        DialogHelper.showConfirmDialog(this, "提示", "取消订阅后，会员到期将会失去相关权益。是否确定取消订阅？", "确定", "取消", new ActionDialog.ActionDialogListener() {
            @Override
            public void onCancel() {
                // 取消
            }
            @Override
            public void onConfirm() {
                // The loading indicator is dismissed in both callbacks, and only after the
                // destroyed check.
                showLoading("取消订阅");
                Map<String,String> params = new HashMap<>();
                // The bill's id goes out as "signid" in a JSON object built from this map, with
                // request code "1211".
                params.put("signid", bill.getId());
                ApiClient2.request(AliSubscribeVBActivity.this, "1211", GsonUtils.beanToJson(params), new ApiCallback() {
                    @Override
                    public void onFailed(String error) {
                        if (isActivityDestroyed()) return;
                        dismissLoading();
                        showToast("取消订阅失败");
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (isActivityDestroyed()) return;
                        dismissLoading();
                        showToast("取消订阅成功");
                        // The list is fetched again only for a logged-in user, so the status shown
                        // for each row reflects the cancellation.
                        if (UserManager.getInstance().isLoggedIn()) {
                            loadBills();
                        }
                    }
                });
            }
        });


    }

    @Override
    protected void initView() {
        titleBarLayout = getBinding().titleBar.titleBarLayout;
        autoRenewTextView = getBinding().titleBar.autoRenewTextView;
        // Pads the cached title bar so that it sits below the status bar.
        applyTitleBarImmersive(titleBarLayout);
        autoRenewTextView.setText("自动续费设置");
        billsAdapter = new SubscribeHistoryAdapter();
        getBinding().recyclerView.setAdapter(billsAdapter);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows the empty list until loadBills responds, and a user who is not logged
        // in never triggers the request.
        billsAdapter.setNewData(billList);
        if (UserManager.getInstance().isLoggedIn()) {
            loadBills();
        }
        getBinding().title.setText(getString(R.string.zdxf));
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void setupListeners(){
        billsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DebugLog.d("position:"+position);
                DebugLog.d("view.getId():"+view.getId());
                DebugLog.d("feed_tv:"+R.id.feed_tv);
                DebugLog.d("type_tv:"+R.id.type_tv);
                Intent feedBackIntent = new Intent();
                feedBackIntent.setClass(AliSubscribeVBActivity.this, FeedBackTypeActivity.class);
                startActivity(feedBackIntent);
            }
        });
        billsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // getItem(position) supplies the tapped bill, and cancelSubscribe decides whether
                // that bill can be cancelled.
                cancelSubscribe(billsAdapter.getItem(position));
            }
        });

    }
}
