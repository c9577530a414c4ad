/*
 * Controls the scanner purely by broadcasts: resume sends an ACTION_BAR_SCANCFG configuration and
 * listens for "nlscan.action.SCANNER_RESULT", scan() sends SCANNER_TRIG with a timeout extra, and
 * pause sends STOP_SCAN before unregistering. The receiver reads SCAN_STATE to choose between
 * scanSuccess and scanError.
 */
package com.landeza.simpleerp.scan.laser.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;

public class NLSMT66_MT90Scanner extends BaseScanner {

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Of the result extras, only SCAN_BARCODE1 is forwarded, and only when SCAN_STATE is
            // exactly "ok"; it may still be null. A missing or different state reports the fixed
            // error.
            String scanResult_1 = intent.getStringExtra("SCAN_BARCODE1");
            String scanResult_2 = intent.getStringExtra("SCAN_BARCODE2");
            int scanType = intent.getIntExtra("SCAN_BARCODE_TYPE", -1);
            String scanStatus = intent.getStringExtra("SCAN_STATE");
            if ("ok".equals(scanStatus)) {
                if (mScannerListener != null)
                    mScannerListener.scanSuccess(scanResult_1);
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
        context.sendBroadcast(intent);
        IntentFilter mFilter = new IntentFilter("nlscan.action.SCANNER_RESULT");
        context.registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void pause(Context context, IScannerListener listener) {
        super.pause(context, listener);
        // super.pause has already cleared the listener, so a result sent in response to this stop
        // is dropped by the null check before unregisterReceiver runs.
        stopScan(context);
        context.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean scan(Context context) {
        Intent intent = new Intent("nlscan.action.SCANNER_TRIG");
        intent.putExtra("timeout", 3);
        context.sendBroadcast(intent);
        // True only means the trigger broadcast was sent; the result arrives later at the
        // receiver.
        return true;
    }

    private void stopScan(Context context) {
        Intent intent = new Intent("nlscan.action.STOP_SCAN");
        context.sendBroadcast(intent);
    }
}
