/*
 * The screen WeChat calls back into (<package>.wxapi.WXEntryActivity) after a request the app sent
 * through the WeChat SDK. A mini program's answer (WXLaunchMiniProgram.Resp, e.g. the upload page
 * DocumentToPPTActivity opens) is posted on the RxBus "refresh" tag as a PermissionCallback tagged
 * with the CALLER_TYPE the requesting screen saved; that screen then closes this one through
 * WxEntryHolder. Any other answer, or an intent WeChat did not send, just closes it.
 */
package com.xh.xzsq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xh.media.manager.WxEntryHolder;
import com.xh.xzsq.rxbus.PermissionCallback;
import com.xh.xzsq.utils.SPUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxEntryHolder.setActivity(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleWxIntent(intent);
    }

    private void handleWxIntent(Intent intent) {
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof WXLaunchMiniProgram.Resp) {
            String callerType = (String) SPUtils.get("CALLER_TYPE", "");
            RxBus.get().post("refresh", new PermissionCallback(((WXLaunchMiniProgram.Resp) resp).extMsg, callerType));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WxEntryHolder.clearActivity();
    }
}
