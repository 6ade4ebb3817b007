package com.dropbox.client2.exception;

/** Stand-in for the Dropbox SDK 1.x DropboxException. */
public class DropboxException extends Exception {
    public DropboxException(String message) {
        super(message);
    }
}
