/*
 * Runs the membership purchase screen: it loads the list of paid plans, shows the selected plan's
 * price on the pay button, applies a stored or fetched coupon to the first plan, and starts
 * payment through one of several payment managers. The plan list arrives asynchronously and is
 * posted to the handler as message 1000. That message sorts and binds the grid, and a second
 * message one second later loads the coupon. Clicks go through onViewClick. Paying needs a login
 * and agreement to the terms, then a pay-method dialog and a confirmation tip, and then either
 * PayOptionClickListener or MiPayClickListener. Shared fields such as payPrice, originPrice,
 * productId and priceProductMap carry the current selection to those listeners. Payment results
 * come back through finishPayProcess, order polling and RxBus "refresh" events.
 */
package com.xh.xzsq.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.baseutils.utils.TimeFormatter;
import com.xh.baseutils.widget.CircleImageView;
import com.xh.baseutils.widget.GradientView;
import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.AppConstants;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.VipAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.ConfirmDialog;
import com.xh.xzsq.dialog.EquityDialog;
import com.xh.xzsq.dialog.PayDialog;
import com.xh.xzsq.dialog.UseCouponDialog;
import com.xh.xzsq.dialog.UseCouponDialog2;
import com.xh.xzsq.dialog.VipAgreementDialog;
import com.xh.media.manager.AdManager;
import com.xh.media.manager.ChargeCache;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.manager.bean.ChargeInfo;
import com.xh.xzsq.manager.pay.AlipayManager;
import com.xh.xzsq.manager.pay.PayHelper;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.ChargeApi;
import com.xh.xzsq.network.ThreadedApiCall;
import com.xh.xzsq.network.bean.CommentBean;
import com.xh.xzsq.network.bean.CouponInfos;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import callback.AgreementCallback;
import callback.ApiCallback;
import callback.ItemsClickListener;
import log.DebugLog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class ChargeActivity extends BaseActivity implements OnPayProcessListener {
    private View backView;
    private ImageView agreeIv;
    private GradientView payBtn;
    private View userInfoLayout;

    private GridViewForScrollView vipGridView;
    private LinearLayout rootLayout;
    private TextView titleTv, nameTv, vipTimeTv, vipTipTv;
    private CircleImageView headIv;
    private BGABanner commentBanner;
    private TextView tipTv;
    private TextView xieyiTv;

    /**
     * Created only in setupChargeList; its selectedPosition is the grid's highlighted row, which
     * payment code reads to find the ChargeInfo.
     */
    VipAdapter chargeAdapter;

    /**
     * productId, payPrice and originPrice describe the current selection; the listener classes
     * read and may overwrite them when payment is confirmed.
     */
    String productId;
    String payPrice;
    String originPrice;
    boolean agreed = false;
    boolean couponApplied = false;
    List<ChargeInfo> chargeInfos = new ArrayList<>();
    /**
     * Maps a price formatted with pattern "0" to a product id, so a confirmed price can be turned
     * back into the product it buys.
     */
    HashMap<String, String> priceProductMap = new HashMap<>();
    LinearLayout couponLayout;
    private TextView couponPriceTv, couponNameTv;
    CouponInfos coupon;
    /**
     * False means no unexpired coupon was loaded, which makes the first back press offer the
     * coupon dialog instead of leaving.
     */
    boolean couponValid = false;
    private CountdownView couponCountdown;
    /**
     * Set when an order request starts and cleared only in finishPayProcess; MiPayClickListener
     * refuses a second payment while it is set.
     */
    boolean payInProgress = false;
    /**
     * Holds "0" until showCoupon copies in the coupon amount.
     */
    String couponPrice;
    /**
     * Set when the pay button starts a purchase, cleared on "pay_vip_err"; a success event deletes
     * the coupon file only while it is set.
     */
    boolean vipPayPending = false;
    /**
     * Order number returned by createMiOrder and later sent by queryOrderStatus, so the query only
     * makes sense after an order was created.
     */
    String outTradeNo;
    /**
     * Index of the plan the user picked; unlike chargeAdapter.selectedPosition it is set before
     * the adapter is updated.
     */
    int selectedIndex = 0;
    boolean isLifetimeCoupon = false; //判断是否是终身优惠券
    String vipStatus;  //始终显示当前时间离你超过30年以上就算终生了
    String isSubscribe;
    String couponFilePath;


    /**
     * Must run before anything else in initView touches a view, because every view field stays
     * null until here.
     */
    private void bindViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleTv = (TextView) findViewById(R.id.m_title_tv);

        headIv = findViewById(R.id.m_head_iv);
        nameTv = findViewById(R.id.m_name_tv);
        vipTimeTv = findViewById(R.id.m_viptime_tv);
        vipGridView = findViewById(R.id.m_vip_gv);
        couponLayout = findViewById(R.id.m_get_coupon_ll);
        couponCountdown = findViewById(R.id.m_coupon_time_tv);
        couponPriceTv = findViewById(R.id.m_coupon_price_tv);
        couponNameTv = findViewById(R.id.m_coupon_name_tv);
        commentBanner = findViewById(R.id.banner_comment);
        tipTv = findViewById(R.id.m_tip_tv);
        payBtn = findViewById(R.id.m_pay_tv);
        agreeIv = findViewById(R.id.m_agree_iv);
        xieyiTv = findViewById(R.id.m_xieyi_tv);

        backView = findViewById(R.id.m_back_iv);
        userInfoLayout = findViewById(R.id.m_userinfo_ll);
        powerIv = findViewById(R.id.m_power_iv);
        vipTipTv = findViewById(R.id.m_vip_tip_tv);

        // Every click handler forwards to onViewClick, which tells the views apart by id.
        backView.setOnClickListener(this::onBackClick);
        agreeIv.setOnClickListener(this::onAgreeClick);
        userInfoLayout.setOnClickListener(this::onUserInfoClick);
        payBtn.setOnClickListener(this::onPayClick);
        xieyiTv.setOnClickListener(this::onXieyiClick);
        powerIv.setOnClickListener(this::onPowerClick);
    }

    private View powerIv;

    private void onAgreeClick(View v) {
        onViewClick(v);
    }

    private void onUserInfoClick(View v) {
        onViewClick(v);
    }

    private void onPayClick(View v) {
        onViewClick(v);
    }

    private void onXieyiClick(View v) {
        onViewClick(v);
    }

    /**
     * Offers the coupon on the first, most expensive plan after sorting; with no coupon loaded it
     * just closes the screen.
     */
    private void showCouponDialog() {
        if (coupon == null) {
            finish();
            return;
        }
        // Records in preferences that the coupon offer was shown.
        SPUtils.put("ShowCoupou", true);
        // The config flag picks one of two dialogs that differ in how much screen state they
        // change.
        if (!ConfigManager.getInstance().isNewYearCoupon()) {
            UseCouponDialog useDialog = new UseCouponDialog(this);
            useDialog.setCoupon(coupon);
            useDialog.setVipInfo(chargeInfos.get(0));
            useDialog.setOnDismissListener(dialog -> {
            });
            useDialog.setOnItemsClickListener(new ItemsClickListener() {
                @Override
                public void onItemsClick(int payType) {
                    // The discounted price is kept local here, so payPrice and productId keep
                    // their old values. For example a promotion price of 68 and a coupon of 10
                    // give "58.0".
                    String origin = chargeInfos.get(0).promotionPrice;
                    String price = "" + (Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(coupon.price));
                    // The button only shows the discounted price when the first plan is the one
                    // selected.
                    if (selectedIndex == 0) {
                        payBtn.setText("确认协议并支付￥" + price);
                    }
                    // A confirmation tip comes before payment; index 1 is taken as consent and
                    // also ticks the agreement box.
                    Utils.showPayTip(ChargeActivity.this, payType, new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            // Pay type 1 goes to PayHelper, any other type to AlipayManager, and
                            // both always buy the first plan.
                            if (index == 1) {
                                agreeIv.setImageResource(R.mipmap.icon_choose);
                                agreed = true;
                                if (payType == 1) {
                                    PayHelper.getInstance(ChargeActivity.this).pay(chargeInfos.get(0).getProductId(), "1", Double.parseDouble(price), Double.parseDouble(origin), 1, ChargeActivity.this);
                                } else {
                                    AlipayManager.getInstance(ChargeActivity.this).pay(chargeInfos.get(0).getProductId(), "1", Double.parseDouble(price), Double.parseDouble(origin), 1, ChargeActivity.this);

                                }
                            }
                        }
                    });
                }
            });
            useDialog.show();
        } else {
            // Unlike the first dialog, this one writes the discount into the shared price fields
            // and moves the grid selection to the first plan.
            UseCouponDialog2 useDialog = new UseCouponDialog2(this);
            useDialog.setCoupon(coupon);
            useDialog.setVipData(chargeInfos.get(0));
            useDialog.setOnDismissListener(dialog -> {
            });
            useDialog.setOnItemsClickListener(new ItemsClickListener() {
                @Override
                public void onItemsClick(int payType) {
                    // These fields are set before the tip is shown, so they stay changed even if
                    // the user cancels the tip.
                    originPrice = chargeInfos.get(0).promotionPrice;
                    payPrice = "" + (Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(coupon.price));
                    productId = chargeInfos.get(0).getProductId();
                    payBtn.setText("确认协议并支付￥" + payPrice);
                    // The adapter selection is changed directly without selectChargeAt, so the
                    // renewal tip and agreement text are not refreshed.
                    chargeAdapter.selectedPosition = 0;
                    chargeAdapter.notifyDataSetChanged();
                    // Agreement is marked as soon as a pay type is chosen, before the confirmation
                    // tip.
                    agreeIv.setImageResource(R.mipmap.icon_choose);
                    agreed = true;
                    Utils.showPayTip(ChargeActivity.this, payType, new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                if (payType == 1) {
                                    PayHelper.getInstance(ChargeActivity.this).pay(chargeInfos.get(0).getProductId(), "1", Double.parseDouble(payPrice), Double.parseDouble(originPrice), 1, ChargeActivity.this);
                                } else {
                                    AlipayManager.getInstance(ChargeActivity.this).pay(chargeInfos.get(0).getProductId(), "1", Double.parseDouble(payPrice), Double.parseDouble(originPrice), 1, ChargeActivity.this);
                                }
                            }
                        }
                    });

                }
            });
            useDialog.show();
        }

    }

    private void onBackClick(View v) {
        onViewClick(v);
    }

    private void onPowerClick(View v) {
        onViewClick(v);
    }

    /**
     * 处理未登录，未选择的情况,弹出支付方式选择框
     */
    private void onViewClick(View v) {
        // Dispatches on view id; the pay branch puts login first, then agreement, then the
        // pay-method dialog.
        int i = v.getId();
        if (i == R.id.m_back_iv) {
            handleBack();
        } else if (i == R.id.m_power_iv) {
            Dialog dialog = new EquityDialog(ChargeActivity.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (i == R.id.m_userinfo_ll) {
            // Tapping the user area only does something for a logged-out user.
            if (!UserManager.getInstance().isLogin()) {
                Utils.goLogin(ChargeActivity.this);
            }
        } else if (i == R.id.m_agree_iv) {
            // Toggles the agreement tick and its icon together so the flag and the picture always
            // match.
            if (agreed) {
                agreed = false;
                agreeIv.setImageResource(R.mipmap.icon_unchoose);
            } else {
                agreeIv.setImageResource(R.mipmap.icon_choose);
                agreed = true;
            }
        } else if (i == R.id.m_xieyi_tv) {
            HelpActivity.start(ChargeActivity.this, "会员协议", Utils.getVipStatementUrl());
        } else if (i == R.id.m_pay_tv) {
                // Without a login the user only gets a tip whose second button leads to login.
                if (UserManager.getInstance().isLogin()) {
                    // Marks that this screen started a purchase, which the success handler checks
                    // before using up a lifetime coupon.
                    vipPayPending = true;
                    // Without agreement, the agreement dialog is shown and the pay-method dialog
                    // follows only from its onAgree callback.
                    if (!agreed) {
                        VipAgreementDialog vipAgreementDialog = new VipAgreementDialog(ChargeActivity.this);
                        vipAgreementDialog.setSubscribeState(isSubscribe);
                        vipAgreementDialog.setListener(new AgreementCallback() {
                            @Override
                            public void onAgree() {
                                agreeIv.setImageResource(R.mipmap.icon_choose);
                                agreed = true;
                                showPayMethodDialog();
                            }
                        });
                        vipAgreementDialog.show();
                    } else {
                        showPayMethodDialog();
                    }
                } else {
                    Utils.showTip(ChargeActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                Utils.goLogin(ChargeActivity.this);
                            }
                        }
                    });
                }
        }
    }

    /**
     * Passes isSubscribe so the dialog can offer options that fit a subscription plan.
     */
    private void showPayMethodDialog() {
        final PayDialog pd = new PayDialog(ChargeActivity.this, isSubscribe);
        pd.setOnItemsClickListener(this::onPayMethodSelected);
        pd.show();
    }

    /**
     * The chosen pay type goes through a confirmation tip and is then handed to a listener object
     * that reads this activity's fields.
     */
    private void onPayMethodSelected(int pt) {
        // The account marker "xiaomi2" routes payment through MiPayClickListener and an order
        // request; every other value uses PayOptionClickListener.
        if ("xiaomi2".equals(AppConstants.CachedAccount)) {
            Utils.showPayTip(ChargeActivity.this, pt, new MiPayClickListener(ChargeActivity.this, pt));
        } else {
            Utils.showPayTip(ChargeActivity.this, pt, new PayOptionClickListener(ChargeActivity.this, pt));
        }
    }


    /**
     * Applies plan i with display price p. It looks the plan up in ChargeCache, then updates
     * productId, isSubscribe, the button, the renewal tip and the agreement links.
     */
    private void selectChargeAt(int i, String p) {
        final ChargeInfo ci;
        payPrice = p;
        // While the coupon bar is visible, the cache key is the discounted price string built the
        // same way as in showCoupon, so the lookup matches what was stored.
        if (couponLayout.getVisibility() == View.VISIBLE) {
            Log.d("pay0815", "实际取值key---" + (Float.parseFloat(chargeInfos.get(i).getPromotionPrice()) - Float.parseFloat(coupon.price)));
            // The second argument is the adapter's selected item. When called from
            // onChargeItemSelected that is still the previous selection, because the adapter is
            // updated afterwards.
            ci = ChargeCache.getInstance().getDiscountCharge("" + (Float.parseFloat(chargeInfos.get(i).getPromotionPrice()) - Float.parseFloat(coupon.price)), chargeInfos.get(chargeAdapter.selectedPosition));
        } else {
            ci = ChargeCache.getInstance().getCharge(payPrice, chargeInfos.get(chargeAdapter.selectedPosition));
        }
        productId = chargeInfos.get(i).getProductId();
        // The subscribe flag comes from the cached ChargeInfo, not from chargeInfos.get(i).
        isSubscribe = ci.getIsSubscribe();
        payBtn.setText("确认协议并开通：￥" + payPrice);
        // For subscriptions the tip states the renewal terms. For example a subscribe price of 58
        // and a quantity of 12 read "到期后以58元续费，会员延长12个月".
        if ("1".equals(ci.getIsSubscribe())) {
            vipTipTv.setVisibility(View.VISIBLE);
            vipTipTv.setText("到期后以" + ci.getSubscribePrice() + "元续费，会员延长" + ci.getQuantity() + "个月");
        } else {
            vipTipTv.setVisibility(View.GONE);
        }
        // Rebuilds the agreement links to match the subscription flag just read.
        setAgreementText(isSubscribe);
    }


    /**
     * Opens the membership agreement web page; the same span object is reused each time
     * setAgreementText rebuilds the text.
     */
    ClickableSpan memberAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HelpActivity.start(ChargeActivity.this, "会员协议", "https://www.vendor.example/newapp/default/#/pages/agreement/agreement?app=DeepAI写作神器&abb=示例&c=示例公司&type=xz&appid=APP_ID");
        }
    };
    /**
     * Opens the renewal agreement page and is only attached when the plan is a subscription.
     */
    ClickableSpan renewalAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            HelpActivity.start(ChargeActivity.this, "续费协议", "https://www.vendor.example/newapp/default/#/pages/autoCost/andord?app=DeepAI写作神器&abb=示例&c=示例公司&type=xz&appid=APP_ID");

        }
    };

    /**
     * Shows a fixed legal excerpt in a dialog instead of opening a page.
     */
    ClickableSpan consumerRightsSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            //弹窗显示消费者权益保护法
            ConfirmDialog confirmDialog = new ConfirmDialog(ChargeActivity.this);
            confirmDialog.setDialogTitle("消费者权益保护法");
            confirmDialog.setMessage("第二十五条 经营者采用网络、电视、电话、邮购等方式销售商品，消费者有权自收到商品之日起七日内退货，且无需说明理由，但下列商品除外：\n（一）消费者定作的；\n（二）鲜活易腐的；\n（三）在线下载或者消费者拆封的音像制品、计算机软件等数字化商品；\n（四）交付的报纸、期刊。");
            confirmDialog.setPositiveButton("知道了", R.drawable.bg_tip, R.color.white, null);
            confirmDialog.show();
        }
    };
    /**
     * Opens the same benefits dialog as the power icon.
     */
    ClickableSpan vipDescSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            Dialog dialog = new EquityDialog(ChargeActivity.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    };

    /**
     * Subscription plans ("1") get two links, all other plans get only the membership agreement
     * link.
     */
    private void setAgreementText(String s) {
        if ("1".equals(s)) {
            String content = "开通前请阅读《会员协议》和《续费协议》";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#5490FF"));
            ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(Color.parseColor("#5490FF"));
            // Offsets index the fixed text: 6 to 12 covers 《会员协议》 and 13 to 19 covers 《续费协议》, so
            // changing the wording means changing these numbers.
            spannableString.setSpan(memberAgreementSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(renewalAgreementSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(blueSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(blueSpan2, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is required for the ClickableSpans to receive taps.
            xieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
            xieyiTv.setText(spannableString);
        } else {
            String content = "开通前请阅读《会员协议》";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#5490FF"));
            spannableString.setSpan(memberAgreementSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(blueSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            xieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
            xieyiTv.setText(spannableString);
        }
    }


    /**
     * Fills the header from UserManager and CommonSetting; it is called at start and again on the
     * "userinfo" event.
     */
    private void refreshUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            headIv.setImageResource(R.mipmap.icon_head);
            // The literal "null" nickname is treated as missing, then the real name and then the
            // account are tried in turn.
            if (StringUtil.isNotEmpty(UserManager.getInstance().nickName)&&!UserManager.getInstance().nickName.equals("null")) {
                nameTv.setText(UserManager.getInstance().nickName);
            } else if (StringUtil.isNotEmpty(UserManager.getInstance().realName)) {
                nameTv.setText(UserManager.getInstance().realName);
            } else if (StringUtil.isNotEmpty(UserManager.getInstance().account)) {
                nameTv.setText(UserManager.getInstance().account);
            }
            vipStatus = CommonSetting.instance().getVipStatus();
            // An empty status and any status other than "1" both show the invitation text.
            if (StringUtil.isEmpty(vipStatus)) {
                vipTimeTv.setText("开通会员尊享高级特权");
            } else {
                if (vipStatus.equals("1")) {
                    String vipTime = CommonSetting.instance().getVipEndTime();
                    // The end time needs at least ten characters, because the first four are read
                    // as the year and the first ten are displayed.
                    if (!StringUtil.isEmpty(vipTime) && vipTime.length() > 9) {
                        // An end year more than 30 years after the current year shows "终身会员"
                        // instead of a date; a difference of exactly 30 still shows the date.
                        if (Integer.parseInt(vipTime.substring(0, 4))-Integer.parseInt(TimeFormatter.format(System.currentTimeMillis()/1000+"", "yyyy"))>30) {
                            vipTimeTv.setText("终身会员");
                        } else {
                            vipTimeTv.setText("会员到期时间:" + vipTime.substring(0, 10));
                        }
                    }
                } else {
                    vipTimeTv.setText("开通会员尊享高级特权");
                }
            }
        } else {
            // The logged-out state resets all three header views so no earlier user's data stays
            // visible.
            headIv.setImageResource(R.mipmap.icon_head_gray);
            nameTv.setText("点击登录");
            vipTimeTv.setText("您还不是会员哦~");
        }
    }

    /**
     * 生成订单
     */
    final void createMiOrder(int paytypes, String payPrice, boolean isCoupon) {
        // Requests a server order via API "1127" for productId, then passes a MiBuyInfo to the
        // handler, which starts MiCommplatform payment. The pay type picks the channel: 1 is WXWAP
        // and anything else is ALIPAY.
        payInProgress = true;
        // Both prices go through Utils.setFormat with "#.##" before sending; the product id is
        // sent as productName.
        HashMap<String, String> pm = new HashMap<>();
        pm.put("type", "duration_oil");
        pm.put("fee", Utils.setFormat("#.##", "" + payPrice));
        pm.put("originPrice", Utils.setFormat("#.##", "" + originPrice));
        pm.put("neednotifyadd", "1");
        pm.put("productName", productId);
        // Failure is ignored, so payInProgress stays set and the error is not shown.
        ApiClient2.post(this, "1127", new Gson().toJson(pm), new ApiCallback() {
            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    DebugLog.log("dddd=" + Thread.currentThread().getName());
                    JSONObject json = new JSONObject(response);
                    // Stored in a field because queryOrderStatus later needs the same number to
                    // poll the order.
                    outTradeNo = json.getString("out_trade_no");
                    Message msg = new Message();
                    // The message code chooses the channel string that startMiPay passes to
                    // miUniPay.
                    if (paytypes == 1) {
                        msg.what = MSG_WXWAP_PAY;
                    } else {
                        msg.what = MSG_ALIPAY_PAY;
                    }
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    miBuyInfo.setProductCode(productId);
                    miBuyInfo.setQuantity(1);
                    miBuyInfo.setCpOrderId(outTradeNo);
                    msg.obj = miBuyInfo;
                    // Posting to the handler moves the payment launch onto the handler's thread,
                    // whatever thread this callback runs on.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Binds views, registers for RxBus, starts the async plan request, fills the review banner and
     * notice text, and shows the user header.
     */
    @Override
    protected void initView() {
        // Views are bound first because everything below uses them.
        bindViews();
        // Registration pairs with the unregister in onDestroy; onRefresh receives events only
        // between the two.
        RxBus.get().register(this);
        Utils.setStatusBar(this, rootLayout);
        titleTv.setText("会员中心");
        rootLayout.setBackgroundResource(R.color.transparent);
        // Until a coupon is shown, the coupon amount is "0".
        couponPrice = "0";
        SPUtils.put("refresh_token", false);
        // Returns at once; the grid and coupon are set up later through handler messages 1000 and
        // 2000.
        requestChargeList();
        ArrayList<CommentBean> comments = new ArrayList<>();
        Utils.initCommentBeans(comments);
        // The banner fills each page through fillCommentItem and auto-plays every 5000 ms.
        commentBanner.setAdapter((BGABanner.Adapter<View, CommentBean>) ChargeActivity::fillCommentItem);
        commentBanner.setAutoPlayInterval(5000);
        commentBanner.setAutoPlayAble(true);
        commentBanner.setData(R.layout.item_comment, comments, null);
        String content = new String("管理连续订阅请移步支付宝-支付设置\n" +
                "1、开通会员后不支持退款，请试用满意后再购买。(虚拟产品不支持退款，详情请查看《消费者权益保护法》)\n" +
                "2、开通超级会员，每月赠送文生视频生成时长240分钟，按月 重置，不可累计。可在个人中心界面查看剩余时长。\n" +
                "3、若开通会员后10分钟内会员仍然没有到账，请跳转会员中心界面刷新会员或联系客服。\n" +
                "4、会员时长中,1个月=30天。\n" +
                "5、如有其他疑问，请联系客服。");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Offsets 25 to 30 mark 不支持退款 in red.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3661")), 25, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 57 to 67 cover 《消费者权益保护法》, which is bold, coloured and opens consumerRightsSpan;
        // editing the text shifts these offsets.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 57, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(consumerRightsSpan, 57, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#595EFF")), 57, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        tipTv.setText(spannableString);
        // Shows an ad with an empty key on entry.
        AdManager.getInstance(this).showAd("", null);
        refreshUserInfo();
        // Placeholder link text; setAgreementText replaces it with clickable spans once the first
        // plan is selected.
        xieyiTv.setText(Html.fromHtml("开通前请阅读<font color='#5490FF'>《会员协议》</font>"));
    }

    /**
     * Binds one review to a banner page; a null model leaves the page as inflated.
     */
    private static void fillCommentItem(BGABanner banner, View itemView, CommentBean model, int position) {
        if (model != null) {
            TextView name = itemView.findViewById(R.id.name_tv);
            ImageView ivHead = itemView.findViewById(R.id.head_iv);
            TextView comment = itemView.findViewById(R.id.comment_tv);
            name.setText(model.name);
            comment.setText(model.comment);
            ivHead.setBackgroundResource(model.head);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    /**
     * Routes the system back key through handleBack so the coupon offer can stop the first exit.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Message codes 2 to 4 come from order creation and polling, while 1000 and 2000 belong to the
     * list and coupon setup.
     */
    private static final int MSG_ALIPAY_PAY = 2;
    private static final int MSG_WXWAP_PAY = 3;

    private static final int MSG_QUERY_ORDER = 4;
    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity. All
     * asynchronous results come back through it.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages once the activity is finishing so dialogs and views of a closing
            // screen are not touched.
            if (isFinishing()) return;
            switch (msg.what) {
                case MSG_ALIPAY_PAY:
                    MiBuyInfo miBuyInfo = (MiBuyInfo) msg.obj;
                    startMiPay(miBuyInfo, "ALIPAY");
                    break;
                case MSG_WXWAP_PAY:
                    MiBuyInfo miBuyInfo1 = (MiBuyInfo) msg.obj;
                    startMiPay(miBuyInfo1, "WXWAP");
                    break;
                case MSG_QUERY_ORDER:
                    queryOrderStatus();
                    break;
                // Sent after the plan list loads; sortByPriceDesc reorders chargeInfos in place
                // before the grid is bound.
                case 1000:
                    sortByPriceDesc(chargeInfos);
                    setupChargeList();
                    // The coupon load waits one second and therefore always runs after the grid
                    // exists.
                    handler.sendEmptyMessageDelayed(2000, 1000);
                    break;
                // Loads the coupon only after message 1000 has prepared chargeInfos and the
                // adapter, which showCoupon depends on.
                case 2000:
                    loadLocalCoupon();
                    break;
            }
        }
    };


    /**
     * Clearing pending messages stops a delayed order poll or coupon load from running after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);//注销
    }

    /**
     * Receives "refresh" events on the main thread. The event type picks the reaction, and this
     * activity also hears the events it posts itself.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent event) {
        String et = event.type;
        // Event types that are not listed are ignored.
        if (et.equals("coupon_get")) {
            showCoupon();
        } else if (et.equals("userinfo")) {
            refreshUserInfo();
        } else if (et.equals("pay_vip_err")) {
            vipPayPending = false;
        } else if (et.equals("pay_vip_success")) {
            // The path is read again here because the event can arrive before setupChargeList has
            // set it.
            couponFilePath = CommonConfig.getCouponFilePath();
            File couponFile = new File(couponFilePath);
            // The lifetime coupon file is used up only when this screen started the purchase and
            // the lifetime flag is set.
            if(vipPayPending&&(isLifetimeCoupon) && couponFile.exists()) {
                couponFile.delete();
                RxBus.get().post("refresh", new BusEvent("coupon_use"));
            }
            // Only the grid is redrawn and the coupon bar hidden; the header is refreshed only on
            // a separate "userinfo" event.
            chargeAdapter.notifyDataSetChanged();
            couponLayout.setVisibility(View.GONE);
        }
    }


    //处理优惠价格
    private void showCoupon() {
        // VIP users never see the coupon bar.
        if (VipManager.getInstance(ChargeActivity.this).isVip()) {
            couponLayout.setVisibility(View.GONE);
            return;
        }
        couponLayout.setVisibility(View.VISIBLE);
        couponPriceTv.setText("" + Utils.setFormat("#.##", coupon.price));
        couponNameTv.setText(coupon.desc);
        // Remaining time in seconds, since end_time is compared with the current epoch seconds.
        long lastSeconds = Long.parseLong(coupon.end_time) - System.currentTimeMillis() / 1000;
        // An expired coupon hides the bar without setting up any prices.
        if (lastSeconds < 0) {
            couponLayout.setVisibility(View.GONE);
        } else {
            // Coupon setup fills several places: couponPrice, the price-to-product map for the
            // first plan, the discount cache for every plan and, if the first plan is selected,
            // the button.
            couponPrice = coupon.price;
            String price = "" + (Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(coupon.price));
            // The discount is only mapped for the first plan, because only it is offered with the
            // coupon.
            priceProductMap.put(Utils.setFormat("0", price), chargeInfos.get(0).getProductId());
            //更新缓存和选中价格
            for (int i = 0; i < chargeInfos.size(); i++) {
                ChargeInfo info = chargeInfos.get(i);
                // Keys are the raw float string, for example 68 minus 10 gives "58.0";
                // selectChargeAt and PayOptionClickListener build the same string to find the
                // entry.
                ChargeCache.getInstance().putDiscountCharge("" + (Float.parseFloat(info.getPromotionPrice()) - Float.parseFloat(coupon.price)), info);
            }
            // Only the first plan gets the discounted button price right away; other selections
            // keep their full price.
            if (selectedIndex == 0) {
                originPrice = chargeInfos.get(0).promotionPrice;
                payPrice = "" + (Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(couponPrice));
                payBtn.setText("确认协议并支付￥" + payPrice);
            }
            // The full coupon lifetime picks the countdown layout: under an hour, under a day, or
            // longer. Only the last case sets the first builder flag to true.
            long sub = Long.parseLong(coupon.end_time) - Long.parseLong(coupon.start_time);
            cn.iwgang.countdownview.DynamicConfig.Builder dynamicConfigBuilder = new cn.iwgang.countdownview.DynamicConfig.Builder();
            if (sub < 3600) {
                dynamicConfigBuilder.setShowDay(false)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);
            } else if (sub < 86400) {
                dynamicConfigBuilder.setShowDay(false)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);
            } else {
                dynamicConfigBuilder.setShowDay(true)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .setShowMillisecond(false);
            }
            cn.iwgang.countdownview.DynamicConfig dynamicConfig = dynamicConfigBuilder.build();
            couponCountdown.dynamicShow(dynamicConfig);
            // Starts the countdown from the remaining time converted to milliseconds.
            couponCountdown.start(lastSeconds * 1000);
            // When time runs out a "coupon_over" event is posted for any listener on the "refresh"
            // tag.
            couponCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    RxBus.get().post("refresh", new BusEvent("coupon_over"));
                }
            });
        }
    }

    /**
     * Exceptions from the SDK call are caught so a failed launch does not crash the screen; the
     * result arrives in finishPayProcess.
     */
    private void startMiPay(MiBuyInfo miBuyInfo, String channal) {
        try {
            MiCommplatform.getInstance().miUniPay(this, miBuyInfo, this, channal, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks API "1128" for the state of outTradeNo together with the stored user id. Only
     * TRADE_SUCCESS finishes the purchase.
     */
    private void queryOrderStatus() {
        // The user id comes from preferences and is sent as an empty string if it was never
        // stored.
        String uid = (String) SPUtils.get("xiaomi_uid", "");
        HashMap<String, String> pm = new HashMap<>();
        pm.put("out_trade_no", outTradeNo);
        pm.put("uid", uid);
        ApiClient2.post(this, "1128", new Gson().toJson(pm), new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                dismissLoading();
                showToast("查询失败，请联系客服!");
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.getJSONObject("result");
                    String orderStatus = result.getString("orderStatus");
                    // Success resets the consume count, announces "pay_vip_success", shows the
                    // "payVip" ad and closes the loading dialog.
                    if ("TRADE_SUCCESS".equals(orderStatus)) {
                        dismissLoading();
                        CommonSetting.instance().setConsumeNums(0);
                        RxBus.get().post("refresh", new BusEvent("pay_vip_success"));
                        AdManager.getInstance(ChargeActivity.this).showAd("payVip", null);
                        showToast("支付成功!");
                    }
                } catch (JSONException e) {
                    // Only a response that cannot be parsed schedules another query one second
                    // later.
                    handler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, 1000);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callback from MiCommplatform with a result code. -4006 starts polling the server for the
     * result, the listed error codes show a toast, and any other code only clears payInProgress.
     */
    @Override
    public void finishPayProcess(int i, @Nullable String s) {
        // Cleared for every result so the user can start another payment.
        payInProgress = false;
        switch (i) {
            case -1001:
                showToast("点太快了,请休息一下!");
                break;
            // The loading dialog shown here is dismissed by queryOrderStatus.
            case -4006:
                showLoading("查询支付结果中，请稍等");
                handler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, 1000);
                break;
            case -4005:
                showToast("支付取消!");
                break;
            case -4002:
                showToast("参数错误!");
                break;
            case -4000:
                showToast("支付失败!");
                break;
        }
    }

    /**
     * Uses the coupon saved under "vip_coupon" when it is present, parses and has not expired.
     * Otherwise the saved value is removed and a fresh one is requested.
     */
    private void loadLocalCoupon() {
        String cs = (String) SPUtils.get("vip_coupon", "");
        // With no saved coupon, couponValid stays false until the user leaves, which triggers the
        // back-press offer.
        if (StringUtil.isEmpty(cs)) {
            couponValid = false;
            requestCoupon();
        } else {
            coupon = new Gson().fromJson(cs, CouponInfos.class);
            if (coupon == null) {
                couponValid = false;
                SPUtils.remove("vip_coupon");
                requestCoupon();
            } else {
                // A missing end time becomes "0", so the coupon counts as expired and is replaced.
                if (StringUtil.isEmpty(coupon.end_time)) coupon.end_time = "0";
                // The remaining seconds decide validity; exactly zero still counts as valid.
                long diff = Long.parseLong(coupon.end_time) - (System.currentTimeMillis() / 1000);
                if (diff < 0) {
                    couponValid = false;
                    SPUtils.remove("vip_coupon");
                    requestCoupon();
                } else {
                    // Only a locally saved coupon shows the coupon bar here; requestCoupon never
                    // does.
                    couponValid = true;
                    showCoupon();//显示优惠
                }
            }
        }
    }

    /**
     * Bubble-sorts in place by getPrice from high to low and returns the same list; a null list
     * gives a new empty list. For example prices 30, 68, 198 end as 198, 68, 30.
     */
    private static List<ChargeInfo> sortByPriceDesc(List<ChargeInfo> list) {
        if (null == list) {
            return new ArrayList<>();
        }
        // After each outer pass the cheapest remaining plan has moved to the end, so the inner
        // loop shortens by one.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 1; j < list.size() - i; j++) {
                // Swaps only when the earlier price is strictly lower, so plans with equal prices
                // keep their order.
                if (Double.valueOf(Double.parseDouble(list.get(j - 1).getPrice())).compareTo(Double.valueOf(Double.parseDouble(list.get(j).getPrice()))) < 0) {
                    ChargeInfo tempObj = list.get(j - 1);
                    list.set(j - 1, list.get(j));
                    list.set(j, tempObj);
                }
            }
        }
        return list;
    }

    /**
     * Fetches coupons from the server and keeps the first one with its first-plan discount in
     * priceProductMap. The result is neither saved nor shown.
     */
    private void requestCoupon() {
        ThreadedApiCall couponCall = new ThreadedApiCall(this);
        couponCall.requestData(new ApiCallback() {
            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onSuccess(String response) {
                // The response parses into a CouponInfos wrapper whose coupo list holds the actual
                // coupons.
                CouponInfos info = new Gson().fromJson(response, CouponInfos.class);
                List<CouponInfos> cInfos = info.coupo;
                if (cInfos != null && cInfos.size() > 0) {
                    // Only the first coupon is used; an empty or missing list leaves coupon
                    // unchanged.
                    coupon = info.coupo.get(0);
                    String price = "" + (Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(coupon.price));
                    priceProductMap.put(Utils.setFormat("0", price), chargeInfos.get(0).getProductId());
                }
            }
        });
    }

    /**
     * Loads plans from ChargeApi. On failure it falls back to the bundled "charge" JSON, and both
     * paths then post message 1000.
     */
    private void requestChargeList() {
        ChargeApi chargeApi = new ChargeApi(this);
        chargeApi.loadCharges(new ChargeApi.ChargeCallback() {
            @Override
            public void onFailed(String error) {
                // The fallback replaces chargeInfos whole, with no product-type filter and no
                // priceProductMap entries.
                String chars = FileUtil.readJson(ChargeActivity.this, "charge");
                Gson gson = new Gson();
                chargeInfos = gson.fromJson(chars, new TypeToken<List<ChargeInfo>>() {
                }.getType());
                // The same setup message is used as on success, so the grid is built either way.
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onSuccess(List<ChargeInfo> chargeList) {
                // Plans are added to the existing list, so only product type "2" plans are kept.
                for (int i = 0; i < chargeList.size(); i++) {
                    if (chargeList.get(i).getProductType().equals("2")) {
                        chargeInfos.add(chargeList.get(i));
                    }
                }
                // The filtered list is handed to VipManager before the grid is built.
                VipManager.getInstance(ChargeActivity.this).saveCharges(chargeInfos);
                for (int i = 0; i < chargeInfos.size(); i++) {
                    // Map keys are promotion prices formatted with "0", the same way
                    // PayOptionClickListener formats payPrice for lookup.
                    priceProductMap.put(Utils.setFormat("0", chargeInfos.get(i).getPromotionPrice()), chargeInfos.get(i).getProductId());
                }
                // Sorting and binding happen in the handler, not in this callback.
                handler.sendEmptyMessage(1000);

            }
        });
    }

    /**
     * Makes the first plan the default selection, caches every plan by formatted promotion price,
     * builds the grid, then applies the first plan. It expects at least one plan.
     */
    private void setupChargeList() {
        // originPrice and payPrice start equal, so the default purchase has no discount.
        if (chargeInfos.size() > 0) {
            originPrice = chargeInfos.get(0).getPromotionPrice();
            payPrice = originPrice;
            productId = chargeInfos.get(0).getProductId();
            payBtn.setText("确认协议并支付￥" + payPrice);
            // getCharge lookups in selectChargeAt and PayOptionClickListener find plans through
            // these keys.
            for (ChargeInfo info : chargeInfos)
                ChargeCache.getInstance().putCharge(Utils.setFormat("0", info.getPromotionPrice()), info);

        }
        couponFilePath = CommonConfig.getCouponFilePath();
        chargeAdapter = new VipAdapter(this);
        chargeAdapter.setChargeList(chargeInfos);
        vipGridView.setAdapter(chargeAdapter);
        vipGridView.setOnItemClickListener((parent, view, position, id) ->
        {
            onChargeItemSelected(position);
        });
        // Fills the renewal tip and agreement links for the default plan.
        selectChargeAt(0, chargeInfos.get(0).getPromotionPrice());
    }

    /**
     * Handles a grid tap: works out the price, re-applies the plan, then moves the highlight.
     */
    private void onChargeItemSelected(int position) {
        // Tapping the plan that is already selected does nothing.
        if (chargeAdapter.selectedPosition != position) {
            selectedIndex = position;
            // The full promotion price is the default, and the coupon only changes it for the
            // first plan.
            payPrice = chargeInfos.get(position).getPromotionPrice();
            // couponApplied records whether the coupon discount is in payPrice; MiPayClickListener
            // passes it to createMiOrder.
            if (couponLayout.getVisibility() == View.VISIBLE) {
                if (position == 0) {
                    payPrice = "" + (Float.parseFloat(chargeInfos.get(0).getPromotionPrice()) - Float.parseFloat(coupon.price));
                    couponApplied = true;
                } else {
                    couponApplied = false;
                }
            } else {
                couponApplied = false;
            }
            productId = chargeInfos.get(position).getProductId();
            File couponFile = new File(couponFilePath);
            // The split at 360 in getQuantity decides whether the button text is updated here. In
            // both cases a "life" product with isLifetimeCoupon set gets its price re-rendered as
            // a float string, for example "198" becomes "198.0".
            if (Integer.parseInt(chargeInfos.get(position).getQuantity()) < 360) {
                if ((productId.contains("life") && isLifetimeCoupon)) {
                    payPrice = "" + Float.parseFloat(chargeInfos.get(position).getPromotionPrice());
                    payBtn.setText("确认协议并开通：￥" + payPrice);
                    isLifetimeCoupon = true;
                }
            } else {
                if ((productId.contains("life") && isLifetimeCoupon)) {
                    payPrice = "" + Float.parseFloat(chargeInfos.get(position).getPromotionPrice());
                    isLifetimeCoupon = true;
                }
            }
            // selectChargeAt reads the old adapter position, so it must run before
            // selectedPosition is changed.
            selectChargeAt(position, payPrice);
            chargeAdapter.selectedPosition = position;
            chargeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first back press with no valid coupon offers one to logged-in users who are not VIP, and
     * the flag makes any later press close the screen.
     */
    private void handleBack() {
        // Flipping the flag first keeps the offer to a single showing.
        if (!couponValid) {
            couponValid = true;
            if (UserManager.getInstance().isLogin()) {
                if (!VipManager.getInstance(ChargeActivity.this).isVip()) {
                    // showCouponDialog itself closes the screen when no coupon was ever loaded.
                    showCouponDialog();
                    onChargeItemSelected(0);
                } else finish();
            } else finish();
        } else finish();
    }

}
