package com.bravivel.srd.activity;

import android.util.Log;

/**
 * Small helpers shared by the app's screens.
 */
public class AppUtils {

    private static final String TAG = "SRD";

    /**
     * Logs the message at error level under the app's tag.
     */
    public static void printLogE(String message) {
        Log.e(TAG, message);
    }
}
