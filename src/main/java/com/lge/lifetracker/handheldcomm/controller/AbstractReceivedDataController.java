/*
 * Base for handlers of handheld data: keeps the context and the path with every "/from_handheld"
 * removed, which subclasses compare against when they act on a received DataMap.
 */
package com.lge.lifetracker.handheldcomm.controller;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;

public abstract class AbstractReceivedDataController {
    protected Context mContext;
    protected String mPathWithoutPostfix;

    public AbstractReceivedDataController(Context context, String path) {
        mContext = context;
        mPathWithoutPostfix = path.replace("/from_handheld", "");
    }

    public abstract void doExecute(DataMap dataMap);
}
