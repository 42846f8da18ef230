/*
 * Swaps the inherited loading UI for a LoadingDialog2. The dialog is created on the first
 * showLoading call and reused after that. Both show and dismiss are posted to the UI thread, so
 * worker threads may call them.
 */
package com.xh.xzsq;

import com.xh.xzsq.dialog.LoadingDialog2;

import contract.LoadingListener;

public abstract class BaseAILoadActivity extends BaseActivity implements LoadingListener {
    protected LoadingDialog2 loadingDialog;


    @Override
    public void showLoading(String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog==null){
                    loadingDialog = new LoadingDialog2(BaseAILoadActivity.this);
                }
                // Because the same dialog instance is reused, progress is restarted from 0 on
                // every show.
                loadingDialog.startFakeProgress(0);
                loadingDialog.show();
            }
        });
    }

    @Override
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }

            }
        });


    }



}
