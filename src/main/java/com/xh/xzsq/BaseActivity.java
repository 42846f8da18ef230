/*
 * Common base for the app's screens. onCreate inflates the layout a subclass names, makes the
 * status bar transparent with dark icons, locks portrait unless a subclass opts out, and only then
 * calls the subclass's initView. It also rescales resource density to a 414-wide design and hides
 * the soft keyboard on touches. If restored state finds no session data, it restarts the app. It
 * shows a LoadingDialog3 that is built once and retitled on reuse.
 */
package com.xh.xzsq;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.mingyang.common.AppSession;
import com.xh.xzsq.dialog.LoadingDialog3;
import com.xh.xzsq.utils.Utils;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;

import com.mingyang.common.utils.DialogHost;
import contract.PageContract;
import contract.LoadingListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseActivity extends AppCompatActivity implements PageContract, LoadingListener, DialogHost {

    /**
     * Last title passed to setTitleText; it is kept even when the layout has no title view.
     */
    protected String title = "";

    /**
     * Stays null until the first showLoading, then is reused; dismissLoading relies on this null
     * check.
     */
    protected LoadingDialog3 dialog;


    private void onBackClicked(View view){
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event always continues to super, so hiding
        // the keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Resources getResources() {
        // Nothing is converted before AutoSize is initialised, and calls from other threads get
        // the density unchanged.
        if (AutoSize.checkInit() && Looper.getMainLooper().getThread()== Thread.currentThread()) {
            // 按设计图宽度 414 进行屏幕适配
            AutoSizeCompat.autoConvertDensity(super.getResources(), 414, true);
        }
        return super.getResources();
    }

    protected abstract void initView();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews so that initView can find its views.
        setContentView(getLayoutId());
        Utils.setStatusBarFullTransparent(this);
        // 设置全局为白底黑字
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        
        // 根据需求设置竖屏锁定（子类可通过 shouldLockPortrait() 方法决定）
        if (shouldLockPortrait()) {
            // Orientation is locked before initView runs.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 会话数据为空或读取失败时重启应用
        try {
            AppSession instance = AppSession.getInstance();
            String sessionData = instance.getSessionData();
            if (sessionData == null){
                BaseApplication.getInstance().restartApp();
            }
        }catch (Exception e){
            BaseApplication.getInstance().restartApp();
        }

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void setupViews(){
        initView();
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void setupImmersionBar(View view,boolean isDarkMode,boolean keyboardEnable) {
        // The styling is tied to the given view and applied by the final call of the chain;
        // isDarkMode feeds two of the calls and keyboardEnable one.
        ImmersionBar.with(this)
                .titleBar(view)
                .statusBarDarkFont(isDarkMode)
                .navigationBarDarkIcon(isDarkMode)
                .keyboardEnable(keyboardEnable)
                .keyboardMode(16)
                .init();
    }

    /**
     * 设置状态栏
     * @param titleView 标题视图
     * @param isWhiteBackground 是否是白色背景，false 为黑色背景
     */
    protected void setupStatusBar(View titleView, boolean isWhiteBackground) {
        ImmersionBar.with(this).titleBar(titleView)
                .statusBarDarkFont(isWhiteBackground)
                .navigationBarDarkIcon(isWhiteBackground)
                .init();
    }

    /**
     * 是否需要锁定竖屏（子类可重写此方法返回 false 禁用竖屏锁定）
     * @return true 表示锁定竖屏，false 表示不锁定
     */
    protected boolean shouldLockPortrait() {
        return true; // 默认锁定竖屏，子类可重写此方法
    }
    
    /**
     * 设置标题栏（白色背景深色字体）
     * @param titleView 标题视图
     */
    protected void setupTitleBar(View titleView) {
        setupStatusBar(titleView, true); // true 表示白色背景，false 表示黑色背景
    }

    /**
     * 获取布局 ID
     * @return 布局资源 ID
     */
    protected abstract int getLayoutId();

    /**
     * 设置标题（只设置文本，不处理返回按钮）
     * @param title 标题文本
     */
    protected void setTitleText(String title) {
        this.title = title;
        TextView titleTv = findViewById(R.id.m_title_tv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 设置返回按钮（提供默认实现，可直接调用）
     * 子类如果需要自定义，可以重写此方法或不调用此方法
     */
    protected void setupBackButton() {
        View backIv = findViewById(R.id.m_back_iv);
        if (backIv != null) {
            // If the layout lacks this view, nothing is bound; otherwise a click finishes the
            // activity.
            backIv.setOnClickListener(this::onBackClicked);
        }
    }

    @Override
    public void showLoading(String title) {
        // Posted to the UI thread so that callers on worker threads can request loading.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog==null){
                    // Both callbacks are empty, so confirming or cancelling the dialog triggers no
                    // extra action here.
                    dialog = new LoadingDialog3(BaseActivity.this, title, new DialogHost() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    dialog.updateTitle(title);
                }
                dialog.showDialog();
            }
        });
    }

    @Override
    public void dismissLoading() {
        // The null check runs on the UI thread, after any earlier posted showLoading, so a call
        // made before any dialog was requested does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog!=null){
                    dialog.dismissDialog();
                }
            }
        });
    }

    /**
     * Hands the first value the data delivers to the observer, then stops observing, so a later
     * change to the same query does not call it again.
     */
    protected <T> void observeOnce(LiveData<T> data, Observer<T> observer) {
        data.observe(this, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                data.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }


}
