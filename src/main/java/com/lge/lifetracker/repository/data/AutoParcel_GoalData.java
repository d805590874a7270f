/*
 * Pairs a Joda DateTime with a MovementData goal and a MovementData.Type as one immutable value,
 * built through a nested builder. Construction passes two checks: build() requires that each of
 * the three setters was called, and the constructor then rejects any null among the values.
 * Equality and hashing delegate to the equals and hashCode of the three values, so GoalData
 * comparisons depend on how MovementData compares.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

import org.joda.time.DateTime;

final class AutoParcel_GoalData extends GoalData {
  private final DateTime dateTime;
  private final MovementData goal;
  private final MovementData.Type type;

  /**
   * All three arguments are references, and each must be non-null. The checks run in argument
   * order, so if several are null, dateTime is reported first. A builder that called
   * dateTime(null) still passes the check in build() and fails here.
   */
  private AutoParcel_GoalData(
      DateTime dateTime,
      MovementData goal,
      MovementData.Type type) {
    if (dateTime == null) {
      throw new NullPointerException("Null dateTime");
    }
    this.dateTime = dateTime;
    if (goal == null) {
      throw new NullPointerException("Null goal");
    }
    this.goal = goal;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
  }

  @Override public DateTime dateTime() {
    return dateTime;
  }

  @Override public MovementData goal() {
    return goal;
  }

  @Override public MovementData.Type type() {
    return type;
  }

  @Override public String toString() {
    return "GoalData{"
        + "dateTime=" + dateTime + ", "
        + "goal=" + goal + ", "
        + "type=" + type
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any GoalData matches when its three accessors return values that are equal to this object's
    // values.
    if (o instanceof GoalData) {
      GoalData that = (GoalData) o;
      return (this.dateTime.equals(that.dateTime()))
          && (this.goal.equals(that.goal()))
          && (this.type.equals(that.type()));
    }
    return false;
  }

  /**
   * Mixes the three property hashes in declaration order, multiplying by 1000003 before each XOR.
   * No null guard is needed because the constructor makes all three fields non-null.
   */
  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= dateTime.hashCode();
    h *= 1000003;
    h ^= goal.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    return h;
  }

  static final class Builder extends GoalData.Builder {
    private DateTime dateTime;
    private MovementData goal;
    private MovementData.Type type;
    /**
     * Bits 0, 1 and 2 stand for dateTime, goal and type. build() needs all three to be set.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    Builder(GoalData source) {
      dateTime(source.dateTime());
      goal(source.goal());
      type(source.type());
    }

    @Override public GoalData.Builder dateTime(DateTime dateTime) {
      this.dateTime = dateTime;
      set$.set(0);
      return this;
    }

    @Override public GoalData.Builder goal(MovementData goal) {
      this.goal = goal;
      set$.set(1);
      return this;
    }

    @Override public GoalData.Builder type(MovementData.Type type) {
      this.type = type;
      set$.set(2);
      return this;
    }

    /**
     * For example, a builder given only dateTime fails with "Missing required properties: goal
     * type".
     */
    @Override public GoalData build() {
      if (set$.cardinality() < 3) {
        String[] propertyNames = {
            "dateTime",
            "goal",
            "type",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 3; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_GoalData(dateTime, goal, type);
    }
  }

}
