/*
 * Two constants that separate REST API errors from network errors.
 */
package com.bravivel.srd.webservices.models;

public enum ErrorType {
    REST_API_ERROR, NETWORK_ERROR
}
