/*
 * A stream event whose data is a result block instead of text; the first entry of results is the
 * text to show, the message the fallback.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class StreamChatErrInfo {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The result block of a stream error event.
     */
    public static class DataBean {
        private List<String> results;

        public List<String> getResults() {
            return results;
        }
    }
}
