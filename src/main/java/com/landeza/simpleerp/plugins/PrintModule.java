/*
 * Bridges the web layer's printing calls to Bluetooth and Wi-Fi printers. State lives in static
 * PrintValue fields shared across calls: the callback webview and id, the current BluePrint and
 * WifiPrint, and the last mac and deviceId. Arguments arrive as an array with a callback id at
 * index 0 and a payload at index 1. blueList answers directly, while wifiList and the connect
 * methods only store callback state for later results. The print methods use or rebuild the stored
 * printers, and close tears everything down.
 */
package com.landeza.simpleerp.plugins;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Log;

import com.landeza.simpleerp.SunpleerpPandoraEntry;
import com.landeza.simpleerp.common.PrintValue;
import com.landeza.simpleerp.common.print.BluePrint;
import com.landeza.simpleerp.common.print.WifiPrint;
import com.landeza.simpleerp.scan.ScanDeviceUtile;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrintModule extends StandardFeature {

    /**
     * 蓝牙列表.
     * @param pWebview 父view
     * @param array 数据
     */
    public void blueList(IWebview pWebview, JSONArray array) {
        try {
            // getDefaultAdapter returns null on devices without Bluetooth. The resulting exception
            // is caught and no callback is sent.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> set = adapter.getBondedDevices();
            JSONArray list = new JSONArray();
            for (BluetoothDevice bluetoothDevice : set) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("deviceId", bluetoothDevice.getAddress());
                jsonObject.put("name", bluetoothDevice.getName());
                // The value under "RSSI" is the bond state constant, for example 12 for a bonded
                // device.
                jsonObject.put("RSSI", bluetoothDevice.getBondState());
                jsonObject.put("localName", bluetoothDevice.getName());
                // A device with no cached UUIDs has no "advertisServiceUUIDs"; else it lists them as
                // text.
                if (bluetoothDevice.getUuids() != null) {
                    JSONArray uuids = new JSONArray();
                    for (ParcelUuid uuid : bluetoothDevice.getUuids()) {
                        uuids.put(uuid.toString());
                    }
                    jsonObject.put("advertisServiceUUIDs", uuids);
                }
                // Each entry gets an empty "advertisData" object.
                jsonObject.put("advertisData", new JSONObject());
                list.put(jsonObject);
            }
            // The whole list goes back at once with status OK to the callback id at index 0.
            JSUtil.execCallback(pWebview, array.getString(0), list, JSUtil.OK, false);
        } catch (Exception e) {

        }


    }

    /**
     * 获取wifi列表.
     * @param pWebview 父view
     * @param array 数据
     */
    public void wifiList(IWebview pWebview, JSONArray array) {
        try {
            // Stored statically because scan results arrive after this method returns. This method
            // itself sends no callback.
            PrintValue.wifiCallback = pWebview;
            PrintValue.wifiCall = array.getString(0);
            // The running discovery is destroyed before restarting, with isScan held false for one
            // second in between. Thread.sleep blocks the calling thread for that whole second.
            ScanDeviceUtile.destory();
            ScanDeviceUtile.isScan = false;
            Thread.sleep(1000);
            ScanDeviceUtile.isScan = true;
            ScanDeviceUtile.scan(getDPluginContext());
        } catch (Exception e) {

        }
    }

    /**
     * 连接蓝牙蓝牙.
     * @param pWebview 父view
     * @param array 数据
     */
    public void connect(IWebview pWebview, JSONArray array) {
        try {
            // No callback is sent here. The id and webview are left in PrintValue.
            PrintValue.connectCall = array.getString(0);
            PrintValue.connectCallback = pWebview;
            JSONObject jsonObject = array.getJSONObject(1);
            String mac = jsonObject.getString("deviceId");
            PrintValue.bluePrint = new BluePrint(mac);
            // The mac is kept so printWriteChinese and printPic can rebuild a BluePrint after
            // printWrite or close nulls it.
            PrintValue.mac = mac;
        } catch (Exception e) {

        }
    }

    /**
     * 连接wifi.
     * @param pWebview 父view
     * @param array 数据
     */
    public void connectWifi(IWebview pWebview, JSONArray array) {
        try {
            PrintValue.connectCallback = pWebview;
            PrintValue.connectCall = array.getString(0);
            // Unlike connect, the device id here is a plain string at index 1, not a field of an
            // object.
            String deviceId = array.getString(1);
            PrintValue.wifiPrint = new WifiPrint(deviceId);
            PrintValue.deviceId = deviceId;
        } catch (Exception e) {

        }
    }

    /**
     * 打开蓝牙列表.
     * @param pWebview 父view
     * @param array 数据
     */
    public void openBlue(IWebview pWebview, JSONArray array) {
        try {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            SunpleerpPandoraEntry.main.startActivityForResult(enableBtIntent, 1);
        } catch (Exception e) {

        }
    }

    /**
     * 写入打印内容.
     * @param pWebview 父view
     * @param array 数据
     */
    public void printWrite(IWebview pWebview, JSONArray array) {

        // Parsed outside the try, so malformed arguments throw to the caller instead of reaching
        // the failure callback.
        com.alibaba.fastjson.JSONArray _array = com.alibaba.fastjson.JSONArray
                .parseArray(array.toString());
        try {
            com.alibaba.fastjson.JSONObject jsonObject = _array
                    .getJSONObject(1);
            boolean iswifi = jsonObject.getBoolean("iswifi");
            String deviceId = jsonObject.getString("deviceId");
            PrintValue.deviceId = deviceId;
            PrintValue.connectCall = _array.getString(0);
            PrintValue.connectCallback = pWebview;
            if (!iswifi) {
                byte[] data = jsonObject.getBytes("data");
                if (PrintValue.bluePrint == null) {
                    PrintValue.bluePrint = new BluePrint(deviceId);
                }
                // Write, cancel, then null. Each Bluetooth printWrite therefore builds its own
                // BluePrint from the payload's deviceId, and success sends no callback from here.
                PrintValue.bluePrint.write(data);
                PrintValue.bluePrint.cancel();
                PrintValue.bluePrint = null;

            } else {
                if (PrintValue.wifiPrint == null) {
                    PrintValue.wifiPrint = new WifiPrint(deviceId);
                }
                String path = jsonObject.getString("data");
                // The Wi-Fi path only hands over the "data" string as a path. It sends no callback
                // on success.
                PrintValue.wifiPrint.setPath(path);

            }
        } catch (Exception e) {

            // close(null, null) also clears the callback fields just set. The failure is therefore
            // reported through the local webview and id: 0.0 with status OK.
            close(null, null);
            JSUtil.execCallback(pWebview, _array.getString(0), 0.0, JSUtil.OK, false);
        }
    }

    /**
     * 写入中文打印内容
     * @param pWebview 父view
     * @param array 数据
     */
    public void printWriteChinese(IWebview pWebview, JSONArray array) {

        com.alibaba.fastjson.JSONArray _array = com.alibaba.fastjson.JSONArray
                .parseArray(array.toString());
        try {
            com.alibaba.fastjson.JSONObject jsonObject = _array.getJSONObject(1);
            boolean iswifi = jsonObject.getBoolean("iswifi");
            if (!iswifi) {
                // Rebuilt from the mac stored by connect, not from any device id in the payload.
                if (PrintValue.bluePrint == null) {
                    PrintValue.bluePrint = new BluePrint(PrintValue.mac);
                }
                PrintValue.bluePrint.writeText(jsonObject.getString("data"));

            }
            // Success sends 1.0 and failure sends 0.0, both with status OK, so the web side tells
            // them apart by the number. When iswifi is true nothing is printed, yet 1.0 is still
            // sent.
            JSUtil.execCallback(pWebview, _array.getString(0), 1.0, JSUtil.OK, false);
        } catch (Exception e) {
            Log.e("error", String.valueOf(e.getMessage()));
            JSUtil.execCallback(pWebview, _array.getString(0), 0.0, JSUtil.OK, false);
        }
    }

    /**
     * 打印图片.
     * @param pWebview 父view
     * @param array 数据
     */
    public void printPic(IWebview pWebview, JSONArray array) {
        com.alibaba.fastjson.JSONArray _array = com.alibaba.fastjson.JSONArray
                .parseArray(array.toString());
        try {
            com.alibaba.fastjson.JSONObject jsonObject = _array.getJSONObject(1);
            boolean iswifi = jsonObject.getBoolean("iswifi");
            if (!iswifi) {
                if (PrintValue.bluePrint == null) {
                    PrintValue.bluePrint = new BluePrint(PrintValue.mac);
                }
                // Uses the same stored-mac rebuild as printWriteChinese.
                PrintValue.bluePrint.downloadAndPrintPic(jsonObject.getString("data"));

            }
            JSUtil.execCallback(pWebview, _array.getString(0), 1.0, JSUtil.OK, false);
        } catch (Exception e) {
            Log.e("error", String.valueOf(e.getMessage()));
            JSUtil.execCallback(pWebview, _array.getString(0), 0.0, JSUtil.OK, false);
        }

    }

    /**
     * 关闭.
     * @param pWebview 父view
     * @param array 数据
     */
    public void close(IWebview pWebview, JSONArray array) {
        // Stops device discovery first, then cancels whichever printers exist, then clears all
        // printer and callback state. Both parameters are ignored, so internal code can call this
        // with nulls.
        ScanDeviceUtile.destory();
        if (PrintValue.bluePrint != null) {
            PrintValue.bluePrint.cancel();
        }
        if (PrintValue.wifiPrint != null) {
            PrintValue.wifiPrint.cancel();
        }
        PrintValue.bluePrint = null;
        PrintValue.wifiPrint = null;
        PrintValue.connectCallback = null;
        PrintValue.wifiCallback = null;
        PrintValue.connectCall = null;
        PrintValue.wifiCall = null;
    }
}
