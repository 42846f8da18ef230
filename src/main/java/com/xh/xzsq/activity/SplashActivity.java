/*
 * The launcher screen: the app's name over the splash picture. On a first run (no stored
 * "version", which the login screens write and SetActivity removes when consent is withdrawn) it
 * asks for privacy consent with PrivacyDialog, whose answer comes back on the "refresh" RxBus tag.
 * With consent it starts the SDKs (BaseApplication.initSdks) and opens HomeActivity; a refusal
 * closes the app.
 */
package com.xh.xzsq.activity;

import android.content.Intent;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.dialog.PrivacyDialog;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.rxbus.RxBusActions;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.Utils;

import app.ui.binding.SplashActivityBinding;

public class SplashActivity extends BaseVBActivity<SplashActivityBinding> {

    @Override
    protected void initView() {
        binding.nameTv.setText(R.string.app_name);
        RxBus.get().register(this);
        if (SPUtils.contains("version")) {
            enterApp();
        } else {
            new PrivacyDialog(this).show();
        }
    }

    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent event) {
        if (RxBusActions.AGREE_XIEYI.equals(event.type)) {
            SPUtils.put("version", Utils.getVersionCode());
            enterApp();
        } else if (RxBusActions.REFUSE_XIEYI.equals(event.type)) {
            finish();
        }
    }

    private void enterApp() {
        BaseApplication.getInstance().initSdks();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
