/*
 * Plain JUnit tests that spell amounts in words with Indian and international scale words. They
 * cover singular and plural rupee and paise forms, and empty output for zero or negative values.
 */
package app.cash.format;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NumberToWordsTest {

    /**
     * The Indian cases pass scaleWords with a final argument of 2; the international cases below
     * pass internationalScaleWords with 1.
     */
    private static String indian(String value) {
        return NumberToWords.amountInWords(value, NumberToWords.scaleWords, NumberToWords.currencyDefaults, 2);
    }

    @Test
    public void indianGroupingSpellsLakhsAndCroresBeyondIntRange() {
        assertEquals("One Lakh, Twenty Three Thousand, Four Hundred and Fifty Six Rupees", indian("123456"));
        assertEquals("One Hundred and Twenty Three Crore, Forty Five Lakh, Sixty Seven Thousand, "
                + "Eight Hundred and Ninety Rupees", indian("1234567890"));
        // An exact ten lakh drops its empty lower groups instead of spelling out zeros.
        assertEquals("Ten Lakh Rupees", indian("1000000"));
    }

    @Test
    public void internationalGroupingSpellsMillionsAndBillions() {
        assertEquals("One Million, Two Hundred and Thirty Four Thousand, Five Hundred and Sixty Seven Rupees",
                NumberToWords.amountInWords("1234567", NumberToWords.internationalScaleWords, NumberToWords.currencyDefaults, 1));
        assertEquals("Twelve Billion, Three Hundred and Forty Five Million Rupees",
                NumberToWords.amountInWords("12345000000", NumberToWords.internationalScaleWords, NumberToWords.currencyDefaults, 1));
    }

    @Test
    public void oneRupeeAndOnePaisaAreSingularAndManyArePlural() {
        assertEquals("One Rupee", indian("1"));
        assertEquals("Two Rupees", indian("2"));
        assertEquals("One Rupee and One Paisa", indian("1.01"));
        // A single fraction digit counts as tenths, so 12.5 gives Fifty Paise, not Five.
        assertEquals("Twelve Rupees and Fifty Paise", indian("12.5"));
        // With zero rupees, only the paise part is spelled.
        assertEquals("Fifty Paise", indian("0.50"));
        // 0.999 comes out as exactly one rupee: the fraction carries into the rupees and no paise
        // part is left.
        assertEquals("One Rupee", indian("0.999"));
    }

    @Test
    public void zeroAndNegativeAmountsHaveNoWords() {
        // Zero and negative values give an empty string, not the word Zero.
        assertEquals("", indian("0"));
        assertEquals("", indian("-5"));
    }
}
