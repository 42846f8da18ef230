/*
 * The image loader given to the customer-service SDK (Unicorn.config), backed by the app's Glide
 * set-up. The customer-service stand-in shows no images and asks it for nothing, so it only keeps
 * the application context Glide would load with.
 */
package com.xh.xzsq.utils;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {
    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
