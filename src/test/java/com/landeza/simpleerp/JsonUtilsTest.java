/*
 * Pins the same read and copy rules for two JsonUtils helpers, one on fastjson objects and one on
 * org.json objects. Both use the same inputs, so the two can be compared line by line.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSONObject;
import com.landeza.simpleerp.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void appCopyRulesAndDefaults() {
        JSONObject data = JSONObject.parseObject("{\"a\":\"5\",\"b\":\"7\",\"zero\":\"0\",\"empty\":\"\",\"price\":1234.567,"
                + "\"box\":{\"n\":1}}");
        // The second key's value wins when it is present and neither empty nor "0"; otherwise the
        // first key's value is used. Here b gives 7, zero and empty fall back to 5, and a missing
        // second key keeps "0".
        assertEquals("7", JsonUtils.getStringItemString(data, "a", "b"));
        assertEquals("5", JsonUtils.getStringItemString(data, "a", "zero"));
        assertEquals("5", JsonUtils.getStringItemString(data, "a", "empty"));
        assertEquals("0", JsonUtils.getStringItemString(data, "zero", "missing"));

        // A null object or a missing key gives an empty string, numeric getters give 0, and
        // getStringItemInt gives "0".
        assertEquals("", JsonUtils.getStringItem(null, "a"));
        assertEquals("", JsonUtils.getStringItem(data, "missing"));
        assertEquals("0", JsonUtils.getStringItemInt(data, "missing"));
        assertEquals(0, JsonUtils.getIntItem(null, "a"));
        assertEquals(0.0, JsonUtils.getDoubleItem(data, "missing"), 0);
        // An explicit JSON null reads as zero for int, long and double.
        JSONObject nulls = JSONObject.parseObject("{\"n\":null}");
        assertEquals(0, JsonUtils.getIntItem(nulls, "n"));
        assertEquals(0L, JsonUtils.getLongItem(nulls, "n"));
        assertEquals(0.0, JsonUtils.getDoubleItem(nulls, "n"), 0);

        // The value is grouped by thousands and rounded to at most the given number of decimals:
        // 1234.567 becomes 1,234.57 at 2 and stays 1,234.567 at 4, with no trailing zero.
        assertEquals("1,234.57", JsonUtils.getDoubleItemString(data, "price", 2));
        assertEquals("1,234.567", JsonUtils.getDoubleItemString(data, "price", 4));

        // The clone is shallow: a new top-level object equal to the source, with the nested
        // objects shared.
        JSONObject copy = JsonUtils.clone(data);
        assertNotSame(data, copy);
        assertEquals(data, copy);
        assertSame(data.get("box"), copy.get("box"));
    }

    @Test
    public void sdkCopyRulesAndDefaults() throws Exception {
        org.json.JSONObject data = new org.json.JSONObject("{\"a\":\"5\",\"b\":\"7\",\"zero\":\"0\",\"empty\":\"\","
                + "\"price\":1234.567,\"box\":{\"n\":1}}");
        assertEquals("7", com.landeza.sdk.utils.JsonUtils.getStringItemString(data, "a", "b"));
        assertEquals("5", com.landeza.sdk.utils.JsonUtils.getStringItemString(data, "a", "zero"));
        assertEquals("5", com.landeza.sdk.utils.JsonUtils.getStringItemString(data, "a", "empty"));
        assertEquals("0", com.landeza.sdk.utils.JsonUtils.getStringItemString(data, "zero", "missing"));

        assertEquals("", com.landeza.sdk.utils.JsonUtils.getStringItem(null, "a"));
        assertEquals("", com.landeza.sdk.utils.JsonUtils.getStringItem(data, "missing"));
        assertEquals("0", com.landeza.sdk.utils.JsonUtils.getStringItemInt(data, "missing"));
        assertEquals(0, com.landeza.sdk.utils.JsonUtils.getIntItem(null, "a"));
        assertEquals(0.0, com.landeza.sdk.utils.JsonUtils.getDoubleItem(data, "missing"), 0);

        assertEquals("1,234.57", com.landeza.sdk.utils.JsonUtils.getDoubleItemString(data, "price", 2));
        assertEquals("1,234.567", com.landeza.sdk.utils.JsonUtils.getDoubleItemString(data, "price", 4));

        org.json.JSONObject copy = com.landeza.sdk.utils.JsonUtils.clone(data);
        assertNotSame(data, copy);
        // org.json objects do not override equals, so the copy is compared by its text.
        assertEquals(data.toString(), copy.toString());
        assertSame(data.get("box"), copy.get("box"));
    }
}
