/*
 * Runs a capture screen that opens camera 0 into a preview with a focus overlay, keeps refocusing
 * on a fixed point through a handler loop, and also focuses where the user taps. A shot is held as
 * bytes in pictureData until the user confirms or cancels; confirming writes it to Camera.jpg
 * under the image path and opens CropActivity. The album button picks one image through
 * PickerActivity and sends its path to CropActivity. The flags focusing and capturing are shared
 * by the touch handler, the focus loop and the capture buttons. Both confirming and picking from
 * the album pass through the same free-use counter check.
 */
package com.xh.xzsq.activity.creater;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.camera.CameraPreview;
import com.xh.xzsq.camera.CameraUtils;
import com.xh.xzsq.camera.OverCameraView;
import com.xh.xzsq.dialog.TipDialog;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import callback.ItemsClickListener;
import listener.AgreementCallback;

import androidx.annotation.Nullable;

public class CameraActivity2 extends BaseActivity {

    private FrameLayout previewLayout;
    private ImageView albumButton;
    private ImageView takePhotoButton;
    private ImageView lightButton;
    private Camera camera;
    private boolean flashOn;
    /**
     * JPEG bytes from the last capture; set in onPictureTaken, written by saveAndCrop, cleared by
     * cancel.
     */
    private byte[] pictureData;

    private ImageView cancelButton;
    private ImageView sureButton;

    String selectedPath;
    ArrayList<Media> selectedMedia;
    private boolean focusing; //当前是否正在聚焦
    private boolean capturing; //当前是否正在拍照，不允许再次点击聚焦和拍照事件

    OverCameraView overCameraView; //聚焦动画控件
    /**
     * Any message runs a focus at a fixed point; onFocusEnd sends the next message, so this
     * repeats for as long as the activity lives.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            focusAt(528, 1408);
            return false;
        }
    });
    /**
     * Replaced on each focusAt call, so only the latest timeout can be removed by the autofocus
     * callback or onDestroy.
     */
    private Runnable focusTimeoutTask;
    private CameraPreview cameraPreview;
    @Override
    protected void initView() {
        bindViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 66 is the request code used by pickFromGallery; only the first selected item is used,
        // and this screen finishes once CropActivity starts.
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    selectedPath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", selectedPath);
                    startActivity(intent);
                    finish();
                }
            } else {
                ToastUtils.show(this, "视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages stops the focus loop from touching the released
        // camera after destroy.
        if (camera != null) {
            camera.release();
        }
        handler.removeCallbacks(focusTimeoutTask);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        focusing = false;
        previewLayout.removeView(cameraPreview);
        previewLayout.removeView(overCameraView);
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 1. 打开相机
        camera = Camera.open(0);
        // 2. 显示预览
        cameraPreview = new CameraPreview(this, camera);
        overCameraView = new OverCameraView(this);
        previewLayout.addView(cameraPreview);
        previewLayout.addView(overCameraView);
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Clearing the flag first lets a tap override a focus already in progress, since
            // focusAt returns early while focusing is true.
            focusing = false; //点击当然可以聚焦
            focusAt(x, y);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Guarded by focusing so loop messages cannot stack. A focus starts only with an open camera
     * and no capture under way, and the 3000 ms timeout is posted only then, replacing any earlier
     * one.
     */
    private void focusAt(float x, float y) {
        if (focusing) {
            return;
        }
        focusing = true; //正在聚焦中
        Camera mCamera = this.camera;
        if (mCamera != null && !capturing) {
            handler.removeCallbacks(focusTimeoutTask);
            overCameraView.startFocus(mCamera, autoFocusCallback, x, y, new AgreementCallback() {
                @Override
                public void onFocusEnd() {
                    focusing = false;
                    capturing = false;
                    // Schedules the next loop focus 500 ms after the overlay reports the end of
                    // focus.
                    handler.sendEmptyMessageDelayed(100, 500);
                }
            });
            focusTimeoutTask = () -> onFocusTimeout();
            handler.postDelayed(focusTimeoutTask, 3000);
        }
    }

    /**
     * On any autofocus result, success or not, this clears the focus state and cancels the pending
     * timeout, so the timeout toast shows only when the camera gives no answer within 3000 ms.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            focusing = false;
            overCameraView.setFoucuing(false); //聚焦结束
            overCameraView.resetFocus();
            handler.removeCallbacks(focusTimeoutTask);
        }
    };

    private void onFocusTimeout() {
        Toast.makeText(this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
        focusing = false; //重置聚焦
        overCameraView.setFoucuing(false); //聚焦结束
        overCameraView.resetFocus();
    }

    private void bindViews() {
        previewLayout = findViewById(R.id.camera_preview_layout);
        albumButton = findViewById(R.id.album_button);
        takePhotoButton = findViewById(R.id.take_photo_button);
        lightButton = findViewById(R.id.light_button);
        cancelButton = findViewById(R.id.m_cancle_iv);
        sureButton = findViewById(R.id.m_sure_iv);
        albumButton.setOnClickListener(view -> onAlbumClick(view));
        takePhotoButton.setOnClickListener(view -> onTakePhotoClick(view));
        lightButton.setOnClickListener(view -> onLightClick(view));
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        sureButton.setOnClickListener(view -> onSureClick(view));
    }

    private void onAlbumClick(View view) {
        dispatchClick(view);
    }

    private void onTakePhotoClick(View view) {
        dispatchClick(view);
    }

    private void onLightClick(View view) {
        dispatchClick(view);
    }

    private void onCancelClick(View view) {
        dispatchClick(view);
    }

    private void onSureClick(View view) {
        dispatchClick(view);
    }

    private void dispatchClick(View view) {
        int id = view.getId();
        if (id == R.id.album_button) {
            // Without the permission, the tip and permission lists go to Utils.goPermission and
            // the album does not open on this click.
            if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> perTip = new ArrayList<>();
                perTip.add("存储权限用于获取图片以及存储照片等，请同意授予权限!");
                ArrayList<String> permission = new ArrayList<>();
                permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(this, perTip, permission);
                return;
            }
            openAlbum();
        } else if (id == R.id.take_photo_button) {
            Utils.initSDCard();
            // Set before the double-click check, so focusAt will not start a new focus once the
            // button is pressed.
            capturing = true;
            if (Utils.isFastDoubleClick(1000)) {
                return;
            }
            // 设置拍照回调
            camera.takePicture(null, null, null, (data, camera) -> onPictureTaken(data, camera));
        } else if (id == R.id.light_button) {
            // The flag and icon change before the parameters are applied, so they change even when
            // the device rejects the flash mode.
            flashOn = !flashOn; // 切换灯光的状态
            // 更新灯光按钮的图标
            lightButton.setImageResource(flashOn ? com.baidu.ocr.ui.R.drawable.bd_ocr_light_on
                    : com.baidu.ocr.ui.R.drawable.bd_ocr_light_off);
            // 控制相机闪光灯的开关
            try {
                Camera.Parameters params = camera.getParameters();
                String fmlash = flashOn?Camera.Parameters.FLASH_MODE_TORCH:Camera.Parameters.FLASH_MODE_OFF;
                params.setFlashMode(fmlash);
                camera.setParameters(params);
            } catch (Exception e) {
                Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.m_cancle_iv) {
            lightButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            albumButton.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.GONE);
            takePhotoButton.setClickable(true);
            // Restores the pre-capture buttons and restarts the preview that onPictureTaken
            // stopped, then drops the held bytes and allows focusing again.
            camera.startPreview();
            pictureData = null;
            capturing = false;
        } else if (id == R.id.m_sure_iv) {
            final boolean isVIP = VipManager.getInstance().isVip();
            final int freeTimes = CommonSetting.instance().getCameraFreeNums();
            final int freeLimit = ConfigManager.getInstance().getTakePictureFreeTime();
            // Example: with a limit of 3 and a stored count of 3, a non-VIP user gets TipDialog,
            // and any item (the position is ignored) saves with count 3 and stores 4; at count 2
            // it saves at once and stores 3.
            if (!isVIP && freeTimes >= freeLimit) {
                TipDialog tipDialog = new TipDialog(this);
                tipDialog.setOnItemsClickListener(new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        saveAndCrop(freeTimes);
                    }
                });
                tipDialog.show();
            } else {
                saveAndCrop(freeTimes);
            }
        }
    }

    /**
     * Uses the same VIP and free-count check as the confirm button, so album picks and confirmed
     * shots add to one counter.
     */
    private void openAlbum() {
        final boolean isVIP = VipManager.getInstance().isVip();
        final int freeTimes = CommonSetting.instance().getCameraFreeNums();
        final int freeLimit = ConfigManager.getInstance().getTakePictureFreeTime();
        if (!isVIP && freeTimes >= freeLimit) {
            TipDialog dialog = new TipDialog(this);
            dialog.setOnItemsClickListener(new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    pickFromGallery(freeTimes);
                }
            });
            dialog.show();
        } else {
            pickFromGallery(freeTimes);
        }
    }

    private void pickFromGallery(int freeTimes) {
        Intent intent = new Intent();
        intent.setClass(CameraActivity2.this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 66);
        // The count goes up when the picker opens, whether or not an image is then chosen.
        CommonSetting.instance().setCameraFreeNums(freeTimes + 1);
    }

    /**
     * Swaps to confirm and cancel buttons and freezes the preview, so takePhotoButton stays
     * unclickable until cancel or a save resets it.
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        lightButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        albumButton.setVisibility(View.GONE);
        sureButton.setVisibility(View.VISIBLE);
        takePhotoButton.setClickable(false);
        pictureData = data;
        this.camera.stopPreview();
    }

    private void saveAndCrop(int freeTimes) {
        // The same file name is used for every capture, so each save overwrites the one before.
        String imagePath = CommonConfig.getImagePath()+"Camera.jpg";
        // The counter goes up before writing, so it rises even if the write fails.
        CommonSetting.instance().setCameraFreeNums(freeTimes + 1);
        File file = new File(imagePath);
        FileOutputStream outputStream = null;
        boolean written = false;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(pictureData);
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "照片保存失败，请重试！", Toast.LENGTH_SHORT).show();
        } finally {
            // Decoding, saving again and starting CropActivity happen only once the bytes were
            // written and the stream closed; if the file could not be written, nothing follows and
            // the screen stays in confirm mode.
            if (outputStream != null) {
                try {
                    outputStream.close();
                    if (!written) {
                        return;
                    }
                    // The JPEG is read back from the file just written and saved again to the same
                    // path through CameraUtils with a rotation argument of 0.
                    Bitmap saveBitmap = CameraUtils.rotateBitmap(0, BitmapFactory.decodeFile(imagePath));
                    CameraUtils.saveBitmap(saveBitmap, imagePath);
                    lightButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    albumButton.setVisibility(View.VISIBLE);
                    sureButton.setVisibility(View.GONE);
                    takePhotoButton.setClickable(true);
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                    finish();
                } catch (IOException e) {
                    // A close or re-save IOException skips the crop step and sets result code 1
                    // for the caller.
                    setResult(1);
                    e.printStackTrace();
                }
            }
        }
    }
}
