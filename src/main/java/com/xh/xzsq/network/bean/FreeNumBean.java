/*
 * Reply of the free-use count query; results in the data block is the remaining count as text.
 */
package com.xh.xzsq.network.bean;

public class FreeNumBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Result block of the free-count reply.
     */
    public static class DataBean {
        private String results;

        public String getResults() {
            return results;
        }
    }
}
