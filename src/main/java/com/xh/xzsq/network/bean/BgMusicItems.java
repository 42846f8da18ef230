/*
 * One category of background music: its id, name and tracks.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class BgMusicItems {
    public String typeid;
    public String typename;
    public List<BgMusicItem> item;
}
