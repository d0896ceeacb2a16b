package com.garlevia.uicomponents.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.garlevia.uicomponents.activities.Activity;
import com.garlevia.uicomponents.annotations.SmartFragment;
import com.garlevia.uicomponents.models.RetryAlertType;
import com.garlevia.uicomponents.utils.EventBusUtil;
import com.garlevia.uicomponents.views.ContentLoadErrorView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the library's fragments. It inflates the layout of the type's {@link SmartFragment},
 * binds its views and registers it on the shared EventBus for the view's lifetime, calls the set-up
 * hooks in order, and shows loading, progress and messages on the host's
 * {@link ContentLoadErrorView}.
 */
public abstract class Fragment extends android.support.v4.app.Fragment {

    /**
     * The hosting activity, set on attach.
     */
    protected Activity intelliCodeFragmentActivity;

    private SmartFragment smartFragment;
    private Unbinder unbinder;

    public Fragment() {
        smartFragment = getClass().getAnnotation(SmartFragment.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        intelliCodeFragmentActivity = (Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(smartFragment.layoutResId(), container, false);
        if (smartFragment.enableButterKnife()) {
            unbinder = ButterKnife.bind(this, view);
        }
        EventBus eventBus = EventBusUtil.getInstance().getEventBus();
        if (smartFragment.enableEventBus() && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // The views are bound here, so the subclass may fill them.
        onCreateViewSetupUI(savedInstanceState);
        return view;
    }

    /**
     * Runs the toolbar set-up, the UI set-up and then the listeners, before the body of a
     * subclass's own onActivityCreated, which calls this first.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        load();
        setUpUI(savedInstanceState);
        attachEventListeners();
    }

    @Override
    public void onDestroyView() {
        // Some subclasses unregister themselves before calling this.
        EventBus eventBus = EventBusUtil.getInstance().getEventBus();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Runs only the platform's onStart.
     */
    protected void callSuperStart() {
        super.onStart();
    }

    /**
     * Called from onCreateView once the views are bound.
     */
    public abstract void onCreateViewSetupUI(Bundle savedInstanceState);

    /**
     * Called first from onActivityCreated, before {@link #setUpUI(Bundle)}.
     */
    public abstract void load();

    public abstract void setUpUI(Bundle savedInstanceState);

    public abstract void attachEventListeners();

    private ContentLoadErrorView getContentLoadErrorView() {
        return intelliCodeFragmentActivity.getContentLoadErrorView();
    }

    /**
     * Shows the error panel for the given type; its retry button calls the listener.
     */
    public void showRetry(ContentLoadErrorView.IRetryListener retryListener, RetryAlertType retryAlertType) {
        getContentLoadErrorView().setRetryListener(retryListener);
        getContentLoadErrorView().showError(retryAlertType);
    }

    public void showFailedMessage(String message, ContentLoadErrorView.IDelayListener delayListener) {
        getContentLoadErrorView().showFailedMessage(message, delayListener);
    }

    public void showCompletedMessage(String message, ContentLoadErrorView.IDelayListener delayListener) {
        getContentLoadErrorView().showCompletedMessage(message, delayListener);
    }

    public void showDataLoading() {
        getContentLoadErrorView().showDataLoading();
    }

    public void hideDataLoading() {
        getContentLoadErrorView().hideDataLoading();
    }

    public void showProgress() {
        getContentLoadErrorView().showProgress();
    }

    public void hideProgress() {
        getContentLoadErrorView().hideProgress();
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
