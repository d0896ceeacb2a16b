/*
 * Stamps a photo with farmer and location details. createBitmapFromLayoutWithText looks up the
 * farmer record and fills an inflated info layout with the formatted time, the coordinates held in
 * SharePrefUtills, and the farmer's name and address. It then draws that layout onto the decoded
 * photo file. Two private helper methods decode an image file, either to compare its width with
 * 800 pixels or to turn a portrait image by 90 degrees and overwrite it. The single instance is
 * created lazily by getInstance.
 */
package com.bravivel.srd.webservices.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bravivel.srd.R;
import com.bravivel.srd.application.SRDApp;
import com.bravivel.srd.models.PhotosInfo;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.views.AppTextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ImageProcessUtill {
    private static ImageProcessUtill instance;

    public static ImageProcessUtill getInstance() {

        if (instance == null)
            instance = new ImageProcessUtill();
        return instance;
    }

    private ImageProcessUtill() {
    }

    /**
     * dateMilisec must be epoch milliseconds as text because getDate parses it. The method returns
     * the photo bitmap itself with the overlay drawn on it, and the file on disk is not changed.
     */
    public Bitmap createBitmapFromLayoutWithText(PhotosInfo photosInfo, String dateMilisec) {

        ReportInfo reportInfo = DBHelper.getInstance(SRDApp.getInstance()).getFarmarInfo(photosInfo.getFarmerId());
        LinearLayout view = (LinearLayout) LayoutInflater.from(SRDApp.getInstance()).inflate(R.layout.v_layout_farmer_info, null);
        AppTextView tvFarmerInfo = view.findViewById(R.id.a_camera_tv_farmer_info);

        AppTextView tvDateTime = view.findViewById(R.id.a_camera_tv_date_time);
        AppTextView tvLongitude = view.findViewById(R.id.a_camera_tv_longitude);
        AppTextView tvLatitude = view.findViewById(R.id.a_camera_tv_latitude);
        AppTextView tvAddress = view.findViewById(R.id.a_camera_tv_farmer_address);

        tvDateTime.setText("" + getDate(dateMilisec));
        // Up to seven decimals, rounded toward positive infinity: 18.52043561 prints as
        // 18.5204357, and the 0 returned for an unset coordinate prints as 0.
        DecimalFormat df = new DecimalFormat("#.#######");
        df.setRoundingMode(RoundingMode.CEILING);

        tvLatitude.setText("" + df.format(SharePrefUtills.getInstance().getLatitudes()));
        tvLongitude.setText("" + df.format(SharePrefUtills.getInstance().getLongitudes()));

        tvFarmerInfo.setText(reportInfo.getName());
        tvAddress.setText(reportInfo.getVillage() + ", " + reportInfo.getTaluke() + ", " + reportInfo.getDistrict());


        // UNSPECIFIED lets the layout take its natural size. Measure and layout must run before
        // draw, or the views have no size and nothing is painted.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());


        BitmapFactory.Options options = new BitmapFactory.Options();
        // Canvas accepts only a mutable bitmap, so the photo is decoded with inMutable set.
        options.inMutable = true;
        Bitmap bitmapMain = BitmapFactory.decodeFile(photosInfo.getFileLocation(), options);

        Canvas c = new Canvas(bitmapMain);
        // The overlay is painted at the top-left corner at its measured size and is not scaled to
        // the photo.
        view.draw(c);
        return bitmapMain;
    }

    /**
     * Decodes the full file and tests outWidth: an image 640 pixels wide gives true, 800 or more
     * gives false, and an exception gives false.
     */
    private boolean imageWithCheckWidthIsSmallOrNot(String path) {
        boolean isSmall = true;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            final int MAX_ALLOW_IMAGE_WIDTH = 800;
            isSmall = (imageWidth < MAX_ALLOW_IMAGE_WIDTH);
        } catch (Exception ex) {
            ex.printStackTrace();
            isSmall = false;
        }

        return isSmall;
    }

    /**
     * Only a portrait file changes: 600x800 becomes 800x600 and is rewritten at the same path as
     * JPEG at quality 100. Other images are left alone, and exceptions are printed, never
     * rethrown.
     */
    private void rotateBitmapIfWidthIsSmallAndSave(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;

            if (imageWidth < imageHeight) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(path); // filename is path to save
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes epoch milliseconds as text; non-numeric input throws NumberFormatException. Uses the
     * default time zone. hh is 12-hour and is followed by the AM/PM marker, e.g. "02:05:09 PM".
     */
    public String getDate(String milisec) {
        // A new formatter is built on each call, so the non-thread-safe SimpleDateFormat is never
        // shared.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(milisec));
        return formatter.format(calendar.getTime());
    }
}
