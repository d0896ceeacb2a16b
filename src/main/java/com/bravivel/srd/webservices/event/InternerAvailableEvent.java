/*
 * Carries a single connectivity flag, which stays false until setInternetAvailable is called with
 * true.
 */
package com.bravivel.srd.webservices.event;

public class InternerAvailableEvent {
    private boolean isInternetAvailable = false;

    public boolean isInternetAvailable() {
        return isInternetAvailable;
    }

    public void setInternetAvailable(boolean internetAvailable) {
        isInternetAvailable = internetAvailable;
    }
}
