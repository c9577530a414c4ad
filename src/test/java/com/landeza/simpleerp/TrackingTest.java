/*
 * Calls the page's tracking feature and reads back what it logs under the BehaviorTrack tag, one
 * JSON record per recorded call. Each test launches the app and then empties the log, so records
 * holds only that test's calls. The stored user id is added to later records until it is cleared,
 * and calls with missing or empty input record nothing.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    private final Page page = new Page(false);

    @Before
    public void launch() {
        AndroidHost.launch();
        // Launching may write log entries of its own; clearing after launch keeps them out of
        // records.
        ShadowLog.clear();
    }

    private static List<String> records() {
        List<String> records = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BehaviorTrack")) {
            records.add(item.msg);
        }
        return records;
    }

    @Test
    public void recordsCarryTheUserIdUntilItIsCleared() throws Exception {
        // Setting and clearing the user id produce no record of their own; the id only shows up in
        // later records.
        page.call("GrowingModule", "growingsetuserid", "g1", "u42");
        page.call("GrowingModule", "growingsetpeople", "g2", new JSONObject().put("level", "vip"));
        page.call("GrowingModule", "growingtrack", "g3", new JSONObject().put("eventId", "order")
                .put("eventLevelVariable", new JSONObject().put("amount", 3)));
        page.call("GrowingModule", "growingclearuserid", "g4");
        page.call("GrowingModule", "growingsetpage", "g5", new JSONObject().put("page", "home")
                .put("pageJsonObj", new JSONObject().put("tab", 1)));

        // The page record comes after growingclearuserid, so it carries no userId field.
        assertEquals(List.of(
                "{\"type\":\"people\",\"variables\":{\"level\":\"vip\"},\"userId\":\"u42\"}",
                "{\"type\":\"track\",\"name\":\"order\",\"variables\":{\"amount\":3},\"userId\":\"u42\"}",
                "{\"type\":\"page\",\"name\":\"home\",\"variables\":{\"tab\":1}}"), records());
    }

    @Test
    public void checkedInputsChangeNothing() throws Exception {
        page.call("GrowingModule", "growingsetuserid", "g1", "u1");
        // An empty id is ignored: u1 stays set, as the pay record shows.
        page.call("GrowingModule", "growingsetuserid", "g2", "");
        page.call("GrowingModule", "growingsetpage", "g3", new JSONObject().put("page", "home")
                .put("pageJsonObj", new JSONObject()));
        page.call("GrowingModule", "growingtrack", "g4", new JSONObject().put("eventId", "order"));
        page.call("GrowingModule", "growingtrack", "g5", new JSONObject().put("eventId", "pay")
                .put("eventLevelVariable", new JSONObject()));

        // Empty page variables and a track with no eventLevelVariable record nothing, but a track
        // with an empty variables object is still recorded.
        assertEquals(List.of("{\"type\":\"track\",\"name\":\"pay\",\"variables\":{},\"userId\":\"u1\"}"), records());
    }
}
