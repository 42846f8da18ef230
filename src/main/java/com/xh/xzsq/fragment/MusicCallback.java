/*
 * Adapts MusicLoader's callbacks to OnlineMusicFragment by storing the loaded list on the fragment
 * and posting message 0 on success or 1 on failure to its uiHandler, sending nothing once that
 * handler is null.
 */
package com.xh.xzsq.fragment;

import com.xh.xzsq.network.bean.BgMusicItems;
import com.xh.xzsq.network.rxhttp.MusicLoader;

import java.util.ArrayList;

class MusicCallback implements MusicLoader.LoadCallback {
    final OnlineMusicFragment outer;

    MusicCallback(final OnlineMusicFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onLoadFailed() {
        if (outer.uiHandler != null) {
            outer.uiHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onLoadSuccess(ArrayList<BgMusicItems> array) {
        // The list is stored before the message is sent, so the handler always reads the new list.
        outer.musicItems = array;

        if (outer.uiHandler != null) {
            outer.uiHandler.sendEmptyMessage(0);
        }
    }
}
