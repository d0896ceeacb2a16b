package com.bravivel.srd.fragments;

/**
 * Base of the screens' presenters; each presenter keeps its own view.
 */
public abstract class BasePresenter {
}
