/*
 * Reply of the AI drawing command: code, message and a data block whose results holds the address
 * of the drawn picture.
 */
package com.xh.xzsq.network.bean;

public class AIDrawBean {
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
     * Result block of the drawing reply.
     */
    public static class DataBean {
        private String results;

        public String getResults() {
            return results;
        }
    }
}
