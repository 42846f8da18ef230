/*
 * One entry of the collected-personal-information record (device model, clipboard, OAID...): when
 * it was read as display text, the value, and the epoch milliseconds as text.
 */
package com.xh.xzsq.network.bean;

public class PersonalInfo {
    public String time;
    public String content;
    public String timestamp;
}
