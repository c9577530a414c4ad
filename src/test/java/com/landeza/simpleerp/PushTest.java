/*
 * Plays the push server by starting the app's push service with a client id or a message. It then
 * checks that the page's push callback gets each one, in sending order, as a callback that stays
 * open.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.PushService;
import com.landeza.simpleerp.common.CommonJSCallback;
import com.landeza.simpleerp.services.SimpleerpPushService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Plays the push server: it reaches the app through its push service. */
    private static void serverSends(String name, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // startService only queues the service start; AndroidHost.run processes it so the callback
        // lands before the next send.
        app.startService(new Intent(app, SimpleerpPushService.class).putExtra(name, value));
        AndroidHost.run();
    }

    @Test
    public void theClientIdAndMessagesReachThePagesPushCallbackInOrder() throws Exception {
        AndroidHost.launch();
        // With no stored callback, no page is listening, so the message sent next must be dropped;
        // the expected list has no entry for it.
        CommonJSCallback.pushJSCallback = null;
        serverSends(PushService.EXTRA_DATA, "before the page listens");
        Page page = new Page(false);
        page.call("PushModule", "push", "p1");

        serverSends(PushService.EXTRA_CLIENT_ID, "cid-7");
        serverSends(PushService.EXTRA_DATA, "订单 1");
        serverSends(PushService.EXTRA_DATA, "订单 2");

        assertEquals(List.of("p1 1 {\"clientid\":\"cid-7\"} keep", "p1 1 {\"data\":\"订单 1\"} keep",
                "p1 1 {\"data\":\"订单 2\"} keep"), page.callbacks);
    }
}
