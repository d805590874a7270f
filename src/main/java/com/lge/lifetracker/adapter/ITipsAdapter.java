/*
 * Declares tip handling: creating and issuing tips, a tip stream, notification switches, reading
 * and writing the profile mode with a change stream, and teardown.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.data.TipData;

import rx.Observable;

public interface ITipsAdapter {
    void makeTip();

    void issueTip();

    Observable<TipData> tips();

    void initTipManager();

    boolean isSystemNotificationOn();

    void setSystemNotificationOn(boolean value);

    void setNotificationOn(boolean value);

    void completeConfirmTip();

    void setProfileModeData(ProfileModeData.ProfileMode mode);

    ProfileModeData getProfileModeData();

    Observable<Object> getProfileModeChanged();

    void onDestroy();
}
