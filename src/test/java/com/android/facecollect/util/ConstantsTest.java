/*
 * Checks three helpers that the forms use: which strings count as mobile numbers, how two clock
 * times compare, and how date parts are zero-padded.
 */
package com.android.facecollect.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConstantsTest {

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        // Eleven digits starting with 13 to 19 pass. A 12 prefix, ten or twelve digits, a letter
        // or an empty string fail.
        assertTrue(Constants.isMobileNO("13800000001"));
        assertTrue(Constants.isMobileNO("19912345678"));
        assertFalse(Constants.isMobileNO("12800000001"));
        assertFalse(Constants.isMobileNO("1380000000"));
        assertFalse(Constants.isMobileNO("138000000012"));
        assertFalse(Constants.isMobileNO("1380000000a"));
        assertFalse(Constants.isMobileNO(""));
    }

    @Test
    public void timesCompareAsTheApplyFormUsesThem() {
        // a pick is refused when it compares 1 against the rule's start or 2 against its end
        assertEquals(1, Constants.compare_date("08:29:00", "08:30:00"));
        // Results: 0 when the times are equal, 1 when the first is earlier and 2 when it is later.
        // The 09:59 against 10:00 case shows that the hour takes part in the comparison, not only
        // the minutes.
        assertEquals(0, Constants.compare_date("08:30:00", "08:30:00"));
        assertEquals(2, Constants.compare_date("18:01:00", "18:00:00"));
        assertEquals(1, Constants.compare_date("09:59:00", "10:00:00"));
    }

    @Test
    public void datePartsArePaddedToTwoDigits() {
        // A single digit gains a leading zero, so month 3 and day 5 build a ten-character date;
        // two digits stay as they are.
        assertEquals("2024-03-05", "2024-" + Constants.format(3) + "-" + Constants.format(5));
        assertEquals("12", Constants.format(12));
    }
}
