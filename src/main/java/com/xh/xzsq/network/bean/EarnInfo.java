/*
 * One line of the earnings marquee: avatar drawable, name, notice text and time.
 */
package com.xh.xzsq.network.bean;

public class EarnInfo {
    public int head;
    public String name;
    public String notice;
    public String time;
}
