/*
 * Concrete immutable Speed with a double value and a non-null SpeedUnit, created by Data.speed.
 * Equality and the hash use the unit and the value's exact bits, so speeds in different units
 * never compare equal here. Pace wraps one of these and relies on its equals and hashCode.
 */
package com.lge.lifetracker.repository.data.base;

final class AutoParcel_Speed extends Speed {
  private final double value;
  private final SpeedUnit unit;

  AutoParcel_Speed(
      double value,
      SpeedUnit unit) {
    this.value = value;
    // A null unit is refused at construction, since equals and hashCode dereference it.
    if (unit == null) {
      throw new NullPointerException("Null unit");
    }
    this.unit = unit;
  }

  @Override public double value() {
    return value;
  }

  @Override public SpeedUnit unit() {
    return unit;
  }

  @Override public String toString() {
    return "Speed{"
        + "value=" + value
        + ", "
        + "unit=" + unit
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Speed) {
      Speed that = (Speed) o;
      // Bitwise check: NaN equals NaN, and 0.0 differs from -0.0.
      return (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(that.value()))
           && (this.unit.equals(that.unit()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the value's 64 bits into the int hash by XORing its halves.
    h ^= (Double.doubleToLongBits(value) >>> 32) ^ Double.doubleToLongBits(value);
    h *= 1000003;
    h ^= unit.hashCode();
    return h;
  }
}
