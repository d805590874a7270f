package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Goal setting data for a challenge.
 *
 */
public class ChallengeGoalData implements Parcelable{

    /**
     * -1 marks a goal with no ID assigned yet. It is parceled like any other value.
     */
    private long _id = -1; // default -1
    private long timestamp = 0; // timestamp. in UTC.
    private int challengeType = 0;
    /**
     * Held as a double, unlike the float fields of the measurement classes. This class gives no
     * meaning or unit to the goal or to challengeType.
     */
    private double challengeGoal = 0;

    /**
     * Taken from the device default at construction. A parcel read replaces it with the sender's
     * value, including null.
     */
    private String timezone = TimeZone.getDefault().getID();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(timestamp);
        dest.writeInt(challengeType);
        dest.writeDouble(challengeGoal);
        dest.writeString(timezone);
    }

    public static final Parcelable.Creator<ChallengeGoalData> CREATOR = new Creator<ChallengeGoalData>() {

        @Override
        public ChallengeGoalData createFromParcel(Parcel source) {
            ChallengeGoalData instance = new ChallengeGoalData();
            instance._id = source.readLong();
            instance.timestamp = source.readLong();
            instance.challengeType = source.readInt();
            instance.challengeGoal = source.readDouble();
            instance.timezone = source.readString();

            return instance;
        }

        @Override
        public ChallengeGoalData[] newArray(int size) {
            return new ChallengeGoalData[size];
        }
    };

    /**
     * Get ID from bio application
     *
     * @return _id
     * @hide
     */
    public long getID() {
        return _id;
    }

    /**
     * Set id for internal implementation
     *
     * @param id
     * @hide
     */
    public void setID(long id) {
        _id = id;
    }

    /**
     * Get Unix timestamp of receiving from bio application
     *
     * @return Timestamp in long type in UTC
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Set unix timestamp
     *
     * @param timestamp Timestamp to be set in long type
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(int challengeType) {
        this.challengeType = challengeType;
    }

    public double getChallengeGoal() {
        return challengeGoal;
    }

    public void setChallengeGoal(double challengeGoal) {
        this.challengeGoal = challengeGoal;
    }

    /**
     * Return timezone when measure finished
     *
     * @return timezone [Asia/Seoul]
     */
    public String getTimezone() {
        return timezone;
    }

    /**
     * Set timezone when measure finished
     *
     * @param timezone [Asia/Seoul]
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get Calendar format of timestamp with local timezone
     *
     * @return Calendar in local time with local timezone
     * @hide
     */
    public GregorianCalendar getGregorianCalendar() {
        // Built from timestamp alone. The stored timezone field is not used here.
        return CalendarUtils.convertTimestampToGregorian(timestamp);
    }
}
