package com.bravivel.srd.utill;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import org.jetbrains.annotations.NotNull;

/**
 * Location for a screen through the platform's LocationManager: asks for the location permission
 * on the activity, reports a refusal (still askable or refused for good), reports GPS switched
 * off, opens the location settings, and passes each fix to the listener on the main thread. The
 * activity forwards its permission and activity results here through the shown fragment.
 */
public class GoogleLocServiceUtills {

    private static final int REQ_LOCATION_PERMISSION = 34;
    private static final int REQ_LOCATION_SETTINGS = 35;
    private static final long UPDATE_INTERVAL_MILLIS = 10000;

    private final Activity activity;
    private final LocationManager locationManager;
    private IGoogleLocationService listener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationReceived(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public GoogleLocServiceUtills(Activity activity) {
        this.activity = activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setListenerForGoogleService(IGoogleLocationService listener) {
        this.listener = listener;
    }

    public boolean checkPermissions() {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                REQ_LOCATION_PERMISSION);
    }

    /**
     * With GPS off only onGpsSettingDisbaled is called. Otherwise updates are asked from GPS, and
     * from the network provider when it is on; asking again replaces the earlier request.
     */
    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.onGpsSettingDisbaled();
            return;
        }
        listener.onLocationRequested();
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MILLIS, 0,
                locationListener, Looper.getMainLooper());
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, UPDATE_INTERVAL_MILLIS, 0,
                    locationListener, Looper.getMainLooper());
        }
    }

    /**
     * Opens the system location settings; onActivityResult reports what the user left there.
     */
    public void showGpsEnablingDialog() {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQ_LOCATION_SETTINGS);
    }

    /**
     * An empty result means the request was interrupted, and nothing is reported.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQ_LOCATION_PERMISSION || grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            listener.showRationalSnackBarError();
        } else {
            listener.showSettingsForEnablingPermissions();
        }
    }

    /**
     * The settings screen gives no result code, so GPS is checked on return.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_LOCATION_SETTINGS) {
            return;
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.onGpsSettingEnabled();
            startLocationUpdates();
        } else {
            listener.onGpsSettingDisbaled();
        }
    }

    /**
     * Callbacks to the screen using the location.
     */
    public interface IGoogleLocationService {
        void onLocationRequested();

        void onLocationReceived(@NotNull Location location);

        void showRationalSnackBarError();

        void showSettingsForEnablingPermissions();

        void onGpsSettingDisbaled();

        void onGpsSettingEnabled();
    }
}
