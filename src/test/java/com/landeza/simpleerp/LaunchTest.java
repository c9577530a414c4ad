/*
 * Launches the app through AndroidHost and checks what start-up leaves behind: the web app's
 * screen on top, one permission request, a crash handler, a preferences helper and a started push
 * service. It also drives the page's back action to check that only a second back within two
 * seconds sends the task to the back.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.landeza.simpleerp.common.CrashExceptionHandler;
import com.landeza.simpleerp.services.SimpleerpPushService;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchOpensTheWebAppOnTopAndSetsUpTheApp() {
        SunpleerpPandoraEntry entry = AndroidHost.launch();

        // The last screen in AndroidHost.screens is the one on top, so the web app activity must
        // open after the entry activity.
        assertEquals(PandoraEntryActivity.class, AndroidHost.screens.get(AndroidHost.screens.size() - 1).getClass());
        ShadowActivity.PermissionsRequest request = shadowOf(entry).getLastRequestedPermission();
        // The entry asks for all its permissions in one request, with code 100 and 26 permissions.
        assertEquals(100, request.requestCode);
        assertEquals(26, request.requestedPermissions.length);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashExceptionHandler);
        assertNotNull(SunpleerpPandoraEntry.preferencesHelper);
        assertTrue(AndroidHost.services.containsKey(SimpleerpPushService.class.getName()));
    }

    @Test
    public void secondBackWithinTwoSecondsMovesTheTaskToTheBack() throws Exception {
        SunpleerpPandoraEntry entry = AndroidHost.launch();
        Page page = new Page(false);

        page.call("BackModule", "back", "b1");
        assertFalse(shadowOf(entry).isTaskMovedToBack());
        // After this wait, b1 is outside the two-second window, so b2 counts as a first press
        // again; only b3, right after b2, moves the task back.
        Thread.sleep(2000);
        page.call("BackModule", "back", "b2");
        assertFalse(shadowOf(entry).isTaskMovedToBack());
        page.call("BackModule", "back", "b3");
        assertTrue(shadowOf(entry).isTaskMovedToBack());
    }
}
