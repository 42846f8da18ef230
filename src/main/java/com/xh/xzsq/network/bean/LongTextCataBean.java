/*
 * One chapter of a long-text catalogue, edited in place: its title and writing rule.
 */
package com.xh.xzsq.network.bean;

public class LongTextCataBean {
    public String title;
    public String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
