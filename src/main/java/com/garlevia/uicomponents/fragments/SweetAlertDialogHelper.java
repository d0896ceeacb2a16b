package com.garlevia.uicomponents.fragments;

import com.garlevia.uicomponents.dialogs.alert.AlertDialogFragment;
import com.garlevia.uicomponents.dialogs.alert.AlertDialogType;
import com.garlevia.uicomponents.dialogs.alert.IntelliCodeAlertDialog;

/**
 * This class shows various types of pre-designed dialogs to choose from.
 * Uses {@link AlertDialogFragment}
 */
public class SweetAlertDialogHelper {

    /**
     * Configures an AlertDialogFragment with Cancel & Ok Buttons
     * and shows it.
     *
     * @param fragment               the fragment instance.
     * @param title                  dialog title.
     * @param message                dialog message.
     * @param iFragmentClickListener listener for the dialog's button clicks.
     */

    public static void showConfirmationDialog(android.support.v4.app.Fragment fragment, String title, String message, IntelliCodeAlertDialog.IClickListener iFragmentClickListener) {

        // The dialog gets OK and Cancel buttons. Nothing here dismisses it, so the caller's
        // listener must handle both buttons.
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment
                .Builder()
                .setTitle(title)
                .setMessage(message)
                .setAlertDialogType(AlertDialogType.OK_CANCEL_DIALOG)
                .build();

        alertDialogFragment.setClickListener(iFragmentClickListener);
        // Uses the child fragment manager, so the dialog is tied to this fragment rather than to
        // the activity.
        alertDialogFragment.show(fragment.getChildFragmentManager(), "ConfirmationDialog");
    }

    /**
     * Configures an AlertDialogFragment with an Ok Button
     * and shows it.
     *
     * @param fragment       the fragment instance.
     * @param title          dialog title.
     * @param message        dialog message.
     */
    public static void showAlertDialog(final android.support.v4.app.Fragment fragment, String title, String message) {

        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment
                .Builder()
                .setTitle(title)
                .setMessage(message)
                .setAlertDialogType(AlertDialogType.OK_DIALOG)
                .build();
        // Only OK does anything here. Cancel and dismiss callbacks are left empty.
        alertDialogFragment.setClickListener(new IntelliCodeAlertDialog.IClickListener() {
            @Override
            public void onOkClick() {
                // The state-loss variant avoids an exception if the click arrives after the host
                // has saved its state.
                alertDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onDismiss() {
            }
        });
        // Its tag differs from the confirmation dialog's tag, so each can be looked up separately.
        alertDialogFragment.show(fragment.getChildFragmentManager(), "AlertDialog");
    }
}
