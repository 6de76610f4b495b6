package com.sytera.math;

/**
 * Number formatting for the game's texts.
 */
public class AVMathFunctions {

    /**
     * Groups the digits in threes: 1234567 gives "1,234,567" and -1500 gives "-1,500".
     */
    public static String commaCoder(int number) {
        String digits = Integer.toString(Math.abs(number));
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0)
                result.append(',');
            result.append(digits.charAt(i));
        }
        return (number < 0 ? "-" : "") + result;
    }
}
