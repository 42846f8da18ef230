/*
 * Base for screens that show LoadingDialog2 while AI work runs. showLoading creates the dialog
 * once, ignores its message and restarts the fake progress from 0 on every show. Both methods move
 * their work to the UI thread, so callers on background threads can use them.
 */
package com.xh.xzsq.activity.creater;

import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.dialog.LoadingDialog2;

import contract.LoadingListener;

public abstract class BaseAILoadActivity extends BaseActivity implements LoadingListener {

    protected LoadingDialog2 loadingDialog;

    @Override
    public void showLoading(String message) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(BaseAILoadActivity.this);
                }
                loadingDialog.startFakeProgress(0);
                loadingDialog.show();
            }
        });


    }

    @Override
    public void dismissLoading() {
        // Checked on the UI thread, after any earlier posted showLoading; if showLoading has
        // never created the dialog, nothing is dismissed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
