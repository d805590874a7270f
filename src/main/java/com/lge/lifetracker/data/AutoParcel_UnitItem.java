/*
 * Immutable value implementation of UnitItem that pairs a UnitType with the UnitData holding the
 * selected units. The nested Builder requires both setters to have run, and the constructor
 * rejects nulls. The Parcel constructor reads type then units, the same order writeToParcel writes
 * them.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;

import com.lge.lifetracker.data.UnitData.UnitType;

import java.util.BitSet;

final class AutoParcel_UnitItem extends UnitItem {

  private final UnitType type;
  private final UnitData units;

  private AutoParcel_UnitItem(
      UnitType type,
      UnitData units) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (units == null) {
      throw new NullPointerException("Null units");
    }
    this.units = units;
  }

  @Override
  public UnitType type() {
    return type;
  }

  @Override
  public UnitData units() {
    return units;
  }

  @Override
  public String toString() {
    return "UnitItem{"
         + "type=" + type
         + ", "
         + "units=" + units
        + "}";
  }

  /**
   * Units are compared with UnitData.equals, so two items match when their types match and all
   * four units match.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UnitItem) {
      UnitItem that = (UnitItem) o;
      return (this.type.equals(that.type()))
           && (this.units.equals(that.units()));
    }
    return false;
  }

  /**
   * Seeded with 1 and mixed by multiplying by 1000003 and then XORing, type first and units
   * second; equal UnitData values hash alike, so this agrees with equals.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= units.hashCode();
    return h;
  }

  static final class Builder extends UnitItem.Builder {
    private UnitType type;
    private UnitData units;
    /**
     * Bit 0 marks type as set and bit 1 marks units; build() counts them.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    Builder(UnitItem source) {
      this.type(source.type());
      this.units(source.units());
    }

    @Override
    public Builder type(UnitType type) {
      this.type = type;
      set$.set(0);
      return this;
    }

    @Override
    public Builder units(UnitData units) {
      this.units = units;
      set$.set(1);
      return this;
    }

    @Override
    public UnitItem build() {
      // Example: a builder on which only type() was called throws "Missing required properties:
      // units".
      if (set$.cardinality() < 2) {
        String[] propertyNames = {
            "type",
            "units",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 2; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_UnitItem(
          this.type,
          this.units);
    }
  }

  private static final ClassLoader CL = AutoParcel_UnitItem.class.getClassLoader();

  /**
   * UnitData is itself Parcelable, so readValue needs CL to find its class when the units are read
   * back.
   */
  private AutoParcel_UnitItem(Parcel in) {
    this(
        (UnitType) in.readValue(CL),
        (UnitData) in.readValue(CL));
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(type);
    dest.writeValue(units);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<AutoParcel_UnitItem> CREATOR =
      new Creator<AutoParcel_UnitItem>() {
        @Override
        public AutoParcel_UnitItem createFromParcel(Parcel in) {
          return new AutoParcel_UnitItem(in);
        }

        @Override
        public AutoParcel_UnitItem[] newArray(int size) {
          return new AutoParcel_UnitItem[size];
        }
      };
}
