/*
 * One PPT work in "my works": record id, PPT name, outline, task and trace ids, the stage reached
 * (remarkStage "0" outline, "1" generating, "2" done, "3" failed), the outline status (0, 1, 2),
 * the source ("1" for an uploaded file), the file address and a failure reason.
 */
package com.xh.xzsq.network.bean;

public class WorkItemBean {
    private String id;
    private String pptName;
    private String outlineId;
    private String taskId;
    private String traceId;
    private String remarkStage;
    private int status;
    private String pptSrc;
    private String fileUrl;
    private String reason;

    public String getId() {
        return id;
    }

    public String getPptName() {
        return pptName;
    }

    public void setPptName(String pptName) {
        this.pptName = pptName;
    }

    public String getOutlineId() {
        return outlineId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getRemarkStage() {
        return remarkStage;
    }

    public int getStatus() {
        return status;
    }

    public String getPptSrc() {
        return pptSrc;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getReason() {
        return reason;
    }
}
