/*
 * Wraps one private SharedPreferences file, opened through the SRDApp context. Static key-value
 * helpers write synchronously with commit, and their getters fall back to false or null. Instance
 * methods build on those helpers to store coordinates and per-IMEI flags, and getLocation combines
 * the two stored coordinates into a Location. The instance is created lazily by getInstance.
 */
package com.bravivel.srd.webservices.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.bravivel.srd.application.SRDApp;

public class SharePrefUtills {
    private static final String MY_PREFS_NAME = "SRD_PREFERENCES_PRIVATE_1.0";
    private static SharePrefUtills instance;
    private final String LONGITUDES_PREF = "LONGITUDES_PREF";
    private final String LATITUDE_PREF = "LATITUDE_PREF";

    private SharePrefUtills() {
    }

    public static SharePrefUtills getInstance() {
        if (instance == null)
            instance = new SharePrefUtills();
        return instance;
    }

    /**
     * Synchronized on the class, so these four static helpers run one at a time. commit writes
     * before returning, its result is ignored, and exceptions are only printed.
     */
    public static synchronized void setBooleanForKey(Context context, String key, boolean value) {
        try {
            SharedPreferences editorSharedPreferences = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = editorSharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static synchronized boolean getBooleanForKey(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        return shared.getBoolean(key, false);
    }

    public static synchronized void setStringForKey(Context context, String key, String value) {
        // An empty string is stored as null, which SharedPreferences treats as removing the key,
        // so a later getStringForKey returns null rather than "".
        if (value != null && value.isEmpty())
            value = null;
        try {
            SharedPreferences editorSharedPreferences = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = editorSharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static synchronized String getStringForKey(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        return shared.getString(key, null);
    }

    /**
     * The IMEI number itself is the preference key, so each number has its own flag, and an
     * unknown number reads as false.
     */
    public void setIMEIEnableOrNot(String imeiNumber, boolean isValidate) {
        SharePrefUtills.setBooleanForKey(SRDApp.getInstance(), imeiNumber, isValidate);

    }

    public boolean getIMEIEnableOrNot(String imeiNumber) {
        return SharePrefUtills.getBooleanForKey(SRDApp.getInstance(), imeiNumber);
    }

    public double getLongitudes() {

        String longi = SharePrefUtills.getStringForKey(SRDApp.getInstance(), LONGITUDES_PREF);
        // Missing or blank text gives 0. Otherwise parseDouble is used, and it accepts surrounding
        // spaces, so " 73.85 " gives 73.85.
        if (longi != null && longi.trim().length() > 0) {
            return Double.parseDouble(longi);
        }
        return 0;
    }

    public void setLongitudes(String longitutes) {
        SharePrefUtills.setStringForKey(SRDApp.getInstance(), LONGITUDES_PREF, longitutes);
    }

    public double getLatitudes() {

        String lati = SharePrefUtills.getStringForKey(SRDApp.getInstance(), LATITUDE_PREF);
        if (lati != null && lati.trim().length() > 0) {
            return Double.parseDouble(lati);
        }
        return 0;
    }

    public void setLatitudes(String latitudes) {
        SharePrefUtills.setStringForKey(SRDApp.getInstance(), LATITUDE_PREF, latitudes);
    }

    public Location getLocation() {
        double latti = getLatitudes();
        double longi = getLongitudes();
        Location location= null;
        // getLatitudes and getLongitudes give 0 for a missing value; 0.5 is a stored one.
        if(latti != 0 && longi != 0){
            // The Location gets an empty provider name. For example, latitude 18.52 with longitude
            // 0 returns null instead.
            location =  new Location("");
            location.setLatitude(latti);
            location.setLongitude(longi);
        }
        return location ;
    }
}
