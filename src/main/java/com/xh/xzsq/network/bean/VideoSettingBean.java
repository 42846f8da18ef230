/*
 * One row of the AI video settings list: icon, label and the current value.
 */
package com.xh.xzsq.network.bean;

public class VideoSettingBean {
    private int resourceId;
    private String key;
    private String value;

    public VideoSettingBean(int resourceId, String key, String value) {
        this.resourceId = resourceId;
        this.key = key;
        this.value = value;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
