/*
 * Records a tip-dismiss event. When a broadcast arrives with the tip-delete action, the tip ID
 * from its extras is written through the injected event logger under the Lifetracker_Tip_Dismiss
 * key.
 */
package com.lge.lifetracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;

public class TipDismissReceiver extends BroadcastReceiver {
    private static final String ACTION_TIP_DISMISS = "com.lge.ia.drg.healthtip.deletetip";
    private static final String TAG = TipDismissReceiver.class.getSimpleName();
    /**
     * Filled by the repository component inside onReceive; get() is only called after that
     * injection.
     */
    private final RepositoryHolder.EventLogger ldbHolder = new RepositoryHolder.EventLogger();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            Log.i(TAG, "[onReceive] Action=" + intent.getAction());

            // Injection runs for every non-null intent, even when the action turns out not to be
            // the dismiss action.
            RepositoryComponent settingsComponent = RepositoryComponentFactory.create(context);
            settingsComponent.inject(ldbHolder);

            if (ACTION_TIP_DISMISS.equals(intent.getAction())) {
                // A missing TIP_ID extra falls back to -1, giving "TIP_ID : -1".
                ldbHolder.get().loggingLDB(context, "Lifetracker_Tip_Dismiss",
                        "TIP_ID : " + intent.getIntExtra("TIP_ID", -1));
            }
        }
    }
}
