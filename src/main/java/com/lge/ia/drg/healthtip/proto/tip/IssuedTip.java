/*
 * Holds one issued health tip (id, text, epoch-millisecond timestamp, tone, type, goal and a tip
 * count) and lets it travel between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must write and read the same fields in the same order. The type crosses
 * as its enum constant name and is turned back with valueOf, so an unknown or missing name reads
 * back as a null type. printTip dumps the fields to the log.
 */
package com.lge.ia.drg.healthtip.proto.tip;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IssuedTip implements Parcelable {
    public static final String ID = "ID";
    public static final String CONTENT = "CONTENT";
    public static final String TIMESTAMP = "TIMESTAMP";
    public static final String TONEMANNER = "TONEMANNER";
    public static final String TYPE = "TYPE";
    public static final String CHECKED = "CHECKED";
    public static final String GOAL = "GOAL";
    public static final String LAST_TRIAL = "LAST_TRIAL";
    public static final String TIP_ARGUMENTS = "TIP_ARGUMENTS";
    public static final String TIP_COUNT = "TIP_COUNT";
    public static final int TIP_MAX = 4;
    private int mId = 0;
    private String mContent = "";
    private long mTimestamp = 0;
    private String mTonemanner = null;
    /**
     * Null until set; the parcel methods carry a null type through as a null string.
     */
    private TIP_TYPE mType = null;
    private int mGoal = 0;
    /**
     * Not written to the parcel, so a tip rebuilt by CREATOR always has count 0.
     */
    private int mTipCount = 0;

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public String getToneManner() {
        return mTonemanner;
    }

    public void setToneManner(String mTonemanner) {
        this.mTonemanner = mTonemanner;
    }

    public TIP_TYPE getType() {
        return mType;
    }

    public void setType(TIP_TYPE type) {
        this.mType = type;
    }

    public int getGoal() {
        return mGoal;
    }

    public void setGoal(int goal) {
        this.mGoal = goal;
    }

    public int getTipCount() {
        return mTipCount;
    }

    public void setTipCount(int count) {
        this.mTipCount = count;
    }

    public int getDuration() {
        return 0;
    }

    public void printTip(String tag) {
        Log.d(tag, "[IssuedTip/printTip()] called");
        Log.d(tag, "[IssuedTip/printTip()] ID: " + getId());
        Log.d(tag, "[IssuedTip/printTip()] CONTENT: " + getContent());
        // The timestamp is read as milliseconds since the epoch and formatted in the device's
        // default time zone, e.g. 0 prints as 01/01/70 00:00:00 when that zone is UTC.
        String dateTime = new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date(getTimestamp()));
        Log.d(tag, "[IssuedTip/printTip()] TIMESTAMP: " + dateTime);
        Log.d(tag, "[IssuedTip/printTip()] TONEMANNER: " + getToneManner());
        Log.d(tag, "[IssuedTip/printTip()] TYPE: " + getType());
        Log.d(tag, "[IssuedTip/printTip()] GOAL: " + getGoal());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: createFromParcel reads id, content, timestamp,
        // tone, type name and goal in exactly this order, so adding or moving a field needs the
        // same change there.
        dest.writeInt(this.getId());
        dest.writeString(this.getContent());
        dest.writeLong(this.getTimestamp());
        dest.writeString(this.getToneManner());
        // The enum is written by name, e.g. statistic_weekly becomes the string
        // "statistic_weekly"; null stays null.
        dest.writeString((this.getType() == null) ? null : this.getType().name());
        dest.writeInt(this.getGoal());

    }

    public static final Creator<IssuedTip> CREATOR = new Creator<IssuedTip>() {
        @Override
        public IssuedTip createFromParcel(Parcel source) {
            IssuedTip issuedTip = new IssuedTip();
            issuedTip.mId = source.readInt();
            issuedTip.mContent = source.readString();
            issuedTip.mTimestamp = source.readLong();
            issuedTip.mTonemanner = source.readString();
            String strTipType = source.readString();
            if (strTipType != null) {
                // valueOf needs an exact, case-sensitive match; a name with no constant throws,
                // which is caught so the goal is still read and the tip is returned with a null
                // type.
                try {
                    issuedTip.mType = TIP_TYPE.valueOf(strTipType);
                } catch (IllegalArgumentException e) {
                    issuedTip.mType = null;
                    e.printStackTrace();
                }
            } else {
                issuedTip.mType = null;
            }
            issuedTip.mGoal = source.readInt();

            return issuedTip;
        }

        @Override
        public IssuedTip[] newArray(int size) {
            return null;
        }
    };

    /**
     * Constant names are the parcel form of a type, so renaming or removing one makes parcels
     * carrying the old name read back with a null type.
     */
    public enum TIP_TYPE {
        guide, guide_profile_mode_changed,
        confirmation_goal, confirmation_goal_step, confirmation_goal_calories, confirmation_goal_distance,
        confirmation_profile, confirmation_challenge_powerwalking,
        confirmation_challenge_stair, confirmation_challenge_running, confirmation_challenge_biking,
        confirmation_advanced, statistic_weekly, statistic_monthly, statistic_yearly, map,
        confirmation_challenge,
        no_tip_generated, no_tip_max_number_of_tips, no_tip_duration_existing, no_tip_sleeping_status,
        no_tip_failed_to_complete
    }
}
