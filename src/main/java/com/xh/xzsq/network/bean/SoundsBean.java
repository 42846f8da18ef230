/*
 * One line of the bundled anchors.data asset as AnchorManager.loadSoundsFromAssets reads it; no
 * caller reads its content.
 */
package com.xh.xzsq.network.bean;

public class SoundsBean {
}
