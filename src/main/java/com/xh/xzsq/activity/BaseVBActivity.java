/*
 * Base class for activities built on a view binding. onCreate inflates the binding, makes the
 * status bar transparent with dark icons, locks portrait by default, and then runs initView and
 * the back-button wiring. Resource and configuration overrides keep density scaled to a 414 design
 * width and keep only the requested uiMode from override configurations. It also manages a reused
 * loading dialog on the UI thread, hides the keyboard on touch-down, shows a member dialog once
 * after a global flag, and restarts the app when session data is missing after restore.
 */
package com.xh.xzsq.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dylanc.viewbinding.base.ViewBindingUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.mingyang.common.AppSession;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.dialog.LoadingDialog3;
import com.xh.xzsq.dialog.MemberDialog;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.Utils;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;

import com.mingyang.common.utils.DialogHost;
import contract.PageContract;
import contract.LoadingListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import debuglog.Logger;

import androidx.viewbinding.ViewBinding;

/**
 * VB is the binding type; subclasses supply initView and may override isPortraitOnly and
 * onBackClick.
 */
public abstract class BaseVBActivity<VB extends ViewBinding> extends AppCompatActivity implements PageContract, DialogHost, LoadingListener {
    protected VB binding;
    protected String currentTitle = "";

    public String pendingTitle;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An inflation failure is logged and the activity finishes, so initView never runs
        // without a binding.
        try {
            this.binding = ViewBindingUtil.inflateWithGeneric(this, getLayoutInflater());
            setContentView( binding.getRoot());
        } catch (Exception e) {
            Logger.error(e.getMessage());
            finish();
            return;
        }

        Utils.setStatusBarFullTransparent(BaseVBActivity.this);
        //设置状态栏字色为黑色
        View decorView = getWindow().getDecorView();
        // Lets content draw under the status bar and switches the status bar icons to a dark
        // colour.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //锁定竖屏

        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs after setContentView, so findViewById in initView and bindBackButton sees the
        // inflated layout.
        setupViews();
    }

    private void setupViews() {
        initView();
        // Wired after initView, so a click listener that initView sets on the same view is
        // replaced by the one that calls finish().
        bindBackButton();
    }

    protected abstract void initView();

    protected void applyTitleBarImmersive(View view) {
        applyImmersiveBar(view, false, false);
    }


    @Override
    public Resources getResources() {
        // Density conversion happens only on the main thread; calls from other threads get the
        // resources unadjusted.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            AutoSizeCompat.autoConvertDensity(super.getResources(), 414, true);
        }
        return super.getResources();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横屏时仍按414宽度适配
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the density is converted again against the same 414 width, so layouts
            // keep portrait-based sizing.
            AutoSize.autoConvertDensity(this, 414, true);
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copies the base context's current configuration over the override but restores its
        // uiMode, so only the ui mode from the override takes effect; null is passed straight to
        // super.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Subclasses return false to skip the portrait lock in onCreate.
     */
    protected boolean isPortraitOnly() {
        return true;
    }

    protected void bindBackButton() {
        // Layouts without m_back_iv get no back handler.
        View backView = findViewById(R.id.m_back_iv);
        if (backView != null) {
            backView.setOnClickListener(this::onBackClicked);
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * currentTitle is updated even when the layout has no m_title_tv view.
     */
    protected void setTitle(String title) {
        currentTitle = title;
        TextView titleView = findViewById(R.id.m_title_tv);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected LoadingDialog3 loadingDialog;

    /**
     * Configures ImmersionBar for this activity: titleView goes to the first builder call,
     * darkFont to the next two, keyboardEnabled to the fourth, and the fixed 16 to the fifth. The
     * last call applies the settings.
     */
    protected void applyImmersiveBar(View titleView, boolean darkFont, boolean keyboardEnabled) {

        ImmersionBar.with(this)
                .titleBar(titleView)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkFont)
                .keyboardEnable(keyboardEnabled)
                .keyboardMode(16)
                .init();
    }

    protected void applyTitleBarImmersiveSimple(View view) {
        applyImmersiveBarNoKeyboard(view, false, false);
    }

    /**
     * Same chain as applyImmersiveBar except for the first builder call that takes titleView;
     * keyboardEnabled is still forwarded.
     */
    protected void applyImmersiveBarNoKeyboard(View titleView, boolean darkFont, boolean keyboardEnabled) {

        ImmersionBar.with(this)
                .titleBarMarginTop(titleView)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkFont)
                .keyboardEnable(keyboardEnabled)
                .keyboardMode(16)
                .init();
    }

    /**
     * Applies the bar settings with no title view.
     */
    protected void applyDefaultImmersive() {
        applyImmersiveBar(null, false, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, with the focused view passed to shouldHideKeyboard. The
        // event always continues to super, so touch handling is not consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (shouldHideKeyboard(currentFocus, ev)) {
                hideKeyboard(currentFocus);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True once finish() has been called or the activity is destroyed.
     */
    public boolean isActivityDestroyed() {
        return this.isFinishing() || this.isDestroyed();
    }


    /**
     * Empty hook for subclasses to extend.
     */
    @Override
    public void onBackClick() {
    }

    public void showLoading(String title) {

        // Posted to the UI thread so background callers can use it. The dialog is created once and
        // reused, and later calls only change its message before showing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog3(BaseVBActivity.this, title, BaseVBActivity.this);
                }
                loadingDialog.setMessage(title);

                loadingDialog.showDialog();
            }
        });
    }

    @Override
    public void onLoadingDismiss() {
    }


    /**
     * The null check runs on the UI thread, after any earlier posted showLoading, so it is a no-op
     * only when showLoading was never called.
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
            }
        });
    }

    public VB getBinding() {
        return binding;
    }

    protected MemberDialog chargeDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so getBinding returns null from then on; the member
        // dialog is cancelled and dropped and the loading dialog dismissed so neither outlives the
        // activity.
        binding = null;
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
        if (chargeDialog != null) {
            chargeDialog.cancel();
            chargeDialog = null;
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //会话数据丢失，重启app
        try {
            // Missing session data, or any exception while reading it, triggers a full app
            // restart.
            if (AppSession.getInstance().getSessionData() == null) {
                BaseApplication.getInstance().restartApp();
            }
        } catch (Exception e) {
            BaseApplication.getInstance().restartApp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The global flag is cleared before the dialog shows, so only the first activity resumed
        // after it is set shows the dialog; the dialog object is then kept for reuse.
        if (CommonConfig.FROM_CHARGE_ACTIVITY) {
            CommonConfig.FROM_CHARGE_ACTIVITY = false;
            if (chargeDialog == null) {
                chargeDialog = new MemberDialog(this);
            }
            chargeDialog.show();
        }
    }

}
