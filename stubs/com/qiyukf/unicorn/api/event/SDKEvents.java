/*
 * Stand-in for the Qiyu customer-service SDK's SDKEvents: the app's event handler factory.
 */
package com.qiyukf.unicorn.api.event;

public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}
