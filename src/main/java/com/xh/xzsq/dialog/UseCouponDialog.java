/*
 * Shows a coupon offer for a lifetime membership and lets the user pick a payment method and
 * accept an agreement before buying. onCreate fills the views from the coupon and membership price
 * passed in through the setters, so setCoupon, setVipInfo and setOnItemsClickListener must be
 * called before show. When the coupon has no end_time, one is derived from the current time,
 * capped by the coupon's own endtime, and a countdown runs to it. Every clickable view forwards to
 * onClick. Buying and closing both store the coupon in preferences once and post a refresh event,
 * but only buying reports payType to the listener.
 */
package com.xh.xzsq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.xh.baseutils.utils.TimeFormatter;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.HelpActivity;
import com.xh.xzsq.manager.bean.ChargeInfo;
import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.network.bean.CouponInfos;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import callback.AgreementCallback;
import callback.ItemsClickListener;

/*
 *使用优惠券
 * */
public class UseCouponDialog extends Dialog implements View.OnClickListener {
    private TextView priceView, discountView, oldPriceView, nameView, endTimeView, discountPriceView, agreementView;
    private CountdownView countdownView;
    int couponIndex = 0;
    ChargeInfo vipInfo;
    CouponInfos coupon;
    ItemsClickListener itemsClickListener;
    /**
     * 1 means the WeChat row was chosen and 2 the Alipay row; it starts at 2, and this value is
     * what saveCouponAndDismiss hands to the listener.
     */
    int payType = 2;
    private ImageView wechatIv, alipayIv, choiceIv;
    private LinearLayout wechatLayout;
    private View alipayLayout, buyView, closeView;
    String couponFilePath;
    /**
     * Whether the agreement box is ticked; the buy branch checks it and shows VipAgreementDialog
     * first when it is false.
     */
    boolean agreed = false;
    public UseCouponDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_coupon);

        initViews();

        Window window = getWindow();
        // Dialog width is the screen width minus 80dp converted to pixels, so it keeps a margin on
        // both sides; height wraps the content.
        int sw = Utils.getScreenW(context)-Utils.dip2px(context,80);
        window.setLayout(sw, ViewGroup.LayoutParams.WRAP_CONTENT);

        // With no coupon set, every coupon view keeps its layout defaults and no countdown is
        // started.
        if(coupon!=null){
            if(StringUtil.isEmpty(coupon.end_time)) {
                // start_time is overwritten with the current epoch seconds only when end_time is
                // missing, so an end time already given is left as is.
                coupon.start_time = System.currentTimeMillis() / 1000 + "";
                int couponDays = ConfigManager.getInstance(context).getCouponTime();
                // getCouponTime is added straight to a seconds timestamp, e.g. start 1000 plus 500
                // gives overT 1500.
                long overT = Long.parseLong(coupon.start_time) + couponDays;
                coupon.end_time = overT + "";
                long oldOver = Long.parseLong(TimeFormatter.dateToTimestamp(coupon.endtime,"yyyy-MM-dd HH:mm:ss"));
                // Keeps the earlier of the two ends: if endtime parses to 1200 and overT is 1500,
                // the difference is -300, so end_time becomes 1200.
                if((oldOver-overT)>0){
                    coupon.end_time = overT + "";
                }else{
                    coupon.end_time = oldOver+"";
                }
            }
            // l is the coupon's total lifetime in seconds and only chooses the countdown style;
            // the under-3600 and under-86400 branches set identical flags, and only a lifetime of
            // a day or more sets the first flag to TRUE.
            long l = Long.parseLong(coupon.end_time)-Long.parseLong(coupon.start_time);
            DynamicConfig.Builder builder = new DynamicConfig.Builder();
            if(l<3600){
                builder.setShowDay(Boolean.FALSE).setShowHour(Boolean.TRUE).setShowMinute(Boolean.TRUE)
                        .setShowSecond(Boolean.TRUE).setShowMillisecond(Boolean.FALSE);
            }else if(l<24*3600){
                builder.setShowDay(Boolean.FALSE).setShowHour(Boolean.TRUE).setShowMinute(Boolean.TRUE)
                        .setShowSecond(Boolean.TRUE).setShowMillisecond(Boolean.FALSE);//时分秒
            }else{
                builder.setShowDay(Boolean.TRUE).setShowHour(Boolean.TRUE).setShowMinute(Boolean.TRUE)
                        .setShowSecond(Boolean.TRUE).setShowMillisecond(Boolean.FALSE);//天时分秒
            }
            DynamicConfig style = builder.build();
            countdownView.dynamicShow(style);

            // Remaining seconds until end_time, multiplied by 1000 because the countdown call
            // takes milliseconds; an end already past gives a negative value.
            long s = Long.parseLong(coupon.end_time) - System.currentTimeMillis()/1000;
            countdownView.start(s*1000);
            nameView.setText(coupon.desc);
            // end_time holds epoch seconds as a string, so it is formatted to a date only for
            // display.
            endTimeView.setText(TimeFormatter.timestampToDate(""+coupon.end_time,"yyyy-MM-dd"));
            priceView.setText(""+Utils.setFormat("#.##",coupon.price));
            discountView.setText("终身会员仅");

            String text = "开通前请阅读<font color='#5490FF'>《会员协议》</font>";
            agreementView.setText(Html.fromHtml(text));

            // Price after the coupon, e.g. promotionPrice "99" minus price "20" gives "79.0"
            // before the #.## formatting; vipInfo must be set and both strings must parse as
            // floats or this throws.
            String floatCopy = ""+(Float.parseFloat(vipInfo.promotionPrice)-Float.parseFloat(coupon.price));

            discountPriceView.setText(""+Utils.setFormat("#.##",floatCopy));

            oldPriceView.setText(vipInfo.promotionPrice);
            // setFlags replaces every paint flag with strike-through alone, which is why
            // anti-aliasing is switched back on in the next line.
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.getPaint().setAntiAlias(true);//开启抗锯齿
        }
        couponFilePath = CommonConfig.getCouponFilePath();
    }

    private void initViews() {
        countdownView = findViewById(R.id.m_coupon_time_tv);
        nameView = findViewById(R.id.m_name_tv);
        endTimeView = findViewById(R.id.m_endtime_tv);
        priceView = findViewById(R.id.m_price_tv);
        discountView = findViewById(R.id.m_discount_tv);
        discountPriceView = findViewById(R.id.m_discount_price_tv);
        oldPriceView = findViewById(R.id.m_old_price_tv);
        wechatIv = findViewById(R.id.m_wechat_iv);
        alipayIv = findViewById(R.id.m_alipay_iv);
        wechatLayout = findViewById(R.id.m_wechat_ll);
        choiceIv = findViewById(R.id.m_choice_iv);
        agreementView = findViewById(R.id.m_xieyi_tv);
        alipayLayout = findViewById(R.id.m_alipay_ll);
        buyView = findViewById(R.id.m_buy_tv);
        closeView = findViewById(R.id.m_close_iv);

        // Each listener below only forwards to onClick, which tells the views apart by id.
        choiceIv.setOnClickListener(
                view -> onChoiceClick(view));

        agreementView.setOnClickListener(
                view -> onAgreementClick(view));

        wechatLayout.setOnClickListener(
                view -> onWechatClick(view));

        alipayLayout.setOnClickListener(
                view -> onAlipayLayoutClick(view));

        buyView.setOnClickListener(
                view -> onBuyClick(view));

        closeView.setOnClickListener(
                view -> onCloseClick(view));
    }

    public void setCouponIndex(int couponIndex) {
        this.couponIndex = couponIndex;
    }

    public void setOnItemsClickListener(ItemsClickListener onItemsClickListener) {
        this.itemsClickListener = onItemsClickListener;
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    private void onAlipayLayoutClick(View view) {
        onClick(view);
    }

    private void onChoiceClick(View view) {
        onClick(view);
    }

    private void onCloseClick(View view) {
        onClick(view);
    }

    private void onAgreementClick(View view) {
        onClick(view);
    }

    /**
     * Exactly one of the two icons shows as chosen, matching payType.
     */
    private void updatePayIcons(){
        wechatIv.setImageResource(payType==1?R.mipmap.icon_coupon_choice:R.mipmap.icon_coupon_unchoice);
        alipayIv.setImageResource(payType==2?R.mipmap.icon_coupon_choice:R.mipmap.icon_coupon_unchoice);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the tick box flips agreed and swaps its icon to match.
        if (id == R.id.m_choice_iv) {
            if(agreed){
                this.agreed = false;
                choiceIv.setImageResource(R.mipmap.icon_coupon_unchoice);
            }else{
                choiceIv.setImageResource(R.mipmap.icon_choice_blue);
                this.agreed = true;
            }
        } else if (id == R.id.m_xieyi_tv) {
            // The context is cast to Activity here, so the dialog must be built with an Activity
            // or this tap throws.
            HelpActivity.start((Activity) context, "会员协议", Utils.getVipStatementUrl());

        } else if (id == R.id.m_wechat_ll) {
            payType = 1;
            updatePayIcons();
        } else if (id == R.id.m_alipay_ll) {
            payType = 2;
            updatePayIcons();
        } else if (id == R.id.m_buy_tv) {
            // Without agreement, the purchase continues only from the agreement dialog's onAgree
            // callback, which also ticks the box.
            if(!agreed){
                VipAgreementDialog vipAgreementDialog = new VipAgreementDialog(context);
                vipAgreementDialog.setListener(new AgreementCallback() {
                    @Override
                    public void onAgree() {
                        choiceIv.setImageResource(R.mipmap.icon_choose);
                        agreed = true;
                        saveCouponAndDismiss();
                    }
                });
                vipAgreementDialog.show();
                return;
            }
            saveCouponAndDismiss();

        } else if (id == R.id.m_close_iv) {
            // Closing also saves the coupon and posts the event, but dismisses without calling the
            // listener, so no purchase starts.
            if(StringUtil.isEmpty((String) SPUtils.get("vip_coupon",""))){
                SPUtils.put("vip_coupon", new Gson().toJson(coupon));

                com.xh.xzsq.rxbus.BusEvent event = new com.xh.xzsq.rxbus.BusEvent("coupon_get");
                event.setCoupon(coupon);
                RxBus.get().post("refresh", event);
            }
            dismiss();
        }
    }

    /**
     * The vip_coupon key is written only while empty, so a coupon already stored is never replaced
     * here and the event is posted at most once per stored coupon.
     */
    private void saveCouponAndDismiss() {
        if(StringUtil.isEmpty((String) SPUtils.get("vip_coupon",""))){
            SPUtils.put("vip_coupon", new Gson().toJson(coupon));
            com.xh.xzsq.rxbus.BusEvent event = new com.xh.xzsq.rxbus.BusEvent("coupon_get");
            event.setCoupon(coupon);
            RxBus.get().post("refresh", event);
        }
        // itemsClickListener has no null check, so setOnItemsClickListener must be called before
        // the user can buy.
        itemsClickListener.onItemsClick(payType);
        dismiss();
    }

    private void onBuyClick(View view) {
        onClick(view);
    }

    private void onWechatClick(View view) {
        onClick(view);
    }

    public void setVipInfo(ChargeInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
