/*
 * One AI video task in "my works": id, name, status (1 done, 2 processing, 0 failed, 3 queued),
 * cover and video addresses, creation time, the failure message, the video size and whether it can
 * still be edited. Serializable, so it can travel as an Intent extra.
 */
package com.xh.xzsq.network.bean;

import java.io.Serializable;

public class WorkTaskBean implements Serializable {
    private String id;
    private String taskName;
    private int status;
    private String coverUrl;
    private String result;
    private String createTime;
    private String message;
    private int videoWidth;
    private int videoHeight;
    private boolean canEdit;

    public String getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getStatus() {
        return status;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getResult() {
        return result;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMessage() {
        return message;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    /**
     * True while the video is not finished (failed, processing or queued), i.e. not downloadable.
     */
    public boolean isNotGenerating() {
        return status != 1;
    }

    public boolean isError() {
        return status == 0;
    }
}
