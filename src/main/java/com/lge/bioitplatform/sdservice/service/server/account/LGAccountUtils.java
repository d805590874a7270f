/*
 * Keeps the app's view of which account the user holds across three account services: the
 * lgaccount (Lifetracker) account, the wlgaccount (W2) account and the EMP account. Each is backed
 * by its own account interface and a preference flag. Broadcast handlers write or remove the
 * flags. hasAccount combines the flag for the current account type with a live signed-in query.
 * isEnabled and isSignedIn dispatch by a numeric type and return false when the query throws. The
 * launch methods open each service's login, terms, token-update and settings screens through
 * intents or EmpIF, and an in-memory account version can be set and read.
 */
package com.lge.bioitplatform.sdservice.service.server.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.lgaccount.EMPAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.emp4health.EmpIF;

public class LGAccountUtils {
    private static final String TAG = LGAccountUtils.class.getSimpleName() + "::";

    /**
     * IDLE is the starting value of the account version, so getAccountVersion returns 0 until
     * setAccountVersion is called.
     */
    public static final int IDLE = 0x0000;

    /**
     * Preference keys holding, per service, the result of the last add or token-update broadcast;
     * a removal deletes the key, so reads fall back to their default.
     */
    public static final String KEY_HAS_ACCOUNT_LIFETRACKER      = "pref_key_account_has_account_lifetracker";
    public static final String KEY_HAS_ACCOUNT_W2               = "pref_key_account_has_account_w2";
    public static final String KEY_HAS_ACCOUNT_EMP              = "pref_key_account_has_account_emp";

    public static final int LG_HEALTH_VERSION                   = 0x0001;
    public static final int LG_HEALTH_W_VERSION                 = 0x0002;
    public static final int LG_HEALTH_EMP_VERSION               = 0x0003;

    private static final int REQ_UPDATE_TOKEN                   = 98;
    private static final int REQ_ADD_ACCOUNT                    = 99;

    /**
     * Static and never persisted, so one value is shared by every caller in the process and starts
     * again at IDLE when the process restarts.
     */
    private static int ACCOUNT_VERSION                          = IDLE;

    /**
     * The mapping here is 0 to LGAccountIF, 2 to EMPAccountIF, and every other value, for example
     * 1 or 3, to WLGAccountIF. Any exception from the interface is printed and the result stays
     * false.
     */
    public static boolean isEnabled(Context context, int account_version) {
        boolean enabled = false;

        try {
            if(account_version == 0)
                enabled = LGAccountIF.isEnabled(context);
            else if(account_version == 2)
                enabled = EMPAccountIF.isEnabled(context);
            else
                enabled = WLGAccountIF.isEnabled(context);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }

    public static boolean isSignedIn(Context context) {
        boolean signedIn = false;

        // The type from LGAccountInterface selects 0 to LGAccountIF, 1 to WLGAccountIF and 2 to
        // EMPAccountIF; any other value queries nothing and returns false.
        int accountType = LGAccountInterface.getLGAccountType(context);

        try {
            if(accountType == 0)
                signedIn = LGAccountIF.isSignedIn(context);
            else if(accountType == 1)
                signedIn = WLGAccountIF.isSignedIn(context);
            else if(accountType == 2)
                signedIn = EMPAccountIF.isSignedIn(context);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return signedIn;
    }

    /**
     * Uses the same mapping as isEnabled, with any unmatched version falling through to
     * WLGAccountIF, so an unknown number still yields a real query rather than an automatic false.
     */
    public static boolean isSignedIn(Context context, int account_version) {
        boolean signedIn = false;

        try {
            if(account_version == 0)
                signedIn = LGAccountIF.isSignedIn(context);
            else if(account_version == 2)
                signedIn = EMPAccountIF.isSignedIn(context);
            else
                signedIn = WLGAccountIF.isSignedIn(context);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return signedIn;
    }

    public static boolean hasAccount(Context context) {
        boolean hasAccount = false;

        int accountType = LGAccountInterface.getLGAccountType(context);

        try {
            if(accountType == 0) {
                // Both must hold: the stored flag from the last add broadcast and a current
                // signed-in answer. A flag left true after signing out still yields false. With
                // short-circuit evaluation, the interface is not queried when the flag is false or
                // missing.
                hasAccount = Preference.getBoolean(context, KEY_HAS_ACCOUNT_LIFETRACKER, false) && LGAccountIF.isSignedIn(context);
            } else if(accountType == 1) {
                hasAccount = Preference.getBoolean(context, KEY_HAS_ACCOUNT_W2, false) && WLGAccountIF.isSignedIn(context);
            } else if(accountType == 2) {
                hasAccount = Preference.getBoolean(context, KEY_HAS_ACCOUNT_EMP, false) && EMPAccountIF.isSignedIn(context);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return hasAccount;
    }

    /**
     * Handle ACTION_ACCOUNT_ADDED with intent
     */

    public static void onAccountAddedLifetracker(Context context, Intent intent) {
        if(intent == null) {
            DataLogger.info(TAG + "[onAccountAddedLifetracker] intent is null, just return!");
            return;
        }

        // A broadcast without the result extra counts as success and stores true.
        boolean result = intent.getBooleanExtra("com.lge.lgaccount.extra.result", true);

        // A false result is stored as false rather than removing the key; either way the flag is
        // written before logging.
        setHasAccountLifetracker(context, result);

        if(result) {
            DataLogger.info(TAG + "[onAccountAddedLifetracker] success: " + intent.getStringExtra("com.lge.lgaccount.extra.description"));
        } else {
            DataLogger.error(TAG + "[onAccountAddedLifetracker] error: " + intent.getStringExtra("com.lge.lgaccount.extra.description"));
        }
    }

    public static void onAccountAddedEMP(Context context, Intent intent) {
        if(intent == null) {
            DataLogger.info(TAG + "[onAccountAddedEMP] intent is null, just return!");
            return;
        }

        // A missing result extra counts as success; a token that was not saved stores false.
        setHasAccountEMP(context, intent.getBooleanExtra("com.lge.emp4health.extra.result", true));

        DataLogger.info(TAG + "[onAccountAddedEMP] added successfully...");
    }

    public static void onAccountAddedW2(Context context, Intent intent) {
        if(intent == null) {
            DataLogger.info(TAG + "[onAccountAddedW2] intent is null, just return!");
            return;
        }

        // As with the Lifetracker account, a missing result extra stores true, and a false result
        // stores false.
        boolean result = intent.getBooleanExtra("com.lge.wlgaccount.extra.result", true);

        setHasAccountW2(context, result);

        if(result) {
            DataLogger.info(TAG + "[onAccountAddedW2] success - " + intent.getStringExtra("com.lge.wlgaccount.extra.description"));
        } else {
            DataLogger.error(TAG + "[onAccountAddedW2] error : " + intent.getStringExtra("com.lge.wlgaccount.extra.description"));
        }
    }

    public static void setHasAccountLifetracker(Context context, boolean hasAccount) {
        Preference.putBoolean(context, KEY_HAS_ACCOUNT_LIFETRACKER, hasAccount);
    }

    public static void setHasAccountW2(Context context, boolean hasAccount) {
        Preference.putBoolean(context, KEY_HAS_ACCOUNT_W2, hasAccount);
    }

    public static void setHasAccountEMP(Context context, boolean hasAccount) {
        Preference.putBoolean(context, KEY_HAS_ACCOUNT_EMP, hasAccount);
    }

    public static void onAccountRemovedLifetracker(Context context) {
        // Removing the key rather than storing false means hasAccount reads the default false
        // afterwards.
        Preference.removeKey(context, KEY_HAS_ACCOUNT_LIFETRACKER);
    }

    public static void onAccountRemovedW2(Context context) {
        Preference.removeKey(context, KEY_HAS_ACCOUNT_W2);
    }

    public static void onAccountRemovedEMP(Context context) {
        Preference.removeKey(context, KEY_HAS_ACCOUNT_EMP);
    }

    /**
     * Clears all three flags at once, so hasAccount returns false whichever account type is
     * current.
     */
    public static void onAccountRemoved(Context context) {
        Preference.removeKey(context, KEY_HAS_ACCOUNT_LIFETRACKER);
        Preference.removeKey(context, KEY_HAS_ACCOUNT_W2);
        Preference.removeKey(context, KEY_HAS_ACCOUNT_EMP);
    }

    public static void setAccountVersion(int accountVersion){
        // Any int is stored as given and read back unchanged through getAccountVersion.
        ACCOUNT_VERSION = accountVersion;
    }

    public static int getAccountVersion(){
        return ACCOUNT_VERSION;
    }

    /**
     * Launch Account IF related intents
     */

    public static void launchLoginWatch(Context context) {
        // Each intent launcher passes the service's app id as an extra and adds
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is called from a
        // non-Activity Context such as a receiver. CLEAR_TOP with SINGLE_TOP reuses an existing
        // instance of the target activity instead of stacking a new one.
        Intent intent = new Intent("com.lge.wlgaccount.action.ADD_ACCOUNT");
        intent.putExtra("com.lge.wlgaccount.extra.app_id", WLGAccountIF.getWatchAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchLoginPhone(Context context) {
        Intent intent = new Intent("com.lge.lgaccount.action.ADD_ACCOUNT");
        // Same action family as the lgaccount broadcasts handled by onAccountAddedLifetracker, so
        // the result of this login comes back through LGAccountReceiver.
        intent.putExtra("com.lge.lgaccount.extra.app_id", LGAccountIF.getPhoneAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchLoginEMPPhone(Context context) {

        // The EMP server mode must be set before launchLogin: it is "QA" when the
        // use_fim_qa_server preference is true and "OP" otherwise.
        String serverType = getServerType(context);

        if("QA".equals(serverType)){
            EmpIF.setServerMode(context, "QA");
        } else {
            EmpIF.setServerMode(context, "OP");
        }

        DataLogger.info(TAG + "launchLoginEMPPhone with "+serverType);
        EmpIF.launchLogin(context);
    }

    private static String getServerType(Context context){
        String serverType = "OP";
        // A missing preference reads false, so the default stays "OP"; only a stored true switches
        // to "QA".
        boolean isQAServer = Preference.getBoolean(context, "use_fim_qa_server", false);
        if(isQAServer){
            serverType = "QA";
        }
        return serverType;
    }

    public static void launchTokenUpdateEMPPhone(Context context) {

        String serverType = getServerType(context);
        // Here the server type appears only in the log; this method does not change EmpIF's server
        // mode.
        DataLogger.info(TAG + "launchTokenUpdateEMPPhone with "+serverType);
        EmpIF.launchUpdateToken(context);
    }

    public static void launchAgreementPhone(Context context) {
        DataLogger.info(TAG + "launchAgreementPhone");
        // Built like launchLoginPhone, with the same phone app id and flags, but with the
        // UPDATE_TOS action.
        Intent intent = new Intent("com.lge.lgaccount.action.UPDATE_TOS");
        intent.putExtra("com.lge.lgaccount.extra.app_id", LGAccountIF.getPhoneAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchAgreementWatch(Context context) {
        // Watch counterpart of launchAgreementPhone, using the wlgaccount action and the watch app
        // id.
        Intent intent = new Intent("com.lge.wlgaccount.action.UPDATE_TOS");
        intent.putExtra("com.lge.wlgaccount.extra.app_id",WLGAccountIF.getWatchAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchAgreementEMPPhone(Context context) {
        DataLogger.info(TAG + "launchAgreementEMPPhone");
        EmpIF.launchUpdateTerms(context);
    }

    public static void launchTokenUpdatePhone(Context context) {
        DataLogger.info(TAG + "launchTokenUpdatePhone");

        // Token updates for the phone account use the same app id and flags as its login, so a
        // completed update arrives as a TOKEN_UPDATED broadcast routed to
        // onAccountAddedLifetracker.
        Intent intent = new Intent("com.lge.lgaccount.action.UPDATE_TOKEN");
        intent.putExtra("com.lge.lgaccount.extra.app_id", LGAccountIF.getPhoneAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchTokenUpdateWatch(Context context) {
        Intent intent = new Intent("com.lge.wlgaccount.action.UPDATE_TOKEN");
        intent.putExtra("com.lge.wlgaccount.extra.app_id", WLGAccountIF.getWatchAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchSetting(Context context) {
        Intent intent = new Intent();
        // Opens the system Settings account-management screen by explicit component and passes
        // com.lge.lifetracker as the account_type extra.
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$ManageAccountsSettingsActivity"));
        intent.putExtra("account_type", "com.lge.lifetracker");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
