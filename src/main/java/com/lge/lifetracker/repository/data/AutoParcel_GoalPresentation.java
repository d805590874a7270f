/*
 * Bundles a GoalData, a MovementPresentation and a MovementData.Type into one immutable value,
 * created through the nested builder. build() checks that all three setters ran, and the
 * constructor checks that no value is null. equals and hashCode then compare or mix the three
 * values in declaration order. The builder's copy constructor lets a caller start from an existing
 * instance, replace one part and build again.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

final class AutoParcel_GoalPresentation extends GoalPresentation {
  private final GoalData data;
  private final MovementPresentation goal;
  private final MovementData.Type goalType;

  /**
   * Null checks run in the order data, goal, goalType, so the first null found is the one named in
   * the exception.
   */
  private AutoParcel_GoalPresentation(
      GoalData data,
      MovementPresentation goal,
      MovementData.Type goalType) {
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
    if (goal == null) {
      throw new NullPointerException("Null goal");
    }
    this.goal = goal;
    if (goalType == null) {
      throw new NullPointerException("Null goalType");
    }
    this.goalType = goalType;
  }

  @Override public GoalData data() {
    return data;
  }

  @Override public MovementPresentation goal() {
    return goal;
  }

  @Override public MovementData.Type goalType() {
    return goalType;
  }

  @Override public String toString() {
    return "GoalPresentation{"
        + "data=" + data + ", "
        + "goal=" + goal + ", "
        + "goalType=" + goalType
        + "}";
  }

  /**
   * Any GoalPresentation matches when its three accessors return equal values. Because data is
   * compared first, the nested GoalData comparison runs before the others and short-circuits them
   * on a mismatch.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GoalPresentation) {
      GoalPresentation that = (GoalPresentation) o;
      return (this.data.equals(that.data()))
          && (this.goal.equals(that.goal()))
          && (this.goalType.equals(that.goalType()));
    }
    return false;
  }

  /**
   * The three property hashes are mixed as in the other value types: multiply by 1000003, then
   * XOR. The order data, goal, goalType must match the order used in equals.
   */
  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= data.hashCode();
    h *= 1000003;
    h ^= goal.hashCode();
    h *= 1000003;
    h ^= goalType.hashCode();
    return h;
  }

  /**
   * In set$, bit 0 is data, bit 1 is goal and bit 2 is goalType.
   */
  static final class Builder extends GoalPresentation.Builder {
    private GoalData data;
    private MovementPresentation goal;
    private MovementData.Type goalType;
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    Builder(GoalPresentation source) {
      data(source.data());
      goal(source.goal());
      goalType(source.goalType());
    }

    @Override public GoalPresentation.Builder data(GoalData data) {
      this.data = data;
      set$.set(0);
      return this;
    }

    @Override public GoalPresentation.Builder goal(MovementPresentation goal) {
      this.goal = goal;
      set$.set(1);
      return this;
    }

    @Override public GoalPresentation.Builder goalType(MovementData.Type goalType) {
      this.goalType = goalType;
      set$.set(2);
      return this;
    }

    /**
     * For example, a builder with only data set has a cardinality of 1, which is less than 3. The
     * loop then appends " goal goalType" to the fixed message.
     */
    @Override public GoalPresentation build() {
      if (set$.cardinality() < 3) {
        String[] propertyNames = {
            "data",
            "goal",
            "goalType",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 3; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_GoalPresentation(data, goal, goalType);
    }
  }

}
