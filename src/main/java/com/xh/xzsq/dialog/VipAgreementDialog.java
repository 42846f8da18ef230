/*
 * Shows a dialog with agreement text whose bracketed titles are tappable links, plus close and
 * confirm buttons. Each link opens HelpActivity with a title and page address, and confirm calls
 * the listener before dismissing. setSubscribeState and setListener must be called before the
 * dialog is first shown, because onCreate reads subscribeState once and confirm calls the
 * listener. A state of "1" shows both the membership and renewal agreements; any other value shows
 * only the membership one.
 */
package com.xh.xzsq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.huaweicloud.sdk.core.utils.StringUtils;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.HelpActivity;

import androidx.annotation.NonNull;
import callback.AgreementCallback;

public class VipAgreementDialog extends Dialog {
    /**
     * Called by the confirm button; must be set before that button is tapped.
     */
    AgreementCallback listener;
    private TextView agreementTv;
    private View closeView, sureView;
    /**
     * Null or empty becomes "0" in onCreate; only "1" adds the renewal link.
     */
    String subscribeState;
    int type;
    Context context;
    /**
     * Casts context to Activity, so the dialog must be built with an Activity context for the
     * links to open.
     */
    ClickableSpan memberSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.start((Activity) context, "会员协议", "https://www.agreement.example/newapp/default/#/pages/agreement/agreement?app=DeepAI写作神器&abb=示例&c=示例公司&type=xz&appid=YOUR_APP_ID");
        }
    };
    ClickableSpan renewalSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.start((Activity) context, "续费协议", "https://www.agreement.example/newapp/default/#/pages/autoCost/andord?app=DeepAI写作神器&abb=示例&c=示例公司&type=xz&appid=YOUR_APP_ID");
        }
    };

    public VipAgreementDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private void initViews() {
        closeView = findViewById(R.id.m_cancle_iv);
        agreementTv = findViewById(R.id.m_xieyi_tv);
        sureView = findViewById(R.id.m_sure_tv);
        // All three listeners funnel into handleClick, which picks the action by view id.
        closeView.setOnClickListener(v -> onCloseClick(v));
        agreementTv.setOnClickListener(v -> onAgreementClick(v));
        sureView.setOnClickListener(v -> onSureClick(v));
    }

    private void onCloseClick(View view) {
        handleClick(view);
    }

    private void onSureClick(View view) {
        handleClick(view);
    }

    private void onAgreementClick(View view) {
        handleClick(view);
    }

    /**
     * Taps on the agreement text match neither id and do nothing here; its links act through the
     * spans instead.
     */
    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.m_cancle_iv) {
            dismiss();
        } else if (id == R.id.m_sure_tv) {
            // The listener runs before dismiss, so it still sees the dialog as showing.
            listener.onConfirm();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_xieyi);
        // 初始化视图
        initViews();
        // Defaults to "0" so the equals check below never runs on null.
        if (StringUtils.isEmpty(subscribeState)) {
            subscribeState = "0";
        }
        if (subscribeState.equals("1")) {
            // 创建 SpannableStringBuilder
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("开通前请阅读《会员协议》和《续费协议》");
            ForegroundColorSpan memberColorSpan = new ForegroundColorSpan(Color.parseColor("#5490FF"));
            ForegroundColorSpan renewalColorSpan = new ForegroundColorSpan(Color.parseColor("#5490FF"));
            // 设置点击事件
            spannableStringBuilder.setSpan(memberSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(renewalSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置颜色
            spannableStringBuilder.setSpan(memberColorSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(renewalColorSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置到 TextView
            agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
            agreementTv.setText(spannableStringBuilder);
        } else {
            // 创建 SpannableStringBuilder
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("开通前请阅读《会员协议》");
            ForegroundColorSpan memberColorSpan = new ForegroundColorSpan(Color.parseColor("#5490FF"));
            // 设置点击事件
            spannableStringBuilder.setSpan(memberSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置颜色
            spannableStringBuilder.setSpan(memberColorSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置到 TextView
            agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
            agreementTv.setText(spannableStringBuilder);
        }
    }

    public void setListener(AgreementCallback onCallBackListener) {
        this.listener = onCallBackListener;
    }


    public void setSubscribeState(String subscribeState) {
        this.subscribeState = subscribeState;
    }
}
