/*
 * Talks to the scanner only through broadcasts: resume sends an ACTION_BAR_SCANCFG configuration
 * with EXTRA_SCAN_MODE 3 and registers for ACTION_BAR_SCAN results, scan() sends
 * ACTION_BAR_TRIGSCAN, and the receiver reports each outcome to the listener. Success is decided
 * by the EXTRA_SCAN_STATE extra, not by the data itself.
 */
package com.landeza.simpleerp.scan.laser.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;

public class NLSMT60Scanner extends BaseScanner {

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String scanResult = intent.getStringExtra("EXTRA_SCAN_DATA");
            String scanStatus = intent.getStringExtra("EXTRA_SCAN_STATE");
            // Only the exact state "ok" counts as success; a missing state or any other value
            // reports the fixed error, while on "ok" EXTRA_SCAN_DATA is passed on as is, even when
            // null.
            if ("ok".equals(scanStatus)) {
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
        Intent intent = new Intent("ACTION_BAR_SCANCFG");
        intent.putExtra("EXTRA_SCAN_MODE", 3);
        // The configuration is sent on every resume, before the receiver is registered.
        context.sendBroadcast(intent);
        IntentFilter mFilter = new IntentFilter("ACTION_BAR_SCAN");
        context.registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void pause(Context context, IScannerListener listener) {
        super.pause(context, listener);
        stopScan(context);
        context.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean scan(Context context) {
        Intent intent = new Intent("ACTION_BAR_TRIGSCAN");
        intent.putExtra("timeout", 3);
        // sendBroadcast does not wait for the scanner, so true only means the trigger was sent.
        context.sendBroadcast(intent);
        return true;
    }

    private void stopScan(Context context) {

    }
}
