/*
 * Holds one user's profile values as a mutable bean. Each setter stores its argument unchanged,
 * with no range or null check, and each getter returns the stored value, so a reader that comes
 * before any setter sees 0 for the numbers and null for the name and timezone.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITData;

/**
 * The user's profile as the tip engine collects it (height in cm, weight in kg; id 999 marks the
 * placeholder used when the profile is missing).
 */
public class BioITPersonData {
    /**
     * Stays 0 until setId runs; nothing in this class assigns the placeholder id.
     */
    private long mId;
    private long mTimestamp;
    private int mAge;
    private int mGender;
    /**
     * Kept as a float, so fractional values survive; no unit conversion happens here.
     */
    private float mHeight;
    private float mWeight;
    /**
     * Stored separately from mWeight; nothing here compares the two or checks that both were set.
     */
    private float mTargetWeight;
    /**
     * Kept as the raw string passed in; nothing here checks that it names a real time zone.
     */
    private String mTimezone;
    private long mStartTimestamp;
    private String mName;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public float getWeight() {
        return mWeight;
    }

    public void setWeight(float weight) {
        mWeight = weight;
    }

    public float getTargetWeight() {
        return mTargetWeight;
    }

    public void setTargetWeight(float targetWeight) {
        mTargetWeight = targetWeight;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public void setTimezone(String timezone) {
        mTimezone = timezone;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        mStartTimestamp = startTimestamp;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
