/*
 * Runs MainActivity under Robolectric against a local backend and the app's on-device database.
 * Each test seeds cases and photos through DBHelper, opens the home screen by pressing the login
 * button, then clicks, long-presses and scrolls views, and checks the screens, dialogs, toasts and
 * database rows that result. setUp starts the backend for the IMEI, prepares the app against the
 * backend's base URL, and swaps in a default uncaught-exception handler that collects crashes from
 * any thread; tearDown restores that handler, stops the backend and resets the host. Main-thread
 * work runs by idling the main looper, and background work is awaited by polling with waitFor.
 */
package com.bravivel.srd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivel.srd.activity.MainActivity;
import com.bravivel.srd.adapter.ImageInUploadRecyclerViewAdapter;
import com.bravivel.srd.fragments.dialogs.PhotoViewDialogFragment;
import com.bravivel.srd.fragments.dialogs.UploadAreaDialog;
import com.bravivel.srd.fragments.reportdetail.ReportDetailFragment;
import com.bravivel.srd.host.DeviceHost;
import com.bravivel.srd.host.StandInBackend;
import com.bravivel.srd.models.PhotosInfo;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.recyclerview.PageListener;
import com.bravivel.srd.recyclerview.adapters.SmartFilterableRecyclerAdapter;
import com.bravivel.srd.recyclerview.views.SmartRecyclerView;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.webservices.utils.SharePrefUtills;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Cases, photos and location through the app's screens: the home list, the add and detail
 * screens, the photo grid and viewer, the area dialog and the location panels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CasesAndPhotosTest {
    private static final String IMEI = "356938035643809";

    private StandInBackend backend;
    private Application app;
    /**
     * Kept so a test can pause and resume the same activity, as the location test does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /** What would crash the app on a phone: an exception no thread caught. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    /**
     * Restored in tearDown so the collecting handler does not outlive the test.
     */
    private Thread.UncaughtExceptionHandler uncaughtBefore;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend(IMEI);
        app = DeviceHost.prepare(IMEI, backend.baseUrl());
        uncaughtBefore = Thread.getDefaultUncaughtExceptionHandler();
        // Only records the throwable; the leave-the-screen tests then assert that this list is
        // empty.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtBefore);
        backend.shutdown();
        DeviceHost.reset();
    }

    @Test
    public void homeListsCasesNewestFirstAndTapOpensTheCase() {
        // "bhim" is saved second, so the newest-first list puts it in row 0.
        saveCase("asha", false);
        saveCase("bhim", false);
        openHome();

        RecyclerView list = activity.findViewById(R.id.f_home_rv_report);
        // The row shows the name with its first letter capitalised, while the detail screen below
        // starts with the name as stored.
        assertEquals("Bhim", text(list.getChildAt(0), R.id.r_report_tv_name));
        assertEquals("Asha", text(list.getChildAt(1), R.id.r_report_tv_name));

        list.getChildAt(0).performClick();
        idle();
        assertTrue(shown() instanceof ReportDetailFragment);
        assertTrue(text(activity.getWindow().getDecorView(), R.id.f_report_detail_tv_farmer_info).startsWith("bhim\n"));
    }

    @Test
    public void finishIsRefusedUntilCaseAndSelectedPhotosAreUploaded() throws Exception {
        // Saved in the order local, pending, done, so the newest-first list has done in row 0,
        // pending in row 1 and local in row 2. local was never uploaded; pending is uploaded but
        // holds one photo marked ready for upload; done is uploaded and has no photos.
        String local = saveCase("local", false);
        String pending = saveCase("pending", true);
        db().insertPhoto(pending, writePhoto("p.jpg", 10, 10), "1", "2", "3");
        db().updatePhotoInfoReadyForUpload(db().getPhotoList(pending).get(0).getPhotoId(), true);
        String done = saveCase("done", true);
        openHome();
        RecyclerView list = activity.findViewById(R.id.f_home_rv_report);

        assertEquals("Case detail is not uploaded yet. Please turn ON your internet connection or wait for some time.",
                finishRow(list, 2));
        assertEquals("Few photos are still not uploaded. Please turn ON your internet connection or wait for some time.",
                finishRow(list, 1));
        assertEquals("are you sure you want finished.?", finishRow(list, 0));
        // Confirming the dialog for row 0 deletes only the case named done; the other two stay in
        // the database and in the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(db().getFarmarInfo(done));
        assertNotNull(db().getFarmarInfo(local));
        assertNotNull(db().getFarmarInfo(pending));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void addScreenChecksFieldsSavesCaseAndStoresCompressedPhotoWithLocation() throws Exception {
        openHome();
        activity.findViewById(R.id.f_home_bt_add_report).performClick();
        idle();
        // The location is given before saving, so the photo taken later carries 18.5204, 73.8567.
        giveLocation(18.5204, 73.8567);
        setText(R.id.f_add_report_et_name, "Ramesh");
        activity.findViewById(R.id.f_add_report_bt_generate_report).performClick();
        // Each press of the save button starts Dexter's activity; grantThroughDexter asserts that
        // and runs it before the screen is checked.
        grantThroughDexter();
        assertEquals("Please enter village", ((EditText) activity.findViewById(R.id.f_add_report_et_village)).getError().toString());
        // With the village empty, nothing is saved: the field carries an error and the farmer list
        // is still null.
        assertNull(db().getFarmerList());

        setText(R.id.f_add_report_et_village, "Wagholi");
        setText(R.id.f_add_report_et_taluka, "Haveli");
        setText(R.id.f_add_report_et_district, "Pune");
        activity.findViewById(R.id.f_add_report_bt_generate_report).performClick();
        grantThroughDexter();
        ReportInfo saved = db().getLastAddedFarmer();
        assertEquals("Ramesh", saved.getName());
        // The project name is never typed; the saved case gets "Drip Irrigation" from the screen.
        assertEquals("Drip Irrigation", saved.getProjectName());

        // Answers the camera request that the screen started after saving, with a 3000 by 2000
        // photo.
        File shot = shoot(3000, 2000);
        // Stored, shown in the grid, and stamped there once the grid has drawn it.
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getChildCount() == 1 && db().getPhotoList(saved.getId()).get(0).isImageProcessed());

        PhotosInfo photo = db().getPhotoList(saved.getId()).get(0);
        String path = photo.getFileLocation();
        // The stored path is the camera's own file, so the compressed image replaced it in place.
        assertEquals(shot.getAbsolutePath(), path);
        assertEquals("18.5204", photo.getLatitude());
        assertEquals("73.8567", photo.getLongitude());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The compressed photo is 1280 wide, down from 3000; its height is not checked.
        assertEquals(1280, bounds.outWidth);
    }

    @Test
    public void addScreenReportsALostPhotoAndKeepsOneTakenBeforeLeaving() throws Exception {
        openHome();
        activity.findViewById(R.id.f_home_bt_add_report).performClick();
        idle();
        View processing = activity.findViewById(R.id.ll_image_processing);
        // The camera answers a screen that no longer knows the photo's file
        shown().onActivityResult(2, Activity.RESULT_OK, null);
        // A camera answer the screen cannot match to a file only hides the processing panel and
        // shows a toast.
        assertEquals(View.GONE, processing.getVisibility());
        assertEquals("Photo could not be saved", ShadowToast.getTextOfLatestToast());

        setText(R.id.f_add_report_et_name, "Ramesh");
        setText(R.id.f_add_report_et_village, "Wagholi");
        setText(R.id.f_add_report_et_taluka, "Haveli");
        setText(R.id.f_add_report_et_district, "Pune");
        activity.findViewById(R.id.f_add_report_bt_generate_report).performClick();
        grantThroughDexter();
        String caseId = db().getLastAddedFarmer().getId();
        shoot(1600, 1200);
        // Leaves the screen at once, while the new photo is still being compressed on its own
        // thread.
        activity.onBackPressed();
        idle();
        // Polls until the photo row exists, then sleeps and idles once more so any late posting
        // from the background work runs before the crash list is checked.
        waitFor(() -> db().getPhotoList(caseId) != null);
        Thread.sleep(200);
        idle();
        assertEquals(List.of(), crashes);
    }

    @Test
    public void detailScreenReportsALostPhotoAndKeepsOneTakenBeforeLeaving() throws Exception {
        String caseId = caseWithPhoto();
        openDetail();
        View processing = activity.findViewById(R.id.ll_image_processing);
        shown().onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals(View.GONE, processing.getVisibility());
        assertEquals("Photo could not be saved", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.f_send_feedback_bt_attach_image).performClick();
        grantThroughDexter();
        shoot(1600, 1200);
        activity.onBackPressed();
        idle();
        // caseWithPhoto already stored one photo, so a count of 2 means the photo taken here was
        // saved.
        waitFor(() -> db().getPhotoList(caseId).size() == 2);
        Thread.sleep(200);
        idle();
        assertEquals(List.of(), crashes);
    }

    @Test
    public void redrawWhileAPhotoIsCompressedStartsNoSecondCompression() throws Exception {
        String caseId = saveCase("kisan", true);
        // A 4000 by 3000 photo that is not marked processed, so opening the detail screen starts
        // compressing it.
        db().insertPhoto(caseId, writePhoto("big.jpg", 4000, 3000), "18.52", "73.85", "1500000000000");
        RecyclerView grid;
        // While the test holds the main queue's lock, a finished compression cannot post its
        // result, so the redraw below comes while the photo is still in process.
        synchronized (Looper.getMainLooper().getQueue()) {
            // The main looper runs on this same thread and Java monitors are reentrant, so
            // openDetail can still idle it while the lock is held.
            grid = openDetail();
            View spinner = grid.getChildAt(0).findViewById(R.id.r_image_send_feed_back_progress_image);
            assertEquals(View.VISIBLE, spinner.getVisibility());

            grid.getAdapter().notifyDataSetChanged();
            grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
            grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
            // Exactly one live ImageCompression thread after the rebind means redrawing the row
            // reused the running compression.
            assertEquals(1, compressions());
        }
        // Once the lock is released, the result can be posted, the thread ends and the photo is
        // marked processed.
        waitFor(() -> compressions() == 0 && db().getPhotoList(caseId).get(0).isImageProcessed());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.r_image_send_feed_back_progress_image).getVisibility());
    }

    @Test
    public void pendingPhotoRowsOfferDeleteWhichDropsThatPhoto() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap first = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The adapter receives this list; the final assert shows that a delete removes the bitmap
        // from this same list object.
        ArrayList<Bitmap> pending = new ArrayList<>(List.of(first, second));
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(new ImageInUploadRecyclerViewAdapter(host, pending));
        host.setContentView(rows);
        idle();

        View delete = rows.getChildAt(0).findViewById(R.id.r_send_feedback_rl_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        idle();
        assertEquals(List.of(second), pending);
    }

    @Test
    public void removingARowWhileFilteredRemovesThatItemOnly() throws Exception {
        SmartFilterableRecyclerAdapter<String> names = new SmartFilterableRecyclerAdapter<String>() {
            public int getRowLayoutId(int viewType) { return R.layout.r_report; }
            public void bind(RecyclerView.ViewHolder holder, int position) { }
            public RecyclerView.ViewHolder getViewHolder(View view, int viewType) { return null; }
            // Searches originalValues, the full list, rather than the filtered rows.
            public List<String> searchEntries(String term) {
                List<String> found = new ArrayList<>();
                for (String name : originalValues) {
                    if (isContain(name, term)) {
                        found.add(name);
                    }
                }
                return found;
            }
        };
        names.addItems(List.of("asha", "bhim", "chetan"));
        // "BH" matches only "bhim", so the match ignores case; Filter works off the main thread
        // and publishes later, hence the polling.
        names.getFilter().filter("BH");
        waitFor(() -> names.getItemCount() == 1);
        // Row 0 of the filtered view is "bhim"; clearing the filter then shows that only bhim left
        // the full list.
        names.removeItem(0);
        names.getFilter().filter("");
        waitFor(() -> names.getItemCount() == 2);
        assertEquals("asha", names.getItem(0));
        assertEquals("chetan", names.getItem(1));
    }

    @Test
    public void databaseUpgradedFromVersionTwoKeepsTypedNumbersAsText() {
        // Closed first so the database file can be deleted and rebuilt.
        db().close();
        app.deleteDatabase("postsDatabase");
        SQLiteDatabase old = app.openOrCreateDatabase("postsDatabase", Context.MODE_PRIVATE, null);
        // A hand-made version 2 schema whose farmer table has none of the area columns, so opening
        // it at the current version must upgrade it.
        old.execSQL("CREATE TABLE farmer(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, village TEXT,"
                + " taluka TEXT, district TEXT, project_name TEXT, submit_status INTEGER, server_f_id TEXT, created_date TEXT)");
        old.execSQL("CREATE TABLE f_photos(photo_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, file_location TEXT,"
                + " file_lat TEXT, file_long TEXT, date_milis TEXT, is_image_processed TEXT, is_image_uploaded TEXT,"
                + " is_selected_for_upload TEXT, is_image_suspend_for_upload INTEGER DEFAULT 0)");
        old.setVersion(2);
        old.close();
        // Clearing the singleton makes the next db() call open the file anew, which runs the
        // upgrade.
        ReflectionHelpers.setStaticField(DBHelper.class, "instance", null);

        ReportInfo area = db().getFarmarInfo(saveCase("asha", true));
        area.setMisTypeId("0");
        area.setMisType("0045");
        area.setArea("2.50");
        area.setRegistrationNumber("007");
        db().updateFarmerAreaInfo(area);
        ReportInfo stored = db().getFarmarInfo(area.getId());
        // "007", "2.50" and "0045" come back unchanged, leading and trailing zeros included, as
        // text columns keep them and numeric ones would not.
        assertEquals("007", stored.getRegistrationNumber());
        assertEquals("2.50", stored.getArea());
        assertEquals("0045", stored.getMisType());
    }

    @Test
    public void longPressSelectsUploadMarksSelectionAndCancelClearsIt() throws Exception {
        String caseId = caseWithPhoto();
        RecyclerView grid = openDetail();
        View uploadRow = activity.findViewById(R.id.tr_upload);

        // A long press enters selection mode: the upload row and this photo's check box appear.
        grid.getChildAt(0).findViewById(R.id.r_send_feedback_iv_image).performLongClick();
        idle();
        assertEquals(View.VISIBLE, uploadRow.getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.r_image_send_feed_back_rl_check_box).getVisibility());
        activity.findViewById(R.id.f_add_report_bt_cancel).performClick();
        idle();
        assertEquals(View.GONE, uploadRow.getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.r_image_send_feed_back_rl_check_box).getVisibility());
        // Cancel leaves no photo selected in the database, not only on screen.
        assertNull(db().getPhotoListThatIsSelectedButNotUploaded(caseId));

        grid.getChildAt(0).findViewById(R.id.r_send_feedback_iv_image).performLongClick();
        idle();
        activity.findViewById(R.id.f_add_report_bt_upload).performClick();
        // The selection is written by background work, so the test polls before checking that the
        // upload row is hidden.
        waitFor(() -> db().getPhotoListThatIsSelectedButNotUploaded(caseId) != null);
        assertEquals(View.GONE, uploadRow.getVisibility());
    }

    @Test
    public void photoTapOpensViewerWithFarmerDateAndCoordinates() throws Exception {
        caseWithPhoto();
        RecyclerView grid = openDetail();

        grid.getChildAt(0).findViewById(R.id.r_send_feedback_iv_image).performClick();
        idle();
        View viewer = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoViewDialogFragment) {
                viewer = f.getView();
            }
        }
        assertEquals("kisan\nKhed, Haveli, Pune", text(viewer, R.id.df_photo_view_tv_farmer_detail));
        // Formatted through the fragment's own getDate, so the check follows that formatting
        // instead of fixed text.
        assertEquals(PhotoViewDialogFragment.getDate("1500000000000"), text(viewer, R.id.df_photo_view_tv_date_time));
        assertEquals("18.52", text(viewer, R.id.df_photo_view_tv_latitued));
        assertEquals("73.85", text(viewer, R.id.df_photo_view_tv_longitued));
    }

    @Test
    public void eachLocationOutcomeShowsItsPanel() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openHome();
        View denied = activity.findViewById(R.id.f_pick_up_ll_permissions_denied);
        View tryAgain = activity.findViewById(R.id.f_pickup_btn_try_again);
        View openSettings = activity.findViewById(R.id.f_pickup_btn_open_settings);
        View gpsPanel = activity.findViewById(R.id.f_pick_up_ll_enable_gps);
        View list = activity.findViewById(R.id.f_home_rl_rv_container);

        PackageManager pm = app.getPackageManager();
        // Denied with a rationale due shows Try again; denied with none shows Open settings
        // instead.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        answerLocationRequest(PackageManager.PERMISSION_DENIED);
        assertEquals(View.VISIBLE, denied.getVisibility());
        assertEquals(View.VISIBLE, tryAgain.getVisibility());
        assertEquals(View.GONE, openSettings.getVisibility());
        // Back from the answered system dialog, the screen does not ask again by itself
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        controller.pause().resume();
        // The same request object after pause and resume means the screen did not ask again on its
        // own.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        answerLocationRequest(PackageManager.PERMISSION_DENIED);
        assertEquals(View.VISIBLE, openSettings.getVisibility());
        assertEquals(View.GONE, tryAgain.getVisibility());
        // but it does on the way back from the app's settings
        openSettings.performClick();
        controller.pause().resume();
        // A new request object shows the screen asked again on returning from the app's settings.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With the permission granted but GPS off, the GPS panel replaces the case list.
        answerLocationRequest(PackageManager.PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, gpsPanel.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        activity.findViewById(R.id.f_pick_up_btn_enable_gps).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result code is RESULT_CANCELED, yet the panel hides, so the screen goes by whether
        // the provider is on rather than by the code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, gpsPanel.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        giveLocation(12.5, 77.25);
        // A location fix is stored in shared preferences, where the latitude 12.5 is read back
        // exactly.
        assertEquals(12.5, SharePrefUtills.getInstance().getLatitudes(), 0);
    }

    @Test
    public void areaDialogNeedsAreaAndRegistrationNumberAndShowsOtherOnlyForOther() throws Exception {
        caseWithPhoto();
        openDetail();
        activity.findViewById(R.id.f_send_feedback_bt_upload).performClick();
        idle();
        View dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UploadAreaDialog) {
                dialog = f.getView();
            }
        }
        Spinner area = dialog.findViewById(R.id.sp_area);
        View otherRow = dialog.findViewById(R.id.tr_other);
        View upload = dialog.findViewById(R.id.btn_upload);
        assertEquals(View.GONE, otherRow.getVisibility());

        // With no area entered, the first check is for the other area number; once it is filled,
        // the registration number is asked for.
        upload.performClick();
        assertEquals("Please enter other area number", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.area_number)).setText("2.5");
        upload.performClick();
        assertEquals("Please enter registration number", ShadowToast.getTextOfLatestToast());

        // Spinner position 5 shows the other-area row, and position 1 hides it again.
        area.setSelection(5);
        idle();
        assertEquals(View.VISIBLE, otherRow.getVisibility());
        area.setSelection(1);
        idle();
        assertEquals(View.GONE, otherRow.getVisibility());
    }

    @Test
    public void pageListenerAsksForNextPageNearTheEnd() {
        for (int i = 0; i < 30; i++) {
            saveCase("case" + i, false);
        }
        openHome();
        SmartRecyclerView list = activity.findViewById(R.id.f_home_rv_report);
        final List<Integer> pages = new ArrayList<>();
        PageListener pageListener = new PageListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
            }
        };
        // Pages of 3 counted from page 1; a 5-pixel scroll asks for nothing, while scrolling to
        // position 27 of 30 asks once, for page 2.
        pageListener.setPageSize(3);
        pageListener.startPageNo(1);
        list.setPageListener(pageListener, 0);

        list.scrollBy(0, 5);
        idle();
        assertTrue(pages.isEmpty());
        list.scrollToPosition(27);
        idle();
        assertEquals(List.of(2), pages);
    }

    // --- the device and its user ---

    private void openHome() {
        // setup runs create, start and resume; the login button then leads to the home list.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        activity.findViewById(R.id.f_login_bt_login).performClick();
        idle();
    }

    private RecyclerView openDetail() {
        openHome();
        ((RecyclerView) activity.findViewById(R.id.f_home_rv_report)).getChildAt(0).performClick();
        idle();
        return activity.findViewById(R.id.recycler_view);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.a_main_fl_container);
    }

    private String finishRow(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.f_add_report_bt_finished).performClick();
        idle();
        // Returns the message of the newest alert dialog, opened by that row's finish button.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Dexter asks through its own activity; the permissions are already granted on the device. */
    private void grantThroughDexter() {
        idle();
        Intent dexter = shadowOf(app).getNextStartedActivity();
        // The next started activity must be Dexter's; running it lets Dexter deliver the
        // permission answer.
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        idle();
    }

    /** The camera writes a photo to the file it was given, behind the FileProvider's "external" root. */
    private File shoot(int width, int height) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("external", output.getPathSegments().get(0));
        // Maps the URI's "external" root onto the external storage directory by dropping the
        // "/external/" prefix, so a path /external/a/b.jpg becomes a/b.jpg under that directory.
        File shot = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        try (OutputStream out = new FileOutputStream(shot)) {
            writeJpeg(out, width, height);
        }
        // Delivers RESULT_OK for the camera intent, the answer the screen waits for before storing
        // the photo.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return shot;
    }

    private static long compressions() {
        // Counts every live thread named ImageCompression; a finished thread drops out, so the
        // count returns to 0.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("ImageCompression")).count();
    }

    private void answerLocationRequest(int result) {
        // Reuses the request code of the last permission request so the screen matches the answer
        // to its own request; both permissions get the same result.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{result, result});
        idle();
    }

    private void giveLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
        idle();
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private void setText(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // --- data on the device ---

    private DBHelper db() {
        return DBHelper.getInstance(app);
    }

    private String saveCase(String name, boolean uploaded) {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setName(name);
        reportInfo.setVillage("Khed");
        reportInfo.setTaluke("Haveli");
        reportInfo.setDistrict("Pune");
        reportInfo.setProjectName("Farm Pond");
        reportInfo.setCreatedDate("1500000000000");
        db().insertFarmer(reportInfo);
        String id = db().getLastAddedFarmer().getId();
        if (uploaded) {
            // The server id is "7" followed by the local id, so case 3 gets "73".
            db().updateFarmerUploadedStatus(id, ReportInfo.UploadedStatus.UPLOADED, "7" + id);
        }
        return id;
    }

    /** An uploaded case with one stamped photo taken at 18.52, 73.85. */
    private String caseWithPhoto() throws Exception {
        String caseId = saveCase("kisan", true);
        db().insertPhoto(caseId, writePhoto("k.jpg", 40, 30), "18.52", "73.85", "1500000000000");
        // Marked processed so opening the screen starts no compression for this photo.
        db().updatePhotoInfoProcessed(db().getPhotoList(caseId).get(0).getPhotoId(), true);
        return caseId;
    }

    private String writePhoto(String name, int width, int height) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (OutputStream out = new FileOutputStream(file)) {
            writeJpeg(out, width, height);
        }
        return file.getAbsolutePath();
    }

    private static void writeJpeg(OutputStream out, int width, int height) {
        // A blank bitmap at quality 90; only the width and height matter to the tests.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    private static void idle() {
        // Runs every main-looper task that is due, including tasks posted by background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background work (compression, the database thread) gets real time while the UI idles. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 tries 10 ms apart, about 5 seconds, idling between tries so main-thread
        // postings run; the final assert fails if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
