package com.quaralia.formatter.core.service;

import java.nio.file.Path;

/**
 * Outcome of formatting a file.
 */
public class FormatOutcome {
    private final Path path;
    /**
     * Only changed files are rewritten, so this flag also tells whether the file on disk was
     * touched.
     */
    private final boolean changed;

    /**
     * Creates a format outcome.
     *
     * @param path formatted file path
     * @param changed whether the file content changed
     */
    public FormatOutcome(Path path, boolean changed) {
        this.path = path;
        this.changed = changed;
    }

    /**
     * Returns the formatted file path.
     *
     * @return file path
     */
    public Path getPath() {
        return path;
    }

    /**
     * Checks whether the file content changed.
     *
     * @return true when changed
     */
    public boolean isChanged() {
        return changed;
    }
}
