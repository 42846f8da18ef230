/*
 * Hosts a ChatFragment built from the TITLE and TEXT intent extras, puts a reset action in the
 * title bar, and asks for confirmation before leaving. The reset dialog passes the user's choice
 * to ResetClickListener, which reads the package-visible chatFragment field and clears the chat.
 * Both the back arrow and the system back key go through setupBackButton. A media-picker result is
 * passed on by file path to CropActivity.
 */
package com.xh.xzsq.activity.creater;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.fragment.ChatFragment;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;

import density.DensityUtil;
import callback.ItemsClickListener;

public class ChatActivity extends BaseActivity {
    /**
     * Package-visible so ResetClickListener can reach it; stays null until initView runs.
     */
    ChatFragment chatFragment;
    /**
     * Filled from the picker result. Only the first entry's path is kept in imagePath and sent on
     * to CropActivity.
     */
    ArrayList<Media> selectedMedia;
    String imagePath;
    private LinearLayout rootLayout;

    private TextView rightText;

    private void findViews() {
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        rightText = (TextView) findViewById(R.id.m_right_tv);
    }

    @Override
    protected void initView() {
        findViews();
        ImmersionBar.with(this).titleBar(rootLayout).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).keyboardEnable(true)
                .keyboardMode(16).init();

        rightText.setText("重置");
        // The reset icon is 17dp square, converted to pixels for the current screen density.
        Utils.setLeftDrawable(this,rightText,R.mipmap.ic_reset, DensityUtil.dp2px(this,17),DensityUtil.dp2px(this,17));

        Intent intent = getIntent();
        String title = intent.getStringExtra("TITLE");
        String text = intent.getStringExtra("TEXT");
        setTitleText(title);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment already registered under this tag, so one restored by the fragment
        // manager is not duplicated. A new one is built from the extras only when none is found.
        chatFragment = (ChatFragment) fragmentManager.findFragmentByTag("ChatFragment");
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance(title,text);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content_fl, chatFragment,"ChatFragment");
            transaction.commit();
        }
        rightText.setOnClickListener(view -> showResetDialog(view));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> onBackClick(v));
    }

    private void showResetDialog(View view) {
        Utils.showTip(this, "重置将清空所有对话，请确认是否重置！", "取消重置", "继续重置", new ResetClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    private void onBackClick(View v) {
        setupBackButton();
    }

    @Override
    public void setupBackButton() {
        // The activity finishes only when the dialog reports item 1; any other choice leaves the
        // chat open.
        Utils.showTip(this, "退出可能会导致记录丢失，是否退出？", "取消", "退出", new ItemsClickListener() {
            @Override
            public void onItemsClick(int itemID) {
                if (itemID == 1) {
                    finish();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 66. A null data intent shows an error toast, while an empty
        // selection does nothing.
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);


                }
            } else {
                showToast("视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    public void onBackPressed() {
        setupBackButton();

    }

}
