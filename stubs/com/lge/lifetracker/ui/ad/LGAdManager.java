// Stand-in for the ad service's manager (LGAdManager): no ad service here, so no region supports
// ads and nothing is sent; the consent dates are kept in the app's own preferences.
package com.lge.lifetracker.ui.ad;

import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.ad.eula.utils.ConfigUtils;

public class LGAdManager {
    private static final String TAG = "Health_AD:LGAdManager";

    public static final String[] SUPPORT_AD_REGION = {};
    public static final String[] SUPPORT_US_CARRIER = {};

    public static boolean supportAd() {
        return ConfigUtils.isSupportADCountry();
    }

    public static int getCountryCategory() {
        if (ConfigUtils.isGDPR()) {
            return AdConstants.COUNTRY_GDPR;
        }
        return ConfigUtils.isUs() ? AdConstants.COUNTRY_US : AdConstants.COUNTRY_KOR_OTHER;
    }

    public static void sendInAppStateToAdEula(Context context, boolean agreed) {
        Log.d(TAG, "sendInAppStateToAdEula (no ad service): " + agreed);
    }

    public static void sendFirebaseStateToAdEula(Context context, boolean agreed) {
        Log.d(TAG, "sendFirebaseStateToAdEula (no ad service): " + agreed);
    }

    public static void setInAppAgreeDate(Context context) {
        SharedPrefUtils.setInAppAgreeDate(context, System.currentTimeMillis());
    }

    public static void setFirebaseAgreeDate(Context context) {
        SharedPrefUtils.setFirebaseAgreeDate(context, System.currentTimeMillis());
    }

    public static void setFirebaseAgreeDateFromGlobalSetting(Context context) {
        SharedPrefUtils.setFirebaseAgreeDate(context, Settings.Global.getLong(context.getContentResolver(),
                AdConstants.GLOBAL_SETTING_GOOGLE_ANALYTICS_FIREBASE_DATE, System.currentTimeMillis()));
    }

    public static String getInAppAgreeDateString(Context context, boolean agreed) {
        return dateString(context, agreed, SharedPrefUtils.getInAppAgreeDate(context));
    }

    public static String getInAppDisagreeDateString(Context context) {
        return dateString(context, false, SharedPrefUtils.getInAppAgreeDate(context));
    }

    public static String getFirebaseAgreeDateString(Context context, boolean agreed) {
        return dateString(context, agreed, SharedPrefUtils.getFirebaseAgreeDate(context));
    }

    public static String getFirebaseDisagreeDateString(Context context) {
        return dateString(context, false, SharedPrefUtils.getFirebaseAgreeDate(context));
    }

    private static String dateString(Context context, boolean agreed, long date) {
        return context.getString(agreed ? R.string.ad_agreed_PrDdefault_X01 : R.string.adeula_st_withdrew_date,
                DateFormat.getDateFormat(context).format(date));
    }
}
