/*
 * Captures the generic type StreamPPTOutlineInfo<PptOutlineItemBean> as a TypeToken so Gson keeps
 * the item type when parsing stream events.
 */
package com.xh.xzsq.ppt;

import com.google.gson.reflect.TypeToken;
import com.xh.xzsq.network.bean.PptOutlineItemBean;
import com.xh.xzsq.network.bean.StreamPPTOutlineInfo;

class OutlineInfoTypeToken extends TypeToken<StreamPPTOutlineInfo<PptOutlineItemBean>> {

    final OutlineStreamCallback callback;

    OutlineInfoTypeToken(final OutlineStreamCallback callback) {
        this.callback = callback;
    }
}
