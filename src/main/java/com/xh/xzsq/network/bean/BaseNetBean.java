/*
 * Generic reply of the backend: a status code (200 on success), a message and the payload in data,
 * whose type the caller fixes with a TypeToken.
 */
package com.xh.xzsq.network.bean;

public class BaseNetBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
