package com.bravivel.srd.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import com.bravivel.srd.utill.ConnectionUtill;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.webservices.RetrofitService;
import com.bravivel.srd.webservices.controllers.LoginController;
import com.bravivel.srd.webservices.utils.SharePrefUtills;
import com.garlevia.uicomponents.utils.EventBusUtil;
import com.karumi.dexter.Dexter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.nio.file.Path;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host side of the app under Robolectric, standing in for the phone and its user: grants the
 * app's permissions, gives the device an IMEI, starts the manifest's providers, mounts its shared storage and points the app
 * at a server. Robolectric keeps statics from one run to the next while it builds a new
 * Application each time, so reset() clears the app's singletons after each run.
 */
public final class DeviceHost {
    public static final String SERVER_URL_PROPERTY = "srd.server.url";

    public static final String[] PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

    private DeviceHost() {
    }

    /**
     * The phone as its user has set it up: permissions granted, an IMEI, the providers started
     * and the app's server setting pointing at serverUrl.
     */
    public static Application prepare(String imei, String serverUrl) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The phone's shared storage, mounted, with its public folders inside it as on a device.
        Path sdcard = RuntimeEnvironment.getTempDirectory().create("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.setProperty(SERVER_URL_PROPERTY, serverUrl);
        return app;
    }

    public static void reset() {
        ReflectionHelpers.setStaticField(DBHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(LoginController.class, "instance", null);
        LoginController.isAuthenticated = true;
        ReflectionHelpers.setStaticField(ConnectionUtill.class, "instance", null);
        ReflectionHelpers.setStaticField(SharePrefUtills.class, "instance", null);
        ReflectionHelpers.setStaticField(RetrofitService.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBusUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        // FileProvider keeps each authority's roots, and each run mounts a new shared storage.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        System.clearProperty(SERVER_URL_PROPERTY);
    }
}
