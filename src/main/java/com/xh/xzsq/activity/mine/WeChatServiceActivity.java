/*
 * Shows the user's WeChat service QR code and lets the user save the rendered QR image or share it
 * to WeChat. On startup, initView binds the views. loadCachedQrCode then reuses a per-user JSON
 * copy from SPUtils while its expire_time is still ahead of the clock; otherwise requestQrCode
 * fetches a new one and caches it. qrCodeBean is the shared state: the save and share path checks
 * it again, then captures qrImageView into a bitmap on BackgroundExecutor and either saves it via
 * DialogHost or posts a ShareRunnable.
 */
package com.xh.xzsq.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mingyang.common.utils.DialogHost;
import com.mingyang.common.utils.StringUtils;
import com.xh.xzsq.AppConstants;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.BackgroundExecutor;
import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.WxQrCodeBean;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import callback.ApiCallback;
import debuglog.Logger;

public class WeChatServiceActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleText;
    private TextView rightText;
    private TextView wxText;
    private TextView saveText;
    private TextView contactText;
    private View backView;
    private ImageView qrImageView;
    /**
     * Current QR data, set from the cache or from the network response; when it is null or
     * expired, save and share refetch instead of capturing.
     */
    WxQrCodeBean qrCodeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_service;
    }


    private void onContactClick(View view) {
        onViewClick(view);

    }

    /**
     * Without the storage permission, this only routes to Utils.goPermission with a reason string
     * and the permission name, so the tap must be repeated after granting.
     */
    private void saveOrShareQrCode(View view, boolean sendWx) {
        if (PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            // expire_time is compared against epoch milliseconds: with expire_time 1000 and now
            // 1500 this branch runs, refetches and shows the expired toast without capturing
            // anything.
            if (qrCodeBean == null || qrCodeBean.getExpire_time() <= System.currentTimeMillis()) {
                requestQrCode();
                showToast("二维码已失效");
            } else {
                showLoading("请稍后...");
                BackgroundExecutor.getExecutor().execute(() -> {
                    try {
                        // A view measured at zero width or height makes Bitmap.createBitmap throw,
                        // which lands in the catch below.
                        Bitmap bitmap = createViewBitmap(view);
                        if (bitmap != null) {
                            if (sendWx) {
                                // Sharing is handed to post rather than run on this executor
                                // thread; ShareListener also dismisses the loading indicator when
                                // the share ends.
                                post(new ShareRunnable(this, bitmap));
                            } else {
                                DialogHost.saveBitmap(WeChatServiceActivity.this, bitmap);
                                showToast("成功保存到相册");
                            }
                        }
                        post(this::dismissLoading);
                    } catch (Exception e) {
                        post(this::dismissLoading);
                        showToast("保存失败");
                    }
                });
            }
        } else {
            ArrayList<String> permission = new ArrayList<>();
            permission.add("存储权限用于保存图片!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permission, permissions);
        }
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.root);
        titleText = (TextView) findViewById(R.id.m_title_tv);
        rightText = (TextView) findViewById(R.id.m_right_tv);

        wxText = (TextView) findViewById(R.id.wx_tv);
        saveText = (TextView) findViewById(R.id.save_tv);

        contactText = (TextView) findViewById(R.id.m_contact_tv);
        qrImageView = (ImageView) findViewById(R.id.qr_iv);

        View view = findViewById(R.id.m_back_iv);
        this.backView = view;
        // Every click listener funnels into onViewClick, which dispatches on the view id.
        view.setOnClickListener(v -> onBackClick(v));


        wxText.setOnClickListener(v -> onWxClick(v));
        saveText.setOnClickListener(v -> onSaveClick(v));
        contactText.setOnClickListener(v -> onContactClick(v));
        rightText.setOnClickListener(v -> onRightClick(v));


    }

    @Override
    protected void initView() {
        bindViews();
        titleText.setText("联系我们");
        rightText.setText("在线客服");
        Utils.setStatusBar(this, rootLayout);

        // Runs after bindViews because showQrCode loads into qrImageView.
        loadCachedQrCode();
        List<String> customerServiceList = ConfigManager.getInstance().getCustomerServiceList();
        // The contact button shows only when AppConstants.CachedAccount is in the configured
        // customer service list; a null list hides it.
        if (customerServiceList != null && customerServiceList.contains(AppConstants.CachedAccount)) {
            contactText.setVisibility(View.VISIBLE);
        } else {
            contactText.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to ApiClient2 under the identifier "1186" with a remarkState of app name + "_安卓_" +
     * userId, so name X with userId 42 gives "X_安卓_42". Loading is dismissed on both outcomes, and
     * a failure leaves qrCodeBean unchanged.
     */
    private void requestQrCode() {
        showLoading("请稍后...");
        Map<String, Object> map = new HashMap<>();
        String tag = getString(R.string.app_name) + "_安卓_" + UserManager.getInstance().userId;
        map.put("remarkState", tag);
        ApiClient2.post(this, "1186", GsonUtils.beanToJson(map), new ApiCallback() {
            @Override
            public void onFailed(String result) {
                dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoading();
                WxQrCodeBean dataBean = GsonUtils.buildGson().fromJson(result, WxQrCodeBean.class);
                if (dataBean != null && dataBean.getData() != null) {
                    qrCodeBean = dataBean.getData();
                    // initExpireTime runs on the object already held in qrCodeBean and before
                    // serialization, so whatever it sets is both in memory and in the JSON cached
                    // under "CreateQyQrCode" plus userId.
                    dataBean.getData().initExpireTime();
                    UserManager userManager = UserManager.getInstance();
                    SPUtils.put("CreateQyQrCode" + userManager.userId, GsonUtils.beanToJson(dataBean.getData()));
                    showQrCode(dataBean.getData());
                } else {
                    // A response that parses to null or carries no data reveals the contact
                    // button as a fallback, even if initView hid it.
                    contactText.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private void loadCachedQrCode() {
        UserManager userManager = UserManager.getInstance();
        // An empty value means nothing is cached for this userId, so the code fetches instead of
        // parsing.
        String user = (String) SPUtils.get("CreateQyQrCode" + userManager.userId, "");
        if (StringUtils.isEmpty(user)) {
            requestQrCode();
            return;
        }
        qrCodeBean = GsonUtils.jsonToBean(user, WxQrCodeBean.class);

        // A cached entry is reused only while its expire_time is in the future; a null parse
        // result or a past time triggers a fresh request.
        if (qrCodeBean != null && qrCodeBean.getExpire_time() > System.currentTimeMillis()) {
            showQrCode(qrCodeBean);
        } else {
            requestQrCode();
        }
    }

    private void onWxClick(View view) {
        onViewClick(view);
    }

    private void onSaveClick(View view) {
        onViewClick(view);
    }

    private void onBackClick(View view) {
        onViewClick(view);

    }

    private void showQrCode(WxQrCodeBean dataBean) {
        Glide.with(this).load(dataBean.getQr_code()).into(qrImageView);
    }

    /**
     * Draws view into a new ARGB_8888 bitmap sized by its measured width and height, 4 bytes per
     * pixel, so 300x300 takes 360,000 bytes; it never returns null.
     */
    @NonNull
    private Bitmap createViewBitmap(View view) {
        Logger.log("width2=" + view.getWidth() + ",height2=" + view.getHeight());
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        Logger.log("width2=" + width + ",height2=" + height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void onRightClick(View view) {
        onViewClick(view);
    }

    /**
     * Back finishes; wx_tv shares and save_tv saves qrImageView rather than the tapped button;
     * both contact and right text call Utils.goService with 0.
     */
    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.wx_tv) {
            saveOrShareQrCode(qrImageView, true);
        } else if (id == R.id.save_tv) {
            saveOrShareQrCode(qrImageView, false);
        } else if (id == R.id.m_contact_tv) {
            Utils.goService(0, WeChatServiceActivity.this);
        } else if (id == R.id.m_right_tv) {
            Utils.goService(0, WeChatServiceActivity.this);
        }
    }
}
