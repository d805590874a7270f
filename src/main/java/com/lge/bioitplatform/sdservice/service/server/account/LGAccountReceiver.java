/*
 * Routes account broadcasts for three account families (the lgaccount, emp4health and wlgaccount
 * action prefixes) to LGAccountUtils. ADD and TOKEN_UPDATED actions both call that family's added
 * handler with the intent, so a token refresh rewrites the stored has-account flag the same way an
 * add does. REMOVED actions clear that family's flag, and any other action matches no branch and
 * is ignored.
 */
package com.lge.bioitplatform.sdservice.service.server.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class LGAccountReceiver extends BroadcastReceiver {
    private static final String TAG = LGAccountReceiver.class.getSimpleName() + "::";

    @Override
    public void onReceive(Context context, Intent intent) {
        DataLogger.info(TAG + "[onReceive] action = " + intent.getAction());

        // Each comparison puts the literal first, so a null action gives false in every branch
        // instead of throwing, and nothing is called.
        String action = intent.getAction();
        if("com.lge.lgaccount.action.ACCOUNT_ADDED".equals(action) ||
                "com.lge.lgaccount.action.TOKEN_UPDATED".equals(action)) {
            LGAccountUtils.onAccountAddedLifetracker(context, intent);
        } else if("com.lge.emp4health.action.ACCOUNT_ADDED".equals(action) ||
                "com.lge.emp4health.action.TOKEN_UPDATED".equals(action)) {
            LGAccountUtils.onAccountAddedEMP(context, intent);
        } else if("com.lge.wlgaccount.action.ACCOUNT_ADDED".equals(action) ||
                "com.lge.wlgaccount.action.TOKEN_UPDATED".equals(action)) {
            LGAccountUtils.onAccountAddedW2(context, intent);
        } else if("com.lge.lgaccount.action.ACCOUNT_REMOVED".equals(action)) {
            LGAccountUtils.onAccountRemovedLifetracker(context);
        } else if("com.lge.emp4health.action.ACCOUNT_REMOVED".equals(action)) {
            LGAccountUtils.onAccountRemovedEMP(context);
        } else if("com.lge.wlgaccount.action.ACCOUNT_REMOVED".equals(action)) {
            LGAccountUtils.onAccountRemovedW2(context);
        }
    }
}
