/*
 * Defines the broadcast actions that report how a sync ended, plus the extra keys those broadcasts
 * carry. The sendToService overloads build an Intent for one action, limit it to a fixed target
 * package and attach the data, option and account numbers and, where given, a message.
 * registerReceiver and unregisterReceiver subscribe one receiver to all of these actions, guarded
 * by a static flag.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SyncResult {
    public static final String SYNC_RESULT_NEED_SIGN_IN =
        "com.lge.bioitplatform.action.sync_result_sign_in";
    public static final String SYNC_RESULT_NEED_TOKEN_UPDATE =
        "com.lge.bioitplatform.action.sync_result_token_update";
    public static final String SYNC_RESULT_SYNC_DONE =
        "com.lge.bioitplatform.action.sync_result_done";
    public static final String SYNC_RESULT_SYNC_INTERRUPTED =
        "com.lge.bioitplatform.action.sync_result_interrupted";
    public static final String SYNC_RESULT_CONNECTION_EXCEPTION =
        "com.lge.bioitplatform.sdservice.action.sync_result_conn_exception";
    public static final String SYNC_RESULT_AUTH_FAIL =
        "com.lge.bioitplatform.action.sync_result_auth_fail";
    public static final String SYNC_RESULT_UNKNOWN_ERROR =
        "com.lge.bioitplatform.action.sync_result_unknown_error";
    public static final String SYNC_RESULT_USER_NOT_FOUND =
        "com.lge.bioitplatform.action.sync_result_user_not_found";
    public static final String SYNC_RESULT_MEMORY_EXCEPTION =
        "com.lge.bioitplatform.action.sync_result_memory_exception";
    public static final String SYNC_RESULT_NO_PERMISSION =
        "com.lge.bioitplatform.action.sync_result_no_permission";
    public static final String SYNC_RESULT_INVALID_PHONE_NUMBER =
        "com.lge.bioitplatform.action.sync_result_invalid_phone_num";
    public static final String SYNC_RESULT_NEED_AGREEMENT =
        "com.lge.bioitplatform.action.sync_result_need_agreement";
    public static final String SYNC_RESULT_EMP_NEED_SIGN_IN =
        "com.lge.bioitplatform.action.sync_result_emp_need_sign_in";

    /**
     * Extra keys carried by every broadcast from sendToService; the message extra is added only by
     * the overloads that take an extra string.
     */
    public static final String EXTRA_MESSAGE = "sync_result_extra_message";
    public static final String SYNC_DATA = "sync_data";
    public static final String SYNC_OPTION ="sync_option";
    public static final String SYNC_ACCOUNT = "sync_account";


    /**
     * The condition argument becomes the Intent action and should be one of the SYNC_RESULT_
     * constants for a registered receiver to get it. No message extra is sent.
     */
    public static void sendToService(Context context, int data, int option,
                                            int account, String condition) {
        Intent intent = new Intent(condition);
        intent.setPackage("com.lge.lifetracker");
        intent.putExtra(SYNC_DATA, data);
        intent.putExtra(SYNC_OPTION, option);
        intent.putExtra(SYNC_ACCOUNT, account);
        context.sendBroadcast(intent);
    }

    /**
     * Same as the overload above, with the extra string added under EXTRA_MESSAGE.
     */
    public static void sendToService(Context context, int data, int option,
                                   int account, String condition, String extra) {
        Intent intent = new Intent(condition);
        intent.setPackage("com.lge.lifetracker");
        intent.putExtra(SYNC_DATA, data);
        intent.putExtra(SYNC_OPTION, option);
        intent.putExtra(SYNC_ACCOUNT, account);
        intent.putExtra(EXTRA_MESSAGE, extra);
        context.sendBroadcast(intent);
    }

    /**
     * Has no option parameter, so the broadcast carries no SYNC_OPTION extra; receivers reading it
     * with a default get that default.
     */
    public static void sendToService(Context context, int data,
                                     int account, String condition, String extra) {
        Intent intent = new Intent(condition);
        intent.setPackage("com.lge.lifetracker");
        intent.putExtra(SYNC_DATA, data);
        intent.putExtra(SYNC_ACCOUNT, account);
        intent.putExtra(EXTRA_MESSAGE, extra);
        context.sendBroadcast(intent);
    }


    /**
     * Shared by all callers in the process: once any receiver is registered, later
     * registerReceiver calls do nothing until unregisterReceiver clears it.
     */
    private static boolean mIsReceiverRegistered = false;
    public static void registerReceiver(Context context, BroadcastReceiver br) {
        if (!mIsReceiverRegistered) {
            // The filter lists each of the thirteen SYNC_RESULT_ actions declared above, so a new
            // action constant also has to be added here to be received.
            IntentFilter filter = new IntentFilter();
            filter.addAction(SYNC_RESULT_AUTH_FAIL);
            filter.addAction(SYNC_RESULT_CONNECTION_EXCEPTION);
            filter.addAction(SYNC_RESULT_NEED_TOKEN_UPDATE);
            filter.addAction(SYNC_RESULT_UNKNOWN_ERROR);
            filter.addAction(SYNC_RESULT_USER_NOT_FOUND);
            filter.addAction(SYNC_RESULT_MEMORY_EXCEPTION);
            filter.addAction(SYNC_RESULT_NO_PERMISSION);
            filter.addAction(SYNC_RESULT_SYNC_DONE);
            filter.addAction(SYNC_RESULT_INVALID_PHONE_NUMBER);
            filter.addAction(SYNC_RESULT_SYNC_INTERRUPTED);
            filter.addAction(SYNC_RESULT_NEED_AGREEMENT);
            filter.addAction(SYNC_RESULT_NEED_SIGN_IN);
            filter.addAction(SYNC_RESULT_EMP_NEED_SIGN_IN);
            context.registerReceiver(br, filter);
            mIsReceiverRegistered = true;
        }
    }

    /**
     * Does nothing while the flag is clear, which avoids the IllegalArgumentException Android
     * throws when unregistering a receiver that is not registered.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver br) {
        if (mIsReceiverRegistered) {
            context.unregisterReceiver(br);
            mIsReceiverRegistered = false;
        }
    }
}
