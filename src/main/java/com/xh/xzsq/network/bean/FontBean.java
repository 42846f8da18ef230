/*
 * One subtitle font from the font list: code (the local file name), display name, name used to load
 * it, and the font and preview links relative to the list's prefixUrl.
 */
package com.xh.xzsq.network.bean;

public class FontBean {
    private String code;
    private String name;
    private String fontName;
    private String fontUrl;
    private String previewUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
