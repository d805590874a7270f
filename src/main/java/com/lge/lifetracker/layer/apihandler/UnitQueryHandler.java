/*
 * Answers display unit queries through a static cache of FutureTask lookups, one per unit type,
 * shared by every instance. Constructing a handler registers a single listener whose first
 * creation fills the cache, and each display unit change event rebuilds it. A query runs the
 * cached task once, blocks for its result and reuses it until the next rebuild. Types with no
 * task, or a failed lookup, go straight to the provider. A unit value of UNIT_UNKNOWN is replaced
 * by the UnitUtils default for that measure.
 */
package com.lge.lifetracker.layer.apihandler;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.layer.IUnit;
import com.lge.lifetracker.layer.data.DisplayUnitData;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeDisplayUnitChanged;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.layer.util.UnitUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UnitQueryHandler implements IUnit {
    /**
     * Unit value the getters treat as unset and replace with the UnitUtils default, e.g. a weight
     * lookup that returns -1 yields getDefaultWeightUnitType().
     */
    public static final int UNIT_UNKNOWN = -1;

    /**
     * Keyed by unit type constant; every read and rebuild synchronizes on this array itself.
     */
    private static final SparseArray<FutureTask<DisplayUnitData>> sUnitCacheSparseArray = new SparseArray<FutureTask<DisplayUnitData>>();
    private final Context mContext;

    public UnitQueryHandler(Context context) {
        mContext = context;
        // getInstance builds the listener only once, and its constructor fills the cache, so the
        // cache is ready before the first query of any handler.
        EventBusUtils.register(EventListenerForUnitCache.getInstance(context));
    }

    @Override
    public int getWeightUnitType() {
        int type = getUnitType(ConstantsLifegram.UNIT_TYPE_WEIGHT);
        if (type == UNIT_UNKNOWN) {
            type = UnitUtils.getDefaultWeightUnitType();
        }
        return type;
    }

    @Override
    public int getDistanceUnitType() {
        int type = getUnitType(ConstantsLifegram.UNIT_TYPE_DISTANCE);
        if (type == UNIT_UNKNOWN) {
            type = UnitUtils.getDefaultDistanceUnitType();
        }
        return type;
    }

    public int getElevationUnitType() {
        int type = getUnitType(ConstantsLifegram.UNIT_TYPE_ELEVATION);
        if (type == UNIT_UNKNOWN) {
            type = UnitUtils.getDefaultElevationUnitType();
        }
        return type;
    }

    private int getUnitType(int type) {
        // Only the six types filled by resetCache hit the cache; any other type falls through to a
        // direct provider call in getDisplayUnit.
        return getDisplayUnit(type).getUnitValue();
    }

    private static void putFutureTaskToCacheMap(Context context, int key) {
            // The task is created but not started; getDisplayUnit runs it on first use, and put
            // replaces any earlier task for the same key.
            sUnitCacheSparseArray.put(key, new FutureTask<DisplayUnitData>(new UnitFutureCallable(context, key)));
    }

    // Rebuilds the pending lookups for every cached unit type
    private static void resetCache(Context context) {
        // Clearing and refilling happen under the same lock as the read in getDisplayUnit, so a
        // reader sees either the whole old set or the whole new set, never an empty map.
        synchronized (sUnitCacheSparseArray) {
            sUnitCacheSparseArray.clear();
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_DISTANCE);
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_ELEVATION);
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_GLUCOSE);
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_HEIGHT);
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_TEMPERATURE);
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_WEIGHT);
        }

    }

    private static class UnitFutureCallable implements Callable<DisplayUnitData> {
        final Context mContext;
        final int mType;

        UnitFutureCallable(Context context, int type) {
            // The task lives in the static cache beyond its caller, so it keeps the application
            // context.
            mContext = context.getApplicationContext();
            mType = type;
        }

        @Override
        public DisplayUnitData call() throws Exception {
            // Makes the same provider request as the fallback at the end of getDisplayUnit.
            return DisplayUnitData.from(HealthDataProvider.getInstance(mContext).getDisplayUnit(mType, "LG Health"));
        }
    }

    private DisplayUnitData getDisplayUnit(int type) {
        FutureTask<DisplayUnitData> futureTask ;
        synchronized (sUnitCacheSparseArray) {
            futureTask = sUnitCacheSparseArray.get(type);
        }

        if (futureTask != null) {
            // A FutureTask runs only once: this starts the lookup on the first query, and later
            // execute calls on the same task return at once without touching the provider.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(futureTask);
            try {
                // Blocks the calling thread until the lookup finishes; after that the stored
                // result is returned directly. A task that threw keeps its exception, so each
                // later query of that type lands in the fallback below until the cache is rebuilt.
                return futureTask.get();
            }  catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        // Reached when the type has no cached task or the cached lookup failed; this path is not
        // cached and hits the provider every time.
        return DisplayUnitData.from(HealthDataProvider.getInstance(mContext).getDisplayUnit(type, "LG Health"));
    }

    private static class EventListenerForUnitCache {
        private final Context mContext;
        private static EventListenerForUnitCache sEventListenerForUnitCache;

        /**
         * Synchronized lazy creation, so only one listener exists and the context of the first
         * caller is the one kept.
         */
        static synchronized EventListenerForUnitCache getInstance(Context context) {
            if (sEventListenerForUnitCache == null) {
                sEventListenerForUnitCache = new EventListenerForUnitCache(context);
            }
            return sEventListenerForUnitCache;
        }

        private EventListenerForUnitCache(Context context) {
            mContext = context.getApplicationContext();
            resetCache(mContext);
        }

        /**
         * Handler for display unit change events; the fresh, unrun tasks make the next query of
         * each type read the provider again instead of returning the old result.
         */
        public void onEventAsync(EventTypeDisplayUnitChanged event) {
            resetCache(mContext);
        }
    }
}
