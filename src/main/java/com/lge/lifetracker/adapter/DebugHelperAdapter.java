/*
 * Pairs the debug-feedback contract with its implementation, which passes each call straight to
 * the matching DebugMessage.send overload with the same activity and flags.
 */
package com.lge.lifetracker.adapter;

import android.app.Activity;
import android.content.Context;

import com.lge.lifetracker.util.DebugMessage;

public class DebugHelperAdapter {

    /**
     * Each overload adds one flag to the one before it: first a pause-with-pair flag, then a
     * pair-connected-end flag.
     */
    public interface IDebugHelper{
        void sendFeedback(Activity context);
        void sendFeedback(Activity context, boolean isPauseWithPair);
        void sendFeedback(Activity context, boolean isPauseWithPair, boolean isPairConnectedEnd);
    }

    /**
     * It is package-private, so it can only be built inside this package, for example by
     * DebugHelperAdapterModule.
     */
    static class DebugHelper implements IDebugHelper{
        Context context = null;

        public DebugHelper(Context context){
            this.context=context;
        }

        @Override
        public void sendFeedback(Activity activity) {
            DebugMessage.send(activity);
        }

        @Override
        public void sendFeedback(Activity activity, boolean isPauseWithPair) {
            DebugMessage.send(activity, isPauseWithPair);
        }

        @Override
        public void sendFeedback(Activity activity, boolean isPauseWithPair, boolean isPairConnectedEnd) {
            DebugMessage.send(activity, isPauseWithPair, isPairConnectedEnd);
        }
    }
}
