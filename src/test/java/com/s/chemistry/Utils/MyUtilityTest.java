/*
 * Pins down MyUtility's date reformatting, weight totals with unit conversion, alphanumeric check
 * and pixel-to-dp conversion with worked values.
 */
package com.s.chemistry.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyUtilityTest {

    @Test
    public void datesAreReformattedAndBadOnesGiveNull() {
        // Month names follow the default locale; English gives Mar.
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("05 Mar 2018", MyUtility.getDate("2018-03-05"));
        // Empty and unparseable input both come back as null.
        assertNull(MyUtility.getDate(""));
        assertNull(MyUtility.getDate("5th of March"));
    }

    @Test
    public void totalWeightsConvertUnitsAndDoNotOverflow() {
        // 3 × 500 gm is 1500 gm, shown as 1.5 Kg.
        assertEquals("1.5 Kg", MyUtility.getTotalWeight("500 gm", 3));
        // ml stays in ml and is printed as a double.
        assertEquals("400.0 ml", MyUtility.getTotalWeight("200 ml", 2));
        // pcs are multiplied and printed as whole numbers.
        assertEquals("6 pcs", MyUtility.getTotalWeight("2 pcs", 3));
        // 3000 × 1000000 is 3e9, beyond int range, so the total is computed and printed as a
        // double, 3.0E9.
        assertEquals("3.0E9 mg", MyUtility.getTotalWeight("1000000 mg", 3000));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void alphaNumericCheckAndPixelsToDp() {
        assertTrue(MyUtility.isAlphaNumeric("abc123"));
        // A single space is enough to fail the check.
        assertFalse(MyUtility.isAlphaNumeric("abc 123"));
        assertEquals(100, MyUtility.convertPixelsToDp(300, RuntimeEnvironment.getApplication()));
    }
}
