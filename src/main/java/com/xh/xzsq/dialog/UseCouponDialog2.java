/*
 * Shows a coupon offer as a centered dialog, and setCoupon plus setOnItemsClickListener must be
 * called before it is shown. On creation it fills in a missing expiry and shows the whole-number
 * part of the price. If no "vip_coupon" entry is stored in AppEventLogger yet, it saves the coupon
 * there as JSON and posts a "coupon_get" BusEvent on the RxBus "refresh" tag. Both buttons repeat
 * that store-once-and-post step before dismissing; the close button checks and writes SPUtils
 * instead.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.common.utils.AppEventLogger;
import com.mingyang.common.utils.DateUtils;
import com.mingyang.common.utils.StringUtils;
import com.xh.xzsq.R;
import com.xh.xzsq.manager.bean.ChargeInfo;
import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.network.bean.CouponInfos;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;

public class UseCouponDialog2 extends Dialog implements View.OnClickListener {

    Context context;
    ImageView closeButton;
    ImageView useButton;
    TextView priceView;

    callback.ItemsClickListener onItemsClickListener;
    CouponInfos coupon;
    /**
     * Always handed to the listener when the use button is tapped; nothing in the dialog changes
     * it from 2.
     */
    int selectedItem = 2;

    public UseCouponDialog2(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;

    }

    ChargeInfo vipInfo;


    int couponIndex = 0;

    /**
     * The emptiness check saves and posts only while the key is empty; the listener is always
     * called afterwards, so it must not be null.
     */
    private void useCoupon() {
        if(StringUtils.isEmpty((String)AppEventLogger.get("vip_coupon",""))){
            AppEventLogger.put("vip_coupon", new Gson().toJson(coupon));
            BusEvent event = new BusEvent("coupon_get");
            event.setCoupon(coupon);
            RxBus.get().post("refresh", event);
        }
        onItemsClickListener.onItemsClick(selectedItem);
        dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.m_new_year_coupon){
            useCoupon();
        }else if(id == R.id.m_coupon_close){
            // Guards on the SPUtils key rather than the AppEventLogger one, so whether the save
            // and post run here depends on that store alone.
            if(StringUtil.isEmpty((String) SPUtils.get("vip_coupon",""))){
                SPUtils.put("vip_coupon",new Gson().toJson(coupon));
                BusEvent event = new BusEvent("coupon_get");
                event.setCoupon(coupon);
                RxBus.get().post("refresh",event);
            }
            dismiss();
        }
    }

    boolean checked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //此处可以动态加载布局
        setContentView(R.layout.dialog_use_coupon_new_year);

        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            //初始化时给个出入动画
            window.setWindowAnimations(R.style.IOSAnimStyle);
            window.setGravity(Gravity.CENTER);
        }
        priceView = findViewById(R.id.m_new_coupon_price);
        useButton = findViewById(R.id.m_new_year_coupon);
        closeButton = findViewById(R.id.m_coupon_close);

        useButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Any exception here, such as a bad timestamp parse, lands in the
        // catch, which removes the stored coupon, reports it through UmengUtil and closes the
        // dialog.
        try{
            if(coupon != null){
                // Only a coupon without an end_time gets one, and its start_time is then reset to
                // now in epoch seconds.
                if(StringUtils.isEmpty(coupon.end_time)){
                    coupon.start_time = System.currentTimeMillis() / 1000 + "";
                    int couponTime = ConfigManager.getInstance().getCouponTime();
                    // The expiry becomes the smaller of now plus the configured coupon time and
                    // the coupon's own endtime. With start 1000 and couponTime 3600, l is 4600; an
                    // endtime of 4000 gives end_time 4000, while 5000 keeps 4600.
                    long l = Long.parseLong(coupon.start_time) + couponTime;
                    coupon.end_time =  l + "";
                    long l2 = Long.parseLong(DateUtils.parseToTimestamp(coupon.endtime, "yyyy-MM-dd HH:mm:ss"));
                    if(l2 - l > 0){
                        coupon.end_time = l + "";
                    }else{
                        coupon.end_time = l2 + "";
                    }
                }
                // Keeps only the text before the first dot, so "9.90" shows as "9".
                int dot = coupon.price.indexOf(".");
                priceView.setText(dot < 0 ? coupon.price : coupon.price.substring(0,dot));
            }
            if(StringUtils.isEmpty((String) AppEventLogger.get("vip_coupon",""))){
                AppEventLogger.put("vip_coupon", new Gson().toJson(coupon));
                BusEvent event = new BusEvent("coupon_get");
                event.setCoupon(coupon);
                RxBus.get().post("refresh", event);
            }
        }catch (Exception exception){
            AppEventLogger.remove("vip_coupon");
            UmengUtil.exportEventLog("UseCouponDialog", exception.getMessage() + ";" + GsonUtils.beanToJson(coupon));
            dismiss();
        }


    }

    public void setVipData(ChargeInfo data) {
        this.vipInfo = data;
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    public void setOnItemsClickListener(callback.ItemsClickListener listener) {
        this.onItemsClickListener = listener;
    }


    public void setCouponIndex(int index) {
        this.couponIndex = index;
    }
}
