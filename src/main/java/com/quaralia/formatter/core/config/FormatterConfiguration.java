package com.quaralia.formatter.core.config;

import java.util.Map;

/**
 * Eclipse JDT formatter options.
 */
public class FormatterConfiguration {
    private final Map<String, String> options;

    /**
     * Creates a formatter configuration.
     *
     * @param options Eclipse formatter options
     */
    public FormatterConfiguration(Map<String, String> options) {
        // The map is stored as given, not copied, so later changes by the caller show through
        // getOptions.
        this.options = options;
    }

    /**
     * Returns the Eclipse formatter options.
     *
     * @return formatter options
     */
    public Map<String, String> getOptions() {
        return options;
    }
}
