/*
 * One audio or video work to export: its title, text and share description, the source file
 * (rawPcmFileName; "格式转化" marks a format conversion), the mixed file, the works file name and its
 * extension (lrcFileName), the work type, whether the user is VIP or has bought the export, and the
 * uploaded address used for sharing. Serializable, so it can travel as an Intent extra.
 */
package com.xh.xzsq.manager.bean;

import com.xh.xzsq.utils.CommonConfig;
import java.io.Serializable;

public class TTSData implements Serializable {
    public String title;
    public String text;
    public String desc;
    public int type;
    public String rawPcmFileName;
    public String mixPcmFileName;
    public String mp3worksName;
    public String lrcFileName;
    public boolean isVip;
    public boolean mp3Purchased;
    public String ossMp3Url;
    public String shareUrl;

    /**
     * The work's file in the works folder.
     */
    public String getMp3worksPath() {
        return CommonConfig.getWorksPath() + mp3worksName;
    }

    /**
     * The exported copy of the work in the tools export folder.
     */
    public String getExportWorksPath() {
        return CommonConfig.getExportToolsPath() + mp3worksName;
    }
}
