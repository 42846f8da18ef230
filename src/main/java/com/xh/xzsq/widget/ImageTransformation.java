/*
 * Glide transformation for template covers: scales the picture to fill the target and keeps its
 * top part, so a tall cover shows its title area rather than its middle. The corner rounding is
 * added by ImageLoader.transform after this step.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ImageTransformation extends BitmapTransformation {

    private static final String ID = "com.xh.xzsq.widget.ImageTransformation";

    /**
     * The context is not needed for the pixel work; Glide supplies the bitmap pool.
     */
    public ImageTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        if (source.getWidth() == outWidth && source.getHeight() == outHeight) {
            return source;
        }
        float scale = Math.max(outWidth / (float) source.getWidth(), outHeight / (float) source.getHeight());
        float dx = (outWidth - source.getWidth() * scale) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, 0);
        Bitmap result = pool.get(outWidth, outHeight, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
