/*
 * Checks the app's and the SDK's copies of two text and number helpers against the same cases.
 * StringRightNumberStructure splits a code into a prefix, its trailing number and that number's
 * digit count, so the next code is the prefix plus number+1 padded to the same width.
 * getRightNumber reads only a trailing number, isChinese accepts Chinese characters and full-width
 * punctuation, and formatDouble and formatFloat drop the ".0" only from whole values.
 */
package com.landeza.simpleerp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.landeza.simpleerp.utils.NumberUtils;
import com.landeza.simpleerp.utils.TextUtils;

import org.junit.Test;

public class TextAndNumberUtilsTest {

    @Test
    public void appTextUtilsSplitsTheTrailingNumberForTheNextCode() {
        TextUtils.StringRightNumberStructure code = TextUtils.StringRightNumberStructure.convert("R000011");
        assertEquals("R", code.getPrefixNumber());
        assertEquals(11, code.getNumber());
        // "R000011" splits into prefix "R" and digits "000011", giving number 11 and width 6;
        // padding 12 to 6 digits gives "000012".
        assertEquals(6, code.getNumberPaddingLength());
        assertEquals("R000012", code.getPrefixNumber() + TextUtils.paddingFormat(code.getNumber() + 1, code.getNumberPaddingLength()));

        TextUtils.StringRightNumberStructure letters = TextUtils.StringRightNumberStructure.convert("AB");
        assertEquals("AB", letters.getPrefixNumber());
        assertEquals(0, letters.getNumber());
        // With no trailing digits the whole text is the prefix, the number is 0 and the width is
        // 1, so the next code would be "AB1".
        assertEquals(1, letters.getNumberPaddingLength());

        assertEquals(11, TextUtils.getRightNumber("R0011"));
        // Leading digits do not count: "11R" has no trailing number, so the result is 0.
        assertEquals(0, TextUtils.getRightNumber("11R"));
        assertTrue(TextUtils.isChinese('货'));
        // The full-width comma counts as Chinese, so isChinese covers punctuation as well as
        // characters.
        assertTrue(TextUtils.isChinese('，'));
        assertFalse(TextUtils.isChinese('a'));
    }

    @Test
    public void sdkTextUtilsSplitsTheTrailingNumberForTheNextCode() {
        com.landeza.sdk.utils.TextUtils.StringRightNumberStructure code =
                com.landeza.sdk.utils.TextUtils.StringRightNumberStructure.convert("R000011");
        assertEquals("R", code.getPrefixNumber());
        assertEquals(11, code.getNumber());
        assertEquals(6, code.getNumberPaddingLength());
        assertEquals("R000012", code.getPrefixNumber()
                + com.landeza.sdk.utils.TextUtils.paddingFormat(code.getNumber() + 1, code.getNumberPaddingLength()));

        com.landeza.sdk.utils.TextUtils.StringRightNumberStructure letters =
                com.landeza.sdk.utils.TextUtils.StringRightNumberStructure.convert("AB");
        assertEquals("AB", letters.getPrefixNumber());
        assertEquals(0, letters.getNumber());
        assertEquals(1, letters.getNumberPaddingLength());

        // The SDK copy must give the same trailing-number results as the app copy, 11 for "R0011"
        // and 0 for "11R".
        assertEquals(11, com.landeza.sdk.utils.TextUtils.getRightNumber("R0011"));
        assertEquals(0, com.landeza.sdk.utils.TextUtils.getRightNumber("11R"));
        assertTrue(com.landeza.sdk.utils.TextUtils.isChinese('货'));
        assertTrue(com.landeza.sdk.utils.TextUtils.isChinese('，'));
        assertFalse(com.landeza.sdk.utils.TextUtils.isChinese('a'));
    }

    @Test
    public void appNumberUtilsDropPointZeroFromWholeValuesOnly() {
        assertEquals("3", NumberUtils.formatDouble(3.0));
        // A value with a fraction keeps it, so only whole values lose their ".0".
        assertEquals("2.5", NumberUtils.formatDouble(2.5));
        assertEquals("3", NumberUtils.formatFloat(3.0f));
        assertEquals("2.5", NumberUtils.formatFloat(2.5f));
    }

    @Test
    public void sdkNumberUtilsDropPointZeroFromWholeValuesOnly() {
        assertEquals("3", com.landeza.sdk.utils.NumberUtils.formatDouble(3.0));
        assertEquals("2.5", com.landeza.sdk.utils.NumberUtils.formatDouble(2.5));
        assertEquals("3", com.landeza.sdk.utils.NumberUtils.formatFloat(3.0f));
        assertEquals("2.5", com.landeza.sdk.utils.NumberUtils.formatFloat(2.5f));
    }
}
