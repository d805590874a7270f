/*
 * Concrete immutable Length with a double value and a non-null LengthUnit, created by both
 * Data.length overloads. Two lengths are equal only when the unit and the exact value bits match.
 * So 1 M and 100 CM differ here, even though Length.compareTo reports 0 for them.
 */
package com.lge.lifetracker.repository.data.base;

final class AutoParcel_Length extends Length {
  private final double value;
  private final LengthUnit unit;

  AutoParcel_Length(
      double value,
      LengthUnit unit) {
    this.value = value;
    // Rejects a null unit up front, since equals, hashCode and every conversion call methods on
    // it.
    if (unit == null) {
      throw new NullPointerException("Null unit");
    }
    this.unit = unit;
  }

  @Override public double value() {
    return value;
  }

  @Override public LengthUnit unit() {
    return unit;
  }

  @Override public String toString() {
    return "Length{"
        + "value=" + value
        + ", "
        + "unit=" + unit
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Length) {
      Length that = (Length) o;
      // Bitwise double comparison: NaN equals NaN, and 0.0 differs from -0.0.
      return (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(that.value()))
           && (this.unit.equals(that.unit()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Same high-half XOR low-half fold of the value's bits used by the other double-valued types.
    h ^= (Double.doubleToLongBits(value) >>> 32) ^ Double.doubleToLongBits(value);
    h *= 1000003;
    h ^= unit.hashCode();
    return h;
  }
}
