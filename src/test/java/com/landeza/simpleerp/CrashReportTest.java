/*
 * Tests the app's crash handling and the post-data builder it uses. An uncaught exception on a
 * background thread must leave one GBK text report in app storage and log an AppCrash tracking
 * record. The exception must also still reach the default handler that was installed before
 * launch.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landeza.simpleerp.common.UploadContent;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void anUncaughtExceptionLeavesAGbkReportAndAnAppCrashRecord() throws Exception {
        List<Throwable> system = new ArrayList<>();
        // Installed before launch; the list later shows that the app's handler passed the
        // exception on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> system.add(e));
        AndroidHost.launch();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("打印机缺纸");
        });
        thread.start();
        thread.join();

        File[] files = RuntimeEnvironment.getApplication().getFilesDir().listFiles();
        // Exactly one file in the files directory means exactly one report was written.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("云小批错误") && files[0].getName().endsWith(".txt"));
        String text = new String(Files.readAllBytes(files[0].toPath()), Charset.forName("GBK"));
        assertTrue(text, text.startsWith("type=Crash&version=1.3.1&content=\nBOARD:"));
        assertTrue(text, text.contains("\nSDK_INT:35\n"));
        assertTrue(text, text.contains("java.lang.IllegalStateException: 打印机缺纸"));
        String record = ShadowLog.getLogsForTag("BehaviorTrack").get(0).msg;
        assertTrue(record, record.startsWith("{\"type\":\"track\",\"name\":\"AppCrash\",\"variables\":{\"type\":\"Crash\""));
        assertEquals("打印机缺纸", system.get(0).getMessage());
    }

    @Test
    public void postDataKeepsTheFirstValueOfANameAndJoinsInOrder() {
        UploadContent content = new UploadContent();
        content.AddParams("type", "Crash");
        content.AddParams("version", "1.3.1");
        content.AddParams("type", "Other");

        // The second value for type is dropped, and the remaining pairs are joined by & in the
        // order they were added.
        assertEquals("type=Crash&version=1.3.1", content.GetPostData());
    }
}
