/*
 * Shows a full-screen dialog with the dialog_power layout, styled with DialogStyle. The close
 * icon's click goes through handleClick to onCloseClick, which dismisses the dialog only when the
 * click came from that icon.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.xh.xzsq.R;

import androidx.annotation.NonNull;

public class PowerDialog extends Dialog {

    private View closeView;
    Context context;
    public PowerDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        closeView = findViewById(R.id.m_close_iv);
        // findViewById only works after setContentView, which is why onCreate calls bindViews
        // second.
        closeView.setOnClickListener(this::handleClick);
    }

    /**
     * 关闭按钮点击事件
     * @param view 被点击的视图
     */
    private void onCloseClick(View view) {
        if (view.getId() == R.id.m_close_iv) {
            dismiss();
        }
    }

    /**
     * 处理点击事件的中转方法
     * @param view 被点击的视图
     */
    private void handleClick(View view) {
        onCloseClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_power);
        bindViews();
        // Sizing runs after setContentView so the window covers the whole screen in both
        // directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }
}
