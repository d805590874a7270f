/*
 * Holds the values of one exercise record: type, recording and active times, speed, pace,
 * calories, distance, and a unit string for each measure. Fields are set and read through plain
 * accessors; the active-time pair also logs the value as formatted by DataUtils. writeToParcel
 * writes every field in a fixed order, and the private Parcel constructor, reached through
 * CREATOR, reads them back in that same order. A new instance starts with speed -1, the other
 * numbers at zero and the strings null.
 */
package com.lge.lifetracker.trackrecord.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lge.lifetracker.util.DataUtils;

public class TrackData implements Parcelable {

    private int mExercise_type;
    private long mExercise_recordingtime;
    private double mExercise_speed;
    /**
     * Pace is a String, unlike speed, so it goes through writeString and may be null.
     */
    private String mExercise_pace;
    private double mExercise_calorie;
    private double mExercise_distance;
    private String mExercise_speed_unit;
    private String mExercise_pace_unit;
    private String mExercise_calorie_unit;
    private String mExercise_distance_unit;
    private long mExercise_active_time;
    /**
     * Parcelled and printed by toString but has no accessor here, so it keeps its value only
     * through a Parcel round trip.
     */
    private long mExercise_active_start_time;

    public int getExercise_type() {
        return mExercise_type;
    }

    public void setExercise_type(int type) {
        this.mExercise_type = type;
    }

    public long getExercise_recordingtime() {
        return mExercise_recordingtime;
    }

    public void setExercise_recordingtime(long recordingtime) {
        this.mExercise_recordingtime = recordingtime;
    }

    public double getExercise_speed() {
        return mExercise_speed;
    }

    public void setExercise_speed(double speed) {
        this.mExercise_speed = speed;
    }

    public String getExercise_pace() {
        return mExercise_pace;
    }

    public void setExercise_pace(String pace) {
        this.mExercise_pace = pace;
    }

    public double getExercise_calorie() {
        return mExercise_calorie;
    }

    public void setExercise_calorie(double calorie) {
        this.mExercise_calorie = calorie;
    }

    public double getExercise_distance() {
        return mExercise_distance;
    }

    public void setExercise_distance(double distance) {
        this.mExercise_distance = distance;
    }

    public String getExercise_speed_unit() {
        return mExercise_speed_unit;
    }

    public void setExercise_speed_unit(String speed_unit) {
        this.mExercise_speed_unit = speed_unit;
    }

    public String getExercise_pace_unit() {
        return mExercise_pace_unit;
    }

    public void setExercise_pace_unit(String mExercise_pace_unit) {
        this.mExercise_pace_unit = mExercise_pace_unit;
    }

    public String getExercise_calorie_unit() {
        return mExercise_calorie_unit;
    }

    public void setExercise_calorie_unit(String calorie_unit) {
        this.mExercise_calorie_unit = calorie_unit;
    }

    public String getExercise_distance_unit() {
        return mExercise_distance_unit;
    }

    public void setExercise_distance_unit(String distance_unit) { this.mExercise_distance_unit = distance_unit; }

    /**
     * Logs each set under the DEVTEST tag, with the time formatted by
     * DataUtils.formatElapsedTimeWithHour.
     */
    public void setExercise_activeTime(long time) {
        Log.i("DEVTEST", "TrackData setExercise_activeTime mExercise_active_time : " + DataUtils.formatElapsedTimeWithHour(time));
        this.mExercise_active_time = time;
    }

    /**
     * Logs on every read, so each call adds a log line.
     */
    public long getExercise_activeTime() {
        Log.i("DEVTEST", "TrackData getExercise_activeTime mExercise_active_time : " + DataUtils.formatElapsedTimeWithHour(this.mExercise_active_time));
        return this.mExercise_active_time;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents carry no file descriptors.
        return 0;
    }

    public TrackData() {
        // Speed starts at -1 while every other numeric field keeps Java's default of 0, so reading
        // speed before it is set gives -1.
        this.mExercise_speed = -1;
    }

    @Override
    public String toString() {
        return "TrackData{" +
                "mExercise_type=" + mExercise_type +
                ", mExercise_recordingtime=" + mExercise_recordingtime +
                ", mExercise_speed=" + mExercise_speed +
                ", mExercise_pace='" + mExercise_pace + '\'' +
                ", mExercise_calorie=" + mExercise_calorie +
                ", mExercise_distance=" + mExercise_distance +
                ", mExercise_speed_unit='" + mExercise_speed_unit + '\'' +
                ", mExercise_pace_unit='" + mExercise_pace_unit + '\'' +
                ", mExercise_calorie_unit='" + mExercise_calorie_unit + '\'' +
                ", mExercise_distance_unit='" + mExercise_distance_unit + '\'' +
                ", mExercise_active_time=" + mExercise_active_time +
                ", mExercise_active_start_time=" + mExercise_active_start_time +
                '}';
    }

    /**
     * Integer codes for exercise types; the values are not contiguous (2, 3, 4, 7, 8), and
     * setExercise_type accepts any int.
     */
    public static class ExerciseType {
        public static final int EXERCISE_TYPE_WALKING = 2;
        public static final int EXERCISE_TYPE_RUNNIG = 3;
        public static final int EXERCISE_TYPE_CYCLING = 4;
        public static final int EXERCISE_TYPE_INLINE_SKATING = 7;
        public static final int EXERCISE_TYPE_HIKING = 8;
    }

    /**
     * The read order must match writeToParcel exactly: int, long, double, String, double, double,
     * four Strings, two longs. A mismatch shifts every later field into the wrong member.
     */
    private TrackData(Parcel in) {
        this.mExercise_type = in.readInt();
        this.mExercise_recordingtime = in.readLong();
        this.mExercise_speed = in.readDouble();
        this.mExercise_pace = in.readString();
        this.mExercise_calorie = in.readDouble();
        this.mExercise_distance = in.readDouble();
        this.mExercise_speed_unit = in.readString();
        this.mExercise_pace_unit = in.readString();
        this.mExercise_calorie_unit = in.readString();
        this.mExercise_distance_unit = in.readString();
        this.mExercise_active_time = in.readLong();
        this.mExercise_active_start_time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added or reordered here must change the same way in the Parcel constructor.
        dest.writeInt(mExercise_type);
        dest.writeLong(mExercise_recordingtime);
        dest.writeDouble(mExercise_speed);
        dest.writeString(mExercise_pace);
        dest.writeDouble(mExercise_calorie);
        dest.writeDouble(mExercise_distance);
        dest.writeString(mExercise_speed_unit);
        dest.writeString(mExercise_pace_unit);
        dest.writeString(mExercise_calorie_unit);
        dest.writeString(mExercise_distance_unit);
        dest.writeLong(mExercise_active_time);
        dest.writeLong(mExercise_active_start_time);
    }

    /**
     * Parcelable requires this public static final field, named CREATOR, to rebuild instances from
     * a Parcel.
     */
    public static final Parcelable.Creator<TrackData> CREATOR = new Parcelable.Creator<TrackData>() {
        public TrackData createFromParcel(Parcel in) {
            return new TrackData(in);
        }

        // Returns an array of the given size with every slot null.
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };
}
