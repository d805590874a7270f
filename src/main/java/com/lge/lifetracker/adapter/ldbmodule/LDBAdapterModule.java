/*
 * Dagger module supplying ILDBAdapter; unscoped, so each injection gets a new LDBAdapter.
 */
package com.lge.lifetracker.adapter.ldbmodule;

import dagger.Module;
import dagger.Provides;

@Module
public class LDBAdapterModule {

    @Provides
    ILDBAdapter ldbAdapter() {
        return  new LDBAdapter();
    }
}
