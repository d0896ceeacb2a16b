/*
 * Application entry point that, on start, keeps itself in a static field, initializes Dexter,
 * registers with the shared event bus, opens the writable database through DBHelper and plants a
 * Timber tree. startTimerForDisplayTime drives handler through handlerForTimer with empty
 * messages, and handleMessage here does nothing with them.
 */
package com.bravivel.srd.application;

import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;

import com.karumi.dexter.Dexter;
import com.bravivel.srd.utill.DBHelper;
import com.bravivel.srd.webservices.event.InternerAvailableEvent;
import com.garlevia.uicomponents.core.CrashReportTree;
import com.garlevia.uicomponents.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SRDApp extends MultiDexApplication {

    final Handler handlerForTimer = new Handler();
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static SRDApp instance;

    public static SRDApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Dexter.initialize(this);
        EventBusUtil.getInstance().getEventBus().register(this);

        DBHelper dbHelper = DBHelper.getInstance(this);

        dbHelper.getWritableDatabase();

        Timber.plant(new CrashReportTree());

    }

    /**
     * After one minute, send a message to the handler every second
     */
    public void startTimerForDisplayTime() {
        // The first run comes after 60000 ms, then each run reposts itself for 1000 ms later;
        // nothing here removes it, and every call starts another chain.
        handlerForTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                handler.sendMessage(message);
                handlerForTimer.postDelayed(this, 1000);
            }
        }, 60000);
    }

    /**
     * EventBus delivers this off the main thread because of ThreadMode.BACKGROUND.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(InternerAvailableEvent internerAvailableEvent) {

        if (internerAvailableEvent.isInternetAvailable()) {

        }

    }
}
