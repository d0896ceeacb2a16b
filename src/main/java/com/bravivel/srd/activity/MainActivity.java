/*
 * Starts on the login screen, starts FileUploadIntentService, and binds LocalWordService from
 * onCreate to onDestroy. Screens are swapped in the layout's container through showFragment: Home
 * clears the back stack, while Add Report and Report Detail push onto it. Permission and activity
 * results that the activity itself asked for are passed on to whichever fragment fills the
 * container. ImeiNumberInvalidEvent arrives on the main thread and is shown on the current screen
 * when that screen is a BaseFragment.
 */
package com.bravivel.srd.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bravivel.srd.R;
import com.bravivel.srd.fragments.BaseFragment;
import com.bravivel.srd.fragments.addReport.AddReportFragment;
import com.bravivel.srd.fragments.home.HomeFragment;
import com.bravivel.srd.fragments.login.LoginFragment;
import com.bravivel.srd.fragments.reportdetail.ReportDetailFragment;
import com.bravivel.srd.service.FileUploadIntentService;
import com.bravivel.srd.service.LocalWordService;
import com.bravivel.srd.webservices.event.ImeiNumberInvalidEvent;
import com.garlevia.uicomponents.activities.DrawerActivity;
import com.garlevia.uicomponents.annotations.SmartActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's start: hosts the screens, starts the background upload and shows upload failures on
 * the shown screen.
 */
@SmartActivity(layoutResId = R.layout.a_main, fragmentContainerResId = R.id.a_main_fl_container, enableEventBus = true)
public class MainActivity extends DrawerActivity {

    /**
     * Binding keeps LocalWordService's upload timer running while this activity lives.
     */
    private final ServiceConnection uploadServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation; after recreation the fragment manager restores the screen
        // it had, and adding login again would put a second fragment on top.
        if (savedInstanceState == null) {
            showFragment(new LoginFragment(), false);
        }
        // Called on every creation, including after a rotation, so the service gets one start
        // request each time.
        startService(new Intent(this, FileUploadIntentService.class));
        // BIND_AUTO_CREATE creates the service if it is not running; this bind must be matched by
        // exactly one unbind, which onDestroy does.
        bindService(new Intent(this, LocalWordService.class), uploadServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in onCreate before the activity is torn down.
        unbindService(uploadServiceConnection);
        super.onDestroy();
    }

    /**
     * Home replaces everything before it, so Back from Home leaves the app.
     */
    public void showHomeFragment() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and doing it immediately
        // empties the stack before Home is committed.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(new HomeFragment(), false);
    }

    public void showAddReportFragment() {
        showFragment(new AddReportFragment(), true);
    }

    public void showReportDetailView(String id) {
        showFragment(ReportDetailFragment.newInstance(id), true);
    }

    public void showToolbarShadow(boolean show) {
        // Converts 4 dp to pixels, so a density of 2.0 gives 8 px of elevation; false gives 0,
        // which removes the shadow.
        appBarLayout.setTargetElevation(show ? 4 * getResources().getDisplayMetrics().density : 0);
    }

    /**
     * replace removes whatever fills the container; with a back stack entry, Back undoes that
     * replace and brings the earlier screen back.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(smartActivity.fragmentContainerResId(), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // The transaction runs later on the main thread, and committing after the activity has
        // saved its state throws IllegalStateException.
        transaction.commit();
    }

    private Fragment getShownFragment() {
        return getSupportFragmentManager().findFragmentById(smartActivity.fragmentContainerResId());
    }

    /**
     * Requests that the screens' location util makes through this activity (request codes without
     * a fragment index) are passed on to the shown screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The support library puts a fragment's own requests in the upper 16 bits of the code and
        // routes those through super. A code of 34 gives 34 >> 16 = 0 and is forwarded here, while
        // 0x10022 gives 1 and is left to super.
        if ((requestCode >> 16) == 0 && getShownFragment() != null) {
            getShownFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the same rule, so the location settings request 35 reaches the shown fragment,
        // while the picker that a fragment starts itself is routed by super.
        if ((requestCode >> 16) == 0 && getShownFragment() != null) {
            getShownFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImeiNumberInvalidEvent imeiNumberInvalidEvent) {
        // Any other fragment, or an empty container, leaves the event unshown.
        Fragment shown = getShownFragment();
        if (shown instanceof BaseFragment) {
            // A server error shows the server's message, and anything else is shown as no network.
            if (imeiNumberInvalidEvent.isNotRestError()) {
                ((BaseFragment) shown).showErroFromServer(imeiNumberInvalidEvent.getMessage());
            } else {
                ((BaseFragment) shown).showNetworkNotAvailable();
            }
        }
    }
}
