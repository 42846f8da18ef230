/*
 * Stand-in for Snowplow's Snowplow (analytics): no tracker exists here, so getTracker answers null
 * for every name and no event is ever sent.
 */
package com.snowplowanalytics.snowplow;

import com.snowplowanalytics.snowplow.controller.TrackerController;

public final class Snowplow {
    private Snowplow() {
    }

    public static TrackerController getTracker(String namespace) {
        return null;
    }
}
