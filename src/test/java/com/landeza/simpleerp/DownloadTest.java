package com.landeza.simpleerp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.landeza.simpleerp.services.DownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private static final byte[] APK = "PK\u0003\u0004 simpleerp 1.3.2".getBytes();
    private WebServer server;
    private final Page page = new Page(false);

    @Before
    public void serve() throws Exception {
        server = new WebServer("/simpleerp.apk", APK);
        AndroidHost.launch();
    }

    @After
    public void stop() {
        server.close();
    }

    /** Runs the download and returns the installer intent it opened, or null. */
    private Intent downLoadApp(String url) throws Exception {
        page.call("DownLoadModule", "downLoadApp", "d1", url);
        AndroidHost.run();
        Service service = AndroidHost.services.get(DownloadService.class.getName()).get();
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        AndroidHost.run();
        for (Intent intent : AndroidHost.otherApps) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void downloadsTheApkAndOpensTheInstallerOnIt() throws Exception {
        Intent install = downLoadApp(server.url);

        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags());
        File[] files = RuntimeEnvironment.getApplication().getFilesDir().listFiles();
        assertEquals(1, files.length);
        assertEquals("content://com.landeza.simpleerp.fileprovider/files/" + files[0].getName(), install.getData().toString());
        assertTrue(files[0].getName().endsWith(".apk"));
        assertArrayEquals(APK, Files.readAllBytes(files[0].toPath()));
    }

    @Test
    public void aFailedDownloadOpensNothing() throws Exception {
        assertNull(downLoadApp(server.url.replace("simpleerp", "missing")));
    }

    @Test
    public void withoutAUrlNoServiceStarts() throws Exception {
        page.call("DownLoadModule", "downLoadApp", "d1");
        AndroidHost.run();

        assertFalse(AndroidHost.services.containsKey(DownloadService.class.getName()));
    }
}
