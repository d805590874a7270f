/*
 * Provides a scoped IDebugHelper, built as DebugHelperAdapter.DebugHelper around the graph's
 * Context.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DebugHelperAdapterModule {

    @Singleton
    @Provides
    DebugHelperAdapter.IDebugHelper debugHelper(Context context){
        return new DebugHelperAdapter.DebugHelper(context);
    }
}
