/*
 * Stand-in for Snowplow's controller.TrackerController: a named analytics tracker. The stand-in
 * Snowplow creates none and sends nothing.
 */
package com.snowplowanalytics.snowplow.controller;

public interface TrackerController {
    void setAppId(String appId);
}
