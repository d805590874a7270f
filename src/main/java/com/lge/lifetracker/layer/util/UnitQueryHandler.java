/*
 * Reads the user's display units from HealthDataProvider and caches one lookup per unit type in a
 * static map of FutureTasks that all instances share. Creating any instance makes sure a single
 * event listener exists. Building that listener fills the map with fresh tasks for six unit types,
 * and each EventTypeDisplayUnitChanged event replaces them, so the next read queries the provider
 * again. A read runs its task on AsyncTask's thread pool and blocks for the result, falling back
 * to a direct provider call when no task exists or the task fails. When the stored unit value is
 * -1, the weight, distance and elevation getters pick a metric or imperial default from
 * UnitConversionUtils.
 */
package com.lge.lifetracker.layer.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.layer.IUnit;
import com.lge.lifetracker.layer.data.DisplayUnitData;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeDisplayUnitChanged;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.util.UnitConversionUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UnitQueryHandler implements IUnit {

    /**
     * SparseArray has no internal locking, so every access here synchronizes on the array itself.
     */
    private static final SparseArray<FutureTask<DisplayUnitData>> sUnitCacheSparseArray =
            new SparseArray<>();

    private final Context mContext;

    public UnitQueryHandler(Context context) {
        mContext = context;
        // Called for its side effect: the first construction registers the listener and fills the
        // cache before any getter runs.
        EventListenerForUnitCache.getInstance(mContext);
    }

    private int getUnitType(final int displayUnit) {
        return getDisplayUnit(displayUnit).getUnitValue();
    }

    private static void putFutureTaskToCacheMap(Context context, int displayUnitType) {
        sUnitCacheSparseArray.put(displayUnitType, new FutureTask<>(
                new UnitFutureCallable(context, displayUnitType)));
    }

    private static class UnitFutureCallable implements Callable<DisplayUnitData> {
        final Context mContext;
        final int mType;

        UnitFutureCallable(Context context, int type) {
            // Keeps the application context, so a cached task does not hold an Activity alive.
            mContext = context.getApplicationContext();
            mType = type;
        }

        @Override
        public DisplayUnitData call() throws Exception {
            return DisplayUnitData.from(
                    HealthDataProvider.getInstance(mContext).getDisplayUnit(
                            mType, "LG Health"));
        }
    }

    private static void resetCache(final Context context) {
        synchronized (sUnitCacheSparseArray) {
            // Clearing and re-adding under one lock means a reader sees either the old tasks or
            // the full new set, never a partly filled map.
            sUnitCacheSparseArray.clear();
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_DISTANCE);
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_ELEVATION);
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_GLUCOSE);
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_HEIGHT);
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_TEMPERATURE);
            putFutureTaskToCacheMap(context, ConstantsLifegram.UNIT_TYPE_WEIGHT);
        }
    }

    private DisplayUnitData getDisplayUnit(final int displayUnitType) {
        FutureTask<DisplayUnitData> future;
        synchronized (sUnitCacheSparseArray) {
            future = sUnitCacheSparseArray.get(displayUnitType);
        }
        if (future != null) {
            // A FutureTask runs its callable at most once. The first execute performs the provider
            // query, and later executes on a running or finished task do nothing, so get() returns
            // the cached result. The calling thread blocks until the pool finishes the query.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(future);
            try {
                return future.get();
            } catch (InterruptedException | ExecutionException e) {
                // On interruption or provider failure the trace is printed and control falls
                // through to a direct, uncached call. A task that ended with an exception keeps
                // throwing on later reads until the cache is reset.
                e.printStackTrace();
            }
        }
        // Also reached for any unit type that resetCache does not preload.
        return DisplayUnitData.from(HealthDataProvider.getInstance(mContext).getDisplayUnit(displayUnitType, "LG Health"));
    }

    @Override
    public int getWeightUnitType() {
        final int unitType = getUnitType(ConstantsLifegram.UNIT_TYPE_WEIGHT);
        // -1 means no unit is stored; for example, metric units with nothing stored give
        // WEIGHT_UNIT_TYPE_KG.
        return unitType == -1 ? getDefaultWeightUnitType() : unitType;
    }

    @Override
    public int getDistanceUnitType() {
        final int unitType = getUnitType(ConstantsLifegram.UNIT_TYPE_DISTANCE);
        return unitType == -1 ? getDefaultDistanceUnitType() : unitType;
    }

    public int getElevationUnitType() {
        final int unitType = getUnitType(ConstantsLifegram.UNIT_TYPE_ELEVATION);
        return unitType == -1 ? getDefaultElevationUnitType() : unitType;
    }

    private int getDefaultWeightUnitType() {
        return UnitConversionUtils.useMetricUnits() ? ConstantsLifegram.WEIGHT_UNIT_TYPE_KG : ConstantsLifegram.WEIGHT_UNIT_TYPE_LB;
    }

    private int getDefaultDistanceUnitType() {
        return UnitConversionUtils.useMetricUnits() ? ConstantsLifegram.DISTANCE_UNIT_TYPE_KM : ConstantsLifegram.DISTANCE_UNIT_TYPE_MI;
    }

    private int getDefaultElevationUnitType() {
        return UnitConversionUtils.useMetricUnits() ? ConstantsLifegram.ELEVATION_UNIT_TYPE_M : ConstantsLifegram.ELEVATION_UNIT_TYPE_FT;
    }

    /**
     * Holds a single instance that is created by the first UnitQueryHandler and owns cache
     * invalidation.
     */
    private static class EventListenerForUnitCache {
        private static EventListenerForUnitCache sEventListenerForUnitCache;

        private final Context mContext;

        static synchronized EventListenerForUnitCache getInstance(final Context context) {
            if (sEventListenerForUnitCache == null) {
                sEventListenerForUnitCache = new EventListenerForUnitCache(context);
                // Registration happens only when the singleton is first created, so repeated
                // handler construction never registers twice.
                EventBusUtils.register(sEventListenerForUnitCache);
            }
            return sEventListenerForUnitCache;
        }

        private EventListenerForUnitCache(final Context context) {
            mContext = context.getApplicationContext();
            resetCache(mContext);
        }

        /**
         * Every display-unit change discards all cached results. A reader that had already taken
         * an old task from the map may still return the old value.
         */
        public void onEventAsync(final EventTypeDisplayUnitChanged eventTypeDisplayUnitChanged) {
            UnitQueryHandler.resetCache(mContext);
        }
    }
}
