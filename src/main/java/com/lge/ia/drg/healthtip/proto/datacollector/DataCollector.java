/*
 * Base for data collectors: collect() gathers data, getCollectedDataSet() returns the result, and
 * the constructor keeps the Context for getContext().
 */
package com.lge.ia.drg.healthtip.proto.datacollector;

import android.content.Context;

import com.lge.ia.drg.healthtip.proto.dataset.CollectedDataSet;

public abstract class DataCollector {
    private Context mContext;

    public DataCollector(Context context) {
        mContext = context;
    }

    public abstract boolean collect();

    public abstract CollectedDataSet getCollectedDataSet();

    public Context getContext() {
        return mContext;
    }
}
