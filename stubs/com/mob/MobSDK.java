package com.mob;

import android.content.Context;

/**
 * Stand-in for the share SDK's initializer (an outside service that is not rebuilt).
 */
public class MobSDK {

    public static void init(Context context) {
    }
}
