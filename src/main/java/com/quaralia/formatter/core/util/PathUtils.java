package com.quaralia.formatter.core.util;

import java.nio.file.Path;

/**
 * Path helpers.
 */
public final class PathUtils {
    /**
     * Static helpers only; no instances.
     */
    private PathUtils() {
    }

    /**
     * Resolves a file reference against the repository root.
     *
     * @param repoRoot repository root
     * @param reference relative or absolute file reference
     * @return the reference under the repository root, or the reference itself when absolute
     */
    public static Path resolveAgainstRepo(Path repoRoot, String reference) {
        // Path.resolve returns an absolute reference as it is.
        return repoRoot.resolve(reference);
    }
}
