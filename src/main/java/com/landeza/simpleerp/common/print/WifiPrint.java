/*
 * Sends print data to a network printer over a raw TCP connection. The constructor starts a
 * ConnectThread that connects to the given host on port 9100 and reports 1 or 0 to the script
 * callback. write(byte[]) sends raw bytes on that connection, while setPath starts a PathThread
 * that downloads the URL, streams the body to the printer, then closes the connection and reports
 * the result. connectThread and pathThread are shared and set to null on close, so writes need a
 * live connection.
 */
package com.landeza.simpleerp.common.print;

import android.util.Log;

import com.landeza.simpleerp.common.PrintValue;

import io.dcloud.common.util.JSUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class WifiPrint {

    ConnectThread connectThread;
    PathThread pathThread;

    public WifiPrint(String mac) {
        connectThread = new ConnectThread(mac);
        connectThread.start();
    }

    public void write(byte[] buffer) {
        connectThread.write(buffer);
    }

    public void write(InputStream is) throws IOException {
        connectThread.write(is);
    }

    public void setPath(String path) {
        pathThread = new PathThread(path);
        pathThread.start();
    }

    public class ConnectThread extends Thread{

        private Socket wifiSocket;
        OutputStream mOutputStream;
        String mac;

        ConnectThread(String mac) {
            this.mac = mac;
        }

        @Override
        public void run() {
            super.run();
            try {
                wifiSocket = new Socket();
                // Port 9100 is the usual raw printing port; this connect has no timeout.
                wifiSocket.connect(new InetSocketAddress(mac, 9100));
                wifiSocket.setKeepAlive(true);
                // 600000 ms is 10 minutes, and it limits only reads.
                wifiSocket.setSoTimeout(600000);
                setValue();
                // 1 is reported only once the output stream is ready.
                setResult(1);
            }catch (IOException e){
                setResult(0);
            }
        }

        private void setValue() throws IOException {
            mOutputStream = wifiSocket.getOutputStream();
        }

        public void write(byte[] buffer) {
            // Errors are only logged, so the caller gets no sign of a failed send.
            try {
                mOutputStream.write(buffer);
                mOutputStream.flush();
            }catch (IOException e) {
                Log.e("error", e.getMessage());
            }
        }

        /**
         * Streams in 1024-byte chunks and then closes the connection, so each instance sends at
         * most one stream. A null stream just closes it. An error also closes it and is thrown.
         */
        public void write(InputStream is) throws IOException {
            try {
                if (is != null) {
                    byte[] buf = new byte[1024];
                    int ch;
                    while ((ch = is.read(buf)) != -1) {
                        mOutputStream.write(buf, 0, ch);
                    }
                }
                cancel();
            } catch (IOException e) {
                cancel();
                Log.e("error", String.valueOf(e.getMessage()));
                throw e;
            }
        }

        /**
         * Nulls both outer fields, so a later write needs a new WifiPrint. A close that throws
         * skips the rest without notice.
         */
        public void cancel() {
            try {
                mOutputStream.close();
                wifiSocket.close();
                connectThread = null;
                pathThread = null;
            } catch (Exception e) {
            }
        }
    }

    private class PathThread extends Thread {
        String path;
        PathThread(String url) {
            path = url;
        }

        @Override
        public void run() {
            super.run();
            getValue();
        }

        private void getValue() {
            try {
                URL url = new URL(path);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();

                con.setReadTimeout(60000);
                con.setConnectTimeout(60000);
                con.setRequestProperty("Charset", "UTF-8");
                con.setRequestMethod("GET");

                // Only HTTP 200 streams the body; any other code reports 0 without touching the
                // printer.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    // write returns only after the connection has closed. A write error is thrown,
                    // so 0 is reported.
                    write(con.getInputStream());
                    setResult(1);
                } else {
                    setResult(0);
                }
                con.disconnect();
            } catch (Exception e) {
                // Bad URLs, network errors and a write after the connection was cancelled all end
                // here and report 0.
                setResult(0);
            }
        }
    }

    public void cancel() {
        if (connectThread != null) {
            connectThread.cancel();
        }
        connectThread = null;
    }

    private void setResult(int result) {
        // The int 1 or 0 goes to the same PrintValue callback that the Bluetooth printer uses.
        JSUtil.execCallback(PrintValue.connectCallback, PrintValue.connectCall, result, JSUtil.OK, false);
    }

}
