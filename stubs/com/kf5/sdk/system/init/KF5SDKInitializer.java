package com.kf5.sdk.system.init;

import android.content.Context;

/**
 * Stand-in for the customer-service SDK's initializer (an outside service that is not rebuilt).
 */
public class KF5SDKInitializer {

    public static void init(Context context) {
    }
}
