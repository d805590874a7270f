package com.lge.ia.conciergescript.util;

import java.util.ArrayList;
import java.util.Locale;

/** String helpers of the concierge script. */
public class StringUtil {

    public static boolean containsIgnoreCase(String str, String search) {
        if (str == null || search == null) {
            return false;
        }
        return str.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
    }

    /** Removes remove from the end of str when str ends with it. */
    public static String removeEnd(String str, String remove) {
        if (str == null || remove == null || !str.endsWith(remove)) {
            return str;
        }
        return str.substring(0, str.length() - remove.length());
    }

    /** Replaces the first occurrence of search in text. */
    public static String replaceOnce(String text, String search, String replacement) {
        if (text == null || search == null || search.isEmpty() || replacement == null) {
            return text;
        }
        int index = text.indexOf(search);
        if (index < 0) {
            return text;
        }
        return text.substring(0, index) + replacement + text.substring(index + search.length());
    }

    /**
     * Splits at each change of character type; an upper-case letter followed by lower-case ones
     * starts a word, e.g. "RaT" gives ["Ra", "T"] and "Earlyspring" gives ["Earlyspring"].
     */
    public static String[] splitByCharacterTypeCamelCase(String str) {
        if (str == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        if (str.isEmpty()) {
            return new String[0];
        }
        char[] c = str.toCharArray();
        int tokenStart = 0;
        int currentType = Character.getType(c[0]);
        for (int pos = 1; pos < c.length; pos++) {
            int type = Character.getType(c[pos]);
            if (type == currentType) {
                continue;
            }
            if (type == Character.LOWERCASE_LETTER && currentType == Character.UPPERCASE_LETTER) {
                int newTokenStart = pos - 1;
                if (newTokenStart != tokenStart) {
                    list.add(new String(c, tokenStart, newTokenStart - tokenStart));
                    tokenStart = newTokenStart;
                }
            } else {
                list.add(new String(c, tokenStart, pos - tokenStart));
                tokenStart = pos;
            }
            currentType = type;
        }
        list.add(new String(c, tokenStart, c.length - tokenStart));
        return list.toArray(new String[list.size()]);
    }
}
