/*
 * Uploads locally stored farmer reports and their photos to the web service and reports each
 * outcome through the event bus. Reports marked not uploaded in the database go through
 * uploadFarmerDetail; a valid, flagged reply marks the report uploaded with the server's id and
 * starts the photo pass. The photo pass takes the first report whose images are pending and keeps
 * it and its ready photos in fields. It stamps an unprocessed photo with text by rewriting its
 * bitmap, then sends one photo as a multipart request. Two flags keep one request of each kind at
 * a time: isFarmerInfoInUploading for reports and imageUploadingProgressRunning for photos, while
 * the static isAuthenticated stops both passes once the server answers that the IMEI is not valid.
 */
package com.bravivel.srd.webservices.controllers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bravivel.srd.application.SRDApp;
import com.bravivel.srd.models.PhotosInfo;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.utill.ConnectionUtill;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.utill.ImageCompression;
import com.bravivel.srd.utill.JodaTimeUtil;
import com.bravivel.srd.webservices.RxSubscriber;
import com.bravivel.srd.webservices.event.ImeiNumberInvalidEvent;
import com.bravivel.srd.webservices.event.PhotoInfoUploadiingEvent;
import com.bravivel.srd.webservices.event.PhotosInfoEvent;
import com.bravivel.srd.webservices.models.FarmerDetailSaveRes;
import com.bravivel.srd.webservices.models.ImeIValidatorRes;
import com.bravivel.srd.webservices.reqres.AreaUpdateRes;
import com.bravivel.srd.webservices.reqres.ImageUploadInfoReq;
import com.bravivel.srd.webservices.reqres.ImageUploadRes;
import com.bravivel.srd.webservices.utils.ImageProcessUtill;
import com.bravivel.srd.webservices.utils.SharePrefUtills;
import com.garlevia.uicomponents.utils.EventBusUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single shared instance is reached through getInstance; its fields hold the state of the
 * current upload pass, so every caller works on the same report, photo list and busy flags.
 */
public class LoginController extends BaseController {
    private static LoginController instance;
    /**
     * Starts true and, in the shown code, is only ever set to false, when a farmer or photo reply
     * has is_valid false; performUploadFarmerInfo and uploadImage do nothing while it is false.
     */
    public static boolean isAuthenticated = true;
    /**
     * Set when a farmer-detail request is sent and cleared in onResponse or onRestError; while it
     * is set, uploadInformation returns without sending.
     */
    private boolean isFarmerInfoInUploading = false;
    /**
     * Photos of the report held in reportInfo, loaded by startUplaodImage; the upload callback
     * looks up the sent photo in this list.
     */
    private List<PhotosInfo> photosInfos = null;
    /**
     * Report whose photos are being sent, chosen by prepareForImageUpload; uploadFile reads its
     * case fields, so it has to be set before any photo is sent.
     */
    private ReportInfo reportInfo;
    /**
     * True from the moment uploadFile sends a request until its callback runs, or until
     * prepareForImageUpload finds nothing left; a second photo request is refused in the meantime.
     */
    private boolean imageUploadingProgressRunning = false;


    /**
     * Creates the instance on the first call; the private constructor keeps other code from making
     * more.
     */
    public static LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    private LoginController() {

    }

    /**
     * Builds the form parameters for the IMEI check and returns the service's Observable; no
     * request runs until the caller subscribes.
     */
    public Observable<ImeIValidatorRes> getImeIValidator(String imeiNumber) {
        Map<String, String> parms = new HashMap<>();
        parms.put("access_token", "YOUR_ACCESS_TOKEN");
        parms.put("imei_number", imeiNumber);
        return getService().getImeIValidator(parms);
    }

    /**
     * Maps the report's name, village, taluka, district and project onto the parameter names the
     * service expects; the returned Observable does nothing until subscribed.
     */
    public Observable<FarmerDetailSaveRes> uploadFarmerDetail(String imeiNumber, ReportInfo reportInfo) {
        Map<String, String> parms = new HashMap<>();
        parms.put("access_token", "YOUR_ACCESS_TOKEN");
        parms.put("imei_number", imeiNumber);
        parms.put("person_name", reportInfo.getName());
        parms.put("village", reportInfo.getVillage());
        parms.put("taluko", reportInfo.getTaluke());
        parms.put("district", reportInfo.getDistrict());
        parms.put("project_name", reportInfo.getProjectName());
        return getService().uploadFarmerDetail(parms);
    }

    /**
     * Sends the area and case type details, identifying the case by the report's server id and
     * registration number.
     */
    public Observable<AreaUpdateRes> uploadAreInfo(String imeiNumber, ReportInfo reportInfo) {
        Map<String, String> parms = new HashMap<>();
        parms.put("access_token", "YOUR_ACCESS_TOKEN");
        parms.put("imei_number", imeiNumber);
        parms.put("area", reportInfo.getArea());
        parms.put("mistypeid", reportInfo.getMisTypeId());
        parms.put("mistype", reportInfo.getMisType());
        parms.put("case_primary_key", reportInfo.getServerId());
        parms.put("registration_number", reportInfo.getRegistrationNumber());
        return getService().uploadCaseArea(parms);
    }


    /**
     * Reads every report not yet uploaded and hands each to uploadInformation; reports reached
     * while an earlier request is still outstanding return at once and are left for a later pass.
     */
    public void performUploadFarmerInfo() {
        if (isAuthenticated) {
            List<ReportInfo> reportInfos =
                    DBHelper.getInstance(SRDApp.getInstance()).getFarmerListThatIsNotUploaded();
            if (reportInfos != null && reportInfos.size() > 0) {
                for (int i = 0; i < reportInfos.size(); i++) {
                    uploadInformation(reportInfos.get(i));
                }
            }
        }
    }

    public void updateAreaInfo(ReportInfo reportInfo) {

    }

    /**
     * Sends one report only if no farmer request is outstanding and the device is online; an
     * offline call returns without setting the flag, so a later call can try again. Subscription
     * and observation both use the io scheduler, so the callbacks run off the calling thread.
     */
    public void uploadInformation(ReportInfo reportInfo) {
        if (!isFarmerInfoInUploading) {
            if (ConnectionUtill.getInstance().isOnline()) {
                isFarmerInfoInUploading = true;
                String IMEI_Number_Holder = ConnectionUtill.getInstance().getIMEINumber();
                uploadFarmerDetail(IMEI_Number_Holder, reportInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new RxSubscriber<FarmerDetailSaveRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onResponse(FarmerDetailSaveRes response) {
                                isFarmerInfoInUploading = false;
                                // Stores the server's flag for this IMEI before branching, so the
                                // saved state follows every reply, rejected ones included.
                                SharePrefUtills.getInstance().setIMEIEnableOrNot(ConnectionUtill.getInstance().getIMEINumber(), response.isFlag());
                                // Three outcomes: valid and flagged marks the report uploaded with
                                // the server's id and starts the photo pass; not valid blocks
                                // further uploads and posts a not-valid event; valid but not
                                // flagged posts a still-valid event carrying the server's message.
                                // Example: is_valid true with flag false takes the last branch.
                                if (response.isIs_valid() && response.isFlag()) {
                                    DBHelper.getInstance(SRDApp.getInstance())
                                            .updateFarmerUploadedStatus(reportInfo.getId(),
                                                    ReportInfo.UploadedStatus.UPLOADED, response.getId());
                                    uploadImage();
                                } else if (!response.isIs_valid()) {
                                    isAuthenticated = false;
                                    ImeiNumberInvalidEvent imeiNumberInvalidEvent = new ImeiNumberInvalidEvent();
                                    imeiNumberInvalidEvent.setNotRestError(true);
                                    imeiNumberInvalidEvent.setValid(false);
                                    imeiNumberInvalidEvent.setMessage(response.getMsg());
                                    EventBusUtil.getInstance().getEventBus().post(imeiNumberInvalidEvent);
                                } else {
                                    ImeiNumberInvalidEvent imeiNumberInvalidEvent = new ImeiNumberInvalidEvent();
                                    imeiNumberInvalidEvent.setMessage(response.getMsg());
                                    imeiNumberInvalidEvent.setValid(true);
                                    imeiNumberInvalidEvent.setNotRestError(true);
                                    EventBusUtil.getInstance().getEventBus().post(imeiNumberInvalidEvent);
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            @Override
                            public void onRestError(com.bravivel.srd.webservices.models.Error error) {
                                // Clears the busy flag so a later pass can resend this report,
                                // which stays marked not uploaded; the event is posted without any
                                // field set.
                                isFarmerInfoInUploading = false;
                                ImeiNumberInvalidEvent imeiNumberInvalidEvent = new ImeiNumberInvalidEvent();
                                EventBusUtil.getInstance().getEventBus().post(imeiNumberInvalidEvent);
                            }
                        });
            }
        }
    }


    /**
     * Entry point for the photo pass; it does nothing while a photo request is in flight or after
     * the IMEI has been rejected.
     */
    public synchronized void uploadImage() {
        if (isAuthenticated && !imageUploadingProgressRunning) {
            prepareForImageUpload();
        }
    }

    public synchronized void uploadImage(ReportInfo reportInfo) {
        String IMEI_Number_Holder = ConnectionUtill.getInstance().getIMEINumber();
        uploadFarmerDetail(IMEI_Number_Holder, reportInfo);

    }

    /**
     * Picks the first report with pending images as the current report; with none left it clears
     * imageUploadingProgressRunning so the next call can start over.
     */
    public synchronized void prepareForImageUpload() {
        List<ReportInfo> reportInfos =
                DBHelper.getInstance(SRDApp.getInstance()).getFarmerListThatImageListIsNotUploaded();
        if (reportInfos != null && reportInfos.size() > 0) {
            reportInfo = reportInfos.get(0);
            startUplaodImage();
        } else {
            imageUploadingProgressRunning = false;
        }
    }

    /**
     * Loads the report's ready photos, announces all of them as uploading, then works only on the
     * first. A processed photo goes straight to uploadFile, and an unprocessed one is stamped
     * first and sent from the compression callback. Later photos wait for another pass.
     */
    private synchronized void startUplaodImage() {
        photosInfos = DBHelper.getInstance(SRDApp.getInstance()).
                getPhotoListThatReadyForUpload(reportInfo.getId());
        markPhotosUploading();
        if (photosInfos != null && photosInfos.size() > 0) {
            if (photosInfos.get(0).isImageProcessed())
                uploadFile(photosInfos.get(0));
            else
                processImage(photosInfos.get(0));
        }
    }


    /**
     * Sets the uploading mark on every photo in the list and posts one PhotoInfoUploadiingEvent
     * per photo so listeners can refresh each item; a null or empty list posts nothing.
     */
    private void markPhotosUploading() {
        if (photosInfos != null && photosInfos.size() > 0) {
            for (int i = 0; i < photosInfos.size(); i++) {
                photosInfos.get(i).setUploadingInProgress(true);
                PhotoInfoUploadiingEvent photosInfoEvent = new PhotoInfoUploadiingEvent();
                photosInfoEvent.setPhotosInfo(photosInfos.get(i));
                EventBusUtil.getInstance().getEventBus().post(photosInfoEvent);
            }
        }

    }


    /**
     * Runs ImageCompression on the photo's file. In its callback, it draws the photo with text
     * from ImageProcessUtill, using the photo's time in milliseconds, and writes the result back
     * over the same file as JPEG at quality 100.
     */
    private void processImage(final PhotosInfo photosInfo) {
        ImageCompression imageCompression = new ImageCompression(SRDApp.getInstance());
        imageCompression.execute(photosInfo.getFileLocation());
        imageCompression.setImageCompressionListener(new ImageCompression.ImageCompressionListener() {
            @Override
            public void onFileCompressed(String fileName) {
                Bitmap photo = ImageProcessUtill.getInstance().createBitmapFromLayoutWithText(photosInfo, photosInfo.getDateMilisec());
                // Declared outside the try so the finally block can close the stream even when
                // writing fails.
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(photosInfo.getFileLocation());
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Reached whether or not the write succeeded, because the catch blocks only print
                // the exception; the photo is then marked processed in the database and sent.
                DBHelper.getInstance(SRDApp.getInstance()).updatePhotoInfoProcessed(photosInfo.getPhotoId(), true);
                uploadFile(photosInfo);
            }
        });
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the controller;
     * startTimerForDisplayTime posts its delayed work there.
     */
    final android.os.Handler handlerForTimer = new android.os.Handler();

    /**
     * After a 1000 ms delay, logs and sends an empty message to handler, whose handleMessage calls
     * uploadImage; this gives a delayed way to resume the photo pass.
     */
    public void startTimerForDisplayTime() {
        handlerForTimer.postDelayed(new Runnable() {
            public void run() {
                Log.v("LOG_FOR_HOLD_SEC", "Hold Successfully...");
                Message message = new Message();
                handler.sendMessage(message);
            }
        }, 1000);
    }


    /**
     * Every message, whatever its content, calls uploadImage, so each send restarts the photo pass
     * if it is idle.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.v("LOG", "Start working");
            uploadImage();
        }
    };


    /**
     * Sends one photo as a multipart request together with the current report's case details. It
     * returns without sending, and leaves the busy flag unchanged, if another photo request is
     * running or the device is offline.
     */
    private synchronized void uploadFile(final PhotosInfo photosInfo) {
        if (!imageUploadingProgressRunning) {
            if (ConnectionUtill.getInstance().isOnline()) {
                imageUploadingProgressRunning = true;
                File file = new File(photosInfo.getFileLocation());
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

// MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("uploaded_file", file.getName(), requestFile);
                String IMEI_Number_Holder = ConnectionUtill.getInstance().getIMEINumber();
                ImageUploadInfoReq imageUploadInfoReq = new ImageUploadInfoReq();
                imageUploadInfoReq.setAccess_token("YOUR_ACCESS_TOKEN");
                imageUploadInfoReq.setImei_number(IMEI_Number_Holder);
                imageUploadInfoReq.setLongi(photosInfo.getLongitude());
                imageUploadInfoReq.setLate(photosInfo.getLatitude());
                // createdDate has to hold a number of milliseconds; Long.parseLong throws
                // NumberFormatException on anything else.
                imageUploadInfoReq.setCase_date(JodaTimeUtil.getInstance().parseOrderDetailDate(Long.parseLong(reportInfo.getCreatedDate())));
                imageUploadInfoReq.setFarmer_name(reportInfo.getName());
                imageUploadInfoReq.setVillage_name(reportInfo.getVillage());
                imageUploadInfoReq.setTaluka_name(reportInfo.getTaluke());
                imageUploadInfoReq.setDistrict_name(reportInfo.getDistrict());
                imageUploadInfoReq.setProject_name(reportInfo.getProjectName());
                imageUploadInfoReq.setCase_primary_key(reportInfo.getServerId());
                // Uses the Call-returning overload, so the request runs asynchronously through
                // enqueue and the replies arrive in the callback below.
                Call<ImageUploadRes> imageUploadResCall = uploadImage(body, imageUploadInfoReq);
                imageUploadResCall.enqueue(new Callback<ImageUploadRes>() {
                    @Override
                    public void onResponse(Call<ImageUploadRes> call, Response<ImageUploadRes> res) {

                        // Finds the sent photo in the shared list by equality and clears its
                        // uploading mark. markPhotosUploading then runs over the whole list again,
                        // setting every photo's mark and posting one event per photo.
                        photosInfos.get(photosInfos.indexOf(photosInfo)).setUploadingInProgress(false);
                        markPhotosUploading();
                        ImageUploadRes response = res.body();
                        // An error status has no body: handled as a failed request.
                        if (response == null) {
                            onFailure(call, new IOException("HTTP " + res.code()));
                            return;
                        }
                        // Cleared only once a body is known to exist; the null-body path clears it
                        // in onFailure instead.
                        imageUploadingProgressRunning = false;
                        // Same three outcomes as the farmer upload, but only a valid, flagged
                        // reply marks the photo uploaded and posts a PhotosInfoEvent; both other
                        // branches mark the photo suspended. No next photo is started from here,
                        // so the pass resumes only when uploadImage is called again, for example
                        // through handler.
                        if (response.isIs_valid() && response.isFlag()) {
                            DBHelper.getInstance(SRDApp.getInstance()).updatePhotoInfoUploaded(photosInfo.getPhotoId(), true);
                            PhotosInfoEvent photosInfoEvent = new PhotosInfoEvent();
                            photosInfo.setUploaded(true);
                            photosInfoEvent.setPhotosInfo(photosInfo);
                            EventBusUtil.getInstance().getEventBus().post(photosInfoEvent);
                        } else if (!response.isIs_valid()) {
                            isAuthenticated = false;
                            ImeiNumberInvalidEvent imeiNumberInvalidEvent = new ImeiNumberInvalidEvent();
                            imeiNumberInvalidEvent.setNotRestError(true);
                            imeiNumberInvalidEvent.setValid(false);
                            imeiNumberInvalidEvent.setMessage(response.getMsg());
                            EventBusUtil.getInstance().getEventBus().post(imeiNumberInvalidEvent);
                            DBHelper.getInstance(SRDApp.getInstance()).updatePhotoInfoSuspend(photosInfo.getPhotoId(), true);
                        } else {
                            ImeiNumberInvalidEvent imeiNumberInvalidEvent = new ImeiNumberInvalidEvent();
                            imeiNumberInvalidEvent.setMessage(response.getMsg());
                            imeiNumberInvalidEvent.setValid(true);
                            imeiNumberInvalidEvent.setNotRestError(true);
                            EventBusUtil.getInstance().getEventBus().post(imeiNumberInvalidEvent);
                            DBHelper.getInstance(SRDApp.getInstance()).updatePhotoInfoSuspend(photosInfo.getPhotoId(), true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ImageUploadRes> call, Throwable t) {
                        DBHelper.getInstance(SRDApp.getInstance()).updatePhotoInfoSuspend(photosInfo.getPhotoId(), true);
                        imageUploadingProgressRunning = false;
                        ImeiNumberInvalidEvent imeiNumberInvalidEvent = new ImeiNumberInvalidEvent();
                        EventBusUtil.getInstance().getEventBus().post(imeiNumberInvalidEvent);
                    }
                });
            }
        }
    }

    /**
     * Image Upload
     */

    public Call<ImageUploadRes> uploadImage(MultipartBody.Part file, ImageUploadInfoReq parms) {
        // Hands the file part and the request object to the service and returns the call unsent;
        // uploadFile enqueues it.
        return getService().uploadImage(file, parms);

    }

}
