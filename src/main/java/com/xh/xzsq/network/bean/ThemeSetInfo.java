/*
 * One option of the PPT setup dialog: the label shown (text) and the value sent (key), which for a
 * custom entry is the typed text. The page count, language, audience and scene options all send
 * their key.
 */
package com.xh.xzsq.network.bean;

public class ThemeSetInfo {
    private String text;
    private String key;
    private boolean select;

    public ThemeSetInfo(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public ThemeSetInfo(String text, String key, boolean select) {
        this(text, key);
        this.select = select;
    }

    public String getText() {
        return text;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSheet() {
        return key;
    }

    public String getLanguage() {
        return key;
    }

    public String getAudience() {
        return key;
    }

    public String getScene() {
        return key;
    }
}
