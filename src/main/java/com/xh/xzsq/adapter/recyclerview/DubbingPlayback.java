/*
 * Callbacks of the dubbing-anchor list: a row's play button asks for its sample to be played or
 * stopped, and choosing an anchor reports its position.
 */
package com.xh.xzsq.adapter.recyclerview;

public final class DubbingPlayback {

    public interface PlayListener {
        void onAnchorSelected(int position);

        void onPlayClicked(String url, boolean play);
    }

    private DubbingPlayback() {
    }
}
