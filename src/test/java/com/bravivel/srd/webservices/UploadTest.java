/*
 * Runs the background upload, the area dialog and two helper paths against a StandInBackend that
 * accepts the same IMEI the device reports. setUp registers the test on the event bus, so its
 * onEvent methods gather PhotosInfoEvent and ImeiNumberInvalidEvent into a list. Most tests save a
 * case, start an upload pass and then poll with await until the database or the event list shows
 * the result. Afterwards they read what the backend recorded under the case's server id. Some
 * tests redirect the server URL through a system property to a "gone/" path to get HTTP errors, or
 * change the device IMEI to one the backend refuses.
 */
package com.bravivel.srd.webservices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.bravivel.srd.R;
import com.bravivel.srd.fragments.dialogs.UploadAreaDialog;
import com.bravivel.srd.host.DeviceHost;
import com.bravivel.srd.host.StandInBackend;
import com.bravivel.srd.models.PhotosInfo;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.service.FileUploadIntentService;
import com.bravivel.srd.service.LocalWordService;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.utill.JodaTimeUtil;
import com.bravivel.srd.webservices.controllers.LoginController;
import com.bravivel.srd.webservices.event.ImeiNumberInvalidEvent;
import com.bravivel.srd.webservices.event.PhotosInfoEvent;
import com.bravivel.srd.webservices.models.Error;
import com.bravivel.srd.webservices.models.ImeIValidatorRes;
import com.garlevia.uicomponents.utils.EventBusUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The background upload against the stand-in backend on 127.0.0.1, driven as the services' timer
 * drives it (LoginController.performUploadFarmerInfo() and uploadImage()).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Shared by the backend and the device, so IMEI validation passes unless a test changes the
     * device id.
     */
    private static final String IMEI = "356938035643809";

    private StandInBackend backend;
    private Application app;
    private DBHelper db;
    /**
     * Events can be posted from worker threads while the test thread reads the list, hence a
     * copy-on-write list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(IMEI);
        app = DeviceHost.prepare(IMEI, backend.baseUrl());
        db = DBHelper.getInstance(app);
        // Without this registration the two onEvent methods would receive nothing and every wait
        // on events would time out.
        EventBusUtil.getInstance().getEventBus().register(this);
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
        DeviceHost.reset();
    }

    @Subscribe
    public void onEvent(PhotosInfoEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(ImeiNumberInvalidEvent event) {
        events.add(event);
    }

    @Test
    public void savedCaseReachesServerAndGetsItsId() throws Exception {
        String id = saveCase();

        LoginController.getInstance().performUploadFarmerInfo();

        // The server id is set only once the case is UPLOADED, so it is read after the wait and
        // used to find the backend's record.
        await(() -> db.getFarmarInfo(id).getUploadedStatus() == ReportInfo.UploadedStatus.UPLOADED);
        StandInBackend.Case sent = backend.getCase(db.getFarmarInfo(id).getServerId());
        // The backend stores the fields under server-side keys: the name goes in as person_name.
        assertEquals("Ramesh Patel", sent.fields.get("person_name"));
        assertEquals("Anand", sent.fields.get("district"));
    }

    /**
     * Native graphics, so the stamp is really drawn (the JVM must open java.io to Robolectric).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectedPhotoIsStampedAndArrivesUnderItsCase() throws Exception {
        String id = saveCase();
        File photo = new File(app.getFilesDir(), "photo.jpg");
        // An all-white 800x600 JPEG at quality 100 makes any drawn stamp show up as non-white
        // pixels.
        Bitmap plain = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        plain.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            plain.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        db.insertPhoto(id, photo.getPath(), "18.52", "73.85", String.valueOf(System.currentTimeMillis()));
        String photoId = db.getPhotoList(id).get(0).getPhotoId();
        // Only readiness is set here; the later isImageProcessed check shows that the upload pass
        // processed the photo itself.
        db.updatePhotoInfoReadyForUpload(photoId, true);

        LoginController.getInstance().performUploadFarmerInfo();

        await(() -> !events.isEmpty());
        PhotosInfo shown = ((PhotosInfoEvent) events.get(0)).getPhotosInfo();
        assertEquals(photoId, shown.getPhotoId());
        assertTrue(shown.isUploaded());
        PhotosInfo stored = db.getPhotoList(id).get(0);
        assertTrue(stored.isUploaded());
        assertTrue(stored.isImageProcessed());
        List<byte[]> received = backend.getCase(db.getFarmarInfo(id).getServerId()).photos;
        assertEquals(1, received.size());
        // The received bytes equal the file now on disk, yet they are not all white, so the
        // stamped image was written back over photo.jpg before it was sent.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), received.get(0));
        // The farmer's text is drawn at the top-left, so the white photo is no longer all white.
        Bitmap sent = BitmapFactory.decodeByteArray(received.get(0), 0, received.get(0).length);
        // Only the 200x60 region at the top-left is scanned.
        assertFalse(allWhite(sent, 200, 60));
    }

    @Test
    public void unknownImeiStopsUploadsWithServersMessage() throws Exception {
        String id = saveCase();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // An IMEI the backend does not accept.
        shadowOf(phone).setDeviceId("000000000000000");

        LoginController.getInstance().performUploadFarmerInfo();

        await(() -> !events.isEmpty());
        ImeiNumberInvalidEvent event = (ImeiNumberInvalidEvent) events.get(0);
        assertFalse(event.isValid());
        assertEquals("IMEI is not registered", event.getMessage());
        assertFalse(LoginController.isAuthenticated);

        // Even with an accepted IMEI, no later pass sends anything.
        shadowOf(phone).setDeviceId(IMEI);
        LoginController.getInstance().performUploadFarmerInfo();
        LoginController.getInstance().uploadImage();
        // Nothing is expected to happen, so there is no condition to wait on; a fixed pause and
        // one idle stand in for the wait.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReportInfo.UploadedStatus.LOCAL, db.getFarmarInfo(id).getUploadedStatus());
        assertNull(backend.getCase("1"));
    }

    @Test
    public void httpErrorBodyReachesTheError() throws Exception {
        // With the base URL pointed at a "gone/" path, the imei_validate request gets a 404
        // answer.
        System.setProperty(DeviceHost.SERVER_URL_PROPERTY, backend.baseUrl() + "gone/");

        TestObserver<ImeIValidatorRes> call = LoginController.getInstance().getImeIValidator(IMEI).test();

        assertTrue(call.awaitTerminalEvent(10, TimeUnit.SECONDS));
        Throwable failure = call.errors().get(0);
        assertTrue(failure instanceof HttpException);
        // Judging by the assertions, the HttpException becomes an Error with the status code, the
        // reason phrase and a message ending with the request path.
        Error error = RxSubscriber.getRestErrorFromThrowable(failure);
        assertEquals("404", error.getCode());
        assertEquals("Not Found", error.getName());
        assertTrue(error.getMessage().endsWith("/gone/imei_validate"));
    }

    @Test
    public void areaUploadFromDialogUpdatesTheCase() throws Exception {
        String id = saveCase();
        LoginController.getInstance().performUploadFarmerInfo();
        // The case must reach the server first, because the area update is sent against its server
        // id.
        await(() -> db.getFarmarInfo(id).getUploadedStatus() == ReportInfo.UploadedStatus.UPLOADED);
        String serverId = db.getFarmarInfo(id).getServerId();
        UploadAreaDialog dialog = areaDialogFilledIn(id);

        ((Spinner) dialog.getView().findViewById(R.id.sp_area)).setSelection(4);
        dialog.getView().findViewById(R.id.btn_upload).performClick();

        await(() -> db.getFarmarInfo(id).isAreaUploaded());
        ReportInfo stored = db.getFarmarInfo(id);
        assertEquals("2.5", stored.getArea());
        assertEquals("Drip", stored.getMisType());
        StandInBackend.Case sent = backend.getCase(serverId);
        assertEquals("2.5", sent.fields.get("area"));
        assertEquals("Drip", sent.fields.get("mistype"));
        assertEquals("REG-7", sent.fields.get("registration_number"));
    }

    @Test
    public void areaNotTakenIsReportedAndTheDialogMayCloseWhileSending() throws Exception {
        // Never sent, so the server knows no such case and answers with the flag false
        String id = saveCase();
        UploadAreaDialog dialog = areaDialogFilledIn(id);
        View progress = dialog.getView().findViewById(R.id.progress);
        View upload = dialog.getView().findViewById(R.id.btn_upload);

        upload.performClick();
        // The progress view is hidden when the request ends, whether it succeeds or fails.
        await(() -> progress.getVisibility() == View.GONE);
        assertEquals("Update failed", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after a failure so the user can retry.
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(db.getFarmarInfo(id).isAreaUploaded());

        // No server at all: the request fails
        backend.shutdown();
        // Clearing the toasts keeps the next assertion from reading the earlier toast.
        ShadowToast.reset();
        upload.performClick();
        await(() -> progress.getVisibility() == View.GONE);
        assertEquals("Update failed", ShadowToast.getTextOfLatestToast());

        // Closed while sending, the dialog takes no answer
        upload.performClick();
        // The manager is taken before dismissing, since a detached fragment no longer returns it.
        FragmentManager screen = dialog.getFragmentManager();
        dialog.dismiss();
        // Removes the dialog at once rather than on a later looper pass, so it is gone before the
        // answer arrives.
        screen.executePendingTransactions();
        Thread.sleep(300);
        // This section has no assertion; it passes as long as delivering the late answer to the
        // closed dialog throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoAnsweredWithAnHttpErrorIsSuspended() throws Exception {
        System.setProperty(DeviceHost.SERVER_URL_PROPERTY, backend.baseUrl() + "gone/");
        String id = saveCase();
        // Marked as uploaded with server id "1", so uploadImage can send the photo without a case
        // upload first.
        db.updateFarmerUploadedStatus(id, ReportInfo.UploadedStatus.UPLOADED, "1");
        File photo = new File(app.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        db.insertPhoto(id, photo.getPath(), "18.52", "73.85", String.valueOf(System.currentTimeMillis()));
        String photoId = db.getPhotoList(id).get(0).getPhotoId();
        db.updatePhotoInfoReadyForUpload(photoId, true);
        // Flagged as both ready and processed, and the case already has a server id, so calling
        // uploadImage is enough; the file holds only three raw bytes.
        db.updatePhotoInfoProcessed(photoId, true);

        LoginController.getInstance().uploadImage();

        await(() -> !events.isEmpty());
        // An HTTP error on a photo upload is reported as an ImeiNumberInvalidEvent.
        assertTrue(events.get(0) instanceof ImeiNumberInvalidEvent);
        PhotosInfo stored = db.getPhotoList(id).get(0);
        // One failed attempt raises the photo's suspended count from 0 to 1 and leaves it not
        // uploaded.
        assertEquals(1, stored.getSuspendedNumber());
        assertFalse(stored.isUploaded());
    }

    @Test
    public void uploadTimersEndWithTheirServices() throws Exception {
        String id = saveCase();
        ServiceController<LocalWordService> bound = Robolectric.buildService(LocalWordService.class).create();
        bound.get().onBind(new Intent());
        ServiceController<FileUploadIntentService> started = Robolectric.buildService(FileUploadIntentService.class).create();
        started.get().startTimerForDisplayTime();
        bound.destroy();
        started.destroy();

        // Moves the main looper's clock 31 s ahead; the case still being LOCAL afterwards shows
        // that no timer ran an upload after its service was destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ReportInfo.UploadedStatus.LOCAL, db.getFarmarInfo(id).getUploadedStatus());
    }

    @Test
    public void leftoverMinutesShowAsAReducedFractionOfAnHour() {
        // 80 minutes is 1 h and 20 min; 20/60 reduces to 1/3, giving whole hours 1, numerator 1 in
        // sup and denominator 3 in sub.
        assertEquals("1<sup>1</sup>/<sub>3</sub>", JodaTimeUtil.getInstance().convertIfMinuteInHour(80));
    }

    /** The area dialog of a case, shown on a screen, with area 2.5 and registration REG-7 typed in. */
    private static UploadAreaDialog areaDialogFilledIn(String id) {
        // A plain AppCompatActivity taken to resumed state hosts the dialog, so show() can commit
        // its transaction.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UploadAreaDialog dialog = UploadAreaDialog.getInstance(id);
        dialog.show(activity.getSupportFragmentManager(), "area");
        // Runs the show transaction so getView() is non-null before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.getView().findViewById(R.id.area_number)).setText("2.5");
        ((EditText) dialog.getView().findViewById(R.id.tv_registration_number)).setText("REG-7");
        return dialog;
    }

    private String saveCase() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setName("Ramesh Patel");
        reportInfo.setVillage("Vadod");
        reportInfo.setTaluke("Borsad");
        reportInfo.setDistrict("Anand");
        reportInfo.setProjectName("Drip 2024");
        reportInfo.setUploadedStatus(ReportInfo.UploadedStatus.LOCAL);
        reportInfo.setCreatedDate(String.valueOf(System.currentTimeMillis()));
        db.insertFarmer(reportInfo);
        // The new case's id is read back as the last added farmer, since insertFarmer's result is
        // not used.
        return db.getLastAddedFarmer().getId();
    }

    /**
     * Reports whether every pixel in the width x height region from (0,0) has all three channels
     * at 200 or above, a threshold that tolerates JPEG noise around pure white; it returns false
     * at the first darker pixel.
     */
    private static boolean allWhite(Bitmap bitmap, int width, int height) {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) < 200 || Color.green(pixel) < 200 || Color.blue(pixel) < 200) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rx work runs on io threads and Retrofit answers on OkHttp's, while the stamping comes back
     * through the main looper: idle it until the condition holds, for at most 10 s.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            // Fails with "timed out" once the 10 s deadline passes while the condition is still
            // false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
