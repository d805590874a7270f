package com.lge.ia.conciergescript.rules;

import com.lge.ia.conciergescript.util.Log;

public class AcceptionRules {
    private static final String TAG = AcceptionRules.class.getSimpleName();

    /**
     * @param originalSentence
     *            original result string
     * @param finalSentence
     *            final result string which will be shown on TextArea
     * @return true if accept finalSentence otherwise false
     */
    public static boolean accept(String originalSentence, String finalSentence) {
        try {
            int min = 5;
            int max = 6;

            // Only applies when the original sentence contains the marker text. Example:
            // "WeatherBriefing_Sunny:..." leaves "Sunny", whose length of 5 is rejected.
            if (originalSentence.contains("한낮")) {
                String sentenceWithFilter = finalSentence.split(":")[0];
                String filterStringOnly = sentenceWithFilter.replace("WeatherBriefing_", "");

                if (min <= filterStringOnly.length() && filterStringOnly.length() <= max) {
                    return false;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception in AcceptionRule.accept()");
        }

        return true;
    }
}
