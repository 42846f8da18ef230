/*
 * One PPT template: id, cover path, full cover address and file name. Serializable, so it can
 * travel as an Intent extra.
 */
package com.xh.xzsq.network.bean;

import java.io.Serializable;

public class ListPptTemplateItemBean implements Serializable {
    private String id;
    private String cover;
    private String coverLinkAll;
    private String fileName;

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverLinkAll() {
        return coverLinkAll;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The file name without its extension, e.g. "商务蓝.pptx" gives "商务蓝".
     */
    public String getFileNameNotExt() {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
