/*
 * Keeps the title, message, button texts and Cancel visibility in fields, so a setter called
 * before onCreate stores its value and onCreate later applies it through the same setter, while a
 * setter called afterwards also writes straight to the view. onCreate finds the views, shows the
 * result mark for the two result types, and wires OK and Cancel either to their listener or to
 * dismiss. The dismiss listener is notified only when a showing dialog is dismissed, so dismissing
 * twice or dismissing a dialog that was never shown calls it at most once. dismissWithAnimation
 * simply dismisses.
 */
package com.garlevia.uicomponents.dialogs.alert;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevia.uicomponents.R;

/**
 * A plain dialog with a title, a message, an OK and a Cancel button. The success and error types
 * also show a result mark. The texts may be set before or after the dialog is created. OK and
 * Cancel dismiss the dialog unless a click listener is set, which then decides.
 */
public class SweetAlertDialog extends AppCompatDialog {

    /**
     * The result types; any other type (IntelliCodeAlertDialog uses 0) is a plain dialog.
     */
    public static final int SUCCESS_TYPE = 6;
    public static final int ERROR_TYPE = 7;

    /**
     * Fixed when the dialog is built; onCreate reads it once to choose the result mark.
     */
    private final int alertType;
    /**
     * These values outlive the views' absence: onCreate replays all of them, so text set between
     * construction and show is not lost.
     */
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    /**
     * True by default, so the Cancel button shows unless showCancelButton(false) is called.
     */
    private boolean showCancel = true;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;
    private IDismissListener dismissListener;

    /**
     * Null until onCreate runs, which is why every setter checks its view for null before touching
     * it.
     */
    private TextView tvTitle;
    private TextView tvContent;
    private Button btnConfirm;
    private Button btnCancel;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_sweet_alert);
        tvTitle = findViewById(R.id.d_sweet_alert_tv_title);
        tvContent = findViewById(R.id.d_sweet_alert_tv_content);
        btnConfirm = findViewById(R.id.d_sweet_alert_btn_confirm);
        btnCancel = findViewById(R.id.d_sweet_alert_btn_cancel);
        ImageView ivResult = findViewById(R.id.d_sweet_alert_iv_result);

        // SUCCESS_TYPE (6) gets the success icon and ERROR_TYPE (7) gets the warning icon; for any
        // other type the mark keeps the visibility the layout gives it.
        if (alertType == SUCCESS_TYPE || alertType == ERROR_TYPE) {
            ivResult.setImageResource(alertType == SUCCESS_TYPE
                    ? R.drawable.ic_sweet_alert_success : R.drawable.ic_warning_black_48dp);
            ivResult.setVisibility(View.VISIBLE);
        }

        // Applies the values stored before creation through the setters, which now find non-null
        // views.
        setTitleText(titleText);
        setContentText(contentText);
        setConfirmText(confirmText);
        setCancelText(cancelText);
        showCancelButton(showCancel);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default dismiss, so it has to dismiss the dialog
                // itself if the dialog should close.
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setTitleText(String text) {
        titleText = text;
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
    }

    public void setContentText(String text) {
        contentText = text;
        if (tvContent != null) {
            tvContent.setText(text);
        }
    }

    public void setConfirmText(String text) {
        confirmText = text;
        if (btnConfirm != null) {
            btnConfirm.setText(text);
        }
    }

    public void setCancelText(String text) {
        cancelText = text;
        if (btnCancel != null) {
            btnCancel.setText(text);
        }
    }

    public void showCancelButton(boolean show) {
        showCancel = show;
        if (btnCancel != null) {
            btnCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
    }

    public void setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
    }

    /**
     * The listener is called once each time a showing dialog is dismissed.
     */
    public void setDismissListener(IDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Not through setOnDismissListener: a DialogFragment keeps that one for itself.
     */
    @Override
    public void dismiss() {
        // Read before super.dismiss hides the window, after which isShowing would already be
        // false.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    public void dismissWithAnimation() {
        dismiss();
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public interface IDismissListener {
        void onDismiss(SweetAlertDialog sweetAlertDialog);
    }
}
