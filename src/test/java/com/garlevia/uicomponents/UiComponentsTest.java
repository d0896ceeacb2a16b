/*
 * Drives MainActivity's first screen under Robolectric against a local backend and checks the UI
 * library through it: SweetAlertDialogHelper dialogs, the timed failed-message overlay and retry
 * view, the side menu's lock, and the toolbar during progress. Each test starts from setUp, which
 * builds the device, the activity and the screen, and ends in tearDown, which stops the server and
 * clears the app's statics. Steps that depend on timing run the main looper by hand, with idle()
 * for tasks already due or idleFor to move the clock.
 */
package com.garlevia.uicomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravivel.srd.activity.MainActivity;
import com.bravivel.srd.fragments.BaseFragment;
import com.bravivel.srd.host.DeviceHost;
import com.bravivel.srd.host.StandInBackend;
import com.garlevia.uicomponents.dialogs.alert.AlertDialogFragment;
import com.garlevia.uicomponents.dialogs.alert.IntelliCodeAlertDialog;
import com.garlevia.uicomponents.fragments.SweetAlertDialogHelper;
import com.garlevia.uicomponents.models.RetryAlertType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The UI library as MainActivity and its first screen use it: alerts, the content overlay, the
 * side menu and the toolbar during progress.
 */
@RunWith(RobolectricTestRunner.class)
public class UiComponentsTest {
    /**
     * Given to the backend as its only accepted IMEI and to the device as its id, so the backend's
     * IMEI checks pass for this device.
     */
    private static final String IMEI = "356938035643809";

    private StandInBackend backend;
    private MainActivity activity;
    private BaseFragment screen;
    /**
     * Records callbacks in the order they fire; JUnit builds a new test instance per test, so each
     * test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Order matters: prepare needs the backend's URL, and both must be done before the activity is
     * built so it is created on the prepared device; idle then runs the work startup posted so the
     * first fragment is in place.
     */
    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(IMEI);
        DeviceHost.prepare(IMEI, backend.baseUrl());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The fragment the activity put in its main container; the cast throws ClassCastException
        // if it is not a BaseFragment.
        screen = (BaseFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.bravivel.srd.R.id.a_main_fl_container);
    }

    /**
     * Stops the server and clears the app's statics, which Robolectric keeps from one test to the
     * next.
     */
    @After
    public void tearDown() throws Exception {
        backend.shutdown();
        DeviceHost.reset();
    }

    @Test
    public void alertsReachTheirCallbacks() {
        SweetAlertDialogHelper.showConfirmationDialog(screen, "Delete", "Delete the case?",
                new IntelliCodeAlertDialog.IClickListener() {
                    public void onOkClick() { calls.add("ok"); }
                    public void onCancelClick() { calls.add("cancel"); }
                    public void onDismiss() { calls.add("dismiss"); }
                });
        idle();
        Dialog confirm = dialog("ConfirmationDialog");
        assertEquals("Delete the case?", text(confirm, R.id.d_sweet_alert_tv_content));
        confirm.findViewById(R.id.d_sweet_alert_btn_confirm).performClick();
        // OK only notifies; the caller decides
        assertTrue(confirm.isShowing());
        // Cancel fires onCancelClick and closes the dialog, and the close fires onDismiss; idle
        // runs any posted work before the order is checked.
        confirm.findViewById(R.id.d_sweet_alert_btn_cancel).performClick();
        idle();
        assertEquals(Arrays.asList("ok", "cancel", "dismiss"), calls);
        assertFalse(confirm.isShowing());

        SweetAlertDialogHelper.showAlertDialog(screen, "Saved", "The case is saved.");
        idle();
        Dialog alert = dialog("AlertDialog");
        assertEquals(View.GONE, alert.findViewById(R.id.d_sweet_alert_btn_cancel).getVisibility());
        // Confirm on a plain alert closes it and removes its fragment from the screen's child
        // manager, unlike confirm on the confirmation dialog.
        alert.findViewById(R.id.d_sweet_alert_btn_confirm).performClick();
        idle();
        assertFalse(alert.isShowing());
        assertEquals(null, screen.getChildFragmentManager().findFragmentByTag("AlertDialog"));
    }

    @Test
    public void failedMessageHidesAfterTwoSecondsAndRetryReachesItsListener() {
        View overlay = activity.findViewById(R.id.a_intellicode_drawer_clev);
        screen.showFailedMessage("Upload failed", () -> calls.add("timeout"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Upload failed", text(activity, R.id.v_progress_view_tv_failed_message));
        // 1990 ms is 10 ms short of the two-second timer, so the overlay still shows; the next 10
        // ms reach exactly 2000 ms, the timer fires, the overlay hides and the callback adds
        // "timeout".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(Arrays.asList("timeout"), calls);

        // The retry view shows the message for the given RetryAlertType, and its retry button
        // calls the listener.
        screen.showRetry(() -> calls.add("retry"), RetryAlertType.INTERNET_NOT_AVAILABLE);
        assertEquals(activity.getString(R.string.internet_not_available),
                text(activity, R.id.v_content_load_error_tv_error_message));
        activity.findViewById(R.id.f_intellicode_btn_error_retry).performClick();
        idle();
        assertEquals(Arrays.asList("timeout", "retry"), calls);

        // A newer state within the two seconds stays, and the old message's timer is dropped
        screen.showFailedMessage("Upload failed", () -> calls.add("stale"));
        // A new failed message hides the error frame that showRetry left visible.
        assertEquals(View.GONE, activity.findViewById(R.id.v_content_load_error_fl_error).getVisibility());
        screen.showDataLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(Arrays.asList("timeout", "retry"), calls);
    }

    @Test
    public void drawerTogglesAndStaysShutWhileLocked() {
        View menu = activity.findViewById(R.id.menu_layout);
        View navigation = navigationButton();
        navigation.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Back closes the open menu and stays on the screen
        activity.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(activity.isFinishing());

        // While locked, neither the toolbar button nor openDrawer shows the menu; after unlocking,
        // the same click opens it again.
        activity.lockDrawer();
        navigation.performClick();
        activity.openDrawer();
        assertEquals(View.GONE, menu.getVisibility());
        activity.unlockDrawer();
        navigation.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void progressDisablesTheToolbarUntilHidden() {
        View added = new View(activity);
        // Views added to the toolbar are disabled and re-enabled together with the navigation
        // button.
        screen.addViewToToolbar(added);
        screen.showProgress();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a_intellicode_drawer_clev).getVisibility());
        assertFalse(navigationButton().isEnabled());
        assertFalse(added.isEnabled());
        screen.hideProgress();
        assertEquals(View.GONE, activity.findViewById(R.id.a_intellicode_drawer_clev).getVisibility());
        assertTrue(navigationButton().isEnabled());
        assertTrue(added.isEnabled());
    }

    private Dialog dialog(String tag) {
        // A missing tag gives null here, so the chained getDialog throws NullPointerException
        // instead of failing an assertion.
        return ((AlertDialogFragment) screen.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private View navigationButton() {
        // Takes the first ImageButton child of the toolbar as the navigation button and fails the
        // test if there is none.
        Toolbar toolbar = activity.getToolBar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private static String text(Dialog dialog, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found in the dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock, unlike idleFor,
        // which the timer test uses to advance time.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
