/*
 * Provides a base activity that builds its screen from a view binding, applies shared window and
 * size handling, and gives subclasses common helpers. onCreate inflates the binding, sets it as
 * the content view, makes the status bar transparent and locks portrait unless a subclass opts
 * out, then calls the subclass's initView and wires the back button. getResources rescales density
 * to a 414dp design width on the main thread. Touches outside a focused field can hide the
 * keyboard. A restore with no session token restarts the app. The loading dialog is created once
 * and reused, and all dialog work is posted to the UI thread.
 */
package com.xh.xzsq.activity.home;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.mingyang.common.AppSession;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.dialog.LoadingDialog3;
import com.xh.xzsq.utils.Utils;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;

import com.mingyang.common.utils.DialogHost;
import contract.PageContract;
import contract.LoadingListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import log.DebugLog;

public abstract class BaseVBActivity<VB extends ViewBinding> extends AppCompatActivity implements PageContract, DialogHost, LoadingListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null before onCreate, after destruction,
     * or when inflation threw.
     */
    protected VB binding;
    protected LoadingDialog3 loadingDialog;

    public String title;

    protected String titleText = "";

    /**
     * Always stores the text, but updates the screen only when the current layout has an
     * m_title_tv view.
     */
    protected void setTitleText(String title) {
        this.titleText = title;
        TextView tvTitle = findViewById(R.id.m_title_tv);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    private void setupViews() {
        // initView runs first so subclasses can build their views before the default back-button
        // wiring looks up m_back_iv.
        initView();
        initBackButton();
    }

    @Override
    public void applyOverrideConfiguration(Configuration extraOverrideConfiguration) {
        // Copies the base context's whole configuration into the override but keeps the override's
        // uiMode, so only uiMode differs from the base.
        if (extraOverrideConfiguration != null) {
            int uiMode = extraOverrideConfiguration.uiMode;
            extraOverrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            extraOverrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(extraOverrideConfiguration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down event is checked; shouldHideInput receives the focused view, which
        // may be null, and hideInput runs only when it returns true.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideInput(v, ev)) {
                hideInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {
        // 让Activity中使用adapt，使用的是统一设计图的尺寸
        if (AutoSize.checkInit() && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            AutoSizeCompat.autoConvertDensity(super.getResources(), 414f, true);
        }
        return super.getResources();
    }


    protected abstract void initView();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape changes re-apply the same 414dp width-based density to the activity
            // itself.
            AutoSize.autoConvertDensity(this, 414f, true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If inflating throws, the message is logged, binding stays null and the activity
            // finishes without running setup.
            this.binding = com.dylanc.viewbinding.base.ViewBindingUtil.inflateWithGeneric(this, getLayoutInflater());
            setContentView(this.binding.getRoot());
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
            finish();
            return;
        }

        Utils.setStatusBarFullTransparent(this);
        // The light-status-bar flag asks for dark status icons, and the layout-fullscreen flag
        // lets content draw under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Runs last so initView sees the content view and the chosen orientation.
        setupViews();
    }


    public boolean isActivityDestroyed() {
        return isFinishing() || isDestroyed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so getBinding returns null from then on.
        this.binding = null;
    }

    @Override
    public void onDialogConfirm() {
        // 默认实现
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 会话令牌丢失时重启应用
        try {
            // A null token, or any exception while reading it, leads to the same app restart.
            if (AppSession.getInstance().getToken() == null) {
                BaseApplication.getInstance().restartApp();
            }
        } catch (Exception e) {
            BaseApplication.getInstance().restartApp();
        }
    }

    protected void setDefaultImmersionBar() {
        // Passes no title bar and dark mode true to the shared chain.
        applyImmersionBar(null, true, false);
    }

    /**
     * 设置沉浸式状态栏
     */
    protected void setTitleBarImmersion(View titleBar) {
        // Goes through applyTitleImmersionBar, which differs from applyImmersionBar only in the
        // first call after with(this).
        applyTitleImmersionBar(titleBar, false, false);
    }

    protected void setImmersionBarWithTitleBar(View titleBar) {
        applyImmersionBar(titleBar, true, false);
    }

    /**
     * Defaults to true; subclasses return false to keep the manifest or system orientation.
     */
    protected boolean isPortraitOnly() {
        return true;
    }

    // 基础功能方法
    protected void initBackButton() {
        // 基础实现，子类可重写
        View backButton = findViewById(R.id.m_back_iv);
        if (backButton != null) {
            // Layouts without m_back_iv simply get no back handler.
            backButton.setOnClickListener(this::onBackClick);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    public VB getBinding() {
        return this.binding;
    }


    protected void applyTitleImmersionBar(View titleBar, boolean isDarkMode, boolean keyboardEnable) {
        // isDarkMode is passed to two consecutive calls, and the soft-input mode is always
        // SOFT_INPUT_ADJUST_RESIZE.
        ImmersionBar.with(this)
                .titleBarMarginTop(titleBar)
                .statusBarDarkFont(isDarkMode)
                .navigationBarDarkIcon(isDarkMode)
                .keyboardEnable(keyboardEnable)  // 是否支持键盘
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) // 键盘模式
                .init();
    }

    protected void applyImmersionBar(View titleBar, boolean isDarkMode, boolean keyboardEnable) {
        ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarDarkFont(isDarkMode)
                .navigationBarDarkIcon(isDarkMode)
                .keyboardEnable(keyboardEnable)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    public void showLoadingDialog(String loadingText) {
        // Posted so any thread may call it; the dialog is built once, so later calls reuse it and
        // their loadingText is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog3(BaseVBActivity.this, loadingText, BaseVBActivity.this);
                }
                loadingDialog.show();
            }
        });
    }

    public void dismissLoadingDialog() {
        // The null check runs on the UI thread, after any earlier posted showLoadingDialog, so a
        // call made before any dialog was requested does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

}
