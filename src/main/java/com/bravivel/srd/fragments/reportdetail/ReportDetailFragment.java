/*
 * Shows one farmer's record and photo grid, lets the user take photos that are compressed and
 * stored locally with the last known coordinates, and starts or cancels uploading them. Location
 * updates begin at setup, and each fix is written to shared preferences, where every later photo
 * save reads it back. A capture runs from onLargeImageCapture, which remembers the target file,
 * through onActivityResult, which scans, compresses and inserts the photo on one background
 * thread, then reloads the grid on the UI thread and reopens the camera. Upload progress arrives
 * as bus events on the main thread and is passed to the grid adapter, which exists only when the
 * farmer had at least one photo. Permission and GPS callbacks swap which panel is visible.
 */
package com.bravivel.srd.fragments.reportdetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.Toast;

import butterknife.BindView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.bravivel.srd.R;
import com.bravivel.srd.adapter.ImageDetailViewUploadRecyclerViewAdapter;
import com.bravivel.srd.application.SRDApp;
import com.bravivel.srd.fragments.BaseFragment;
import com.bravivel.srd.fragments.dialogs.PhotoViewDialogFragment;
import com.bravivel.srd.fragments.dialogs.UploadAreaDialog;
import com.bravivel.srd.models.PhotosInfo;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.utill.ConnectionUtill;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.utill.DialogMultiPermissionListener;
import com.bravivel.srd.utill.GoogleLocServiceUtills;
import com.bravivel.srd.utill.ImageCapture;
import com.bravivel.srd.utill.ImageCompression;
import com.bravivel.srd.views.AppButton;
import com.bravivel.srd.views.AppTextView;
import com.bravivel.srd.webservices.event.PhotoInfoUploadiingEvent;
import com.bravivel.srd.webservices.event.PhotosInfoEvent;
import com.bravivel.srd.webservices.utils.SharePrefUtills;
import com.garlevia.uicomponents.annotations.SmartFragment;
import com.garlevia.uicomponents.utils.EventBusUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@SmartFragment(layoutResId = R.layout.f_report_detail, enableEventBus = true)
public class ReportDetailFragment extends BaseFragment implements ReportDetailContractor.View, GoogleLocServiceUtills.IGoogleLocationService {

    /**
     * Argument key under which newInstance stores the farmer id for onCreateViewSetupUI to read
     * back.
     */
    private static final String FARMER_ID_EXTRA = "FARMER_ID_EXTRA";
    @BindView(R.id.f_report_detail_tv_farmer_info)
    AppTextView tvFarmerInfo;
    @BindView(R.id.f_report_detail_tv_project_name)
    AppTextView tvProjectName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.f_send_feedback_bt_attach_image)
    AppCompatTextView btAttachImage;
    private ImageCapture imageCapture;
    @BindView(R.id.f_send_feedback_bt_upload)
    public AppCompatTextView btUpload;
    /**
     * Created only when the farmer has at least one stored photo, so every use checks it for null.
     */
    private ImageDetailViewUploadRecyclerViewAdapter imageDetailViewUploadRecyclerViewAdapter;
    /**
     * Loaded in onCreateViewSetupUI; its id is also read later on the background thread when a
     * photo is saved.
     */
    private ReportInfo reportInfo = null;
    @BindView(R.id.ll_image_processing)
    LinearLayout ll_image_processing;

    @BindView(R.id.f_pickup_btn_open_settings)
    public AppButton f_pickup_btn_open_settings;
    @BindView(R.id.f_pickup_btn_try_again)
    public AppButton f_pickup_btn_try_again;
    @BindView(R.id.f_pick_up_ll_permissions_denied)
    public LinearLayout f_pick_up_ll_permissions_denied;
    @BindView(R.id.f_pick_up_ll_enable_gps)
    public LinearLayout f_pick_up_ll_enable_gps;

    @BindView(R.id.f_pick_up_btn_enable_gps)
    public AppButton f_pick_up_btn_enable_gps;
    @BindView(R.id.f_home_rl_rv_container)
    public RelativeLayout f_home_rl_rv_container;

    GoogleLocServiceUtills googleLocationServiceUtil;


    @BindView(R.id.f_add_report_bt_cancel)
    public AppButton f_add_report_bt_cancel;
    @BindView(R.id.f_add_report_bt_upload)
    public AppButton f_add_report_bt_upload;
    @BindView(R.id.tr_upload)
    public TableRow tr_upload;
    /**
     * Created on first use by getBackgroundHandler; all work posted to it runs one task at a time
     * on a single thread.
     */
    private Handler mBackgroundHandler;
    /**
     * Target file of the running camera capture, kept in a field because onActivityResult needs
     * its path after the camera returns.
     */
    private Uri mHighQualityImageUri = null;
    /**
     * Must differ from REQ_UPLOAD_AREA, since onActivityResult routes results by request code.
     */
    private final int REQUEST_CODE_HIGH_QUALITY_IMAGE = 2;


    /**
     * Builds the location helper, registers this fragment for its callbacks, then either starts
     * updates or asks for permission. The listener is set before the permission check so that
     * callbacks caused by that check reach this fragment.
     */
    void setUpGoogleLocationServiceUtil() {
        googleLocationServiceUtil = new GoogleLocServiceUtills(getActivity());
        googleLocationServiceUtil.setListenerForGoogleService(this);

        checkForPermissionAndCallApi();
    }

    /**
     * Updates start now only if permissions are already granted; otherwise requestPermissions is
     * called.
     */
    void checkForPermissionAndCallApi() {
        if (googleLocationServiceUtil.checkPermissions()) {
            googleLocationServiceUtil.startLocationUpdates();
        } else if (!googleLocationServiceUtil.checkPermissions()) {
            googleLocationServiceUtil.requestPermissions();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the shared event bus before the view goes away, so upload events posted
        // later don't reach views being torn down.
        EventBusUtil.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * Passes the farmer id through the arguments bundle, which Android keeps when the fragment is
     * recreated.
     */
    public static ReportDetailFragment newInstance(String farmerId) {
        ReportDetailFragment reportDetailFragment = new ReportDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FARMER_ID_EXTRA, farmerId);
        reportDetailFragment.setArguments(bundle);
        return reportDetailFragment;
    }

    private ReportDetailPresenter reportDetailPresenter;

    @Override
    public void setUpUI(Bundle savedInstanceState) {
        setToolbarTitle("Farmer Details");
        super.setUpUI(savedInstanceState);
        reportDetailPresenter = new ReportDetailPresenter(this);
        // Location is requested at setup so that later photo saves can read stored coordinates.
        setUpGoogleLocationServiceUtil();
    }

    @Override
    public void onCreateViewSetupUI(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments nothing below runs: no farmer text, no photo grid, and no click
        // handlers for the attach and upload buttons.
        if (bundle != null) {
            String farmerId = bundle.getString(FARMER_ID_EXTRA);
            reportInfo = DBHelper.getInstance(getActivity()).getFarmarInfo(farmerId);

            // Name goes on the first line and the place on the second, e.g. name N, village V,
            // taluka T and district D show as N, then V, T, D.
            tvFarmerInfo.setText(reportInfo.getName() + "\n" + reportInfo.getVillage() + ", " + reportInfo.getTaluke() + ", " + reportInfo.getDistrict() + ".");
            tvProjectName.setText("" + reportInfo.getProjectName());
            // Photos are looked up by the record's id from the database, not by the raw argument.
            loadPhotoListAdapter(reportInfo.getId());


            // Kept for onActivityResult, which forwards every result except upload-area ones to
            // it.
            imageCapture = new ImageCapture(this, "com.bravivel.srd.fileprovider");

            btAttachImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCameraIntentWithPermission();
                }
            });
            btUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Offline taps only show a toast; online ones open the upload-area dialog
                    // aimed back at this fragment with REQ_UPLOAD_AREA, a code that
                    // onActivityResult keeps away from imageCapture.
                    if (ConnectionUtill.getInstance().isOnline()) {
                        UploadAreaDialog uploadAreaDialog = UploadAreaDialog.getInstance(farmerId);
                        uploadAreaDialog.setTargetFragment(ReportDetailFragment.this, REQ_UPLOAD_AREA);
                        uploadAreaDialog.show(getFragmentManager(), "");
                    } else {
                        Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * Opens the camera only once camera and storage permissions are granted. From Android 6.0 on
     * they are runtime permissions requested through Dexter, and the camera starts from the
     * granted listener; a tap while another Dexter request is still running does nothing. Older
     * versions grant them at install, so the camera opens directly.
     */
    public void showCameraIntentWithPermission() {
        //At runtime i need to show a alert for access permission to read/write and camera.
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
                                    onLargeImageCapture();
                                }
                            })
                            .build();
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermissions(dialogPermissionListener, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            onLargeImageCapture();
        }
    }


    /**
     * Runs on the main thread; only events whose photo is marked uploaded are passed to the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotosInfoEvent photosInfoEvent) {

        if (photosInfoEvent.getPhotosInfo().isUploaded()) {
            if (imageDetailViewUploadRecyclerViewAdapter != null) {
                imageDetailViewUploadRecyclerViewAdapter.notifiedImageUpdate(photosInfoEvent.getPhotosInfo());
            }
        }
    }

    /**
     * Marks a photo as in progress in the grid; dropped when no adapter exists because the farmer
     * had no photos at load time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhotoInfoUploadiingEvent photosInfoEvent) {
        if (imageDetailViewUploadRecyclerViewAdapter != null) {
            imageDetailViewUploadRecyclerViewAdapter.notifiedImageUpdateInProgress(photosInfoEvent.getPhotosInfo());
        }
    }

    /**
     * Builds a fresh adapter from the database on each call, including after every saved photo.
     * With a null or empty list nothing changes, so an adapter already shown stays in place and
     * none is created. The grid has four columns, so photos one to four fill the first row and the
     * fifth starts a second.
     */
    private void loadPhotoListAdapter(String farmerId) {
        List<PhotosInfo> photosInfos = DBHelper.getInstance(getActivity()).getPhotoList(farmerId);

        if (photosInfos != null && photosInfos.size() > 0) {
            imageDetailViewUploadRecyclerViewAdapter = new ImageDetailViewUploadRecyclerViewAdapter(getActivity(), photosInfos);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(imageDetailViewUploadRecyclerViewAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            imageDetailViewUploadRecyclerViewAdapter.setImageDetailViewUploadRecyclerViewAdapterListener(new ImageDetailViewUploadRecyclerViewAdapter.ImageDetailViewUploadRecyclerViewAdapterListener() {
                @Override
                public void onClickOnImageView(PhotosInfo photosInfo) {
                    PhotoViewDialogFragment photoViewDialogFragment = PhotoViewDialogFragment.newInstance(photosInfo);
                    photoViewDialogFragment.setStyle(0, R.style.Theme_AppCompat_Translucent);
                    photoViewDialogFragment.setTargetFragment(ReportDetailFragment.this, 12521);
                    photoViewDialogFragment.show(getFragmentManager(), "");
                }

                @Override
                public void onUploadProcessInititated() {
                    tr_upload.setVisibility(View.VISIBLE);
                }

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

    private final int REQ_UPLOAD_AREA = 1525;

    /**
     * Creates one HandlerThread on first use and reuses it, so the photo insert and the upload
     * start run in post order, one after another, off the UI thread.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * The target Uri is saved before the camera starts, because the camera writes the full-size
     * image to that file and onActivityResult reads the path back from the field. It is null when
     * no photo directory is available.
     */
    public void onLargeImageCapture() {
        mHighQualityImageUri = generateTimeStampPhotoFileUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri(mHighQualityImageUri));
        startActivityForResult(intent, REQUEST_CODE_HIGH_QUALITY_IMAGE);
    }

    /**
     * Returns null when getPhotoDirectory fails; otherwise a file named after the current clock in
     * milliseconds, e.g. a reading of 123456 gives 123456.jpg.
     */
    private Uri generateTimeStampPhotoFileUri() {
        Uri photoFileUri = null;
        File outputDir = getPhotoDirectory();
        if (outputDir != null) {
            Time t = new Time();
            t.setToNow();
            File photoFile = new File(outputDir, System.currentTimeMillis()
                    + ".jpg");
            photoFileUri = Uri.fromFile(photoFile);
        }
        return photoFileUri;
    }

    /**
     * Uses a folder named after the app inside the public Pictures directory, reusing it when it
     * already exists. Returns null when external storage isn't mounted or the folder can't be
     * created, the latter also showing a toast.
     */
    private File getPhotoDirectory() {
        File outputDir = null;
        String externalStorageStagte = Environment.getExternalStorageState();
        if (externalStorageStagte.equals(Environment.MEDIA_MOUNTED)) {
            File photoDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            outputDir = new File(photoDir, getString(R.string.app_name));
            if (!outputDir.exists()) {
                if (!outputDir.mkdirs()) {
                    Toast.makeText(
                            getActivity(),
                            "Failed to create directory "
                                    + outputDir.getAbsolutePath(),
                            Toast.LENGTH_SHORT).show();
                    outputDir = null;
                }
            }
        }
        return outputDir;
    }

    /**
     * Upload-area results stop at the first branch; all others go to imageCapture, and a
     * successful camera capture is then scanned, compressed and saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_UPLOAD_AREA) {

        } else {
            imageCapture.onActivityResult(requestCode, resultCode, data);

            // Only a successful capture continues, so cancelling the camera ends the capture loop,
            // since the camera is reopened only after a save.
            if (requestCode == REQUEST_CODE_HIGH_QUALITY_IMAGE && resultCode == Activity.RESULT_OK) {
                // Makes the new file visible to the gallery: from KitKat on just that file is
                // scanned, while older versions get a mounted broadcast for all of external
                // storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(mHighQualityImageUri);
                    getActivity().sendBroadcast(mediaScanIntent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                    getActivity().sendBroadcast(intent);
                }

                try {
                    // The processing indicator stays until the saved photo is reloaded on the UI
                    // thread or the catch below hides it.
                    ll_image_processing.setVisibility(View.VISIBLE);

                    File finalImageFile = new File(mHighQualityImageUri.getPath());

                    ImageCompression imageCompression = new ImageCompression(getActivity());
                    imageCompression.execute(finalImageFile.getAbsolutePath());
                    // The listener receives the compressed file's path, and that path, not the
                    // original capture's, is what gets stored.
                    imageCompression.setImageCompressionListener(new ImageCompression.ImageCompressionListener() {
                        @Override
                        public void onFileCompressed(final String filePath) {
                            // The insert is posted to the background thread, so it never runs on
                            // the UI thread.
                            getBackgroundHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    DBHelper dbHelper = DBHelper.getInstance(SRDApp.getInstance());
                                    // Coordinates are the last ones onLocationReceived stored in
                                    // shared preferences, and the time is the current
                                    // milliseconds; all three are stored as strings.
                                    dbHelper.insertPhoto(reportInfo.getId(), filePath, "" + SharePrefUtills.getInstance().getLatitudes(),
                                            "" + SharePrefUtills.getInstance().getLongitudes(), ""+System.currentTimeMillis());
                                    // The list reload and view changes must go back to the UI
                                    // thread, unless the user has left the screen meanwhile.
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
                                            // The reload shows the new photo, then the camera
                                            // reopens so the user can take the next one right
                                            // away.
                                            loadPhotoListAdapter(reportInfo.getId());
                                            ll_image_processing.setVisibility(View.GONE);
                                            showCameraIntentWithPermission();
                                        }
                                    });
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // No photo address: the directory failed or the screen was recreated.
                    e.printStackTrace();
                    ll_image_processing.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Photo could not be saved", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void attachEventListeners() {
        f_pickup_btn_open_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Opens this app's system settings page, where a permission can still be granted
                // after never-ask-again.
                Uri uri = Uri.fromParts("package", "com.bravivel.srd", null);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                isSettingsVisited = true;
            }
        });

        f_pick_up_btn_enable_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleLocationServiceUtil.showGpsEnablingDialog();
            }
        });

        f_pickup_btn_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks for location permission once more; this button is visible only in the
                // rationale panel, not the never-ask-again one.
                googleLocationServiceUtil.requestPermissions();
            }
        });

        f_add_report_bt_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the confirm row first, then starts uploading the listed photos on the
                // background thread; nothing happens without an adapter.
                tr_upload.setVisibility(View.GONE);
                getBackgroundHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageDetailViewUploadRecyclerViewAdapter != null) {
                            imageDetailViewUploadRecyclerViewAdapter.photoListStartForUploading();
                        }
                    }
                });
            }
        });

        f_add_report_bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the upload start, the cancel runs directly on the UI thread.
                tr_upload.setVisibility(View.GONE);
                if (imageDetailViewUploadRecyclerViewAdapter != null) {
                    imageDetailViewUploadRecyclerViewAdapter.uploadCancel();
                }
            }
        });
    }

    /**
     * Progress shows while a location fix is awaited and is hidden again in onLocationReceived.
     */
    @Override
    public void onLocationRequested() {
        showProgress();
    }

    private boolean isSettingsVisited = false;

    @Override
    public void onLocationReceived(@NotNull Location location) {
        hideProgress();
        // Each new fix overwrites the stored strings, and every later photo save reads them.
        SharePrefUtills.getInstance().setLatitudes("" + location.getLatitude());
        SharePrefUtills.getInstance().setLongitudes("" + location.getLongitude());

    }

    /**
     * Rationale case: the permission can still be requested, so the panel offers Try again instead
     * of Open settings.
     */
    @Override
    public void showRationalSnackBarError() {
        showLocationPermissionDenied();
    }

    public void showLocationPermissionDenied() {
        f_home_rl_rv_container.setVisibility(View.GONE);
        f_pick_up_ll_permissions_denied.setVisibility(View.VISIBLE);

        f_pickup_btn_open_settings.setVisibility(View.GONE);
        f_pickup_btn_try_again.setVisibility(View.VISIBLE);
    }

    /**
     * Never-ask-again case: only system settings can grant the permission now, so Open settings is
     * shown instead of Try again.
     */
    @Override
    public void showSettingsForEnablingPermissions() {
        showLocationPermissionDeniedCheckNeverAskAgain();
    }

    void showLocationPermissionDeniedCheckNeverAskAgain() {
        f_home_rl_rv_container.setVisibility(View.GONE);
        f_pick_up_ll_permissions_denied.setVisibility(View.VISIBLE);

        f_pickup_btn_open_settings.setVisibility(View.VISIBLE);
        f_pickup_btn_try_again.setVisibility(View.GONE);

    }

    @Override
    public void onGpsSettingDisbaled() {
        showGpsSettingDisabled();
    }

    /**
     * Hides the grid and the permission panel so only the enable-GPS panel shows.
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
     * Restores the grid but leaves the permission panel's visibility as it was.
     */
    void showGpsSettingEnabled() {
        f_pick_up_ll_enable_gps.setVisibility(View.GONE);
        f_home_rl_rv_container.setVisibility(View.VISIBLE);

    }

}
