/*
 * The text-sample types file: the type names the samples are grouped by.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class TextSamplesType {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
