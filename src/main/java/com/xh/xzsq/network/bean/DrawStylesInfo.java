/*
 * Reply of the drawing-style query; its entries are DataInfo.
 */
package com.xh.xzsq.network.bean;

public class DrawStylesInfo {

    /**
     * One drawing style, held by the AI video screen.
     */
    public static class DataInfo {
    }
}
