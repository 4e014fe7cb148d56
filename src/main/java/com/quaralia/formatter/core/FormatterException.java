package com.quaralia.formatter.core;

/**
 * Signals that a source could not be formatted or an import order could not be resolved.
 */
public class FormatterException extends Exception {
    /**
     * Exceptions are Serializable; a fixed id keeps the serialized form stable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a formatter exception.
     *
     * @param message failure description
     */
    public FormatterException(String message) {
        super(message);
    }

    /**
     * Creates a formatter exception with its cause.
     *
     * @param message failure description
     * @param cause underlying failure
     */
    public FormatterException(String message, Throwable cause) {
        // Keeps the underlying failure, so its stack trace is reported with this one.
        super(message, cause);
    }
}
