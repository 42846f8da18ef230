/*
 * Purchase jobs from the mine tab. Every payment channel's stand-in answers unpaid, so each path
 * ends in the screen's own "支付失败!" with the user still not a member: the membership centre
 * (plans from the backend, agreement, PayDialog, WeChat and Alipay), the coupon offered on leaving
 * (UseCouponDialog, and UseCouponDialog2 when the backend's setting asks for it), the fuel bag's
 * members-only refusal, and the records: payments (BillsActivity), minutes (DurationRecordActivity)
 * and subscriptions (AliSubscribeVBActivity).
 */
package com.xh.xzsq.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.widget.GridView;
import android.widget.TextView;

import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.home.FuelBagActivity;
import com.xh.xzsq.activity.mine.AliSubscribeVBActivity;
import com.xh.xzsq.activity.mine.BillsActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.activity.mine.DurationRecordActivity;
import com.xh.xzsq.activity.mine.LoginActivity;
import com.xh.xzsq.activity.mine.SetActivity;
import com.xh.xzsq.dialog.UseCouponDialog;
import com.xh.xzsq.dialog.UseCouponDialog2;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * Each test starts from the program's start and reaches the purchase screens through the mine
 * tab's rows. Row 1 is the membership centre, row 0 the minute records, row 2 the bills, and row 5
 * the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PurchaseTest {

    @Rule
    public final TestRule settles = AppRunner.settles();

    /**
     * Two rounds of settle run before the screen is read. Each round is a 600 ms wait followed by
     * an 1100 ms main-looper advance.
     */
    private static ChargeActivity chargeCentre(MineFlow f) {
        ChargeActivity charge = f.menu(1, ChargeActivity.class);
        MineFlow.settle();
        MineFlow.settle();
        return charge;
    }

    /** Confirms the "同意并支付" tip and lets the channel answer. */
    private static void agreeAndPay() {
        // The tip is the latest AlertDialog, so it must be the last one shown before this call.
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MineFlow.settle();
    }

    @Test
    public void membershipPaymentEndsUnpaidOnEveryChannel() {
        MineFlow f = MineFlow.open().signIn("13833330001");
        ChargeActivity charge = chargeCentre(f);
        // The backend offers three plans, and 198 is the price on the pay button before any
        // coupon.
        assertEquals(3, ((GridView) charge.findViewById(R.id.m_vip_gv)).getCount());
        assertEquals("确认协议并开通：￥198", ((TextView) charge.findViewById(R.id.m_pay_tv)).getText().toString());
        assertEquals("用户0001", ((TextView) charge.findViewById(R.id.m_name_tv)).getText().toString());
        // on a 360x640dp screen the plans and the pay button are in sight below the review banner
        assertTrue(charge.findViewById(R.id.m_vip_gv).getGlobalVisibleRect(new Rect()));
        assertTrue(charge.findViewById(R.id.m_pay_tv).getGlobalVisibleRect(new Rect()));
        charge.findViewById(R.id.m_pay_tv).performClick();
        AppRunner.idle();
        // The first pay tap shows the agreement dialog, and its confirm opens PayDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_sure_tv).performClick(); // VipAgreementDialog
        AppRunner.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_wx_ll).performClick();   // PayDialog
        AppRunner.idle();
        agreeAndPay();
        assertEquals("支付失败!", MineFlow.toast());
        // Clearing the toasts means the second "支付失败!" can only come from the Alipay path.
        ShadowToast.reset();
        charge.findViewById(R.id.m_pay_tv).performClick();                            // agreed: PayDialog at once
        AppRunner.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_alipay_ll).performClick();
        AppRunner.idle();
        agreeAndPay();
        assertEquals("支付失败!", MineFlow.toast());
        assertFalse(UserManager.getInstance().isVip());
        assertEquals("开通会员尊享高级特权", ((TextView) charge.findViewById(R.id.m_viptime_tv)).getText().toString());
    }

    @Test
    public void leavingOffersTheCouponWhosePurchaseIsUnpaidToo() throws Exception {
        MineFlow f = MineFlow.open().signIn("13833330002");
        ChargeActivity charge = chargeCentre(f);
        // Pressing back here shows the coupon dialog instead of leaving, with 193 as its price.
        charge.onBackPressed();
        AppRunner.idle();
        UseCouponDialog offer = (UseCouponDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(offer.getWindow().getDecorView()).contains("193"));
        offer.findViewById(R.id.m_buy_tv).performClick();
        AppRunner.idle();
        // The buy tap leads to a dialog whose confirm button shows the "同意并支付" tip that
        // agreeAndPay accepts.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_sure_tv).performClick();
        AppRunner.idle();
        agreeAndPay();
        assertEquals("支付失败!", MineFlow.toast());
        // A failed coupon payment leaves the membership centre open.
        assertFalse(charge.isFinishing());
    }

    @Test
    public void newYearSettingOffersTheOtherCouponDialog() throws Exception {
        MineFlow f = MineFlow.open().signIn("13833330005");
        // The setting is changed before the charge screen opens, and the finally block switches it
        // back even when an assertion fails.
        setNewYearCoupon(true);
        try {
            ChargeActivity charge = chargeCentre(f);
            charge.onBackPressed();
            AppRunner.idle();
            UseCouponDialog2 offer = (UseCouponDialog2) ShadowDialog.getLatestDialog();
            offer.findViewById(R.id.m_new_year_coupon).performClick();
            AppRunner.idle();
            // Taking the coupon rewrites the pay button with the price to one decimal place,
            // "193.0".
            assertEquals("确认协议并支付￥193.0", ((TextView) charge.findViewById(R.id.m_pay_tv)).getText().toString());
            agreeAndPay();
            assertEquals("支付失败!", MineFlow.toast());
            assertFalse(UserManager.getInstance().isVip());
        } finally {
            setNewYearCoupon(false);
        }
    }

    /** The backend's setting, as ConfigManager keeps it once loaded. */
    private static void setNewYearCoupon(boolean on) throws Exception {
        // Reads the stored config JSON under the SPUtils key "app_config", using "{}" if absent,
        // and sets newYearCoupon. It then passes the result to ConfigManager's declared
        // update(String) by reflection, so renaming that method makes getDeclaredMethod throw
        // NoSuchMethodException.
        JSONObject settings = new JSONObject((String) SPUtils.get("app_config", "{}")).put("newYearCoupon", on);
        Method update = ConfigManager.class.getDeclaredMethod("update", String.class);
        update.setAccessible(true);
        update.invoke(ConfigManager.getInstance(), settings.toString());
    }

    @Test
    public void payingNeedsASignIn() {
        MineFlow f = MineFlow.open();
        ChargeActivity charge = chargeCentre(f);
        // Without an account, pay and the accepted tip lead to LoginActivity instead of any
        // channel.
        charge.findViewById(R.id.m_pay_tv).performClick();
        AppRunner.idle();
        agreeAndPay();
        AppRunner.next(charge, LoginActivity.class);
    }

    @Test
    public void fuelBagIsForMembersOnly() {
        MineFlow f = MineFlow.open().signIn("13833330003");
        // The buy button on the minute records opens the fuel bag screen.
        DurationRecordActivity minutes = f.menu(0, DurationRecordActivity.class);
        FuelBagActivity fuel = MineFlow.tap(minutes, R.id.m_buy_tv, FuelBagActivity.class);
        MineFlow.settle();
        assertEquals("同意协议并支付￥25", ((TextView) fuel.findViewById(R.id.m_pay_tv)).getText().toString());
        GridView bags = fuel.findViewById(R.id.m_fuel_bag_gv);
        // The bag grid's first view is built straight from its adapter, with no layout, to read
        // its "30分钟" label.
        assertEquals("30分钟", ((TextView) bags.getAdapter().getView(0, null, bags).findViewById(R.id.m_total_tv)).getText().toString());
        fuel.findViewById(R.id.m_pay_tv).performClick();
        AppRunner.idle();
        // For a non-member, pay only shows a toast and starts the membership centre.
        assertEquals("请先开通会员", MineFlow.toast());
        AppRunner.next(fuel, ChargeActivity.class);
    }

    @Test
    public void recordsShowWhatTheAccountHas() {
        MineFlow f = MineFlow.open().signIn("13833330004");
        BillsActivity bills = f.menu(2, BillsActivity.class);
        MineFlow.settle();
        // A new account has no payments and shows the "暂无消费记录" placeholder.
        assertTrue(MineFlow.texts(bills).contains("暂无消费记录"));
        DurationRecordActivity minutes = f.menu(0, DurationRecordActivity.class);
        MineFlow.settle();
        // Its minute record holds the "新用户赠送" gift entry, and the shown texts are used as the
        // failure message.
        assertTrue(MineFlow.texts(minutes).toString(), MineFlow.texts(minutes).contains("新用户赠送"));
        SetActivity set = f.menu(5, SetActivity.class);
        // The subscriptions screen is reached from the settings screen's aliSubscribe item.
        AliSubscribeVBActivity subscriptions = MineFlow.tap(set, R.id.aliSubscribe, AliSubscribeVBActivity.class);
        MineFlow.settle();
        androidx.recyclerview.widget.RecyclerView list = subscriptions.findViewById(R.id.m_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount()); // the empty view only
    }
}
