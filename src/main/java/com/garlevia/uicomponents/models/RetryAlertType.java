/*
 * Kinds of failure that ContentLoadErrorView.showError turns into a message and an icon.
 */
package com.garlevia.uicomponents.models;

public enum RetryAlertType {
	INTERNET_NOT_AVAILABLE,
	HTTP_ERROR,
	MAINTENANCE
}
