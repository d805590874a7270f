/*
 * Stores an immutable set of three heart-rate integers, a maximum and the upper and lower limits
 * of a zone, and creates it through the nested Builder. The Builder records which of the three
 * setters were called and build() refuses to create an instance until all of them have been. The
 * values are kept exactly as passed in, and equality, hashing and toString compare and print all
 * three.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

final class AutoParcel_PaceProfile extends PaceProfile {
  private final int heartRateMax;

  private final int zoneHeartRateUpperLimit;

  private final int zoneHeartRateLowerLimit;

  /**
   * Reachable only through Builder.build(); the ints are stored as given, with no range check and
   * no check that the lower limit sits under the upper one.
   */
  private AutoParcel_PaceProfile(
      int heartRateMax,
      int zoneHeartRateUpperLimit,
      int zoneHeartRateLowerLimit) {
    this.heartRateMax = heartRateMax;
    this.zoneHeartRateUpperLimit = zoneHeartRateUpperLimit;
    this.zoneHeartRateLowerLimit = zoneHeartRateLowerLimit;
  }

  @Override
  public int heartRateMax() {
    return heartRateMax;
  }

  @Override
  public int zoneHeartRateUpperLimit() {
    return zoneHeartRateUpperLimit;
  }

  @Override
  public int zoneHeartRateLowerLimit() {
    return zoneHeartRateLowerLimit;
  }

  @Override
  public String toString() {
    return "PaceProfile{"
        + "heartRateMax=" + heartRateMax + ", "
        + "zoneHeartRateUpperLimit=" + zoneHeartRateUpperLimit + ", "
        + "zoneHeartRateLowerLimit=" + zoneHeartRateLowerLimit
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaceProfile) {
      PaceProfile that = (PaceProfile) o;
      // Accepts any PaceProfile and compares the three ints by value through its accessors.
      return (this.heartRateMax == that.heartRateMax())
          && (this.zoneHeartRateUpperLimit == that.zoneHeartRateUpperLimit())
          && (this.zoneHeartRateLowerLimit == that.zoneHeartRateLowerLimit());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The ints are XORed directly after each multiply by 1000003; for example, with all three
    // values at 0 the result is 1000003 cubed, wrapped to int.
    int h = 1;
    h *= 1000003;
    h ^= this.heartRateMax;
    h *= 1000003;
    h ^= this.zoneHeartRateUpperLimit;
    h *= 1000003;
    h ^= this.zoneHeartRateLowerLimit;
    return h;
  }

  static final class Builder extends PaceProfile.Builder {
    private int heartRateMax;
    private int zoneHeartRateUpperLimit;
    private int zoneHeartRateLowerLimit;
    /**
     * Needed because the int fields default to 0, so without it an unset value could not be told
     * apart from a real 0; bit i matches propertyNames[i] in build().
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    Builder(PaceProfile source) {
      this.heartRateMax(source.heartRateMax());
      this.zoneHeartRateUpperLimit(source.zoneHeartRateUpperLimit());
      this.zoneHeartRateLowerLimit(source.zoneHeartRateLowerLimit());
    }

    @Override
    public PaceProfile.Builder heartRateMax(int heartRateMax) {
      this.heartRateMax = heartRateMax;
      set$.set(0);
      return this;
    }

    @Override
    public PaceProfile.Builder zoneHeartRateUpperLimit(int zoneHeartRateUpperLimit) {
      this.zoneHeartRateUpperLimit = zoneHeartRateUpperLimit;
      set$.set(1);
      return this;
    }

    @Override
    public PaceProfile.Builder zoneHeartRateLowerLimit(int zoneHeartRateLowerLimit) {
      this.zoneHeartRateLowerLimit = zoneHeartRateLowerLimit;
      set$.set(2);
      return this;
    }

    @Override
    public PaceProfile build() {
      // Lists every unset name in declaration order; with only heartRateMax set the message is
      // "Missing required properties: zoneHeartRateUpperLimit zoneHeartRateLowerLimit".
      if (set$.cardinality() < 3) {
        String[] propertyNames = {"heartRateMax", "zoneHeartRateUpperLimit", "zoneHeartRateLowerLimit"};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 3; ++i) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_PaceProfile(
          this.heartRateMax,
          this.zoneHeartRateUpperLimit,
          this.zoneHeartRateLowerLimit);
    }
  }

}
