/*
 * Stand-in for SmartCropper's view.CropImageView: shows the image to crop with a four-corner frame
 * (crop points in image pixels, order left-top, right-top, right-bottom, left-bottom) that the user
 * drags corner by corner. crop() straightens the framed quadrilateral into a rectangle with a
 * perspective transform (Matrix.setPolyToPoly). setImageToCrop starts a new frame: the scanned
 * corners with auto scan on (the default), else the whole image.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

public class CropImageView extends ImageView {
    private static final float TOUCH_RADIUS_DP = 24f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Point[] cropPoints;
    private boolean autoScanEnable = true;
    private int dragging = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        // The attributes reach only ImageView in this stub, and the line colour and width are
        // fixed; SmartCropper's view also reads its own XML attributes from them, such as line
        // colour and auto scan.
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.parseColor("#00FFFF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setAutoScanEnable(boolean autoScanEnable) {
        this.autoScanEnable = autoScanEnable;
    }

    public void setCropPoints(Point[] cropPoints) {
        this.cropPoints = cropPoints;
        invalidate();
    }

    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        // a new image drops the old frame: scanned corners with auto scan on, else the whole image
        cropPoints = bitmap == null ? null : autoScanEnable ? SmartCropper.scan(bitmap) : fullImage(bitmap);
        invalidate();
    }

    public Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        // This stub crops with a Matrix perspective on the Java side, whereas SmartCropper crops
        // the framed area in native code.
        Point[] p = cropPoints != null && cropPoints.length == 4 ? cropPoints : fullImage(bitmap);
        int width = (int) Math.max(distance(p[0], p[1]), distance(p[3], p[2]));
        int height = (int) Math.max(distance(p[0], p[3]), distance(p[1], p[2]));
        if (width < 1 || height < 1) {
            return null;
        }
        float[] src = {p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static Point[] fullImage(Bitmap bitmap) {
        int right = bitmap.getWidth() - 1;
        int bottom = bitmap.getHeight() - 1;
        return new Point[]{new Point(0, 0), new Point(right, 0), new Point(right, bottom), new Point(0, bottom)};
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    private float[] toView(Point[] points) {
        float[] pts = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            pts[2 * i] = points[i].x;
            pts[2 * i + 1] = points[i].y;
        }
        getImageMatrix().mapPoints(pts);
        for (int i = 0; i < pts.length; i += 2) {
            pts[i] += getPaddingLeft();
            pts[i + 1] += getPaddingTop();
        }
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null || cropPoints.length != 4) {
            return;
        }
        // This stub draws only the frame and the corner circles; SmartCropper's view can also draw
        // a mask, guide lines and a magnifier.
        float[] pts = toView(cropPoints);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            path.lineTo(pts[i], pts[i + 1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        float r = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density / 2;
        for (int i = 0; i < pts.length; i += 2) {
            canvas.drawCircle(pts[i], pts[i + 1], r, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null || cropPoints.length != 4) {
            return super.onTouchEvent(event);
        }
        // Only the four corners can be dragged in this stub; SmartCropper's view can also show
        // edge midpoints that the user drags.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] pts = toView(cropPoints);
                float radius = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
                dragging = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(pts[2 * i] - event.getX(), pts[2 * i + 1] - event.getY()) <= radius) {
                        dragging = i;
                        break;
                    }
                }
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    Matrix inverse = new Matrix();
                    if (getImageMatrix().invert(inverse)) {
                        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                        inverse.mapPoints(p);
                        int x = Math.max(0, Math.min(bitmap.getWidth() - 1, Math.round(p[0])));
                        int y = Math.max(0, Math.min(bitmap.getHeight() - 1, Math.round(p[1])));
                        cropPoints[dragging] = new Point(x, y);
                        invalidate();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging >= 0;
                dragging = -1;
                return was;
            default:
                return super.onTouchEvent(event);
        }
    }
}
