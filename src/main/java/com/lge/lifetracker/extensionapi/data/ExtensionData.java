/*
 * Describes one extension (its device, description, feature list, package name, image id, extra
 * intent data and enabled flag) for passing over Android parcels. newBuilder returns a Builder
 * that fills a single ExtensionData in place. build returns that same object, so setting more
 * values afterwards changes it too. Features accumulate as a "|"-separated string, and an Intent
 * is stored as its URI text.
 */
package com.lge.lifetracker.extensionapi.data;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Extension information for configured Extension.
 *
 */
public class ExtensionData implements Parcelable {

    private String device;
    private String description;
    private String feature;
    private String packageName;
    private int imageId;
    private String extraData;
    private boolean enabled;


    public static Builder newBuilder() {
        return new Builder();
    }

    public ExtensionData() {
    }

    public String getDevice() {
        return device;
    }

    public String getDescription() {
        return description;
    }

    public String getFeature() {
        return feature;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return "[" + device + ", " + description + "]";
    }

    public ContentValues toContentValues() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // extraData is written before imageId, unlike the field declarations. The Parcel
        // constructor reads in this same order, so the two must change together.
        dest.writeString(this.device);
        dest.writeString(this.description);
        dest.writeString(this.feature);
        dest.writeString(this.packageName);
        dest.writeString(this.extraData);
        dest.writeInt(this.imageId);
        // The boolean travels as one byte, and any non-zero byte reads back as true.
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
    }

    protected ExtensionData(Parcel in) {
        this.device = in.readString();
        this.description = in.readString();
        this.feature = in.readString();
        this.packageName = in.readString();
        this.extraData = in.readString();
        this.imageId = in.readInt();
        this.enabled = in.readByte() != 0;
    }

    public static final Creator<ExtensionData> CREATOR = new Creator<ExtensionData>() {
        @Override
        public ExtensionData createFromParcel(Parcel source) {
            return new ExtensionData(source);
        }

        @Override
        public ExtensionData[] newArray(int size) {
            return new ExtensionData[size];
        }
    };


    public static class Builder {
        private ExtensionData extensionData = new ExtensionData();

        public Builder device(String device) {
            extensionData.device = device;
            return this;
        }

        /**
         * Appends rather than replaces: feature("a") then feature("b") yields "a|b". A first value
         * that is null or empty leaves the field empty, so the next call starts it afresh.
         */
        public Builder feature(String feature) {
            if (TextUtils.isEmpty(extensionData.feature)) {
                extensionData.feature = feature;
            } else {
                extensionData.feature += "|" + feature;
            }
            return this;
        }

        public Builder description(String description) {
            extensionData.description = description;
            return this;
        }

        public Builder image(int imageId) {
            extensionData.imageId = imageId;
            return this;
        }

        public Builder packageName(String packageName) {
            extensionData.packageName = packageName;
            return this;
        }

        /**
         * Turns the Intent into a string with toUri and the intent scheme, so it can be parceled
         * as text and parsed back with Intent.parseUri.
         */
        public Builder extraData(Intent intent) {
            extensionData.extraData = intent.toUri(Intent.URI_INTENT_SCHEME);
            return this;
        }

        public Builder enabled(boolean enabled) {
            extensionData.enabled = enabled;
            return this;
        }

        public ExtensionData build() {
            return extensionData;
        }
    }

}
