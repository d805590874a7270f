/*
 * Combines a stored profile mode with a tips adapter. read() emits whenever either source emits
 * and replaces a stored AUTO with the adapter's mode, while update() stores the new mode and then
 * hands it to the adapter.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.repository.SingletonObservable;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class ProfileModeObservable<CON> {
    @Inject
    SingletonObservable<ProfileModeData.ProfileMode, CON> obs;

    @Inject
    ITipsAdapter adapter;

    @Inject
    ProfileModeObservable() {}

    public Observable<ProfileModeData.ProfileMode> read() {
        return Observable.combineLatest(adapter.getProfileModeChanged(), obs.read(), (changed, mode) -> {
            if (mode.equals(ProfileModeData.ProfileMode.AUTO)) {
                return adapter.getProfileModeData().profileMode();
            }
            return mode;
        });
    }

    public Observable<ProfileModeData.ProfileMode> readMode() {
        return obs.read().map(mode -> mode);
    }

    public void update(ProfileModeData.ProfileMode mode) {
        // take(1) ends the subscription after the store's first emission.
        obs.update(mode).take(1).subscribe();
        adapter.setProfileModeData(mode);
    }
}
