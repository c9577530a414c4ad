package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push service client (the push server can't be had): initialize starts the
 * app's push service, and registerPushIntentService names the service that gets what it receives.
 */
public class PushManager {

    private static final PushManager instance = new PushManager();

    Class<?> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.intentService = intentService;
    }
}
