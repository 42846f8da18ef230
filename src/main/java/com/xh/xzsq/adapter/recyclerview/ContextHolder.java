/*
 * Something that can hand out the Context it was built with, such as an adapter inflating rows.
 */
package com.xh.xzsq.adapter.recyclerview;

import android.content.Context;

public interface ContextHolder {
    Context getContext();
}
