/*
 * Shows the commission available for withdrawal and a second amount, both taken as strings from
 * the launching Intent, together with a styled help text. initView reads the extras and gives them
 * defaults before any tap can reach handleClick, which routes the back, withdraw and bill buttons
 * by view id. Withdrawing a zero commission only shows a notice. Otherwise a dialog offers to open
 * a WeChat customer-service chat through the WeChat SDK. The bill button opens ConsumeActivity.
 */
package com.xh.xzsq.activity.task;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import callback.ItemsClickListener;

public class CashActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleView;

    private TextView cashMoneyView, moneyView, tipView;
    private View backView;
    private View cashView;
    private View billView;

    /**
     * Both hold decimal text from the Intent; initView replaces null or empty values with "0" so
     * later parsing always has a value.
     */
    String cashMoney, money;

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        cashMoneyView = (TextView) findViewById(R.id.m_cash_money_tv);
        moneyView = (TextView) findViewById(R.id.m_money_tv);
        tipView = (TextView) findViewById(R.id.m_tip_tv);

        backView = (View) findViewById(R.id.m_back_iv);
        cashView = (View) findViewById(R.id.m_cash_tv);
        billView = (View) findViewById(R.id.m_bill_tv);

        // Each listener forwards to its own method, and all three end in handleClick, which
        // decides what to do by view id.
        backView.setOnClickListener((View v) -> {
            onBackClick(v);
        });
        cashView.setOnClickListener((View v) -> {
            onCashClick(v);
        });
        billView.setOnClickListener((View v) -> {
            onBillClick(v);
        });
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    private void onCashClick(View v) {
        handleClick(v);
    }

    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_cash_tv) {
            // cashMoney cannot be null here because initView defaults it. A non-numeric extra,
            // however, makes parseFloat throw NumberFormatException. Both "0" and "0.00" count as
            // zero.
            if (Float.parseFloat(cashMoney) == 0) {
                Utils.showTip2(this, null, "暂无佣金可提现，快去分享赚佣金吧!",
                        "知道了", 0, R.color.theme_color, null);
            } else {
                Utils.showTip2(this, "温馨提示", "请在“用户中心->联系客服”中联系客服进行提现!",
                        "联系客服", 0, R.color.theme_color, new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                IWXAPI api = WXAPIFactory.createWXAPI(CashActivity.this,
                                        "YOUR_WECHAT_APP_ID");
                                // minimum WeChat version supporting the customer service chat
                                if (api.getWXAppSupportAPI() >= 671090490) {
                                    // corpId and url tell WeChat which customer-service chat to
                                    // open, and sendReq hands the request to the installed WeChat
                                    // app.
                                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                                    req.corpId = "YOUR_CORP_ID";
                                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                                    api.sendReq(req);
                                } else {
                                    // Reached when WeChat is missing or older than the required
                                    // version; only a toast is shown.
                                    ToastUtils.showToast(CashActivity.this,
                                            "请安装或更新到最新版微信!");
                                }
                            }
                        });
            }
        } else if (id == R.id.m_bill_tv) {
            startActivity(new Intent(this, ConsumeActivity.class));
        }
    }

    private void onBillClick(View v) {
        handleClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    protected void initView() {
        bindViews();
        Utils.setStatusBar(this, rootLayout);
        titleView.setText("提现");
        // Either extra may be absent; the defaults below keep null away from handleClick and from
        // the money labels.
        cashMoney = getIntent().getStringExtra("cash_money");
        money = getIntent().getStringExtra("money");
        if (StringUtil.isEmpty(cashMoney)) {
            cashMoney = "0";
        }
        if (StringUtil.isEmpty(money)) {
            money = "0";
        }
        cashMoneyView.setText(cashMoney);
        // The second label shows the result of Utils.cut on money and cashMoney with 0 as its last
        // argument; concatenating with "" turns that result into text.
        moneyView.setText(""+Utils.cut(money, cashMoney, 0));

        // The proxy-reward setting is split on ';' and only its second field is used, so the
        // setting needs at least two fields or the index-1 access throws
        // ArrayIndexOutOfBoundsException.
        String[] proxyRewardStr = ConfigManager.getInstance(this)
                .getProxyReward().split(";");
        String label = getString(R.string.commission_rate);
        // Passes that field with "100" and 0 to Utils.multiply; the result fills the
        // commission_rate format string in the last line of the tip.
        String proxyReward = Utils.multiply(proxyRewardStr[1], "100", 0);
        String tip = "1、如何提现?\n" +
                "可在“用户中心->智能客服”联系客服提现。\n\n" +
                "2、为什么我邀请的人充值后，我没有佣金？\n" +
                "(1)被邀请人需要是没有使用过本产品的新用户。\n" +
                "(2)被邀请人已经被其他用户邀请过了，不是你邀请的新用户。\n" +
                "(3)需要通过本页面进行转发或生成专属海报推广才有效\n\n" +
                "3.怎样才能赚更多的佣金？\n" +
                "尽早邀请新用户锁定下级（即我的下下级），后续下下级用户所有消费都有" +
                String.format(label, proxyReward) + "的佣金。\n";
        // The spans use fixed character offsets into tip, alternating bold ranges with
        // second_color ranges, so editing any wording shifts which characters each range covers.
        // For example, 0–7 covers "1、如何提现?" and stops before its newline. Only the final range
        // ends at tip.length() and so follows the text's real end.
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.BOLD), 28, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.BOLD), 132, 147, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_color)), 7, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_color)), 51, 132, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.second_color)), 147, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the TextView react to clickable spans; the spans set here only
        // style the text.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        tipView.setText(style);

    }
}
