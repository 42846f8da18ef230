/*
 * Lazily loads two lists, sort entries and original sets, from bundled JSON files through
 * FileUtil.readJson and Gson, and keeps them in memory in a singleton. Each getter is synchronized
 * and parses its file only while its list is empty. findSortByPromptId searches the sort list,
 * which loads it first if needed.
 */
package com.xh.media.manager;

import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.network.bean.OriginalSetInfo;
import com.xh.xzsq.network.bean.SortInfo;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SortDataCache {
    private volatile static SortDataCache instance;
    List<SortInfo> sortList = new ArrayList<>();
    List<OriginalSetInfo> originalSetList = new ArrayList<>();

    public static SortDataCache getInstance(){
        if (instance==null){
            synchronized (SortDataCache.class){
                if (instance==null){
                    instance=new SortDataCache();
                }
            }
        }
        return instance;
    }
    
    public synchronized List<SortInfo> getSortList(){
        // An empty list is the only marker of "not loaded", so if the file yields no entries it is
        // read and parsed again on every call.
        if (sortList.isEmpty()){
            String jsonStr = FileUtil.readJson(BaseApplication.getInstance(), "sort.data");
            SortInfo info = GsonUtils.jsonToBean(jsonStr, SortInfo.class);
            // The parsed object is a wrapper, and its sorts field holds the entries that are added
            // to the cache.
            sortList.addAll(info.sorts);
        }
        // The cached list itself is returned, so changes a caller makes to it change the cache.
        return sortList;
    }

    public synchronized List<OriginalSetInfo> getOriginalSetList(){
        if (originalSetList.isEmpty()){
            String jsonStr = FileUtil.readJson(BaseApplication.getInstance(), "originalSet.data");
            OriginalSetInfo info = GsonUtils.jsonToBean(jsonStr, OriginalSetInfo.class);
            originalSetList.addAll(info.sets);

        }
        return originalSetList;
    }

    /**
     * promptId must not be null, because equals is called on it. The first match in list order is
     * returned, or null when none matches.
     */
    public SortInfo findSortByPromptId(String promptId){
        for (SortInfo sortInfo : getSortList()) {
            if (promptId.equals(sortInfo.promptId)){
                return sortInfo;
            }
        }
        return null;
    }
}
