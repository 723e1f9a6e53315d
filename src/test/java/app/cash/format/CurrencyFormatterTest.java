/*
 * Robolectric tests for CurrencyFormatter. They check that a rupee amount gets one coloured span
 * on each grouping comma, and that fixed output rounds half-even to two places.
 */
package app.cash.format;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CurrencyFormatterTest {

    @Test
    public void currencyIsInRupeesAndEachGroupingSeparatorIsColoured() {
        Spannable text = CurrencyFormatter.formatCurrency(new BigDecimal("1234567"));
        // The leading group of 1234567 is the single digit 1, and the formatted amount ends with
        // two decimals.
        assertTrue(text.toString().startsWith("₹1,"));
        assertTrue(text.toString().endsWith("567.00"));
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Removing every character that is not a comma leaves only the commas to count, so there
        // must be exactly one colour span per separator.
        assertEquals(text.toString().replaceAll("[^,]", "").length(), spans.length);
        // Requiring at least two separators stops the loop below from passing when there are no
        // spans at all.
        assertTrue(spans.length >= 2);
        for (ForegroundColorSpan span : spans) {
            assertEquals(0x88417BBE, span.getForegroundColor());
            assertEquals(",", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
    }

    @Test
    public void fixedRoundsHalfEvenToTwoPlaces() {
        // Half-even rounding: 2.345 lies halfway and goes to the even digit 4, while 2.355 goes to
        // the even 6. A whole 1500 keeps its grouping and shows no decimals.
        assertEquals("2.34", CurrencyFormatter.formatFixed(new BigDecimal("2.345")).toString());
        assertEquals("2.36", CurrencyFormatter.formatFixed(new BigDecimal("2.355")).toString());
        assertEquals("1,500", CurrencyFormatter.formatFixed(new BigDecimal("1500")).toString());
    }
}
