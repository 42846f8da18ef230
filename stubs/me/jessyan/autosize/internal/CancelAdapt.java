/*
 * Stand-in for AndroidAutoSize's internal.CancelAdapt: an activity that implements it keeps the
 * system density when AutoSize adapts activities as they are created.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
