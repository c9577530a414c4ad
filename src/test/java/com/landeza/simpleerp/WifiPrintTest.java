/*
 * Checks the print plugin's wifi path: connecting to a printer by address, streaming a downloaded
 * file to it, failing when nothing listens, and finding a printer by scanning the gateway's
 * network. Each test launches the app first; afterwards the print connection is closed and the
 * fake printer socket released, so no port 9100 listener outlives its test. Callbacks come from
 * other threads, so the tests wait on page.await before asserting.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;


import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The printer is played by a TCP server on port 9100, the port the code uses, of a loopback address. */
@RunWith(RobolectricTestRunner.class)
public class WifiPrintTest {

    private final Page page = new Page(false);
    private ServerSocket printer;

    @Before
    public void launch() {
        AndroidHost.launch();
    }

    @After
    public void close() throws Exception {
        // Runs even when a test failed, closing the plugin's connection before the socket it talks
        // to.
        page.call("PrintModule", "close", "x");
        if (printer != null) {
            printer.close();
        }
    }

    private void printerAt(String host) throws Exception {
        printer = new ServerSocket(9100, 50, InetAddress.getByName(host));
    }

    @Test
    public void connectsAndStreamsTheDownloadedFileToThePrinter() throws Exception {
        // The label is encoded as GBK and must arrive byte for byte, so the plugin has to pass the
        // downloaded file on unchanged.
        byte[] label = "^XA^FO50,50^FD订单 42^FS^XZ".getBytes("GBK");
        WebServer server = new WebServer("/label", label);
        printerAt("127.0.0.1");

        page.call("PrintModule", "connectWifi", "w1", "127.0.0.1");
        try (Socket socket = printer.accept(); InputStream in = socket.getInputStream()) {
            // Waiting for the connect callback makes sure the connection is up before the print
            // call.
            page.await(1);
            page.call("PrintModule", "printWrite", "w2", new JSONObject().put("iswifi", true)
                    .put("deviceId", "127.0.0.1").put("data", server.url));
            // readAllBytes returns only at end of stream, so the plugin must also close its side
            // after sending the file.
            assertArrayEquals(label, in.readAllBytes());
        }
        server.close();

        // Success is reported as status 1 with message 1, for the connect and for the write.
        assertEquals(Arrays.asList("w1 1 1", "w2 1 1"), page.await(2));
    }

    @Test
    public void connectingWhereNothingListensGetsZero() throws Exception {
        page.call("PrintModule", "connectWifi", "w1", "127.0.0.1");

        // With no listener on port 9100, the connect reports message 0 under status 1.
        assertEquals(Arrays.asList("w1 1 0"), page.await(1));
    }

    @Test
    public void wifiListFindsThePrinterOnTheGatewaysNetworkAndOnlyIt() throws Exception {
        printerAt("127.0.0.2");
        DhcpInfo dhcpInfo = new DhcpInfo();
        // Sets the gateway that the scan reads, so the network it searches includes 127.0.0.2.
        dhcpInfo.gateway = 0x0100007F;
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcpInfo);

        page.call("PrintModule", "wifiList", "s1");
        page.await(1);
        // The extra wait gives the scan time to report further finds; the test expects exactly
        // one.
        Thread.sleep(3000);

        assertEquals(1, page.callbacks.size());
        String found = page.callbacks.get(0);
        // Only the address and the kept-open callback are fixed; the name's value is not checked.
        assertTrue(found, found.startsWith("s1 1 {\"deviceId\":\"127.0.0.2\",\"name\":") && found.endsWith("} keep"));
    }
}
