/*
 * Binder handed to clients of the foreground service; it logs each progress update and forwards it
 * to the service that created it.
 */
package com.xh.xzsq.service;

import android.os.Binder;
import debuglog.Logger;

public class ServiceBinder extends Binder {
    private final MyForegroundService service;

    public ServiceBinder(MyForegroundService service) {
        this.service = service;
    }

    // 更新前台服务通知的进度
    public void updateProgress(String text, int progress) {
        Logger.log("updateProgress title:"+text+" progress:"+progress);
        service.updateProgress(text, progress);
    }
}
