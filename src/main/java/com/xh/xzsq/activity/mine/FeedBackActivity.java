/*
 * The feedback form (complaints, reports, suggestions). The user picks one of three kinds with the
 * tags, types the text (up to 200 characters, counted in m_content_tv), may add up to three
 * pictures from the picker and a phone or other contact, and submits. The pictures are uploaded
 * first (BOSUtil, off the main thread); the entry then goes out through FeedbackRequest with the
 * chosen kind as its type, the "title" extra (default "投诉举报") as its title and the picture
 * links joined by commas. Success closes the screen; a failure keeps the form for a retry.
 */
package com.xh.xzsq.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.xh.media.manager.BackgroundExecutor;
import com.xh.xzsq.activity.BaseVBActivity;
import com.xh.xzsq.network.FeedbackRequest;
import com.xh.xzsq.utils.BOSUtil;
import com.xh.xzsq.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ActivityFeedbackBinding;
import app.ui.binding.PicItemBinding;
import callback.ApiCallback;

public class FeedBackActivity extends BaseVBActivity<ActivityFeedbackBinding> {

    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private static final int REQUEST_PICK = 88;
    /**
     * Cap on picPaths, enforced in pickPictures, in onActivityResult and by refreshPics hiding the
     * add button.
     */
    private static final int MAX_PICS = 3;
    /**
     * Used by the counter and by submit, which checks the trimmed text.
     */
    private static final int MAX_LENGTH = 200;

    private final String[] kinds = {"功能异常", "内容违规", "意见建议"};
    /**
     * The one tag marked selected; its displayed text becomes the feedback type sent in submit.
     */
    private TextView selectedTag;
    /**
     * Local file paths in pick order, which is also the order they are uploaded and joined.
     */
    private final List<String> picPaths = new ArrayList<>();
    private PicAdapter picAdapter;
    private String feedbackTitle;

    @Override
    protected void initView() {
        feedbackTitle = getIntent().getStringExtra("title");
        if (StringUtil.isEmpty(feedbackTitle)) {
            feedbackTitle = "投诉举报";
        }
        // The tag at index i gets kinds[i], so tag order and kind order must stay aligned.
        TextView[] tags = {getBinding().firstTag, getBinding().secondTag, getBinding().thirdTag};
        for (int i = 0; i < tags.length; i++) {
            tags[i].setText(kinds[i]);
            tags[i].setOnClickListener(v -> selectTag((TextView) v));
        }
        // Preselecting the first tag means selectedTag is never null by the time submit runs.
        selectTag(getBinding().firstTag);

        getBinding().mContentTv.setText("0/" + MAX_LENGTH);
        getBinding().mFeedbackEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length, spaces included, while submit measures the
                // trimmed text; 201 characters ending in a space show 201/200 but still pass.
                getBinding().mContentTv.setText(s.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        picAdapter = new PicAdapter();
        getBinding().mPicGv.setAdapter(picAdapter);
        getBinding().mPicIv.setOnClickListener(v -> pickPictures());
        getBinding().mCommitTv.setOnClickListener(v -> submit());
    }

    /**
     * Deselects the previous tag so only one is ever selected; tapping the current tag again
     * leaves it selected.
     */
    private void selectTag(TextView tag) {
        if (selectedTag != null) {
            selectedTag.setSelected(false);
        }
        selectedTag = tag;
        tag.setSelected(true);
    }

    private void pickPictures() {
        if (picPaths.size() >= MAX_PICS) {
            showToast("最多添加" + MAX_PICS + "张图片");
            return;
        }
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerActivity.PICKER_IMAGE);
        // The picker may only fill the remaining slots: with one picture already added it allows
        // two more.
        intent.putExtra("max_select_count", MAX_PICS - picPaths.size());
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent is ignored and the list stays
        // as it was.
        if (requestCode == REQUEST_PICK && resultCode == PickerActivity.RESULT_CODE && data != null) {
            ArrayList<Media> picked = data.getParcelableArrayListExtra("select_result");
            if (picked != null) {
                for (Media media : picked) {
                    // The cap is checked again per item, so anything past the third picture is
                    // dropped even if the picker returns more.
                    if (picPaths.size() < MAX_PICS) {
                        picPaths.add(media.path);
                    }
                }
                refreshPics();
            }
        }
    }

    private void refreshPics() {
        picAdapter.notifyDataSetChanged();
        // The add button disappears at three pictures and comes back once a picture is removed.
        getBinding().mPicIv.setVisibility(picPaths.size() < MAX_PICS ? View.VISIBLE : View.GONE);
    }

    private void submit() {
        String content = getBinding().mFeedbackEt.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        if (content.length() > MAX_LENGTH) {
            showToast("反馈内容不能超过" + MAX_LENGTH + "字");
            return;
        }
        String contact = getBinding().mMobileEt.getText().toString().trim();
        // The type sent is the tag's text, such as 功能异常, not its index.
        String type = selectedTag.getText().toString();
        // The background thread works on this snapshot, so removing a picture during the upload
        // does not change what is sent.
        List<String> paths = new ArrayList<>(picPaths);
        showLoading("提交中...");
        // Uploads run one at a time off the main thread; the first empty URL stops the whole
        // submit, and nothing is sent to FeedbackRequest.
        BackgroundExecutor.getExecutor().execute(() -> {
            StringBuilder images = new StringBuilder();
            for (String path : paths) {
                String url = BOSUtil.uploadFile(path);
                if (StringUtil.isEmpty(url)) {
                    runOnUiThread(() -> {
                        dismissLoading();
                        showToast("图片上传失败，请重试");
                    });
                    return;
                }
                // Commas go only between links: two uploads give "a,b", and no pictures give an
                // empty string.
                if (images.length() > 0) {
                    images.append(',');
                }
                images.append(url);
            }
            // Returns to the main thread before sending, since send updates the loading view and
            // may finish the screen.
            runOnUiThread(() -> send(type, content, contact, images.toString()));
        });
    }

    private void send(String type, String content, String contact, String images) {
        new FeedbackRequest(this).submit(type, feedbackTitle, content, contact, images, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the screen has closed; the check keeps the callback
                // from touching a destroyed activity.
                if (isActivityDestroyed()) return;
                dismissLoading();
                showToast("反馈已提交，感谢您的反馈!");
                finish();
            }

            @Override
            public void onFailed(String msg) {
                if (isActivityDestroyed()) return;
                dismissLoading();
                showToast(StringUtil.isEmpty(msg) ? "反馈提交失败!" : msg);
            }
        });
    }

    /**
     * The picked pictures; the close mark on each removes that picture from the list.
     */
    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return picPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return picPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound to its existing views instead of being inflated again.
            PicItemBinding item = convertView == null
                    ? PicItemBinding.inflate(LayoutInflater.from(FeedBackActivity.this), parent, false)
                    : PicItemBinding.bind(convertView);
            Glide.with(FeedBackActivity.this).load(picPaths.get(position)).into(item.picImage);
            // The listener captures the position at bind time; refreshPics redraws the grid so
            // every remaining row is rebound with its new index.
            item.closeImage.setOnClickListener(v -> {
                picPaths.remove(position);
                refreshPics();
            });
            return item.getRoot();
        }
    }
}
