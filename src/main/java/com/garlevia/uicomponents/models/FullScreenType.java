/*
 * Lists four full-screen presentation modes, from transparent to a material bottom sheet.
 */
package com.garlevia.uicomponents.models;

public enum FullScreenType {
    TRANSPARENT,
    TRANSPARENT_WITH_STATUS_BAR,
    WITHOUT_TITLE,
    MATERIAL_BOTTOM_SHEET
}
