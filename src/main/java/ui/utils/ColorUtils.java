/*
 * Blends two packed 32-bit ARGB colours channel by channel, according to a fraction.
 */
package ui.utils;

public class ColorUtils {

    public static int interpolateColor(float fraction, int startColor, int endColor) {
        final int startA = (startColor >> 24) & 0xff;
        final int startR = (startColor >> 16) & 0xff;
        final int startG = (startColor >> 8) & 0xff;
        final int startB = startColor & 0xff;

        final int endA = (endColor >> 24) & 0xff;
        final int endR = (endColor >> 16) & 0xff;
        final int endG = (endColor >> 8) & 0xff;
        final int endB = endColor & 0xff;

        // Each channel moves linearly and the cast truncates toward zero: fraction 0.5 from 0x00
        // to 0xFF gives 0 + (int) 127.5 = 127. Fractions outside 0 to 1 are not clamped.
        return (startA + (int) (fraction * (endA - startA))) << 24
                | (startR + (int) (fraction * (endR - startR))) << 16
                | (startG + (int) (fraction * (endG - startG))) << 8
                | (startB + (int) (fraction * (endB - startB)));
    }

}
