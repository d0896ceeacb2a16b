/*
 * Shows an IntelliCodeAlertDialog as a dialog fragment. Builder gathers the title, message, button
 * texts and type, then serializes itself into a new fragment's arguments. When the fragment
 * creates its dialog, onCreateDialog reads the builder back and copies its fields into a dialog
 * builder. The click listener is held by the fragment, so it can be set either before or after the
 * dialog exists.
 */
package com.garlevia.uicomponents.dialogs.alert;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

import java.io.Serializable;

public class AlertDialogFragment extends AppCompatDialogFragment {

    private static final String EXTRA_BUILDER = "EXTRA_BUILDER";

    private IntelliCodeAlertDialog alertDialog;
    private IntelliCodeAlertDialog.IClickListener alertClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder is found only if the fragment was made by Builder.build(), which stores it
        // under this key.
        Builder builder = (Builder) getArguments().getSerializable(EXTRA_BUILDER);

        // Each builder field is copied across, and the fragment's context becomes the dialog's
        // context.
        alertDialog = new IntelliCodeAlertDialog.Builder()
                .withContext(getContext())
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setOkText(builder.okText)
                .setCancelText(builder.cancelText)
                .setAlertDialogType(builder.alertDialogType)
                .build();

        // Applies a listener that was set before the dialog was created.
        alertDialog.setClickListener(alertClickListener);

        return alertDialog;
    }

    public void setClickListener(IntelliCodeAlertDialog.IClickListener clickListener) {
        alertClickListener = clickListener;

        // If the dialog already exists, the new listener is forwarded at once; otherwise
        // onCreateDialog applies it later.
        if (alertDialog != null) {
            alertDialog.setClickListener(alertClickListener);
        }
    }

    /**
     * The builder is Serializable so that it can go into the argument Bundle as one object; unset
     * texts fall back to an empty title and message and to "Cancel" and "Ok".
     */
    public static class Builder implements Serializable {

        protected AlertDialogType alertDialogType;
        protected String title = "", message = "",
                cancelText = "Cancel", okText = "Ok";

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setAlertDialogType(AlertDialogType dialogType) {
            this.alertDialogType = dialogType;
            return this;
        }

        /**
         * Each call returns a new fragment whose arguments carry this builder.
         */
        public AlertDialogFragment build() {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();

            Bundle args = new Bundle();
            args.putSerializable(EXTRA_BUILDER, this);
            alertDialogFragment.setArguments(args);

            return alertDialogFragment;
        }
    }
}
