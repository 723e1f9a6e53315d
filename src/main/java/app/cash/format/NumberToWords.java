/*
 * Turns a decimal amount string into English words followed by currency names. amountInWords first
 * stores the caller's scale and currency arrays in static fields, which both toWords overloads
 * read. Calling toWords before any amountInWords call leaves unitNames null. The integer part is
 * cut into digit chunks according to formatMode and worded recursively. tidyText then collapses
 * spaces and trailing commas, and the paise part is appended last.
 */
package app.cash.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberToWords
{
    /**
     * Index 0 labels hundreds; indexes 1 to 3 label the three larger scales, for example
     * scaleWords or internationalScaleWords.
     */
    public static String[] unitNames;

    public static String[] currencyNames;

    public static final String[]
            onesWords = {"", "One", "Two", "Three", "Four", "Five", "Six",
                            "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve",
                            "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen",
                            "Eighteen", "Nineteen"},
    
            tensWords = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
                            "Seventy", "Eighty", "Ninety"},
    
            scaleWords = {" Hundred", " Thousand,", " Lakh,", " Crore,"},
            
            currencyDefaults = {" Rupee"," Rupees", " Paisa", " Paise"};

    // Alternative scale and currency words, not used here
    public static final String[] internationalScaleWords = {" Hundred", " Thousand,", " Million,", " Billion,"};
    public static final String[] dollarNames = {" Dollar", " Dollars", " Cent", " Cents"};
    
    /**
     * Uses Indian grouping: thousands below 1,00,000, lakhs below 1,00,00,000, crores above that.
     * With scaleWords, 123456 gives toWords(1) + " Lakh," + toWords(23456), which is "One Lakh,
     * Twenty Three Thousand, Four Hundred and Fifty Six".
     */
    public static String toWords(final int num)
    {
    	// 0 - 19
        if (num < 20)
            return onesWords[num];
        
        // 20 - 99
        else if (num < 100)
            return tensWords[num / 10] + ((num % 10) > 0 ? (" " + toWords(num % 10)) : "");
        
        // 100 - 999
        else if (num < 1000)
            return onesWords[num / 100] + unitNames[0] + ((num % 100) > 0 ? (" and " + toWords(num % 100)) : "");
        
        // 1000 - 99999
        else if (num < 100000)
            return toWords(num / 1000) + unitNames[1] + ((num % 1000) > 0 ? (" " + toWords(num % 1000)) : "");
        
        // 100000 - 9999999
        else if (num < 10000000)
            return toWords(num / 100000) + unitNames[2] + ((num % 100000) > 0 ? (" " + toWords(num % 100000)) : "");
        
        // 10000000 and above
        else
            return toWords(num / 10000000) + unitNames[3] + ((num % 10000000) > 0 ? (" " + toWords(num % 10000000)) : "");
    }
    
    /**
     * Splits at powers of a thousand instead. With internationalScaleWords, 2500000 becomes "Two
     * Million, Five Hundred Thousand," and tidyText later removes the final comma.
     */
    public static String toWords(final long num)
	{
		// 0 - 19
        if (num < 20)
            return onesWords[(int)num];
        
        // 20 - 99
        else if (num < 100)
            return tensWords[(int)num / 10] + ((num % 10) > 0 ? (" " + toWords(num % 10)) : "");
        
        // 100 - 999
        else if (num < 1000)
            return onesWords[(int)num / 100] + unitNames[0] + ((num % 100) > 0 ? (" and " + toWords(num % 100)) : "");
        
        // 1000 - 999999
        else if (num < 1000000L)
            return toWords(num / 1000) + unitNames[1] + ((num % 1000) > 0 ? (" " + toWords(num % 1000)) : "");
        
        // 1000000 - 999999999
        else if (num < 1000000000L)
            return toWords(num / 1000000L) + unitNames[2] + ((num % 1000000L) > 0 ? (" " + toWords(num % 1000000L)) : "");
        
        // 1000000000 and above
        else
            return toWords(num / 1000000000L) + unitNames[3] + ((num % 1000000000L) > 0 ? (" " + toWords(num % 1000000000L)) : "");		
	}
    
    /**
     * formatMode 2 takes the int path with Indian breaks; every other value takes the long path.
     */
    public static String amountInWords(String value, String[] unitNames, final String[] currencyNames, final int formatMode)
    {
        BigDecimal amount = new BigDecimal(value);
        
        // Zero or negative amounts yield an empty string. A non-numeric value makes the BigDecimal
        // constructor throw NumberFormatException.
        if (amount.compareTo(BigDecimal.ZERO) <= 0)
        	return "";
        
        NumberToWords.unitNames = unitNames;
        NumberToWords.currencyNames = currencyNames;
        
        
    	int fraction = 0;
    	// The dot test looks at the original string. "12.345" rounds to 12.34, giving integer "12"
    	// and fraction 34. "0.999" rounds to 1.00, giving integer "1" and fraction 0.
    	if (value.contains("."))
    	{
    		String fractionSplit[] = amount.setScale(2, RoundingMode.HALF_EVEN).toPlainString().split("\\.");
    		value = fractionSplit[0];
    		
        	// amount now holds only the integer part, which decides Rupee versus Rupees below.
        	amount = new BigDecimal(value);
    		
    		if (fractionSplit.length > 1)
    			fraction = Integer.valueOf(fractionSplit[1]);
    	}
    	

        String text = "";
        
        // Values over nine digits lose their last seven digits per pass, and each pass prefixes
        // unitNames[3]. The remaining nine or fewer digits always fit an int.
        if (formatMode == 2)
        {
            while (value.length() > 0)
            {
                if (value.length() > 9)
                {
                    text = unitNames[3] + " " + toWords(Integer.valueOf(value.substring(value.length() - 7))) + " " + text; 
                    value = value.substring(0, value.length() - 7);
                }
                else
                {
                    text = toWords(Integer.valueOf(value)) + " " + text;
                    value = "";
                }
            }
        }
        else
        {
            // The long path peels nine digits at a time once the value exceeds ten digits; a
            // ten-digit remainder fits a long.
            while (value.length() > 0)
            {
                if (value.length() > 10)
                {
                    text = unitNames[3] + " " + toWords(Long.valueOf(value.substring(value.length() - 9))) + " " + text;
                    value = value.substring(0, value.length() - 9);
                }
                else
                {
                    text = toWords(Long.valueOf(value)) + " " + text;
                    value = "";
                }
            }
        }
        
        

    	// Empty chunks leave doubled spaces, and scale words end with commas; both are cleaned
    	// before the currency name is added.
    	text = tidyText(text);
    	
    	
    	if (text.length() > 0)
    		text = text + " " + (amount.compareTo(BigDecimal.ONE) > 0 ? currencyNames[1] : currencyNames[0]);
    	
    	if (fraction > 0)
    	{
    		if (text.length() > 0)
    			text = text + " and ";

    		// A fraction of 1 takes the singular paisa name; 2 to 99 take the plural.
    		text = text + " " + toWords(fraction) + " " + ((fraction > 1) ? currencyNames[3] : currencyNames[2]);
    	}
    	
    	
    	return tidyText(text);
    }
    
    public static String tidyText(final String text)
    {
    	String str = text.trim();
    	str = str.replaceAll(" +", " ");	//drop unnecessary whitespace
    	str = str.replaceAll(",$", "");		//drop trailing comma
    	
    	return str;
    }
}
