/*
 * Checks the toast helpers: the main toast shows its text in a custom centered layout, each new
 * toast cancels the previous one, the vibrating toast plays one fixed pattern once, and a null
 * context shows nothing.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.landeza.simpleerp.utils.TipDialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipDialogUtilsTest {

    @Test
    public void toastsShowTheirTextReplaceEachOtherAndVibrate() {
        Application app = RuntimeEnvironment.getApplication();
        TipDialogUtils.showToast(app, "已保存");
        Toast first = ShadowToast.getLatestToast();
        // The main toast puts its text into textViewMessageContent of its own layout, so the text
        // is read from that view.
        assertEquals("已保存", ((TextView) first.getView().findViewById(R.id.textViewMessageContent)).getText());
        assertEquals(Gravity.CENTER, first.getGravity());

        TipDialogUtils.showLittleToast(app, "已提交");
        // Showing a new toast cancels the one still on screen, so at most one is visible at a
        // time.
        assertTrue(shadowOf(first).isCancelled());
        // The little toast carries its text as the toast's own text, which getTextOfLatestToast
        // reads.
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());

        TipDialogUtils.showToastAndVibrate(app, "条码不存在");
        assertEquals("条码不存在", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.textViewMessageContent)).getText());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates 100 ms waits and 300 ms vibrations, and a repeat of -1 means it
        // plays once.
        assertArrayEquals(new long[] {100, 300, 100, 300}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());

        TipDialogUtils.showToastAndVibrate(null, "无");
        // A null context must not throw or show anything: the count stays at the three toasts
        // shown above.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
