/*
 * Rewrites result text through a table of substring pairs and restores sentence capitalization.
 * setReplacement must run first: it rebuilds the static replacementCorpusList from sqliteAdapter,
 * and replace then applies the pairs in list order. capitalize works alone, upper-casing the first
 * non-space character of the text and the first one after each '!', '?' or '.'.
 */
package com.lge.ia.conciergescript.replacement;

import com.lge.ia.conciergescript.db.SQLiteAdapter;
import com.lge.ia.conciergescript.util.Log;

import java.util.ArrayList;

public class Replacement {
    private static final String TAG = Replacement.class.getSimpleName();

    /**
     * Only these three characters end a sentence for capitalize; commas, colons and newlines do
     * not.
     */
    private static final char[] SEPARATORS = { '!', '?', '.' };

    /**
     * Its order is the order in which replace applies pairs, so a later pair can match text that
     * an earlier pair produced.
     */
    static ArrayList<ReplacementCorpus> replacementCorpusList = new ArrayList<ReplacementCorpus>();

    /**
     * Replaces strings of replacementCorpusList to result strings
     * 
     * @param result
     *            result string which contains replacedString
     * @return replaced result string
     */
    public static String replace(String result) {
        String replacedResult = result;

        try {
            // Pairs chain: with a-to-b followed by b-to-c, "a" becomes "c". A pair built from a
            // malformed entry has an empty before and after, and replacing "" with "" leaves the
            // text as it is.
            for (ReplacementCorpus corpus : replacementCorpusList) {
                replacedResult = replacedResult.replace(corpus.before, corpus.after);
            }
        } catch (Exception e) {
            Log.w(TAG, "Error in Replacement.replace()");
            // Any exception discards the partial work and returns the input unchanged.
            replacedResult = result;
        }

        // A null input throws NullPointerException here, whether or not the list is empty.
        if (!result.equals(replacedResult)) {
            Log.d(TAG, "replace() result : " + replacedResult);
        }

        return replacedResult;
    }

    /**
     * Capitalize result string to show the result on the WebView
     * 
     * @param result
     *            result string to be capitalized
     * @return capitalized result string
     */
    public static String capitalize(String result) {
        String capitalizedResult = null;

        if (result != null) {
            StringBuffer sb = new StringBuffer();
            boolean capitalizeNext = true;

            for (int i = 0; i < result.length(); i++) {
                char c = result.charAt(i);
                if (isSentenceSeparator(c)) {
                    if (sb.length() > 0) {
                        capitalizeNext = true;
                    }
                    sb.append(c);
                } else if (capitalizeNext) {
                    sb.append(Character.toUpperCase(c));
                    if (result.charAt(i) != ' ') {
                        capitalizeNext = false;
                    }
                } else {
                    sb.append(c);
                }
            }

            capitalizedResult = sb.toString();

            if (!result.equals(capitalizedResult)) {
                Log.d(TAG, "capitalize() result : " + capitalizedResult);
            }
        }
        return capitalizedResult;
    }

    private static boolean isSentenceSeparator(char c) {
        for (int i = 0; i < SEPARATORS.length; i++) {
            if (SEPARATORS[i] == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * RCount holds the entry count, then keys R01 to R<count> are read, zero-padded to two digits,
     * so a count of 3 reads R01, R02 and R03. Missing entries are skipped; any failure, such as a
     * non-numeric count, leaves the list empty.
     */
    public static void setReplacement(SQLiteAdapter sqliteAdapter) {
        replacementCorpusList.clear();
        try {
            String propertyType = "RCount";
            ArrayList<String> result = sqliteAdapter.queryDB(propertyType);

            if (result == null || result.size() == 0) {
                replacementCorpusList.clear();
                return;
            }

            int count = Integer.parseInt(result.get(0));

            for (int index = 0; index < count; index++) {
                propertyType = "R" + String.format("%02d", (index + 1));
                ArrayList<String> list = sqliteAdapter.queryDB(propertyType);

                if (list != null && list.size() > 0) {
                    replacementCorpusList.add(new ReplacementCorpus(list.get(0)));
                }

                if (list != null && !list.isEmpty()) {
                    list.clear();
                }
            }
        } catch (Exception e) {
            replacementCorpusList.clear();
        }
    }
}
