/*
 * One message of the AI chat: its role ("user", "assistant", or "load" for the waiting row), the
 * text, and whether it was refused as sensitive (then it is left out of the context sent back).
 */
package com.xh.xzsq.network.bean;

public class StreamInfo {
    private String role;
    private String content;
    private boolean sensitiveWords;

    public StreamInfo(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSensitiveWords() {
        return sensitiveWords;
    }

    public void setSensitiveWords(boolean sensitiveWords) {
        this.sensitiveWords = sensitiveWords;
    }
}
