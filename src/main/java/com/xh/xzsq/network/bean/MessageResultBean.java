/*
 * JSON carried inside a stream error message; result is the text to show instead.
 */
package com.xh.xzsq.network.bean;

public class MessageResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}
