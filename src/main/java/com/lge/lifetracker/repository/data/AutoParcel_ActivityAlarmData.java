/*
 * Holds an immutable set of seven int alarm settings, with a builder that will not produce an
 * instance until every setting has been assigned. Callers fill an ActivityAlarmData.Builder
 * through its chained setters, and each setter records its property's index in a BitSet. build()
 * checks that all seven bits are present and then hands the values to the private constructor.
 * Equality and hashing cover all seven values in one fixed order, so two instances holding the
 * same numbers behave as the same key in hashed collections.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

/**
 * The class is final and its constructor private, so instances come only from Builder.build()
 * below, and no field can change after construction.
 */
final class AutoParcel_ActivityAlarmData extends ActivityAlarmData {
  private final int activityGoalType;
  private final int activityGoalValue;
  private final int idleTime;
  private final int moderateActivityTimesCheck;
  private final int vigorousActivityTimesCheck;
  private final int stepCount;
  private final int accumulatedIdleDurationCheck;

  private AutoParcel_ActivityAlarmData(
      int activityGoalType,
      int activityGoalValue,
      int idleTime,
      int moderateActivityTimesCheck,
      int vigorousActivityTimesCheck,
      int stepCount,
      int accumulatedIdleDurationCheck) {
    // The ints are stored without any range check, so negative and zero values are kept exactly as
    // given.
    this.activityGoalType = activityGoalType;
    this.activityGoalValue = activityGoalValue;
    this.idleTime = idleTime;
    this.moderateActivityTimesCheck = moderateActivityTimesCheck;
    this.vigorousActivityTimesCheck = vigorousActivityTimesCheck;
    this.stepCount = stepCount;
    this.accumulatedIdleDurationCheck = accumulatedIdleDurationCheck;
  }

  @Override public int activityGoalType() {
    return activityGoalType;
  }

  @Override public int activityGoalValue() {
    return activityGoalValue;
  }

  @Override public int idleTime() {
    return idleTime;
  }

  @Override public int moderateActivityTimesCheck() {
    return moderateActivityTimesCheck;
  }

  @Override public int vigorousActivityTimesCheck() {
    return vigorousActivityTimesCheck;
  }

  @Override public int stepCount() {
    return stepCount;
  }

  @Override public int accumulatedIdleDurationCheck() {
    return accumulatedIdleDurationCheck;
  }

  @Override
  public String toString() {
    return "ActivityAlarmData{"
        + "activityGoalType=" + activityGoalType + ", "
        + "activityGoalValue=" + activityGoalValue + ", "
        + "idleTime=" + idleTime + ", "
        + "moderateActivityTimesCheck=" + moderateActivityTimesCheck + ", "
        + "vigorousActivityTimesCheck=" + vigorousActivityTimesCheck + ", "
        + "stepCount=" + stepCount + ", "
        + "accumulatedIdleDurationCheck=" + accumulatedIdleDurationCheck
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ActivityAlarmData is accepted, not only this class, and the other object's values are
    // read through its accessors. Any subclass reporting the same seven numbers therefore compares
    // equal.
    if (o instanceof ActivityAlarmData) {
      ActivityAlarmData that = (ActivityAlarmData) o;
      return (this.activityGoalType == that.activityGoalType())
          && (this.activityGoalValue == that.activityGoalValue())
          && (this.idleTime == that.idleTime())
          && (this.moderateActivityTimesCheck == that.moderateActivityTimesCheck())
          && (this.vigorousActivityTimesCheck == that.vigorousActivityTimesCheck())
          && (this.stepCount == that.stepCount())
          && (this.accumulatedIdleDurationCheck == that.accumulatedIdleDurationCheck());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and XORs the
    // field in, letting int overflow wrap. For example, the first step gives 1 * 1000003 =
    // 1000003, and an activityGoalType of 2 turns that into 1000003 ^ 2 = 1000001 before the next
    // multiplication.
    int h = 1;
    h = h * 1000003;
    h ^= activityGoalType;
    h = h * 1000003;
    h ^= activityGoalValue;
    h = h * 1000003;
    h ^= idleTime;
    h = h * 1000003;
    h ^= moderateActivityTimesCheck;
    h = h * 1000003;
    h ^= vigorousActivityTimesCheck;
    h = h * 1000003;
    h ^= stepCount;
    h = h * 1000003;
    h ^= accumulatedIdleDurationCheck;
    return h;
  }

  static final class Builder extends ActivityAlarmData.Builder {
    private int activityGoalType;
    private int activityGoalValue;
    private int idleTime;
    private int moderateActivityTimesCheck;
    private int vigorousActivityTimesCheck;
    private int stepCount;
    private int accumulatedIdleDurationCheck;
    /**
     * Bit i is set once the i-th property has been assigned, with indices 0 to 6 in the same order
     * as PROPERTY_NAMES in build(). Assigning a property again sets the same bit, so the count
     * does not grow.
     */
    private final BitSet set$ = new BitSet();
    Builder() {
    }
    /**
     * Copies all seven values through the setters, so every bit is set and build() succeeds at
     * once. Later setter calls overwrite single values.
     */
    Builder(ActivityAlarmData source) {
      activityGoalType(source.activityGoalType());
      activityGoalValue(source.activityGoalValue());
      idleTime(source.idleTime());
      moderateActivityTimesCheck(source.moderateActivityTimesCheck());
      vigorousActivityTimesCheck(source.vigorousActivityTimesCheck());
      stepCount(source.stepCount());
      accumulatedIdleDurationCheck(source.accumulatedIdleDurationCheck());
    }
    @Override
    public ActivityAlarmData.Builder activityGoalType(int activityGoalType) {
      this.activityGoalType = activityGoalType;
      // Marking the bit is what tells an explicit 0 apart from the field's default 0. The build
      // check could not distinguish the two from the stored value alone.
      set$.set(0);
      return this;
    }
    @Override
    public ActivityAlarmData.Builder activityGoalValue(int activityGoalValue) {
      this.activityGoalValue = activityGoalValue;
      set$.set(1);
      return this;
    }
    @Override
    public ActivityAlarmData.Builder idleTime(int idleTime) {
      this.idleTime = idleTime;
      set$.set(2);
      return this;
    }
    @Override
    public ActivityAlarmData.Builder moderateActivityTimesCheck(int moderateActivityTimesCheck) {
      this.moderateActivityTimesCheck = moderateActivityTimesCheck;
      set$.set(3);
      return this;
    }
    @Override
    public ActivityAlarmData.Builder vigorousActivityTimesCheck(int vigorousActivityTimesCheck) {
      this.vigorousActivityTimesCheck = vigorousActivityTimesCheck;
      set$.set(4);
      return this;
    }
    @Override
    public ActivityAlarmData.Builder stepCount(int stepCount) {
      this.stepCount = stepCount;
      set$.set(5);
      return this;
    }
    @Override
    public ActivityAlarmData.Builder accumulatedIdleDurationCheck(int accumulatedIdleDurationCheck) {
      this.accumulatedIdleDurationCheck = accumulatedIdleDurationCheck;
      set$.set(6);
      return this;
    }
    @Override
    public ActivityAlarmData build() {
      // Fewer than seven distinct bits means at least one setter was never called.
      if (set$.cardinality() < 7) {
        String[] PROPERTY_NAMES = {
            "activityGoalType",
            "activityGoalValue",
            "idleTime",
            "moderateActivityTimesCheck",
            "vigorousActivityTimesCheck",
            "stepCount",
            "accumulatedIdleDurationCheck",
        };
        StringBuilder missing = new StringBuilder();
        // Collects each missing name with a leading space. If only idleTime was skipped, the
        // exception reads "Missing required properties: idleTime".
        for (int i = 0; i < 7; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(PROPERTY_NAMES[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_ActivityAlarmData(
          this.activityGoalType,
          this.activityGoalValue,
          this.idleTime,
          this.moderateActivityTimesCheck,
          this.vigorousActivityTimesCheck,
          this.stepCount,
          this.accumulatedIdleDurationCheck);
    }
  }

}
