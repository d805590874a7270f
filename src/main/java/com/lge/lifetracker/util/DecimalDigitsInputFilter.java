/*
 * Limits a numeric text field to at most three integer digits and a configurable number of decimal
 * digits, accepting either '.' or ',' as the single separator. filter builds the text as it would
 * read after the edit, then rejects the edit by returning "" or accepts it by returning null.
 */
package com.lge.lifetracker.util;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {

    /**
     * The number of digits allowed after the separator. The constructor always replaces the
     * default of 1.
     */
    private int mDecimalMaxDigit = 1;
    private static final int INTEGER_MAX_DIGIT = 3;

    public DecimalDigitsInputFilter(int decimalMaxDigit) {
        mDecimalMaxDigit = decimalMaxDigit;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String newString = source.toString();
        String afterInputString = dest.subSequence(0, dstart) + newString + dest.subSequence(dend, dest.length());

        // Input '.' at first
        if (afterInputString.equals(".")) {
            // Replaces the typed "." with "0."; a lone "," gets no such treatment.
            return "0.";
        }

        // The checks run only when the field already had text, so the first insertion into an
        // empty field, such as pasting "12345", passes unchecked.
        if (dest.length() > 0) {
            int dotCount = getDotCount(afterInputString);
            if (dotCount == 0) {
                if (afterInputString.length() > INTEGER_MAX_DIGIT) {
                    return "";
                }
            } else {
                // The separator that is absent gives -1 and loses the max, so "12.5" yields 2.
                int dotIndex = Math.max(afterInputString.indexOf("."), afterInputString.indexOf(","));
                // dotIndex equals the number of integer digits, so "1234.5" has index 4 and is
                // rejected.
                if (dotIndex > INTEGER_MAX_DIGIT) {
                    return "";
                }
                String subStr = afterInputString.substring(dotIndex + 1);
                // The pre-decrement turns the count into "extra separators". With a limit of 1,
                // "12.34" leaves "34" of length 2 and is rejected, and "1.2.3" is rejected for its
                // second separator.
                if (--dotCount != 0 || subStr.length() > mDecimalMaxDigit) {
                    return "";
                }

            }
        }
        return null;
    }

    /**
     * Counts both '.' and ',' as separators.
     */
    private int getDotCount(CharSequence s) {
        int dotCount = 0;
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char tmpChar = s.charAt(i);
            if(tmpChar == '.' || tmpChar == ','){
                dotCount++;
            }
        }
        return dotCount;
    }

}
