/*
 * A small fluent front for Glide: with(context) starts a request description, the option calls
 * (asBitmap, placeholder, centerCrop, transform) collect settings, load names the source (URL,
 * path, file, Uri or resource id) and into starts Glide on the given ImageView.
 * transform(placeholder, error, shape, radius, extra) applies the extra transformation first and
 * then the shape: "round" rounds the corners by radius dp, "circle" crops to a circle.
 */
package com.xh.baseutils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ImageLoader {

    private final Context context;
    private boolean bitmap;
    private Object model;
    private int placeholderId;
    private int errorId;
    private final List<Transformation<Bitmap>> transformations = new ArrayList<>();

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader getInstance(Context context) {
        return new ImageLoader(context);
    }

    /** Clears any settings, so a reused loader starts from a plain request. */
    public ImageLoader init() {
        bitmap = false;
        model = null;
        placeholderId = 0;
        errorId = 0;
        transformations.clear();
        return this;
    }

    public ImageLoader asBitmap() {
        bitmap = true;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public ImageLoader centerCrop() {
        transformations.add(new CenterCrop());
        return this;
    }

    public ImageLoader transform(int placeholderRes, int errorRes, String shape, int radiusDp, Transformation<Bitmap> extra) {
        placeholderId = placeholderRes;
        errorId = errorRes;
        if (extra != null) {
            transformations.add(extra);
        }
        if ("circle".equals(shape)) {
            transformations.add(new CircleCrop());
        } else if ("round".equals(shape) && radiusDp > 0) {
            float density = context.getResources().getDisplayMetrics().density;
            transformations.add(new RoundedCorners(Math.max(1, Math.round(radiusDp * density))));
        }
        return this;
    }

    public ImageLoader load(Object model) {
        this.model = model;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void into(ImageView view) {
        if (view == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholderId != 0) {
            options = options.placeholder(placeholderId);
        }
        if (errorId != 0) {
            options = options.error(errorId);
        }
        if (transformations.size() == 1) {
            options = options.transform(transformations.get(0));
        } else if (transformations.size() > 1) {
            options = options.transform(new MultiTransformation<>(transformations));
        }
        RequestBuilder<?> builder = bitmap ? Glide.with(context).asBitmap() : Glide.with(context).asDrawable();
        builder.load(model).apply(options).into(view);
    }
}
