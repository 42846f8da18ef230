/*
 * One subtitle colour style: text colour, stroke colour (both "#RRGGBB"), stroke width scale and
 * the preview icon.
 */
package com.xh.xzsq.network.bean;

public class TextColorStyle {
    public String textColor;
    public String strokeColor;
    public float strokeWidth;
    public int iconRes;

    public TextColorStyle(String textColor, String strokeColor, float strokeWidth, int iconRes) {
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.iconRes = iconRes;
    }
}
