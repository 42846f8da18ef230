/*
 * A bottom-aligned dialog for choosing a payment method: tapping WeChat or Alipay reports a code
 * to the listener and closes the dialog, and cancel just closes it. The WeChat row is shown only
 * when ConfigManager allows WeChat pay and the subscribe flag passed to the constructor is not
 * "1".
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.xh.xzsq.R;
import com.xh.media.manager.ConfigManager;

import androidx.annotation.NonNull;

public class PayDialog extends Dialog {
    Context context;

    private View alipayLayout;
    private View wxLayout;
    private View cancelView;
    private String subscribeFlag;
    int payMode;

    callback.ItemsClickListener onItemsClickListener;


    public PayDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * A flag of "1" hides the WeChat row; the single-argument constructor leaves the flag null,
     * which never matches.
     */
    public PayDialog(@NonNull Context context,String  subscribe) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.subscribeFlag =subscribe;
    }

    private void onAlipayClick(View view) {
        dispatchClick(view);
    }
    private void onCancelClick(View view) {
        dispatchClick(view);
    }
    private void initViews() {
        alipayLayout = findViewById(R.id.m_alipay_ll);
        wxLayout = findViewById(R.id.m_wx_ll);
        cancelView = findViewById(R.id.m_cancle_tv);

        alipayLayout.setOnClickListener(this::onAlipayClick);
        wxLayout.setOnClickListener(this::onWxClick);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    private void onWxClick(View view) {
        dispatchClick(view);
    }

    /**
     * All three row handlers route here, so the view id alone decides the outcome; the listener
     * must be set before a WeChat or Alipay tap.
     */
    private void dispatchClick(View view) {
        int id = view.getId();
        if(id == R.id.m_wx_ll){
            // 1: WeChat pay
            onItemsClickListener.onItemsClick(1);
            dismiss();
        }else if(id == R.id.m_alipay_ll){
            // 2: Alipay
            onItemsClickListener.onItemsClick(2);
            dismiss();
        }else if(id == R.id.m_cancle_tv){
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        // Must follow setContentView, because the lookups inside need the inflated layout.
        initViews();
        getWindow().setLayout((WindowManager.LayoutParams.MATCH_PARENT), WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Looks the WeChat row up again as a local, which is the same view the field holds.
        View wxLayout = findViewById(R.id.m_wx_ll);
        if (ConfigManager.getInstance().isShowWechatPay()) {
            if("1".equals(subscribeFlag)){
                wxLayout.setVisibility(View.GONE);
            }else{
                wxLayout.setVisibility(View.VISIBLE);
            }

        }else{
            wxLayout.setVisibility(View.GONE);
        }
    }

    public void setOnItemsClickListener(callback.ItemsClickListener listener) {
         this.onItemsClickListener = listener;

    }
}
