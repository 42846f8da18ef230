/*
 * A membership coupon as the coupon command returns it, with the coupon list in coupo: its price
 * reduction, description, validity as epoch seconds (start_time, end_time; end_time is computed by
 * the app when empty) and the server's closing date text (endtime, "yyyy-MM-dd HH:mm:ss").
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class CouponInfos {
    public List<CouponInfos> coupo;
    public String price;
    public String desc;
    public String start_time;
    public String end_time;
    public String endtime;
}
