/*
 * Stand-in for Umeng share's bean.SHARE_MEDIA: the platforms the app shares to or signs in with.
 * getName gives the platform's short name (WeChat's contains "wx").
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("wxsession"), QQ("qq");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
