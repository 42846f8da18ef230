/*
 * One user review shown in the membership screen's banner: name, review text and avatar drawable.
 */
package com.xh.xzsq.network.bean;

public class CommentBean {
    public String name;
    public String comment;
    public int head;
}
