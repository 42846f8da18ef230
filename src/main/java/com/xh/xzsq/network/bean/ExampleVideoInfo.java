/*
 * Reply of the example-video command: the categories with their example videos.
 */
package com.xh.xzsq.network.bean;

import java.util.ArrayList;

public class ExampleVideoInfo {
    private ArrayList<ExampleVideoCategory> data;

    public ArrayList<ExampleVideoCategory> getData() {
        return data;
    }
}
