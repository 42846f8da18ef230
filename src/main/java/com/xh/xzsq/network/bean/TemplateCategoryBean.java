/*
 * Reply of the PPT template-category command: the categories, each shown as a tab whose name is its
 * title and whose code selects the templates.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class TemplateCategoryBean {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Data block holding the categories.
     */
    public static class Data {
        private List<Record> record;

        public List<Record> getRecord() {
            return record;
        }

        /**
         * One template category.
         */
        public static class Record {
            private String name;
            private int code;

            public String getName() {
                return name;
            }

            public int getCode() {
                return code;
            }
        }
    }
}
