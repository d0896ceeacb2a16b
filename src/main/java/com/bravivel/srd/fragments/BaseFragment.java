/*
 * Abstract base for the app's toolbar fragments. It collects Rx subscriptions in one
 * CompositeDisposable so a subclass can cancel them together, and it wraps the inherited
 * showFailedMessage in helpers with fixed or given text and empty timeout listeners. It also
 * builds FileProvider uris for camera output and styles the toolbar, with a navigation click that
 * toggles MainActivity's drawer. getMainActivity casts the host, so these fragments must sit in a
 * MainActivity.
 */
package com.bravivel.srd.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bravivel.srd.R;
import com.bravivel.srd.activity.MainActivity;
import com.garlevia.uicomponents.fragments.ToolbarFragment;
import com.garlevia.uicomponents.views.ContentLoadErrorView;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends ToolbarFragment {

    /**
     * Created in the constructor, so addRxCall works before any lifecycle callback has run.
     */
    private CompositeDisposable compositeDisposable;

    public BaseFragment() {
        super();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void setUpUI(Bundle savedInstanceState) {

    }

    /**
     * Once the composite has been disposed, RxJava disposes any newly added disposable at once
     * instead of keeping it.
     */
    public void addRxCall(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void clearAllCalls() {
        // clear disposes every held disposable but leaves the container open for new calls, unlike
        // dispose.
        if (!compositeDisposable.isDisposed())
            compositeDisposable.clear();
    }

    /**
     * The camera's EXTRA_OUTPUT for a file:// uri of a photo file: a content uri of the app's
     * FileProvider, because from Android 7 a file:// uri may not leave the app. Null stays null.
     */
    protected Uri cameraOutputUri(Uri fileUri) {
        return fileUri == null ? null : FileProvider.getUriForFile(
                getContext(), "com.bravivel.srd.fileprovider", new File(fileUri.getPath()));
    }

    /**
     * Show No internet snakebar
     */
    public void showNetworkNotAvailable() {

        // The timeout listener is empty, so nothing follows once the message times out.
        showFailedMessage(getString(R.string.internet_not_available), new ContentLoadErrorView.IDelayListener() {
            @Override
            public void onTimeout() {

            }
        });
    }

    public void showErroFromServer(String error) {
        showFailedMessage(error, new ContentLoadErrorView.IDelayListener() {
            @Override
            public void onTimeout() {

            }
        });
    }

    public void showNormalSnakeBar(String error) {
        showFailedMessage(error, new ContentLoadErrorView.IDelayListener() {
            @Override
            public void onTimeout() {

            }
        });
    }

    /**
     * Show something went wrong error
     */
    private void showSomethingWentWrong() {
        showFailedMessage(getString(R.string.something_went_wrong)
                , new ContentLoadErrorView.IDelayListener() {
                    @Override
                    public void onTimeout() {

                    }
                });
    }

    //show under maintenance message
    public void showUnderMaintenance() {
        showFailedMessage(getString(R.string.maintainence_message)
                , new ContentLoadErrorView.IDelayListener() {
                    @Override
                    public void onTimeout() {

                    }
                });
    }

    /**
     * Show invalid session error
     */
    private void showInvalidSession() {
        showFailedMessage(getString(R.string.invalid_session), new ContentLoadErrorView.IDelayListener() {
            @Override
            public void onTimeout() {

            }
        });
    }

    public void showOperationNotAllowed() {
        showFailedMessage(getString(R.string.operation_not_allowed), new ContentLoadErrorView.IDelayListener() {
            @Override
            public void onTimeout() {

            }
        });
    }

    public MainActivity getMainActivity() {
        // Throws ClassCastException if the host is any other activity, and returns null when the
        // fragment is detached.
        return (MainActivity) getActivity();
    }

    @Override
    public void setupToolbar(Toolbar mToolbar) {

        mToolbar.setVisibility(View.VISIBLE);
        // Colors are resolved through the host activity, so this needs the fragment to be
        // attached.
        mToolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        mToolbar.setTitleTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        getMainActivity().showToolbarShadow(true);

        // The navigation icon opens or closes the drawer instead of going back.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().toggleDrawer();
            }
        });
    }

    public void hideToolBar() {

        getToolbar().setVisibility(View.GONE);
    }

    public void shoHeaderTitleOnly(String title) {

        // Clearing the logo leaves only the title text in the toolbar.
        getToolbar().setLogo(null);
        getToolbar().setTitle(title);

    }
}
