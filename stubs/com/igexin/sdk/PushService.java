package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push client's service. The push server can't be had: whoever starts this service
 * plays it, with a client id (EXTRA_CLIENT_ID) or a message's data (EXTRA_DATA), which go on to the
 * intent service registered through PushManager.registerPushIntentService.
 */
public class PushService extends Service {

    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_DATA = "data";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Class<?> intentService = PushManager.getInstance().intentService;
        if (intent != null && intent.getExtras() != null && intentService != null) {
            startService(new Intent(this, intentService).putExtras(intent.getExtras()));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
