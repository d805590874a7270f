/*
 * Dagger module that supplies a debug logger and an error logger, both writing to Android's Log
 * under the one tag given when the module is built.
 */
package com.lge.lifetracker.adapter;

import android.util.Log;

import com.lge.lifetracker.repository.adapter.DebugLogger;
import com.lge.lifetracker.repository.adapter.ErrorLogger;

import dagger.Module;
import dagger.Provides;

@Module
public class LoggerModule {
    private final String tag;

    public LoggerModule(String tag) {
        this.tag = tag;
    }

    @Provides
    public DebugLogger debugLogger() {
        // A null message is logged as the literal text "null" instead of being passed through; any
        // other value is converted with toString().
        return aString -> Log.d(tag, aString == null ? "null" : aString.toString());
    }

    @Provides
    public ErrorLogger errorLogger() {
        return (aString, aThrowable) -> Log.e(tag, aString == null ? "null" : aString.toString(), aThrowable);
    }
}
