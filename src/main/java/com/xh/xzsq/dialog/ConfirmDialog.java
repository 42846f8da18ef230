/*
 * Shows a confirm dialog with an optional title, an optional message and up to two buttons. The
 * setters only store values in fields. onCreate reads those fields once, when the dialog is first
 * shown, and builds the views from them, so the setters must be called before the first show().
 * Changes made after that never reach the views. Each button runs its listener, if any, and then
 * always dismisses the dialog.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xh.xzsq.R;
import com.xh.xzsq.utils.Utils;

/**
 * 自定义确认弹窗
 */
public class ConfirmDialog extends Dialog {

    //标题layout
    private RelativeLayout titleLayout;
    //内容layout
    RelativeLayout messageLayout;
    //分割线
    private View dividerLine;
    //标题、消息及按钮文字
    private CharSequence title,message,positiveText,negativeText;
    //消息、标题样式
    private TextView titleView,messageView;
    //确定、取消按钮
    private TextView positiveButton,negativeButton;
    //消息对齐方式，默认居中
    int messageGravity = Gravity.CENTER;
    private Context context;
    //按钮是否显示
    private boolean showPositive,showNegative;
    //确定按钮文字颜色及背景
    int positiveTextColor,positiveBackColor;
    //确定按钮点击回调
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    /**
     * The context is kept because onCreate needs it for dip2px, the screen width and color
     * lookups.
     */
    public ConfirmDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm);

        // The 30 is subtracted straight from the Utils.getScreenW result, while the 30f margins
        // below go through dip2px first.
        getWindow().setLayout(Utils.getScreenW(context)-30, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleLayout = findViewById(R.id.titleLayout);
        messageLayout = findViewById(R.id.msgLayout);
        titleView = findViewById(R.id.title);
        // With no title, the title row is removed and the message block gets 30dp top and bottom
        // margins so it does not sit against the edges. The cast assumes msgLayout's parent in
        // dialog_confirm is a LinearLayout.
        if(title==null||TextUtils.isEmpty(title.toString())){
            titleLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.topMargin = Utils.dip2px(context,30f);
            lp.bottomMargin = Utils.dip2px(context,30f);
            messageLayout.setLayoutParams(lp);
        } else{//如果有标题
            titleView.setText(title);
        }
        messageView = findViewById(R.id.message);
        // A null or empty message hides the whole message block. The gravity set by
        // setMessageGravity is applied only when there is text.
        if(message==null||TextUtils.isEmpty(message.toString())){
            messageLayout.setVisibility(View.GONE);
        } else {
            messageLayout.setGravity(messageGravity);
            messageView.setText(message);
        }
        dividerLine = findViewById(R.id.line);
        negativeButton = findViewById(R.id.negative);
        // The divider follows the negative button here, but the checks at the end of onCreate can
        // still hide it.
        if(negativeText==null||TextUtils.isEmpty(negativeText.toString())){
            negativeButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else{
            negativeButton.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        }
        // The listener runs before dismiss(), so the dialog closes even when no listener was
        // given.
        negativeButton.setOnClickListener(new View.OnClickListener() {//取消按钮
            @Override
            public void onClick(View v) {
                if(negativeListener!=null){
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
        positiveButton = findViewById(R.id.positive);
        // positiveBackColor is used as a resource id, and 0 keeps the layout's button background.
        if(positiveBackColor!=0){
            positiveButton.setBackgroundResource(positiveBackColor);
        }
        // positiveTextColor must be a color resource id, not an ARGB value, because it goes
        // through ContextCompat.getColor. For example, passing 0 gives R.color.theme_color.
        positiveButton.setTextColor(ContextCompat.getColor(context,(positiveTextColor==0?R.color.theme_color:positiveTextColor)));
        // Null text shows as an empty label instead of being passed to setText.
        positiveButton.setText((positiveText!=null?positiveText:""));
        positiveButton.setOnClickListener(new View.OnClickListener() {//确定按钮
            @Override
            public void onClick(View v) {
                if(positiveListener!=null){
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });

        // These flags are checked last, so they override the visibility set above. Without
        // setPositiveButton the positive button and divider are hidden. With only
        // setNegativeButton there is one button and no divider.
        if(!showPositive){
            positiveButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        if(!showNegative){
            negativeButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * 设置内容
     */
    public ConfirmDialog setMessage(CharSequence message){
        this.message = message;
        return this;
    }

    /**
     * 设置标题
     */
    public ConfirmDialog setDialogTitle(CharSequence title){
        this.title = title;
        return this;
    }

    /**
     *  设置确定
     */
    public ConfirmDialog setPositiveButton(CharSequence text,int BackgroundColor,int TextColor ,View.OnClickListener onClickListener){
        // BackgroundColor and TextColor are resource ids, and 0 for either one selects the
        // default.
        this.showPositive = true;
        this.positiveText = text;
        this.positiveBackColor = BackgroundColor;
        this.positiveTextColor = TextColor;
        this.positiveListener = onClickListener;
        return this;
    }
    /**
     * Returns void, so it cannot be chained, and it only has an effect if called before the first
     * show().
     */
    public void setMessageGravity(int messageGravity){
        this.messageGravity = messageGravity;
    }

    /**
     * 设置取消
     */
    public ConfirmDialog setNegativeButton(CharSequence text ,View.OnClickListener onClickListener){
        this.showNegative = true;
        this.negativeText = text;
        this.negativeListener = onClickListener;
        return this;
    }
}
