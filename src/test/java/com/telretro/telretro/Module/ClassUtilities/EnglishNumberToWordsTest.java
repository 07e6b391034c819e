/*
 * Checks that whole numbers become English words grouped the Indian way, where a lakh is 100,000
 * and a crore is 10,000,000, with no "and" between groups. 12345678 splits as 1 crore + 23 lakh +
 * 45 thousand + 678, and Integer.MAX_VALUE, 2147483647, as 214 crore + 74 lakh + 83 thousand +
 * 647; zero and a minus sign get words of their own.
 */
package com.telretro.telretro.Module.ClassUtilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EnglishNumberToWordsTest {

    @Test
    public void feeAmountsReadInIndianWords() {
        assertEquals("zero", EnglishNumberToWords.convert(0));
        assertEquals("seven", EnglishNumberToWords.convert(7));
        assertEquals("nineteen", EnglishNumberToWords.convert(19));
        assertEquals("four hundred", EnglishNumberToWords.convert(400));
        assertEquals("one thousand two hundred fifty", EnglishNumberToWords.convert(1250));
        assertEquals("twenty five thousand one", EnglishNumberToWords.convert(25001));
        assertEquals("one lakh twenty five thousand", EnglishNumberToWords.convert(125000));
        assertEquals("one crore twenty three lakh forty five thousand six hundred seventy eight",
                EnglishNumberToWords.convert(12345678));
        assertEquals("two hundred fourteen crore seventy four lakh eighty three thousand six hundred forty seven",
                EnglishNumberToWords.convert(Integer.MAX_VALUE));
        assertEquals("minus fifty", EnglishNumberToWords.convert(-50));
    }
}
