/*
 * Shows a dialog where the user enters a phone number, asks the server to send a verification code
 * to it, and binds the number once the typed code checks out. The send callback stores the
 * returned code and the number it was sent to in shared fields, and the bind click compares
 * against both. Network callbacks hand results to a handler as messages, so toasts and the
 * 60-second countdown on the code button run on the handler's thread. The countdown pauses in
 * onStop and resumes in onStart while the button is still disabled.
 */
package com.xh.xzsq.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.baseutils.utils.ToastUtils;
import com.xh.baseutils.utils.PhoneUtils;
import com.xh.xzsq.R;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.network.BindPhoneRequest;
import com.xh.xzsq.network.SendCodeRequest;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import callback.ApiCallback;

public class VerifyPhoneDialog extends Dialog implements View.OnClickListener {


    private static final int MSG_CODE_SENT = 0;
    private static final int MSG_TOAST = 1;
    /**
     * Length of the resend lockout in seconds, used to reset countdown after each run.
     */
    private final int totalSeconds = 60;
    Context context;
    TextView codeButton;
    EditText codeEditText;
    EditText phoneEditText;
    TextView cancelTv,bindTv;
    String phone,expectedCode,inputCode;
    /**
     * The number the expected code was sent to; binding needs the field to still hold it.
     */
    String codePhone;
    /**
     * Seconds left on the resend lockout; set to totalSeconds in onCreate and again when a
     * countdown ends.
     */
    private int countdown;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_SENT:
                    ToastUtils.showToast(context, "验证码已发送!");
                    startCountdown();
                    break;
                case MSG_TOAST:
                    String message = (String) msg.obj;
                    ToastUtils.showToast(context, message);
                    break;
            }
        }

    };

    public VerifyPhoneDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    private void sendVerifyCode() {
        // Captured now so codePhone records the number the code went to, even if the field is
        // edited before the reply arrives.
        final String sentPhone = phone;
        new SendCodeRequest(context).sendCode(new ApiCallback() {
            @Override
            public void onFailed(String errorMessage) {
                handler.obtainMessage(MSG_TOAST, errorMessage).sendToTarget();
            }

            @Override
            public void onSuccess(String code) {
                expectedCode = code;
                codePhone = sentPhone;
                handler.sendEmptyMessage(MSG_CODE_SENT);
            }
        }, phone);
    }

    private void bindPhone() {
        // The user's phone is set before the request and restored in onFailed, so a failed bind
        // leaves the previous number in place.
        final String previousPhone = UserManager.getInstance().phone;
        UserManager.getInstance().phone=phone;
        new BindPhoneRequest(context).bindPhone(new BindPhoneRequest.BindPhoneCallback() {
            @Override
            public void onFailed(String errorMessage) {
                UserManager.getInstance().phone = previousPhone;
                Message message = new Message();
                message.what = MSG_TOAST;
                message.obj = errorMessage;
                handler.sendMessage(message);
            }
            @Override
            public void onSuccess(String phone) {
                // Only a successful bind persists the new number.
                UserManager.getInstance().saveUserInfo();
                dismiss();
                Message message = new Message();
                message.what = MSG_TOAST;
                message.obj = "认证成功!";
                handler.sendMessage(message);
            }
        });
    }

    private void startCountdown() {
        codeButton.setClickable(false);
        codeButton.setText("获取验证码("+String.valueOf(countdown)+"s)");
        codeButton.setTextColor(context.getResources().getColor(R.color.third_color));
        // Removing any queued tick first keeps a single countdown chain running if a second code
        // is sent.
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 1000);
    }

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, ticks a second apart show 59 down to 0; the next tick drops to -1
            // and restores the button, so the lock lasts about 61 seconds.
            countdown--;
            if (countdown >= 0) {
                codeButton.setText("获取验证码("+String.valueOf(countdown)+"s)");
                codeButton.setTextColor(context.getResources().getColor(R.color.third_color));
                handler.postDelayed(this, 1000);
            } else {
                codeButton.setText("获取验证码");
                countdown = totalSeconds;
                codeButton.setClickable(true);
                codeButton.setTextColor(context.getResources().getColor(R.color.theme_color));
            }
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_code_tv) {
            phone = phoneEditText.getText().toString();
            if (StringUtil.isEmpty(phone)) {
                ToastUtils.showToast(context, "请输入手机号!");
            } else if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtils.showToast(context, "手机号格式不正确!");
            } else sendVerifyCode();
        } else if (id==R.id.m_cancle_tv){
            dismiss();
        }else if (id==R.id.m_bind_tv){
            phone = phoneEditText.getText().toString();
            inputCode = codeEditText.getText().toString();
            if (TextUtils.isEmpty(phone)){
                ToastUtils.showToast(context, "请输入手机号!");
            }else if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtils.showToast(context, "手机号格式不正确!");
            }else if (TextUtils.isEmpty(inputCode)){
                ToastUtils.showToast(context, "请输入验证码!");
            }else if (!inputCode.equals(expectedCode) || !phone.equals(codePhone)){
                ToastUtils.showToast(context, "验证码不正确!");
            } else {
                bindPhone();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_phone);
        // 设置对话框宽度
        int width = Utils.getScreenW(context) - Utils.dip2px(context,80.0F); // 屏幕宽度减去80dp
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        phoneEditText = findViewById(R.id.m_phone_et);
        codeEditText = findViewById(R.id.m_code_et);
        codeButton = findViewById(R.id.m_code_tv);
        cancelTv = findViewById(R.id.m_cancle_tv);
        bindTv =findViewById(R.id.m_bind_tv);
        // Must be set before the first send, since startCountdown shows this value.
        countdown = totalSeconds;
        codeButton.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        bindTv.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A non-clickable button means a countdown was running when onStop cleared its tick, so it
        // resumes from the stored countdown value.
        if (!codeButton.isClickable()) {
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticks while the dialog is hidden; countdown keeps its value for onStart.
        handler.removeCallbacks(countdownTask);
    }
}
