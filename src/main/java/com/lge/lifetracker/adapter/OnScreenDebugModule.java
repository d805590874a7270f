/*
 * Dagger module binding IOnScreenDebug to a single OnScreenDebug per component.
 */
package com.lge.lifetracker.adapter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class OnScreenDebugModule {
    @Provides
    @Singleton
    IOnScreenDebug onScreenDebug() {
        return new OnScreenDebug();
    }
}
