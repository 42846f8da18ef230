/*
 * Reply of the backend's paged list commands: a status code and a data block holding the records
 * together with the address prefix their relative links are resolved against.
 */
package com.xh.xzsq.network.bean;

public class BaseNetListBean<T> {
    private int code;
    private BaseDataResultBean<T> data;

    public int getCode() {
        return code;
    }

    public BaseDataResultBean<T> getData() {
        return data;
    }
}
