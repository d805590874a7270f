/*
 * Value type for one heart-rate reading, built only through its builder, which presets id -1,
 * activity OTHER and typeSelected false. from and fromList convert platform HeartRateData records
 * into readings marked as type-selected, and toHeartRateData converts back; typeSelected is not
 * carried into HeartRateData.
 */
package com.lge.heart.data;

import android.os.Parcelable;

import com.lge.bioitplatform.data.HeartRateData;
import com.lge.bioitplatform.data.HeartRateList;

import java.util.ArrayList;
import java.util.Collection;

public abstract class HeartRate implements Parcelable {

    public abstract long id();
    public abstract int bpm();
    public abstract ActivityType activityType();
    public abstract long timestamp();
    public abstract long duration();
    public abstract boolean typeSelected();

    /**
     * Besides the values shown, it takes the builder defaults: activity OTHER and typeSelected
     * false.
     */
    public static final HeartRate EMPTY = builder()
            .id(-1)
            .bpm(0)
            .timestamp(0)
            .duration(0)
            .build();

    /**
     * Compares all six fields, so a reading that differs from EMPTY only in typeSelected or
     * activity is not empty.
     */
    public boolean isEmpty() {
        return EMPTY.equals(this);
    }

    public boolean isSaved() {
        // EMPTY has id -1, so it is never saved.
        return id() != -1;
    }

    public Builder cloneBuilder() {
        return new AutoParcel_HeartRate.Builder(this);
    }

    /**
     * Callers must still set bpm, timestamp and duration; otherwise build() throws
     * IllegalStateException.
     */
    public static Builder builder() {
        return new AutoParcel_HeartRate.Builder()
                .id(-1)
                .activityType(ActivityType.OTHER)
                .typeSelected(false);
    }

    public static HeartRate from(HeartRateData data) {
        // A null record maps to EMPTY rather than null.
        if (data == null) {
            return EMPTY;
        }

        return builder()
                .id(data.get_id())
                .bpm(data.getHeartRate())
                .timestamp(data.getTimestamp())
                .duration(data.getDuration())
                .activityType(ActivityType.convertActivityType(data.getActivityType()))
                .typeSelected(true)
                .build();
    }

    public static Collection<HeartRate> fromList(HeartRateList heartRateList) {
        Collection<HeartRate> heartRates = new ArrayList<>();
        // A null list gives an empty collection; each null entry inside the list becomes EMPTY.
        if (heartRateList == null) {
            return heartRates;
        }
        HeartRateData[] list = heartRateList.getHeartRateList();
        for (HeartRateData data : list) {
            heartRates.add(HeartRate.from(data));
        }
        return heartRates;
    }

    public HeartRateData toHeartRateData() {
        HeartRateData data = new HeartRateData();
        data.set_id(id());
        data.setActivityType(activityType().index);
        data.setDuration(duration());
        data.setHeartRate(bpm());
        data.setTimestamp(timestamp());

        return data;
    }

    public interface Builder {

        Builder id(long id);
        Builder bpm(int bpm);
        Builder activityType(ActivityType activityType);
        Builder timestamp(long timestamp);
        Builder duration(long millis);
        Builder typeSelected(boolean typeSelected);
        HeartRate build();
    }

}
