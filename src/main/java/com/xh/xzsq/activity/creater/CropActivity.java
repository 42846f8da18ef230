/*
 * Lets the user straighten and crop a picked image, then sends the crop to OCR and hands the
 * recognized text back through shared preferences. initView reads imagePath and decodes a
 * downsampled bitmap into the crop view. Reset decodes the file again, and the rotate buttons
 * replace the bitmap field and detect its corners again. Confirm crops, writes a JPEG to
 * CommonConfig.getCropPath() and runs recognition on that same path on a CameraThreadPool thread.
 * On success the joined lines are stored under CROP_TXT_KEY, a refresh event is posted on RxBus
 * and the activity closes.
 */
package com.xh.xzsq.activity.creater;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.my.ocr.ui.camera.CameraThreadPool;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.camera.OcrClient;
import com.xh.xzsq.dialog.LoadingDialog;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.SmartCropper;
import me.pqpo.smartcropperlib.view.CropImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing CancelAdapt opts this activity out of the AutoSize library's screen adaptation.
 */
public class CropActivity extends BaseActivity implements CancelAdapt {
    private LinearLayout rootLayout;
    private TextView titleView;
    private View backView;
    private CropImageView cropImageView;
    private View resetView;
    private View leftRotateView;
    private View rightRotateView;
    private View confirmView;
    String imagePath;
    /**
     * Current source image: replaced on every rotation, with the old one recycled, and decoded
     * again on reset.
     */
    Bitmap bitmap;
    LoadingDialog loadingDialog;
    /**
     * Rebuilt from empty on each OCR result, with one recognized entry per line.
     */
    String recognizedText = "";
    public static final String CROP_TXT_KEY = "crop_txt";
    /**
     * Corners found by SmartCropper.scan after a rotation. The first load does not scan because
     * auto scan is turned off.
     */
    Point[] cropPoints;

    private void onBackClicked3(View v) {
        dispatchClick(v);
    }

    private void onResetClick(View v) {
        dispatchClick(v);
    }

    private void onLeftRotateClick(View v) {
        dispatchClick(v);
    }

    private void onRightRotateClick(View v) {
        dispatchClick(v);
    }

    private void onConfirmClick(View v) {
        dispatchClick(v);
    }

    /**
     * All five buttons arrive here and are told apart by view id. A new button needs both a
     * listener in findViews and a branch below.
     */
    private void dispatchClick(View v) {
        int id = v.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_reset_ll) {
            loadImage();
        } else if (id == R.id.m_left_rotate_ll) {
            // Rotation produces a new bitmap with swapped sides, so the old corners no longer fit.
            // Corners are scanned again on the new image, and both the points and the image are
            // pushed to the view.
            rotateImage(-90);
            cropPoints = SmartCropper.scan(bitmap);
            cropImageView.setCropPoints(cropPoints);
            cropImageView.setImageToCrop(bitmap);
        } else if (id == R.id.m_right_rotate_ll) {
            rotateImage(90);
            cropPoints = SmartCropper.scan(bitmap);
            cropImageView.setCropPoints(cropPoints);
            cropImageView.setImageToCrop(bitmap);
        } else if (id == R.id.m_confirm_iv) {
            // This local holds the cropped result and shadows the source bitmap field.
            Bitmap bitmap = cropImageView.crop();
            if (bitmap != null) {
                File cropFile = new File(CommonConfig.getCropPath());
                saveBitmap(bitmap, cropFile);

                // Recognition reads the file just written, so it must come after saveBitmap. It
                // is skipped if writing failed, because saveBitmap then removes the file.
                if (cropFile.exists()) {
                    recognizeText();
                }
            } else {
                ToastUtils.showToast(this, "裁切失败");
            }

        }
    }

    private void recognizeText() {
        // Skips the work if the activity is already finishing, so the dialog is not shown on a
        // closing window.
        if (isFinishing()) {
            return;
        }
        loadingDialog.showDialog();
        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                OcrClient.recognize(CropActivity.this, CommonConfig.getCropPath(), new OcrClient.OcrCallback() {
                    @Override
                    public void onResult(String result) {
                        // This size error is tested as plain text before parsing, so it is caught
                        // even if the response is not valid JSON.
                        if (result.contains("image size error")) {
                            loadingDialog.hideDialog();
                            ToastUtils.showToast(CropActivity.this, "图片过大，请重新选择");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray wordResult = jsonObject.getJSONArray("words_result");
                            recognizedText = "";
                            for (int i = 0; i < wordResult.length(); i++) {
                                JSONObject item = wordResult.getJSONObject(i);
                                // The first entry is added with no separator and each later one
                                // after a newline. For words "ab" and "cd" the text becomes
                                // "ab\ncd".
                                if (StringUtil.isEmpty(recognizedText)) {
                                    recognizedText = recognizedText + item.getString("words");
                                } else {
                                    recognizedText = recognizedText + "\n" + item.getString("words");
                                }
                            }
                            loadingDialog.hideDialog();
                            RxBus.get().post("refresh", new BusEvent("camera_sysc"));
                            SPUtils.put(CROP_TXT_KEY, recognizedText);
                            finish();
                        } catch (JSONException e) {
                            loadingDialog.hideDialog();
                            runOnUiThread(() -> ToastUtils.showToast(CropActivity.this, "识别失败"));
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void saveBitmap(Bitmap bitmap, File file) {

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 100 keeps the JPEG as close to the cropped pixels as the format allows
            // before OCR reads it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            ToastUtils.showToast(this, "保存失败");
        }
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.m_title_tv);
        rootLayout = (LinearLayout) findViewById(R.id.m_root_ll);
        cropImageView = (CropImageView) findViewById(R.id.m_crop_iv);
        backView = findViewById(R.id.m_back_iv);
        resetView = findViewById(R.id.m_reset_ll);
        leftRotateView = findViewById(R.id.m_left_rotate_ll);
        rightRotateView = findViewById(R.id.m_right_rotate_ll);
        confirmView = findViewById(R.id.m_confirm_iv);
        backView.setOnClickListener(this::onBackClicked3);
        resetView.setOnClickListener(this::onResetClick);
        leftRotateView.setOnClickListener(this::onLeftRotateClick);
        rightRotateView.setOnClickListener(this::onRightRotateClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView() {
        findViews();
        Utils.setStatusBar(this, rootLayout);
        imagePath = getIntent().getStringExtra("imagePath");
        titleView.setText("图片裁剪");
        loadImage();
        loadingDialog = new LoadingDialog(this, "正在识别...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loading dialog if recognition is still in progress when the activity is
        // destroyed.
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }
    }

    /**
     * Rotates by the given degrees and expects ±90, since the output always swaps width and
     * height: a 400×300 bitmap becomes 300×400. Does nothing if no bitmap was decoded.
     */
    public void rotateImage(int rotate) {
        if (bitmap == null) {
            return;
        }
        // rotate about the centre, then move into the canvas with swapped width and height
        Matrix matrix = new Matrix();
        matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
        matrix.postRotate(rotate);
        // Moves the rotated centre to the centre of the swapped canvas, which is (height/2,
        // width/2) in terms of the source.
        matrix.postTranslate(bitmap.getHeight() / 2, bitmap.getWidth() / 2);
        // RGB_565 stores no alpha channel and uses two bytes per pixel.
        Bitmap out = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(bitmap, matrix, null);
        // The source is recycled after drawing, so nothing else may keep using the old bitmap.
        bitmap.recycle();
        bitmap = out;
    }

    private void loadImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // read the image size first so the sample size can be computed from it
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        // Once the real size is known, a sample size is chosen and the second decode loads the
        // reduced bitmap.
        options.inSampleSize = calculateSampleSize(options);
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Auto scan is off, so a fresh load starts without detected corners. Reset therefore also
        // discards any corners found after rotating.
        cropImageView.setAutoScanEnable(false);
        cropImageView.setImageToCrop(bitmap);
    }

    /**
     * Picks a whole-number reduction from the longer side divided by 1000, using integer division.
     * 4000×3000 gives 4, 2500×1200 gives 2, 1999×800 gives 1, and any image with both sides at
     * most 1000 stays at 1.
     */
    private int calculateSampleSize(BitmapFactory.Options options) {
        int originHeight = options.outHeight;
        int originWidth = options.outWidth;
        int inSampleSize = 1;
        final int targetSize = 1000;
        if (originHeight > targetSize || originWidth > targetSize) {
            if (originHeight > originWidth) {
                inSampleSize = originHeight / targetSize;
            } else {
                inSampleSize = originWidth / targetSize;
            }

        }
        // Guarantees a result of at least 1, which BitmapFactory treats as no reduction.
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }
        return inSampleSize;
    }
}
