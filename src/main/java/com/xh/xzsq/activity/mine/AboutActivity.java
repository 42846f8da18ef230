/*
 * Shows the About screen. initView binds the views, fills in the title, version name and ICP text,
 * and shows the publicity row for only one cached account value. Each clickable view gets a lambda
 * that calls a small per-view method, which forwards to handleClick. handleClick switches on the
 * view id to open another screen, open a help page with a title and URL, show a toast, or finish.
 * Tapping the logo feeds a rolling window of tap times that toasts the app channel after quick
 * repeated taps. Static helpers check for installed packages and open an app-market details page.
 */
package com.xh.xzsq.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.AppConstants;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.PublicityActivity;
import com.xh.xzsq.activity.personal.PersonalActivity;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {

    /**
     * View fields are null until initView calls bindViews, so nothing may touch them before that.
     */
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView versionNumView;
    private LinearLayout versionLayout;
    private LinearLayout publicityLayout;
    private TextView companyView;
    private TextView icpView;
    private View personalView;
    private View logoView;
    private View backView;
    private View contactView;
    private View evaView;
    private View privacyView;
    private View userStatementView;
    private View shareSdkView;

    /**
     * Each onXxxClicked wrapper only forwards to handleClick, which tells views apart by id, so a
     * new clickable row needs both a listener in bindViews and a branch in handleClick.
     */
    private void onEvaClicked(View v) {
        handleClick(v);
    }

    private void onShareSdkClicked(View v) {
        handleClick(v);
    }

    /**
     * Collects the package name of every entry from getInstalledPackages(0) and checks whether
     * packageName is among them. A null list gives an empty collection, so the result is false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        List<String> installedPackageNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                installedPackageNames.add(installedPackages.get(i).packageName);
            }
        }
        return installedPackageNames.contains(packageName);
    }

    private void onContactClicked(View v) {
        handleClick(v);
    }

    private void onPersonalClicked(View v) {
        handleClick(v);
    }

    public static void openMarket(Context mContext, String appPkg, String marketPkg) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // 存在手机里没安装应用市场的情况，跳转会包异常，做一个接收判断
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an Activity.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked5(View v) {
        handleClick(v);
    }

    /**
     * The window is a sliding array, oldest tap first. Each call shifts the entries left by one
     * and stores the current uptime in the last slot. If the oldest stored tap is within
     * durationMillis, the last clickTimes.length taps were fast enough. Example with 3 slots and
     * 1000 ms: taps at 5000, 5300 and 5700 leave [5000, 5300, 5700], and 5000 >= 5700 - 1000 =
     * 4700, so the toast shows.
     */
    private void checkMultiTap(int threshold, long durationMillis) {
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - durationMillis)) {
            // Swapping in a fresh zeroed array means another full run of threshold taps is needed.
            // The zeros fail the check once uptime exceeds durationMillis.
            clickTimes = new long[threshold];
            Toast.makeText(AboutActivity.this, Utils.getAppChannel(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Number of quick logo taps needed, and also the length of the tap-time window.
     */
    final int clickThreshold = 3;
    /**
     * Starts as all zeros, so the first few taps cannot trigger the toast on their own.
     */
    long[] clickTimes = new long[clickThreshold];
    // Opens this app's page in the first installed app market found
    private void openAppStore(){
        // The markets are checked in this fixed order, and the first one installed wins. Each
        // check reads the full installed-package list again. If none is installed, nothing
        // happens.
        if (isPackageInstalled(AboutActivity.this,"com.tencent.android.qqdownloader")){
            openMarket(AboutActivity.this,"com.xh.xzsq","com.tencent.android.qqdownloader");
        } else if (isPackageInstalled(AboutActivity.this,"com.huawei.appmarket")){
            openMarket(AboutActivity.this,"com.xh.xzsq","com.huawei.appmarket");
        } else if (isPackageInstalled(AboutActivity.this,"com.bbk.appstore")){
            openMarket(AboutActivity.this,"com.xh.xzsq","com.bbk.appstore");
        }else if (isPackageInstalled(AboutActivity.this,"com.oppo.market")){
            openMarket(AboutActivity.this,"com.xh.xzsq","com.oppo.market");
        }else if (isPackageInstalled(AboutActivity.this,"com.sec.android.app.samsungapps")){
            openMarket(AboutActivity.this,"com.xh.xzsq","com.sec.android.app.samsungapps");
        }else if (isPackageInstalled(AboutActivity.this,"com.xiaomi.market")){
            openMarket(AboutActivity.this,"com.xh.xzsq","com.xiaomi.market");
        }else if (isPackageInstalled(AboutActivity.this,"com.qihoo.appstore")){
            openMarket(AboutActivity.this,"com.xh.xzsq","com.qihoo.appstore");
        }else if (isPackageInstalled(AboutActivity.this,"com.wandoujia.phoenix2")){
            openMarket(AboutActivity.this,"com.xh.xzsq","com.wandoujia.phoenix2");
        }else if (isPackageInstalled(AboutActivity.this,"com.taobao.appcenter")){
            openMarket(AboutActivity.this,"com.xh.xzsq","com.taobao.appcenter");
        }else if (isPackageInstalled(AboutActivity.this,"com.hiapk.marketpho")){
            openMarket(AboutActivity.this,"com.xh.xzsq","com.hiapk.marketpho");
        }else if (isPackageInstalled(AboutActivity.this,"cn.goapk.market")){
            openMarket(AboutActivity.this,"com.xh.xzsq","cn.goapk.market");
        }else if (isPackageInstalled(AboutActivity.this,"com.baidu.appsearch")){
            openMarket(AboutActivity.this,"com.xh.xzsq","com.baidu.appsearch");
        }
    }


    private void onUserStatementClicked(View v) {
        handleClick(v);
    }

    private void handleClick(View v) {
        // Dispatches on the clicked view's id. An id with no matching branch is ignored.
        int id = v.getId();

        if (id == R.id.m_publicity_ll) {
            startActivity(new Intent(AboutActivity.this, PublicityActivity.class));
        }else if (id == R.id.logo) {
            // Uses a one-second window, so the logo taps must all fall within 1000 ms of each
            // other.
            checkMultiTap(clickThreshold,1000);

        } else if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_contact_ll) {
            //在线客服
            startActivity(new Intent(AboutActivity.this, WeChatServiceActivity.class));
        } else if (id == R.id.m_personal_ll) {
            startActivity(new Intent(AboutActivity.this, PersonalActivity.class));
        } else if (id == R.id.m_eva_ll) {
            startActivity(new Intent(AboutActivity.this, EvaActivity.class));
        } else if (id == R.id.m_privacy_ll) {
            // The page title is the app name from resources followed by the privacy-policy label.
            // The URL comes from Utils.
            HelpActivity.start(AboutActivity.this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
        } else if (id == R.id.m_user_statement_ll) {
            HelpActivity.start(AboutActivity.this, "用户服务条款", Utils.getUserStatementUrl());
        } else if (id == R.id.m_share_sdk_ll) {
            HelpActivity.start(AboutActivity.this, "第三方SDK共享清单",  "https://www.privacy-host.example/app/default/privacy/vendor/shareinfo.html");
        }else if (id == R.id.m_icp_tv) {
            HelpActivity.start(AboutActivity.this,"ICP备案","https://beian.miit.gov.cn/#");
        } else if (id == R.id.m_version_ll) {
            ToastUtils.show(AboutActivity.this, "请到应用市场下载最新版!");
        }
    }

    private void onPrivacyClicked(View v) {
        handleClick(v);
    }

    private void onVersionClicked(View v) {
        handleClick(v);
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        versionNumView = (TextView) findViewById(R.id.m_version_num_tv);
        versionLayout = (LinearLayout) findViewById(R.id.m_version_ll);
        publicityLayout = (LinearLayout) findViewById(R.id.m_publicity_ll);
        companyView = (TextView) findViewById(R.id.m_company_tv);
        icpView = (TextView) findViewById(R.id.m_icp_tv);
        personalView = findViewById(R.id.m_personal_ll);
        logoView = findViewById(R.id.logo);
        backView = findViewById(R.id.m_back_iv);
        contactView = findViewById(R.id.m_contact_ll);
        evaView = findViewById(R.id.m_eva_ll);
        privacyView = findViewById(R.id.m_privacy_ll);
        userStatementView = findViewById(R.id.m_user_statement_ll);
        shareSdkView = findViewById(R.id.m_share_sdk_ll);

        publicityLayout.setOnClickListener(v -> onPublicityClicked(v));
        personalView.setOnClickListener(v -> onPersonalClicked(v));
        logoView.setOnClickListener(v -> onLogoClicked(v));
        backView.setOnClickListener(v -> onBackClicked5(v));
        contactView.setOnClickListener(v -> onContactClicked(v));
        evaView.setOnClickListener(v -> onEvaClicked(v));
        versionLayout.setOnClickListener(v -> onVersionClicked(v));
        privacyView.setOnClickListener(v -> onPrivacyClicked(v));
        userStatementView.setOnClickListener(v -> onUserStatementClicked(v));
        shareSdkView.setOnClickListener(v -> onShareSdkClicked(v));
        icpView.setOnClickListener(v->{onIcpClicked(v);});
    }

    private void onIcpClicked(View v){
        handleClick(v);
    }

    private void onPublicityClicked(View v) {

        handleClick(v);
    }

    private void onLogoClicked(View v) {
        handleClick(v);
    }

    @Override
    protected void initView() {
        bindViews();
        titleView.setText("关于");
        Utils.setStatusBar(AboutActivity.this, rootLayout);
        versionNumView.setText("版本号：" + Utils.getVersionName());
        icpView.setText("ICP备案号：皖ICP备2021000943号-7A");
        // equals is called on CachedAccount, so it must be non-null when the screen opens. Any
        // other value hides the publicity row entirely.
        if (AppConstants.CachedAccount.equals("oppo")){
            publicityLayout.setVisibility(View.VISIBLE);
        }else {
            publicityLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
