/*
 * Runs the same steps against two copies of a preferences helper, the app's and the SDK's. One
 * overloaded setter stores strings, booleans, ints, longs, floats, JSON objects and doubles, and
 * typed getters read each back. A JSON object comes back both as its text and re-parsed, as a
 * fastjson object in the app copy and an org.json one in the SDK copy. After a key is removed or
 * the store cleared, the getters must return their empty defaults.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.landeza.simpleerp.common.shareddata.SharedPreferencesConstData;
import com.landeza.simpleerp.common.shareddata.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {

    @Test
    public void appCopyStoresEachSupportedTypeAndJsonAsText() {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        helper.setEditorString(SharedPreferencesConstData.UserName, "王五");
        helper.setEditorString(SharedPreferencesConstData.AutoLogin, true);
        helper.setEditorString(SharedPreferencesConstData.LabelWidth, 40);
        helper.setEditorString(SharedPreferencesConstData.BoxCacheDate, 1700000000000L);
        helper.setEditorString(SharedPreferencesConstData.BoxCacheCustomerFontSizeScale, 1.5f);
        helper.setEditorString(SharedPreferencesConstData.PrintType, com.alibaba.fastjson.JSONObject.parseObject("{\"wifi\":1}"));
        helper.setEditorString(SharedPreferencesConstData.LabelGap, 2.5d);

        assertEquals("王五", helper.getString(SharedPreferencesConstData.UserName));
        assertTrue(helper.getBoolean(SharedPreferencesConstData.AutoLogin));
        assertEquals(40, helper.getInt(SharedPreferencesConstData.LabelWidth));
        assertEquals(1700000000000L, helper.getLong(SharedPreferencesConstData.BoxCacheDate));
        assertEquals(1.5f, helper.getFloat(SharedPreferencesConstData.BoxCacheCustomerFontSizeScale), 0f);
        // A JSON object is stored as its compact text, so getString sees {"wifi":1} and
        // getJSONObject parses it again.
        assertEquals("{\"wifi\":1}", helper.getString(SharedPreferencesConstData.PrintType));
        assertEquals(1, helper.getJSONObject(SharedPreferencesConstData.PrintType).getIntValue("wifi"));
        // Reading the key that holds the double 2.5 as an int must give the passed default 3, not
        // a value derived from 2.5.
        assertEquals(3, helper.getInt(SharedPreferencesConstData.LabelGap, 3));

        helper.remove(SharedPreferencesConstData.UserName);
        // A removed string key reads as an empty string, not null.
        assertEquals("", helper.getString(SharedPreferencesConstData.UserName));
        helper.clear();
        // After clear, a missing boolean reads as false and a missing int as 0, the defaults of
        // the getters without a default argument.
        assertFalse(helper.getBoolean(SharedPreferencesConstData.AutoLogin));
        assertEquals(0, helper.getInt(SharedPreferencesConstData.LabelWidth));
    }

    @Test
    public void sdkCopyStoresEachSupportedTypeAndJsonAsText() throws Exception {
        // The SDK copy takes plain string keys instead of the app's constants, and the checks are
        // the same step for step.
        com.landeza.sdk.utils.SharedPreferencesHelper helper =
                new com.landeza.sdk.utils.SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        helper.setEditorString("name", "王五");
        helper.setEditorString("auto", true);
        helper.setEditorString("width", 40);
        helper.setEditorString("date", 1700000000000L);
        helper.setEditorString("scale", 1.5f);
        helper.setEditorString("print", new org.json.JSONObject().put("wifi", 1));
        helper.setEditorString("gap", 2.5d);

        assertEquals("王五", helper.getString("name"));
        assertTrue(helper.getBoolean("auto"));
        assertEquals(40, helper.getInt("width"));
        assertEquals(1700000000000L, helper.getLong("date"));
        assertEquals(1.5f, helper.getFloat("scale"), 0f);
        assertEquals("{\"wifi\":1}", helper.getString("print"));
        assertEquals(1, helper.getJSONObject("print").getInt("wifi"));
        // As in the app copy, the double's key read as an int gives the default 3.
        assertEquals(3, helper.getInt("gap", 3));

        helper.remove("name");
        assertEquals("", helper.getString("name"));
        helper.clear();
        assertFalse(helper.getBoolean("auto"));
        assertEquals(0, helper.getInt("width"));
    }
}
