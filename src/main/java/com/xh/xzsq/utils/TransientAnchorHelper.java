/*
 * Holds the voice anchor that is selected for the moment: the one AnchorManager last resolved as
 * current, or the one tapped in the dubbing list before the sound dialog confirms it. The sound
 * dialog makes it AnchorManager's current anchor on confirm. One instance per process; the anchor
 * is null until one is set.
 */
package com.xh.xzsq.utils;

import com.xh.xzsq.manager.bean.Anchor;

public class TransientAnchorHelper {
    private static volatile TransientAnchorHelper instance;

    private Anchor transientAnchor;

    private TransientAnchorHelper() {
    }

    public static TransientAnchorHelper getInstance() {
        if (instance == null) {
            synchronized (TransientAnchorHelper.class) {
                if (instance == null) {
                    instance = new TransientAnchorHelper();
                }
            }
        }
        return instance;
    }

    public Anchor getTransientAnchor() {
        return transientAnchor;
    }

    public void setTransientAnchor(Anchor anchor) {
        this.transientAnchor = anchor;
    }
}
