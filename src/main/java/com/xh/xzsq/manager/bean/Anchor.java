/*
 * One dubbing voice (anchor) offered to the user: its details and whether it is selected in the
 * list. Two anchors are equal when their voice ids match, which is how a saved favourite or the
 * current voice is found again after a JSON round trip.
 */
package com.xh.xzsq.manager.bean;

import java.util.Objects;

public class Anchor {
    private AnchorDetail detail;
    private boolean selected;

    public Anchor(AnchorDetail detail) {
        this.detail = detail;
    }

    public AnchorDetail getDetail() {
        return detail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private String anchorId() {
        return detail == null || detail.getAnchor() == null ? null : detail.getAnchor().getId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Anchor)) {
            return false;
        }
        return Objects.equals(anchorId(), ((Anchor) o).anchorId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(anchorId());
    }
}
