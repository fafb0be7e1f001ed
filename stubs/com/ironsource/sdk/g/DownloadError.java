package com.ironsource.sdk.g;

/**
 * Small replacement for ironSource's download error, which is not served here: it holds the
 * message.
 */
public class DownloadError {
    public final String message;

    public DownloadError(String message) {
        this.message = message;
    }
}
