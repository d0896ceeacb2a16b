/*
 * A self-inflating overlay that shows one state at a time over content: a content-loading spinner,
 * a plain progress spinner, an error panel with a retry button, a completed message or a failed
 * message. Each show method clears any pending timer on delayHandler, makes the root visible,
 * turns on its own child layout and hides the others. The completed and failed states start a 2000
 * ms timer that hides the view, notifies an IDelayListener and resets the message text. Retry
 * clicks go to the IRetryListener given to setRetryListener. hideProgress and hideDataLoading set
 * the root GONE and call hideAll.
 */
package com.garlevia.uicomponents.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garlevia.uicomponents.R;
import com.garlevia.uicomponents.models.RetryAlertType;

public class ContentLoadErrorView extends FrameLayout {

    private LinearLayout llContentLoadProgress;
    private ProgressBar ivContentFrameLoading;
    private LinearLayout llNormalProgress;
    private ProgressBar ivNormalFrameLoading;
    private LinearLayout llError;
    private AppCompatTextView tvErrorMessage;
    private AppCompatButton btnErrorRetry;
    private AppCompatImageView ivErrorIcon;
    private LinearLayout llCompleted;
    private AppCompatTextView tvCompletedMessage;
    private LinearLayout llFailed;
    private AppCompatTextView tvFailedMessage;

    /**
     * Null until setRetryListener is called; a retry click with no listener does nothing.
     */
    private IRetryListener retryListener;
    /**
     * Runs the 2000 ms timer of a completed or failed message; every show method cancels a timer
     * still pending, so it cannot hide the newer state.
     */
    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    public ContentLoadErrorView(Context context) {
        super(context);
        init(context);
    }

    public ContentLoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Shared by both constructors: inflates the layout into this frame, caches the child views,
     * wires the retry button and leaves the whole view hidden.
     */
    private void init(Context context) {
        // LayoutTransition animates the children as the state switches toggle their visibility.
        this.setLayoutTransition(new LayoutTransition());
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated layout as a child of this FrameLayout, so the
        // findViewById calls below search it.
        layoutInflater.inflate(R.layout.v_content_load_error, this, true);

        //progress view layout
        llContentLoadProgress = findViewById(R.id.v_content_load_progress);
        ivContentFrameLoading = findViewById(R.id.v_content_load_error_v_frame_loading_content);

        llNormalProgress = findViewById(R.id.f_intellicode_ll_normal_progress);
        ivNormalFrameLoading = findViewById(R.id.v_content_load_error_normal_progress_frameloading);

        //error view layout
        llError = findViewById(R.id.v_content_load_error_fl_error);
        tvErrorMessage = findViewById(R.id.v_content_load_error_tv_error_message);
        btnErrorRetry = findViewById(R.id.f_intellicode_btn_error_retry);
        ivErrorIcon = findViewById(R.id.f_intellicode_iv_error_icon);

        //completed view layout
        llCompleted = findViewById(R.id.f_intellicode_ll_completed);
        tvCompletedMessage = findViewById(R.id.v_progress_view_tv_complete_message);
        //Failed view layout
        llFailed = findViewById(R.id.f_intellicode_ll_failed);
        tvFailedMessage = findViewById(R.id.v_progress_view_tv_failed_message);

        btnErrorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers the listener call to a later turn of the main looper instead of
                // running it inside the click dispatch.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (retryListener != null) {
                            retryListener.retry();
                        }
                    }
                });
            }
        });

        // Starts GONE; the first show method makes it visible.
        setVisibility(GONE);

    }

    public void setRetryListener(IRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * The root must be set VISIBLE here because every hide method leaves it GONE.
     */
    public void showDataLoading() {
        delayHandler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);

        showContentLoadingProgressLayout();
        llError.setVisibility(GONE);
        hideNormalLoadingProgressLayout();
        llCompleted.setVisibility(GONE);
        llFailed.setVisibility(GONE);
    }

    private void showContentLoadingProgressLayout() {
        llContentLoadProgress.setVisibility(VISIBLE);
    }

    /**
     * Leaves the root visibility and llCompleted unchanged; the hide methods set the root GONE
     * themselves.
     */
    public void hideAll() {
        llError.setVisibility(GONE);
        hideContentLoadingProgressLayout();
        hideNormalLoadingProgressLayout();
        llFailed.setVisibility(GONE);

    }

    private void hideNormalLoadingProgressLayout() {
        llNormalProgress.setVisibility(GONE);
    }

    /**
     * delayListener must be non-null, because the timer calls it without a check.
     */
    public void showFailedMessage(String message, final IDelayListener delayListener) {
        delayHandler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);

        llFailed.setVisibility(VISIBLE);
        llCompleted.setVisibility(GONE);
        llError.setVisibility(GONE);
        hideContentLoadingProgressLayout();
        hideNormalLoadingProgressLayout();


        tvFailedMessage.setText(message);
        // Fires 2000 ms after posting unless another show method runs in between.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hides the root first, then notifies, then resets the label to the default string
                // and the child layouts.
                setVisibility(GONE);
                delayListener.onTimeout();
                tvFailedMessage.setText(R.string.something_went_wrong);
                hideAll();
            }
        }, 2000);
    }

    /**
     * Works like showFailedMessage. For example, showCompletedMessage at 0 ms and then
     * showProgress at 1500 ms: showProgress clears the timer, so onTimeout never fires and the
     * spinner stays.
     */
    public void showCompletedMessage(String completeMessage, final IDelayListener delayListener) {
        delayHandler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);

        llCompleted.setVisibility(VISIBLE);
        llError.setVisibility(GONE);
        hideContentLoadingProgressLayout();
        hideNormalLoadingProgressLayout();
        llFailed.setVisibility(GONE);

        tvCompletedMessage.setText(completeMessage);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                delayListener.onTimeout();
                // Restores the default label so the layout starts in a known state before hideAll
                // runs.
                tvCompletedMessage.setText("Completed");
                hideAll();

            }
        }, 2000);
    }

    private void hideContentLoadingProgressLayout() {
        llContentLoadProgress.setVisibility(GONE);
    }

    /**
     * Shows the caller's message with the warning icon; the retry button stays wired to
     * retryListener.
     */
    public void showError(String message) {
        int iconRes = R.drawable.ic_warning_black_48dp;

        delayHandler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);
        tvErrorMessage.setText(message);
        ivErrorIcon.setImageResource(iconRes);
        llError.setVisibility(VISIBLE);
        hideContentLoadingProgressLayout();
        hideNormalLoadingProgressLayout();
        llCompleted.setVisibility(GONE);
        llFailed.setVisibility(GONE);

    }

    public void showError(final RetryAlertType retryAlertType) {

        String errorMsg;
        int iconRes;
        // Every case, including default, uses the same warning icon, so only the message string
        // differs. A null retryAlertType throws NullPointerException at this switch.
        switch (retryAlertType) {

            case HTTP_ERROR:
                errorMsg = getContext().getString(R.string.something_went_wrong);
                iconRes = R.drawable.ic_warning_black_48dp;

                break;

            case INTERNET_NOT_AVAILABLE:
                errorMsg = getContext().getString(R.string.internet_not_available);
                iconRes = R.drawable.ic_warning_black_48dp;

                break;
            case MAINTENANCE:
                errorMsg = getContext().getString(R.string.maintainence_message);
                iconRes = R.drawable.ic_warning_black_48dp;

                break;
            default:
                errorMsg = getContext().getString(R.string.internet_not_available);
                iconRes = R.drawable.ic_warning_black_48dp;

        }


        // From here the steps are the same as in showError(String), using the message chosen
        // above.
        delayHandler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);
        tvErrorMessage.setText(errorMsg);
        ivErrorIcon.setImageResource(iconRes);
        llError.setVisibility(VISIBLE);
        hideContentLoadingProgressLayout();
        hideNormalLoadingProgressLayout();
        llCompleted.setVisibility(GONE);
        llFailed.setVisibility(GONE);
        llError.setVisibility(VISIBLE);

    }

    /**
     * Shows the plain progress layout instead of the content-loading one; the two spinners are
     * alternatives, and each show method turns the other off.
     */
    public void showProgress() {
        delayHandler.removeCallbacksAndMessages(null);
        setVisibility(VISIBLE);
        llError.setVisibility(GONE);
        showNormalProgressLayout();
        hideContentLoadingProgressLayout();

        llCompleted.setVisibility(GONE);
        llFailed.setVisibility(GONE);

    }

    private void showNormalProgressLayout() {
        llNormalProgress.setVisibility(VISIBLE);
    }

    /**
     * Does not clear delayHandler, so a pending completed or failed timer still fires later and
     * calls onTimeout.
     */
    public void hideProgress() {
        setVisibility(GONE);
        hideAll();

    }

    public void hideDataLoading() {
        setVisibility(GONE);
        hideAll();
    }


    /**
     * Called once, 2000 ms after a completed or failed message is shown, unless another show
     * method runs first.
     */
    public interface IDelayListener {
        void onTimeout();
    }

    /**
     * Receives retry-button clicks, posted to the main looper.
     */
    public interface IRetryListener {
        void retry();
    }

}
