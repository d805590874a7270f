/*
 * Dagger module that stores three app settings in one private SharedPreferences file: the profile
 * mode, the initial-guide flag and the last view mode. For the file it provides a connector and a
 * checker, and for each setting a reader and an updater. Readers take the preferences instance and
 * return a default when the key is absent. Updaters write with apply(), so the new value is
 * visible in memory at once and written to disk in the background.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.lge.lifetracker.data.InitialGuideData;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.data.ViewMode;
import com.lge.lifetracker.repository.DataSourceChecker;
import com.lge.lifetracker.repository.adapter.DataSourceConnector;
import com.lge.lifetracker.repository.adapter.SingletonReader;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import rx.Observable;

@Module
public class PreferenceModule {
    private static final String KEY_PROFILE_MODE = "profile_mode";
    private static final String PREFERENCE_NAME = "com.lge.LifeTracker_preferences";
    private static final String PREFERENCE_INITIAL_GUIDE_KEY = "preference_initial_guide";
    private static final String LAST_VIEW_MODE_KEY = "last_view_mode";

    @Provides
    @Singleton
    DataSourceConnector<SharedPreferences> PreferenceConnector(Context context) {
        // getSharedPreferences runs when connect() is called, and the result is wrapped in a
        // one-item Observable.
        return () -> Observable.just(context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE));
    }

    @Provides
    DataSourceChecker<SharedPreferences> preferenceChecker() {
        // Treats every SharedPreferences instance as usable, so the checker never rejects the
        // source.
        return aSharedPreferences -> true;
    }

    @Provides
    SingletonReader<ProfileModeData.ProfileMode, SharedPreferences> profileModeReader() {
        return sharedPreferences -> {
            // A missing key reads as AUTO. The mode is saved with toString() and parsed back with
            // valueOf, so a stored string that is not a constant name makes valueOf throw
            // IllegalArgumentException.
            String mode = sharedPreferences.getString(KEY_PROFILE_MODE, ProfileModeData.ProfileMode.AUTO.toString());
            return ProfileModeData.ProfileMode.valueOf(mode);
        };
    }

    @Provides
    SingletonUpdater<ProfileModeData.ProfileMode, SharedPreferences> profileModeUpdater() {
        return (aSharedPreferences, aData) -> {
            SharedPreferences.Editor editor = aSharedPreferences.edit();
            editor.putString(KEY_PROFILE_MODE, aData.toString());
            // apply() returns without waiting for the disk write and reports no failure to the
            // caller.
            editor.apply();
        };
    }

    @Provides
    SingletonReader<InitialGuideData, SharedPreferences> initialGuideReader() {
        return sharedPreferences -> {
            // When the key has never been written, access defaults to false.
            return InitialGuideData.builder().access(sharedPreferences.getBoolean(PREFERENCE_INITIAL_GUIDE_KEY, false)).build();
        };
    }

    @Provides
    SingletonUpdater<InitialGuideData, SharedPreferences> initialGuideUpdater() {
        return (aSharedPreferences, aData) -> {
            SharedPreferences.Editor editor = aSharedPreferences.edit();
            editor.putBoolean(PREFERENCE_INITIAL_GUIDE_KEY, aData.access());
            editor.apply();
        };
    }

    @Provides
    SingletonReader<ViewMode, SharedPreferences> viewModeReader() {
        return sharedPreferences -> {
            // A missing key reads as NONE; it uses the same toString/valueOf round trip as the
            // profile mode, with the same exception on an unknown name.
            String mode = sharedPreferences.getString(LAST_VIEW_MODE_KEY, ViewMode.NONE.toString());
            return ViewMode.valueOf(mode);
        };
    }

    @Provides
    SingletonUpdater<ViewMode, SharedPreferences> viewModeUpdater() {
        return (aSharedPreferences, aData) -> {
            SharedPreferences.Editor editor = aSharedPreferences.edit();
            editor.putString(LAST_VIEW_MODE_KEY, aData.toString());
            editor.apply();
        };
    }
}
