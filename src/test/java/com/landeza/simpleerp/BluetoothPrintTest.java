/*
 * Drives the page's PrintModule calls against a Bluetooth printer paired through Robolectric. It
 * checks both the page callbacks and the bytes written to the printer socket. Setup launches the
 * app and bonds a fake device, and every test closes the connection afterwards so the shared print
 * state does not carry into the next test. The tests cover listing, connecting, Chinese text as
 * GBK, a picture as raster bands, calls without data and a failed connect.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.landeza.simpleerp.common.PrintValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothSocket;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BluetoothPrintTest {

    private static final String MAC = "00:11:22:AA:BB:CC";
    private final Page page = new Page(false);
    /**
     * The shadow of the printer socket; the test reads the bytes the module sent from its output
     * sink.
     */
    private ShadowBluetoothSocket printer;

    @Before
    public void pairThePrinter() throws Exception {
        AndroidHost.launch();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("Printer-58");
        // Bonded and listed among the bonded devices, so blueList finds it and connect can look it
        // up by address.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Set.of(device));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        printer = shadowOf(socket);
    }

    @After
    public void close() throws Exception {
        // Runs after every test, even a failed one, so the static connection does not leak into
        // the next test.
        page.call("PrintModule", "close", "x");
    }

    private static JSONObject data(Object data) throws Exception {
        return new JSONObject().put("iswifi", false).put("deviceId", MAC).put("data", data);
    }

    private byte[] received() throws Exception {
        InputStream sink = printer.getOutputStreamSink();
        // Reads whatever has been written up to now, without waiting for more.
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return bytes;
    }

    @Test
    public void listsThePrinterConnectsAndPrintsChineseAsGbk() throws Exception {
        page.call("PrintModule", "blueList", "l1");
        page.call("PrintModule", "connect", "c1", new JSONObject().put("deviceId", MAC));
        // The test waits for two callbacks, the list and the connect, before it prints.
        page.await(2);
        page.call("PrintModule", "printWriteChinese", "p1", data("收货单 No.1\n"));

        // Each callback string starts with its callback id; the device entry has an RSSI of 12 and
        // an empty advertisData.
        assertEquals(Arrays.asList("l1 1 [{\"deviceId\":\"" + MAC + "\",\"name\":\"Printer-58\",\"RSSI\":12,"
                + "\"localName\":\"Printer-58\",\"advertisData\":{}}]", "c1 1 1", "p1 1 1.0"), page.callbacks);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // ESC @ comes before the GBK-encoded text.
        expected.write(new byte[] {0x1B, 0x40});
        expected.write("收货单 No.1\n".getBytes("GBK"));
        assertArrayEquals(expected.toByteArray(), received());
    }

    @Test
    public void openBlueAsksAndroidToSwitchBluetoothOn() throws Exception {
        page.call("PrintModule", "openBlue", "o1");

        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(SunpleerpPandoraEntry.main).getNextStartedActivityForResult().intent.getAction());
    }

    /** A 320 x 320 picture, dark in rows 0 to 155 and light below, as PNG. */
    private static byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, 320, 156, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void printsAPictureAsRasterBandsAndClosesTheConnection() throws Exception {
        byte[] png = picture();
        WebServer server = new WebServer("/pic.png", png);
        // The socket's connect is held until the reader thread is running, so no bytes are written
        // before it can read them.
        printer.blockConnect();
        page.call("PrintModule", "connect", "c1", new JSONObject().put("deviceId", MAC));
        page.call("PrintModule", "printPic", "p1", data(server.url));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // transferTo reads until the sink ends, which happens when the connection closes after
        // printing; join waits at most ten seconds.
        Thread reader = new Thread(() -> {
            try {
                printer.getOutputStreamSink().transferTo(out);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        reader.start();
        printer.unblockConnect();
        reader.join(10000);
        server.close();

        byte[] bytes = out.toByteArray();
        // ESC @, then line spacing 0 and centred, 14 bands of 24 dots (ESC * 33, width 320, 3 bytes
        // a column, line feed), then the default line spacing.
        assertEquals(2 + 6 + 14 * (5 + 320 * 3 + 1) + 2, bytes.length);
        // After ESC @ come ESC 3 0 and ESC a 1, then the first band header ESC * 33 with width 320
        // as low byte 64 and high byte 1, since 320 = 64 + 256.
        assertArrayEquals(new byte[] {0x1B, 0x40, 0x1B, 0x33, 0, 0x1B, 0x61, 1, 0x1B, 0x2A, 33, 64, 1},
                Arrays.copyOf(bytes, 13));
        // Bands start after the 8 setup bytes and each one takes 966 bytes: a 5-byte header, 320 x
        // 3 = 960 data bytes and a line feed. Band 0 is fully dark, so its first column is three
        // 0xFF bytes.
        int band = 8 + 5;
        assertArrayEquals(new byte[] {-1, -1, -1}, Arrays.copyOfRange(bytes, band, band + 3));
        // Band 6 starts at 8 + 6 x 966 = 5804; after its 5-byte header, the last of its 320
        // columns is checked.
        band = 8 + 6 * 966 + 5;
        // Rows 144 to 167: 12 dark rows, the top one in the highest bit.
        assertArrayEquals(new byte[] {-1, (byte) 0xF0, 0}, Arrays.copyOfRange(bytes, band + 319 * 3, band + 320 * 3));
        // Band 7 covers rows 168 to 191, which are all light, so its first column is three zero
        // bytes.
        band = 8 + 7 * 966 + 5;
        assertArrayEquals(new byte[3], Arrays.copyOfRange(bytes, band, band + 3));
        // The last band ends with a line feed, then ESC 2 restores the default line spacing.
        assertArrayEquals(new byte[] {10, 0x1B, 0x32}, Arrays.copyOfRange(bytes, bytes.length - 3, bytes.length));
        // Here the print result is reported before the connect result.
        assertEquals(Arrays.asList("p1 1 1.0", "c1 1 1"), page.await(2));
    }

    @Test
    public void aCallWithoutItsDataGetsZero() throws Exception {
        page.call("PrintModule", "printWriteChinese", "p1");
        page.call("PrintModule", "printWrite", "p2");

        // A call with no data reports 0.0 instead of failing.
        assertEquals(Arrays.asList("p1 1 0.0", "p2 1 0.0"), page.callbacks);
    }

    @Test
    public void closeAfterAFailedConnectClearsTheConnection() throws Exception {
        page.call("PrintModule", "connect", "c1", new JSONObject().put("deviceId", "no printer"));
        // An address with no printer makes connect report 0.
        assertEquals("c1 1 0", page.await(1).get(0));

        page.call("PrintModule", "close", "x");
        // close leaves both shared fields null even though no connection was made.
        assertNull(PrintValue.bluePrint);
        assertNull(PrintValue.connectCallback);
    }
}
