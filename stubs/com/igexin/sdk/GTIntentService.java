package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the push client's intent service base: hands each client id and message that
 * PushService passes on to the app's subclass.
 */
public abstract class GTIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String clientId = intent.getStringExtra(PushService.EXTRA_CLIENT_ID);
        if (clientId != null) {
            onReceiveClientId(this, clientId);
        }
        String data = intent.getStringExtra(PushService.EXTRA_DATA);
        if (data != null) {
            onReceiveMessageData(this, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, String data);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
