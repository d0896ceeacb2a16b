/*
 * Shows a two-choice dialog, camera or gallery, and reports the tapped button's view id to the
 * target fragment by calling its onActivityResult with RESULT_OK and the target request code. When
 * the activity is created it starts a storage read/write permission check through Dexter on API 23
 * and up; the granted callback sets hasPermission, and below API 23 the flag is set at once. The
 * camera button always returns a result. The gallery button returns one only once hasPermission is
 * true. Both handlers call getTargetFragment(), so the caller must set a target fragment before
 * showing the dialog.
 */
package com.bravivel.srd.fragments.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.bravivel.srd.R;
import com.bravivel.srd.utill.DialogMultiPermissionListener;

public class UploadPictureDialogFragment extends AppCompatDialogFragment {
    /**
     * Key for the chosen button's view id in the result Intent; the target compares the value with
     * the two layout ids to tell camera from gallery.
     */
    public static final String EXTRA_BUTTON_ID = "EXTRA_BUTTON_ID";

    AppCompatButton fromCamera, fromGallery;

    /**
     * Starts false and is only ever set to true, by the Dexter granted callback or the
     * pre-Marshmallow branch. While the check is pending or denied it stays false, so a gallery
     * tap is ignored.
     */
    private boolean hasPermission;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.df_upload_picture, container, false);

        fromCamera = rootView.findViewById(R.id.df_upload_picture_from_camera);
        fromGallery = rootView.findViewById(R.id.df_upload_picture_from_gallery);

        getDialog().setTitle(R.string.df_upload_picture_title);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The permission check runs before the listeners are attached and may finish later, so
        // hasPermission can change after the buttons are already live.
        showUploadPictureWithPermissionCheck(getContext());

        fromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the result Intent is then built and handed
                // straight to the target fragment rather than going through an activity.
                dismiss();

                Intent intent = new Intent();
                intent.putExtra(EXTRA_BUTTON_ID, R.id.df_upload_picture_from_camera);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
        });

        fromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the grant the tap does nothing, and the dialog stays open so the user
                // can pick the camera instead.
                if (hasPermission) {
                    dismiss();

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_BUTTON_ID, R.id.df_upload_picture_from_gallery);
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
            }
        });
    }

    /**
     * On API 23 and up, asks for both storage permissions and lets the Dexter listener show a
     * denial dialog with the given title, message, button and icon. Only the granted callback
     * changes state.
     */
    private void showUploadPictureWithPermissionCheck(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DialogMultiPermissionListener dialogPermissionListener = DialogMultiPermissionListener.Builder
                    .withContext(context)
                    .withTitle(R.string.permission_denied)
                    .withMessage(R.string.storage_permission)
                    .withButtonText(android.R.string.ok)
                    .withIcon(R.mipmap.ic_launcher)
                    .withGrantedListener(new DialogMultiPermissionListener.IPermissionGrantedListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                            // Allow to continue
                            hasPermission = true;
                        }
                    })
                    .build();


            // If another Dexter request is in progress, no new check starts and hasPermission
            // keeps its current value for this dialog.
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermissions(dialogPermissionListener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

        } else {
            // Before Marshmallow, permissions are granted at install time, so no runtime check is
            // needed.
            hasPermission = true;
        }
    }
}
