/*
 * The photo template the user picked, kept by DataManager between setPortraitBean and
 * getPortraitBean.
 */
package com.xh.xzsq.network.bean;

public class PortraitAndIDCardsBean {
}
