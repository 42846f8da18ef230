/*
 * The user's saved works (TTSData records: text, title, exported file names and links). The list
 * is kept in memory and stored in SPUtils as JSON, newest first. Saving a record that is already
 * in the list keeps its place and rewrites the store; a new record goes to the front.
 */
package com.xh.media.manager;

import android.content.Context;

import com.xh.xzsq.manager.bean.TTSData;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;

import java.util.ArrayList;

public class ContentManager {
    private static final String KEY_WORKS = "works_list";
    private static ContentManager instance;
    private final ArrayList<TTSData> works = new ArrayList<>();

    private ContentManager() {
        works.addAll(GsonUtils.jsonToList((String) SPUtils.get(KEY_WORKS, "[]"), TTSData.class));
    }

    public static synchronized ContentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ContentManager();
        }
        return instance;
    }

    public static ContentManager of(Context context) {
        return getInstance(context);
    }

    public synchronized ArrayList<TTSData> getWorksList() {
        return works;
    }

    public synchronized void save(TTSData data) {
        if (data == null) {
            return;
        }
        if (!works.contains(data)) {
            works.add(0, data);
        }
        SPUtils.put(KEY_WORKS, GsonUtils.beanToJson(works));
    }

    public void saveData(TTSData data) {
        save(data);
    }

    public void updateWork(TTSData data) {
        save(data);
    }
}
