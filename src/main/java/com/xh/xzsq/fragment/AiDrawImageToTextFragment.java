/*
 * Lets the user pick one image, uploads it, sends a reference to the upload as a text-generation
 * request, and opens a result screen with the returned text. Clicks on the image view and the
 * submit view both go through handleClick. That method checks storage permission before opening
 * the picker, and checks login plus VIP status or remaining trials before submitting.
 * onActivityResult stores the picked media in selectedMedia and generateImage reads it, so an
 * image must be picked before submitting. The fragment registers with RxBus in onCreateView and
 * unregisters in onDestroy; a "userinfo" refresh event hides the two aisle texts.
 */
package com.xh.xzsq.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.AIDrawImageToTextResultActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.AccountManager;
import com.xh.media.manager.VipManager;
import com.xh.media.manager.AiDrawManager;
import com.xh.media.manager.TrialManager;
import com.xh.xzsq.network.ActionRecorder;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.ApiClient;
import com.xh.xzsq.network.bean.AIDrawImageToTextBean;
import com.xh.xzsq.network.bean.FreeNumBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import callback.ApiCallback;
import debuglog.Logger;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;

public class AiDrawImageToTextFragment extends BaseFragment {
    private TextView aisleText, aisleText2,addImageText;
    private ImageView upImageView;
    /**
     * Stays null until the picker returns a result. Only element 0 is ever used, matching the
     * picker's max_select_count of 1.
     */
    ArrayList<Media> selectedMedia;
    private View submitView;
    private String imageUrl = null;

    private void onUpImageClick(View view) {
        handleClick(view);
    }

    private void initAisleState() {
        hideAisleViews();
    }

    /**
     * Shared click handler that branches on the clicked view's id. Ids other than submit_gv and
     * up_image_iv do nothing.
     */
    private void handleClick(View v) {
        boolean canSubmit;
        int id = v.getId();
        if (id == R.id.submit_gv) {
            if (UserManager.getInstance().isLogin()) {//已经登录
                if (VipManager.getInstance().isVip()) {//是vip
                    canSubmit = true;
                } else {
                    // A non-VIP user may still submit while trials remain. For example, remain 1
                    // submits, while remain 0 shows the membership toast and opens ChargeActivity
                    // without submitting.
                    if (TrialManager.getInstance().getRemain() > 0) {
                        canSubmit = true;
                    } else {
                        canSubmit = false;
                        showToast("你还不是会员，请开通会员再使用");
                        startActivity(new Intent(requireActivity(), ChargeActivity.class));
                    }
                }
                if (canSubmit) {
                    generateImage();
                }
            } else {//没有登录
                Utils.goLogin(getActivity());
            }
        } else if (id == R.id.up_image_iv) {
            // Without the storage permission the user is sent to the permission flow. On a later
            // result with request code 1000, onActivityResult checks the permission again and then
            // opens the picker.
            if (!PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> des = new ArrayList<>();
                des.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
                ArrayList<String> pers = new ArrayList<>();
                pers.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(getActivity(), des, pers);
                return;
            }
            openImagePicker();
        }
    }

    private void onSubmitClick(View view) {
        handleClick(view);
    }

    private void initViews(View contentView) {
        aisleText = contentView.findViewById(R.id.aisle_tv);
        aisleText2 = contentView.findViewById(R.id.aisle_tv2);
        addImageText = contentView.findViewById(R.id.add_image_tv);
        upImageView = contentView.findViewById(R.id.up_image_iv);
        submitView = contentView.findViewById(R.id.submit_gv);
        submitView.setOnClickListener(view -> onSubmitClick(view));
        upImageView.setOnClickListener(view -> onUpImageClick(view));
    }

    /**
     * Runs two chained requests: first it uploads the local file, then it sends the returned url
     * to request "1022". Loading is shown before the upload and hidden when the upload fails or
     * in the second request's callbacks.
     */
    private void generateImage() {
        if (selectedMedia!=null&&selectedMedia.size()>0){
            showLoading("生成中");
            // A fresh random UUID string is passed with each upload, so repeated submissions of
            // the same file each get a distinct value.
            UUID uuid = UUID.randomUUID();
            AiDrawManager.getInstance(requireActivity()).uploadFile(selectedMedia.get(0).path,uuid.toString(), new ApiCallback() {
                @Override
                public void onFailed(String result) {
                    hideLoading();
                    showToast(result);
                }

                @Override
                public void onSuccess(String url) {
                    Logger.log(url);
                    // The user may have left the screen while the file was uploading.
                    if (!isVisible()) {
                        hideLoading();
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    // The request content wraps the file name extracted from the uploaded url and
                    // the full url in img and url tags. "plugins" selects ImageAI for request
                    // "1022".
                    String text = "<img>"+ FileUtil.extractFileName(url) +"</img><url>"+url+"</url>";
                    map.put("content", text);
                    map.put("plugins",new String[]{"ImageAI"});
                    ApiClient2.request(requireActivity(), "1022", GsonUtils.beanToJson(map), 0, new ApiCallback() {
                        @Override
                        public void onFailed(String result) {
                            hideLoading();
                            showToast("生成失败 ");
                        }

                        @Override
                        public void onSuccess(String result) {
                            hideLoading();
                            if (!isVisible()) {
                                return;
                            }
                            final AIDrawImageToTextBean model = GsonUtils.jsonToBean(result, AIDrawImageToTextBean.class);
                            // Code 200 is success, and 406 triggers a fresh login. Any other code
                            // shows the server message as a toast.
                            if (model.getCode() == 200) {//成功
                                new ActionRecorder(requireActivity()).record(4);
                                Intent intent = new Intent(requireActivity(), AIDrawImageToTextResultActivity.class);
                                intent.putExtra("TITLE",url);
                                // Only the first generated result is passed on, and TITLE carries
                                // the uploaded image url rather than a title string.
                                intent.putExtra("TEXT",model.getData().getResults().get(0));
                                startActivity(intent);
                                // Hiding the aisle views is posted, so it runs after the result
                                // activity has been started.
                                post(this::onDone);
                            } else if (model.getCode() == 406) {
                                //该情况下重新登录
                                AccountManager.getInstance().login(requireActivity(), UserManager.getInstance().loginSource);
                            } else {
                                showToast(model.getMessage());
                            }
                        }
                        private void onDone() {
                            hideAisleViews();
                        }
                    });
                }
            });
        }else {
            showToast("请上传参考图！");
        }
    }

    private void hideAisleViews() {
        aisleText.setVisibility(View.GONE);
        aisleText2.setVisibility(View.GONE);
    }

    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setClass(requireActivity(), PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);

        // Request code 900 is the one onActivityResult matches to read "select_result".
        startActivityForResult(intent, 900);
    }

    /**
     * 刷新可用次数（免费次数）
     */
    private void refreshFreeNum() {
        // Visibility is checked here and again in each callback. The response can arrive after the
        // fragment is hidden, and the views are then left untouched.
        if (!isVisible()) {
            return;
        }
        ApiClient apiClient3 = new ApiClient(requireContext());
        apiClient3.获取剩余免费次数(new ApiCallback() {
            @Override
            public void onFailed(String result) {
                if (!isVisible()) {
                    return;
                }
                post(this::resetFreeNum);
            }

            @Override
            @SuppressLint("StringFormatMatches")
            public void onSuccess(String result) {
                if (!isVisible()) {
                    return;
                }
                post(() -> updateFreeNum(result));
            }

            private void updateFreeNum(String result) {
                FreeNumBean freeNumBean = GsonUtils.jsonToBean(result, FreeNumBean.class);
                // A response with no data shows "0" through the same format string that is used
                // for a real count.
                if (freeNumBean.getData() == null) {
                    aisleText2.setText(getString(R.string._60s_0, "0"));
                } else {
                    aisleText2.setText(getString(R.string._60s_0, freeNumBean.getData().getResults()));
                }
            }

            private void resetFreeNum() {
                aisleText2.setText(getString(R.string._60s_0, "0"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("requestCode = " + requestCode + ";resultCode = " + resultCode);
        if (requestCode == 900) {
            if (data != null) {
                // The selection is assigned before the emptiness check. A null or empty result
                // therefore replaces the earlier one, and generateImage will then ask for an
                // image.
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia != null && !selectedMedia.isEmpty()) {
                    // Hides the placeholder text and loads the first picked path into the preview.
                    addImageText.setVisibility(View.GONE);
                    ImageLoader.getInstance(requireContext()).init().load(selectedMedia.get(0).path).into(upImageView);
                }
            }
        } else if (requestCode == 1000) {
            if (PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                openImagePicker();
            } else {
                showToast("本功能需要SD卡写入读取权限");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here; the caller attaches the
        // returned view.
        View contentView = inflater.inflate(R.layout.fragment_ai_draw_image_to_text,null);
        initViews(contentView);
        // Registration here is paired with the unregister in onDestroy, which lets onRefresh
        // receive "refresh" events on the main thread in between.
        RxBus.get().register(this);
        initAisleState();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        cleanUp();
    }

    /**
     * Drops the picked image and the uploaded url when the fragment goes away.
     */
    private void cleanUp() {
        selectedMedia = null;
        imageUrl = null;
    }

    @Subscribe(
            tags = {
                    @Tag("refresh")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(BusEvent refresh) {
        // Only events whose type is "userinfo" act, and they hide both aisle text views. Any other
        // type is ignored.
        if (refresh.type.equals("userinfo")) {
            hideAisleViews();
        }
    }
}
