package com.quaralia.formatter.core.util;

/**
 * Line separator helpers.
 */
public final class LineSeparatorUtils {
    private LineSeparatorUtils() {
    }

    /**
     * Detects the line separator of a source.
     *
     * @param source source text
     * @return the first of "\r\n", "\r" or "\n" found in the source, or "\n" when it has no line break
     */
    public static String detect(String source) {
        // Only the first line break decides; later breaks of another kind are ignored.
        for (int index = 0; index < source.length(); index++) {
            char value = source.charAt(index);
            if (value == '\r') {
                // The bounds check covers a "\r" as the last character, which counts as a lone
                // "\r".
                return index + 1 < source.length() && source.charAt(index + 1) == '\n' ? "\r\n" : "\r";
            }
            if (value == '\n') {
                return "\n";
            }
        }
        // Also the result for an empty source.
        return "\n";
    }
}
