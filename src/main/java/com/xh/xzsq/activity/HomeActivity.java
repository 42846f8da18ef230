/*
 * Hosts the app's four-tab main screen. A ViewPager holds the home, create, material and mine
 * fragments, and a bottom bar stays in step with it. Clicks on the bar's layouts go through
 * onTabClick into selectTab, and swipes reach selectTab through the page listener. initView binds
 * views, registers with RxBus, resets per-day preference flags, and starts storage, ad, token and
 * customer-service SDK setup; onDestroy unregisters. An intent delivered to the running activity
 * picks a tab by its "index" extra and may post a "to_create" event, a "refresh" bus subscription
 * reruns storage setup or syncs user data after login, and every resume checks that the version is
 * still valid.
 */
package com.xh.xzsq.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.baseutils.utils.TimeFormatter;
import com.xh.xzsq.AppConstants;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.ActionDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.fragment.CreaterFragment;
import com.xh.xzsq.fragment.HomeFragment;
import com.xh.xzsq.fragment.PrivateAssistantFragment;
import com.xh.xzsq.fragment.MineFragment;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.AdManager;
import com.xh.media.manager.VersionChecker;
import com.xh.media.manager.UpdateManager;
import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.anchor.tts.AnchorManager;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class HomeActivity extends BaseActivity {

    /**
     * Window in milliseconds within which a second back press exits the activity, as checked in
     * onBackPressed.
     */
    public final static long EXIT_INTERVAL_MS = 2000;
    private ImageView createIv;//创作图标
    private TextView createTv;
    private View createLayout;
    /**
     * The order of additions in initView fixes the tab indexes (0 home, 1 create, 2 material, 3
     * mine) that onTabClick and selectTab rely on.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Tab shown at start and after onNewIntent; selectTab updates it except when it refuses the
     * material tab.
     */
    int currentIndex = 0;
    private ImageView homeIv;
    private TextView homeTv;
    private View homeLayout;
    private ImageView materialIv;
    private TextView materialTv;
    private View materialLayout;
    private ImageView mineIv;
    private TextView mineTv;
    private View mineLayout;
    VersionChecker versionChecker;
    /**
     * Zero means no back press has been recorded yet.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Must run before any selectTab call, because selectTab writes to these views.
     */
    private void bindViews() {
        viewPager = findViewById(R.id.viewpager);
        homeIv = findViewById(R.id.m_home_iv);
        homeTv = findViewById(R.id.m_home_tv);
        createIv = findViewById(R.id.m_create_iv);
        createTv = findViewById(R.id.m_create_tv);
        materialIv = findViewById(R.id.m_material_iv);
        materialTv = findViewById(R.id.m_material_tv);
        mineIv = findViewById(R.id.m_mine_iv);
        mineTv = findViewById(R.id.m_mine_tv);
        homeLayout = findViewById(R.id.m_home_ll);
        createLayout = findViewById(R.id.m_create_ll);
        materialLayout = findViewById(R.id.m_material_ll);
        mineLayout = findViewById(R.id.m_mine_ll);

        homeLayout.setOnClickListener(this::onHomeClick);
        createLayout.setOnClickListener(this::onCreateClick);
        materialLayout.setOnClickListener(this::onMaterialClick);
        mineLayout.setOnClickListener(this::onMineClick);
    }

    /**
     * Any callbacks or messages pending on this handler are dropped in onDestroy.
     */
    Handler handler = new Handler();

    /*region 点击事件*/

    private void onCreateClick(View view) {
        onTabClick(view);
    }

    private void onHomeClick(View view) {
        onTabClick(view);
    }

    private void onMineClick(View view) {
        onTabClick(view);
    }


    private void onMaterialClick(View view) {
        onTabClick(view);
    }


    private void doNothing() {

    }

    /**
     * Index 2 is refused with a message dialog when the stored "protectionMinors" preference is
     * non-empty; the early return leaves currentIndex, the page and the bar untouched. Otherwise
     * the pager jumps without animation, and each label and icon pair is set to blue and checked
     * when its index matches, or grey and unchecked otherwise, so exactly one tab shows as
     * selected.
     */
    private void selectTab(int index) {
        if (index == 2) {
            String protectionMinors = (String) SPUtils.get("protectionMinors", "");
            if (!StringUtil.isEmpty(protectionMinors)) {
                DialogHelper.showMessageDialog(this, new ActionDialog.ActionDialogListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                }, "青少年保护模式下该功能不能使用。如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。");
                return;
            }

        }
        currentIndex = index;
        viewPager.setCurrentItem(index, false);
        // Opening the mine tab loads an ad only when trial uses remain and the VIP status is empty
        // or anything other than "1". For example, status "0" with 2 uses remaining loads an ad,
        // while status "1" never does.
        if (index == 3) {
            String isVip = CommonSetting.instance().getVipStatus();
            if (TrialManager.getInstance().getRemainingTimes() > 0 && (StringUtil.isEmpty(isVip) || !isVip.equals("1"))) {//非会员
                AdManager.getInstance(this).loadAd("", null);
            }

        }
        homeTv.setTextColor(getResources().getColor(index == 0 ? R.color.txt_blue : R.color.txt_gray));
        homeIv.setImageResource(index == 0 ? R.mipmap.icon_home_checked : R.mipmap.icon_home_unchecked3);

        createTv.setTextColor(getResources().getColor(index == 1 ? R.color.txt_blue : R.color.txt_gray));
        createIv.setImageResource(index == 1 ? R.mipmap.icon_create_checked : R.mipmap.icon_create_unchecked);

        materialTv.setTextColor(getResources().getColor(index == 2 ? R.color.txt_blue : R.color.txt_gray));
        materialIv.setImageResource(index == 2 ? R.mipmap.icon_material_checked : R.mipmap.icon_material_unchecked);

        mineTv.setTextColor(getResources().getColor(index == 3 ? R.color.txt_blue : R.color.txt_gray));
        mineIv.setImageResource(index == 3 ? R.mipmap.icon_mine_checked : R.mipmap.icon_mine_unchecked);
    }

    /**
     * Maps the clicked layout's id to a tab index; a view with any other id is ignored.
     */
    private void onTabClick(View view) {
        final int id = view.getId();
        if (id == R.id.m_home_ll) {
            selectTab(0);
        } else if (id == R.id.m_create_ll) {
            selectTab(1);
        } else if (id == R.id.m_material_ll) {
            selectTab(2);
        } else if (id == R.id.m_mine_ll) {
            selectTab(3);
        }
    }

    /**
     * The cache directory is always created. The working directory, user manager and ad config
     * load need the all-files storage permission, and the VIP status is reset only after the ad
     * config finishes loading. An ad load is requested whether or not the permission is held, and
     * the whole method runs again on an "init_sdcard" bus event.
     */
    private void initStorage() {
        AnchorManager.getInstance();
        Utils.createCacheDirectory();
        if (PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            Utils.createDirectory();
            UserManager.getInstance();
            ConfigManager.getInstance(this).loadAdConfig(new ConfigManager.FinishCallback() {
                @Override
                public void finish() {
                    VipManager.getInstance(HomeActivity.this).setStatus("");
                }
            });
        }
        AdManager.getInstance(this).loadAd("", null);
    }


    @Override
    protected void initView() {
        bindViews();
        // Registering lets onRefresh receive "refresh" events; onDestroy undoes the registration.
        RxBus.get().register(this);
        fragments.add(new HomeFragment());
        fragments.add(new CreaterFragment());
        fragments.add(new PrivateAssistantFragment());
        fragments.add(new MineFragment());
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps all four fragments alive, so switching tabs
        // never destroys one.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.setCurrentItem(currentIndex);
        // Swipes are routed through selectTab so the bottom bar follows the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
                if (currentIndex != i) {
                    viewPager.setCurrentItem(currentIndex, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Config is downloaded only while its folder does not exist yet.
        if (!FileUtil.isExistFolder(CommonConfig.getConfPath())) {
            UpdateManager.getInstance().downloadConfig(this);
        }
        String isTodayFirst = CommonSetting.instance().getIsTodayFirst();
        // A seconds timestamp formatted as a yyyy-MM-dd string; comparing it with the stored day
        // detects the first launch of a calendar day.
        String day = TimeFormatter.format(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");//定义一次
        // On a new day the coupon, token-refresh and coupon-shown flags are cleared and the
        // watermark, copy extraction and template download counters are set to 0. Today's date is
        // stored first, so this block runs once per day.
        if (!day.equals(isTodayFirst)) {//当天第一次
            SPUtils.put("vip_coupon", "");//清空优惠券
            SPUtils.put("refresh_token", false);
            CommonSetting.instance().setIsTodayFirst(day);
            SPUtils.put("ShowCoupou", false);

            SPUtils.put("RemoveWatermark", 0);
            SPUtils.put("RemoveCopyExtraction", 0);
            SPUtils.put("template_downloads_limit", 0);
        }
        String isRetainFirst = CommonSetting.instance().getIsRetainFirst();
        // When the stored retain value is "0", today's date is stored and no dialog is shown. Any
        // other value that differs from today shows the retain dialog and leaves the stored value
        // unchanged here.
        if (!day.equals(isRetainFirst)) {//当天第一次
            if (!isRetainFirst.equals("0")) {
                UpdateManager.getInstance().showRetainDialog(this);
            } else {
                CommonSetting.instance().setIsRetainFirst(day);
            }

        }
        initStorage();

        Utils.initAccessToken();

        Unicorn.initSdk();
    }

    @Override
    public void onBackPressed() {
        // The first press, or a press more than EXIT_INTERVAL_MS after the last, only records the
        // time and shows a toast; a press within the window finishes. For example, presses at
        // 10000 and 11500 ms exit, while presses at 10000 and 12500 ms just restart the window.
        long currentTime = System.currentTimeMillis();
        if (lastBackPressTime == 0 ||
                currentTime - lastBackPressTime > EXIT_INTERVAL_MS) {
            lastBackPressTime = currentTime;
            ToastUtils.showShort(this, "再按一次退出程序");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "index" extra defaults to tab 0.
        int index = intent.getIntExtra("index", 0);
        selectTab(index);
        // For the create tab, the "showView" extra (default 0) is forwarded as the event index on
        // the "refresh" tag.
        if (currentIndex == 1) {
            int showView = intent.getIntExtra("showView", 0);
            BusEvent busEvent = new BusEvent("to_create");
            busEvent.index = showView;
            RxBus.get().post("refresh", busEvent);
        }
        viewPager.setCurrentItem(currentIndex, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Runs on the main thread for every "refresh" post, including the one this activity sends from
     * onNewIntent; types other than "init_sdcard" and "login" are ignored.
     */
    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent event) throws JSONException {
        String type = event.type;
        if (type.equals("init_sdcard")) {
            initStorage();
        } else if (type.equals("login")) {
            // Only when logged in: fills the cached account from the app channel if it is empty,
            // then syncs user data.
            if (UserManager.getInstance().isLoggedIn()) {//登录
                if (StringUtil.isEmpty(AppConstants.CachedAccount)) {
                    AppConstants.CachedAccount = Utils.getAppChannel();
                }
                UpdateManager.getInstance().syncUserData(this);//同步用户信息
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A new checker is created on every resume. An invalid version shows a dialog whose
        // confirm ends the process through System.exit, while cancel only closes it, and
        // notifyStatus(1) runs either way.
        versionChecker = new VersionChecker(this);
        if (!versionChecker.isVersionValid()) {//过期
            DialogHelper.showMessageDialog(this, new ActionDialog.ActionDialogListener() {
                @Override
                public void onConfirm() {
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            }, getString(R.string.invalid_version));
        }
        versionChecker.notifyStatus(1);
    }
}
