/*
 * Holds one immutable motion-count record. It contains a long id, a timestamp stored as a raw
 * long, a MotionCountData.MotionType, an int count and a Joda Duration. The nested builder
 * collects these in any order, and build() refuses to create the record until all five setters
 * have been called. The constructor then rejects a null motionType or duration. equals and
 * hashCode cover all five values, using == for the primitives and each object's own equals and
 * hashCode for the rest.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

import org.joda.time.Duration;

final class AutoParcel_MotionCountData extends MotionCountData {
  private final long id;
  private final long timestamp;
  private final MotionCountData.MotionType motionType;
  private final int count;
  private final Duration duration;

  /**
   * Null checks run in argument order, so when both motionType and duration are null, the
   * exception names motionType.
   */
  private AutoParcel_MotionCountData(
      long id,
      long timestamp,
      MotionCountData.MotionType motionType,
      int count,
      Duration duration) {
    this.id = id;
    this.timestamp = timestamp;
    if (motionType == null) {
      throw new NullPointerException("Null motionType");
    }
    this.motionType = motionType;
    this.count = count;
    if (duration == null) {
      throw new NullPointerException("Null duration");
    }
    this.duration = duration;
  }

  @Override public long id() {
    return id;
  }

  @Override public long timestamp() {
    return timestamp;
  }

  @Override public MotionCountData.MotionType motionType() {
    return motionType;
  }

  @Override public int count() {
    return count;
  }

  @Override public Duration duration() {
    return duration;
  }

  @Override public String toString() {
    return "MotionCountData{"
        + "id=" + id + ", "
        + "timestamp=" + timestamp + ", "
        + "motionType=" + motionType + ", "
        + "count=" + count + ", "
        + "duration=" + duration
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any MotionCountData with the same five values. Joda's Duration.equals compares
    // millisecond lengths, so two durations created differently but of equal length count as
    // equal.
    if (o instanceof MotionCountData) {
      MotionCountData that = (MotionCountData) o;
      return (this.id == that.id())
          && (this.timestamp == that.timestamp())
          && (this.motionType.equals(that.motionType()))
          && (this.count == that.count())
          && (this.duration.equals(that.duration()));
    }
    return false;
  }

  /**
   * Mixes id and timestamp (each folded from 64 to 32 bits), then motionType, count and duration.
   * Each step multiplies by 1000003 before the XOR, so the order must stay in step with equals.
   */
  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id >>> 32) ^ id;
    h *= 1000003;
    h ^= (timestamp >>> 32) ^ timestamp;
    h *= 1000003;
    h ^= motionType.hashCode();
    h *= 1000003;
    h ^= count;
    h *= 1000003;
    h ^= duration.hashCode();
    return h;
  }

  static final class Builder extends MotionCountData.Builder {
    private long id;
    private long timestamp;
    private MotionCountData.MotionType motionType;
    private int count;
    private Duration duration;
    /**
     * Bits 0 to 4 track id, timestamp, motionType, count and duration, in the same order as the
     * propertyNames array in build().
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Starting from an existing record sets all five bits. A caller can then change only count,
     * for example, and build a new record that keeps the other four values.
     */
    Builder(MotionCountData source) {
      id(source.id());
      timestamp(source.timestamp());
      motionType(source.motionType());
      count(source.count());
      duration(source.duration());
    }

    @Override public MotionCountData.Builder id(long id) {
      this.id = id;
      set$.set(0);
      return this;
    }

    @Override public MotionCountData.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      set$.set(1);
      return this;
    }

    @Override public MotionCountData.Builder motionType(MotionCountData.MotionType motionType) {
      this.motionType = motionType;
      set$.set(2);
      return this;
    }

    @Override public MotionCountData.Builder count(int count) {
      this.count = count;
      set$.set(3);
      return this;
    }

    @Override public MotionCountData.Builder duration(Duration duration) {
      this.duration = duration;
      set$.set(4);
      return this;
    }

    /**
     * With five required properties, a cardinality below 5 means at least one setter was skipped.
     * For example, setting everything except duration throws "Missing required properties:
     * duration".
     */
    @Override public MotionCountData build() {
      if (set$.cardinality() < 5) {
        String[] propertyNames = {
            "id",
            "timestamp",
            "motionType",
            "count",
            "duration",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 5; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_MotionCountData(id, timestamp, motionType, count, duration);
    }
  }

}
