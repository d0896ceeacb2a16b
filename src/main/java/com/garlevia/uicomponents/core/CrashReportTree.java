/*
 * A Timber logging tree whose log method accepts each call and discards it.
 */
package com.garlevia.uicomponents.core;

import timber.log.Timber;

public class CrashReportTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
    }
}
