/*
 * Immutable value implementation of UnitData that holds the four chosen measurement units, with a
 * builder and a Parcel round trip. The nested Builder, returned by UnitData.builder() and
 * cloneBuilder(), records each setter call, and build() throws until all four have run. The
 * private constructor then rejects any null unit. writeToParcel and the Parcel constructor behind
 * CREATOR move the units in one fixed order: height, weight, distance, elevation.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;

import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;

import java.util.BitSet;

final class AutoParcel_UnitData extends UnitData {

  private final LengthUnit heightUnit;
  private final MassUnit weightUnit;
  private final LengthUnit distanceUnit;
  private final LengthUnit elevationUnit;

  /**
   * Every unit must be non-null; the first null found, in parameter order, raises a
   * NullPointerException that names that field.
   */
  private AutoParcel_UnitData(
      LengthUnit heightUnit,
      MassUnit weightUnit,
      LengthUnit distanceUnit,
      LengthUnit elevationUnit) {
    if (heightUnit == null) {
      throw new NullPointerException("Null heightUnit");
    }
    this.heightUnit = heightUnit;
    if (weightUnit == null) {
      throw new NullPointerException("Null weightUnit");
    }
    this.weightUnit = weightUnit;
    if (distanceUnit == null) {
      throw new NullPointerException("Null distanceUnit");
    }
    this.distanceUnit = distanceUnit;
    if (elevationUnit == null) {
      throw new NullPointerException("Null elevationUnit");
    }
    this.elevationUnit = elevationUnit;
  }

  @Override
  public LengthUnit heightUnit() {
    return heightUnit;
  }

  @Override
  public MassUnit weightUnit() {
    return weightUnit;
  }

  @Override
  public LengthUnit distanceUnit() {
    return distanceUnit;
  }

  @Override
  public LengthUnit elevationUnit() {
    return elevationUnit;
  }

  @Override
  public String toString() {
    return "UnitData{"
         + "heightUnit=" + heightUnit
         + ", "
         + "weightUnit=" + weightUnit
         + ", "
         + "distanceUnit=" + distanceUnit
         + ", "
         + "elevationUnit=" + elevationUnit
        + "}";
  }

  /**
   * Equal to any UnitData whose four accessors return equal units, whatever its concrete class.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UnitData) {
      UnitData that = (UnitData) o;
      return (this.heightUnit.equals(that.heightUnit()))
           && (this.weightUnit.equals(that.weightUnit()))
           && (this.distanceUnit.equals(that.distanceUnit()))
           && (this.elevationUnit.equals(that.elevationUnit()));
    }
    return false;
  }

  /**
   * Seeds with 1, then for each unit multiplies by 1000003 and XORs in its hash, so the result
   * depends on field order as well as on the values.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= heightUnit.hashCode();
    h *= 1000003;
    h ^= weightUnit.hashCode();
    h *= 1000003;
    h ^= distanceUnit.hashCode();
    h *= 1000003;
    h ^= elevationUnit.hashCode();
    return h;
  }

  static final class Builder extends UnitData.Builder {
    private LengthUnit heightUnit;
    private MassUnit weightUnit;
    private LengthUnit distanceUnit;
    private LengthUnit elevationUnit;
    /**
     * Bits 0 to 3 follow heightUnit, weightUnit, distanceUnit and elevationUnit; a setter sets its
     * bit even when passed null.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Seeds every property from source through the setters, which lets cloneBuilder callers change
     * one unit and rebuild.
     */
    Builder(UnitData source) {
      this.heightUnit(source.heightUnit());
      this.weightUnit(source.weightUnit());
      this.distanceUnit(source.distanceUnit());
      this.elevationUnit(source.elevationUnit());
    }

    @Override
    public Builder heightUnit(LengthUnit heightUnit) {
      this.heightUnit = heightUnit;
      set$.set(0);
      return this;
    }

    @Override
    public Builder weightUnit(MassUnit weightUnit) {
      this.weightUnit = weightUnit;
      set$.set(1);
      return this;
    }

    @Override
    public Builder distanceUnit(LengthUnit distanceUnit) {
      this.distanceUnit = distanceUnit;
      set$.set(2);
      return this;
    }

    @Override
    public Builder elevationUnit(LengthUnit elevationUnit) {
      this.elevationUnit = elevationUnit;
      set$.set(3);
      return this;
    }

    @Override
    public UnitData build() {
      // Example: a builder with only heightUnit and weightUnit set throws with "Missing required
      // properties: distanceUnit elevationUnit".
      if (set$.cardinality() < 4) {
        String[] propertyNames = {
            "heightUnit",
            "weightUnit",
            "distanceUnit",
            "elevationUnit",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 4; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_UnitData(
          this.heightUnit,
          this.weightUnit,
          this.distanceUnit,
          this.elevationUnit);
    }
  }

  /**
   * Class loader handed to readValue so the classes of the parcelled values can be resolved.
   */
  private static final ClassLoader CL = AutoParcel_UnitData.class.getClassLoader();

  /**
   * Must read in exactly the order writeToParcel writes; swapping two of the three LengthUnit
   * slots would still cast cleanly but would assign the wrong units.
   */
  private AutoParcel_UnitData(Parcel in) {
    this(
        (LengthUnit) in.readValue(CL),
        (MassUnit) in.readValue(CL),
        (LengthUnit) in.readValue(CL),
        (LengthUnit) in.readValue(CL));
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(heightUnit);
    dest.writeValue(weightUnit);
    dest.writeValue(distanceUnit);
    dest.writeValue(elevationUnit);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android finds this public static field by reflection to rebuild instances from a Parcel;
   * newArray serves typed array creation.
   */
  public static final Creator<AutoParcel_UnitData> CREATOR =
      new Creator<AutoParcel_UnitData>() {
        @Override
        public AutoParcel_UnitData createFromParcel(Parcel in) {
          return new AutoParcel_UnitData(in);
        }

        @Override
        public AutoParcel_UnitData[] newArray(int size) {
          return new AutoParcel_UnitData[size];
        }
      };
}
