/*
 * Collects a report's name, village, taluka, district and project, then captures photos attached
 * to that report and shows them in a grid for upload. setUpUI creates the presenter and the
 * location helper, which asks for location permission and starts updates. Each received coordinate
 * pair is written to shared preferences. The Generate button checks camera and storage
 * permissions, validates the fields, creates the report once through the presenter and opens the
 * camera on a timestamped file. Each returned photo is compressed and stored in the database on a
 * background thread with the last saved coordinates, after which the grid reloads and the camera
 * reopens; event-bus events and the upload and cancel buttons drive the grid adapter.
 */
package com.bravivel.srd.fragments.addReport;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.bravivel.srd.R;
import com.bravivel.srd.adapter.ImageDetailViewUploadRecyclerViewAdapter;
import com.bravivel.srd.application.SRDApp;
import com.bravivel.srd.fragments.BaseFragment;
import com.bravivel.srd.fragments.dialogs.PhotoViewDialogFragment;
import com.bravivel.srd.fragments.dialogs.UploadPictureDialogFragment;
import com.bravivel.srd.models.PhotosInfo;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.utill.DialogMultiPermissionListener;
import com.bravivel.srd.utill.GoogleLocServiceUtills;
import com.bravivel.srd.utill.ImageCapture;
import com.bravivel.srd.utill.ImageCompression;
import com.bravivel.srd.views.AppButton;
import com.bravivel.srd.views.AppEditTextView;
import com.bravivel.srd.webservices.event.PhotoInfoUploadiingEvent;
import com.bravivel.srd.webservices.event.PhotosInfoEvent;
import com.bravivel.srd.webservices.utils.SharePrefUtills;
import com.garlevia.uicomponents.annotations.SmartFragment;
import com.garlevia.uicomponents.utils.EventBusUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@SmartFragment(layoutResId = R.layout.f_add_report, enableEventBus = true)
public class AddReportFragment extends BaseFragment implements AddReportController.View, GoogleLocServiceUtills.IGoogleLocationService {
    /**
     * A cancelled result carrying this request code reloads the photo grid in onActivityResult.
     */
    public static final int REQ_CAMERA_ACTIVITY_RESULT = 501;
    public static final String NAME_EXTRA = "NAME_EXTRA";
    public static final String FARMER_SAVED_ID = "farmer_saved_id";
    public static final String VILLAGE_EXTRA = "VILLAGE_EXTRA";
    public static final String TALUKA_EXTRA = "TALUKA_EXTRA";
    public static final String DISTRICT_EXTRA = "DISTRICT_EXTRA";
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Prompt shown by showGpsSettingDisabled and hidden again by showGpsSettingEnabled.
     */
    @BindView(R.id.f_pick_up_btn_enable_gps)
    public AppButton f_pick_up_btn_enable_gps;
    @BindView(R.id.f_pick_up_ll_enable_gps)
    public LinearLayout f_pick_up_ll_enable_gps;
    @BindView(R.id.f_home_rl_rv_container)
    public RelativeLayout f_home_rl_rv_container;
    @BindView(R.id.tr_photo_capture_control)
    public TableRow tr_photo_capture_control;
    /**
     * Permission-denied panel, shown in one of two variants: with a try-again button when the
     * request can be repeated, or with an open-settings button otherwise.
     */
    @BindView(R.id.f_pick_up_ll_permissions_denied)
    public LinearLayout f_pick_up_ll_permissions_denied;
    @BindView(R.id.f_pickup_btn_open_settings)
    public AppButton f_pickup_btn_open_settings;
    @BindView(R.id.f_pickup_btn_try_again)
    public AppButton f_pickup_btn_try_again;
    /**
     * The upload row, with its upload and cancel buttons, and tr_photo_capture_control are
     * swapped: onUploadProcessInititated shows this row and hides capture, and the upload and
     * cancel handlers reverse that.
     */
    @BindView(R.id.tr_upload)
    public TableRow tr_upload;
    @BindView(R.id.f_add_report_bt_upload)
    public AppButton f_add_report_bt_upload;
    @BindView(R.id.f_add_report_bt_cancel)
    public AppButton f_add_report_bt_cancel;
    @BindView(R.id.f_add_report_et_name)
    AppEditTextView etName;
    @BindView(R.id.f_add_report_et_village)
    AppEditTextView etVillage;
    @BindView(R.id.f_add_report_et_taluka)
    AppEditTextView etTaluke;
    @BindView(R.id.f_add_report_et_district)
    AppEditTextView etDistrict;
    @BindView(R.id.f_add_report_sp_project)
    Spinner spProject;

    @BindView(R.id.f_add_report_bt_generate_report)
    AppButton btGenerateReport;


    /**
     * Overlay shown while a captured photo is compressed and stored, and hidden once the grid
     * reloads or the save fails.
     */
    @BindView(R.id.ll_image_processing)
    LinearLayout ll_image_processing;

    @BindView(R.id.f_send_feedback_main_container)
    RelativeLayout llMainContainer;
    /**
     * 9500000 bytes, the limit the fileSizeExceed message quotes as 9.5 MB.
     */
    private long fileLength = 9500000;
    /**
     * Request code handed to UploadPictureDialogFragment as its target, so its choice returns
     * through onActivityResult.
     */
    final int REQ_UPLOAD_PICTURE = 500;
    private long totalFileLength = 0;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.f_add_report_bt_go_to_home)
    AppButton f_add_report_bt_go_to_home;
    /**
     * Null until loadAdapter finds at least one stored photo, which is why the event handlers and
     * buttons check it first.
     */
    private ImageDetailViewUploadRecyclerViewAdapter imageDetailViewUploadRecyclerViewAdapter;
    /**
     * Created lazily by getBackgroundHandler; a single HandlerThread runs both upload starts and
     * photo inserts, one after another.
     */
    private Handler mBackgroundHandler;
    private ArrayList<Bitmap> selectedBitmap = new ArrayList<Bitmap>();
    private boolean isSettingsVisited = false;
    GoogleLocServiceUtills googleLocationServiceUtil;
    private AddReportPresenter addReportPresenter;
    private ImageCapture imageCapture;

    /**
     * File the camera writes into; set just before launch and read on the result. It is null when
     * no photo directory could be made, and the resulting NullPointerException lands in the catch
     * in onActivityResult.
     */
    private Uri mHighQualityImageUri = null;
    /**
     * Request code of the full-size camera capture that onActivityResult handles.
     */
    private final int REQUEST_CODE_HIGH_QUALITY_IMAGE = 2;

    /**
     * Left empty; UI setup happens in setUpUI.
     */
    @Override
    public void onCreateViewSetupUI(Bundle savedInstanceState) {

    }

    /**
     * Only infos already marked uploaded are forwarded. MAIN thread mode means the adapter is
     * always touched on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotosInfoEvent photosInfoEvent) {
        if (photosInfoEvent.getPhotosInfo().isUploaded() && imageDetailViewUploadRecyclerViewAdapter != null) {
            imageDetailViewUploadRecyclerViewAdapter.notifiedImageUpdateInProgress(photosInfoEvent.getPhotosInfo());
        }
    }

    /**
     * Every uploading-progress event is forwarded, on the main thread, once an adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoInfoUploadiingEvent photosInfoEvent) {
        if (imageDetailViewUploadRecyclerViewAdapter != null) {
            imageDetailViewUploadRecyclerViewAdapter.notifiedImageUpdate(photosInfoEvent.getPhotosInfo());
        }
    }

    @Override
    public void setUpUI(Bundle savedInstanceState) {
        super.setUpUI(savedInstanceState);
        setToolbarTitle("Add New Report");
        // The presenter must exist before startcameraActivity and loadAdapter read the report from
        // it.
        addReportPresenter = new AddReportPresenter(this);
        setUpGoogleLocationServiceUtil();
    }

    /**
     * The listener is set before the permission check, so the callbacks fired by starting location
     * updates already reach this fragment.
     */
    void setUpGoogleLocationServiceUtil() {
        googleLocationServiceUtil = new GoogleLocServiceUtills(getActivity());
        googleLocationServiceUtil.setListenerForGoogleService(this);
        checkForPermissionAndCallApi();

    }

    /**
     * requestPermissions runs only when permissions are not held yet. Location updates start only
     * when checkPermissions passes.
     */
    void checkForPermissionAndCallApi() {
        if (googleLocationServiceUtil.checkPermissions()) {
            googleLocationServiceUtil.startLocationUpdates();
        } else if (!googleLocationServiceUtil.checkPermissions()) {
            googleLocationServiceUtil.requestPermissions();
        }
    }

    /**
     * The first call starts a thread named "background" and binds a Handler to its Looper; later
     * calls reuse it, so posted work runs serially in post order.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because onActivityResult forwards every result to imageCapture; a result
        // arriving before this would hit a null field.
        imageCapture = new ImageCapture(this, "com.bravivel.srd.fileprovider");
    }


    /**
     * Formats the current time in the default locale, as a 12-hour time with an am/pm marker.
     */
    public static String getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        Calendar calendar = Calendar.getInstance();
        return formatter.format(calendar.getTime());
    }


    private void openImageSelectorDialog() {
        UploadPictureDialogFragment uploadPictureDialogFragment = new UploadPictureDialogFragment();
        uploadPictureDialogFragment.setTargetFragment(AddReportFragment.this, REQ_UPLOAD_PICTURE);
        uploadPictureDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void attachEventListeners() {
        // Leaving the screen is delegated to the activity's back handling.
        f_add_report_bt_go_to_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().onBackPressed();
            }
        });

        // Enter or Done on the last field only hides the keyboard; returning false leaves the
        // default editor action in place.
        etDistrict.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    Log.i("TAG", "Enter pressed");
                    hideKeyboard();
                }
                return false;
            }
        });


        // Entry point to the capture loop: permission check, field validation, report creation,
        // then the camera.
        btGenerateReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCameraIntentWithPermission();
            }
        });


        // Opens the system details page for the app package so the user can grant a permanently
        // denied location permission there; isSettingsVisited records the visit.
        f_pickup_btn_open_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.bravivel.srd", null);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                isSettingsVisited = true;
            }
        });

        // The location helper owns the dialog that asks the user to turn GPS on.
        f_pick_up_btn_enable_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleLocationServiceUtil.showGpsEnablingDialog();
            }
        });

        // Re-asks for location permission, which is possible only while it has not been
        // permanently denied.
        f_pickup_btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleLocationServiceUtil.requestPermissions();
            }
        });

        // The upload start runs on the background thread rather than the UI thread; the capture
        // row is shown right away without waiting for it.
        f_add_report_bt_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tr_upload.setVisibility(View.GONE);
                getBackgroundHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageDetailViewUploadRecyclerViewAdapter != null) {
                            imageDetailViewUploadRecyclerViewAdapter.photoListStartForUploading();
                        }
                    }
                });

                tr_photo_capture_control.setVisibility(View.VISIBLE);
            }
        });

        // Cancelling runs directly on the UI thread, unlike the upload start.
        f_add_report_bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tr_upload.setVisibility(View.GONE);
                if (imageDetailViewUploadRecyclerViewAdapter != null) {
                    imageDetailViewUploadRecyclerViewAdapter.uploadCancel();
                }
                tr_photo_capture_control.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * The location helper also receives the permission answer so it can react to the location
     * request it made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        googleLocationServiceUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showRationalSnackBarError() {
        showLocationPermissionDenied();
    }

    @Override
    public void onLocationRequested() {
        showProgress();
    }

    /**
     * Coordinates are saved as strings and read back when each photo row is inserted, so a photo
     * gets the last location received before its insert.
     */
    @Override
    public void onLocationReceived(@NotNull Location location) {
        hideProgress();
        SharePrefUtills.getInstance().setLatitudes("" + location.getLatitude());
        SharePrefUtills.getInstance().setLongitudes("" + location.getLongitude());
    }

    /**
     * Variant for a denial that can still be re-asked: try-again is shown and open-settings is
     * hidden.
     */
    public void showLocationPermissionDenied() {
        f_home_rl_rv_container.setVisibility(View.GONE);
        f_pick_up_ll_permissions_denied.setVisibility(View.VISIBLE);
        f_pickup_btn_open_settings.setVisibility(View.GONE);
        f_pickup_btn_try_again.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSettingsForEnablingPermissions() {
        showLocationPermissionDeniedCheckNeverAskAgain();
    }

    /**
     * Variant for a permanent denial: only the settings button is offered, since asking again
     * would not show a prompt.
     */
    void showLocationPermissionDeniedCheckNeverAskAgain() {
        f_home_rl_rv_container.setVisibility(View.GONE);
        f_pick_up_ll_permissions_denied.setVisibility(View.VISIBLE);
        f_pickup_btn_open_settings.setVisibility(View.VISIBLE);
        f_pickup_btn_try_again.setVisibility(View.GONE);
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down so no MAIN-thread event reaches the adapter
        // after its views are gone.
        EventBusUtil.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onGpsSettingDisbaled() {
        showGpsSettingDisabled();
    }

    /**
     * With GPS off the report form is hidden, and the permission panel is hidden too so that only
     * the enable prompt shows.
     */
    void showGpsSettingDisabled() {
        f_pick_up_ll_enable_gps.setVisibility(View.VISIBLE);
        f_home_rl_rv_container.setVisibility(View.GONE);
        f_pick_up_ll_permissions_denied.setVisibility(View.GONE);
    }

    @Override
    public void onGpsSettingEnabled() {
        showGpsSettingEnabled();
    }

    /**
     * Leaves the permission panel untouched; only the GPS prompt and the form container change.
     */
    void showGpsSettingEnabled() {
        f_pick_up_ll_enable_gps.setVisibility(View.GONE);
        f_home_rl_rv_container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches imageCapture first, whatever its request code, before this fragment
        // checks its own codes.
        imageCapture.onActivityResult(requestCode, resultCode, data);
        // A successful capture is first announced to the media scanner, per file from KITKAT on
        // and as a whole-storage broadcast on older versions, and is then compressed and saved.
        if (requestCode == REQUEST_CODE_HIGH_QUALITY_IMAGE && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(mHighQualityImageUri);
                getActivity().sendBroadcast(mediaScanIntent);
            } else {
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

            try {
                // Shown before compression starts; both the success path and the catch hide it
                // again.
                ll_image_processing.setVisibility(View.VISIBLE);
                File finalImageFile = new File(mHighQualityImageUri.getPath());
                ImageCompression imageCompression = new ImageCompression(getActivity());
                imageCompression.execute(finalImageFile.getAbsolutePath());
                imageCompression.setImageCompressionListener(new ImageCompression.ImageCompressionListener() {
                    @Override
                    public void onFileCompressed(final String filePath) {
                        getBackgroundHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // The report id was fixed in startcameraActivity before the camera
                                // opened, so every photo in this loop attaches to the same report;
                                // the coordinates default to whatever was last saved.
                                DBHelper dbHelper = DBHelper.getInstance(SRDApp.getInstance());
                                dbHelper.insertPhoto(addReportPresenter.getReportInfo().getId(), filePath,
                                        "" + SharePrefUtills.getInstance().getLatitudes(),
                                        "" + SharePrefUtills.getInstance().getLongitudes(),
                                        "" + Calendar.getInstance().getTimeInMillis());
                                // Back on the UI thread: refresh the grid and reopen the camera.
                                // Capture repeats until the user cancels the camera, which fails
                                // the RESULT_OK check. A screen left meanwhile keeps the photo
                                // stored and does neither.
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() == null) {
                                            return;
                                        }
                                        loadAdapter();
                                        ll_image_processing.setVisibility(View.GONE);
                                        showCameraIntentWithPermission();
                                    }
                                });

                            }
                        });
                    }
                });
            } catch (Exception e) {
                // No photo address, e.g. after the app was recreated while the camera was open.
                e.printStackTrace();
                ll_image_processing.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Photo could not be saved", Toast.LENGTH_SHORT).show();
            }


        }

        // The dialog's result carries the id of the tapped button: camera goes through the
        // permission and validation path, gallery goes to imageCapture.
        if (requestCode == REQ_UPLOAD_PICTURE && resultCode == Activity.RESULT_OK) {
            switch (data.getExtras().getInt(UploadPictureDialogFragment.EXTRA_BUTTON_ID)) {
                case R.id.df_upload_picture_from_camera:
                    showCameraIntentWithPermission();
                    break;
                case R.id.df_upload_picture_from_gallery:
                    imageCapture.startGalleryPicker();
                    break;
            }
        } else if (requestCode == REQ_CAMERA_ACTIVITY_RESULT && resultCode == Activity.RESULT_CANCELED) {
            loadAdapter();
        }
    }




    /**
     * Reloads the report's photos from the database and builds a new adapter with a 4-column grid
     * on each call; when the list is null or empty, the current adapter and grid stay as they
     * were.
     */
    private void loadAdapter() {
        List<PhotosInfo> photosInfos = DBHelper.getInstance(getActivity()).getPhotoList(addReportPresenter.getReportInfo().getId());
        if (photosInfos != null && photosInfos.size() > 0) {
            imageDetailViewUploadRecyclerViewAdapter = new ImageDetailViewUploadRecyclerViewAdapter(getContext(), photosInfos);

            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(imageDetailViewUploadRecyclerViewAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            imageDetailViewUploadRecyclerViewAdapter.setImageDetailViewUploadRecyclerViewAdapterListener(new ImageDetailViewUploadRecyclerViewAdapter.ImageDetailViewUploadRecyclerViewAdapterListener() {


                @Override
                public void onClickOnImageView(PhotosInfo photosInfo) {
                    // Opens the tapped photo in a translucent full-screen dialog, with this
                    // fragment as target under request code 12521.
                    PhotoViewDialogFragment photoViewDialogFragment = PhotoViewDialogFragment.newInstance(photosInfo);
                    photoViewDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Translucent);
                    photoViewDialogFragment.setTargetFragment(AddReportFragment.this, 12521);
                    photoViewDialogFragment.show(getFragmentManager(), "");
                }

                // Called by the adapter when uploading begins, to switch from the capture row to
                // the upload row.
                @Override
                public void onUploadProcessInititated() {
                    tr_upload.setVisibility(View.VISIBLE);
                    tr_photo_capture_control.setVisibility(View.GONE);
                }

                // The adapter can ask for cancellation off the UI thread, so the call is hopped
                // onto the UI thread before touching the adapter.
                @Override
                public void performCancelOnUiThread() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageDetailViewUploadRecyclerViewAdapter.uploadCancel();
                        }
                    });
                }
            });

        }
    }

    /**
     * From Android M on, camera and both storage permissions are checked at runtime and the camera
     * starts only in the granted callback; a tap while a Dexter request is still in progress is
     * ignored. Below M these permissions are granted at install, so the camera starts at once.
     */
    public void showCameraIntentWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DialogMultiPermissionListener dialogPermissionListener =
                    DialogMultiPermissionListener.Builder
                            .withContext(getActivity())
                            .withTitle(R.string.permission_denied)
                            .withMessage(R.string.camera_permission)
                            .withButtonText(android.R.string.ok)
                            .withIcon(R.mipmap.ic_launcher)
                            .withGrantedListener(new DialogMultiPermissionListener.IPermissionGrantedListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    startcameraActivity();
                                }
                            })
                            .build();
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermissions(dialogPermissionListener, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            startcameraActivity();
        }
    }

    /**
     * Fields are checked in order and only the first empty one gets an error. Input is trimmed, so
     * a village of "  " has length 0 and shows "Please enter village" even though the field looks
     * filled.
     */
    private void startcameraActivity() {
        if (etName.getText().toString().trim().length() <= 0) {
            etName.setError("Please enter name");
        } else if (etVillage.getText().toString().trim().length() <= 0) {
            etVillage.setError("Please enter village");
        } else if (etTaluke.getText().toString().trim().length() <= 0) {
            etTaluke.setError("Please enter Taluka");
        } else if (etDistrict.getText().toString().trim().length() <= 0) {
            etDistrict.setError("Please enter District");
        } else {
            // The report is created only on the first valid tap; later captures reuse it, so edits
            // to the fields after that are not sent to the presenter here.
            if (!addReportPresenter.isRecordAdded()) {
                addReportPresenter.addReport(etName.getText().toString().trim(),
                        etVillage.getText().toString().trim(),
                        etTaluke.getText().toString().trim(),
                        etDistrict.getText().toString().trim(),
                        spProject.getSelectedItem().toString());
            }

            onLargeImageCapture();
        }
    }


    /**
     * The file Uri is stored before launch because the camera returns no path, and
     * onActivityResult reads the photo back from mHighQualityImageUri. The intent also carries the
     * read grant flag.
     */
    public void onLargeImageCapture() {
        mHighQualityImageUri = generateTimeStampPhotoFileUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri(mHighQualityImageUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_HIGH_QUALITY_IMAGE);
    }


    /**
     * The file is named from the current time in milliseconds, e.g. "<millis>.jpg", inside the
     * photo directory; the result is null when that directory is unavailable.
     */
    private Uri generateTimeStampPhotoFileUri() {
        Uri photoFileUri = null;
        File outputDir = getPhotoDirectory();
        if (outputDir != null) {
            Time t = new Time();
            t.setToNow();
            File photoFile = new File(outputDir, System.currentTimeMillis() + ".jpg");

            photoFileUri = Uri.fromFile(photoFile);
        }
        return photoFileUri;
    }

    /**
     * Returns the app-named folder under public Pictures, creating it if needed. It returns null
     * when storage is not mounted, or when creating the folder fails, in which case a toast shows
     * the path.
     */
    private File getPhotoDirectory() {
        File outputDir = null;
        String externalStorageStagte = Environment.getExternalStorageState();
        if (externalStorageStagte.equals(Environment.MEDIA_MOUNTED)) {
            File photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            outputDir = new File(photoDir, getString(R.string.app_name));
            if (!outputDir.exists()) {
                if (!outputDir.mkdirs()) {
                    Toast.makeText(getActivity(), "Failed to create directory " + outputDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    outputDir = null;
                }
            }
        }
        return outputDir;
    }

    /**
     * An indefinite snackbar that stays until the user taps OK, with the text allowed up to five
     * lines so the message is not cut off.
     */
    private void fileSizeExceed() {
        Snackbar snackbar = Snackbar
                .make(llMainContainer, "Total files size must be less then 9.5 MB.", Snackbar.LENGTH_INDEFINITE);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setMaxLines(5);  // show multiple line
        snackbar.setAction(R.string.dialog_ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Presenter callback that hands navigation to the hosting activity.
     */
    @Override
    public void showHomeFragment() {
        getMainActivity().showHomeFragment();
    }

    @Override
    public void showReportAddedSuccessfullyMessage() {
        Toast.makeText(getActivity(), "Details Save Successfully.", Toast.LENGTH_SHORT).show();
    }
}
