/*
 * One keyword found by the keyword-extraction command.
 */
package com.xh.xzsq.network.bean;

public class CompareInfos {
    public String word;
}
