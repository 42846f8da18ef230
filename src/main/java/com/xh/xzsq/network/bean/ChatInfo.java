/*
 * Reply of the AI writing commands and each event of their streams: code, message and a data block
 * of the same shape holding the generated results, the refused passages (illegalTexts) and, for a
 * refusal, the text already produced (outputContent).
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class ChatInfo {
    public int code;
    public String message;
    public ChatInfo data;
    public List<String> results;
    private List<String> illegalTexts;
    public String outputContent;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }
}
