/*
 * Provides one scoped IExternalApiAdapter, built with ExternalApiAdapter's no-argument
 * constructor.
 */
package com.lge.lifetracker.adapter;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ExternalApiAdapterModule {

    @Singleton
    @Provides
    IExternalApiAdapter externalApiAdapter(){
        return new ExternalApiAdapter();
    }
}
