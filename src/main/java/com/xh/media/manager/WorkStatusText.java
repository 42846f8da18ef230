/*
 * Label for a work task whose status is none of the known ones (failed, finished, processing,
 * queued).
 */
package com.xh.media.manager;

public final class WorkStatusText {
    public static final String OTHER_STATUS_TEXT = "未知状态";

    private WorkStatusText() {
    }
}
