/*
 * Formats BigDecimal amounts as English (India) text and wraps the result in a Spannable where
 * each grouping separator character is tinted. Both format methods send their text through
 * highlightGrouping. highlightGrouping matches characters against the separator that the static
 * initializer reads once when the class loads.
 */
package app.cash.format;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyFormatter
{
    public static char groupingSeparator;

    public static final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(new Locale("en", "in"));
    public static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in")); //English(India) locale
    
    static
    { 
	    // Both formats are en-IN, so this is the separator in their text; highlightGrouping
	    // colors only characters equal to it.
	    groupingSeparator = decimalFormat.getDecimalFormatSymbols().getGroupingSeparator();
    }
    
    public static Spannable formatCurrency(final BigDecimal amount)
    {
    	return highlightGrouping(currencyFormat.format(amount));
    }
    
    public static Spannable formatFixed(final BigDecimal amount)
    {
    	// HALF_EVEN rounds a tie to the even neighbour, so 2.345 becomes 2.34 and 2.355 becomes
    	// 2.36, before the shared decimal format renders the value.
    	BigDecimal roundedResult = amount.setScale(2, RoundingMode.HALF_EVEN);
    	return highlightGrouping(decimalFormat.format(roundedResult));
    }
    
    public static Spannable highlightGrouping(final String source)
    {
    	Spannable spannable = new SpannableString(source);
    	
    	for (int i = 0; i < source.length(); ++i)
		{
			// Each match gets its own one-character span. With EXCLUSIVE_EXCLUSIVE, text inserted
			// at either edge of that character does not take on the color.
			if (source.charAt(i) == groupingSeparator)
				spannable.setSpan(new ForegroundColorSpan(0x88417BBE), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
    	
    	return spannable;
    }
}
