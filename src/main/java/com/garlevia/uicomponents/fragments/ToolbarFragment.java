package com.garlevia.uicomponents.fragments;

import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.garlevia.uicomponents.activities.DrawerActivity;
import com.garlevia.uicomponents.annotations.SmartOptionMenu;
import com.garlevia.uicomponents.models.RetryAlertType;
import com.garlevia.uicomponents.views.ContentLoadErrorView;

/**
 * A {@link Fragment} that has Toolbar. Child fragments of it
 * can refer {@link Toolbar} via {@link ToolbarFragment#getToolbar()}
 */

public abstract class ToolbarFragment extends Fragment {

    /**
     * Optional. When null, a menu selection only hides the keyboard.
     */
    private IMenuItemClickListener menuItemClickListener;

    /**
     * A flag indicates the state of items in Toolbar.
     * False when the Toolbar items are disabled and True regarding
     * the otherwise.
     */
    boolean isToolbarEnabled = true;

    /**
     * Uses {@link SmartOptionMenu} to inflate Option Menu.
     */
    private SmartOptionMenu smartOptionMenu;

    /**
     * Runs in the constructor, so smartOptionMenu is set before load() or onCreateOptionsMenu()
     * can read it.
     */
    public ToolbarFragment() {
        processAnnotation();
    }

    /**
     * Initialize Toolbar.
     */
    @Override
    public void load() {
        // The options menu is requested only for subclasses annotated with SmartOptionMenu.
        if (smartOptionMenu != null) {
            setHasOptionsMenu(true);
        }
        // The reset comes first so that setupToolbar starts from a cleared activity toolbar.
        resetToolbar();
        setupToolbar(getToolbar());
    }

    /**
     * Checks whether a {@link SmartOptionMenu} has been annotated and loads it if it is.
     */
    private void processAnnotation() {
        Class<?> classz = this.getClass();
        if (classz.isAnnotationPresent(SmartOptionMenu.class)) {
            smartOptionMenu = classz.getAnnotation(SmartOptionMenu.class);
        }
    }

    /**
     * Invoke Menu Resource Inflater.
     *
     * @param menu     Menu being inflated.
     * @param inflater Menu inflater.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        if (smartOptionMenu != null) {
            inflater.inflate(smartOptionMenu.menuResId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Set menu item click listener.
     *
     * @param menuItemClickListener Menu item click listener.
     */
    public void setMenuItemClickListener(IMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    /**
     * Invokes {@link IMenuItemClickListener}.
     *
     * @param item Menu item.
     * @return The result of the superclass implementation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // isDrawerLocked casts the host to DrawerActivity, so it is evaluated only after the type
        // test. The listener is notified the same way in either branch.
        if (isDrawerActivity() && !isDrawerLocked()) {
            if (menuItemClickListener != null) {
                // The anchor is the activity view whose id equals the item id. It may be null if
                // the item has no on-screen view.
                View anchorView = getActivity().findViewById(item.getItemId());
                menuItemClickListener.onMenuItemSelected(item, anchorView);
            }
        } else {
            if (menuItemClickListener != null) {
                View anchorView = getActivity().findViewById(item.getItemId());
                menuItemClickListener.onMenuItemSelected(item, anchorView);
            }
        }
        // Runs on every selection, even when no listener is set.
        hideKeyboard();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Setup Toolbar data and listeners.
     *
     * @param toolbar Toolbar object.
     */
    public abstract void setupToolbar(Toolbar toolbar);

    /**
     * It Refers {@link Toolbar} of the hosting activity.
     *
     * @return Toolbar.
     */
    public Toolbar getToolbar() {
        return intelliCodeFragmentActivity.getToolBar();
    }

    public AppBarLayout getAppBar() {
        return intelliCodeFragmentActivity.getAppBar();
    }

    public void setToolbarTitle(@StringRes int titleResId) {
        // Resolves the string through getContext(), so the fragment must be attached.
        getToolbar().setTitle(getContext().getString(titleResId));
    }

    public void setToolbarTitle(String title) {
        getToolbar().setTitle(title);
    }

    /**
     * Resets the Toolbar of the hosting activity.
     */
    private void resetToolbar() {
        intelliCodeFragmentActivity.resetToolbar();
    }

    /**
     * Enables or disables the menu items according to {@link #isToolbarEnabled}
     * when the options menu is being prepared.
     *
     * @param menu The options menu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Every item gets the same enabled state; there is no per-item control.
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            item.setEnabled(isToolbarEnabled);
        }
    }

    /**
     * {@inheritDoc}.
     *
     * @param retryDialogListener {@inheritDoc}.
     * @param retryAlertType      {@inheritDoc}.
     */
    @Override
    public void showRetry(final ContentLoadErrorView.IRetryListener retryDialogListener,
                          RetryAlertType retryAlertType) {
        // The toolbar stays disabled until a failed or completed message, hideDataLoading or
        // hideProgress enables it again.
        disableToolbarButtons();
        // The wrapper only forwards to the caller's listener, so a null listener fails only when
        // retry fires.
        super.showRetry(new ContentLoadErrorView.IRetryListener() {
            @Override
            public void retry() {
                retryDialogListener.retry();
            }
        }, retryAlertType);
    }

    @Override
    public void showFailedMessage(String message, ContentLoadErrorView.IDelayListener delayListener) {
        enableToolbarButtons();
        super.showFailedMessage(message, delayListener);
    }

    @Override
    public void showCompletedMessage(String message, ContentLoadErrorView.IDelayListener delayListener) {
        enableToolbarButtons();
        super.showCompletedMessage(message, delayListener);
    }

    public void enableToolbarButtons() {
        // The flag is set before invalidating because the invalidation reruns
        // onPrepareOptionsMenu, which reads it.
        isToolbarEnabled = true;
        intelliCodeFragmentActivity.invalidateOptionsMenu();
        intelliCodeFragmentActivity.enableToolbarViews();
    }

    public void disableToolbarButtons() {
        isToolbarEnabled = false;
        intelliCodeFragmentActivity.invalidateOptionsMenu();
        intelliCodeFragmentActivity.disableToolbarViews();
    }

    public void addViewToToolbar(View view) {
        intelliCodeFragmentActivity.addViewToToolbar(view);
    }

    public void clearToolbarViews() {
        intelliCodeFragmentActivity.clearToolbarViews();
    }

    public RelativeLayout getToolbarContentHolder() {
        return intelliCodeFragmentActivity.getToolbarContentHolder();
    }

    /**
     * Disables the Toolbar when data is loading.
     */
    @Override
    public void showDataLoading() {
        // The toolbar is disabled before the loading state is shown, so no menu action starts
        // during loading.
        disableToolbarButtons();
        super.showDataLoading();
    }

    /**
     * Enables the Toolbar when data loading is completed.
     */
    @Override
    public void hideDataLoading() {
        enableToolbarButtons();
        super.hideDataLoading();
    }

    @Override
    public void showProgress() {
        disableToolbarButtons();
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        enableToolbarButtons();
        super.hideProgress();
    }

    private boolean isDrawerActivity() {
        return intelliCodeFragmentActivity instanceof DrawerActivity;
    }

    private DrawerActivity getDrawerActivity() {
        return ((DrawerActivity) intelliCodeFragmentActivity);
    }

    public void openDrawer() {
        if (isDrawerActivity()) {
            getDrawerActivity().openDrawer();
        }
    }

    public void closeDrawer() {
        if (isDrawerActivity()) {
            getDrawerActivity().closeDrawer();
        }
    }

    public void lockDrawer() {
        if (isDrawerActivity()) {
            getDrawerActivity().lockDrawer();
        }
    }

    public void unlockDrawer() {
        // Unlocks only a drawer that is currently locked. The type test must come first because
        // isDrawerLocked casts.
        if (isDrawerActivity() && isDrawerLocked()) {
            getDrawerActivity().unlockDrawer();
        }
    }

    public boolean isDrawerLocked() {
        // Precondition: the host must be a DrawerActivity, otherwise this cast throws
        // ClassCastException.
        return getDrawerActivity().isDrawerLocked;
    }

    /**
     * anchorView may be null when no view with the item's id exists in the activity.
     */
    public interface IMenuItemClickListener {
        void onMenuItemSelected(MenuItem menuItem, View anchorView);
    }
}
