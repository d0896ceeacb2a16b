/*
 * Callback contract with a single method, onRetryClicked, for a retry action.
 */
package com.garlevia.uicomponents.models;

public interface RetryDialogListener {
    public void onRetryClicked();
}
