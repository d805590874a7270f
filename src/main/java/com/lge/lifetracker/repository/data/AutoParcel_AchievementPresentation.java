/*
 * Concrete AchievementPresentation that keeps data, exercise and goal in final fields, rejects
 * null for each one, and bases toString, equals and hashCode on these three values. Its Builder
 * marks each setter call in a BitSet. build() first reports any property that was never set, then
 * the constructor catches any that were set to null.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

final class AutoParcel_AchievementPresentation extends AchievementPresentation {
  private final AchievementData data;
  private final ExercisePresentation exercise;
  private final GoalPresentation goal;

  private AutoParcel_AchievementPresentation(
      AchievementData data,
      ExercisePresentation exercise,
      GoalPresentation goal) {
    // The checks run in field order, so with several nulls the message names data first, then
    // exercise, then goal.
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
    if (exercise == null) {
      throw new NullPointerException("Null exercise");
    }
    this.exercise = exercise;
    if (goal == null) {
      throw new NullPointerException("Null goal");
    }
    this.goal = goal;
  }

  @Override
  public AchievementData data() {
    return data;
  }

  @Override
  public ExercisePresentation exercise() {
    return exercise;
  }

  @Override
  public GoalPresentation goal() {
    return goal;
  }

  @Override
  public String toString() {
    return "AchievementPresentation{"
        + "data=" + data
        + ", exercise=" + exercise
        + ", goal=" + goal
      + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any AchievementPresentation may compare equal, not only this class, because the other side
    // is read through its accessors.
    if (o instanceof AchievementPresentation) {
      AchievementPresentation that = (AchievementPresentation) o;
      return ((this.data.equals(that.data()))
           && (this.exercise.equals(that.exercise()))
           && (this.goal.equals(that.goal())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003 and XOR chaining over the three fields that equals
    // compares, so equal instances hash equally.
    int h = 1;
    h *= 1000003;
    h ^= data.hashCode();
    h *= 1000003;
    h ^= exercise.hashCode();
    h *= 1000003;
    h ^= goal.hashCode();
    return h;
  }

  static final class Builder extends AchievementPresentation.Builder {
    private AchievementData data;
    private ExercisePresentation exercise;
    private GoalPresentation goal;
    /**
     * Bit 0 tracks data, 1 exercise and 2 goal; a setter sets its bit regardless of the value
     * passed.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copies through the setters, so a builder made from an existing instance has all three bits
     * set and can build at once.
     */
    Builder(AchievementPresentation source) {
      data(source.data());
      exercise(source.exercise());
      goal(source.goal());
    }

    @Override
    public AchievementPresentation.Builder data(AchievementData data) {
      this.data = data;
      set$.set(0);
      return this;
    }

    @Override
    public AchievementPresentation.Builder exercise(ExercisePresentation exercise) {
      this.exercise = exercise;
      set$.set(1);
      return this;
    }

    @Override
    public AchievementPresentation.Builder goal(GoalPresentation goal) {
      this.goal = goal;
      set$.set(2);
      return this;
    }

    @Override
    public AchievementPresentation build() {
      // For example, a builder given only data and goal fails with "Missing required properties:
      // exercise".
      if (set$.cardinality() < 3) {
        String[] propertyNames = {"data","exercise","goal",};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 3; i++) {
          if (!set$.get(i)) {
            missing.append(' ');
            missing.append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // This point is reached once every setter has been called, but null values still make the
      // constructor throw NullPointerException.
      return new AutoParcel_AchievementPresentation(
          this.data,
          this.exercise,
          this.goal);
    }
  }
}
