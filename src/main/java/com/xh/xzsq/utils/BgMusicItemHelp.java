/*
 * Holds the background music the user last tapped in the music list, until the music dialog's
 * confirm button stores it in the settings. Kept in memory for the life of the process; null until
 * a track is picked.
 */
package com.xh.xzsq.utils;

import com.xh.xzsq.network.bean.BgMusicItem;

public class BgMusicItemHelp {
    private static BgMusicItem bgMusicItem;

    private BgMusicItemHelp() {
    }

    public static BgMusicItem getBgMusicItem() {
        return bgMusicItem;
    }

    public static void setBgMusicItem(BgMusicItem item) {
        bgMusicItem = item;
    }
}
