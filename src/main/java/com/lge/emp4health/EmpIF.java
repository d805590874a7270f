/*
 * Offers static entry points for the host app. The launch helpers open the account screens as
 * new-task activities, the account queries build a new EmpAccount on each call, and the plain
 * getters and setters read or write preferences. Values written by setServerMode and setLogOption
 * take effect when the next EmpAccount is created, because its factory and constructor read them
 * from preferences.
 */
package com.lge.emp4health;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lge.emp.AccountInfo;
import com.lge.emp4health.exception.RefreshTokenExpireException;
import com.lge.emp4health.ui.AgreementUpdateTermsActivity;
import com.lge.emp4health.ui.CustomerSupportActivity;
import com.lge.emp4health.ui.EditAccountActivity;
import com.lge.emp4health.ui.LoginActivity;
import com.lge.emp4health.ui.SettingsAccountInfoActivity;
import com.lge.emp4health.ui.ViewTermsActivity;
import com.lge.emp4health.ui.WithDrawalAccountActivity;
import com.lge.emp4health.util.PreferenceUtil;
import com.lge.emp4health.util.Utils;

public class EmpIF {
    public static final String SERVER_MODE_QA = "QA";
    public static final String SERVER_MODE_OP = "OP";
    public static final String ACTION_UPDATED_TOKEN = "com.lge.emp4health.action.TOKEN_UPDATED";
    public static final String ACTION_ACCOUNT_ADDED = "com.lge.emp4health.action.ACCOUNT_ADDED";
    public static final String ACTION_ACCOUNT_REMOVED = "com.lge.emp4health.action.ACCOUNT_REMOVED";
    public static final String ACTION_AGREE_UPDATED_TERMS = "com.lge.emp4health.action.AGREE_UPDATED_TERMS";

    private static final String BASE = "com.lge." + "emp4health" + ".action";
    private static final String PACKAGE_NAME = "com.lge." + "emp4health";

    public static void launchLogin(Context context) {
        context.startActivity(getIntentForEMP(context, LoginActivity.class));
    }

    public static void launchEditAccount(Context context) {
        context.startActivity(getIntentForEMP(context, EditAccountActivity.class));
    }

    public static void launchJoinTerms(Context context) {
        context.startActivity(getIntentForEMP(context, ViewTermsActivity.class));
    }

    public static void launchWithDrawal(Context context) {
        context.startActivity(getIntentForEMP(context, WithDrawalAccountActivity.class));
    }

    public static void launchUpdateTerms(Context context) {
        context.startActivity(getIntentForEMP(context, AgreementUpdateTermsActivity.class));
    }

    public static void launchCustomerSupport(Context context) {
        context.startActivity(getIntentForEMP(context, CustomerSupportActivity.class));
    }

    public static void launchSettings(Context context) {
        context.startActivity(getIntentForEMP(context, SettingsAccountInfoActivity.class));
    }

    /**
     * Refreshing the token simply reopens the login screen.
     */
    public static void launchUpdateToken(Context context) {
        launchLogin(context);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen. CLEAR_TOP with
     * SINGLE_TOP reuses an existing instance of that activity, delivering the intent to
     * onNewIntent instead of stacking a duplicate.
     */
    private static Intent getIntentForEMP(Context context, Class<?> actClass) {
        Intent intent = new Intent(context, actClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Each call creates a new EmpAccount, so no cache is shared between calls. The second
     * getEmpAccountInfo call returns the value cached by the first, or retries once if the first
     * gave null.
     */
    private static AccountInfo getEmpInfo(Context context) throws RefreshTokenExpireException {
        EmpAccount empAccount = EmpAccount.create(context);
        return ((empAccount.getEmpAccountInfo() == null) ? null
                : empAccount.getEmpAccountInfo());
    }

    /**
     * Never returns null: with no account info it returns an Account whose strings are empty.
     * RefreshTokenExpireException from error 520 propagates to the caller.
     */
    public static Account getAccount(Context context) throws RefreshTokenExpireException {
        AccountInfo accountInfo = getEmpInfo(context);
        return accountInfo == null ? new Account() : new Account(accountInfo);
    }

    /**
     * Deletion goes through a new EmpAccount, which also clears preferences and broadcasts
     * ACTION_ACCOUNT_REMOVED.
     */
    public static void deleteAccount(Context context) {
        EmpAccount empAccount = EmpAccount.create(context);
        empAccount.deleteAccountAndBroadCast(context);
    }

    /**
     * Signed in only if the uid check reports no change and a non-empty account name is stored in
     * preferences.
     */
    public static boolean isSigned(Context context) {
        return !Utils.isUidChanged(context) && !TextUtils.isEmpty(PreferenceUtil.getAccountName(context));
    }

    public static String getCountryCode(Context context) {
        return PreferenceUtil.getCountryCode(context);
    }

    public static String getUserId(Context context) {
        return PreferenceUtil.getAccountName(context);
    }

    public static String getThirdPartyUserType(Context context) {
        return PreferenceUtil.getThirdPartyUserType(context);
    }

    public static void setServerMode(Context context, String serverMode) {
        PreferenceUtil.setServerMode(context, serverMode);
    }

    public static void setLogOption(Context context, boolean logOn) {
        PreferenceUtil.setLogMode(context, logOn);
    }
}
