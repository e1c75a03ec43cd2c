package com.cyvaren.kmc.kut.utilities.error;

/**
 * Thrown when a required argument, named by the message, is missing.
 */
public class IllegalArgumentException extends java.lang.IllegalArgumentException {
    public IllegalArgumentException(String argumentName) {
        super(argumentName);
    }
}
