/*
 * Turns a byte count into short text: below 1024 as whole bytes, otherwise in steps of 1024 up to
 * GB with one decimal in the default locale.
 */
package app.util;

import java.util.Locale;

/** File sizes as text: B, KB, MB, GB. */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // The loop stops at GB, so 1536 gives 1.5KB while 2048 GB stays 2048.0GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f%s", size, units[unit]);
    }
}
