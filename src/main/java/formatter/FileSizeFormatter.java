/*
 * Formats a byte count for display: B, KB, MB or GB with up to one decimal place, e.g. 1536 gives
 * "1.5KB".
 */
package formatter;

import java.text.DecimalFormat;

public final class FileSizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private FileSizeFormatter() {
    }

    public static String format(long bytes) {
        if (bytes <= 0) {
            return "0B";
        }
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("#.#").format(size) + UNITS[unit];
    }
}
