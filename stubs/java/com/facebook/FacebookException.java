package com.facebook;

/** Stand-in for the Facebook SDK 3 FacebookException (unchecked). */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
