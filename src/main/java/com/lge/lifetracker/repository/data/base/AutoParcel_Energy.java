/*
 * Concrete immutable Energy with a double value and a non-null EnergyUnit, created by Data.energy.
 * Equality needs the same unit and identical value bits, so 1 KCAL and 1000 CAL are not equal
 * here. Comparisons across units go through Energy.compareTo instead.
 */
package com.lge.lifetracker.repository.data.base;

final class AutoParcel_Energy extends Energy {
  private final double value;
  private final EnergyUnit unit;

  AutoParcel_Energy(
      double value,
      EnergyUnit unit) {
    this.value = value;
    // Rejects a null unit up front, since equals, hashCode and Energy.convert all call methods on
    // it.
    if (unit == null) {
      throw new NullPointerException("Null unit");
    }
    this.unit = unit;
  }

  @Override public double value() {
    return value;
  }

  @Override public EnergyUnit unit() {
    return unit;
  }

  @Override public String toString() {
    return "Energy{"
        + "value=" + value
        + ", "
        + "unit=" + unit
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Energy) {
      Energy that = (Energy) o;
      // Comparing doubleToLongBits makes NaN equal to NaN and keeps 0.0 and -0.0 apart, matching
      // the bits that hashCode uses.
      return (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(that.value()))
           && (this.unit.equals(that.unit()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit pattern into the int hash by XORing its high half onto its low half. The
    // compound assignment keeps only the low 32 bits.
    h ^= (Double.doubleToLongBits(value) >>> 32) ^ Double.doubleToLongBits(value);
    h *= 1000003;
    h ^= unit.hashCode();
    return h;
  }
}
