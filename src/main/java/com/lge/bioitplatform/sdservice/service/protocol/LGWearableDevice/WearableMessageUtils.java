/*
 * Translates pattern, intensity and track-pattern codes between watch and phone numbering. Each
 * method is a pure switch lookup with no shared state, and any code a switch does not list yields
 * 0. Pattern and track-pattern conversions come in pairs: converting a phone code to a watch code
 * and back returns the original, but several watch codes fold onto one phone code, so the reverse
 * trip loses information.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice;

public class WearableMessageUtils {

    public static int convertPatternWatchtoPhone(int watchPattern) {

        int intensity = 0;
        switch (watchPattern) {
            case 1:
                intensity = 1;
                break;
            case 2:
            // Watch codes 10 and 11 fold onto phone 2, as 7 folds onto 5 and 8 onto 6 below, so
            // converting back gives watch 2, 5 or 6, not the original code.
            case 10:
            case 11:
                intensity = 2;
                break;
            case 3:
                intensity = 3;
                break;
            case 4:
                intensity = 4;
                break;
            case 5:
            case 7:
                intensity = 5;
                break;
            case 6:
            case 8:
                intensity = 6;
                break;
            case 9:
                // Watch 9 is the only code mapped to a negative phone value, -1, and
                // convertPatternPhonetoWatch maps -1 back to 9.
                intensity = -1;
                break;
            case 13:
                intensity = 8;
                break;
            case 14:
                intensity = 7;
                break;
            case 15:
                intensity = 10;
                break;
            default:
                break;
        }

        return intensity;
    }

    /**
     * Inverse of convertPatternWatchtoPhone for phone codes -1 to 8 and 10; phone 9 or any other
     * code gives watch 0, which maps forward to phone 0.
     */
    public static int convertPatternPhonetoWatch(int phonePattern) {
        int pattern = 0;

        switch (phonePattern) {
            case -1:
                pattern = 9;
                break;
            case 1:
                pattern = 1;
                break;
            case 2:
                pattern = 2;
                break;
            case 3:
                pattern = 3;
                break;
            case 4:
                pattern = 4;
                break;
            case 5:
                pattern = 5;
                break;
            case 6:
                pattern = 6;
                break;
            case 7:
                pattern = 14;
                break;
            case 8:
                pattern = 13;
                break;
            case 10:
                pattern = 15;
                break;
        }

        return pattern;
    }

    /**
     * Codes 1 to 5 pass through unchanged, and anything else, such as 0, 6 or a negative value,
     * becomes 0.
     */
    public static int convertIntensityWatchtoPhone(int watchIntensity) {
        int intensity = 0;

        switch (watchIntensity) {
            case 1:
                intensity = 1;
                break;
            case 2:
                intensity = 2;
                break;
            case 3:
                intensity = 3;
                break;
            case 4:
                intensity = 4;
                break;
            case 5:
                intensity = 5;
                break;
        }

        return intensity;
    }

    /**
     * Phone 2 is not listed, so it yields watch 0 by default, which
     * convertTrackPatternWatchtoPhone maps back to 2.
     */
    public static int convertTrackPatternPhonetoWatch(int phonePattern) {
        int watchPattern = 0;

        switch (phonePattern) {
            case 3:
                watchPattern = 1;
                break;
            case 4:
                watchPattern = 2;
                break;
            case 7:
                watchPattern = 4;
                break;
            case 8:
                watchPattern = 3;
                break;
            case 10:
                watchPattern = 5;
                break;
        }

        return watchPattern;
    }

    public static int convertTrackPatternWatchtoPhone(int watchPattern) {
        int phonePattern = 0;

        switch (watchPattern) {
            case 0:
                phonePattern = 2;
                break;
            case 1:
                phonePattern = 3;
                break;
            case 2:
                phonePattern = 4;
                break;
            case 3:
                phonePattern = 8;
                break;
            case 4:
                phonePattern = 7;
                break;
            case 5:
                phonePattern = 10;
                break;
        }

        return phonePattern;
    }

}
