/*
 * The app's handler for the customer-service SDK's event type 5, handed out by the event factory
 * that BaseApplication installs. The customer-service stand-in raises no events, so the handler
 * only keeps the application context it would act with.
 */
package com.xh.xzsq;

import android.content.Context;

import com.qiyukf.unicorn.api.event.UnicornEventBase;

public class CustomEvent implements UnicornEventBase {
    private final Context context;

    public CustomEvent(Context context) {
        this.context = context.getApplicationContext();
    }
}
