/*
 * Contract for a screen to build its UI, attach event listeners and configure a toolbar.
 */
package com.garlevia.uicomponents.models;

public interface IUIContainer {
    public void setUpUI();
    public void attachEventListeners();
    public void setupToolbar();
}
