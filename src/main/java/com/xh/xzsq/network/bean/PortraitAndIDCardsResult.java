/*
 * One portrait or ID-card photo template from the backend, looked up by its name.
 */
package com.xh.xzsq.network.bean;

public class PortraitAndIDCardsResult {
    private String name;

    public String getName() {
        return name;
    }
}
