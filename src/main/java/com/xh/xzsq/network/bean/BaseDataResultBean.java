/*
 * Data block of a paged list reply: the records and the address prefix that their relative links
 * (fonts, previews, PPT files) are joined to.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class BaseDataResultBean<T> {
    private List<T> record;
    private String prefixUrl;

    public List<T> getRecord() {
        return record;
    }

    public String getPrefixUrl() {
        return prefixUrl;
    }
}
