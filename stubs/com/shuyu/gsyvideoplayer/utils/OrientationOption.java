/*
 * Stand-in for GSYVideoPlayer's utils.OrientationOption: tuning of OrientationUtils' rotation
 * handling; the stand-in rotates without sensors, so it has no settings.
 */
package com.shuyu.gsyvideoplayer.utils;

public class OrientationOption {
}
