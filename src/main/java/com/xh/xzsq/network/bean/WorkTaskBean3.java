/*
 * Data of the video-background upload reply: the server-side path of the stored file.
 */
package com.xh.xzsq.network.bean;

public class WorkTaskBean3 {
    private String serverPath;

    public String getServerPath() {
        return serverPath;
    }
}
