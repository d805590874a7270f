/*
 * Immutable summary of one recorded exercise track. It holds identifiers, intensity and exercise
 * type, the time span and recording durations, movement totals, heart rate and speed figures,
 * latitude and longitude bounds, altitude extremes, and start and end addresses. EMPTY is an
 * all-zero track with _id -1. getRoute() turns the stored comma-separated addresses into one label
 * each, and isWearData() classifies a track by the decimal prefix of its sensor id.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Rate;
import com.lge.lifetracker.repository.data.base.Speed;
import com.lge.lifetracker.repository.data.base.SpeedUnit;

import java.io.Serializable;

import org.joda.time.Duration;
import org.joda.time.Interval;

import auto.parcel.AutoParcel;
import rx.functions.Func1;

@AutoParcel
public abstract class TrackData implements Serializable {

    TrackData() {}

    public enum ExerciseType {
        WALKING, RUNNING, CYCLING, HIKING, INLINE_SKATING, NO_MOVEMENT;

        public interface StringMaker extends Func1<ExerciseType, String> {}

        /**
         * Fixed text for types outside the enum; it is a String, not an ExerciseType constant.
         */
        public static final String OTHER_TYPE = "others";
    }

    public enum IntensityLevel {
        FREE_TRAINING, LIGHT, FAT_BURM, CARDIO, INTENSIVE, EXTREME;
    }

    public enum TrackDetailLayoutUnitType{
        CALORIES, STEPS, DISTANCE, MAXELEVATION, AVGSPEED, AVGPACE;
    }

    public enum TrackLayoutUnitType{
        CALORIES, STEPS, DISTANCE, ELEVATION, SPEED, AVGSPEED, PACE, AVGPACE, HEARTRATE;
    }

    /**
     * Uses _id -1 where the other numbers are 0, a zero-length interval at millisecond 0, and
     * empty addresses, which getRoute() maps to the localized fallback.
     */
    public static final TrackData EMPTY = builder()
            ._id(-1)
            .sensorId(0)
            .level(IntensityLevel.FREE_TRAINING)
            .interval(new Interval(0L, 0L))
            .movement(MovementData.movement(Data.count(0), Data.energy(0.0, EnergyUnit.CAL),
                    Data.length(0.0, LengthUnit.M)))
            .type(ExerciseType.WALKING)
            .recordingTime(new Duration(0L))
            .realRecordingTime(new Duration(0L))
            .avgHR(Data.rate(0))
            .avgSpeed(Data.speed(0.0, SpeedUnit.M_S))
            .maxSpeed(Data.speed(0.0, SpeedUnit.M_S))
            .maxLat(0.0)
            .minLat(0.0)
            .maxLon(0.0)
            .minLon(0.0)
            .maxAlt(Data.length(0.0, LengthUnit.M))
            .minAlt(Data.length(0.0, LengthUnit.M))
            .startAddress("")
            .endAddress("")
            .build();

    //For the wearable data sensorID
    public static final String PRIFX_WEARABLE_W = "114";

    public abstract long _id();

    public abstract int sensorId();

    public abstract IntensityLevel level();

    public abstract Interval interval();

    public abstract MovementData movement();

    public abstract ExerciseType type();

    public abstract Duration recordingTime();

    public abstract Duration realRecordingTime();

    public abstract Rate avgHR();

    public abstract Speed avgSpeed();

    public abstract Speed maxSpeed();

    public abstract double maxLat();

    public abstract double minLat();

    public abstract double maxLon();

    public abstract double minLon();

    public abstract Length maxAlt();

    public abstract Length minAlt();

    public abstract String startAddress();

    public abstract String endAddress();

    public static Builder builder() { return new AutoParcel_TrackData.Builder(); }

    public Builder cloneBuilder() { return new AutoParcel_TrackData.Builder(this); }

    @AutoParcel.Builder
    public static abstract class Builder {
        public abstract Builder _id(long id);

        public abstract Builder sensorId(int sensorId);

        public abstract Builder level(IntensityLevel level);

        public abstract Builder interval(Interval interval);

        public abstract Builder movement(MovementData movement);

        public abstract Builder type(ExerciseType type);

        public abstract Builder recordingTime(Duration recordingTime);

        public abstract Builder realRecordingTime(Duration realRecordingTime);

        public abstract Builder avgHR(Rate avgHR);

        public abstract Builder avgSpeed(Speed avgSpeed);

        public abstract Builder maxSpeed(Speed maxSpeed);

        public abstract Builder maxLat(double maxLat);

        public abstract Builder minLat(double minLat);

        public abstract Builder maxLon(double maxLon);

        public abstract Builder minLon(double minLon);

        public abstract Builder maxAlt(Length maxAlt);

        public abstract Builder minAlt(Length minAlt);

        public abstract Builder startAddress(String startAddress);

        public abstract Builder endAddress(String endAddress);

        public abstract TrackData build();
    }

    /**
     * Returns {start, end}, each resolved by getDetailAddress against localizedValue. Both
     * addresses must be non-null, since split() is called on them directly.
     */
    public String[] getRoute(String localizedValue){
        String startAddr = startAddress();
        String endAddr = endAddress();
        String[] startAddress = startAddr.split(",");
        String[] endAddress = endAddr.split(",");
        return new String[]{getDetailAddress(localizedValue, startAddress), getDetailAddress(localizedValue, endAddress)};
    }

    /**
     * Scans the comma-separated parts and keeps the last one that is neither empty nor the literal
     * text "null"; if none qualifies, defaultAddress is returned. For example, "A,B,null" gives
     * "B", while "" or "null," gives the default.
     */
    private String getDetailAddress(String defaultAddress, String[] address){
        String ret = defaultAddress;
        int len = address.length;
        for (int i = 0; i < len; i++) {
            // Parts are not trimmed, so a part holding only a space counts as non-empty and can
            // become the result.
            if (isEmpty(address[i]) == false && address[i].equals("null") == false) {
                ret = address[i];
            }
        }
        return ret;
    }
    private boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Checks the decimal text of sensorId() against PRIFX_WEARABLE_W. 114 and 1140023 match and
     * 2114 does not; a negative id never matches, because its text starts with '-'.
     */
    public boolean isWearData() {
        if (Integer.toString(sensorId()).startsWith(PRIFX_WEARABLE_W)) {
            return true;
        } else {
            return false;
        }
    }
}
