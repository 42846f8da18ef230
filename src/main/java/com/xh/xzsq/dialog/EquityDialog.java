/*
 * Shows the dialog_equity layout in a window that is full width, wraps its height and is centred
 * on screen. onCreate sets the content, binds the views, sizes the window, then calls onShown and
 * onReady in that order. A tap on the close view goes through onCloseClick to handleCloseClick,
 * which dismisses only when the id matches.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.xh.xzsq.R;

import androidx.annotation.NonNull;

public class EquityDialog extends Dialog {

    // 常量定义
    private static final String POWER_IMAGE_URL = "https://assets.example/images/vip_power.png";

    // 视图引用
    private ImageView equityImage;
    /**
     * Only the close view gets a click listener, so it is the only view in the layout that can
     * dismiss the dialog.
     */
    private View closeView;

    /**
     * 构造方法
     * @param context 上下文
     */
    public EquityDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * 关闭视图点击事件
     * @param view 被点击的视图
     */
    private void onCloseClick(View view) {
        handleCloseClick(view);
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        equityImage = findViewById(R.id.show_equity_pic);
        closeView = findViewById(R.id.dialog_equity_close);
        closeView.setOnClickListener(this::onCloseClick);
    }

    /**
     * 窗口设置完成后调用，空实现
     */
    private void onShown() {
    }

    /**
     * 处理关闭按钮点击事件
     * @param view 被点击的视图
     */
    private void handleCloseClick(View view) {
        // The id check means this path dismisses only for the dialog_equity_close view.
        if (view.getId() == R.id.dialog_equity_close) {
            dismiss();
        }
    }

    /**
     * 在 onShown 之后调用，空实现
     */
    private void onReady() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equity);
        bindViews();

        // 设置窗口大小和位置
        Window window = getWindow();
        // Full width with wrapped height, and together with the centre gravity the content floats
        // in the middle of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        // Both hooks run after the window is sized, so any code added to them sees the final
        // layout.
        onShown();
        onReady();
    }
}
