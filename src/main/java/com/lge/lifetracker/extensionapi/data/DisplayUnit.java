/*
 * Pairs a measured quantity with the unit it is shown in, tagged with a schema version, as an
 * immutable value that can travel in a parcel or through Java serialization. Builder holds the
 * three fields, and build makes a new object each time. builder() starts from version 1 with NONE
 * for both item and unit. The constants give a ready default unit for each quantity, and equals
 * and hashCode compare version, item and unit together.
 */
package com.lge.lifetracker.extensionapi.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DisplayUnit implements Parcelable, Serializable {

    private final static int VERSION = 1;
    /**
     * Equals the result of builder() with no changes. The defaults below each pair one Item with
     * one Unit, for example HEIGHT with CM.
     */
    public static final DisplayUnit EMPTY =
            DisplayUnit.builder().item(Item.NONE).unit(Unit.NONE).build();
    public static final DisplayUnit HEIGHT_DEFAULT =
            DisplayUnit.builder().item(Item.HEIGHT).unit(Unit.CM).build();
    public static final DisplayUnit WEIGHT_DEFAULT =
            DisplayUnit.builder().item(Item.WEIGHT).unit(Unit.KG).build();
    public static final DisplayUnit DISTANCE_DEFAULT =
            DisplayUnit.builder().item(Item.DISTANCE).unit(Unit.KM).build();
    public static final DisplayUnit ELEVATION_DEFAULT =
            DisplayUnit.builder().item(Item.ELEVATION).unit(Unit.M).build();

    /**
     * Both enums go into parcels by ordinal, so reordering their constants changes how stored
     * values are read.
     */
    public enum Item {
        NONE,
        HEIGHT,
        WEIGHT,
        DISTANCE,
        ELEVATION,
    }

    public enum Unit {
        NONE,
        CM,
        FT,
        KG,
        LB,
        KM,
        MI,
        M,
    }

    public static final Parcelable.Creator<DisplayUnit> CREATOR = new Parcelable.Creator<DisplayUnit>() {
        @Override
        public DisplayUnit createFromParcel(Parcel source) {
            return new DisplayUnit(source);
        }

        @Override
        public DisplayUnit[] newArray(int size) {
            return new DisplayUnit[size];
        }
    };

    private final int version;
    private final Item item;
    private final Unit unit;

    DisplayUnit(int version, Item item, Unit unit) {
        this.version = version;
        this.item = item;
        this.unit = unit;
    }

    /**
     * This schema version code
     */
    public int version() {
        return version;
    }

    public Item item() {
        return item;
    }

    public Unit unit() {
        return unit;
    }

    public String toString() {
        return "DisplayUnit{version=" + this.version + ", item=" + this.item + ", unit=" + this.unit + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DisplayUnit) {
            DisplayUnit bc = (DisplayUnit) o;
            return (this.version == bc.version()) &&
                    (this.item.equals(bc.item())) &&
                    (this.unit.equals(bc.unit()));
        }
        return false;
    }


    /**
     * Same multiply-by-1000003-and-XOR scheme as BodyComposition, applied to version, item and
     * unit.
     */
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.version;
        h *= 1000003;
        h ^= this.item.hashCode();
        h *= 1000003;
        h ^= this.unit.hashCode();
        return h;
    }



    public static Builder builder() {
        return new Builder()
                .version(VERSION)
                .item(Item.NONE)
                .unit(Unit.NONE);
    }

    public Builder cloneBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        // Ordinals are written, with -1 standing for a null value.
        dest.writeInt(item == null ? -1 : item.ordinal());
        dest.writeInt(unit == null ? -1 : unit.ordinal());
    }

    /**
     * Reads version, item and unit in write order. A -1 becomes NONE, so a null item or unit comes
     * back as NONE and the object read differs from the one written.
     */
    protected DisplayUnit(Parcel in) {
        this.version = in.readInt();

        int itemOrdinal = in.readInt();
        item = itemOrdinal == -1 ? Item.NONE : Item.values()[itemOrdinal];

        int unitOrdinal = in.readInt();
        unit = unitOrdinal == -1 ? Unit.NONE : Unit.values()[unitOrdinal];
    }

    public static final class Builder {
        private int version;
        private Item item;
        private Unit unit;

        Builder () {}

        Builder(DisplayUnit base) {
            this.version = base.version();
            this.item = base.item();
            this.unit = base.unit();
        }

        /**
         * Private, so only builder() sets the version; cloneBuilder copies it from the base.
         */
        private Builder version(int version) {
            this.version = version;
            return this;
        }

        public Builder item(Item item) {
            this.item = item;
            return this;
        }

        public Builder unit(Unit unit) {
            this.unit = unit;
            return this;
        }

        /**
         * No checks: whatever item and unit are set, including null, go into the new object.
         */
        public DisplayUnit build() {
            return new DisplayUnit(
                    this.version,
                    this.item,
                    this.unit
            );
        }
    }
}
