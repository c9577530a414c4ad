/*
 * Drives a hardware barcode reader from the vendor scanner library through the BaseScanner
 * lifecycle. resume opens or reuses the scanner kept in AutoidService's static field and starts
 * that service, scan starts a read, and pause stops it. disconnectDevice tears everything down.
 * Decoded results come back through onDecodeComplete, which turns each one into a success or error
 * call on the listener field inherited from BaseScanner.
 */
package com.landeza.simpleerp.scan.laser.devices.autoid;

import android.content.Context;
import android.content.Intent;

import com.landeza.simpleerp.scan.laser.devices.BaseScanner;
import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;
import com.seuic.scanner.DecodeInfo;
import com.seuic.scanner.DecodeInfoCallBack;
import com.seuic.scanner.ScannerFactory;
import com.seuic.scanner.ScannerKey;

/**
 * 自动识别
 */
public class AUTOIDScanner extends BaseScanner implements DecodeInfoCallBack {

    /**
     * Kept from the last resume so that disconnectDevice can stop the same service it started.
     */
    Intent intent;
    @Override
    public void resume(Context context, IScannerListener scannerListener) {
        super.resume(context, scannerListener);

        // The first resume() makes and opens the scanner in the static AutoidService field, and
        // later ones reuse it until disconnectDevice closes it. The callback is set before
        // enable(), and mScanRunning is set before the service starts.
        if (AutoidService.scanner == null) {
            AutoidService.scanner = ScannerFactory.getScanner(context);
            AutoidService.scanner.open();
            AutoidService.scanner.setParams(266, 1);
        }
        // 设置回调接口
        AutoidService.scanner.setDecodeInfoCallBack(this);
        AutoidService.scanner.enable();
        AutoidService.mScanRunning = true; //是否开启子线程
        intent = new Intent(context, AutoidService.class);
        context.startService(intent);
    }

    @Override
    public void pause(Context context, IScannerListener scannerListener) {
        AutoidService.scanner.stopScan();
    }

    @Override
    public boolean scan(Context context) {
        AutoidService.scanner.startScan();
        return true;
    }

    @Override
    public void onDecodeComplete(DecodeInfo decodeInfo) {
        // Only EAN-13 and QR results reach scanSuccess; any other symbology is reported as a scan
        // failure, even though the barcode itself was read.
        if ("EAN-13".equals(decodeInfo.codetype) || "QR".equals(decodeInfo.codetype)) {
            if (mScannerListener != null)
                mScannerListener.scanSuccess(decodeInfo.barcode);
        } else {
            if (mScannerListener != null)
                mScannerListener.scanError("扫描失败");
        }
    }

    @Override
    public void disconnectDevice(Context context) {
        if (AutoidService.scanner != null) {
            // The running flag is cleared first, and both callbacks are detached before close().
            // Setting the field to null makes the next resume() build and open a fresh scanner.
            AutoidService.mScanRunning = false;
            ScannerKey.close();
            AutoidService.scanner.setDecodeInfoCallBack(null);
            AutoidService.scanner.setVideoCallBack(null);
            AutoidService.scanner.close();
            AutoidService.scanner = null;
            context.stopService(intent);
        }
    }
}
