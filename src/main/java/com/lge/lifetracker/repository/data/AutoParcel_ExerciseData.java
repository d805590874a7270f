/*
 * Stores an immutable exercise sample: a Joda-Time DateTime timestamp together with its
 * MovementData. The Builder records in a BitSet which of the two values were set, and build()
 * refuses to proceed unless both were. The private constructor then rejects nulls, and equality
 * and hashing cover both values.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

import org.joda.time.DateTime;

final class AutoParcel_ExerciseData extends ExerciseData {
  private final DateTime timestamp;
  private final MovementData movement;

  private AutoParcel_ExerciseData(
      DateTime timestamp,
      MovementData movement) {
    // Both checks must pass. A builder given null still passes its own count check, so this is
    // where a null value fails.
    if (timestamp == null) {
      throw new NullPointerException("Null timestamp");
    }
    this.timestamp = timestamp;
    if (movement == null) {
      throw new NullPointerException("Null movement");
    }
    this.movement = movement;
  }

  @Override public DateTime timestamp() {
    return timestamp;
  }

  @Override public MovementData movement() {
    return movement;
  }

  @Override
  public String toString() {
    return "ExerciseData{"
        + "timestamp=" + timestamp + ", "
        + "movement=" + movement
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExerciseData) {
      ExerciseData that = (ExerciseData) o;
      // Timestamps are compared with DateTime.equals, which also compares chronology and time
      // zone. The same instant expressed in two different zones is therefore not equal.
      return (this.timestamp.equals(that.timestamp()))
          && (this.movement.equals(that.movement()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h = h * 1000003;
    h ^= timestamp.hashCode();
    h = h * 1000003;
    h ^= movement.hashCode();
    return h;
  }

  static final class Builder extends ExerciseData.Builder {
    private DateTime timestamp;
    private MovementData movement;
    private final BitSet set$ = new BitSet();
    Builder() {
    }
    Builder(ExerciseData source) {
      timestamp(source.timestamp());
      movement(source.movement());
    }
    @Override
    public ExerciseData.Builder timestamp(DateTime timestamp) {
      this.timestamp = timestamp;
      set$.set(0);
      return this;
    }
    @Override
    public ExerciseData.Builder movement(MovementData movement) {
      this.movement = movement;
      set$.set(1);
      return this;
    }
    @Override
    public ExerciseData build() {
      // If neither setter was called, the message lists " timestamp movement".
      if (set$.cardinality() < 2) {
        String[] PROPERTY_NAMES = {
            "timestamp",
            "movement",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 2; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(PROPERTY_NAMES[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_ExerciseData(
          this.timestamp,
          this.movement);
    }
  }

}
