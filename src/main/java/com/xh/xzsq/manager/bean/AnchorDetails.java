/*
 * Reply of the voice-list command ("1196"): the voices, each of the same shape as one AnchorDetail
 * line.
 */
package com.xh.xzsq.manager.bean;

import java.util.List;

public class AnchorDetails {
    private List<AnchorsBean> anchors;

    public List<AnchorsBean> getAnchors() {
        return anchors;
    }

    /**
     * One voice of the reply, re-read as an AnchorDetail.
     */
    public static class AnchorsBean {
        private AnchorDetail.AnchorBean anchor;
    }
}
