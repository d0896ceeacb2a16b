/*
 * Starts the app against a local backend, prints the fragment in the main container and then each
 * visible field or non-empty text depth first; the finally block stops the server and resets the
 * device even when startup throws.
 */
package com.bravivel.srd.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivel.srd.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on its host here (run with `mvn test -Dtest=AppStart`, not by the plain test
 * command): the stand-in backend on 127.0.0.1, the phone set up by DeviceHost, then SRDApp and
 * MainActivity, and a print of what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final String IMEI = "356938035643809";

    @Test
    public void start() throws Exception {
        StandInBackend backend = new StandInBackend(IMEI);
        try {
            DeviceHost.prepare(IMEI, backend.baseUrl());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(
                    com.bravivel.srd.R.id.a_main_fl_container);
            System.out.println("== " + activity.getString(com.bravivel.srd.R.string.app_name)
                    + " started, server " + backend.baseUrl() + ", screen: " + shown.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
        } finally {
            backend.shutdown();
            DeviceHost.reset();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println(indent + "[field] " + ((EditText) view).getHint() + ": " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view.isClickable() ? "[button] " : "";
            System.out.println(indent + kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
