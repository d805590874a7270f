/*
 * Holds one immutable activity record: two activity types, a Joda-Time Interval, movement data, a
 * long track id and an int intensity. An ActivityData.Builder gathers the six values and tracks
 * which have been set in a BitSet. build() passes them to the private constructor, which rejects
 * null for the four object references. Equality and hashing use all six values, delegating to each
 * reference's own equals and hashCode.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

import org.joda.time.Interval;

final class AutoParcel_ActivityData extends ActivityData {
  private final ActivityData.ActivityType pattern;
  private final ActivityData.ActivityType patternDetail;
  private final Interval interval;
  private final MovementData movement;
  private final long trackID;
  private final int intensity;

  private AutoParcel_ActivityData(
      ActivityData.ActivityType pattern,
      ActivityData.ActivityType patternDetail,
      Interval interval,
      MovementData movement,
      long trackID,
      int intensity) {
    // Each reference is checked before it is stored. A null that reached a builder setter still
    // passes the builder's missing-property check, so it surfaces here as a NullPointerException
    // naming the property.
    if (pattern == null) {
      throw new NullPointerException("Null pattern");
    }
    this.pattern = pattern;
    if (patternDetail == null) {
      throw new NullPointerException("Null patternDetail");
    }
    this.patternDetail = patternDetail;
    if (interval == null) {
      throw new NullPointerException("Null interval");
    }
    this.interval = interval;
    if (movement == null) {
      throw new NullPointerException("Null movement");
    }
    this.movement = movement;
    // trackID and intensity are primitives and need no null check; any value, including 0 or a
    // negative number, is kept.
    this.trackID = trackID;
    this.intensity = intensity;
  }

  @Override public ActivityType pattern() {
    return pattern;
  }

  @Override public ActivityType patternDetail() {
    return patternDetail;
  }

  @Override public Interval interval() {
    return interval;
  }

  @Override public MovementData movement() {
    return movement;
  }

  @Override public long trackID() {
    return trackID;
  }

  @Override public int intensity() {
    return intensity;
  }

  @Override
  public String toString() {
    return "ActivityData{"
        + "pattern=" + pattern + ", "
        + "patternDetail=" + patternDetail + ", "
        + "interval=" + interval + ", "
        + "movement=" + movement + ", "
        + "trackID=" + trackID + ", "
        + "intensity=" + intensity
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ActivityData) {
      ActivityData that = (ActivityData) o;
      // The reference fields are never null here because the constructor forbids it. Each is
      // compared with equals on this side against the value returned by the other object's
      // accessor.
      return (this.pattern.equals(that.pattern()))
          && (this.patternDetail.equals(that.patternDetail()))
          && (this.interval.equals(that.interval()))
          && (this.movement.equals(that.movement()))
          && (this.trackID == that.trackID())
          && (this.intensity == that.intensity());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h = h * 1000003;
    h ^= pattern.hashCode();
    h = h * 1000003;
    h ^= patternDetail.hashCode();
    h = h * 1000003;
    h ^= interval.hashCode();
    h = h * 1000003;
    h ^= movement.hashCode();
    h = h * 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves. For example, 5 stays 5,
    // while 4294967297 (high half 1, low half 1) folds to 0, giving the same contribution as an id
    // of 0.
    h ^= (int) ((trackID >>> 32) ^ trackID);
    h = h * 1000003;
    h ^= intensity;
    return h;
  }

  static final class Builder extends ActivityData.Builder {
    private ActivityData.ActivityType pattern;
    private ActivityData.ActivityType patternDetail;
    private Interval interval;
    private MovementData movement;
    private long trackID;
    private int intensity;
    /**
     * Bits 0 to 5 follow the order of PROPERTY_NAMES in build(). Setters mark their bit even when
     * given null, so nulls are caught by the constructor rather than by the build check.
     */
    private final BitSet set$ = new BitSet();
    Builder() {
    }
    Builder(ActivityData source) {
      pattern(source.pattern());
      patternDetail(source.patternDetail());
      interval(source.interval());
      movement(source.movement());
      trackID(source.trackID());
      intensity(source.intensity());
    }
    @Override
    public ActivityData.Builder pattern(ActivityData.ActivityType pattern) {
      this.pattern = pattern;
      set$.set(0);
      return this;
    }
    @Override
    public ActivityData.Builder patternDetail(ActivityData.ActivityType patternDetail) {
      this.patternDetail = patternDetail;
      set$.set(1);
      return this;
    }
    @Override
    public ActivityData.Builder interval(Interval interval) {
      this.interval = interval;
      set$.set(2);
      return this;
    }
    @Override
    public ActivityData.Builder movement(MovementData movement) {
      this.movement = movement;
      set$.set(3);
      return this;
    }
    @Override
    public ActivityData.Builder trackID(long trackID) {
      this.trackID = trackID;
      set$.set(4);
      return this;
    }
    @Override
    public ActivityData.Builder intensity(int intensity) {
      this.intensity = intensity;
      set$.set(5);
      return this;
    }
    @Override
    public ActivityData build() {
      // Fewer than six bits means some setter was never called. The exception lists every unset
      // property in declaration order, each preceded by a space.
      if (set$.cardinality() < 6) {
        String[] PROPERTY_NAMES = {
            "pattern",
            "patternDetail",
            "interval",
            "movement",
            "trackID",
            "intensity",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 6; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(PROPERTY_NAMES[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_ActivityData(
          this.pattern,
          this.patternDetail,
          this.interval,
          this.movement,
          this.trackID,
          this.intensity);
    }
  }

}
