/*
 * One node of a PPT outline: its title, the streamed line text, its level (1 the topic, 2 chapter,
 * 3 section, 4 point), the creation time of a node the user added, and its children.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class PptOutlineItemBean {
    private String title;
    private String text;
    private int level;
    private String time;
    private List<PptOutlineItemBean> children;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<PptOutlineItemBean> getChildren() {
        return children;
    }

    public void setChildren(List<PptOutlineItemBean> children) {
        this.children = children;
    }
}
