/*
 * Holds string constants naming the music, record and refresh tabs.
 */
package com.xh.xzsq.rxbus;

public class TabTypes {

    public static final String MUSIC_TAB = "music";
    public static final String RECORD_TAB = "record";
    public static final String REFRESH_TAB = "refresh";
}
