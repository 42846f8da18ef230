/*
 * The text samples: each item belongs to the sample type named in its type field.
 */
package com.xh.xzsq.manager.bean;

import java.util.List;

public class TextSamples {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One text sample.
     */
    public static class ItemsBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
