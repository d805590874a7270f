/*
 * Holds one recorded track point: position, accuracy, speed in km/h, bearing, distance in km,
 * duration and heart rate. It can be built from two sources. from and fromList copy stored
 * TrackDetailData records, converting speed with UnitUtils and distance from metres. create builds
 * a live point from an Android Location, taking distance and elapsed time from the previous fix
 * when one is given. equals compares the floating fields within 0.0001 and the other fields
 * exactly, and hashCode uses only the exact ones.
 */
package com.lge.lifetracker.tracker.data;

import android.location.Location;

import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailList;
import com.lge.lifetracker.util.UnitConversionUtils;

import java.util.ArrayList;

public class Waypoint {

    /**
     * Starts at -1 and stays there unless setId is called. create never sets it, so a point built
     * from a live fix keeps -1 while one read through from carries its stored ID, and equals then
     * tells them apart.
     */
    private long mId = -1L;
    private long mTrackId = -1L;
    private long mUpdatedTime;      // 수정된 시간

    //////////////// 기록 상태
    private int mRecordingStatus;

    /**
     * 위도
     */
    private double mLatitude;
    /**
     * 경도
     */
    private double mLongitude;
    /**
     * 해발 고도
     */
    private double mAltitude;
    /**
     * 정도
     */
    private float mAccuracy;
    /**
     * 속력 km/h
     */
    private double mSpeed;
    /**
     * 방향
     */
    private float mBearing;
    /**
     * 이동 거리 km
     */
    private double mDistance;
    /**
     * Time since the previous point. create fills it as the difference of the two Location times,
     * in the milliseconds that Location.getTime uses, and leaves it 0 when no previous fix is
     * given.
     */
    private long mDuration;
    /** 심박 수 */
    private double mHeartRate;

    public Waypoint(){

    }

    /**
     * Converts each record in order through from. A null list gives null rather than an empty
     * list, so callers must check for it. A null element inside the list is added as a null entry,
     * because from returns null for it.
     */
    public static ArrayList<Waypoint> fromList(TrackDetailList list){
        if (list == null)
            return null;

        ArrayList<Waypoint> waypoints = new ArrayList<>();
        for (TrackDetailData item: list.getTrackDetailList()) {
            waypoints.add(from(item));
        }
        return waypoints;
    }

    /**
     * Copies a stored record field by field. Accuracy and bearing are narrowed to float, speed
     * goes through UnitUtils.convertMMtoKMH, and distance is scaled by 0.001, so a stored 1500
     * becomes 1.5. A null record gives null.
     */
    public static Waypoint from(TrackDetailData trackDetailData) {
        if (trackDetailData == null)
            return null;

        Waypoint waypoint = new Waypoint();
        waypoint.setId(trackDetailData.getID());
        waypoint.setTrackId(trackDetailData.getTrackID());
        waypoint.setUpdatedTime(trackDetailData.getTimestamp());
        waypoint.setRecordingStatus(trackDetailData.getRecordingStatus());
        waypoint.setLatitude(trackDetailData.getLatitude());
        waypoint.setLongitude(trackDetailData.getLongitude());
        waypoint.setAltitude(trackDetailData.getAltitude());
        waypoint.setAccuracy((float)trackDetailData.getAccuracy());
        waypoint.setSpeed(UnitUtils.convertMMtoKMH(trackDetailData.getSpeed()));
        waypoint.setBearing((float)trackDetailData.getBearing());
        // m -> km
        waypoint.setDistance(trackDetailData.getDistance() * 0.001);
        waypoint.setDuration(trackDetailData.getDuration());
        waypoint.setHeartRate(trackDetailData.getHeartRate());
        return waypoint;
    }

    public long getTrackId() {
        return mTrackId;
    }

    public void setTrackId(long trackId) {
        this.mTrackId = trackId;
    }

    public long getUpdatedTime() {

        return mUpdatedTime;
    }

    public void setUpdatedTime(long time) {
        this.mUpdatedTime = time;
    }

    public int getRecordingStatus() {
        return mRecordingStatus;
    }

    public void setRecordingStatus(int recordingStatus) {
        this.mRecordingStatus = recordingStatus;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public double getLongitude() {

        return mLongitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public double getAltitude() {
        return mAltitude;
    }

    public void setAltitude(double altitude) {
        this.mAltitude = altitude;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public void setAccuracy(float accuracy) {
        this.mAccuracy = accuracy;
    }

    public double getSpeed() {

        return mSpeed;
    }

    public void setSpeed(double speed) {
        this.mSpeed = speed;
    }

    public float getBearing() {
        return mBearing;
    }

    public void setBearing(float bearing) {
        this.mBearing = bearing;
    }

    public double getDistance() {
        return mDistance;
    }

    public void setDistance(double distance) {
        this.mDistance = distance;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setHeartRate(double heartRate) {
        mHeartRate = heartRate;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * Builds a point from a live fix, and location must be non-null. Location reports speed in
     * metres per second, which getKMHFromMS converts for the km/h field. The ID is left at -1.
     */
    public static Waypoint create(Location location, long trackId, int recordingStatus, Location prevLocation) {
        Waypoint waypoint = new Waypoint();
        waypoint.setUpdatedTime(location.getTime());
        waypoint.setLatitude(location.getLatitude());
        waypoint.setLongitude(location.getLongitude());
        waypoint.setAltitude(location.getAltitude());
        waypoint.setAccuracy(location.getAccuracy());
        waypoint.setBearing(location.getBearing());
        waypoint.setTrackId(trackId);
        waypoint.setRecordingStatus(recordingStatus);
        waypoint.setSpeed(UnitConversionUtils.getKMHFromMS(location.getSpeed()));
        // Without a previous fix, distance and duration keep their default 0. Worked example: a
        // previous fix 250 m away at time 10000 and this fix at time 13000 give a distance of 0.25
        // and a duration of 3000.
        if (prevLocation != null) {
            // m -> km
            waypoint.setDistance(prevLocation.distanceTo(location) * 0.001);
            long duration = location.getTime() - prevLocation.getTime();
            waypoint.setDuration(duration);
        }
        return waypoint;
    }

    /**
     * Int codes for the recording status. Nothing in this class checks that mRecordingStatus holds
     * one of them, since both from and create copy whatever int they are given.
     */
    public static class PointStatus {
        public static final int IDLE = 0;
        public static final int START = 10;

        public static final int RECORDING = 20;
        public static final int PAUSED = 30;
        public static final int RESUMED = 40;
        public static final int END = 50;
    }


    /**
     * The ID, track ID, times, status and duration must match exactly. Coordinates, altitude,
     * accuracy, bearing, distance, heart rate and speed may differ by up to 0.0001, so latitudes
     * 37.12340 and 37.12345 count as equal. The tolerance is absolute and the same whatever unit
     * each field holds.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Waypoint.class != o.getClass()) {
            return false;
        }

        Waypoint waypoint = (Waypoint) o;

        if (Math.abs(waypoint.mAccuracy - mAccuracy) > 0.0001) {
            return false;
        }
        if (Math.abs(waypoint.mAltitude - mAltitude) > 0.0001) {
            return false;
        }
        if (Math.abs(waypoint.mBearing - mBearing) > 0.0001) {
            return false;
        }
        if (Math.abs(waypoint.mDistance - mDistance) > 0.0001) {
            return false;
        }
        if (mDuration != waypoint.mDuration) {
            return false;
        }
        if (Math.abs(waypoint.mHeartRate - mHeartRate) > 0.0001) {
            return false;
        }
        if (mId != waypoint.mId) {
            return false;
        }
        if (Math.abs(waypoint.mLatitude - mLatitude) > 0.0001) {
            return false;
        }
        if (Math.abs(waypoint.mLongitude - mLongitude) > 0.0001) {
            return false;
        }
        if (mRecordingStatus != waypoint.mRecordingStatus) {
            return false;
        }
        if (Math.abs(waypoint.mSpeed - mSpeed) > 0.0001) {
            return false;
        }
        if (mTrackId != waypoint.mTrackId) {
            return false;
        }

        return mUpdatedTime == waypoint.mUpdatedTime;
    }

    @Override
    public int hashCode() {
        // Each long is folded by XORing its upper and lower 32 bits, then combined with the
        // multiplier 31 in field order. Only the fields equals matches exactly are hashed: the
        // floating fields match within 0.0001 there, so points equal by it must hash alike.
        int result = (int) (mId ^ (mId >>> 32));
        result = 31 * result + (int) (mTrackId ^ (mTrackId >>> 32));
        result = 31 * result + (int) (mUpdatedTime ^ (mUpdatedTime >>> 32));
        result = 31 * result + mRecordingStatus;
        result = 31 * result + (int) (mDuration ^ (mDuration >>> 32));
        return result;
    }

    /**
     * Lists every field in declaration order, including the ID and heart rate, which have no
     * getters. Values are raw numbers with no units.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Waypoint{");
        sb.append("mId=").append(mId);
        sb.append(", mTrackId=").append(mTrackId);
        sb.append(", mUpdatedTime=").append(mUpdatedTime);
        sb.append(", mRecordingStatus=").append(mRecordingStatus);
        sb.append(", mLatitude=").append(mLatitude);
        sb.append(", mLongitude=").append(mLongitude);
        sb.append(", mAltitude=").append(mAltitude);
        sb.append(", mAccuracy=").append(mAccuracy);
        sb.append(", mSpeed=").append(mSpeed);
        sb.append(", mBearing=").append(mBearing);
        sb.append(", mDistance=").append(mDistance);
        sb.append(", mDuration=").append(mDuration);
        sb.append(", mHeartRate=").append(mHeartRate);
        sb.append('}');
        return sb.toString();
    }

}
