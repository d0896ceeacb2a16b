package com.bravivel.srd.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.bravivel.srd.webservices.controllers.LoginController;

public class LocalWordService extends Service {
    // Binder given to clients
    private final IBinder mBinder = new MyBinder();

    /**
     * Class used for the client Binder.
     */
    public class MyBinder extends Binder {
        public LocalWordService getService() {
            // Return this instance so clients can call public methods
            return LocalWordService.this;
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Every onBind call starts another 30 s timer chain, so repeated binds multiply the
        // uploads.
        startTimerForDisplayTime();
        return mBinder;
    }

    /**
     * Created on the thread that constructs the service, so the timer and uploads run on that
     * thread's Looper.
     */
    final Handler handlerForTimer = new Handler();

    protected Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            Log.v("LOG","Start working");
            LoginController.getInstance().
                    performUploadFarmerInfo();

            LoginController.getInstance().
                    uploadImage();
        }
    };

    /**
     * The first upload fires 30000 ms after the call and then repeats every 30000 ms, until the
     * service is destroyed.
     */
    public void startTimerForDisplayTime()
    {

        handlerForTimer.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                final Message message = new Message();

                handler.sendMessage(message);

                // Call again by itself after thirty seconds
                handlerForTimer.postDelayed(this, 30000);
            }
        }, 30000);
    }

    @Override
    public void onDestroy() {
        // The timer goes with the service, so a destroyed service starts no more uploads.
        handlerForTimer.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
