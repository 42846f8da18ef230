/*
 * Reply of the share-link parser: the data block gives the media type (2 for a picture set) and the
 * address of the watermark-free video.
 */
package com.xh.xzsq.network.bean;

public class VideoParseInfo2 {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Parsed media of one share link.
     */
    public static class DataBean {
        private int type;
        private String playAddr;

        public int getType() {
            return type;
        }

        public String getPlayAddr() {
            return playAddr;
        }
    }
}
