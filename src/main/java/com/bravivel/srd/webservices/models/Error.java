package com.bravivel.srd.webservices.models;

/**
 * A failed web-service call: its kind, and the Code / Name / Message the server reported, if any.
 */
public class Error extends BaseModel {
    private String code;
    private String name;
    private String message;
    private ErrorType errorType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
}
