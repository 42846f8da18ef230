/*
 * Message object for events: a type string names the event, and optional payload fields carry data
 * for it. The constructor sets only the type, and a sender fills the payloads it needs through
 * setters. Every payload left unset stays null, and index stays 0, so a receiver should read only
 * the fields that the sender of that type fills.
 */
package com.xh.xzsq.rxbus;

import com.xh.xzsq.manager.bean.TTSData;
import com.xh.xzsq.network.bean.CouponInfos;
import com.xh.xzsq.network.bean.ListPptTemplateItemBean;
import com.xh.xzsq.network.bean.LongTextCataBean;
import com.xh.xzsq.network.bean.Mp3Info;

import java.util.List;

public class BusEvent {

    private CouponInfos coupon;
    private List<LongTextCataBean> cataList;
    private String outline;
    private String tradeNo;
    /**
     * Package-private rather than private, so classes in com.xh.xzsq.rxbus can read or write it
     * directly as well as through its accessors.
     */
    Mp3Info mp3Info;
    private TTSData ttsData;
    ListPptTemplateItemBean template;
    private String adId;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Public as well as reachable through getIndex and setIndex; when never set it reads 0, which
     * cannot be told apart from an explicit 0.
     */
    public int index;
    public String type;

    public BusEvent(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public CouponInfos getCoupon() {
        return coupon;
    }

    public String getOutline() {
        return outline;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Replaces the type given to the constructor, so a receiver sees whichever type is current at
     * the moment it reads it.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setMp3Info(Mp3Info mp3Info) {
        this.mp3Info = mp3Info;
    }

    public String getAdId() {
        return adId;
    }

    public Mp3Info getMp3Info() {
        return mp3Info;
    }

    public TTSData getTtsData() {
        return ttsData;
    }

    public void setCataList(List<LongTextCataBean> cataList) {
        this.cataList = cataList;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ListPptTemplateItemBean getTemplate() {
        return template;
    }

    public void setTemplate(ListPptTemplateItemBean template) {
        this.template = template;
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    public void setTtsData(TTSData ttsData) {
        this.ttsData = ttsData;
    }

    public List<LongTextCataBean> getCataList() {
        return cataList;
    }
}
