/*
 * Loads the online background-music catalogue (command 1027): the reply's data is a list of
 * categories, each with its typename and tracks. A loaded catalogue is kept, so later loads
 * answer from it unless forceRefresh asks the server again.
 */
package com.xh.xzsq.network.rxhttp;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.network.bean.BgMusicItems;
import com.xh.xzsq.utils.GsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import callback.ApiCallback;

public class MusicLoader {

    public interface LoadCallback {
        void onLoadFailed();

        void onLoadSuccess(ArrayList<BgMusicItems> array);
    }

    private ArrayList<BgMusicItems> loaded;

    public void load(boolean forceRefresh, LoadCallback callback, Context context) {
        if (!forceRefresh && loaded != null) {
            callback.onLoadSuccess(loaded);
            return;
        }
        ApiRequest.requestJson(context, "1027", "", 0, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                ArrayList<BgMusicItems> list;
                try {
                    String data = new JSONObject(result).getString("data");
                    list = GsonUtils.buildGson().fromJson(data, new TypeToken<ArrayList<BgMusicItems>>() {
                    }.getType());
                } catch (Exception e) {
                    callback.onLoadFailed();
                    return;
                }
                if (list == null) {
                    callback.onLoadFailed();
                } else {
                    loaded = list;
                    callback.onLoadSuccess(list);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                callback.onLoadFailed();
            }
        });
    }
}
