/*
 * Concrete immutable Mass with a double value and a non-null MassUnit, created by Data.mass.
 * equals and hashCode use the unit and the exact bit pattern of the value, so 1 KG and its pound
 * equivalent are unequal here. The tolerant, unit-converting comparison is in Mass.compareTo.
 */
package com.lge.lifetracker.repository.data.base;

final class AutoParcel_Mass extends Mass {
  private final double value;
  private final MassUnit unit;

  AutoParcel_Mass(
      double value,
      MassUnit unit) {
    this.value = value;
    // A null unit is refused here, because conversion, equals and hashCode all dereference it.
    if (unit == null) {
      throw new NullPointerException("Null unit");
    }
    this.unit = unit;
  }

  @Override public double value() {
    return value;
  }

  @Override public MassUnit unit() {
    return unit;
  }

  @Override public String toString() {
    return "Mass{"
        + "value=" + value
        + ", "
        + "unit=" + unit
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Mass) {
      Mass that = (Mass) o;
      // Uses bit patterns, so NaN matches NaN and 0.0 does not match -0.0.
      return (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(that.value()))
           && (this.unit.equals(that.unit()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit value into 32 bits by XORing its two halves.
    h ^= (Double.doubleToLongBits(value) >>> 32) ^ Double.doubleToLongBits(value);
    h *= 1000003;
    h ^= unit.hashCode();
    return h;
  }
}
