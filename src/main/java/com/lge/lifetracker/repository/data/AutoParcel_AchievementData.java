/*
 * Concrete AchievementData that holds its three parts in final fields, rejects null for each one
 * in the constructor, and bases toString, equals and hashCode on their values. The nested Builder
 * records in a BitSet which setters were called. build() throws IllegalStateException naming every
 * property that was never set, then passes the values to the constructor, which rejects any that
 * were set to null.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

import org.joda.time.DateTime;

final class AutoParcel_AchievementData extends AchievementData {
  private final ExerciseData exercise;
  private final GoalData goal;
  private final DateTime timestamp;

  private AutoParcel_AchievementData(
      ExerciseData exercise,
      GoalData goal,
      DateTime timestamp) {
    // The checks run in field order, so when several values are null only the first is named:
    // exercise, then goal, then timestamp.
    if (exercise == null) {
      throw new NullPointerException("Null exercise");
    }
    this.exercise = exercise;
    if (goal == null) {
      throw new NullPointerException("Null goal");
    }
    this.goal = goal;
    if (timestamp == null) {
      throw new NullPointerException("Null timestamp");
    }
    this.timestamp = timestamp;
  }

  @Override
  public ExerciseData exercise() {
    return exercise;
  }

  @Override
  public GoalData goal() {
    return goal;
  }

  @Override
  public DateTime timestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    return "AchievementData{"
        + "exercise=" + exercise
        + ", goal=" + goal
        + ", timestamp=" + timestamp
      + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any AchievementData, not only this class, and reads the other side through its
    // accessors.
    if (o instanceof AchievementData) {
      AchievementData that = (AchievementData) o;
      return ((this.exercise.equals(that.exercise()))
           && (this.goal.equals(that.goal()))
           && (this.timestamp.equals(that.timestamp())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash, over the same fields and in the same
    // order as equals, so equal instances hash equally.
    int h = 1;
    h *= 1000003;
    h ^= exercise.hashCode();
    h *= 1000003;
    h ^= goal.hashCode();
    h *= 1000003;
    h ^= timestamp.hashCode();
    return h;
  }

  static final class Builder extends AchievementData.Builder {
    private ExerciseData exercise;
    private GoalData goal;
    private DateTime timestamp;
    /**
     * Bit 0 is exercise, 1 is goal and 2 is timestamp; a setter sets its bit even when given null.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copies through the setters, so all three bits end up set.
     */
    Builder(AchievementData source) {
      exercise(source.exercise());
      goal(source.goal());
      timestamp(source.timestamp());
    }

    @Override
    public AchievementData.Builder exercise(ExerciseData exercise) {
      this.exercise = exercise;
      set$.set(0);
      return this;
    }

    @Override
    public AchievementData.Builder goal(GoalData goal) {
      this.goal = goal;
      set$.set(1);
      return this;
    }

    @Override
    public AchievementData.Builder timestamp(DateTime timestamp) {
      this.timestamp = timestamp;
      set$.set(2);
      return this;
    }

    @Override
    public AchievementData build() {
      // With fewer than three bits set, for example only exercise, the message reads "Missing
      // required properties: goal timestamp".
      if (set$.cardinality() < 3) {
        String[] propertyNames = {"exercise","goal","timestamp",};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 3; i++) {
          if (!set$.get(i)) {
            missing.append(' ');
            missing.append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Nulls given to setters get past the bit check and are rejected here by the constructor
      // instead.
      return new AutoParcel_AchievementData(
          this.exercise,
          this.goal,
          this.timestamp);
    }
  }
}
