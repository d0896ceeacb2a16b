package com.garlevia.uicomponents.exceptions;

/**
 * Encapsulates Exceptions from various Web Services.
 */
public class HttpException extends Exception {

    /**
     * Instantiates a new Http exception.
     */
    public HttpException() {
        // Every instance carries this same fixed message; callers cannot supply their own.
        super("WebService Failed");
    }
}
