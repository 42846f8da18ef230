/*
 * Runs the fuel-bag purchase screen. On start it loads the charge items whose productType is "7",
 * preselects the first one and shows the remaining video minutes and image count. A pay tap checks
 * login, then VIP, then the agreement, and then opens a channel dialog. The listener chosen there
 * either creates a server order and passes it through the Handler to MiCommplatform, or pays
 * through PayHelper or AlipayManager. finishPayProcess gets the SDK result; code -4006 starts
 * polling the order status once a second. productId, promotionPrice, originPrice, paying and
 * availableCoupon are package-private so the two listener classes can read them.
 */
package com.xh.xzsq.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.baseutils.widget.GradientView;
import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.AppConstants;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.activity.mine.HelpActivity;
import com.xh.xzsq.adapter.FuelBagAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.VipAgreementDialog;
import com.xh.xzsq.dialog.PayDialog;
import com.xh.media.manager.VipManager;
import com.xh.media.manager.AdManager;
import com.xh.xzsq.manager.bean.ChargeInfo;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.ChargeApi;
import com.xh.xzsq.network.bean.Data;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ApiCallback;

import androidx.annotation.Nullable;

import debuglog.Logger;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * The anonymous Handler keeps a reference to the activity, so handleMessage skips work once the
 * activity is finishing, and onDestroy removes every pending message.
 */
@SuppressLint("HandlerLeak")
public class FuelBagActivity extends BaseActivity implements OnPayProcessListener {
    /**
     * These message codes are sent to the handler; code 1000 is sent separately to say the charge
     * list is ready.
     */
    private static final int MSG_QUERY_ORDER = 4;
    private static final int MSG_WXWAP_PAY = 3;
    private static final int MSG_ALIPAY_PAY = 2;

    /**
     * Holds the current selection. originPrice is always set equal to promotionPrice, so the order
     * request sends the same value as fee and originPrice.
     */
    String originPrice;
    String productId;
    /**
     * Set from the order-creation response and sent again by queryPayOrder, so polling always
     * checks the latest order.
     */
    String outTradeNo;
    /**
     * Server strings: the duration is divided by 60 for display, so it is treated as seconds.
     */
    String remainVideoDuration;
    String remainImgNum;
    String promotionPrice;
    /**
     * Mirrors adapter.selectedPosition, which selectItem compares against.
     */
    int selectedPosition = 0;
    /**
     * agreed is toggled by the checkbox or set by accepting the agreement dialog. paying is set in
     * createOrder and cleared on order failure or in finishPayProcess.
     */
    boolean agreed = false;
    boolean paying = false;
    private List<ChargeInfo> chargeList = new ArrayList<>();
    private GradientView payTv;
    private FuelBagAdapter adapter;
    private GridViewForScrollView fuelBagGv;
    private TextView videoTimeTv;
    private TextView videoImgTv;
    private ImageView agreeIv;
    private TextView membershipAgreementTv;
    private TextView totalTimeTv;
    private TextView tipTv;
    private View backView;
    private View agreeView;
    private View payView;
    private View membershipAgreementView;
    private LinearLayout rootLayout;
    private TextView titleTv;

    boolean availableCoupon = false;

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Network callbacks and the one-second delayed queries can arrive after finish(); this
            // check drops them.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Sent by loadChargeList after filtering, so adapter setup runs on the handler's
                // thread.
                case 1000:
                    setupChargeList();
                    break;
                case MSG_ALIPAY_PAY: //支付宝支付
                    // msg.obj is the MiBuyInfo built in createOrder; only the channel string
                    // differs between the two cases.
                    MiBuyInfo buyInfo1 = (MiBuyInfo) msg.obj;
                    doMiPay(buyInfo1, "ALIPAY");
                    break;
                case MSG_WXWAP_PAY: //微信支付
                    MiBuyInfo buyInfo = (MiBuyInfo) msg.obj;
                    doMiPay(buyInfo, "WXWAP");
                    break;
                case MSG_QUERY_ORDER:
                    queryPayOrder();
                    break;

            }
        }
    };

    /**
     * The listener depends on the cached account: "xiaomi2" goes through the server order and
     * MiCommplatform, and any other value goes through PayChannelListener. position is the index
     * chosen in PayDialog.
     */
    private void showPayTipDialog(int position) {
        if ("xiaomi2".equals(AppConstants.CachedAccount)) {
            Utils.showPayTip(this, position, new XiaomiPayListener(this, position));
        } else {
            Utils.showPayTip(this, position, new PayChannelListener(this, position));
        }
    }

    /**
     * Asks the server for the status of outTradeNo together with the stored uid. The purchase
     * counts as complete only when result.orderStatus is "TRADE_SUCCESS".
     */
    private void queryPayOrder() {
        // Falls back to an empty uid when none is stored.
        String uid = (String) SPUtils.get("xiaomi_uid", "");
        Map<String, String> reqParam = new HashMap();
        reqParam.put("out_trade_no", outTradeNo);
        reqParam.put("uid", uid);
        ApiClient2.request(this, "1128", new Gson().toJson(reqParam), new ApiCallback() {
            @Override
            public void onSuccess(String entity) {
                try {
                    JSONObject eJson = new JSONObject(entity);
                    JSONObject mJson = eJson.getJSONObject("result");
                    String orderStatus = mJson.getString("orderStatus");
                    if ("TRADE_SUCCESS".equals(orderStatus)) {
                        dismissLoading();
                        //重置消耗次数
                        CommonSetting.instance().setConsumeNums(0);
                        //通知加油包支付成功
                        RxBus.get().post("refresh", new BusEvent("pay_oil_success"));
                        //打点
                        AdManager.getInstance(FuelBagActivity.this).trackEvent("payVip", null);

                        showToast("支付成功!");
                    }
                } catch (JSONException e) {
                    // If result or orderStatus is missing, getJSONObject/getString throws, so the
                    // query is sent again one second later. This repeats until a response parses.
                    handler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, 1000);

                    e.printStackTrace();
                }
            }

            public void onFailed(String errMsg) {
                // Also hides the loading indicator that finishPayProcess showed for code -4006.
                dismissLoading();
                showToast("查询失败，请联系客服!");
            }
        });

    }

    private void onMembershipClick(View v) {
        handleClick(v);
    }

    /**
     * Runs through the handler after loading. With a non-empty list, item 0 becomes the default
     * selection. With an empty list, the prices and productId keep their previous values and the
     * grid is empty.
     */
    private void setupChargeList() {
        if (chargeList.size() > 0) {
            promotionPrice = chargeList.get(0).getPromotionPrice();
            payTv.setText("同意协议并支付￥" + promotionPrice);
            originPrice = promotionPrice;
            productId = chargeList.get(0).getProductId();
            totalTimeTv.setText("共获得时长" + chargeList.get(0).getQuantity() + "分钟");
        }
        // The adapter starts at its own default selectedPosition; selectItem keeps it in step with
        // this activity.
        adapter = new FuelBagAdapter(this);
        adapter.setChargeItems(chargeList);
        fuelBagGv.setAdapter(adapter);
        fuelBagGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
    }

    /**
     * type is the PayDialog position: 1 maps to MSG_WXWAP_PAY ("WXWAP") and any other value to
     * MSG_ALIPAY_PAY ("ALIPAY"). For example, position 0 pays with "ALIPAY". paying is set before
     * the request so XiaomiPayListener rejects repeat taps while this order is pending.
     */
    final void createOrder(int type, String promotionPrice, boolean availableCoupon) {
        paying = true;
        Map<String, String> reqParam = new HashMap();
        reqParam.put("type", "duration_oil");
        reqParam.put("fee", Utils.setFormat("#.##", promotionPrice + ""));
        reqParam.put("originPrice", Utils.setFormat("#.##", originPrice + ""));
        reqParam.put("neednotifyadd", "1");
        // The server receives the product id under the key productName.
        reqParam.put("productName", productId);
        ApiClient2.request(this, "1127", new Gson().toJson(reqParam), new ApiCallback() {
            @Override
            public void onSuccess(String entity) {
                try {
                    // The callback thread isn't fixed here, so the payment call goes through the
                    // handler instead of running directly.
                    Logger.log("dddd=" + Thread.currentThread().getName());
                    JSONObject jsonObject = new JSONObject(entity);
                    outTradeNo = jsonObject.getString("out_trade_no");
                    Message message = new Message();
                    if (type == 1) {
                        message.what = MSG_WXWAP_PAY;
                    } else {
                        message.what = MSG_ALIPAY_PAY;
                    }
                    MiBuyInfo miBuyInfo = new MiBuyInfo();
                    miBuyInfo.setProductCode(productId);//商品ID
                    // Each order buys one unit; the tip text says repeated purchases add up.
                    miBuyInfo.setQuantity(1);//购买数量
                    miBuyInfo.setCpOrderId(outTradeNo);//订单号
                    message.obj = miBuyInfo;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // A response without out_trade_no ends up here; clearing paying lets the user
                    // try again.
                    paying = false;
                    e.printStackTrace();
                }
            }

            public void onFailed(String errMsg) {
                paying = false;
            }
        });
    }

    private void onPayClick(View v) {
        handleClick(v);
    }

    /**
     * A tap on the item that is already highlighted does nothing. Any other tap updates the price,
     * the product, both labels and the grid highlight.
     */
    private void selectItem(int position) {
        if (adapter.selectedPosition != position) {
            selectedPosition = position;
            promotionPrice = chargeList.get(position).getPromotionPrice();
            originPrice = promotionPrice;
            productId = chargeList.get(position).getProductId();
            totalTimeTv.setText("共获得时长" + chargeList.get(position).getQuantity() + "分钟");
            payTv.setText("同意协议并支付￥" + promotionPrice);
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }

    private void showPayChannelDialog() {
        PayDialog payDialog = new PayDialog(this);
        // The dialog sends the chosen channel position on to showPayTipDialog.
        payDialog.setOnItemsClickListener(this::showPayTipDialog);
        payDialog.show();
    }

    /**
     * Sets AppConstants.IsTestMode to true while this screen is open. Back, the move to
     * ChargeActivity, and onDestroy set it to false.
     */
    private void loadChargeList() {
        AppConstants.IsTestMode = true;
        new ChargeApi(this).getChargeList(new ChargeApi.ChargeCallback() {
            @Override
            public void onSuccess(List<ChargeInfo> chargeInfoList) {
                // Appends to chargeList without clearing it, so a second call would add
                // duplicates; initView calls it once.
                for (int i = 0; i < chargeInfoList.size(); i++) {
                    // Writing the constant first avoids a NullPointerException when productType is
                    // null.
                    if ("7".equals(chargeInfoList.get(i).productType)) {
                        chargeList.add(chargeInfoList.get(i));
                    }
                }
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onFailed(String msg) {

            }
        });

    }

    private void doMiPay(MiBuyInfo miBuyInfo, String payChannel) {
        // 开始支付
        try {
            // Passing this as the OnPayProcessListener routes the SDK result to finishPayProcess.
            MiCommplatform.getInstance().miUniPay(this, miBuyInfo, this, payChannel, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the two quota labels. The seconds value is shown in whole minutes using integer
     * division, so 150 shows "2分钟".
     */
    private void loadRemainQuota() {
        Map<String, String> reqParam = new HashMap<>();
        ApiClient2.request(this, "1172", new Gson().toJson(reqParam), new ApiCallback() {
            @Override
            public void onSuccess(String entity) {
                Data data = GsonUtils.jsonToBean(entity, Data.class);
                remainVideoDuration = data.data.remain_video_duration;
                remainImgNum = data.data.remain_aiimg_num;
                videoTimeTv.setText(Integer.parseInt(remainVideoDuration) / 60 + "分钟");
                videoImgTv.setText(remainImgNum + "张");
            }

            public void onFailed(String errMsg) {

            }
        });
    }

    /**
     * Shared by the four click handlers; it dispatches on the view id.
     */
    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.m_back_iv) {
            AppConstants.IsTestMode = false;
            finish();
        } else if (id == R.id.m_agree_iv) {
            if (agreed) {
                agreed = false;
                agreeIv.setImageResource(R.mipmap.icon_unchoose);
            } else {
                agreeIv.setImageResource(R.mipmap.icon_choose);
                agreed = true;
            }
        } else if (id == R.id.m_pay_tv) {
            // The checks run in this order: login, then VIP, then the agreement, then the channel
            // dialog. Each failed check stops the flow at its own step.
            if (UserManager.getInstance().isLogin()) {
                if (VipManager.getInstance().isVip()) {
                    if (agreed) {
                        showPayChannelDialog();
                    } else {
                        VipAgreementDialog agreementDialog = new VipAgreementDialog(this);
                        // Accepting the dialog gives the same state as ticking the checkbox first,
                        // then goes on to choose a channel.
                        agreementDialog.setListener(() -> {
                            agreeIv.setImageResource(R.mipmap.icon_choose);
                            agreed = true;
                            showPayChannelDialog();
                        });
                        agreementDialog.show();
                    }
                } else {
                    showToast("请先开通会员");
                    // Leaving for ChargeActivity resets the test-mode flag, the same as going
                    // back.
                    AppConstants.IsTestMode = false;
                    startActivity(new Intent(this, ChargeActivity.class));
                }
            } else {
                Utils.goLogin(this);
            }
        } else if (id == R.id.membership_agreement_tv) {
            HelpActivity.start(this, "会员协议", Utils.getAgreementUrl());
        }
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    /**
     * The second group finds the same ids as payTv, agreeIv and membershipAgreementTv again as
     * plain Views for click wiring. Every listener ends up in handleClick.
     */
    private void bindViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleTv = findViewById(R.id.m_title_tv);

        payTv = findViewById(R.id.m_pay_tv);
        fuelBagGv = findViewById(R.id.m_fuel_bag_gv);
        videoTimeTv = findViewById(R.id.m_video_time_tv);
        videoImgTv = findViewById(R.id.m_video_img_tv);
        agreeIv = findViewById(R.id.m_agree_iv);
        membershipAgreementTv = findViewById(R.id.membership_agreement_tv);
        totalTimeTv = findViewById(R.id.m_total_time_tv);
        tipTv = findViewById(R.id.m_tip_tv);

        backView = findViewById(R.id.m_back_iv);
        agreeView = findViewById(R.id.m_agree_iv);
        payView = findViewById(R.id.m_pay_tv);
        membershipAgreementView = findViewById(R.id.membership_agreement_tv);

        backView.setOnClickListener(this::onBackClick);
        agreeView.setOnClickListener(this::onAgreeClick);
        payView.setOnClickListener(this::onPayClick);
        membershipAgreementView.setOnClickListener(this::onMembershipClick);
    }

    private void onAgreeClick(View v) {
        handleClick(v);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuel_bag;
    }

    @Override
    protected void initView() {
        // Registered before any request starts so a success event can't be missed; onDestroy
        // unregisters it.
        RxBus.get().register(this);
        bindViews();
        Utils.setStatusBar(this, rootLayout);
        titleTv.setText("加油包");
        rootLayout.setBackgroundResource(R.color.transparent);
        // These zeros are only placeholders: loadRemainQuota below still runs and overwrites them
        // if it succeeds.
        if (!UserManager.getInstance().isLogin()) {
            videoTimeTv.setText(0 + "分钟");
            videoImgTv.setText(0 + "张");
        }
        loadChargeList();
        loadRemainQuota();
        String multiLine = """
                1. 仅VIP会员可购买加油包。
                2. 加油包仅限于会员有效期内使用，一旦会员资格过期，加油包将无法继续使用，但您未使用的加油包时长将被保留。
                3. 加油包可重复购买，容量会叠加。
                4. 购买加油包后，将不再限制每日文生视频消耗时长与张数。
                """;
        SpannableStringBuilder builder = new SpannableStringBuilder(multiLine);

        tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        tipTv.setText(builder);
        // Html.fromHtml colours only the agreement title; a tap anywhere on this TextView opens
        // the agreement page.
        membershipAgreementTv.setText(Html.fromHtml("开通前请阅读<font color='#5490FF'>《会员协议》</font>"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConstants.IsTestMode = false;
        RxBus.get().unregister(this);
        // Drops pending payment messages and the repeating order-status query, so none runs after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the main thread for "refresh" events and acts only on "pay_oil_success", which
     * queryPayOrder posts.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(BusEvent busEvent) {
        if (busEvent.type.equals("pay_oil_success")) {
            loadRemainQuota();
            //刷一下当前渠道
            if (StringUtil.isEmpty(AppConstants.CachedAccount)) {
                AppConstants.CachedAccount = Utils.getAppChannel();
            }
        }
    }

    @Override
    public void finishPayProcess(int returnCode, @Nullable String curOrderNo) {
        // Cleared for every return code so a new order can be started whatever the outcome.
        paying = false;

        switch (returnCode) {
            case -4005:
                showToast("支付取消!");
                break;
            case -4000:
                showToast("支付失败!");
                break;
            case -4002:
                showToast("参数错误!");
                break;
            case -4006:
                // For -4006 the result is checked with the server: a loading indicator is shown
                // and the query starts one second later.
                showLoading("查询支付结果中，请稍等");
                handler.sendEmptyMessageDelayed(MSG_QUERY_ORDER, 1000);
                break;
            // Codes not listed here clear paying and show nothing.
            case -1001:
                showToast("点太快了,请休息一下!");
                break;
        }
    }
}
