/*
 * Customer service, invitations and the app's background parts: the mine tab's service row
 * (WeChatServiceActivity's QR code from the backend, login first when signed out), the screens
 * the code keeps without a way in (InvitedActivity with InvitedFragment, CashActivity →
 * ConsumeActivity, PCActivity, AddGroupActivity), the WeChat callback WXEntryActivity, the update
 * check HomeActivity runs on resume (VersionChecker) with UpdateFileProvider, and
 * MyForegroundService's progress notification.
 */
package com.xh.xzsq.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.WxEntryHolder;
import com.xh.xzsq.AppRunner;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.HomeActivity;
import com.xh.xzsq.activity.home.PCActivity;
import com.xh.xzsq.activity.mine.AddGroupActivity;
import com.xh.xzsq.activity.mine.LoginActivity;
import com.xh.xzsq.activity.mine.WeChatServiceActivity;
import com.xh.xzsq.activity.task.CashActivity;
import com.xh.xzsq.activity.task.ConsumeActivity;
import com.xh.xzsq.activity.task.InvitedActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.rxbus.PermissionCallback;
import com.xh.xzsq.service.MyForegroundService;
import com.xh.xzsq.service.ServiceBinder;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServiceTest {

    /**
     * JUnit applies the rule from AppRunner.settles() around each test in this class; the tests
     * still call settle or idle themselves wherever they need pending work done before an
     * assertion.
     */
    @Rule
    public final TestRule settles = AppRunner.settles();

    @Test
    public void serviceRowShowsTheQrCodeOnceSignedIn() {
        // The flow starts signed out and exposes the home activity and the mine tab as f.home and
        // f.mine, which the steps below act on.
        MineFlow f = MineFlow.open();
        ListView menu = f.mine.findViewById(R.id.m_type_lv);
        // performItemClick with a null view still fires the list's item-click listener for
        // position 3, the service row; while signed out the next screen must be LoginActivity, not
        // the service screen.
        menu.performItemClick(null, 3, 3);
        AppRunner.next(f.home, LoginActivity.class);
        f.signIn("13866660001");
        // Once signed in, the same row is tapped again through f.menu and must now reach
        // WeChatServiceActivity directly.
        WeChatServiceActivity service = f.menu(3, WeChatServiceActivity.class);
        // The QR code comes from a backend request, so pending work has to finish before its
        // cached copy is read.
        MineFlow.settle();
        // The cache key ends in the signed-in user's id, so this read only finds the answer
        // because signIn set UserManager.userId first; any other id gets the empty default.
        String cached = (String) SPUtils.get("CreateQyQrCode" + UserManager.userId, "");
        // The cached text is also the failure message, and it must hold the qr_code field and a
        // link under the test server's base URL.
        assertTrue(cached, cached.contains("qr_code") && cached.contains(AppRunner.server().baseUrl()));
        assertTrue(MineFlow.texts(service).contains("联系我们"));
    }

    @Test
    public void invitationAndCommissionScreensLoad() {
        // signIn returns the same flow object, which lets it chain onto open().
        MineFlow f = MineFlow.open().signIn("13866660002");
        // InvitedActivity has no entry point in the UI, so it is built directly; setup() drives it
        // through create, start and resume.
        InvitedActivity invited = Robolectric.buildActivity(InvitedActivity.class).setup().get();
        MineFlow.settle();
        assertTrue(MineFlow.texts(invited).containsAll(List.of("下级用户", "下下级用户")));
        // Both extras are strings; with cash_money at "0" there is nothing to withdraw, which the
        // cash button must answer with the dialog checked below.
        Intent cash = new Intent(f.home, CashActivity.class).putExtra("cash_money", "0").putExtra("money", "30");
        CashActivity commission = Robolectric.buildActivity(CashActivity.class, cash).setup().get();
        String tip = ((TextView) commission.findViewById(R.id.m_tip_tv)).getText().toString();
        assertTrue(tip, tip.contains("所有消费都有10%的佣金"));
        commission.findViewById(R.id.m_cash_tv).performClick();
        // getLatestAlertDialog returns the most recently shown AlertDialog, here the one the cash
        // button opened.
        assertEquals("暂无佣金可提现，快去分享赚佣金吧!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The bill button must start ConsumeActivity, which MineFlow.tap hands back.
        ConsumeActivity bill = MineFlow.tap(commission, R.id.m_bill_tv, ConsumeActivity.class);
        MineFlow.settle();
        // A hidden empty-state view after settling means the bill list received rows from the
        // server.
        assertEquals(android.view.View.GONE, bill.findViewById(R.id.m_empty_ll).getVisibility());
    }

    @Test
    public void desktopLinkAndHelpPageComeFromTheBackendSettings() {
        MineFlow f = MineFlow.open();
        PCActivity pc = Robolectric.buildActivity(PCActivity.class).setup().get();
        String link = ConfigManager.getInstance().getPcLink();
        // The desktop link is read from the backend settings held by ConfigManager, so it must
        // start with the test server's base URL and appear on the page as the same text.
        assertTrue(link, link.startsWith(AppRunner.server().baseUrl()));
        assertTrue(MineFlow.texts(pc).contains(link));
        pc.findViewById(R.id.copy_link_tv).performClick();
        // Copying first asks for confirmation; only the positive button copies, and its toast is
        // posted, so the looper is idled before the toast is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
        assertEquals("复制成功", MineFlow.toast());
        AddGroupActivity group = Robolectric.buildActivity(AddGroupActivity.class).setup().get();
        // The WebView shadow records the last URL passed to loadUrl, which must be the help URL
        // from ConfigManager.
        assertEquals(ConfigManager.getInstance().getHelpUrl(), shadowOf((WebView) group.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    /** Stands in for the screen that waits for a mini program's answer. */
    public static class MiniProgramResults {
        /**
         * Each delivered event is appended in arrival order so the test can count deliveries;
         * delivery runs on the main thread, the same one the test reads from.
         */
        final List<PermissionCallback> got = new ArrayList<>();

        /**
         * RxBus calls this method only for PermissionCallback events posted under the "refresh"
         * tag, and on the main thread, so in Robolectric they arrive when the main looper is
         * idled.
         */
        @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
        public void onRefresh(PermissionCallback result) {
            got.add(result);
        }
    }

    @Test
    public void weChatCallbackHandsTheMiniProgramAnswerOn() {
        MineFlow.open();
        WXEntryActivity alone = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(alone.isFinishing());           // not started by WeChat
        // Built with create() only, the activity is not driven further; the check accepts either
        // that it registered itself in WxEntryHolder or that it is already finishing.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        assertTrue(WxEntryHolder.isActivityAlive() || entry.isFinishing());
        MiniProgramResults screen = new MiniProgramResults();
        RxBus.get().register(screen);
        // The caller type saved here is what the callback must copy into the event it posts.
        SPUtils.put("CALLER_TYPE", "keepOriginal");
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"fileUrl\":\"a.docx\"}";
        // extMsg carries the mini program's reply, which must reach the subscriber unchanged as
        // the result data.
        entry.onResp(resp);
        // Idling delivers the main-thread event before the subscriber is unregistered;
        // unregistering first would leave the list empty.
        AppRunner.idle();
        RxBus.get().unregister(screen);
        assertEquals(1, screen.got.size());
        assertEquals("keepOriginal", screen.got.get(0).getCallerType());
        assertEquals(resp.extMsg, screen.got.get(0).getResultData());
    }

    @Test
    public void updateCheckKeepsTheBackendAnswerAndRefusesAnExpiredVersion() throws Exception {
        // The property raises the minimum allowed version code to 2, above this app's version code
        // of 1 checked below, and is read while open and settle run, so it is cleared right after.
        System.setProperty("standin.release.minVersionCode", "2"); // the published release no longer allows this one
        MineFlow f = MineFlow.open();
        MineFlow.settle();
        System.clearProperty("standin.release.minVersionCode");
        // The update answer is kept as JSON under app_version_info; if nothing was saved, getInt
        // on the "{}" default throws and the test fails.
        JSONObject version = new JSONObject((String) SPUtils.get("app_version_info", "{}"));
        assertEquals(1, version.getInt("versionCode"));
        // A fresh HomeActivity passes through resume again, which must now show the
        // invalid_version dialog for the expired version.
        Robolectric.buildActivity(HomeActivity.class).setup();   // the app comes to the front again
        AppRunner.idle();
        assertTrue(AppRunner.visibleTexts(MineFlow.dialog()).contains(f.home.getString(R.string.invalid_version)));

        // The file sits in the app's external files directory, which the provider's configured
        // paths must cover; for a file outside them FileProvider.getUriForFile throws
        // IllegalArgumentException.
        File apk = new File(f.home.getExternalFilesDir(null), "update.txt");
        try (FileWriter w = new FileWriter(apk)) {
            w.write("package");
        }
        // The authority has to match the one the provider is declared with, or no content URI is
        // produced.
        Uri uri = FileProvider.getUriForFile(f.home, "com.xh.xzsq.fileprovider", apk);
        assertEquals("content", uri.getScheme());
        // Reading the URI back through the content resolver proves it resolves to the same file
        // and bytes.
        try (InputStream in = f.home.getContentResolver().openInputStream(uri)) {
            assertEquals("package", new String(in.readAllBytes()));
        }
    }

    @Test
    public void updateCheckOffersANewerReleaseThatTheServerHandsOut() throws Exception {
        // The temp file is removed when the JVM exits; its contents are what the download URL must
        // serve.
        File apk = File.createTempFile("xzsq-1.1.0", ".apk");
        apk.deleteOnExit();
        try (FileWriter w = new FileWriter(apk)) {
            w.write("package");
        }
        // Version code 2 is above the app's 1, so the check must offer version name 1.1.0 and
        // serve the file at the path given next.
        System.setProperty("standin.release.versionCode", "2");
        System.setProperty("standin.release.versionName", "1.1.0");
        System.setProperty("standin.release.file", apk.getPath());
        // The finally block clears all three properties even when an assertion fails, so later
        // tests see the default release.
        try {
            HomeActivity home = AppRunner.launchHome();
            MineFlow.settle();
            assertTrue(AppRunner.visibleTexts(MineFlow.dialog()).contains("发现新版本 1.1.0"));
            MineFlow.clickText(MineFlow.dialog(), "下载");
            // The download button starts another activity with the URL as its data;
            // getNextStartedActivity takes that intent off the queue.
            String url = shadowOf(home).getNextStartedActivity().getDataString();
            assertTrue(url, url.startsWith(AppRunner.server().baseUrl() + "/files/"));
            // A real HTTP read of the URL must return the bytes written to the temp file above.
            try (InputStream in = new java.net.URL(url).openStream()) {
                assertEquals("package", new String(in.readAllBytes()));
            }
        } finally {
            System.clearProperty("standin.release.versionCode");
            System.clearProperty("standin.release.versionName");
            System.clearProperty("standin.release.file");
        }
    }

    @Test
    public void foregroundServiceShowsProgressThenCompletion() {
        MineFlow f = MineFlow.open();
        // the device's decoder: Robolectric's MediaPlayer knows no media until told
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // startCommand(0, 1) passes flags 0 and start id 1; the service must already be in the
        // foreground with a 50% progress notification before any binder call.
        ServiceController<MyForegroundService> controller = Robolectric.buildService(MyForegroundService.class).create().startCommand(0, 1);
        MyForegroundService service = controller.get();
        Notification first = shadowOf(service).getLastForegroundNotification();
        assertEquals("作品正在生成中，当前进度50%", shadowOf(first).getContentText().toString());
        // onBind returns the ServiceBinder, through which progress updates repost the notification
        // with id 1.
        ServiceBinder binder = (ServiceBinder) service.onBind(new Intent(f.home, MyForegroundService.class));
        binder.updateProgress("作品生成中", 40);
        NotificationManager nm = (NotificationManager) f.home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Text and percent are joined into one line, so "作品生成中" with 40 gives "作品生成中40%".
        assertEquals("作品生成中40%", shadowOf(shadowOf(nm).getNotification(1)).getContentText().toString());
        // At 100 the text switches to the completion message rather than showing 100%.
        binder.updateProgress("作品生成中", 100);
        assertEquals("作品生成完成", shadowOf(shadowOf(nm).getNotification(1)).getContentText().toString());
        // destroy runs onDestroy, after which the service must have left the foreground.
        controller.destroy();
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
