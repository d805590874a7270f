/*
 * Shows Galgo's on-screen log overlay for a Context only when the default shared preferences hold
 * the flag set to true. Each context that is enabled is remembered through a weak reference.
 * enable, disable and log all check that list: disable and log do nothing for a context that was
 * never enabled, and enable does nothing for one already in the list. This keeps Galgo from being
 * enabled twice or disabled when it was never on.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.inaka.galgo.Galgo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OnScreenDebug implements IOnScreenDebug {
    private static final String KEY_ON_SCREEN_DEBUG = "gardis_on_screen_debug";

    /**
     * Holds the contexts for which Galgo.enable succeeded; weak references keep the list from
     * holding them alive, and a cleared entry stays in the list but never matches.
     */
    private final List<WeakReference<Context>> contextList = new ArrayList<>();

    @Override
    public void enable(Context context) {
        if (! canEnable(context)) {
            return;
        }

        try {
            Galgo.enable(context);
        } catch (IllegalStateException e) {
            Log.i("OnScreenDebug", "no permission: SYSTEM_ALERT_WINDOW");
            return;
        }
        contextList.add(new WeakReference<>(context));
    }

    private boolean canEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_ON_SCREEN_DEBUG, false) && doNotContainsInList(context);
    }

    private boolean doNotContainsInList(Context context) {
        for (WeakReference<Context> aContextRef : contextList) {
            // Compares by equals against the referent; a collected referent gives null and so
            // never matches, since the context argument is dereferenced first.
            if (context.equals(aContextRef.get())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void disable(Context context) {
        if (doNotContainsInList(context)) {
            return;
        }
        Galgo.disable(context);
        removeInList(context);
    }

    private void removeInList(Context context) {
        for (WeakReference<Context> aContextRef : contextList) {
            if (context.equals(aContextRef.get())) {
                // Removing during the for-each loop works only because the loop breaks right
                // after, before the iterator advances.
                contextList.remove(aContextRef);
                break;
            }
        }
    }

    @Override
    public void log(Context context, String text) {
        if (doNotContainsInList(context)) {
            return;
        }
        Galgo.log(text);
    }
}
