/*
 * Reply whose data field is handed on as text, as ApiRequest does for the "1018" and "1185"
 * commands.
 */
package com.xh.xzsq.network.bean;

public class NetBean {
    private String data;

    public String getData() {
        return data;
    }
}
