/*
 * Reply whose data is a plain list, such as the storyboard shots the video command returns.
 */
package com.xh.xzsq.network.bean;

import java.util.ArrayList;

public class BaseNetListBean2<T> {
    private ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }
}
