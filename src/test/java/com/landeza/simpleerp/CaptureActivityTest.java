/*
 * Tests the scan screen's manual entry. After the page calls ScanModule.scan, the host opens
 * SimpleCaptureActivity. Each test opens the entry dialog, types a code, presses OK or cancel, and
 * checks what reached the page's scan callback.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.landeza.simpleerp.scan.SimpleCaptureActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private final Page page = new Page(false);
    private SimpleCaptureActivity screen;

    @Before
    public void open() throws Exception {
        AndroidHost.launch();
        page.call("ScanModule", "scan", "s1");
        // scan only asks for the activity; run opens it, so it becomes the last, top screen.
        AndroidHost.run();
        screen = (SimpleCaptureActivity) AndroidHost.screens.get(AndroidHost.screens.size() - 1);
    }

    /** Opens the manual entry, types the code and presses the dialog's button. */
    private Dialog enter(String code, int button) {
        screen.findViewById(R.id.linearLayoutInputBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editTextInput)).setText(code);
        dialog.findViewById(button).performClick();
        // Either button must close the dialog before acting.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void enteredCodesReachThePagesScanCallback() {
        enter("6901234567892", R.id.buttonOk);
        enter("RK000012", R.id.buttonOk);

        // Each code arrives as its own success callback marked keep, so the callback stays open
        // for further scans.
        assertEquals(Arrays.asList("s1 1 {\"type\":true,\"msg\":\"6901234567892\"} keep",
                "s1 1 {\"type\":true,\"msg\":\"RK000012\"} keep"), page.callbacks);
    }

    @Test
    public void anEmptyEntryShowsScanFailedAndSendsNothing() {
        enter("", R.id.buttonOk);

        // An empty code is rejected with a toast and is not sent.
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
        assertTrue(page.callbacks.isEmpty());
    }

    @Test
    public void cancelSendsNothingAndBackClosesTheScreen() {
        enter("6901234567892", R.id.buttonCancel);
        assertTrue(page.callbacks.isEmpty());
        // Cancel closes only the dialog; the screen stays open until its back button is pressed.
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.back_ibtn).performClick();
        assertTrue(screen.isFinishing());
    }
}
