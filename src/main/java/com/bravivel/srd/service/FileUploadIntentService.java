package com.bravivel.srd.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bravivel.srd.webservices.controllers.LoginController;

public class FileUploadIntentService extends IntentService {


    public FileUploadIntentService() {
        super("Fileupload IntentService");

    }
    /**
     * Both handlers are created without a Looper, so they bind to the thread that constructs the
     * service. Uploads therefore run there, not on the IntentService worker thread.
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
     * The first run fires after 1000 ms and then repeats every 1000 ms, until the service is
     * destroyed. Each call starts a further independent chain.
     */
    public void startTimerForDisplayTime()
    {

        handlerForTimer.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                final Message message = new Message();

                handler.sendMessage(message);

                // Call again by itself after one second
                handlerForTimer.postDelayed(this, 1000);
            }
        }, 1000);
    }




    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Only schedules the timer and returns at once, so the worker thread does no upload work
        // itself.
        startTimerForDisplayTime();
    }

    @Override
    public void onDestroy() {
        // The timers go with the service, so a destroyed service starts no more uploads.
        handlerForTimer.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
