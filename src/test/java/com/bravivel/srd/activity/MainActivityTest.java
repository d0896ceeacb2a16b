/*
 * Drives MainActivity under Robolectric against a local StandInBackend, checking which fragment is
 * shown, the toolbar state, the services the activity starts and how an IMEI rejection from the
 * server reaches the screen. Each test gets a fresh activity from setUp, which runs it through
 * setup(), and tearDown stops the backend and resets DeviceHost. The backend is given one IMEI
 * while the device reports another, so the server refuses the device; the last test depends on
 * that mismatch. Every fragment check goes through shown(), which first drains the main looper.
 */
package com.bravivel.srd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravivel.srd.R;
import com.bravivel.srd.fragments.addReport.AddReportFragment;
import com.bravivel.srd.fragments.home.HomeFragment;
import com.bravivel.srd.fragments.login.LoginFragment;
import com.bravivel.srd.host.DeviceHost;
import com.bravivel.srd.host.StandInBackend;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.service.FileUploadIntentService;
import com.bravivel.srd.service.LocalWordService;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.webservices.controllers.LoginController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInBackend backend;
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend("111111111111111");
        // The device IMEI deliberately differs from the one passed to the backend above.
        app = DeviceHost.prepare("222222222222222", backend.baseUrl());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
        DeviceHost.reset();
    }

    /**
     * Idling the main looper first applies pending fragment transactions and posted work; without
     * it the lookup in the container could still return the previous fragment.
     */
    private Object shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.a_main_fl_container);
    }

    /**
     * Returns the first TextView child of the toolbar and fails the test with an AssertionError
     * when there is none.
     */
    private TextView toolbarTitle() {
        for (int i = 0; i < activity.getToolBar().getChildCount(); i++) {
            if (activity.getToolBar().getChildAt(i) instanceof TextView) {
                return (TextView) activity.getToolBar().getChildAt(i);
            }
        }
        throw new AssertionError("no toolbar title");
    }

    @Test
    public void startsOnLoginWithToolbarHiddenAndUploadServicesRunning() {
        assertTrue(shown() instanceof LoginFragment);
        assertEquals(View.GONE, activity.getToolBar().getVisibility());
        // The started-service queue is read in order: the first entry must name
        // FileUploadIntentService and the next one LocalWordService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FileUploadIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        Intent bound = shadowOf(app).getNextStartedService();
        assertEquals(LocalWordService.class.getName(), bound.getComponent().getClassName());
    }

    @Test
    public void loginOpensHomeAndBackFromAddReturnsHomeAndThenLeaves() {
        // Lets the login fragment attach before its button is looked up by id.
        shown();
        activity.findViewById(R.id.f_login_bt_login).performClick();
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.getToolBar().getVisibility());
        TextView title = toolbarTitle();
        assertEquals("Reports", title.getText().toString());
        // A positive width shows that the title has been laid out, not just given text.
        assertTrue(title.getWidth() > 0);

        activity.findViewById(R.id.f_home_bt_add_report).performClick();
        assertTrue(shown() instanceof AddReportFragment);
        activity.findViewById(R.id.f_add_report_bt_go_to_home).performClick();
        assertTrue(shown() instanceof HomeFragment);

        // Home is shown again after leaving the add screen, and back from there finishes the
        // activity instead of going to another fragment.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imeiRejectionFromServerReachesShownScreen() throws Exception {
        shown();
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setName("Ramesh");
        reportInfo.setVillage("Vadgaon");
        reportInfo.setTaluke("Haveli");
        reportInfo.setDistrict("Pune");
        reportInfo.setProjectName("Farm Pond");
        reportInfo.setUploadedStatus(ReportInfo.UploadedStatus.LOCAL);
        reportInfo.setCreatedDate(System.currentTimeMillis() + "");
        // A case saved as LOCAL gives the upload pass something to send, so the pass contacts the
        // server.
        DBHelper.getInstance(app).insertFarmer(reportInfo);

        LoginController.getInstance().performUploadFarmerInfo();
        TextView message = activity.findViewById(R.id.v_progress_view_tv_failed_message);
        // Polls up to 100 times at 100 ms, about 10 s in all, idling the main looper each time so
        // the server's answer can reach the view.
        for (int i = 0; i < 100 && message.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(message.isShown());
        assertEquals("IMEI is not registered", message.getText().toString());
        // A refused IMEI also clears the controller's static authentication flag.
        assertTrue(!LoginController.isAuthenticated);
    }
}
