/*
 * One entry of the video example list: its cover address and resource name.
 */
package com.xh.xzsq.network.bean;

public class VideoExampleBean {
    private String cover_url;
    private String resource_name;

    public String getCover_url() {
        return cover_url;
    }

    public String getResource_name() {
        return resource_name;
    }
}
