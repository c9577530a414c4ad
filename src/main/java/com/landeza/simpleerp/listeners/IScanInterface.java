/*
 * Package-private contract for starting, stopping and identifying scanner hardware.
 */
package com.landeza.simpleerp.listeners;

import android.view.KeyEvent;

/**
 * 硬件方法.
 */

interface IScanInterface {

    void scan();

    int getScannerModel();

    void stop();

    void sendKeyEvent(KeyEvent keyEvetn);

}
