/*
 * Transparent layer over the camera preview that runs tap-to-focus: startFocus draws a focus
 * square at the touch point, points the camera's focus and metering area there and starts
 * autofocus; when the camera answers, the activity's callback runs first and then the end
 * callback. resetFocus clears the square.
 */
package com.xh.xzsq.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;

import java.util.Collections;

import listener.AgreementCallback;

public class OverCameraView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the side of the focus square in pixels: 36 dp, so at density 2.0 it is 72 px and the
     * square is 144 px across.
     */
    private final float halfSize;
    private RectF focusRect;
    /**
     * Picks the square's colour in onDraw, white while true and green when false; startFocus sets
     * it, and only its failure path or setFoucuing clears it.
     */
    private boolean focusing;

    public OverCameraView(Context context) {
        super(context);
        halfSize = 36 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void startFocus(Camera camera, Camera.AutoFocusCallback autoFocusCallback, float x, float y,
                           AgreementCallback endCallback) {
        // The square is set and redrawn before any camera call, so it appears even when the camera
        // then throws.
        focusing = true;
        focusRect = new RectF(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        invalidate();
        try {
            Camera.Parameters params = camera.getParameters();
            // Before layout the view size is 0 and toCameraArea would divide by it; without
            // focus-area support the parameters are left as they are and only autofocus runs.
            if (getWidth() > 0 && getHeight() > 0 && params.getMaxNumFocusAreas() > 0) {
                Rect area = toCameraArea(x, y);
                params.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                if (params.getMaxNumMeteringAreas() > 0) {
                    params.setMeteringAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                }
                camera.setParameters(params);
            }
            // Both callbacks are optional; the activity's callback runs before endCallback.
            camera.autoFocus((success, cam) -> {
                if (autoFocusCallback != null) {
                    autoFocusCallback.onAutoFocus(success, cam);
                }
                if (endCallback != null) {
                    endCallback.onFocusEnd();
                }
            });
        } catch (RuntimeException e) {
            // getParameters, setParameters and autoFocus report failure as RuntimeException; the
            // square is cleared and endCallback still runs, so the caller gets a focus end either
            // way.
            Log.w("OverCameraView", "focus failed: " + e.getMessage());
            focusing = false;
            resetFocus();
            if (endCallback != null) {
                endCallback.onFocusEnd();
            }
        }
    }

    /** Maps a view point to the camera's -1000..1000 area space, a square of 200 around it. */
    private Rect toCameraArea(float x, float y) {
        // Maps 0..width onto -1000..1000: with width 1080, x 540 gives 0 and x 270 gives -500.
        int cx = (int) (x / getWidth() * 2000 - 1000);
        int cy = (int) (y / getHeight() * 2000 - 1000);
        // Clamping to -1000..800 keeps the 200-wide square inside the range: cx 950 gives left 800
        // and right 1000, and cx -1000 gives left -1000.
        int left = Math.max(-1000, Math.min(cx - 100, 800));
        int top = Math.max(-1000, Math.min(cy - 100, 800));
        return new Rect(left, top, left + 200, top + 200);
    }

    /**
     * Changes only the flag and does not invalidate, so the new colour shows on the next redraw.
     */
    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
    }

    public void resetFocus() {
        focusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusRect != null) {
            paint.setColor(focusing ? Color.WHITE : Color.GREEN);
            canvas.drawRect(focusRect, paint);
        }
    }
}
