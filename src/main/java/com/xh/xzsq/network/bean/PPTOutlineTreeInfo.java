/*
 * Payload of the outline-tree reply: the whole outline as JSON text, which the PPT screen parses
 * into PptOutlineItemBean.
 */
package com.xh.xzsq.network.bean;

public class PPTOutlineTreeInfo {
    public String outLineTree;
}
