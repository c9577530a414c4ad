/*
 * Chooses one concrete scanner for the running handheld from Build properties and from whether a
 * system scan service class exists, then forwards every IScanner call to it. The constructor tries
 * the device checks in a fixed order and keeps the first match. When none match, mScanner stays
 * null, each forwarding method does nothing, and scan returns false. getInstance lazily creates
 * one shared manager, so the scanner choice is fixed when that manager is first created.
 */
package com.landeza.simpleerp.scan.laser.devices;

import android.content.Context;
import android.os.Build;

import com.landeza.simpleerp.scan.laser.devices.MRA58K.Mra58kScanner;
import com.landeza.simpleerp.scan.laser.devices.autoid.AUTOIDScanner;
import com.landeza.simpleerp.scan.laser.listeners.IScanner;
import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;

public class PickScanDeviceManager implements IScanner {

    public static final int SCAN_RESULT = 100;
    public static final int SCAN_PAUSE = 101;
    public static final int SCAN_RESUME = 102;
    public static final int SCAN_ERROR = 103;

    private IScanner mScanner;
    /**
     * Created on the first getInstance call. Later calls return it and ignore the Context they
     * pass.
     */
    private static PickScanDeviceManager instance;

    public static PickScanDeviceManager getInstance(Context mContext){
        if (instance == null){
            instance = new PickScanDeviceManager(mContext);
        }
        return instance;
    }
    public PickScanDeviceManager(Context mContext){
        // Order matters because the checks are substring tests that can overlap. For example, a
        // Build.DEVICE of n5l2 matches both the N5 and L2 tests but gets N5SerialScanner, because
        // that test comes first.
        if (isN5SerialDevice()){
            mScanner = new N5SerialScanner();
        }else
        if (isN2SerialDevice()) {
            mScanner = new N2SerialScanner();
        }else
        if (isMT66_MT90Device()) {
            mScanner = new NLSMT66_MT90Scanner();
        }else
        if (isMT60Device()) {
            mScanner = new NLSMT60Scanner();
        }else
        if (isIScanDevice() && isAmsDevice()) {
            mScanner = new AmsScanner();
        }else
        if (isIScanDevice() && isUbxI6200Device()) {
            mScanner = new I6200SScanner();
        }else
        if (isAUTOIDDevice()) {
            mScanner = new AUTOIDScanner();
        }else
        if (isL2SerialDevice()) {
            mScanner = new L2Scanner();
        }else
        if (isN60Device()){
            mScanner = new N60Scanner();
        }else
        if (isMRA58KDevice()){
            mScanner = new Mra58kScanner(mContext);
        }
    }

    public boolean isN60Device() {
        String device = Build.DEVICE.toLowerCase();
        if(device.contains("n60")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isL2SerialDevice() {
        String device = Build.DEVICE.toLowerCase();
        if(device.contains("l2")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isN5SerialDevice() {
        String device = Build.DEVICE.toLowerCase();
        if(device.contains("n5")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isN2SerialDevice() {
        String device = Build.DEVICE.toLowerCase();
        // Since N5 is tested earlier in the constructor, only names that contain n2s but not n5
        // reach N2SerialScanner.
        if(device.contains("n2s")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAmsDevice() {
        String device = Build.DEVICE.toLowerCase();
        if(device.contains("u8000s")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isMRA58KDevice(){
        String hardware = Build.HARDWARE;
        if(hardware.toLowerCase().contains("mt6735")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isUbxI6200Device() {
        String model = Build.MODEL;
        // An empty model short-circuits to false before lowercasing. Otherwise i6200s is matched
        // case-insensitively.
        boolean isI6200 = !model.isEmpty() && model.toLowerCase().contains("i6200s");
        if(isI6200) {
            return true;
        } else {
            return false;
        }
    }

    // The device offers a system scan service when this framework class exists
    private boolean isIScanDevice() {
        try {
            Class.forName("android.os.IScanService");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    private boolean isAUTOIDDevice() {
        String manufacturer = Build.MANUFACTURER;
        // Unlike the other checks, this one is case-sensitive, so the manufacturer string must
        // contain AUTOID in capitals.
        if(manufacturer.contains("AUTOID")) {
            return true;
        } else {
            return false;
        }
    }
    private boolean isMT66_MT90Device() {
        String device = Build.DEVICE.toLowerCase();
        // mt65 also routes to NLSMT66_MT90Scanner. Names containing mt60 are left to isMT60Device,
        // which the constructor checks next.
        return device.contains("mt66") || device.contains("mt90") || device.contains("mt65");
    }

    private boolean isMT60Device() {
        String device = Build.DEVICE.toLowerCase();
        if(device.contains("mt60")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void resume(Context context, IScannerListener scannerListener) {
        // Every forwarding method has this same guard, so callers need no null check when no
        // device matched.
        if (mScanner == null) return;
        mScanner.resume(context,scannerListener);
    }

    @Override
    public void pause(Context context, IScannerListener scannerListener) {
        if (mScanner == null) return;
        mScanner.pause(context,scannerListener);
    }

    @Override
    public boolean scan(Context context) {
        if (mScanner == null) return false;
        return mScanner.scan(context);
    }

    @Override
    public void connectDevice(Context context) {
        if (mScanner == null) return;
        mScanner.connectDevice(context);
    }

    @Override
    public void disconnectDevice(Context context) {
        if (mScanner == null) return;
        mScanner.disconnectDevice(context);
    }

    @Override
    public void setScannerListener(IScannerListener scannerListener) {
        if (mScanner == null) return;
        mScanner.setScannerListener(scannerListener);
    }
}
