/*
 * Shows a bottom share sheet with poster, WeChat, link and close entries. Every entry's click
 * funnels into handleClick. Poster, WeChat and link each report a numeric code to the
 * ItemsClickListener and then dismiss, while close only dismisses. shareType and the listener are
 * plain fields set from outside. shareType is read only in onCreate, so it must be set before the
 * dialog is first shown.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.xh.xzsq.R;

import callback.ItemsClickListener;
import androidx.annotation.NonNull;

public class ShareDialog extends Dialog {




    private View posterView;
    private View wxView;
    private View closeView;
    /**
     * A value of 1 hides the link entry; any other value, including the default 0, shows it.
     */
    int shareType;
    private LinearLayout linkLayout;

    Context context;
    /**
     * handleClick calls this listener without a null check, so setOnItemsClickListener must be
     * called before an option can be tapped.
     */
    ItemsClickListener listener;
    public ShareDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        linkLayout = findViewById(R.id.m_link_ll);
        closeView = findViewById(R.id.m_close_iv);
        posterView = findViewById(R.id.m_poster_ll);
        wxView = findViewById(R.id.m_wx_ll);
        closeView.setOnClickListener(this::onCloseClick);
        posterView.setOnClickListener(this::onPosterClick);
        wxView.setOnClickListener(this::onWxClick);
        linkLayout.setOnClickListener(this::onLinkClick);
    }

    /**
     * 根据被点击的视图分发点击事件
     * @param view 被点击的视图
     */
    private void handleClick(View view) {
        if (view.getId() == R.id.m_poster_ll) {
            listener.onItemsClick(1);
            dismiss();
        } else if (view.getId() == R.id.m_wx_ll) {
            listener.onItemsClick(2);
            dismiss();
        } else if (view.getId() == R.id.m_link_ll) {
            listener.onItemsClick(3);
            dismiss();
        } else if (view.getId() == R.id.m_close_iv) {
            dismiss();
        }
    }

    /**
     * 海报点击事件
     * @param view 被点击的视图
     */
    private void onPosterClick(View view) {
        handleClick(view);
    }

    /**
     * 关闭按钮点击事件
     * @param view 被点击的视图
     */
    private void onCloseClick(View view) {
        handleClick(view);
    }

    /**
     * 链接点击事件
     * @param view 被点击的视图
     */
    private void onLinkClick(View view) {
        handleClick(view);
    }

    /**
     * 微信分享点击事件
     * @param view 被点击的视图
     */
    private void onWxClick(View view) {
        handleClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        bindViews();
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Bottom gravity with full width and wrapped height places the sheet along the bottom edge
        // of the screen.
        this.getWindow().setGravity(Gravity.BOTTOM);
        // onCreate runs once per Dialog instance, so changing shareType after the first show does
        // not change the link row's visibility.
        if (shareType==1){
            linkLayout.setVisibility(View.GONE);
        }else {
            linkLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemsClickListener(ItemsClickListener onItemsClickListener) {
        listener = onItemsClickListener;
    }

    /**
     * Takes effect only if called before the first show, because the value is read only in
     * onCreate.
     */
    public void setShareType(int shareType) {
        this.shareType=shareType;
    }
}
