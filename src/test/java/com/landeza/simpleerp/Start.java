package com.landeza.simpleerp;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start (bash start.sh): launches the app as Android does, under Robolectric, and prints
 * the screens that opened and the services that started. Then each call given on the command line,
 * "Feature action [json args]", goes to the page's plugins in order, each callback is printed, and
 * after start.wait seconds for callbacks from background threads, what is open is printed again.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AndroidHost.launch();
        AndroidHost.print();
        Page page = new Page(true);
        List<String> words = new ArrayList<>(Arrays.asList(System.getProperty("start.calls", "").trim().split("\n")));
        words.removeIf(String::isEmpty);
        while (!words.isEmpty()) {
            String feature = words.remove(0);
            String action = words.isEmpty() ? "" : words.remove(0);
            JSONArray args = !words.isEmpty() && words.get(0).startsWith("[") ? new JSONArray(words.remove(0)) : new JSONArray();
            System.out.println("call " + feature + " " + action + " " + args);
            try {
                page.call(feature, action, args);
            } catch (Exception e) {
                System.out.println("not done: " + e);
            }
            AndroidHost.run();
        }
        Thread.sleep(1000L * Integer.getInteger("start.wait", 3));
        AndroidHost.run();
        AndroidHost.print();
        System.out.println("task moved to back: " + shadowOf(SunpleerpPandoraEntry.main).isTaskMovedToBack());
    }
}
