/*
 * Picks string resource ids for the customized content service title, notice and consent text,
 * choosing the GDPR variant whenever ConfigUtils.isGDPR() is true. The withdrawal ids are fixed.
 * The name helpers turn int codes into labels for logs.
 */
package com.lge.lifetracker.ui.ad.eula.utils;

import com.lge.lifetracker.R;

/**
 * EULA string helpers: the customized content service wording (GDPR has its own) and the names
 * of the type, subject and category ids for logs.
 */
public class StringUtils {

    public static int getCCSTitleRes() {
        return ConfigUtils.isGDPR() ? R.string.adeula_st_customized_content_service_title_gdpr
                : R.string.adeula_st_customized_content_service_title;
    }

    public static int getCCSNoticeSummaryRes() {
        return ConfigUtils.isGDPR() ? R.string.adeula_st_notice_collective_consent_customized_content_service_gdpr
                : R.string.adeula_st_notice_collective_consent_customized_content_service;
    }

    public static int getCCSConsentSummaryRes() {
        return ConfigUtils.isGDPR() ? R.string.adeula_st_content_service_guide_gdpr
                : R.string.adeula_st_content_service_guide;
    }

    public static int getWithdrawalTitleRes() {
        return R.string.adeula_st_withdrawal_title;
    }

    public static int getWithdrawalSummaryRes() {
        return R.string.adeula_st_withdrawal_summary;
    }

    /**
     * Any code outside 0 to 3 falls to the default and keeps its number, e.g. getTypeName(7) gives
     * "UNKNOWN(7)" rather than failing.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 0: return "SETUPWIZARD";
            case 1: return "CONSENT";
            case 2: return "NOTICE";
            case 3: return "ENTER_FIRST";
            default: return "UNKNOWN(" + type + ")";
        }
    }

    /**
     * Subject and category codes are separate sets that both use 0 for ALL, so the right helper
     * must be used for each code.
     */
    public static String getSubjectName(int subject) {
        switch (subject) {
            case 0: return "ALL";
            case 1: return "CUSTOMIZED_CONTENT_SERVICE";
            case 2: return "FIREBASE";
            case 3: return "GLANCE";
            default: return "UNKNOWN(" + subject + ")";
        }
    }

    public static String getCategoryName(int category) {
        switch (category) {
            case 0: return "ALL";
            case 1: return "TERMS_OF_USE";
            case 2: return "PRIVACY_POLICY";
            case 3: return "WITHDRAWAL";
            default: return "UNKNOWN(" + category + ")";
        }
    }
}
