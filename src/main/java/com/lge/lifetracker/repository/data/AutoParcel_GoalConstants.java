/*
 * Holds four double settings (min, max, interval and defaultValue) as one immutable value, with a
 * builder that requires all four before it creates an instance. Nothing relates the values to each
 * other: min may exceed max, and interval may be zero or negative. Equality and hashing both use
 * the raw bit patterns of the doubles, which keeps the two consistent.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

final class AutoParcel_GoalConstants extends GoalConstants {
  private final double min;
  private final double max;
  private final double interval;
  private final double defaultValue;

  /**
   * No null checks are needed because every argument is a primitive. Any double is accepted,
   * including NaN and infinities.
   */
  private AutoParcel_GoalConstants(
      double min,
      double max,
      double interval,
      double defaultValue) {
    this.min = min;
    this.max = max;
    this.interval = interval;
    this.defaultValue = defaultValue;
  }

  @Override public double min() {
    return min;
  }

  @Override public double max() {
    return max;
  }

  @Override public double interval() {
    return interval;
  }

  @Override public double defaultValue() {
    return defaultValue;
  }

  @Override public String toString() {
    return "GoalConstants{"
        + "min=" + min + ", "
        + "max=" + max + ", "
        + "interval=" + interval + ", "
        + "defaultValue=" + defaultValue
        + "}";
  }

  /**
   * Compares with Double.doubleToLongBits rather than ==. As a result NaN equals NaN, and 0.0 does
   * not equal -0.0. This keeps equals consistent with hashCode, which hashes the same bit
   * patterns.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GoalConstants) {
      GoalConstants that = (GoalConstants) o;
      return (Double.doubleToLongBits(this.min) == Double.doubleToLongBits(that.min()))
          && (Double.doubleToLongBits(this.max) == Double.doubleToLongBits(that.max()))
          && (Double.doubleToLongBits(this.interval) == Double.doubleToLongBits(that.interval()))
          && (Double.doubleToLongBits(this.defaultValue) == Double.doubleToLongBits(that.defaultValue()));
    }
    return false;
  }

  /**
   * Each double becomes its 64-bit pattern, is folded to 32 bits by XORing the high half into the
   * low half, and is mixed in after a multiply by 1000003. For example, 1.0 has the bits
   * 0x3FF0000000000000, which fold to 0x3FF00000.
   */
  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (Double.doubleToLongBits(min) >>> 32) ^ Double.doubleToLongBits(min);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(max) >>> 32) ^ Double.doubleToLongBits(max);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(interval) >>> 32) ^ Double.doubleToLongBits(interval);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(defaultValue) >>> 32) ^ Double.doubleToLongBits(defaultValue);
    return h;
  }

  static final class Builder extends GoalConstants.Builder {
    private double min;
    private double max;
    private double interval;
    private double defaultValue;
    /**
     * One bit per property, in the order min, max, interval, defaultValue. An unset double field
     * reads as 0.0, and this bit set is what tells it apart from an explicit 0.0.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    Builder(GoalConstants source) {
      min(source.min());
      max(source.max());
      interval(source.interval());
      defaultValue(source.defaultValue());
    }

    @Override public GoalConstants.Builder min(double min) {
      this.min = min;
      set$.set(0);
      return this;
    }

    @Override public GoalConstants.Builder max(double max) {
      this.max = max;
      set$.set(1);
      return this;
    }

    @Override public GoalConstants.Builder interval(double interval) {
      this.interval = interval;
      set$.set(2);
      return this;
    }

    @Override public GoalConstants.Builder defaultValue(double defaultValue) {
      this.defaultValue = defaultValue;
      set$.set(3);
      return this;
    }

    /**
     * Throws IllegalStateException naming every unset property, in declaration order. For example,
     * setting only max gives "Missing required properties: min interval defaultValue".
     */
    @Override public GoalConstants build() {
      if (set$.cardinality() < 4) {
        String[] propertyNames = {
            "min",
            "max",
            "interval",
            "defaultValue",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 4; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_GoalConstants(min, max, interval, defaultValue);
    }
  }

}
