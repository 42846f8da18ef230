/*
 * A dialog whose content is a layout resource, set up through AppDialogBuilder: the builder
 * inflates the layout at once (so callers can look views up and fill them before showing), takes
 * the window gravity, width, animation style and cancel rules, and wires click listeners by view
 * id. show() builds the dialog on first use and shows it; later show() calls reuse it. Each click
 * listener receives the dialog and the clicked view and decides itself whether to dismiss.
 */
package com.xh.xzsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class CommonDialog extends Dialog {

    /**
     * Click on a view of the dialog.
     */
    public interface AgreementListener<V extends View> {
        void onClick(CommonDialog dialog, V view);
    }

    /**
     * The dialog's single action was confirmed.
     */
    public interface DialogCallback {
        void onConfirm();
    }

    /**
     * The three ways on from the "too much text" choice.
     */
    public interface OptionListener {
        void onLongTextToPpt();

        void onOutlineToPpt();

        void onContinue();
    }

    public CommonDialog(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public static class AppDialogBuilder<B extends AppDialogBuilder> {
        private final Context context;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private int animStyle;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private CommonDialog dialog;

        public AppDialogBuilder(Context context) {
            this.context = context;
        }

        public B setContentView(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
            return (B) this;
        }

        public B setLayout(int layoutId) {
            return setContentView(layoutId);
        }

        public B setLayoutId(int layoutId) {
            return setContentView(layoutId);
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        /**
         * Window animation style resource; 0 keeps the platform default.
         */
        public B setAnimStyle(int styleId) {
            this.animStyle = styleId;
            return (B) this;
        }

        public B setStyle(int styleId) {
            return setAnimStyle(styleId);
        }

        public B setTheme(int styleId) {
            return setAnimStyle(styleId);
        }

        /**
         * Window width in pixels.
         */
        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return (B) this;
        }

        public B addClickListener(int viewId, AgreementListener<View> listener) {
            if (contentView != null) {
                View view = contentView.findViewById(viewId);
                if (view != null) {
                    view.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onClick(create(), v);
                        }
                    });
                }
            }
            return (B) this;
        }

        public B setOnClickListener(int viewId, AgreementListener<View> listener) {
            return addClickListener(viewId, listener);
        }

        public B setClickListener(int viewId, AgreementListener<View> listener) {
            return addClickListener(viewId, listener);
        }

        public View findViewById(int viewId) {
            return contentView == null ? null : contentView.findViewById(viewId);
        }

        /**
         * Builds the dialog once; later calls return the same one with the current settings.
         */
        public CommonDialog create() {
            if (dialog == null) {
                dialog = new CommonDialog(context);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                }
                if (contentView != null) {
                    if (contentView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) contentView.getParent()).removeView(contentView);
                    }
                    dialog.setContentView(contentView);
                }
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = gravity;
                lp.width = gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT : width;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                if (animStyle != 0) {
                    window.setWindowAnimations(animStyle);
                }
            }
            return dialog;
        }

        public CommonDialog show() {
            CommonDialog d = create();
            d.show();
            return d;
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
