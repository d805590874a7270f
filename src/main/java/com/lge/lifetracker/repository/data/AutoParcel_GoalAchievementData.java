/*
 * Holds one immutable goal-achievement record, built through a nested builder. The record has two
 * long identifiers, a Joda DateTime, two int fields and a timezone string. Callers may set the six
 * properties on the Builder in any order. build() checks that every setter was called before it
 * reaches the private constructor, which then rejects a null timestamp or timezone. equals and
 * hashCode compare all six values, so two instances holding the same values behave as the same key
 * in a map or set.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

import org.joda.time.DateTime;

final class AutoParcel_GoalAchievementData extends GoalAchievementData {
  private final long _id;
  private final long goalId;
  private final DateTime timestamp;
  private final int notified;
  private final int sensorId;
  private final String timezone;

  /**
   * Only the nested Builder calls this constructor. The two reference fields are checked here
   * because build() only records whether a setter was called, not what value it got. A builder
   * given timestamp(null) therefore passes build() and fails here with NullPointerException("Null
   * timestamp").
   */
  private AutoParcel_GoalAchievementData(
      long _id,
      long goalId,
      DateTime timestamp,
      int notified,
      int sensorId,
      String timezone) {
    this._id = _id;
    this.goalId = goalId;
    if (timestamp == null) {
      throw new NullPointerException("Null timestamp");
    }
    this.timestamp = timestamp;
    this.notified = notified;
    this.sensorId = sensorId;
    if (timezone == null) {
      throw new NullPointerException("Null timezone");
    }
    this.timezone = timezone;
  }

  @Override public long _id() {
    return _id;
  }

  @Override public long goalId() {
    return goalId;
  }

  @Override public DateTime timestamp() {
    return timestamp;
  }

  @Override public int notified() {
    return notified;
  }

  @Override public int sensorId() {
    return sensorId;
  }

  @Override public String timezone() {
    return timezone;
  }

  @Override public String toString() {
    return "GoalAchievementData{"
        + "_id=" + _id + ", "
        + "goalId=" + goalId + ", "
        + "timestamp=" + timestamp + ", "
        + "notified=" + notified + ", "
        + "sensorId=" + sensorId + ", "
        + "timezone=" + timezone
        + "}";
  }

  /**
   * Accepts any GoalAchievementData, not only this class, and reads the other side through its
   * accessors. timestamp uses Joda's DateTime.equals, which also compares chronology and zone. Two
   * DateTimes for the same instant in different zones are therefore unequal here.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GoalAchievementData) {
      GoalAchievementData that = (GoalAchievementData) o;
      return (this._id == that._id())
          && (this.goalId == that.goalId())
          && (this.timestamp.equals(that.timestamp()))
          && (this.notified == that.notified())
          && (this.sensorId == that.sensorId())
          && (this.timezone.equals(that.timezone()));
    }
    return false;
  }

  /**
   * Folds the properties in declaration order: multiply the running value by 1000003, then XOR in
   * the property's hash. Each long is reduced to 32 bits as (v >>> 32) ^ v, and the compound
   * assignment narrows the result to int. Reordering these steps changes every hash value. Equal
   * objects still hash alike as long as equals and hashCode cover the same six properties.
   */
  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (_id >>> 32) ^ _id;
    h *= 1000003;
    h ^= (goalId >>> 32) ^ goalId;
    h *= 1000003;
    h ^= timestamp.hashCode();
    h *= 1000003;
    h ^= notified;
    h *= 1000003;
    h ^= sensorId;
    h *= 1000003;
    h ^= timezone.hashCode();
    return h;
  }

  /**
   * A mutable, chainable builder. Calling a setter a second time overwrites the stored value and
   * sets the same bit again.
   */
  static final class Builder extends GoalAchievementData.Builder {
    private long _id;
    private long goalId;
    private DateTime timestamp;
    private int notified;
    private int sensorId;
    private String timezone;
    /**
     * Bit i is set once the i-th property (0 = _id through 5 = timezone) has been supplied.
     * Primitive fields start at 0, so this bit set is the only way build() can tell an unset
     * notified from notified(0).
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copies all six values through the setters, so every bit is set. A caller can then replace
     * one property and build a new record.
     */
    Builder(GoalAchievementData source) {
      _id(source._id());
      goalId(source.goalId());
      timestamp(source.timestamp());
      notified(source.notified());
      sensorId(source.sensorId());
      timezone(source.timezone());
    }

    @Override public GoalAchievementData.Builder _id(long _id) {
      this._id = _id;
      set$.set(0);
      return this;
    }

    @Override public GoalAchievementData.Builder goalId(long goalId) {
      this.goalId = goalId;
      set$.set(1);
      return this;
    }

    @Override public GoalAchievementData.Builder timestamp(DateTime timestamp) {
      this.timestamp = timestamp;
      set$.set(2);
      return this;
    }

    @Override public GoalAchievementData.Builder notified(int notified) {
      this.notified = notified;
      set$.set(3);
      return this;
    }

    @Override public GoalAchievementData.Builder sensorId(int sensorId) {
      this.sensorId = sensorId;
      set$.set(4);
      return this;
    }

    @Override public GoalAchievementData.Builder timezone(String timezone) {
      this.timezone = timezone;
      set$.set(5);
      return this;
    }

    @Override public GoalAchievementData build() {
      // Fewer than six set bits means at least one setter was never called. The loop adds each
      // missing name with a leading space. For example, with only _id and goalId set, the message
      // is "Missing required properties: timestamp notified sensorId timezone".
      if (set$.cardinality() < 6) {
        String[] propertyNames = {
            "_id",
            "goalId",
            "timestamp",
            "notified",
            "sensorId",
            "timezone",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 6; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_GoalAchievementData(_id, goalId, timestamp, notified, sensorId, timezone);
    }
  }

}
