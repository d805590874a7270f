/*
 * Concrete immutable Count holding an int value and a non-null CountUnit, which Data.count
 * creates. equals accepts any Count with the same value and unit. hashCode mixes the same two
 * fields, so equal objects hash alike.
 */
package com.lge.lifetracker.repository.data.base;

final class AutoParcel_Count extends Count {
  private final int value;
  private final CountUnit unit;

  AutoParcel_Count(
      int value,
      CountUnit unit) {
    this.value = value;
    // A null unit fails here at construction rather than later, because equals and hashCode
    // dereference it without checks.
    if (unit == null) {
      throw new NullPointerException("Null unit");
    }
    this.unit = unit;
  }

  @Override public int value() {
    return value;
  }

  @Override public CountUnit unit() {
    return unit;
  }

  @Override public String toString() {
    return "Count{"
        + "value=" + value
        + ", "
        + "unit=" + unit
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Count) {
      Count that = (Count) o;
      return (this.value == that.value())
           && (this.unit.equals(that.unit()));
    }
    return false;
  }

  @Override public int hashCode() {
    // Starts at 1, then for each field multiplies by the prime 1000003 and XORs in that field's
    // hash.
    int h = 1;
    h *= 1000003;
    h ^= value;
    h *= 1000003;
    h ^= unit.hashCode();
    return h;
  }
}
