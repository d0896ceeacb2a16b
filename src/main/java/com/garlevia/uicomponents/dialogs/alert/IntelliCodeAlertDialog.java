/*
 * An alert dialog built on SweetAlertDialog. Builder collects the texts and an AlertDialogType.
 * The constructor turns that type into the base dialog type through getDialogType. onCreate then
 * calls init, which applies the texts and adjusts the buttons. For progress types, init also
 * starts a timer that closes the dialog on the UI thread. Button clicks and dismissal are reported
 * to an optional IClickListener, and dismissal also cancels any pending close timer.
 */
package com.garlevia.uicomponents.dialogs.alert;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

public class IntelliCodeAlertDialog extends SweetAlertDialog {

    private Builder builder;
    private Timer timer;
    private IClickListener clickListener;
    private AlertDialogType alertDialogType;

    // maps the alert type to the SweetAlertDialog type value
    public static int getDialogType(AlertDialogType alertDialogType) {
        // Both button layouts map to 0, while the progress results use the base class's
        // SUCCESS_TYPE or ERROR_TYPE; for example, PROGRESS_FAILED gives ERROR_TYPE. The type must
        // be set, because a switch on a null enum throws NullPointerException.
        int dialogType = 0;

        switch (alertDialogType) {
            case OK_CANCEL_DIALOG:
                dialogType = 0;
                break;
            case OK_DIALOG:
                dialogType = 0;
                break;
            case PROGRESS_SUCCESS:
                dialogType = SUCCESS_TYPE;
                break;
            case PROGRESS_FAILED:
                dialogType = ERROR_TYPE;
                break;
            // No constant reaches this branch, so it would leave the value at 0.
            default:
        }
        return dialogType;
    }

    public IntelliCodeAlertDialog(Context context, Builder builder) {
        // The base constructor needs the type before the instance exists, so the mapping has to be
        // a static method.
        super(context, getDialogType(builder.alertDialogType));
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is copied here because init switches on it, so init must not run before
        // onCreate.
        alertDialogType = builder.alertDialogType;
        init();
    }

    public void setClickListener(IClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void init() {
        setTitleText(builder.title);
        setContentText(builder.message);
        setConfirmText(builder.okText);
        setCancelText(builder.cancelText);

        switch (alertDialogType) {
            case OK_CANCEL_DIALOG:
                break;
            case OK_DIALOG:
                // Only OK_DIALOG hides the cancel button; OK_CANCEL_DIALOG keeps the base default.
                showCancelButton(false);
                break;
            case PROGRESS_SUCCESS:
            case PROGRESS_FAILED:
                // Cancelling an earlier timer means a repeated init leaves only one pending close.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                // progress results close themselves after two seconds
                timer = new Timer();
                // DialogCloseTask fires on the Timer's own thread, not the UI thread.
                timer.schedule(new DialogCloseTask(), 2000);
                break;
        }

        // The confirm button only notifies the listener and does not dismiss the dialog itself.
        setConfirmClickListener(new OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (clickListener != null) {
                    clickListener.onOkClick();
                }
            }
        });
        setCancelClickListener(new OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                // Unlike confirm, cancel always dismisses the dialog after notifying the listener.
                dismiss();
            }
        });

        setDismissListener(new IDismissListener() {
            @Override
            public void onDismiss(SweetAlertDialog sweetAlertDialog) {
                // A progress result closed early needs its close timer no more.
                if (timer != null) {
                    timer.cancel();
                }
                if (clickListener != null) {
                    clickListener.onDismiss();
                }
            }
        });
    }

    /**
     * onOkClick comes from the confirm button, onCancelClick from the cancel button, and onDismiss
     * from the dismiss listener.
     */
    public interface IClickListener {
        void onOkClick();

        void onCancelClick();

        void onDismiss();
    }

    /**
     * The dialog keeps a reference to this builder and reads its fields in init. withContext must
     * come before build, because the context goes straight to the base constructor.
     */
    public static class Builder implements Serializable {
        private Context context;
        protected AlertDialogType alertDialogType;
        protected String title = "", message = "",
                cancelText = "Cancel", okText = "Ok";
        private boolean showCancelButton = true;

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder showCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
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

        public IntelliCodeAlertDialog build() {
            // Fields changed on this builder after build but before the dialog's onCreate still
            // take effect, since init reads them at that point.
            return new IntelliCodeAlertDialog(context, this);
        }
    }

    /**
     * This task runs on the timer thread, so it posts the animated dismissal to the owner
     * activity's UI thread. It relies on the dialog having an owner activity.
     */
    private class DialogCloseTask extends TimerTask {
        @Override
        public void run() {
            // The inner TimerTask is used only as a Runnable for runOnUiThread and is never
            // scheduled.
            getOwnerActivity().runOnUiThread(new TimerTask() {
                @Override
                public void run() {
                    dismissWithAnimation();
                }
            });
        }
    }
}
