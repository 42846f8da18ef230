/*
 * One video background: its unique number, file name and image address.
 */
package com.xh.xzsq.network.bean;

public class VideoBackdropBean {
    private String uniqueNo;
    private String name;
    private String url;

    public String getUniqueNo() {
        return uniqueNo;
    }

    public void setUniqueNo(String uniqueNo) {
        this.uniqueNo = uniqueNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The file name without its extension, e.g. "sea.jpg" gives "sea".
     */
    public String getNameNoExtension() {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
