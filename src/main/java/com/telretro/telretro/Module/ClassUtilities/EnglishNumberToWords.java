package com.telretro.telretro.Module.ClassUtilities;

/**
 * Writes an amount in English words in the Indian system (thousand, lakh, crore), as the fee
 * slip prints the rupees paid: 125000 gives "one lakh twenty five thousand".
 */
public class EnglishNumberToWords {

    private static final String[] UNITS = {"zero", "one", "two", "three", "four", "five", "six",
            "seven", "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen",
            "sixteen", "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty",
            "seventy", "eighty", "ninety"};

    /**
     * 0 gives "zero" and a negative amount is prefixed with "minus". Above 99 crore the crores are
     * themselves written in words, e.g. 1500000000 gives "one hundred fifty crore".
     */
    public static String convert(long number) {
        if (number == 0) {
            return UNITS[0];
        }
        if (number < 0) {
            return "minus " + convert(-number);
        }
        StringBuilder words = new StringBuilder();
        long crores = number / 10000000;
        long rest = number % 10000000;
        if (crores > 0) {
            words.append(convert(crores)).append(" crore");
        }
        append(words, (int) (rest / 100000), "lakh");
        rest = rest % 100000;
        append(words, (int) (rest / 1000), "thousand");
        rest = rest % 1000;
        append(words, (int) (rest / 100), "hundred");
        append(words, (int) (rest % 100), "");
        return words.toString();
    }

    /**
     * Adds a part below one hundred, followed by its scale word, unless it is zero.
     */
    private static void append(StringBuilder words, int part, String scale) {
        if (part == 0) {
            return;
        }
        if (words.length() > 0) {
            words.append(' ');
        }
        if (part < 20) {
            words.append(UNITS[part]);
        } else {
            words.append(TENS[part / 10]);
            if (part % 10 != 0) {
                words.append(' ').append(UNITS[part % 10]);
            }
        }
        if (!scale.isEmpty()) {
            words.append(' ').append(scale);
        }
    }
}
