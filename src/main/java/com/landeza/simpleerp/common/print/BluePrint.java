/*
 * Prints over a Bluetooth serial (SPP) link: the constructor starts a ConnectThread that connects
 * to the device with the given MAC, and write, writeText and downloadAndPrintPic hand it raw
 * bytes, GBK text or a picture URL. Data handed over before the connection is ready waits in the
 * thread's fields, and run sends it after it connects and resets the printer. Once connected, each
 * setter sends at once. A picture is downloaded, scaled to 320 by 320, turned into ESC/POS 24-dot
 * image bands and sent, after which the connection is closed. Outcomes go to the script callback
 * as "1" or "0".
 */
package com.landeza.simpleerp.common.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.landeza.simpleerp.common.PrintValue;

import io.dcloud.common.util.JSUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class BluePrint {

    /**
     * Set to null by cancel, including the inner cancel that runs after a picture, and the three
     * senders below call through it.
     */
    ConnectThread connectThread;

    public BluePrint(String mac) {
        // The thread starts at once, so connecting happens in the background and its result
        // arrives only through the callback.
        connectThread = new ConnectThread(mac);
        connectThread.start();
    }

    public void write(byte[] buffer) throws IOException {
        connectThread.setWrite(buffer);
    }

    public void writeText(String text) throws IOException {
        connectThread.setWriteText(text);
    }

    public void downloadAndPrintPic(String url) throws IOException {
        connectThread.setDownloadAndPrintPic(url);
    }

    public class ConnectThread extends Thread{

        private int WIDTH_PIXEL = 384;
        /**
         * Side in pixels of the square a picture is scaled to, which also makes 320 columns per
         * image band.
         */
        private int IMAGE_SIZE = 320;
        /**
         * Standard Serial Port Profile UUID, used for the first connect attempt.
         */
        private UUID UUID_SPP  = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        private BluetoothAdapter mAdapter;
        private BluetoothSocket socket;
        private OutputStream mOutputStream;
        private OutputStreamWriter mWriter;
        private BluetoothDevice device;
        /**
         * Pending raw bytes, text and picture URL: each is set by its setter, cleared once sent,
         * and sent by the next print while non-null.
         */
        byte[] buffer;
        String text;
        String url;

        ConnectThread(String mac) {
            try {
                // Any failure here reports "0" and leaves socket null.
                mAdapter = BluetoothAdapter.getDefaultAdapter();
                device = mAdapter.getRemoteDevice(mac);
                socket = device.createRfcommSocketToServiceRecord(UUID_SPP);
            }catch (Exception e){
                setResult("0");
            }
        }

        @Override
        public void run() {
            // Discovery is cancelled before connecting because an ongoing scan slows a Bluetooth
            // connect.
            super.run();
            //停止扫描
            mAdapter.cancelDiscovery();
            mAdapter = null;
            // A null socket means the constructor could not create one, so no connect is tried.
            if (socket == null) {
                setResult("0");
                return;
            }
            try {
                //实现连接
                socket.connect();
            }catch (IOException e){
                try {
                    socket.close();
                } catch (IOException e2) {
                }
                try {
                    // If the service-record connect fails, its socket is closed and the connect is
                    // retried on RFCOMM channel 1 through createRfcommSocket, found by reflection. If
                    // that also fails, the socket is closed and "0" is reported.
                    socket = (BluetoothSocket) device.getClass().getMethod("createRfcommSocket", int.class).invoke(device, 1);
                    socket.connect();
                } catch (Exception e1) {
                    try {
                        socket.close();
                    } catch (IOException e2) {
                    }
                    setResult("0");
                    return;
                }
            }
            // Streams are opened and the printer reset before print, so data set before the
            // connection existed goes out now, and "1" is reported only after it is sent.
            try {
                setValue();
                initPrinter();
                print();
                setResult("1");
            } catch (Exception e) {
                // The connection is closed, so it is not held after a failure.
                try {
                    socket.close();
                } catch (Exception e2) {
                }
                setResult("0");
            }
        }

        /**
         * Sends pending items in a fixed order: raw bytes, then text, then picture. Each sender
         * clears its field, so a repeat call does not resend.
         */
        private void print() throws IOException{
            if (buffer != null) {
                write();
            }
            if (text != null) {
                writeText();
            }
            if (url != null) {
                downloadAndPrintPic();
            }
        }

        private void setValue() throws IOException {
            mOutputStream = socket.getOutputStream();
            // Text goes through this writer encoded as GBK, while raw bytes and pictures bypass it
            // and go straight to the stream.
            mWriter = new OutputStreamWriter(mOutputStream,"GBK");
        }

        private void initPrinter() throws IOException {
            // ESC @ resets the printer; both chars are ASCII, so GBK writes them as the single
            // bytes 0x1B 0x40.
            mWriter.write(0x1B);
            mWriter.write(0x40);
            mWriter.flush();
        }

        public void setWrite(byte[] buffer) throws IOException {
            this.buffer = buffer;
            // mWriter is null until setValue runs, so before connecting the value only waits;
            // afterwards print sends it together with anything else pending.
            if (mWriter != null) {
                print();
            }
        }

        public void setWriteText(String text) throws IOException {
            this.text = text;
            if (mWriter != null) {
                print();
            }
        }

        public void setDownloadAndPrintPic(String url) throws IOException {
            this.url = url;
            if (mWriter != null) {
                print();
            }
        }

        private void write() throws IOException {
            mOutputStream.write(buffer);
            mOutputStream.flush();
            buffer = null;
        }

        private void writeText() throws IOException {
            mWriter.write(text);
            mWriter.flush();
            text = null;
        }

        //下载图片
        private void downloadAndPrintPic() throws IOException {
            try {
                URL imageUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setRequestMethod("GET");
                // Only the connect timeout is set, so reading the body has no time limit.
                conn.setConnectTimeout(5000);
                InputStream inStream = conn.getInputStream();
                byte[] data = readInputStream(inStream);
                // decodeByteArray returns null for data it cannot decode, which then fails in
                // compressPic and lands in the catch below.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                printBitmap(bitmap);
                url = null;
            }catch (Exception e){
                e.printStackTrace();
                // A failed picture is dropped, so a later print does not retry it, and thrown, so
                // the failure reaches the callback.
                url = null;
                throw new IOException(e);
            }

        }

        public byte[] readInputStream(InputStream inStream) throws Exception{
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies 1024-byte chunks until read returns -1 at end of stream, then closes the
            // input.
            while( (len=inStream.read(buffer)) != -1 ){
                outStream.write(buffer, 0, len);
            }
            inStream.close();
            return outStream.toByteArray();
        }

        public void printBitmap(Bitmap bmp) throws IOException{
            // Scaling comes first, so the band encoder always sees a 320 by 320 bitmap.
            byte[] bmpByteArray = draw2PxPoint(compressPic(bmp));
            printRawBytes(bmpByteArray);
        }

        private byte[] draw2PxPoint(Bitmap bmp) {
            // One bit per pixel plus 1000 bytes for commands: for 320 by 320 that is 12800 + 1000
            // = 13800, and the 14 bands need 14 × 966 + 8 = 13532 bytes.
            int size = bmp.getWidth() * bmp.getHeight() / 8 + 1000;
            byte[] tmp = new byte[size];
            int start = 0;
            // 设置行间距为0
            tmp[start++] = 0x1B;
            tmp[start++] = 0x33;
            tmp[start++] = (byte) 0x00;
            // 居中打印
            tmp[start++] = 0x1B;
            tmp[start++] = 0x61;
            tmp[start++] = 1;

            int offset = 0;
            int rowBytes = 3 * 8;
            // Each pass emits one band 24 pixel rows high. For height 320 the test is offset <
            // 13.33, giving offsets 0 to 13, and the last band spans rows 312 to 335, where rows
            // past 319 read as blank.
            while (offset < bmp.getHeight() / ((float) rowBytes)) {
                // 设置图片模式
                tmp[start++] = 0x1B;
                tmp[start++] = 0x2A;
                // ESC * with mode 33 selects 24-dot double-density image mode, which takes 3 bytes
                // per column.
                tmp[start++] = 33;
                // 设置宽度
                tmp[start++] = (byte) (bmp.getWidth() % 256);
                tmp[start++] = (byte) (bmp.getWidth() / 256);

                // 对于每一行，逐列打印
                for (int i = 0; i < bmp.getWidth(); i++) {
                    // 每列3个字节
                    for (int m = 0; m < 3; m++) {
                        // 每列数据，一个字节代表8个像素
                        for (int n = 0; n < 8; n++) {
                            byte b = px2Byte(i, offset * rowBytes + m * 8 + n, bmp);
                            // Same as tmp[start] = 2 * tmp[start] + b, a left shift that appends
                            // the new bit. Pixel n = 0 therefore ends in the top bit; dots at only
                            // n = 0 and n = 7 give 0x81.
                            tmp[start] += tmp[start] + b;
                        }
                        start++;
                    }
                }
                //换行
                tmp[start++] = 10;
                offset++;
            }
            //恢复默认行间距
            tmp[start++] = 0x1B;
            // ESC 2 restores the default line spacing after the image.
            tmp[start++] = 0x32;

            byte[] result = new byte[start];
            System.arraycopy(tmp, 0, result, 0, start);
            return result;
        }

        private byte px2Byte(int x, int y, Bitmap bit) {
            // Coordinates outside the bitmap count as blank, which pads the last band.
            if (x < bit.getWidth() && y < bit.getHeight()) {
                byte b;
                int pixel = bit.getPixel(x, y);
                int red = (pixel & 0x00ff0000) >> 16; // 取高两位
                int green = (pixel & 0x0000ff00) >> 8; // 取中两位
                int blue = pixel & 0x000000ff; // 取低两位
                //小于期望灰度值，代表该点有颜色
                int grey = RGB2Gray(red, green, blue);
                // Darker than mid grey prints a dot: pure red (255, 0, 0) gives grey 76, so 1,
                // while white gives 0.
                if (grey < 128) {
                    b = 1;
                } else {
                    b = 0;
                }
                return b;
            }
            return 0;
        }

        private int RGB2Gray(int r, int g, int b) {
            int gray = (int) (0.29900 * r + 0.58700 * g + 0.11400 * b); // 灰度转化公式
            return gray;
        }

        //对图片进行压缩（去除透明度）
        private Bitmap compressPic(Bitmap bitmapOrg) {
            // 获取这个图片的宽和高
            int width = bitmapOrg.getWidth();
            int height = bitmapOrg.getHeight();
            // 指定调整后的宽度和高度
            int newWidth = IMAGE_SIZE;
            int newHeight = IMAGE_SIZE;
            // The picture is stretched to fill 320 by 320 whatever its aspect ratio. It is drawn
            // over opaque white so transparent areas print blank.
            Bitmap targetBmp = Bitmap.createBitmap(newWidth, newHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas targetCanvas = new Canvas(targetBmp);
            targetCanvas.drawColor(0xffffffff);
            targetCanvas.drawBitmap(bitmapOrg, new Rect(0, 0, width, height),
                    new Rect(0, 0, newWidth, newHeight), null);
            return targetBmp;
        }

        public void printRawBytes(byte[] bytes) throws IOException {
            mOutputStream.write(bytes);
            mOutputStream.flush();
            // The connection closes after the picture, so data set later is only stored and never
            // sent.
            cancel();
        }

        public void cancel() {
            try {
                // If one close throws, the later closes and resets are skipped and the error is
                // dropped.
                mWriter.close();
                mOutputStream.close();
                socket.close();
                mWriter = null;
                mOutputStream = null;
                socket = null;
                connectThread = null;
            } catch (Exception e) {

            }
        }
    }

    private void setResult(String result) {
        // Every outcome goes to the same script callback stored in PrintValue, with "1" for
        // success and "0" for failure.
        JSUtil.execCallback(PrintValue.connectCallback, PrintValue.connectCall, result, JSUtil.OK, false);
    }

    public void cancel() {

        if (connectThread != null) {
            connectThread.cancel();
        }
        connectThread = null;

    }

}
