/*
 * Declares methods to register Rx subscriptions and to cancel registered calls.
 */
package com.garlevia.uicomponents.fragments;

import rx.Subscription;

public interface IRxComponent {

    void addRxCall(Subscription rxCall);

    void cancelRxCalls();

}
