/*
 * Data block of the video-work list reply, holding the records of one page.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class BaseDataResultBean2<T> {
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
