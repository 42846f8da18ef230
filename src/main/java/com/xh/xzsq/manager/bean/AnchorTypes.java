/*
 * The voice categories: each has a name shown as a tab and the category id (type) the voices list
 * in their type field ("-1" means all).
 */
package com.xh.xzsq.manager.bean;

import java.util.List;

public class AnchorTypes {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One voice category.
     */
    public static class ItemsBean {
        private String name;
        private String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
