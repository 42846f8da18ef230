/*
 * One event of the chat stream: a status code, a message (an error text, or JSON with a result for
 * 400) and the reply text chunk in data.
 */
package com.xh.xzsq.network.bean;

public class StreamChatInfo {
    public int code;
    public String message;
    private String data;

    /**
     * The reply text carried by this chunk.
     */
    public String getChatInfo() {
        return data;
    }
}
