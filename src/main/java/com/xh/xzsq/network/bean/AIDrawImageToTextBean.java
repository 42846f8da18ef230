/*
 * Reply of the picture-to-text command: code, message and a data block whose results list holds the
 * describing texts, the first one being shown.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class AIDrawImageToTextBean {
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
     * Result block of the picture-to-text reply.
     */
    public static class DataBean {
        private List<String> results;

        public List<String> getResults() {
            return results;
        }
    }
}
