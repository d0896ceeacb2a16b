/*
 * Declares a single callback for a back-press event, which implementers handle.
 */
package com.garlevia.uicomponents.fragments;

public interface IBackPressSupport {
    void onBackPressed();
}
