/*
 * Shows a modal notice about account rules whose content depends on a type and a violation count
 * set before display. Type 1 shows the platform-rule text with a confirm button. Any other type
 * shows a warning that compares the violation count with the ban threshold from ConfigManager and
 * offers a contact-support button. Both buttons go through handleClick, which closes the dialog
 * and, for type 2 only, opens a help web page first.
 */
package com.xh.xzsq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.HelpActivity;
import com.xh.media.manager.ConfigManager;

import androidx.annotation.NonNull;

public class NoticeDialog extends Dialog {
    private ImageView speakIcon;
    private ImageView noticeIcon;
    private View closeView;
    private TextView tipText;
    private TextView sureText;
    int violationCount;
    Context context;
    /**
     * 违反原因类型
     */
    int type;

    public NoticeDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private void onSureClick(View view) {
        handleClick(view);
    }

    private void onCloseClick(View view) {
        handleClick(view);
    }

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.m_close_iv) {
            dismiss();
        } else if (id == R.id.m_sure_tv) {
            // Only type 2 opens the help page; other types that are not 1 show the same support
            // button but just close. The cast needs the dialog to have been built with an Activity
            // context.
            if (type == 2) {
                HelpActivity.start((Activity) context, "联系客服", "http://www.help-desk.example/kefu/service/");
            }
            dismiss();
        }
    }

    private void initViews() {
        speakIcon = findViewById(R.id.m_speak_iv);
        noticeIcon = findViewById(R.id.m_notice_iv);
        tipText = findViewById(R.id.m_tip_tv);
        sureText = findViewById(R.id.m_sure_tv);
        closeView = findViewById(R.id.m_close_iv);
        closeView.setOnClickListener(this::onCloseClick);
        sureText.setOnClickListener(this::onSureClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        initViews();
        // Content is chosen once here, when the dialog is first created, so setType and
        // setViolationCount must be called before the first show.
        if (type == 1) {
            speakIcon.setVisibility(View.GONE);
            noticeIcon.setImageResource(R.mipmap.icon_notice);
            tipText.setText("本平台始终拥护中国共产党的领导，坚持一个中国原则，坚决抵制任何反动言论，立志建设一个美好的网络环境，您如果在使用中出现不合规发言，平台将在提醒后采取强制封号措施，为了您能正常使用本平台对话，请您在使用中理智文明发言。");
            sureText.setText("确定");
        } else {
            speakIcon.setVisibility(View.VISIBLE);
            noticeIcon.setImageResource(R.mipmap.icon_speak_tip);
            // Below the threshold the text names it. For example, with getBanNum 3 and a count of
            // 2 it warns of a ban after 3, while a count of 3 or more asks the user to contact
            // support.
            if (violationCount < ConfigManager.getInstance(context).getBanNum()) {
                tipText.setText("您的账号存在违规，请注意违规" + ConfigManager.getInstance(context).getBanNum() + "次后账号即将封禁。");
            } else {
                tipText.setText("您的账号存在违规，请联系客服解封");
            }
            sureText.setText("联系客服");
        }
    }

    /**
     * Takes effect only if called before the first show, since onCreate reads the count once.
     */
    public void setViolationCount(int count) {
        this.violationCount = count;
    }

    public void setType(int type) {
        this.type = type;
    }
}
