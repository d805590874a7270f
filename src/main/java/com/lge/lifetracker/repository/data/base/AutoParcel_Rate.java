/*
 * Concrete immutable Rate with an int value and a non-null RateUnit; Data.rate passes BPM as the
 * unit. equals and hashCode both use the value and the unit.
 */
package com.lge.lifetracker.repository.data.base;

final class AutoParcel_Rate extends Rate {
  private final int value;
  private final RateUnit unit;

  AutoParcel_Rate(
      int value,
      RateUnit unit) {
    this.value = value;
    // Refuses a null unit so that equals and hashCode can dereference it safely later.
    if (unit == null) {
      throw new NullPointerException("Null unit");
    }
    this.unit = unit;
  }

  @Override public int value() {
    return value;
  }

  @Override public RateUnit unit() {
    return unit;
  }

  @Override public String toString() {
    return "Rate{"
        + "value=" + value
        + ", "
        + "unit=" + unit
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Rate) {
      Rate that = (Rate) o;
      return (this.value == that.value())
           && (this.unit.equals(that.unit()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The int value enters the hash as-is, with no folding needed.
    h ^= value;
    h *= 1000003;
    h ^= unit.hashCode();
    return h;
  }
}
