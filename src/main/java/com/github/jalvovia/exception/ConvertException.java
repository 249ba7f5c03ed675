package com.github.jalvovia.exception;

import java.io.IOException;

/**
 * A response body that could not be read or converted.
 */
public class ConvertException extends IOException {
    public ConvertException(String message) {
        super(message);
    }

    public ConvertException(String message, Throwable cause) {
        super(message, cause);
    }
}
