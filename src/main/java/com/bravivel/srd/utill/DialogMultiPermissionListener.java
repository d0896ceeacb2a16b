/*
 * Turns Dexter's report for a group of permissions into one of two outcomes: a callback when the
 * whole group is granted, or an information alert when it is not. Settings are gathered through
 * the Builder, starting with withContext and ending with build, and are copied into final fields.
 * Later builder calls therefore do not change a listener that was already built. The builder
 * checks nothing, so any resource id that is not set stays 0.
 */
package com.bravivel.srd.utill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Dexter listener for a group of permissions: when all are granted the granted listener runs,
 * when any is denied an alert with the configured title, message, icon and button is shown.
 */
public class DialogMultiPermissionListener implements MultiplePermissionsListener {

    /**
     * Used only to build the denial alert.
     */
    private final Context context;
    private final int titleResId;
    private final int messageResId;
    private final int buttonTextResId;
    private final int iconResId;
    /**
     * Optional; when it is null, a full grant does nothing.
     */
    private final IPermissionGrantedListener grantedListener;

    private DialogMultiPermissionListener(Builder builder) {
        this.context = builder.context;
        this.titleResId = builder.titleResId;
        this.messageResId = builder.messageResId;
        this.buttonTextResId = builder.buttonTextResId;
        this.iconResId = builder.iconResId;
        this.grantedListener = builder.grantedListener;
    }

    /**
     * The granted listener gets the first granted response.
     */
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // When even one permission is denied, the dialog opens instead, whether it was denied once
        // or for good.
        if (report.areAllPermissionsGranted()) {
            if (grantedListener != null) {
                // Only the first response is passed on, so a listener that needs every granted
                // permission must not rely on this call.
                grantedListener.onPermissionGranted(report.getGrantedPermissionResponses().get(0));
            }
        } else {
            showDeniedDialog();
        }
    }

    /**
     * No rationale is shown; the system request goes on.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing at once lets the system dialog appear again without any explanation first.
        token.continuePermissionRequest();
    }

    private void showDeniedDialog() {
        // Each denial builds and shows a new dialog on the stored context.
        new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setIcon(iconResId)
                .setPositiveButton(buttonTextResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog only closes; it does not ask again and does not open
                        // settings.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public interface IPermissionGrantedListener {
        void onPermissionGranted(PermissionGrantedResponse response);
    }

    public static class Builder {
        private final Context context;
        private int titleResId;
        private int messageResId;
        private int buttonTextResId;
        private int iconResId;
        private IPermissionGrantedListener grantedListener;

        /**
         * Private, so withContext is the only way to get a builder.
         */
        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Each with method sets one field and returns this builder, so calls can be chained in any
         * order before build.
         */
        public static Builder withContext(Context context) {
            return new Builder(context);
        }

        public Builder withTitle(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder withMessage(int messageResId) {
            this.messageResId = messageResId;
            return this;
        }

        public Builder withButtonText(int buttonTextResId) {
            this.buttonTextResId = buttonTextResId;
            return this;
        }

        public Builder withIcon(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder withGrantedListener(IPermissionGrantedListener grantedListener) {
            this.grantedListener = grantedListener;
            return this;
        }

        /**
         * Can be called more than once; each listener gets the values held at that moment.
         */
        public DialogMultiPermissionListener build() {
            return new DialogMultiPermissionListener(this);
        }
    }
}
