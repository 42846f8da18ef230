/*
 * Loads the catalogue of text-to-speech voices ("anchors") and their categories, and keeps the
 * user's chosen voice, volume and speed. Detail and category data each come from three sources in
 * turn: a cached local file, a network request, and a bundled asset used when the other two fail.
 * The cache is reused only while the stored version number is at least the one reported by
 * ConfigManager. Otherwise the file is deleted and fetched again. Loading starts on a background
 * thread when the singleton is built. Until the listener fills in the anchors list, most lookups
 * treat a null list as "nothing found".
 */
package com.xh.anchor.tts;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.mingyang.common.utils.AppEventLogger;
import com.xh.xzsq.BaseApplication;
import com.xh.media.manager.BackgroundExecutor;
import com.xh.media.manager.ConfigManager;
import com.xh.xzsq.manager.bean.Anchor;
import com.xh.xzsq.manager.bean.AnchorDetail;
import com.xh.xzsq.manager.bean.AnchorDetails;
import com.xh.xzsq.manager.bean.AnchorTypes;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.SoundsBean;
import com.xh.xzsq.utils.Base64DES;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.DownloadUtil;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.TransientAnchorHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callback.ApiCallback;
import log.DebugLog;

public class AnchorManager {
    private static final String TAG = "AnchorManager";
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to an
     * instance that is only partly built.
     */
    private static volatile AnchorManager instance;
    /**
     * Set from the "vaild" flag of the entry with id "al_sijia" each time details are loaded.
     * getAnchorNameById uses it to choose between that id and the first list entry as the default.
     */
    public boolean sijiaValid = true;
    private final Application application;
    private volatile List<Anchor> anchors;
    private Anchor currentAnchor;
    private volatile boolean disabled;
    private int speed;
    private int volume;
    /**
     * loaded and loading are written by whatever thread finishes parsing; volatile lets other
     * threads see the latest values without locking.
     */
    private volatile boolean loaded = false;
    private volatile boolean loading = false;

    private AnchorTypes anchorTypes;
    private Map<String, Integer> idIndexMap;
    /**
     * Filled only by loadSoundsFromAssets; stays null until that method runs.
     */
    private List<SoundsBean> sounds;

    private AnchorManager() {
        disabled = false;
        speed = 0;
        volume = 0;
        loaded = false;
        application = BaseApplication.getInstance();
        // The first load runs on BackgroundExecutor so getInstance does not block on file or
        // network work. Callers that read anchors straight after getInstance may still see null.
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                loadAnchors();
            }
        });
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls cheap, and the second
     * test inside the lock stops two threads from both building an instance.
     */
    public static AnchorManager getInstance() {
        if (instance == null) {
            synchronized (AnchorManager.class) {
                if (instance == null) {
                    instance = new AnchorManager();
                }
            }
        }
        return instance;
    }

    public List<SoundsBean> getSounds() {
        return sounds;
    }

    /**
     * Exact, case-sensitive match on the display name; returns the first match, or null when the
     * list is not loaded.
     */
    public Anchor findAnchorByName(String name) {
        if (anchors != null) {
            for (Anchor anchor : anchors) {
                if (anchor.getDetail().getAnchor().getName().equals(name)) {
                    return anchor;
                }
            }
        }
        return null;
    }

    public Anchor findAnchorById(String id) {
        if (anchors != null) {
            for (Anchor anchor : anchors) {
                // Ids beginning with "yzs" are rewritten to the "xzs" form before comparing.
                // String.replace changes every occurrence, not only the prefix, so "yzs_a" becomes
                // "xzs_a".
                if(id.startsWith("yzs")){
                    id = id.replace("yzs","xzs");
                }
                if (anchor.getDetail().getAnchor().getId().equals(id)) {
                    return anchor;
                }
            }
        }
        return null;
    }

    /**
     * 根据分类id查询音色
     */
    public List<Anchor> getAnchorsByType(String typeId) {
        List<Anchor> anchorsTmpList = filterAnchorsByType(typeId);
        // An empty result runs the filter again. Only while no catalogue has loaded is the cache
        // taken to be missing or stale: the file is then deleted and rebuilt from the bundled
        // asset (which also refills anchors on this thread). A loaded catalogue may simply have
        // no anchors in this category, and its file is kept.
        if (anchorsTmpList.size() == 0) {
            if (!loaded) {
                new File(CommonConfig.getAnchorsFilePath()).delete();
                copyAnchorsFromAssets();
            }
            anchorsTmpList = filterAnchorsByType(typeId);
        }
        return anchorsTmpList;
    }

    /**
     * Returns 0 both for the first anchor and when the id is not found or the list is null, so
     * callers cannot tell those cases apart.
     */
    public int indexOfAnchor(String anchorId) {
        if (anchors != null) {
            for (int i = 0; i < anchors.size(); i++) {
                if (anchors.get(i).getDetail().getAnchor().getId().equals(anchorId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 加载音色列表
     */
    public void loadAnchors() {
        loading = true;
        // Category loading runs first with no listener; it only refreshes the anchorTypes field
        // and the category cache file.
        loadAnchorTypes(null);
        // Whether onDetailsLoaded runs on this thread or a network callback thread depends on
        // whether the cache file, the request or the asset supplies the data.
        loadAnchorDetails(new AnchorManager.AnchorDetailsListener() {
            @Override
            public void onDetailsLoaded(List<AnchorDetail> details) {
                List<Anchor> loadedAnchors = new ArrayList<>();
                for (AnchorDetail anchorDetail : details) {
                    // The al_sijia flag is read before the validity filter, so sijiaValid is
                    // updated even when that entry is dropped from the list.
                    if (anchorDetail.getAnchor().getId().equals("al_sijia")) {
                        sijiaValid = "1".equals(anchorDetail.getAnchor().getVaild());
                    }
                    // Only entries whose "vaild" field is exactly "1" are kept. A null or any
                    // other value excludes the anchor, and a new list replaces the old one on
                    // every load.
                    if ("1".equals(anchorDetail.getAnchor().getVaild())) {
                        Anchor anchor = new Anchor(anchorDetail);
                        loadedAnchors.add(anchor);
                    }
                }
                anchors = loadedAnchors;
                loaded = true;
                loading = false;
            }

            @Override
            public void onFailed4() {
                // On failure, anchors keeps whatever list it held before, so a failed reload does
                // not clear earlier results.
                loaded = false;
                loading = false;
            }
        });

    }

    /**
     * 加载合成的声音
     *
     * @param onAnchorListener 回调
     */
    public void loadSoundsFromAssets(SoundListener onAnchorListener) {
        // The field is replaced before reading, so a failed read leaves an empty list rather than
        // the previous one. The listener parameter is never called.
        sounds = new ArrayList<>();
        try {
            InputStream instream = BaseApplication.getInstance().getAssets().open("anchors.data");
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            while ((line = buffreader.readLine()) != null) {
                // The asset holds one JSON object per line; lines that Gson parses to null, such
                // as blank lines, are skipped.
                SoundsBean soundBean = new Gson().fromJson(line, SoundsBean.class);
                if (soundBean != null) {
                    sounds.add(soundBean);
                }
            }
            instream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadAnchorDetails(AnchorDetailsListener listener) {
        String anchorFilePath = CommonConfig.getAnchorsFilePath();
        File anchorFile = new File(anchorFilePath);

        // The cached file is trusted only while its recorded version is at least the remote config
        // version. For example, cached version 3 against config version 4 deletes the file and
        // requests fresh data.
        if (CommonSetting.instance().getAnchorDetailVersion() >= ConfigManager.getInstance().getAnchorDetailVersion()) {
            try {
                if (anchorFile.exists()) {
                    InputStream instream = new FileInputStream(anchorFile);
                    // true marks the cached file as holding one Base64 DES-encrypted JSON line per
                    // entry, as written by requestAnchorDetails and copyAnchorsFromAssets.
                    parseAnchorStream(listener, instream, true);
                } else {
                    requestAnchorDetails(listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailed4();
                }
                loaded = false;
                loading = false;
            }
        } else {
            // The stale file is removed before the request, so a failed request leaves no outdated
            // cache behind.
            anchorFile.delete();
            requestAnchorDetails(listener);
        }
    }

    /**
     * 解析返回文件
     */
    private void parseAnchorStream(AnchorDetailsListener listener, InputStream instream, boolean desFile) {
        // Used for both the encrypted cache file and the plain bundled asset; desFile selects
        // whether each line is decrypted first.
        List<AnchorDetail> details = new ArrayList<>();

        try {
            DebugLog.downloadAnchors("time "+System.currentTimeMillis());

            if (instream != null) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                while ((line = buffreader.readLine()) != null) {
                    String content = line;
                    // Each line is decrypted on its own, so the lines must be written separately
                    // with a newline after each, as the writers here do.
                    if (desFile) {
                        content = Base64DES.decrypt(content, DES_KEY);
                    }
                    AnchorDetail detail = new Gson().fromJson(content, AnchorDetail.class);
                    if (detail != null) {
                        details.add(detail);
                    }
                }
                instream.close();
                DebugLog.downloadAnchors("details.size() = "+details.size());
                // A readable stream that yields no entries is not reported as success. Parsing
                // restarts on the bundled asset as plain text.
                if(details.size()>0){
                    listener.onDetailsLoaded(details);
                }else{
                    parseAnchorStream(listener,application.getAssets().open("anchors.data"),false);
                }
            }
            DebugLog.loadAnchors("time "+System.currentTimeMillis());
        } catch (Exception e) {
            Log.e(TAG, "Read anchor file error: " + e.getMessage());
            try {
                if (instream != null) {
                    instream.close();
                }
            } catch (IOException ignored) {
            }
            // Any decrypt, parse or I/O error ends the whole parse. Entries read before the error
            // are discarded, and the listener gets onFailed4.
            if (listener != null) {
                listener.onFailed4();
            }
            loaded = false;
            loading = false;
        }
    }

    /**
     * The old cache is deleted before the download, so if the download fails the next
     * loadAnchorDetails finds no file and requests the data again.
     */
    private void downloadAnchors(final int version, final AnchorDetailsListener listener) {
        FileUtil.delFile(CommonConfig.getAnchorsFilePath());
        DebugLog.loadAnchors("开始下载 "+CommonConfig.getAnchorsFilePath());
        String netUrl = ConfigManager.getInstance().getAnchorDetailUrl();

        try {
            // The file is saved as "anchors.data" under CommonConfig.getConfPath2(). The success
            // callback parses the File it is handed, not the path from getAnchorsFilePath.
            DownloadUtil.get().download(new URL(netUrl), CommonConfig.getConfPath2(), "anchors.data", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    DebugLog.loadAnchors("下载成功 "+CommonConfig.getAnchorsFilePath());
                    DebugLog.loadAnchors("下载成功 "+FileUtil.isExist(CommonConfig.getAnchorsFilePath()));
                    // The version is recorded before the file is parsed, so a file that then fails
                    // to parse still counts as current until the config version rises.
                    CommonSetting.instance().setAnchorDetailVersion(version);
                    try {
                        InputStream instream = new FileInputStream(file);
                        parseAnchorStream(listener, instream, true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    DebugLog.loadAnchors("onDownloadFailed = " + e.getMessage());
                    DebugLog.loadAnchors("onDownloadFailed = " + e.getMessage());
                    try {
                        // On a failed download the bundled asset is read as plain JSON; false
                        // skips decryption.
                        InputStream instream = application.getAssets().open("anchors.data");
                        parseAnchorStream(listener, instream, false);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onDownloading(int progress) {
                    DebugLog.loadAnchors("progress = " + progress);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取音色的类型数据
     */
    public void getAnchorTypes(final TypeListener<AnchorTypes> listener) {
        // The in-memory copy counts as usable only when it has at least one item; anything else
        // triggers a reload through the file, network and asset chain.
        if (anchorTypes == null || anchorTypes.getItems() == null || anchorTypes.getItems().isEmpty()) {
            loadAnchorTypes(listener);
        } else {
            listener.onTypesLoaded(anchorTypes);
        }
    }

    /**
     * 加载分类数据
     */
    private void loadAnchorTypes(TypeListener<AnchorTypes> listener) {
        int anchorTypeDetailVersion = CommonSetting.instance().getAnchorTypeDetailVersion();
        int anchorDetailVersion = ConfigManager.getInstance().getAnchorDetailVersion();
        String anchorTypePath = CommonConfig.getAnchorsTypesFilePath();

        File anchorTypeFile = new File(anchorTypePath);

        // Categories use their own stored version but compare it with the same config value used
        // for anchor details, so a single config bump invalidates both caches.
        if (anchorTypeDetailVersion >= anchorDetailVersion) {
            try {
                if (anchorTypeFile.exists()) {
                    InputStream instream = new FileInputStream(anchorTypeFile);
                    parseAnchorTypes(instream, listener);
                } else {
                    fetchAnchorTypes(anchorTypePath, listener);
                }
            } catch (Exception e) {
                // The listener may receive onFailed3 and then, from the network fetch that
                // follows, onTypesLoaded as well.
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailed3();
                }
                fetchAnchorTypes(anchorTypePath, listener);
            }
        } else {
            //delete
            anchorTypeFile.delete();
            // The network request runs only after the stale file is deleted, so the next call
            // either gets a fresh file or falls back to the asset.
            fetchAnchorTypes(anchorTypePath, listener);
        }
    }

    /**
     * 解析文件内容
     */
    private boolean parseAnchorTypes(InputStream inStream, final TypeListener<AnchorTypes> listener) {
        if (inStream != null) {
            try {
                InputStreamReader inputreader = new InputStreamReader(inStream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    // Each line overwrites anchorTypes, so only the last line that parses counts.
                    // A file is expected to hold the whole category object on one line.
                    anchorTypes = new Gson().fromJson(line, AnchorTypes.class);
                }
                inStream.close();
                // An empty result deletes the file and calls loadAnchorTypes again, which then
                // goes to the network because the file is gone.
                if (anchorTypes == null || anchorTypes.getItems() == null || anchorTypes.getItems().size() == 0) {
                    //如果文件为空,删除文件
                    String anchorTypePath = CommonConfig.getAnchorsTypesFilePath();
                    FileUtil.delFile(anchorTypePath);
                    loadAnchorTypes(listener);
                } else {
                    if (listener != null) {
                        listener.onTypesLoaded(anchorTypes);
                        listener.onFinished();
                    }
                    // Returns false once categories are delivered, and true only after the
                    // empty-file reload path. Callers cannot use the result as a success flag.
                    return false;
                }
                return true;
            } catch (Exception e) {
                Log.e(TAG, "Read anchor file error: " + e.getMessage());
                try {
                    inStream.close();
                } catch (IOException ignored) {
                }
                if (listener != null) {
                    listener.onFailed3();
                }
                if (inStream instanceof FileInputStream) {
                    fetchAnchorTypes(CommonConfig.getAnchorsTypesFilePath(), listener);
                }
            }
        }
        return false;
    }

    /**
     * 获取类型列表
     */
    private void fetchAnchorTypes(final String anchorTypesPath, final TypeListener<AnchorTypes> listener) {
        // Request code "1195" with an empty body returns the category JSON that is parsed here.
        ApiClient2.request(BaseApplication.getInstance(), "1195", "", new ApiCallback() {
            @Override
            public void onSuccess(String responseJson) {
                Gson gson = new Gson();
                anchorTypes = gson.fromJson(responseJson, AnchorTypes.class);
                // The cache is written with fastjson while it is read back with Gson, so both
                // libraries must map the AnchorTypes fields the same way.
                FileUtil.saveFile(anchorTypesPath, JSON.toJSONString(anchorTypes), false);
                if (listener != null) {
                    listener.onTypesLoaded(anchorTypes);
                    listener.onFinished();
                }
                // The category version is saved after the listener has been notified. If a
                // callback throws, the new version is not recorded.
                CommonSetting.instance().setAnchorTypeDetailVersion(ConfigManager.getInstance().getAnchorDetailVersion());
            }

            @Override
            public void onFailed(String msg) {
                if (listener != null) {
                    listener.onFailed3();
                }
                try {
                    // On a network failure the bundled "type.data" asset is parsed after
                    // onFailed3, so the listener may also receive onTypesLoaded from the asset.
                    InputStream instream = application.getAssets().open("type.data");
                    parseAnchorTypes(instream, listener);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据分类id 筛选音色
     *
     * @param typeId 分类id
     * @return List<Anchor>
     */
    public List<Anchor> filterAnchorsByType(String typeId) {
        List<Anchor> anchors1 = new ArrayList<>();
        // When nothing is loaded yet and no load is running, loadAnchors runs on the calling
        // thread, not the executor, and this call still returns an empty list.
        if (anchors == null) {
            // 尚未加载时重新加载音色
            if (!loading) {
                loadAnchors();
            }
        } else {
            // "-1" returns the shared anchors list itself, so a caller that changes the result
            // changes the manager's list. defaultAnchorTypes uses this id for its single category.
            if ("-1".equals(typeId)) {
                //type id 为 -1 的时候，返回所有的
                return anchors;
            }
            for (Anchor anchor : anchors) {
                String t = anchor.getDetail().getAnchor().getType();
                // An anchor's type field can list several category ids separated by commas. For
                // example, "2,5" matches both typeId "2" and "5", and break adds the anchor only
                // once.
                String[] tt = t.split(",");
                for (String aTt : tt) {
                    if (aTt.equals(typeId)) {
                        anchors1.add(anchor);
                        break;
                    }
                }
            }
        }
        return anchors1;
    }

    /**
     * Rebuilds the cache file and the anchors list from the bundled asset on the calling thread.
     * Because lines are appended, callers are expected to delete the file first, as
     * getAnchorsByType does.
     */
    public void copyAnchorsFromAssets() {
        List<AnchorDetail> details = new ArrayList<>();
        try {
            AssetManager.AssetInputStream instream = (AssetManager.AssetInputStream) application.getAssets().open("anchors.data");
            if (instream != null) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                while ((line = buffreader.readLine()) != null) {
                    AnchorDetail detail = new Gson().fromJson(line, AnchorDetail.class);
                    if (detail != null) {
                        details.add(detail);
                    }
                }
                instream.close();
                // The list is replaced only after the asset has been read, so a read error leaves
                // the earlier list untouched.
                List<Anchor> loadedAnchors = new ArrayList<>();
                for (AnchorDetail anchorDetail : details) {
                    if (anchorDetail.getAnchor().getId().equals("al_sijia")) {
                        sijiaValid = "1".equals(anchorDetail.getAnchor().getVaild());
                    }
                    String result = new Gson().toJson(anchorDetail);
                    String desResult = Base64DES.encrypt(result, DES_KEY);
                    // Every entry is re-encrypted and written on its own line so parseAnchorStream
                    // can later read it with desFile set to true. Entries that are not valid are
                    // written to the file too.
                    desResult = desResult + "\n";
                    //写入文件
                    FileUtil.saveFile(CommonConfig.getAnchorsFilePath(), desResult, true);

                    if ("1".equals(anchorDetail.getAnchor().getVaild())) {
                        Anchor anchor = new Anchor(anchorDetail);
                        loadedAnchors.add(anchor);
                    }


                }
                anchors = loadedAnchors;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 发起请求
     */
    public void requestAnchorDetails(final AnchorDetailsListener listener) {
        DebugLog.loadAnchors("开始请求 " + CommonConfig.getAnchorsFilePath());
        Map<String, Object> map = new HashMap<>();
        //得到音色数据
        ApiClient2.request(BaseApplication.getInstance(), "1196", GsonUtils.beanToJson(map), new ApiCallback() {
            @Override
            public void onSuccess(String responseJson) {
                String anchorFilePath = CommonConfig.getAnchorsFilePath();

                // Request code "1196" is sent with an empty JSON map as its body. The response
                // holds a list of AnchorsBean entries, each converted to AnchorDetail through a
                // Gson round trip.
                AnchorDetails details = GsonUtils.jsonToBean(responseJson, AnchorDetails.class);

                List<AnchorDetail> details1 = new ArrayList<>();
                // The old file is removed before appending, so the new file holds only this
                // response's entries.
                FileUtil.delFile(anchorFilePath);
                Gson gson = new Gson();
                String content;
                for (AnchorDetails.AnchorsBean bean : details.getAnchors()) {
                    content = gson.toJson(bean);
                    DebugLog.loadAnchors(content);
                    AnchorDetail detail = gson.fromJson(content, AnchorDetail.class);
                    details1.add(detail);
                    // The plain JSON is parsed into details1 first; only the copy written to disk
                    // is encrypted.
                    content = Base64DES.encrypt(content, DES_KEY);
                    FileUtil.saveFile(anchorFilePath, content + "\n", true);
                }
                // The detail version is saved only after all lines are written, so a partly
                // written file is not marked current.
                CommonSetting.instance().setAnchorDetailVersion(ConfigManager.getInstance().getAnchorDetailVersion());
                listener.onDetailsLoaded(details1);
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "Anchor details download error");
                try {
                    InputStream instream = application.getAssets().open("anchors.data");
                    parseAnchorStream(listener, instream, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 从列表中大概找到一个索引指定的音色 可用的
     */
    public Anchor getCurrentAnchor() {
        // The log line serializes currentAnchor on every call, including when it is still null.
        Log.d("mCurrentAnchor", "getCurrentAnchor: " + GsonUtils.beanToJson(currentAnchor));
        if (currentAnchor == null) {
            String json = AppEventLogger.getCurrentAnchorJson();
            currentAnchor = GsonUtils.jsonToBean(json, Anchor.class);
        }
        // Fallback order: the in-memory value, the JSON saved by setCurrentAnchor, id "al_siyue",
        // id "al_sijia", then the first loaded anchor. A restored object without detail counts as
        // missing.
        if (currentAnchor == null || currentAnchor.getDetail() == null) {
            currentAnchor = findAnchorById("al_siyue");
        }

        if (currentAnchor == null || currentAnchor.getDetail() == null) {
            //默认给她思佳 如果思岳不可用
            currentAnchor = findAnchorById("al_sijia");
        }
        // Falls back to the first list entry when nothing was found or detail is still missing. It
        // returns null only if every step fails and anchors is null or empty.
        if (currentAnchor == null || ((currentAnchor.getDetail() == null) && (getAnchors() != null) && (!getAnchors().isEmpty()))) {
            if (getAnchors() != null && !getAnchors().isEmpty()) {
                currentAnchor = getAnchors().get(0);
            }
        }

        // Whatever was chosen, including null, is also handed to TransientAnchorHelper before
        // returning.
        TransientAnchorHelper.getInstance().setTransientAnchor(currentAnchor);
        return currentAnchor;
    }

    /**
     * Persists the anchor as JSON so getCurrentAnchor can restore it after the in-memory value is
     * lost.
     */
    public void setCurrentAnchor(Anchor anchor) {
        this.currentAnchor = anchor;
        String json = GsonUtils.beanToJson(currentAnchor);
        AppEventLogger.setCurrentAnchorJson(json);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    public int getAnchorVolume() {
        // 0 means "not read yet", so a stored volume of 0 is read again on every call. The default
        // is 50.
        if (volume == 0) {
            volume = (Integer) AppEventLogger.getValue("anchor_volume", 50);
        }
        return volume;
    }

    public void setAnchorVolume(int vol) {
        this.volume = vol;
        AppEventLogger.putValue("anchor_volume", vol);
    }

    public int getSpeed() {
        // As with volume, 0 triggers a fresh read from AppEventLogger on each call.
        if (speed == 0) {
            speed = AppEventLogger.getAnchorSpeed();
        }
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        AppEventLogger.setAnchorSpeed(speed);
    }

    /**
     * Returns the live internal list, not a copy; it is null until a load completes.
     */
    public List<Anchor> getAnchors() {
        if (anchors != null) {
            return anchors;
        }
        return null;
    }

    /**
     * 搜索可使用的音色，根据 name 来搜索
     *
     * @return List<Anchor>
     */
    public List<Anchor> searchAnchors(String key) {
        String pattenKey = key;
        if (!StringUtil.isEmpty(key)) {
            // Backslashes are removed, and Pattern.quote then makes the key match as a literal
            // substring. For example, "a.b" matches only names containing "a.b", and an empty key
            // matches every name.
            pattenKey = pattenKey.replaceAll("\\\\", "");
        }
        List<Anchor> retAnchors = new ArrayList<>();
        if (anchors == null) {
            return retAnchors;
        }
        // 按字面匹配名称
        Pattern pattern = Pattern.compile(Pattern.quote(pattenKey));
        for (int i = 0; i < anchors.size(); i++) {
            Matcher matcher = pattern.matcher(anchors.get(i).getDetail().getAnchor().getName());
            if (matcher.find()) {
                retAnchors.add(anchors.get(i));
            }
        }
        return retAnchors;
    }

    public String getAnchorNameById(String anchorId) {
        // Uses the same "yzs" to "xzs" rewrite as findAnchorById.
        if (anchors != null && anchors.size() > 0) {
            for (Anchor anchor : anchors) {
                if(anchorId.startsWith("yzs")){
                    anchorId = anchorId.replace("yzs", "xzs");
                }
                if (anchor.getDetail().getAnchor().getId().equals(anchorId)) {
                    return anchor.getDetail().getAnchor().getName();
                }
            }
        }
        // When no anchor matches, the fallback id is also saved as the voice-person setting,
        // changing the stored selection as well as returning a name.
        if (sijiaValid) {
            // 默认是思佳
            CommonSetting.instance().setVoicePersonId("al_sijia");
            return "思佳";
        } else {
            CommonSetting.instance().setVoicePersonId(anchors.get(0).getDetail().getAnchor().getId());
            return anchors.get(0).getDetail().getAnchor().getName();
        }
    }

    /**
     * 计算价格等级
     *
     * @return {价格, 档位上限}
     */
    public int[] getPriceTiers(String anchorName, int maxLen) {
        // The default result is the config record price with tier ceiling 1. It is returned
        // unchanged when no anchor has this name.
        int[] priceTiers = {ConfigManager.getInstance().getRecordPrice(), 1};
        //取音色
        Anchor anchor = findAnchorByName(anchorName);
        String priceStr = "";
        if (anchor != null) {
            if (anchor.getDetail().getAnchor() != null) {
                priceStr = anchor.getDetail().getAnchor().getPrice();
            } else {
                if (anchors.size() > 0) {
                    Anchor tmpAnchor = anchors.get(0);
                    if (tmpAnchor.getDetail().getAnchor() != null) {
                        priceStr = tmpAnchor.getDetail().getAnchor().getPrice();
                    } else {
                        priceStr = "20,40|50,80|100,160|300,240|1000,400|5000,560|20000,1040";
                    }
                } else
                    priceStr = "20,40|50,80|100,160|300,240|1000,400|5000,560|20000,1040";
            }

            // The schedule has tiers separated by "|", each written "upper length,price". With
            // "20,40|50,80|…", a maxLen of 30 fails the first tier (30 > 20) and matches the
            // second (30 > 20 and 30 <= 50), giving {80, 50}.
            String[] priceTierStrs = priceStr.split("\\|");
            String preStr = "0";
            boolean lenge20000 = true;
            int pTLen = 0;
            int pMLen=0;
            for (String str : priceTierStrs) {
                String[] data = str.split(",");
                String maxLenStr = data[0];
                // Each tier covers lengths above the previous upper bound up to its own, so a
                // maxLen of 0 or less matches no tier.
                if (maxLen > Integer.parseInt(preStr) && maxLen <= Integer.parseInt(maxLenStr)) {
                    priceTiers[0] = Integer.parseInt(data[1]);
                    pTLen = Integer.parseInt(maxLenStr);
                    priceTiers[1] = pTLen;
                    lenge20000 = false;
                    break;
                }
                // pTLen holds the price of the tier with the highest bound seen so far, not a
                // length, and is used when maxLen exceeds every bound.
                if(Integer.parseInt(maxLenStr)>pMLen){
                    pMLen = Integer.parseInt(maxLenStr);
                    //最大值
                    pTLen = Integer.parseInt(data[1]);
                }
                preStr = maxLenStr;
            }

            // For a maxLen beyond the last bound, such as 25000 with a last tier of "20000,1040",
            // the result is {1040, 20000}.
            if(lenge20000 && maxLen > pMLen){
                priceTiers[0] = pTLen;
                priceTiers[1] = pMLen;
            }
        }
        return priceTiers;
    }

    /**
     * 默认的 音色类型
     */
    public AnchorTypes defaultAnchorTypes() {
        // Fallback category set with a single "all" entry whose type "-1" makes
        // filterAnchorsByType return every anchor.
        String jsonStr = "{\n" +
                "  \"status\": \"0\",\n" +
                "  \"descinfo\": \"success\",\n" +
                "  \"items\": [\n" +
                "    {\n" +
                "      \"id\": \"9999\",\n" +
                "      \"name\": \"全部\",\n" +
                "      \"type\": \"-1\",\n" +
                "      \"tag\": null\n" +
                "    }\n" +
                "  ]\n" +
                "}";
        // A new object is built on each call; the cached anchorTypes field is not changed.
        AnchorTypes anchorTypes = new Gson().fromJson(jsonStr, AnchorTypes.class);

        return anchorTypes;
    }

    /**
     * Every callback has an empty default, so callers override only the events they need.
     * onFinished is called only after onTypesLoaded on the file and network success paths.
     */
    public interface TypeListener<T> {
        default void onTypesLoaded(T types) {
        }

        default void onFailed3() {
        }

        default void onFinished() {
        }
    }

    /**
     * 声音回调
     */
    public interface SoundListener {
        void onSoundLoaded(SoundsBean soundBean);
    }

    /**
     * Package-private, so only code in this package can pass a details listener. Both callbacks
     * default to doing nothing.
     */
    interface AnchorDetailsListener {
        default void onDetailsLoaded(List<AnchorDetail> details) {
        }

        default void onFailed4() {
        }
    }
}
