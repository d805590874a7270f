/*
 * Holds one recorded exercise track's summary as a Parcelable value object: times, distance,
 * calories, speeds, steps, heart rate, addresses and latitude, longitude and altitude bounds.
 * from() and fromList() build instances from the platform's bio TrackData and TrackList, rescaling
 * distance, calories and speeds on the way in, while the setters and the no-arg constructor let
 * other code fill one by hand. writeToParcel and the private Parcel constructor, reached through
 * CREATOR, must handle the fields in exactly the same order so an instance survives a trip through
 * a Parcel. equals compares the floating-point fields within a 0.0001 tolerance and all others
 * exactly.
 */
package com.lge.lifetracker.tracker.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.common.base.MoreObjects;
import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.data.bio.TrackList;

import java.util.ArrayList;
import java.util.List;

public class TrackData implements Parcelable {

    /**
     * Log tag (the simple class name), used by from() when logging the raw real recording time.
     */
    private final static String TAG = TrackData.class.getSimpleName();

    /**
     * mId and mSensorId start at -1 for instances made with the no-arg constructor; from() and
     * readFromParcel overwrite both.
     */
    private long mId = -1;

    private int mSensorId = -1;
    private long mStartDate = 0;
    private long mEndDate = 0;
    private double mDistance = 0;
    private int mType = 0;
    private double mCalories = 0;
    private long mRecordingTime = 0;
    private long mRealRecordingTime = 0;
    private int mStep = 0;
    private double mAvgHR;
    private double mAvgSpeed;
    private double mMaxSpeed;

    private String mStartAddress = "";
    private String mEndAddress = "";

    /**
     * Latitude bounds default to max = +infinity and min = -infinity until from() or a setter
     * replaces them. Two such defaults count as equal in equals, because infinity minus infinity
     * is NaN and a NaN difference is never greater than the tolerance.
     */
    private double mMaxLat = Double.POSITIVE_INFINITY;
    private double mMinLat = Double.NEGATIVE_INFINITY;

    /**
     * Longitude bounds use the same infinite defaults as the latitude bounds above.
     */
    private double mMaxLon = Double.POSITIVE_INFINITY;
    private double mMinLon = Double.NEGATIVE_INFINITY;

    /**
     * Altitude bounds start at 0, not at infinities.
     */
    private double mMaxAlt = 0;
    private double mMinAlt = 0;

    /**
     * Leaves every field at its declared default; from() calls this before filling the fields
     * through the setters.
     */
    public TrackData() {

    }

    /**
     * Reached only through CREATOR; reads the fields in the order writeToParcel wrote them.
     */
    private TrackData(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Maps each element of the platform array through from(), keeping its order. A null list gives
     * null, an empty array gives an empty list, and a null element becomes a null entry because
     * from() returns null for it.
     */
    public static List<TrackData> fromList(TrackList trackList) {
        if (trackList == null) {
            return null;
        }

        List<TrackData> trackRecords = new ArrayList<>();
        com.lge.bioitplatform.sdservice.data.bio.TrackData[] tracks = trackList.getTrackList();
        for (com.lge.bioitplatform.sdservice.data.bio.TrackData track : tracks) {
            TrackData trackRecord = from(track);
            trackRecords.add(trackRecord);
        }
        return trackRecords;
    }

    /**
     * Copies a platform track field by field and returns null for null input. Most values pass
     * through unchanged. Distance and calories are multiplied by 0.001, so a source distance of
     * 5230 becomes 5.23 and calories of 250000 become 250.0. Average and maximum speed go through
     * UnitUtils.convertMMtoKMH.
     */
    public static TrackData from(com.lge.bioitplatform.sdservice.data.bio.TrackData source) {
        if (source == null) {
            return null;
        }

        TrackData dest = new TrackData();
        dest.setId(source.getID());
        dest.setSensorId(source.getSensorID());
        dest.setStartDate(source.getStartTimestamp());
        dest.setEndDate(source.getEndTimestamp());
        dest.setDistance(source.getDistance() * .001);
        dest.setType(source.getExerciseType());
        dest.setCalories(source.getCalories() * .001);
        dest.setRecordingTime(source.getRecordingTime());
        // Debug log of the raw value only; it does not change what is copied.
        Log.d(TAG, "source.getRealRecordingTime()  : " + source.getRealRecordingTime());
        dest.setRealRecordingTime(source.getRealRecordingTime());
        dest.setStep(source.getSteps());
        dest.setAvgHR(source.getAvgHR());
        dest.setAvgSpeed(UnitUtils.convertMMtoKMH(source.getAvgSpeed()));
        dest.setMaxSpeed(UnitUtils.convertMMtoKMH(source.getMaxSpeed()));
        dest.setStartAddress(source.getStartAddress());
        dest.setEndAddress(source.getEndAddress());
        dest.setMaxLat(source.getMaxLatitude());
        dest.setMinLat(source.getMinLatitude());
        dest.setMaxLon(source.getMaxLongitude());
        dest.setMinLon(source.getMinLongitude());
        dest.setMaxAlt(source.getMaxAltitude());
        dest.setMinAlt(source.getMinAltitude());

        return dest;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public int getSensorId() {
        return mSensorId;
    }

    public void setSensorId(int sensorId) {
        mSensorId = sensorId;
    }

    public long getStartDate() {
        return mStartDate;
    }

    public void setStartDate(long startDate) {
        mStartDate = startDate;
    }

    public long getEndDate() {
        return mEndDate;
    }

    public void setEndDate(long endDate) {
        mEndDate = endDate;
    }

    public double getDistance() {
        return mDistance;
    }

    public void setDistance(double distance) {
        mDistance = distance;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public double getCalories() {
        return mCalories;
    }

    public void setCalories(double calories) {
        mCalories = calories;
    }

    /**
     * Boxes the primitive field into a Long, so the result is never null.
     */
    public Long getRecordingTime() {
        return mRecordingTime;
    }

    public void setRecordingTime(long recordingTime) {
        mRecordingTime = recordingTime;
    }

    /**
     * Boxed from a primitive like getRecordingTime, so it is never null.
     */
    public Long getRealRecordingTime() {
        return mRealRecordingTime;
    }

    public void setRealRecordingTime(long recordingTime) {
        mRealRecordingTime = recordingTime;
    }

    public int getStep() {
        return mStep;
    }

    public void setStep(int step) {
        mStep = step;
    }

    public double getAvgHR() {
        return mAvgHR;
    }

    public void setAvgHR(double avgHR) {
        mAvgHR = avgHR;
    }

    public double getAvgSpeed() {
        return mAvgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        mAvgSpeed = avgSpeed;
    }

    public double getMaxSpeed() {
        return mMaxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        mMaxSpeed = maxSpeed;
    }

    public String getStartAddress() {
        return mStartAddress;
    }

    public void setStartAddress(String address) {
        mStartAddress = address;
    }

    public String getEndAddress() {
        return mEndAddress;
    }

    public void setEndAddress(String address) {
        mEndAddress = address;
    }

    /**
     * Passes the stored distance (already scaled by from()) and the context to the layer util's
     * getDistanceUnitValue. mDistance itself stays unchanged, and the returned value depends on
     * that helper.
     */
    public double getUnitDistance(Context context) {
        return com.lge.lifetracker.layer.util.UnitUtils.getDistanceUnitValue(context, mDistance);
    }

    public double getMaxLat() {
        return mMaxLat;
    }

    public void setMaxLat(double maxLat) {
        mMaxLat = maxLat;
    }

    public double getMinLat() {
        return mMinLat;
    }

    public void setMinLat(double minLat) {
        mMinLat = minLat;
    }

    public double getMaxLon() {
        return mMaxLon;
    }

    public void setMaxLon(double maxLon) {
        mMaxLon = maxLon;
    }

    public double getMinLon() {
        return mMinLon;
    }

    public void setMinLon(double minLon) {
        mMinLon = minLon;
    }

    public double getMaxAlt() {
        return mMaxAlt;
    }

    public void setMaxAlt(double maxAlt) {
        mMaxAlt = maxAlt;
    }

    public double getMinAlt() {
        return mMinAlt;
    }

    public void setMinAlt(double minAlt) {
        mMinAlt = minAlt;
    }

    /**
     * Lists every field except mSensorId and mAvgHR through Guava's MoreObjects helper, producing
     * text such as TrackData{mId=7, mStartDate=..., ...}.
     */
    @Override
    public String toString() {
        MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
        toStringHelper.add("mId", mId);
        toStringHelper.add("mStartDate", mStartDate);
        toStringHelper.add("mEndDate", mEndDate);
        toStringHelper.add("mDistance", mDistance);
        toStringHelper.add("mAvgSpeed", mAvgSpeed);
        toStringHelper.add("mMaxSpeed", mMaxSpeed);
        toStringHelper.add("mType", mType);
        toStringHelper.add("mCalories", mCalories);
        toStringHelper.add("mRecordingTime", mRecordingTime);
        toStringHelper.add("mRealRecordingTime", mRealRecordingTime);
        toStringHelper.add("mStep", mStep);
        toStringHelper.add("mStartAddress", mStartAddress);
        toStringHelper.add("mEndAddress", mEndAddress);
        toStringHelper.add("mMaxLat", mMaxLat);
        toStringHelper.add("mMinLat", mMinLat);
        toStringHelper.add("mMaxLon", mMaxLon);
        toStringHelper.add("mMinLon", mMinLon);
        toStringHelper.add("mMaxAlt", mMaxAlt);
        toStringHelper.add("mMinAlt", mMinAlt);
        return toStringHelper.toString();
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals a TrackData. Doubles
     * (heart rate, speeds, distance, calories and the six bounds) match when they differ by at
     * most 0.0001; for example, distances 5.23 and 5.23005 match. Every long, every int and both
     * address strings must match exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || TrackData.class != obj.getClass())
            return false;

        TrackData trackData = (TrackData) obj;

        if (Math.abs(trackData.mAvgHR - this.mAvgHR) > 0.0001)
            return false;

        if (Math.abs(trackData.mAvgSpeed - this.mAvgSpeed) > 0.0001)
            return false;

        if (Math.abs(trackData.mDistance - this.mDistance) > 0.0001)
            return false;

        if (this.mEndDate != trackData.mEndDate)
            return false;

        if (this.mId != trackData.mId)
            return false;

        if (Math.abs(trackData.mCalories - this.mCalories) > 0.0001)
            return false;

        if (Math.abs(trackData.mMaxAlt - this.mMaxAlt) > 0.0001)
            return false;

        if (Math.abs(trackData.mMaxLat - this.mMaxLat) > 0.0001)
            return false;

        if (Math.abs(trackData.mMaxLon - this.mMaxLon) > 0.0001)
            return false;

        if (Math.abs(trackData.mMaxSpeed - this.mMaxSpeed) > 0.0001)
            return false;

        if (Math.abs(trackData.mMinAlt - this.mMinAlt) > 0.0001)
            return false;

        if (Math.abs(trackData.mMinLat - this.mMinLat) > 0.0001)
            return false;

        if (Math.abs(trackData.mMinLon - this.mMinLon) > 0.0001)
            return false;

        if (this.mRecordingTime != trackData.mRecordingTime)
            return false;

        if (this.mRealRecordingTime != trackData.mRealRecordingTime)
            return false;

        if (this.mSensorId != trackData.mSensorId)
            return false;

        if (this.mStartDate != trackData.mStartDate)
            return false;

        if (this.mStep != trackData.mStep)
            return false;

        if (this.mType != trackData.mType)
            return false;

        // This instance's addresses are dereferenced, so they must be non-null here; a null
        // address on the other object simply makes the result false.
        if (!this.mEndAddress.equals(trackData.mEndAddress))
            return false;

        if (!this.mStartAddress.equals(trackData.mStartAddress))
            return false;

        return true;
    }

    /**
     * Combines all 21 fields in a fixed order with the multiply-by-31 scheme. Longs and double bit
     * patterns are folded to an int by XOR-ing their high 32 bits into the low ones; for mId =
     * 0x100000002 the fold gives 1 ^ 2 = 3. Doubles are hashed from their exact bits.
     */
    @Override
    public int hashCode() {
        int hashCode = (int) (mId ^ (mId >>> 32));
        hashCode = 31 * hashCode + mSensorId;
        hashCode = 31 * hashCode + (int) (mStartDate ^ (mStartDate >>> 32));
        hashCode = 31 * hashCode + (int) (mEndDate ^ (mEndDate >>> 32));
        final long mDistanceBits = Double.doubleToLongBits(mDistance);
        hashCode = 31 * hashCode + (int) (mDistanceBits ^ (mDistanceBits >>> 32));
        hashCode = 31 * hashCode + mType;
        final long mCaloriesBits = Double.doubleToLongBits(mCalories);
        hashCode = 31 * hashCode + (int) (mCaloriesBits ^ (mCaloriesBits >>> 32));
        hashCode = 31 * hashCode + (int) (mRecordingTime ^ (mRecordingTime >>> 32));
        hashCode = 31 * hashCode + (int) (mRealRecordingTime ^ (mRealRecordingTime >>> 32));
        hashCode = 31 * hashCode + mStep;
        final long mAvgHRBits = Double.doubleToLongBits(mAvgHR);
        hashCode = 31 * hashCode + (int) (mAvgHRBits ^ (mAvgHRBits >>> 32));
        final long mAvgSpeedBits = Double.doubleToLongBits(mAvgSpeed);
        hashCode = 31 * hashCode + (int) (mAvgSpeedBits ^ (mAvgSpeedBits >>> 32));
        final long mMaxSpeedBits = Double.doubleToLongBits(mMaxSpeed);
        hashCode = 31 * hashCode + (int) (mMaxSpeedBits ^ (mMaxSpeedBits >>> 32));
        // The address strings are dereferenced here too, so both must be non-null when hashing.
        hashCode = 31 * hashCode + mStartAddress.hashCode();
        hashCode = 31 * hashCode + mEndAddress.hashCode();
        final long mMaxLatAlt = Double.doubleToLongBits(mMaxLat);
        hashCode = 31 * hashCode + (int) (mMaxLatAlt ^ (mMaxLatAlt >>> 32));
        final long mMinLatAlt = Double.doubleToLongBits(mMinLat);
        hashCode = 31 * hashCode + (int) (mMinLatAlt ^ (mMinLatAlt >>> 32));
        final long mMaxLonAlt = Double.doubleToLongBits(mMaxLon);
        hashCode = 31 * hashCode + (int) (mMaxLonAlt ^ (mMaxLonAlt >>> 32));
        final long mMinLonAlt = Double.doubleToLongBits(mMinLon);
        hashCode = 31 * hashCode + (int) (mMinLonAlt ^ (mMinLonAlt >>> 32));
        final long mMaxAltAlt = Double.doubleToLongBits(mMaxAlt);
        hashCode = 31 * hashCode + (int) (mMaxAltAlt ^ (mMaxAltAlt >>> 32));
        final long mMinAltAlt = Double.doubleToLongBits(mMinAlt);
        hashCode = 31 * hashCode + (int) (mMinAltAlt ^ (mMinAltAlt >>> 32));
        return hashCode;
    }

    /**
     * Must read the same types in the same order that writeToParcel writes them. A Parcel carries
     * no field names, so a swapped or added field would shift every later value.
     */
    private void readFromParcel(Parcel src) {
        mId = src.readLong();

        mSensorId = src.readInt();

        mStartDate = src.readLong();
        mEndDate = src.readLong();

        mDistance = src.readDouble();
        mType = src.readInt();
        mCalories = src.readDouble();
        mRecordingTime = src.readLong();
        mRealRecordingTime = src.readLong();
        mStep = src.readInt();

        mAvgHR = src.readDouble();
        mAvgSpeed = src.readDouble();
        mMaxSpeed = src.readDouble();

        // An address written as null comes back as null here, not as the empty-string default.
        mStartAddress = src.readString();
        mEndAddress = src.readString();

        mMaxLat = src.readDouble();
        mMinLat = src.readDouble();

        mMaxLon = src.readDouble();
        mMinLon = src.readDouble();

        mMaxAlt = src.readDouble();
        mMinAlt = src.readDouble();
    }

    /**
     * Returns 0 because the object holds no file descriptors or other special Parcel contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 21 fields in the fixed order that readFromParcel expects; flags is ignored. Any
     * new field needs a matching read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);

        dest.writeInt(mSensorId);

        dest.writeLong(mStartDate);
        dest.writeLong(mEndDate);

        dest.writeDouble(mDistance);
        dest.writeInt(mType);
        dest.writeDouble(mCalories);
        dest.writeLong(mRecordingTime);
        dest.writeLong(mRealRecordingTime);
        dest.writeInt(mStep);

        dest.writeDouble(mAvgHR);
        dest.writeDouble(mAvgSpeed);
        dest.writeDouble(mMaxSpeed);

        dest.writeString(mStartAddress);
        dest.writeString(mEndAddress);

        dest.writeDouble(mMaxLat);
        dest.writeDouble(mMinLat);

        dest.writeDouble(mMaxLon);
        dest.writeDouble(mMinLon);

        dest.writeDouble(mMaxAlt);
        dest.writeDouble(mMinAlt);
    }

    /**
     * Android uses this static creator to rebuild instances from a Parcel. createFromParcel
     * delegates to the private constructor, and newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<TrackData> CREATOR = new Parcelable.Creator<TrackData>() {

        @Override
        public TrackData createFromParcel(Parcel source) {
            return new TrackData(source);
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };
}
