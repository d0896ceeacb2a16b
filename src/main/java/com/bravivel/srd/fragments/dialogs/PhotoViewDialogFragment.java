/*
 * Shows one photo in a dialog, together with its farmer details, capture time and coordinates.
 * newInstance stores the PhotosInfo in the arguments. onCreateView reads it back, finds its views,
 * looks up the farmer in DBHelper by the photo's farmer id, and loads the image from the photo's
 * file location. getDate turns a millisecond timestamp held as text into a display string.
 */
package com.bravivel.srd.fragments.dialogs;

import android.app.Dialog;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.bravivel.srd.R;
import com.bravivel.srd.models.PhotosInfo;
import com.bravivel.srd.models.ReportInfo;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.views.AppTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dialog with the full view the photo
 */

public class PhotoViewDialogFragment extends AppCompatDialogFragment
{
    private final String TAG = PhotoViewDialogFragment.class.getName();

    private static final String PHOTO_PATH_EXTRA = "PHOTO_PATH_EXTRA";

    SubsamplingScaleImageView ivPhoto;

    AppTextView tvFarmerDetail;
    AppTextView tvDateTime;
    AppTextView tvLatitued;
    AppTextView tvLongitued;


    private Matrix matrix = new Matrix();

    /**
     * Create new DialogFragment
     *
     * @param photosInfo the photo to show
     * @return new DialogFragment object
     */
    public static PhotoViewDialogFragment newInstance(PhotosInfo photosInfo) {

        // The photo goes into the arguments as a Serializable so it survives fragment recreation.
        PhotoViewDialogFragment fragment = new PhotoViewDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PHOTO_PATH_EXTRA, photosInfo);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window is configured on the dialog the superclass returns, before it is shown: a
        // white background, the dialog animation and a hidden soft keyboard.
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Translucent);
        // Android requires requestWindowFeature to be called before the dialog's content is set,
        // so it belongs here rather than in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.df_photo_view, container, false);

        Bundle args = getArguments();
        // Without arguments, the inflated layout is returned with none of its views looked up or
        // filled.
        if (args == null)
            return rootView;

        PhotosInfo photosInfo = (PhotosInfo) args.getSerializable(PHOTO_PATH_EXTRA);

        ivPhoto = rootView.findViewById(R.id.df_photo_view_iv_photo);
        tvFarmerDetail = rootView.findViewById(R.id.df_photo_view_tv_farmer_detail);
        tvDateTime = rootView.findViewById(R.id.df_photo_view_tv_date_time);
        tvLatitued = rootView.findViewById(R.id.df_photo_view_tv_latitued);
        tvLongitued = rootView.findViewById(R.id.df_photo_view_tv_longitued);

        // The time is set only when the stored milliseconds text is non-blank; otherwise the
        // layout's own text stays.
        if (photosInfo.getDateMilisec() != null && photosInfo.getDateMilisec().trim().length() > 0)
            tvDateTime.setText(getDate(photosInfo.getDateMilisec()));

        ReportInfo reportInfo = DBHelper.getInstance(getActivity()).getFarmarInfo(photosInfo.getFarmerId());
        // If no farmer row is found, the detail text stays as in the layout. Otherwise it shows
        // the name on one line, then village, taluka and district separated by commas.
        if (reportInfo != null)
            tvFarmerDetail.setText(reportInfo.getName() + "\n"
                    + reportInfo.getVillage() + ", "
                    + reportInfo.getTaluke() + ", "
                    + reportInfo.getDistrict());
        // Joining with an empty string turns each coordinate value into its text form.
        tvLatitued.setText("" + photosInfo.getLatitude());
        tvLongitued.setText("" + photosInfo.getLongitude());

        // SubsamplingScaleImageView loads the picture from the file location given as a URI and
        // decodes it in tiles, so large photos can be zoomed.
        ivPhoto.setImage(ImageSource.uri(photosInfo.getFileLocation()));
        return rootView;
    }

    public static String getDate(String milise) {
        // This uses the default time zone and locale, with hh (1 to 12) followed by an AM/PM
        // marker. For example, "0" in a UTC zone gives "01/01/1970 12:00:00 AM".
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        Calendar calendar = Calendar.getInstance();
        // Long.parseLong throws NumberFormatException for text that is not a whole number, so only
        // digit strings can be passed in.
        calendar.setTimeInMillis(Long.parseLong(milise));
        return formatter.format(calendar.getTime());
    }

}
