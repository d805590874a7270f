package com.lge.emp4health.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class Utils {

    private static final String TAG = "Utils";

    private static final char SEPARATOR_FROM_BCP47 = '-';
    private static final String REGEX_FOR_VALIDATION_REGION = "\\p{Alpha}{2}|\\p{Digit}{3}";
    private static final String REGEX_FOR_VALIDATION_SUBTAG = "\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}";

    /**
     * SIM country first, then network country, upper-cased. Returns "" when neither is known, e.g.
     * no SIM and no network.
     */
    public static String getSimCountryCode(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String code = telephonyManager.getSimCountryIso();
        if (TextUtils.isEmpty(code)) {
            code = telephonyManager.getNetworkCountryIso();
        }
        // The network fallback can still be empty.
        if (code == null || code.isEmpty()) {
            return "";
        }
        return code.toUpperCase();
    }

    public static String getSystemLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        // Locale.toLanguageTag() exists only from API 21, so older releases build the tag by hand
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Emp4HLog.d(TAG, "[getSystemLanguage] : " + locale.toLanguageTag());
            // Use platform BCP-47 representation.
            return locale.toLanguageTag();
        } else {
            String country = locale.getCountry();
            String variant = locale.getVariant();
            // Special case for Norwegian Nynorsk: legacy locale no-NO-NY becomes nn-NO
            if (language.equals("no") && country.equals("NO") && variant.equals("NY")) {
                language = "nn";
                country = "NO";
                variant = "";
            }
            /* update deprecated ISO 639 language code to new code */
            language = handleHebrewIndonesianYiddish(language);
            /* validate the format of language/region/subtag */
            country = validRegion(country, REGEX_FOR_VALIDATION_REGION);
            // Variant is kept only as 5-8 alphanumerics or a digit plus three alphanumerics;
            // "POSIX" stays, "JP" is dropped, so ja_JP_JP gives "ja-JP".
            variant = validSubTags(variant, REGEX_FOR_VALIDATION_SUBTAG);

            // Create BCP47 language tag. E.g. en, en-US, en-US-variant
            StringBuilder bcp47Language = new StringBuilder(language);
            if (!country.isEmpty()) {
                bcp47Language.append(SEPARATOR_FROM_BCP47);
                bcp47Language.append(country);
            }
            if (!variant.isEmpty()) {
                bcp47Language.append(SEPARATOR_FROM_BCP47);
                bcp47Language.append(variant);
            }
            return bcp47Language.toString();
        }
    }

    /**
     * Returns the sub tag (variant) if it matches checkForm, otherwise an empty string.
     * @param subTag sub tag(variant) from locale string
     * @param checkForm string format to match
     */
    private static String validSubTags(String subTag, String checkForm) {
        if (!subTag.matches(checkForm)) {
            subTag = "";
        }
        return subTag;
    }

    /**
     * Returns region (e.g. US, KR, etc.) if it matches checkForm, otherwise an empty string.
     * @param region region string variable
     * @param checkForm string format to match
     */
    private static String validRegion(String region, String checkForm) {
        if (!region.matches(checkForm)) {
            region = "";
        }
        return region;
    }

    /**
     * Maps the deprecated ISO 639 codes used by Java ("iw", "in", "ji") to the current codes
     * ("he", "id", "yi"). An empty or malformed language becomes "und".
     * @param language language(2-8 alphabetical character code) string variable
     */
    private static String handleHebrewIndonesianYiddish(String language) {
        // Example: "" or "e1" becomes "und"; "iw" becomes "he".
        if (language.isEmpty() || !language.matches("\\p{Alpha}{2,8}")) {
            language = "und";       // unknown
        } else if (language.equals("iw")) {
            language = "he";        // Hebrew
        } else if (language.equals("in")) {
            language = "id";        // Indonesian
        } else if (language.equals("ji")) {
            language = "yi";        // Yiddish
        }
        return language;
    }


    /**
     * The uid the system assigned to this app's package.
     */
    public static int getUid(Context context) {
        return context.getApplicationInfo().uid;
    }

    /**
     * True when the stored uid differs from the current one, including before setUid was ever
     * called, unless the current uid equals the default.
     */
    public static boolean isUidChanged(Context context) {
        return PreferenceUtil.getUid(context) != getUid(context);
    }
}
