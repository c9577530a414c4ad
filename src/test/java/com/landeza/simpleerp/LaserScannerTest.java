/*
 * Checks, under Robolectric, that four laser scanner drivers turn their device's result broadcasts
 * into listener calls and stop receiving them once paused. One listener records each success as
 * "ok code" and each failure as "error message" into results. scanWith resumes a driver, sends one
 * good and one bad broadcast, runs the main looper so the receivers fire, compares the record,
 * then pauses. For the two drivers that can start a scan, the test also checks that scan returns
 * true and that the trigger action was broadcast.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.landeza.simpleerp.scan.laser.devices.BaseScanner;
import com.landeza.simpleerp.scan.laser.devices.I6200SScanner;
import com.landeza.simpleerp.scan.laser.devices.L2Scanner;
import com.landeza.simpleerp.scan.laser.devices.NLSMT60Scanner;
import com.landeza.simpleerp.scan.laser.devices.NLSMT66_MT90Scanner;
import com.landeza.simpleerp.scan.laser.listeners.IScannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaserScannerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final IScannerListener listener = new IScannerListener() {
        @Override
        public void scanSuccess(String scanCode) {
            results.add("ok " + scanCode);
        }

        @Override
        public void scanError(String failMessage) {
            results.add("error " + failMessage);
        }
    };

    /** Resumes the scanner, sends a good and a bad result as the device would, then pauses it. */
    private void scanWith(BaseScanner scanner, Intent good, Intent bad) {
        // results is shared by every scanWith call, so clearing it keeps one driver's records out
        // of the next driver's comparison.
        results.clear();
        scanner.resume(app, listener);
        app.sendBroadcast(good);
        app.sendBroadcast(bad);
        // Broadcasts reach receivers only when the main looper runs; without idling it here,
        // results would still be empty at the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // Every driver must produce the same two records, though each signals failure its own way:
        // a "fail" or "cancel" state, an empty barcode, or no data extra at all.
        assertEquals(Arrays.asList("ok 6901234567892", "error 扫描失败"), results);
        scanner.pause(app, listener);
        // Once paused, no registered receiver matches the good intent, so a later scan result
        // would not reach the listener.
        assertFalse(shadowOf(app).hasReceiverForIntent(good));
    }

    private boolean broadcastSent(String action) {
        // Robolectric keeps every broadcast the app has sent during the test, so this also matches
        // an action sent by an earlier driver in the same test.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().equals(action)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void broadcastScannersReportResultsAndTriggerScans() {
        NLSMT60Scanner nlsMt60 = new NLSMT60Scanner();
        scanWith(nlsMt60,
                new Intent("ACTION_BAR_SCAN").putExtra("EXTRA_SCAN_DATA", "6901234567892").putExtra("EXTRA_SCAN_STATE", "ok"),
                new Intent("ACTION_BAR_SCAN").putExtra("EXTRA_SCAN_STATE", "fail"));
        assertTrue(nlsMt60.scan(app));
        assertTrue(broadcastSent("ACTION_BAR_TRIGSCAN"));

        NLSMT66_MT90Scanner nlsMt66 = new NLSMT66_MT90Scanner();
        scanWith(nlsMt66,
                new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_BARCODE1", "6901234567892").putExtra("SCAN_STATE", "ok"),
                new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_STATE", "cancel"));
        assertTrue(nlsMt66.scan(app));
        assertTrue(broadcastSent("nlscan.action.SCANNER_TRIG"));

        scanWith(new I6200SScanner(),
                new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", "6901234567892"),
                new Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", ""));
        scanWith(new L2Scanner(),
                new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6901234567892"),
                new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED"));
    }
}
