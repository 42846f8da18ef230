/*
 * Stand-in for MarqueeView's resource class: the library's two scroll animations, which live in the
 * app's res/anim (anim_bottom_in: in from below, anim_top_out: out at the top), as a merged build
 * would give them.
 */
package com.sunfusheng.marqueeview;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int anim_bottom_in = com.xh.xzsq.R.anim.anim_bottom_in;
        public static final int anim_top_out = com.xh.xzsq.R.anim.anim_top_out;

        private anim() {
        }
    }
}
