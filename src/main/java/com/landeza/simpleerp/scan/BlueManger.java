/*
 * Connects to a Bluetooth LE scanner by MAC address through ViseBle, then subscribes to
 * notifications on one fixed service and characteristic. A single shared instance holds the
 * connected DeviceMirror, the notify channel and a text buffer, so a connection must succeed
 * before the notify path runs. Incoming notification packets are decoded to text and joined two at
 * a time, and the joined string is pushed to the JavaScript scan callback. disConnect tears down
 * the connection and the notify registration.
 */
package com.landeza.simpleerp.scan;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import com.landeza.simpleerp.common.CommonJSCallback;
import com.landeza.simpleerp.listeners.BlueConnectListener;
import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;

import io.dcloud.common.util.JSUtil;

import java.util.UUID;

/**
 * 蓝牙连接
 */
public class BlueManger {
    /**
     * Shared instance, created lazily by initBlueManger and reused afterwards.
     */
    static BlueManger manger = null;
    DeviceMirror mirror;
    BluetoothGattChannel bluetoothGattChannel;
    UUID service = UUID.fromString("e7810a71-73ae-499d-8c15-faa9aef0c3f2");
    UUID character = UUID.fromString("bef8d6c9-9c21-4c9e-b632-bd58c1009f9f");
    /**
     * Holds the first half of a scan result between two notification packets; null means no half
     * is pending.
     */
    String datas ;

    public static BlueManger initBlueManger(){
        if(manger == null){
            manger = new BlueManger();
        }
        return manger;
    }
    public void connect(String mac,BlueConnectListener listener){
        scanConnect(mac,listener);
    }
    private void scanConnect(String mac, final BlueConnectListener listener) {
        ViseBle.getInstance().connectByMac(mac, new IConnectCallback() {
            @Override
            public void onConnectSuccess(DeviceMirror deviceMirror) {
                mirror = deviceMirror;
                listener.onConnectSuccess(deviceMirror);
                // Runs only after mirror is set, since getScanMessage reads the GATT from it.
                getScanMessage();
            }
            @Override
            public void onConnectFailure(BleException exception) {
                listener.onConnectFailure(exception);
            }

            @Override
            public void onDisconnect(boolean isActive) {
            }
        });
    }

    private void getScanMessage() {
        BluetoothGatt gatt = mirror.getBluetoothGatt();
        // Notify-type channel on the fixed service and characteristic with no descriptor UUID; its
        // key also selects the notify listener below.
        bluetoothGattChannel = new BluetoothGattChannel.Builder()
                .setBluetoothGatt(gatt)
                .setPropertyType(PropertyType.PROPERTY_NOTIFY)
                .setServiceUUID(service)
                .setCharacteristicUUID(character)
                .setDescriptorUUID(null)
                .builder();
        mirror.bindChannel(new IBleCallback() {
            @Override
            public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
                Log.e("blue Success ",new String(data));
            }

            @Override
            public void onFailure(final BleException exception) {
                Log.e("blue Failure ",exception.getDescription());
            }
        }, bluetoothGattChannel);
        mirror.registerNotify(false);
        mirror.setNotifyListener(bluetoothGattChannel.getGattInfoKey(), new IBleCallback() {
            @Override
            public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
                // Packets containing '{' are ignored. The first other packet is stored, and the
                // next is appended, sent, and the buffer cleared. For example, "6901" then "2345"
                // sends "69012345". Bytes are decoded with the platform default charset.
                if (datas==null){
                    String d = new String(data);
                    if(!d.contains("{")){
                        datas=d;
                    }
                }else{
                    String d = new String(data);
                    if(!d.contains("{")){
                        datas+=d;
                        if(CommonJSCallback.scanJSCallback!=null){
                            JSUtil.execCallback(CommonJSCallback.scanJSCallback,CommonJSCallback.scanCall,datas, JSUtil.OK,true);
                        }
                        datas=null;
                    }
                }
            }
            @Override
            public void onFailure(final BleException exception) {

            }
        });
    }

    /**
     * With no connection, only the ViseBle disconnect runs; clearing mirror makes a repeat call
     * skip unregisterNotify.
     */
    public void disConnect(){
        ViseBle.getInstance().disconnect();
        if (mirror!=null){
            mirror.unregisterNotify(true);
            mirror=null;
        }
    }
}
