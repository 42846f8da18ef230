/*
 * Mutable share details: the constructor sets only type, and the other public fields stay null or
 * 0 until assigned directly.
 */
package com.xh.xzsq.rxbus;

public class ShareInfo {

    public String type;
    public int count;
    public String title;
    public String url;
    public String description;
    public int position;
    public int flag;
    public String name;
    public String tradeNo;

    public ShareInfo(String type) {
        this.type = type;
    }
}
