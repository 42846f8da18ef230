/*
 * Immutable pair of a caller tag and a result string, set once in the constructor and only read
 * afterwards.
 */
package com.xh.xzsq.rxbus;

public class PermissionCallback {

    private String callerType;//标识调用方
    private String resultData;//回传的数据

    /**
     * The data argument comes first and the type second, so two swapped String arguments at a call
     * site compile without error.
     */
    public PermissionCallback(String data, String type) {
        this.resultData = data;
        this.callerType = type;
    }

    public String getResultData() {
        return resultData;
    }

    public String getCallerType() {
        return callerType;
    }
}
