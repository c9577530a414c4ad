/*
 * Listens for the "android.intent.ACTION_DECODE_DATA" broadcast and forwards its "barcode_string"
 * extra to the listener. Scanning is not started from software here, so scan() returns false.
 * Registration lasts from resume to pause, which must be paired because pause unregisters
 * unconditionally.
 */
package com.landeza.simpleerp.scan.laser.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;

public class I6200SScanner extends BaseScanner {
    private String BroadcastAction = "android.intent.ACTION_DECODE_DATA";
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null or empty string is reported through scanError with a fixed message; any
            // non-empty value is passed on unchanged.
            String scanResult = intent.getStringExtra("barcode_string");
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
        IntentFilter mFilter = new IntentFilter(BroadcastAction);
        context.registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void pause(Context context, IScannerListener listener) {
        // super.pause clears the listener first, so a result arriving before unregisterReceiver is
        // dropped by the null check.
        super.pause(context, listener);
        stopScan(context);
        context.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean scan(Context context) {
        return false;
    }

    private void stopScan(Context context) {

    }
}
