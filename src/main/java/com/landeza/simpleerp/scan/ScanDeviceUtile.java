/*
 * Searches the Wi-Fi subnet for hosts that answer a ping and accept a TCP connection on port 9100,
 * and reports each one to the JavaScript Wi-Fi callback. scan takes an address prefix from the
 * DHCP gateway and submits one task per last octet, 1 to 255, to a thread pool. Each task pings
 * its address, resolves a host name and tries the socket. isScan must be true before scan is
 * called, and destory stops pending work.
 */
package com.landeza.simpleerp.scan;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.landeza.simpleerp.common.PrintValue;
import com.landeza.simpleerp.utils.TextUtils;

import io.dcloud.common.util.JSUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ScanDeviceUtile {

    private static final String TAG = ScanDeviceUtile.class.getSimpleName();
    private static ThreadPoolExecutor mExecutor;
    private static String mLocAddress;
    private static String mDevAddress;
    private static Runtime mRun = Runtime.getRuntime();
    /**
     * Sends one echo request with a three-second deadline; the target address is appended.
     */
    private static String mPing = "ping -c 1 -w 3 ";
    private static final int MAXIMUM_POOL_SIZE = 255;
    private static final int CORE_POOL_SIZE = 1;
    public static boolean isScan = false;

    public static void scan(Context context) {
        // This is the gateway address from DHCP, not this device's own address, and tasks skip it
        // as a target.
        mDevAddress = getHostIP(context);
        mLocAddress = getLocAddrIndex(mDevAddress);
        Log.e(TAG, "开始扫描设备,本机Ip为：" + mDevAddress);
        // A null or empty gateway address leaves no prefix, so nothing is scanned.
        if (TextUtils.isEmpty(mLocAddress)) {
            Log.e(TAG, "扫描失败，请检查wifi网络");
            return;

        }
        // Core size 1 with a one-slot queue: the first task runs, the second is queued, and each
        // later task starts a new thread. All 255 tasks therefore fit under the 255-thread
        // maximum. Idle extra threads end after 2000 ms.
        mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 2000,
                TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(CORE_POOL_SIZE));
        // Loops only while isScan is true; after address 255 is submitted, lastAddress 256 clears
        // isScan and ends the loop.
        for (int lastAddress = 1; isScan; lastAddress++) {
            if (lastAddress <= 255) {
                final int finalLastAddress = lastAddress;
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        String ping = mPing + mLocAddress + finalLastAddress;
                        String currntIp = mLocAddress + finalLastAddress;
                        if (mDevAddress.equals(currntIp)) {
                            return;
                        }
                        // Each task waits on and destroys only its own ping.
                        Process process = null;
                        try {
                            process = mRun.exec(ping);
                            // Exit code 0 means at least one reply arrived.
                            int result = process.waitFor();
                            if (result == 0) {
                                //可以ping通
                                InetAddress address = InetAddress.getByName(currntIp);
                                // Does a reverse lookup, which falls back to the IP text when no
                                // name is found.
                                String hostName = address.getCanonicalHostName();
                                //校验wifi
                                try {
                                    Socket s = new Socket();
                                    // Only hosts that accept a connection on port 9100 within 3000
                                    // ms are reported; a failure is logged and the host is
                                    // skipped.
                                    s.connect(new InetSocketAddress(currntIp, 9100), 3000);
                                    s.setSoTimeout(1000);
                                    s.close();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("deviceId", currntIp);
                                    jsonObject.put("name", String.valueOf(hostName));
                                    jsonObject.put("localName", String.valueOf(hostName));
                                    // Reports the IP as deviceId and the resolved name in both
                                    // name fields.
                                    JSUtil.execCallback(PrintValue.wifiCallback, PrintValue.wifiCall, jsonObject, JSUtil.OK, true);
                                } catch (Exception e) {
                                    Log.e("socket wifi", e.getMessage());
                                }

                            }
                        } catch (Exception e) {
                            Log.e(TAG, "扫描异常" + e.toString());
                        } finally {
                            if (process != null)
                                process.destroy();
                        }
                    }
                };
                mExecutor.execute(run);
            } else {
                isScan = false;
            }
        }
        // Orderly shutdown; pings already submitted still finish.
        mExecutor.shutdown();
    }

    /**
     * Interrupts running tasks and drops queued ones; does nothing before the first scan.
     */
    public static void destory() {
        if (mExecutor != null)
            mExecutor.shutdownNow();
    }


    /**
     * Returns the last non-loopback IPv4 address across all interfaces, or an empty string if none
     * is found.
     */
    private String getLocAddress() {
        String hostIp = "";
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface
                    .getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    // 只取非回环的IPv4地址
                    if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                        hostIp = ia.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("", "获取本地ip地址失败");
            e.printStackTrace();
        }
        Log.e(TAG, "本机IP:" + hostIp);
        return hostIp;
    }


    /**
     * Formats the DHCP gateway integer as dotted text; returns null if the Wi-Fi lookup throws.
     */
    public static String getHostIP(Context context) {
        String hostIP = null;
        try {
            WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
            hostIP = Formatter.formatIpAddress(dhcpInfo.gateway);
        } catch (Exception e) {
            Log.e("yao", "SocketException"); e.printStackTrace();
        }
        return hostIP;
    }

    private static String getLocAddrIndex(String str) {
        String loc = null;
        if (str != null && !str.equals("")) {
            loc = str.substring(0, str.lastIndexOf(".") + 1);
            return loc;
        }
        return null;
    }

}
