/*
 * Uses the "scans" system service as a ScansManager: resume fetches and configures it once and
 * registers for UPLOAD_BARCODE_DATA broadcasts, scan() starts a scan, and the receiver passes the
 * "barcode" extra to the listener. pause stops the scan and unregisters. Because mScansManager is
 * only assigned in resume, scan and pause need resume to have run first on this instance.
 */
package com.landeza.simpleerp.scan.laser.devices;

import android.app.ScansManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;

/**
 * N60 扫描模块
 */
public class N60Scanner extends BaseScanner {

    private String BroadcastAction = "android.scanservice.action.UPLOAD_BARCODE_DATA";
    private ScansManager mScansManager = null;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null or empty value is reported as an error with a fixed message.
            String scanResult = intent.getStringExtra("barcode");
            if (scanResult != null && !scanResult.isEmpty()) {
                if (mScannerListener != null)
                    mScannerListener.scanSuccess(scanResult);
            } else {
                if (mScannerListener != null)
                    mScannerListener.scanError("扫描失败");
            }
        }
    };

    @Override
    public void resume(Context context, IScannerListener listener) {
        super.resume(context, listener);
        // Fetched and configured only on the first resume; later resumes reuse the same manager
        // and skip setInputMode and setExtras.
        if (mScansManager == null) {
            mScansManager = (ScansManager) context.getSystemService("scans");
            mScansManager.setInputMode(0);
            mScansManager.setExtras(0);
        }
        IntentFilter mFilter = new IntentFilter(BroadcastAction);
        context.registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void pause(Context context, IScannerListener listener) {
        super.pause(context, listener);
        mScansManager.stopScan();
        context.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean scan(Context context) {
        mScansManager.startScan();
        // True only means startScan was called; the barcode or failure arrives later as a
        // broadcast.
        return true;
    }
}
