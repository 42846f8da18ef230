/*
 * Turns a pasted video share link into extracted narration text that the user can copy. An extract
 * click first checks the input, login and VIP or trial status. It then either shows text cached
 * per link through SPUtils, or runs parseLink. From there LinkParser resolves the link,
 * ParseCallback downloads the play address to extract.mp4, DownloadCallback checks size and
 * duration, and StartRecordRunnable hands the play address to RecordTrans. RecordTrans reports
 * back with a numeric code, and on success the text is cached and pushed to the result field
 * through the handler. The linkParsed flag, reset by every edit of the link field, decides whether
 * a click starts new work or only redisplays resultText.
 */
package com.xh.xzsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.media.manager.AnchorPlayer;
import com.xh.media.manager.CloudUploader;
import com.xh.media.manager.ClipboardHelper;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.DownloadManager2;
import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.LinkParser;
import com.xh.xzsq.network.bean.VideoParseInfo2;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.RecordTrans;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ApiCallback;
import callback.ItemsClickListener;
import callback.RecordCallback;

import debuglog.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExtractCopyLinkFragment extends BaseFragment {

    private EditText linkEditText;
    private EditText resultEditText;
    private TextView tipTextView;
    private View clearLinkView;
    private View clearTextView;
    private View extractView;
    private View sureView;

    String copyText;

    String currentLink;
    RecordTrans recordTrans;
    /**
     * Set to true once the current link text has been served from cache or a parse has started.
     * Any edit of the link field, the clear button and both parse callbacks set it back to false.
     */
    boolean linkParsed = false;//当前链接是否已解析
    String resultText;
    /**
     * Static, so it is shared by all instances; saveLinkCache overwrites it from ConfigManager
     * before each trim, so 10 holds only until the first save.
     */
    private static int maxCacheCount = 10;//最大提取文案记录数
    /**
     * JSON array text of {link, content} objects, reloaded from SPUtils on every extract click;
     * saveLinkCache appends to this in-memory copy rather than rereading storage.
     */
    String linkJsonCache = "[]";
    private String linkDataKey = "linkData";
    /**
     * Set to true when RecordTrans reports code 4; nothing in this class resets it.
     */
    boolean isImageLink = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_copy_link, null);
        // Registration here is paired with the unregister in onDestroy.
        RxBus.get().register(this);
        // initViews must run before initRecordTrans, which attaches a watcher to linkEditText and
        // fills tipTextView.
        initViews(view);
        initRecordTrans();
        return view;
    }

    private void initViews(View view) {
        linkEditText = view.findViewById(R.id.m_link_et);
        resultEditText = view.findViewById(R.id.m_result_et);
        tipTextView = view.findViewById(R.id.m_tip_tv);
        clearLinkView = view.findViewById(R.id.m_clear_link_ll);
        clearTextView = view.findViewById(R.id.m_clear_txt_ll);
        extractView = view.findViewById(R.id.m_extract_tv);
        sureView = view.findViewById(R.id.m_sure_tv);

        // All four listeners funnel into onClick, which branches on the view id.
        clearLinkView.setOnClickListener(this::onClearLinkClick);
        clearTextView.setOnClickListener(this::onClearTextClick);
        extractView.setOnClickListener(this::onExtractClick);
        sureView.setOnClickListener(this::onSureClick);
    }

    private void onSureClick(View view) {
        onClick(view);
    }

    private void onExtractClick(View view) {
        onClick(view);
    }

    private void onClearTextClick(View view) {
        onClick(view);
    }

    private void onClearLinkClick(View view) {
        onClick(view);
    }

    /**
     * Appends the new entry at the end, then drops the oldest entries from the front until the
     * array fits the limit; for example, a limit of 3 with 3 stored entries gives 4 after put and
     * 3 after one remove(0). If the cache text fails to parse, the exception is swallowed and
     * nothing is stored.
     */
    private void saveLinkCache(String link, String content) {
        maxCacheCount = ConfigManager.getInstance(getActivity()).getRecognizerNumbers();
        try {
            // 存储
            JSONArray array = new JSONArray(this.linkJsonCache);
            JSONObject obj = new JSONObject();
            obj.put("link", link);
            obj.put("content", content);
            array.put(obj);

            while (array.length() > maxCacheCount) {
                array.remove(0);
            }
            SPUtils.putLink(this.linkDataKey, array.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any message, whatever its what value, copies resultText into the result field; returning
     * false lets Handler go on to its own handleMessage.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            resultEditText.setText(resultText);
            return false;
        }
    });


    private void onClick(View view) {
        if (view.getId() == R.id.m_clear_link_ll) {
            linkParsed = false;
            linkEditText.setText("");
        } else if (view.getId() == R.id.m_clear_txt_ll) {
            resultEditText.setText("");
        } else if (view.getId() == R.id.m_extract_tv) {
            // Stored untrimmed, which is the key saveLinkCache later writes; the cache lookup
            // trims both sides when comparing.
            currentLink = linkEditText.getText().toString();
            linkJsonCache = (String) SPUtils.getLink(linkDataKey, "[]");
            if (StringUtil.isEmpty(currentLink)) {
                ToastUtils.show(getActivity(), "请粘贴视频分享链接");
                return;
            }
            if (!UserManager.getInstance().isLogin()) {
                Utils.goLogin(requireActivity());
                return;
            }
            // Users without VIP and with no trial uses left get a dialog instead. A second click
            // within 500 ms is dropped so the dialog is not shown twice.
            if(!VipManager.getInstance().isVip() && TrialManager.getInstance().getRemainCount()<=0){
                if(Utils.isFastDoubleClick(500)){
                    return;
                }
                Utils.showTip(getActivity(),"使用此功能需要开通VIP会员!"
                        , "取消", "开通", new ItemsClickListener() {
                                    @Override
                                    public void onItemsClick(int position) {
                                        // Position 1 is the second button, "开通", which opens
                                        // ChargeActivity.
                                        if(position==1){
                                            startActivity(new Intent(getActivity(), ChargeActivity.class));
                                        }
                                    }
                                });
                return;
            }
            if (!this.linkParsed) {
                try {
                    Log.d("linkJsonData", "content: " + linkJsonCache);
                    // Linear scan of the cache; obj is nulled after every miss, so it is non-null
                    // after the loop only on a match. For example, with links "a" and "b" stored
                    // and " b " typed, the trimmed texts match at index 1 and that object is kept.
                    JSONArray jsonArray = new JSONArray(this.linkJsonCache);
                    JSONObject obj = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        obj = jsonArray.getJSONObject(i);
                        String link = obj.getString("link");
                        if (linkEditText.getText().toString().trim().equals(link.trim())) {
                            break;
                        }
                        obj = null;
                    }
                    // 已缓存的链接直接显示文案
                    if (obj != null) {
                        // Marking the link as parsed makes later clicks redisplay resultText
                        // without another lookup.
                        linkParsed = true;
                        this.resultText = obj.getString("content");
                        resultEditText.setText(resultText);
                        return;
                    }
                    if (!this.linkParsed) {
                        // The flag is set before parseLink so repeated clicks during the network
                        // call do not start a second parse.
                        linkParsed = true;
                        UmengUtil.useEvent("文案提取,短视频链接-提取文案");
                        parseLink();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Already handled for this text, so the last result is shown again.
                resultEditText.setText(resultText);
            }
        } else if (view.getId() == R.id.m_sure_tv) {
            // Copies whatever the result field holds now, including any edits the user made.
            copyText = resultEditText.getText().toString();
            if (StringUtil.isEmpty(copyText)) {
                ToastUtils.show(getActivity(), "无效文案");
                return;
            }
            UmengUtil.useEvent("文案提取,短视频链接-复制文案");
            ClipboardHelper.getInstance()
                    .copyWithPermission(requireContext(), copyText);
        }
    }

    private void initRecordTrans() {
        // Result codes: 3 shows the text as a message, 2 is a finished transcription, and 4 shows
        // the message and marks the link as an image link. Every code hides the loading indicator.
        recordTrans = new RecordTrans(getActivity(), new RecordCallback() {
            @Override
            public void onResult(int code, String recordText) {
                hideLoading();
                if (code == 3) {
                    showMessage(recordText);
                } else if (code == 2) {
                    // The stored count under this key starts at 0 when absent and grows by one per
                    // successful result.
                    SPUtils.put("RemoveCopyExtraction", (Integer) SPUtils.get("RemoveCopyExtraction", 0) + 1);
                    saveLinkCache(currentLink, recordText);
                    resultText = recordText;
                    // The view is updated through the handler rather than directly, so setText
                    // runs on the handler's looper thread.
                    handler.sendEmptyMessage(1000);
                } else if (code == 4) {
                    isImageLink = true;
                    showMessage(recordText);
                }
            }
        });
        linkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any change, including the setText("") from the clear button, forces the next
                // extract click to look up or parse again.
                linkParsed = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Converts the byte limit to whole megabytes by integer division; 52428800 gives 50, while
        // 50000000 gives 47 because the fraction is dropped.
        long size = ConfigManager.getInstance().getExtractCopyFileSize() / (1024 * 1024);
        ConfigManager.getInstance().getExtractCopyFileTime();
        tipTextView.setText("1.本工具均可用于短视频链接/音视频等文件，提取解说旁白\n2.提取文案的音视频大小需小于" + size + "M");
    }

    /**
     * Keeps the ParseCallback to reach the fragment, and the parsed data to reuse its play address
     * once the download finishes.
     */
    class DownloadCallback implements CloudUploader.Callback {


        private final ParseCallback parseCallback;
        private final VideoParseInfo2 data;

        DownloadCallback(final ParseCallback parseCallback, VideoParseInfo2 data) {
            this.parseCallback = parseCallback;
            this.data = data;
        }

        @Override
        public void onError(String s) {
            // hideLoading is called on the callback's thread, while the toast is posted to the UI
            // thread.
            ExtractCopyLinkFragment fragment = parseCallback.fragment;
            fragment.hideLoading();
            fragment.getActivity().runOnUiThread(new ShowErrorRunnable(DownloadCallback.this, s));
        }

        @Override
        public void onSuccess() {
            //下载成功
            long size = FileUtil.getFileSize(parseCallback.fragment.getActivity(), CommonConfig.getTmpPath2() + "extract.mp4");
            //判断大小
            long ret = AnchorPlayer.getDuration(CommonConfig.getTmpPath2() + "extract.mp4");
            // Used only in the message; the comparison below uses the raw byte value from
            // ConfigManager.
            long size2 = ConfigManager.getInstance().getExtractCopyFileSize() / (1024 * 1024);
            if (size > ConfigManager.getInstance().getExtractCopyFileSize()) {
                parseCallback.fragment.hideLoading();
                parseCallback.fragment.showMessage("提取文案的音视频大小需小于" + size2 + "M");
            } else if (ret > ConfigManager.getInstance().getExtractCopyFileTime()) {
                parseCallback.fragment.hideLoading();
                parseCallback.fragment.showMessage("提取文案的音视频时长超出限制");
            } else {
                // Cleared so the next extract click repeats the cache lookup instead of just
                // redisplaying.
                parseCallback.fragment.linkParsed = false;
                // Started through the handler; RecordTrans receives the remote play address, not
                // the local extract.mp4 path.
                parseCallback.fragment.handler.post(new StartRecordRunnable(DownloadCallback.this));
            }

        }


    }

    /**
     * Receives LinkParser's JSON result and turns it into a download of the video it points to.
     */
    class ParseCallback implements ApiCallback {

        private final ExtractCopyLinkFragment fragment;

        ParseCallback(final ExtractCopyLinkFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFailed(String error) {
            ExtractCopyLinkFragment fragment = this.fragment;
            fragment.linkParsed = false;
            fragment.hideLoading();
            fragment.showMessage(error);
        }

        @Override
        public void onSuccess(String result) {
            fragment.linkParsed = false;
            // Counted on every successful parse response, before the response is validated.
            SPUtils.put("RemoveCopyExtraction", (Integer) SPUtils.get("RemoveCopyExtraction", 0) + 1);
            //获取字段
            try {
                VideoParseInfo2 data = new Gson().fromJson(result, VideoParseInfo2.class);
                // A missing data object or an empty play address is reported as an unsupported
                // image-and-text link.
                if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getPlayAddr())) {
                    fragment.hideLoading();
                    fragment.getActivity().runOnUiThread(new ShowUnsupportedRunnable(this));
                    return;
                }
                // Downloads to the fixed name extract.mp4 under getTmpPath2, the same path
                // DownloadCallback measures afterwards.
                DownloadManager2.getInstance().download(data.getData().getPlayAddr(),
                        CommonConfig.getTmpPath2(), "extract.mp4", new DownloadCallback(this, data));
            } catch (Exception e) {
                // A Gson parse failure hides the loading indicator and shows a message.
                fragment.hideLoading();
                fragment.showMessage("解析失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the UI thread to toast the download error and log it.
     */
    class ShowErrorRunnable implements Runnable {

        private final DownloadCallback downloadCallback;
        private final String s;

        ShowErrorRunnable(final DownloadCallback downloadCallback, String s) {
            this.downloadCallback = downloadCallback;
            this.s = s;
        }

        @Override
        public void run() {
            ToastUtils.show(downloadCallback.parseCallback.fragment
                    .getContext(), s);
            Logger.log("下载失败:info = " + s);
        }
    }

    /**
     * Posted to the UI thread when the parse result has no play address.
     */
    class ShowUnsupportedRunnable implements Runnable {

        private final ParseCallback parseCallback;

        ShowUnsupportedRunnable(final ParseCallback parseCallback) {
            this.parseCallback = parseCallback;
        }

        @Override
        public void run() {
            ToastUtils.show(parseCallback.fragment.getContext(), "不支持图文链接");
        }
    }

    /**
     * Posted to the fragment's handler so RecordTrans starts on the handler's thread.
     */
    class StartRecordRunnable implements Runnable {

        private final DownloadCallback downloadCallback;

        StartRecordRunnable(final DownloadCallback downloadCallback) {
            this.downloadCallback = downloadCallback;
        }

        @Override
        public void run() {
            downloadCallback.parseCallback.fragment
                    .recordTrans.startRecordTrans(downloadCallback
                            .data.getData().getPlayAddr(), false);
        }
    }

    private void parseLink() {
        // When the usage limit check stops here, no loading indicator is shown and no request is
        // made.
        if (Utils.limitToRemoveCopyExtraction(this)) return;
        showLoading("解析中...");
        LinkParser parser = new LinkParser(getActivity());
        // Parses the raw field text, not the trimmed one.
        parser.parse(linkEditText.getText().toString(), false, new ParseCallback(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so handleMessage cannot write to resultEditText after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        RxBus.get().unregister(this);
    }
}
