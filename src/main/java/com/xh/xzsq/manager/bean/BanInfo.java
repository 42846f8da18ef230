/*
 * Ban status AccountManager keeps for a user: state "1" means banned.
 */
package com.xh.xzsq.manager.bean;

public class BanInfo {
    public String state;
}
