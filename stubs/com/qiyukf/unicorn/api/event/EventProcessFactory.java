/*
 * Stand-in for the Qiyu customer-service SDK's EventProcessFactory: gives the handler for an SDK
 * event type, or null for none.
 */
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {
    UnicornEventBase eventOf(int eventType);
}
