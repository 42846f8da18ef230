/*
 * Stand-in for the Qiyu customer-service SDK's UnicornEventBase: an app handler for one kind of
 * SDK event (EventProcessFactory hands it out). The stand-in service raises no events.
 */
package com.qiyukf.unicorn.api.event;

public interface UnicornEventBase {
}
