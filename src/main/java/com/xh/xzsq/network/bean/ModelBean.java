/*
 * Reply of the model-plate query; data lists the plates.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class ModelBean {
    private List<ModelBean> data;

    public List<ModelBean> getData() {
        return data;
    }
}
