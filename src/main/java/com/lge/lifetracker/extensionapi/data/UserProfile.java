/*
 * An immutable body profile holding gender, height, weight, birth year and whether it is the stock
 * default. It can cross process boundaries as a Parcelable and also implements Serializable.
 * builder() stamps the current VERSION, cloneBuilder() copies every field including the stored
 * version, and build() passes them to the package-private constructor. The version is written to
 * parcels and takes part in equals, so profiles that differ only in version are not equal.
 */
package com.lge.lifetracker.extensionapi.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserProfile implements Parcelable, Serializable {

    private static final int VERSION = 1;

    public enum Gender {
        MALE,
        FEMALE
    }

    private final int version;
    private final Gender gender;
    private final double height;
    private final double weight;
    private final int birthYear;
    private final boolean isDefault;

    UserProfile(int version, Gender gender, double height, double weight, int birthYear, boolean isDefault) {
        this.version = version;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.birthYear = birthYear;
        this.isDefault = isDefault;
    }

    public int version() {
        return version;
    }

    public Gender gender() {
        return gender;
    }

    public double height() {
        return height;
    }

    public double weight() {
        return weight;
    }

    public int birthYear() {
        return birthYear;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Fallback profile flagged with isDefault true; it gets VERSION because it is built through
     * builder().
     */
    public static final UserProfile DEFAULT = builder()
            .isDefault(true)
            .birthYear(1990)
            .gender(Gender.MALE)
            .height(180)
            .weight(70)
            .build();

    @Override
    public String toString() {
        return "UserProfile{" +
                "version=" + version +
                ", gender=" + gender +
                ", height=" + height +
                ", weight=" + weight +
                ", birthYear=" + birthYear +
                ", isDefault=" + isDefault +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Because the check is instanceof, a subclass instance can compare equal. Doubles are
        // compared by bit pattern, so NaN equals NaN and 0.0 differs from -0.0, which matches how
        // hashCode mixes them.
        if (o instanceof UserProfile) {
            UserProfile that = (UserProfile) o;
            return (this.version == that.version())
                    && (this.gender == null ? that.gender() == null : this.gender.equals(that.gender()))
                    && (Double.doubleToLongBits(this.height) == Double.doubleToLongBits(that.height()))
                    && (Double.doubleToLongBits(this.weight) == Double.doubleToLongBits(that.weight()))
                    && (this.birthYear == that.birthYear())
                    && (this.isDefault == that.isDefault());
        }
        return false;
    }

    /**
     * Multiplies by 1000003 and XORs in version, gender, height and weight in turn. Each double's
     * 64 bits are folded by XORing the high half into the low half, and the compound ^= narrows
     * the long back to int. isDefault is left out, so equal profiles still hash alike, but
     * profiles that differ only in that flag collide.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.version;
        h *= 1000003;
        h ^= (this.gender == null) ? 0 : this.gender.hashCode();
        h *= 1000003;
        h ^= (Double.doubleToLongBits(this.height) >>> 32) ^ Double.doubleToLongBits(this.height);
        h *= 1000003;
        h ^= (Double.doubleToLongBits(this.weight) >>> 32) ^ Double.doubleToLongBits(this.weight);
        h *= 1000003;
        h ^= this.birthYear ^ (this.birthYear >>> 32);
        return h;
    }

    public static Builder builder() {
        return new Builder()
                .version(VERSION);
    }

    public Builder cloneBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private int version;
        private Gender gender;
        private double height;
        private double weight;
        private int birthYear;
        private boolean isDefault;

        Builder() {
        }

        /**
         * Copies the given profile's own version rather than resetting it to VERSION, so a clone
         * keeps the version of its source.
         */
        Builder(UserProfile userProfile) {
            this.version = userProfile.version();
            this.gender = userProfile.gender();
            this.height = userProfile.height();
            this.weight = userProfile.weight();
            this.birthYear = userProfile.birthYear();
            this.isDefault = userProfile.isDefault();
        }

        /**
         * Private so outside code cannot choose a version; only builder() sets it.
         */
        private Builder version(int version) {
            this.version = version;
            return this;
        }

        public Builder gender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Builder height(double height) {
            this.height = height;
            return this;
        }

        public Builder weight(double weight) {
            this.weight = weight;
            return this;
        }

        public Builder birthYear(int birthYear) {
            this.birthYear = birthYear;
            return this;
        }

        public Builder isDefault(boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        public UserProfile build() {
            return new UserProfile(this.version, this.gender, this.height, this.weight, this.birthYear, this.isDefault);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads, starting with version. Gender goes as
     * its ordinal or -1 for null, and isDefault as byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeDouble(this.height);
        dest.writeDouble(this.weight);
        dest.writeInt(this.birthYear);
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    /**
     * A -1 gender becomes null again, so a null gender survives the round trip. Any nonzero byte
     * reads back as true.
     */
    protected UserProfile(Parcel in) {
        this.version = in.readInt();
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.height = in.readDouble();
        this.weight = in.readDouble();
        this.birthYear = in.readInt();
        this.isDefault = in.readByte() != 0;
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            return new UserProfile(source);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
}
