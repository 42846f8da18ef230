/*
 * One tab of example videos: its name and videos.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class ExampleVideoCategory {
    private String categoryName;
    private List<ExampleVideo> list;

    public String getCategoryName() {
        return categoryName;
    }

    public List<ExampleVideo> getList() {
        return list;
    }
}
