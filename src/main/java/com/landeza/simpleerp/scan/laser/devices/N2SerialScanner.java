/*
 * Drives the ScannerManager singleton through direct callbacks rather than broadcasts: the
 * constructor sets the scan mode and registers this object for status and result callbacks, resume
 * enables the scanner, scan() requests one read, and results arrive in onScannerResultChanage. The
 * isConnected flag guards scannerEnable so repeated connect or disconnect calls reach the manager
 * once per state change. pause only clears the listener, leaving the scanner enabled until
 * disconnectDevice.
 */
package com.landeza.simpleerp.scan.laser.devices;

import android.content.Context;

import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;
import com.zltd.industry.ScannerManager;

public class N2SerialScanner extends BaseScanner implements ScannerManager.IScannerStatusListener {
    private ScannerManager mScannerManager;
    /**
     * Records what this class last requested, not a state read back from the manager.
     */
    private boolean isConnected = false;

    public N2SerialScanner() {
        mScannerManager = ScannerManager.getInstance();
        mScannerManager.setScanMode(1);
        mScannerManager.addScannerStatusListener(this);
    }

    @Override
    public void resume(Context context, IScannerListener listener) {
        super.resume(context, listener);
        connectThimfoneDevice();
    }

    @Override
    public void pause(Context context, IScannerListener listener) {
        super.pause(context, listener);
    }

    @Override
    public boolean scan(Context context) {
        if (mScannerManager == null)
            return false;
        mScannerManager.singleScan();
        // True only means the read was requested; the outcome comes later through
        // onScannerResultChanage.
        return true;
    }

    @Override
    public void connectDevice(Context context) {
        connectThimfoneDevice();
    }

    @Override
    public void disconnectDevice(Context context) {
        if (mScannerManager == null)
            return;
        if (isConnected) {
            isConnected = false;
            mScannerManager.scannerEnable(false);
        }
    }

    @Override
    public void onScannerStatusChanage(int status) {

    }

    @Override
    public void onScannerResultChanage(byte[] bytes) {
        // Bytes decode with the platform default charset; a message containing the interruption
        // text counts as a failed read, and anything else, including an empty string, is reported
        // as success.
        String data = new String(bytes);
        if (isErrorScan(data)) {
            if (mScannerListener != null)
                mScannerListener.scanError("扫描失败");
        } else {
            if (mScannerListener != null)
                mScannerListener.scanSuccess(data);
        }
    }

    public boolean isErrorScan(String msg) {
        if (msg.contains("Decode is interruptted")) {
            return true;
        }
        return false;
    }

    public void connectThimfoneDevice() {
        if (mScannerManager == null)
            return;
        if (!isConnected) {
            isConnected = true;
            mScannerManager.scannerEnable(true);
        }
    }
}
