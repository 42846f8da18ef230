/*
 * Shows the first-run consent dialog. Its text contains two tappable agreement links, each opening
 * HelpActivity with a title and a URL from Utils. Agree and disagree each post a BusEvent on the
 * "refresh" RxBus tag and then dismiss. Whatever subscribes to that tag decides what happens next.
 * The context passed in must be an Activity, because both link handlers cast it.
 */
package com.xh.xzsq.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.HelpActivity;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.Utils;

public class PrivacyDialog extends Dialog {

    TextView titleView,contentView,agreeButton,disagreeButton;

    //用户协议，点击
    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // The cast to Activity throws if the dialog was built with a non-Activity context.
            HelpActivity.start((Activity) context, "用户协议", Utils.getUserStatementUrl());
        }
    };
    //隐私协议
    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.start((Activity) context, "隐私协议", Utils.getPricacyUrl());
        }
    };

    Context context;
    public PrivacyDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        Window window = getWindow();
        // getWindow can return null, so the full-width layout, animation and centering are only
        // applied when a window exists.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.IOSAnimStyle);
            window.setGravity(Gravity.CENTER);
        }
        titleView = findViewById(R.id.m_title_tv);
        contentView = findViewById(R.id.content);
        agreeButton = findViewById(R.id.agreement);
        disagreeButton = findViewById(R.id.disagreement);
        titleView.setText("欢迎使用"+context.getString(R.string.app_name));
        String strTxt = "感谢您选择并信赖我们的产品！为保障您的隐私与个人信息安全，我们将始终采用互联网行业通用的技术手段及数据安全防护措施。关于具体的保护细则，您可通过查阅完整的《用户协议》和《隐私协议》进行深入了解。若您认可上述内容，请点击 “同意并继续”，开启我们的服务体验。";
        SpannableStringBuilder spanStr = new SpannableStringBuilder(strTxt);
        // Two separate span objects are needed because calling setSpan again with an already
        // attached span moves it instead of adding a second range.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#5490FF"));
        // Each range runs from indexOf(marker) to that index plus the marker length, which is 6
        // for "《用户协议》". Each marker appears once in strTxt, so indexOf finds it. If the text were
        // changed to drop a marker, indexOf would return -1 and setSpan would throw.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spanStr.setSpan(userAgreementSpan, strTxt.indexOf("《用户协议》"), strTxt.indexOf("《用户协议》")+"《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(privacySpan, strTxt.indexOf("《隐私协议》"), strTxt.indexOf("《隐私协议》")+"《隐私协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(colorSpan, strTxt.indexOf("《用户协议》"), strTxt.indexOf("《用户协议》")+"《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(colorSpan2, strTxt.indexOf("《隐私协议》"), strTxt.indexOf("《隐私协议》")+"《隐私协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans are colored but never receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spanStr);

        // Posts "agree_xieyi" and then closes, and the subscribers on the "refresh" tag act on
        // consent.
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意协议
                RxBus.get().post("refresh",new BusEvent("agree_xieyi"));
                dismiss();
            }
        });
        // Posts "refuse_xieyi" on the same tag, so subscribers tell the two outcomes apart by the
        // event text.
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不同意协议
                RxBus.get().post("refresh",new BusEvent("refuse_xieyi"));
                dismiss();
            }
        });
    }
}
