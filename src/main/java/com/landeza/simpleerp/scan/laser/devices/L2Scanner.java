/*
 * Receives decoded barcodes from a broadcast with action ACTION_DATA_CODE_RECEIVED, reads the
 * string under the "data" extra, and reports it to the listener as success when non-empty or as an
 * error otherwise. The receiver is registered in resume and removed in pause. scan() starts
 * nothing and returns false, so results come only from scans started on the device itself.
 */
package com.landeza.simpleerp.scan.laser.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;

public class L2Scanner extends BaseScanner {

    private static final String ACTION_DATA_CODE_RECEIVED =
            "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    private static final String DATA = "data";
    private static final String SOURCE = "source_byte";

    private void registerReceiver() {
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields null, which takes the error branch just like an empty string.
            String code = intent.getStringExtra(DATA);
            if (code != null && !code.isEmpty()) {
                if (mScannerListener != null)
                    mScannerListener.scanSuccess(code);
            } else {
                if (mScannerListener != null)
                    mScannerListener.scanError("扫描失败");
            }
        }
    };

    @Override
    public void resume(Context context, IScannerListener listener) {
        super.resume(context, listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        context.registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void pause(Context context, IScannerListener listener) {
        super.pause(context, listener);
        // No stop request is sent here; pause only clears the listener and removes the receiver.
        context.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean scan(Context context) {
        return false;
    }

    private void stopScan(Context context) {

    }
}
