/*
 * One event of the PPT outline stream: a status code and the payload, either one outline item or,
 * at the end, the outline tree.
 */
package com.xh.xzsq.network.bean;

public class StreamPPTOutlineInfo<T> {
    public int code;
    public T data;
}
