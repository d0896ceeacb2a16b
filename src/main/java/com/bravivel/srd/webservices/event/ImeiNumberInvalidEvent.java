/*
 * Mutable holder for a validity outcome, carrying two booleans and a message.
 */
package com.bravivel.srd.webservices.event;

public class ImeiNumberInvalidEvent {
    /**
     * Both flags default to false and the message to null, so an event used without any setter
     * calls reads as invalid with no text.
     */
    private boolean isNotRestError = false;
    private boolean isValid = false;
    private String message;

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public boolean isNotRestError() {
        return isNotRestError;
    }

    public void setNotRestError(boolean notRestError) {
        isNotRestError = notRestError;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
