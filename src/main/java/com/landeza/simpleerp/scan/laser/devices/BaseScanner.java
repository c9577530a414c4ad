/*
 * Default IScanner behavior that the device classes extend: resume stores the listener that
 * receives results, pause sets it to null, and scan, connectDevice and disconnectDevice do
 * nothing. Subclasses call super first, so the listener is set before they register for results.
 */
package com.landeza.simpleerp.scan.laser.devices;

import android.content.Context;

import com.landeza.simpleerp.scan.laser.listeners.IScanner;
import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;

public abstract class BaseScanner implements IScanner {
    /**
     * Null between pause and resume; the subclass callbacks check it before reporting.
     */
    protected IScannerListener mScannerListener;

    @Override
    public void resume(Context context, IScannerListener listener) {
        setScannerListener(listener);
    }

    @Override
    public void pause(Context context, IScannerListener listener) {
        setScannerListener(null);
    }

    @Override
    public boolean scan(Context context) {
        return false;
    }

    @Override
    public void connectDevice(Context context) {

    }

    @Override
    public void disconnectDevice(Context context) {

    }

    @Override
    public void setScannerListener(IScannerListener listener) {
        this.mScannerListener = listener;
    }
}
