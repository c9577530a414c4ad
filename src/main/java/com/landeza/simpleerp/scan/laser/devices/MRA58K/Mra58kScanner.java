/*
 * Drives a scan engine through ScannerInterface and receives decoded barcodes as system
 * broadcasts, which it passes to the listener held by BaseScanner. The device is created once in
 * the constructor. resume registers a receiver for three broadcast actions, and pause stops any
 * running scan and then unregisters that receiver, so each pause must follow a matching resume.
 * scan only triggers the engine, and the result arrives later through the receiver as either
 * scanSuccess or scanError.
 */
package com.landeza.simpleerp.scan.laser.devices.MRA58K;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landeza.simpleerp.scan.laser.devices.BaseScanner;
import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;

public class Mra58kScanner extends BaseScanner {

    private ScannerInterface mScanDevice;
    private static final String RES_ACTION1 = "android.intent.action.SCANRESULT";
    private static final String RES_ACTION2 = "com.rscja.android.DATA_RESULT";
    private static final String RES_ACTION3 = "com.barcode.sendBroadcast";

    public Mra58kScanner(Context mContext){
        mScanDevice = new ScannerInterface(mContext);
        // Output mode 1 is applied once here, before any scan_start call.
        mScanDevice.setOutputMode(1);
    }

    @Override
    public void resume(Context context, IScannerListener scannerListener) {
        super.resume(context, scannerListener);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(RES_ACTION1);
        mFilter.addAction(RES_ACTION2);
        mFilter.addAction(RES_ACTION3);
        // The receiver stays registered until pause. Android throws IllegalArgumentException if
        // pause unregisters a receiver that was not registered here first.
        context.registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void pause(Context context, IScannerListener scannerListener) {
        super.pause(context, scannerListener);
        stopAimasonScan();
        context.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean scan(Context context) {
        if (mScanDevice == null) return false;
        // This only starts the engine. True means the trigger was sent, not that a barcode was
        // read.
        mScanDevice.scan_start();
        return true;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each action carries the barcode under its own extra key: value, data or BARCODE. A
            // missing or empty extra is reported as scanError with a fixed message, and with no
            // listener the result is dropped.
            if(RES_ACTION1.equals(action)) {
                String barcode = intent.getStringExtra("value");
                if(mScannerListener == null) return;
                if(barcode != null && barcode.length() > 0) {
                    mScannerListener.scanSuccess(barcode);
                } else {
                    mScannerListener.scanError("扫描失败");
                }
            } else if(RES_ACTION2.equals(action)) {
                String barcode = intent.getStringExtra("data");
                if(mScannerListener == null) return;
                if(barcode != null && barcode.length() > 0) {
                    mScannerListener.scanSuccess(barcode);
                } else {
                    mScannerListener.scanError("扫描失败");
                }
            } else if(RES_ACTION3.equals(action)) {
                String barcode = intent.getStringExtra("BARCODE");
                if(mScannerListener == null) return;
                if(barcode != null && barcode.length() > 0) {
                    mScannerListener.scanSuccess(barcode);
                } else {
                    mScannerListener.scanError("扫描失败");
                }
            }
        }
    };

    public void stopAimasonScan() {
        mScanDevice.scan_stop();
    }
}
