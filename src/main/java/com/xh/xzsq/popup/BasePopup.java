/*
 * Builder base for the app's small pop-up menus. A builder inflates one content layout, wires
 * click handlers to views in it by id, and shows it as a PopupDialog under an anchor view, moved
 * down by the y offset (in dp). Handlers receive the shown popup, so they can dismiss it.
 */
package com.xh.xzsq.popup;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

public final class BasePopup {

    public interface OnClickListener {
        void onClick(PopupDialog popup, View view);
    }

    @SuppressWarnings("unchecked")
    public abstract static class AppDialogBuilder<B extends AppDialogBuilder<B>> {

        private final Context context;
        private int layoutId;
        private int animStyle;
        private int yOffsetDp;
        private final SparseArray<OnClickListener> clickListeners = new SparseArray<>();

        protected AppDialogBuilder(Context context) {
            this.context = context;
        }

        protected void setContentLayout(int layoutId) {
            this.layoutId = layoutId;
        }

        public B setAnimStyle(int styleId) {
            animStyle = styleId;
            return (B) this;
        }

        public B addClickListener(int viewId, OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return (B) this;
        }

        public B addAction(int viewId, OnClickListener listener) {
            return addClickListener(viewId, listener);
        }

        public B setYOffset(int dp) {
            yOffsetDp = dp;
            return (B) this;
        }

        public B setOffset(int dp) {
            return setYOffset(dp);
        }

        public PopupDialog showAsDropDown(View anchor) {
            View content = LayoutInflater.from(context).inflate(layoutId, null);
            PopupDialog popup = new PopupDialog(content);
            if (animStyle != 0) {
                popup.setAnimationStyle(animStyle);
            }
            for (int i = 0; i < clickListeners.size(); i++) {
                View view = content.findViewById(clickListeners.keyAt(i));
                OnClickListener listener = clickListeners.valueAt(i);
                if (view != null && listener != null) {
                    view.setOnClickListener(v -> listener.onClick(popup, v));
                }
            }
            int yOffset = Math.round(yOffsetDp * context.getResources().getDisplayMetrics().density);
            popup.showAsDropDown(anchor, 0, yOffset);
            return popup;
        }

        public PopupDialog showAt(View anchor) {
            return showAsDropDown(anchor);
        }
    }

    private BasePopup() {
    }
}
