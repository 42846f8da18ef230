/*
 * One audio or document file offered for picking: name, path or address, size text, artist,
 * creation time text, duration in milliseconds, and whether it is selected.
 */
package com.xh.xzsq.network.bean;

public class Mp3Info {
    private String fileName;
    private String url;
    private String fileSize;
    private String artist;
    private String createTime;
    private long duration;
    private boolean selected;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getArtist() {
        return artist;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
