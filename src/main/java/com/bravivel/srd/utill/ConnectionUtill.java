/*
 * Lazily created single instance that reads device facts through the application's system
 * services: the telephony device ID and whether a network is active.
 */
package com.bravivel.srd.utill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bravivel.srd.application.SRDApp;

public class ConnectionUtill {

    private static ConnectionUtill instance;

    public static ConnectionUtill getInstance() {
        if (instance == null) {
            instance = new ConnectionUtill();
        }

        return instance;
    }

    private ConnectionUtill() {
    }

    /**
     * The missing-permission lint warning is suppressed, so the phone-state permission must
     * already be granted when this runs.
     */
    @SuppressLint("MissingPermission")
    public String getIMEINumber() {

        TelephonyManager telephonyManager=(TelephonyManager) SRDApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

        return telephonyManager.getDeviceId();

    }

    /**
     * If the manager lookup fails, cm stays null, the next call throws and is caught, and the
     * result is false, as it is with no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) SRDApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkInfo netInfo = null;
        try {
            netInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
