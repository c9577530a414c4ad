/*
 * Bridges a ScanDevice to the shared scanner listener: scan() starts the device, the result
 * arrives as a "scan.rcv.message" broadcast, and the receiver turns its byte payload into a
 * string, reports success or error, then stops the device. resume must run before results can be
 * delivered, since it both sets the listener and registers the receiver; pause clears the
 * listener, stops the device and unregisters, so each resume should be matched by one pause.
 */
package com.landeza.simpleerp.scan.laser.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanDevice;

import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;

public class AmsScanner extends BaseScanner {

    public static final String SCAN_AIMASEN_ACTION = "scan.rcv.message";
    /**
     * Decodes only the first "length" bytes of the "barocode" array with the platform default
     * charset; a missing array, a length of zero, or a length past the array end (e.g. length 12
     * with a 10-byte array) leaves the string empty and reports an error.
     */
    public BroadcastReceiver scanAimasenBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] barocode = intent.getByteArrayExtra("barocode");
            int barocodelen = intent.getIntExtra("length", 0);
            String scanBarcodeStr = "";
            if (barocode != null && barocodelen > 0 && barocodelen <= barocode.length)
                scanBarcodeStr = new String(barocode, 0, barocodelen);
            if (scanBarcodeStr.isEmpty()) {
                if (mScannerListener != null)
                    mScannerListener.scanError("扫描失败");
            } else {
                if (mScannerListener != null)
                    mScannerListener.scanSuccess(scanBarcodeStr);
            }
            // Runs after both outcomes, so every broadcast ends the current scan.
            stopAimasonScan();
        }
    };

    private ScanDevice mAimasenScanDevice;

    public AmsScanner() {
        mAimasenScanDevice = new ScanDevice();
        mAimasenScanDevice.setOutScanMode(0);
    }

    @Override
    public void resume(Context context, IScannerListener listener) {
        super.resume(context, listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_AIMASEN_ACTION);
        context.registerReceiver(scanAimasenBroadcastReceiver, filter);
    }

    @Override
    public void pause(Context context, IScannerListener listener) {
        super.pause(context, listener);
        stopAimasonScan();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so pause must follow a matching resume.
        context.unregisterReceiver(scanAimasenBroadcastReceiver);
    }

    @Override
    public boolean scan(Context context) {
        if (mAimasenScanDevice == null)
            return false;
        return mAimasenScanDevice.startScan();
    }

    public void stopAimasonScan() {
        if (mAimasenScanDevice != null)
            mAimasenScanDevice.stopScan();
    }
}
