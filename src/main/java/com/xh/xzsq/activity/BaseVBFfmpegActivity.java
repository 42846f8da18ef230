/*
 * Extends onBackClick so that a running ffmpegRunner, assigned by subclasses, is cancelled on
 * back; an exception from cancel is logged and does not interrupt back handling.
 */
package com.xh.xzsq.activity;

import com.xh.xzsq.dialog.LoadingDialog3;
import com.xh.xzsq.ffmpeg.FFmpegBase;

import com.mingyang.common.utils.DialogHost;
import contract.PageContract;
import contract.LoadingListener;

import debuglog.Logger;

import androidx.viewbinding.ViewBinding;

public abstract class BaseVBFfmpegActivity<VB extends ViewBinding> extends BaseVBActivity<VB> implements PageContract, DialogHost, LoadingListener {
    /**
     * Stays null until a subclass assigns it; onBackClick skips cancelling while null.
     */
    protected FFmpegBase ffmpegRunner;

    @Override
    public void onBackClick() {
        super.onBackClick();
        Logger.debug("onBackClick");
        if (ffmpegRunner != null) {
            try {
                ffmpegRunner.cancel();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

}
