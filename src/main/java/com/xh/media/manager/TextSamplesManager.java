/*
 * Loads and caches two data sets in one shared instance: the sample type groups and the individual
 * text samples. Each is taken from a network request, a cache file on external storage, or a
 * bundled asset. Types come from request "1026" and are cached as a single JSON line. Samples come
 * from request "1025" and are cached as one encrypted JSON item per line. Callers register through
 * requestTypes or requestSamples, and the loaded and loading flags decide whether a request starts
 * a refresh. The most recently stored listener receives every later result.
 */
package com.xh.media.manager;

import android.Manifest;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.manager.bean.TextSamples;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.TextSamplesType;
import com.xh.xzsq.utils.Base64DES;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import callback.ApiCallback;

/**
 * 常用语样本集管理器
 */
public class TextSamplesManager extends PermissionCallback {
    private static final String TAG = "TextSamplesManager";
    /**
     * 常用语文本 加密key
     */
    private static final String ENCRYPT_KEY = "iioo00_^";
    /**
     * Created lazily in the synchronized getInstance, so concurrent first calls still share one
     * instance.
     */
    private static TextSamplesManager instance;
    /**
     * Taken from BaseApplication.getInstance() once, in the constructor, and used for network
     * checks, permission checks and asset access.
     */
    private Context context;
    /**
     * Together with samplesLoading, this gates requestSamples. In the initial state (false, false)
     * a request only stores the listener. While loading, requests return early. Once loaded, a
     * null samples triggers refreshSamples.
     */
    private boolean samplesLoaded = false;
    private boolean samplesLoading = false;
    private boolean typesLoaded = false;
    private boolean typesLoading = false;
    /**
     * Only one listener is kept per data set; a new registration replaces the old one for all
     * pending results.
     */
    private SamplesListener samplesListener;
    private TypesListener typesListener;
    /**
     * A null value makes refreshTypes read the cache file or fetch; a non-null value is delivered
     * directly by requestTypes.
     */
    private TextSamplesType types;
    private TextSamples samples;

    private TextSamplesManager() {
        context = BaseApplication.getInstance();
    }

    /**
     * @return 全局唯一实例
     */
    public synchronized static TextSamplesManager getInstance() {
        if (null == instance) {
            instance = new TextSamplesManager();
        }
        return instance;
    }

    /**
     * 加载 类型文件 解析之
     */
    private void parseTypesFile(File file, int version) {
        // The version is stored before the file is parsed, so it is recorded even when parsing
        // fails.
        InputStream in = null;
        try {
            CommonSetting.instance().setTextSamplesVersion(version);
            in = new FileInputStream(file);
            InputStreamReader read = new InputStreamReader(in);
            BufferedReader bufferedReader = new BufferedReader(read);
            String lineTxt = null;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                // Each line overwrites the previous result, so only the last line counts;
                // fetchTypes writes the cache as a single line.
                types = new Gson().fromJson(lineTxt, TextSamplesType.class);
            }
            in.close();
            // On an empty result the cache is deleted and refreshTypes runs again. With types null
            // and no file, it goes on to fetchTypes.
            if (types == null || types.getItems() == null || types.getItems().size() == 0) {
                types = null;
                FileUtil.delFile(CommonConfig.getTextSamplesTypesFilePath());
                refreshTypes();
                return;
            }
            if (typesListener != null) {
                typesListener.onTypesLoaded(types);
            }
            typesLoaded = true;
            typesLoading = false;
        } catch (Exception e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            // The loaded flag is set even on failure, so callers see loading as finished rather
            // than pending.
            if (typesListener != null) {
                typesListener.onFail();
            }
            typesLoaded = true;
            typesLoading = false;
        }
    }

    /**
     * 加载 类型文件 网络获取之
     */
    private void fetchTypes(final String path, final int version) {
        // Online, the request is made; offline, the cache file is used if readable, otherwise the
        // bundled asset.
        if (Utils.isHasNet(context)) {
            ApiClient2.request(context, "1026", "", new ApiCallback() {
                @Override
                public void onFailed(String result) {
                    if (typesListener != null) {
                        typesListener.onFail();
                    }
                    typesLoaded = true;
                    typesLoading = false;
                }

                @Override
                public void onSuccess(String result) {
                    /**检查回复状态码 是否正确 */
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        //获取指定字段的值
                        String status = jsonObject.getString("status");
                        // Only status "0" is treated as success; any other status reports onFail.
                        if (status.equals("0")) {
                            types = new Gson().fromJson(result, TextSamplesType.class);
                            // The whole response is re-serialized and overwrites the cache file
                            // (append is false). The version is recorded only after this save.
                            FileUtil.saveFile(path, JSON.toJSONString(types), false);
                            CommonSetting.instance().setTextSamplesVersion(version);
                            if (typesListener != null) {
                                typesListener.onTypesLoaded(types);
                            }
                            typesLoaded = true;
                            typesLoading = false;
                        } else {
                            if (typesListener != null) {
                                typesListener.onFail();
                            }
                            typesLoaded = true;
                            typesLoading = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (typesListener != null) {
                            typesListener.onFail();
                        }
                        typesLoaded = true;
                        typesLoading = false;
                    }
                }
            });
        } else {
            File file = new File(path);
            // Reading the cache requires MANAGE_EXTERNAL_STORAGE; without it the asset is used
            // even if the file exists.
            if (file.exists() && PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                parseTypesFile(file, version);
            } else {
                // 无网络且无可用缓存时读取 assets 中的类型文件
                String jsonString=FileUtil.readJson(context,"text_samples_type.data");
                types = new Gson().fromJson(jsonString, TextSamplesType.class);
                if (typesListener != null) {
                    typesListener.onTypesLoaded(types);
                }
            }
        }
    }

    /**
     * 逐行解析样本流, 每行一条样本
     */
    private void parseSamples(InputStream from, boolean fromAssets) {
        // A null stream returns without notifying the listener or changing any flag.
        if (from == null) return;
        try {
            InputStreamReader read = new InputStreamReader(from);
            BufferedReader bufferedReader = new BufferedReader(read);
            String lineTxt = null;

            // The shared samples object is replaced before reading, so a partial read still leaves
            // a non-null samples.
            samples = new TextSamples();
            List<TextSamples.ItemsBean> list = new ArrayList<>();
            while ((lineTxt = bufferedReader.readLine()) != null) {
                String cipher = lineTxt.toString();
                // All callers pass true, so every line is decrypted before being parsed as JSON.
                if (fromAssets) {
                    String txt = Base64DES.decrypt(cipher, ENCRYPT_KEY);
                    // A null decrypt result deletes the cache file and restarts parsing from the
                    // bundled asset. The return stops processing of the current stream.
                    if (txt == null) {
                        // 缓存文件损坏, 删除后改用 assets 中的样本
                        String sampleFilePath = CommonConfig.getTextSamplesFilePath();
                        File file = new File(sampleFilePath);
                        file.delete();
                        from.close();
                        InputStream in = context.getAssets().open("text_samples.data");
                        parseSamples(in, true);
                        return;
                    }
                    lineTxt = txt;
                }
                TextSamples.ItemsBean item = new Gson().fromJson(lineTxt, TextSamples.ItemsBean.class);
                // Lines that Gson parses to null are skipped instead of being added.
                if (item != null) {
                    list.add(item);
                }
            }
            from.close();
            samples.setItems(list);
            if (null != samplesListener) {
                samplesListener.onSamplesLoaded(samples);
            }
            samplesLoaded = true;
            samplesLoading = false;
        } catch (Exception e) {
            try {
                from.close();
            } catch (IOException ignored) {
            }
            if (null != samplesListener) {
                samplesListener.onFail();
            }
            samplesLoaded = true;
            samplesLoading = false;
            CommonSetting.instance().setTextSamplesVersion(0);
            refreshSamples();
        }
    }

    /**
     * 有网络时从接口获取样本并加密缓存, 否则读取本地样本
     */
    private void loadSamples(final String path, final int version) {
        // Online, this fetches and rewrites the encrypted cache; offline, it parses the cache file
        // or the bundled asset.
        if (Utils.isHasNet(context)) {
            ApiClient2.request(context, "1025", "", new ApiCallback() {

                @Override
                public void onFailed(String result) {
                    if (null != samplesListener) {
                        samplesListener.onFail();
                    }
                    samplesLoaded = true;
                    samplesLoading = false;
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        if (status.equals("0")) {
                            String sampleFilePath = CommonConfig.getTextSamplesFilePath();
                            // The old cache is deleted first because the loop below appends;
                            // otherwise new lines would follow old ones.
                            FileUtil.delFile(sampleFilePath);
                            List<TextSamples.ItemsBean> list = new ArrayList<>();
                            Gson gson = new Gson();
                            samples = new Gson().fromJson(result, TextSamples.class);
                            CommonSetting.instance().setTextSamplesVersion(version);
                            // Each item is serialized to JSON, encrypted and appended with a
                            // newline. This produces the one-item-per-line format that
                            // parseSamples reads back.
                            for (TextSamples.ItemsBean p : samples.getItems()) {
                                String jsonStr = gson.toJson(p);
                                TextSamples.ItemsBean item = gson.fromJson(jsonStr, TextSamples.ItemsBean.class);
                                list.add(item);
                                String cipher = Base64DES.encrypt(jsonStr, ENCRYPT_KEY);
                                FileUtil.saveFile(sampleFilePath, cipher + "\n", true);
                            }
                            if (null != samplesListener) {
                                // The listener gets the samples parsed from the response, not the
                                // list built in the loop.
                                samplesListener.onSamplesLoaded(samples);
                            }
                            samplesLoaded = true;
                            samplesLoading = false;

                        } else {
                            if (null != samplesListener) {
                                samplesListener.onFail();
                            }
                            samplesLoaded = true;
                            samplesLoading = false;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != samplesListener) {
                            samplesListener.onFail();
                        }
                        samplesLoaded = true;
                        samplesLoading = false;
                    }
                }
            });
        } else {
            try {
                File file = new File(path);
                // The cache file is read only if it exists and storage permission is granted;
                // otherwise the bundled text_samples.data is used.
                if (file.exists() && PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    InputStream in = new FileInputStream(file);
                    parseSamples(in, true);
                } else {
                    InputStream in = context.getAssets().open("text_samples.data");
                    parseSamples(in, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据类型 获取该类型的样本集
     *
     * @param listener 加载完成后的监听
     * @param title    类型名(如:非常考验)
     */
    public void getSamplesByType(SamplesListener listener, String title) {
        // The listener is stored, but results are delivered only when samples are already loaded;
        // otherwise nothing is called.
        if (title == null) return;
        samplesListener = listener;
        if (samples != null && samples.getItems() != null) {
            List<TextSamples.ItemsBean> list = new ArrayList<>();
            for (TextSamples.ItemsBean item : samples.getItems()) {
                // The match is exact and case-sensitive. For example, items typed A, B, A with
                // title A yield a two-item result.
                if (title.equals(item.getType())) {
                    list.add(item);
                }
            }
            TextSamples samplesType = new TextSamples();
            samplesType.setItems(list);
            listener.onSamplesLoaded(samplesType);
        }
    }

    /**
     * 刷新样本类型
     * 分别读取文本格式 assets类型文件  与 SD卡缓存类型文件
     */
    public void refreshTypes() {
        // The flags are set to loading first, and requestSamples-style checks see a load in
        // progress.
        typesLoaded = false;
        typesLoading = true;
        // Without storage permission the bundled type asset is parsed and delivered directly,
        // skipping the cache and the network.
        if (!PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
        	String jsonString=FileUtil.readJson(context,"text_samples_type.data");
        	types = new Gson().fromJson(jsonString, TextSamplesType.class);
        	if (null != typesListener) {
                typesListener.onTypesLoaded(types);
            }
            return;
        }
        int version = CommonSetting.instance().getTextSamplesVersion();
        String sampleTypesFilePath = CommonConfig.getTextSamplesTypesFilePath();
        File file = new File(sampleTypesFilePath);
        // A negative version stored in settings forces the cache file to be deleted and fetched
        // again.
        if (version < 0) {
            file.delete();
            fetchTypes(sampleTypesFilePath, 0);
            return;
        }
        // A non-null types value with a version of 0 or more leaves everything unchanged apart
        // from the flags.
        if (types == null) {
            if (file.exists()) {
                parseTypesFile(file, 0);
            } else {
                fetchTypes(sampleTypesFilePath, 0);
            }
        }
    }

    /**
     * 优先从缓存 读取加密的 样本集文件
     */
    public void refreshSamples() {
        samplesLoading = true;
        samplesLoaded = false;
        String sampleFilePath = CommonConfig.getTextSamplesFilePath();
        File file = new File(sampleFilePath);
        int version = CommonSetting.instance().getTextSamplesVersion();
        // Without permission, loadSamples can still use the network. Offline it falls back to the
        // asset, because the cache is unreadable.
        if (!PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            loadSamples(sampleFilePath, 0);
            return;
        }
        if (version < 0) {
            file.delete();
            loadSamples(sampleFilePath, 0);
            return;
        }
        // Existing samples are kept as they are; only a null value leads to reading the cache or
        // loading.
        if (samples == null) {
            try {
            	// Resetting the version to 0 here means a later failure will not hit the
            	// negative-version delete path.
            	CommonSetting.instance().setTextSamplesVersion(0);
                if (file.exists()) {
                    InputStream in = new FileInputStream(file);
                    parseSamples(in, true);
                } else {
                    loadSamples(sampleFilePath, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != samplesListener) {
                    samplesListener.onFail();
                }
                samplesLoaded = true;
                samplesLoading = false;
            }
        } else {
            samplesLoaded = true;
            samplesLoading = false;
        }
    }

    /**
     * 请求全部类型 接口
     */
    public void requestTypes(TypesListener listener) {
        // Cached types are delivered synchronously; otherwise the result arrives later through the
        // stored listener.
        typesListener = listener;
        if (types != null) {
            listener.onTypesLoaded(types);
        } else {
            refreshTypes();
        }
    }

    /**
     * 请求全部样本集 接口
     */
    public void requestSamples(SamplesListener listener) {
        samplesListener = listener;
        if (samplesLoading) {
            return;
        }
        // When loaded is true and samples is null (for example after a failed load), this call
        // retries through refreshSamples.
        if (samplesLoaded) {
            if (samples != null) {
                listener.onSamplesLoaded(samples);
            } else {
                refreshSamples();
            }
        }
    }

    @Override
    public void reload(String permission) {
        refreshTypes();
        refreshSamples();
    }

    /**
     * onFail is called on network, status or parse failures, and the loaded flag is then set as
     * well.
     */
    public interface SamplesListener {
        void onSamplesLoaded(TextSamples samples);

        void onFail();
    }

    public interface TypesListener {
        void onTypesLoaded(TextSamplesType types);

        void onFail();
    }
}
