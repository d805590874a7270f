/*
 * Pairs an ActivityData record with the values prepared for showing it: a pattern label, start and
 * end dates kept as text, and a MovementPresentation. Values reach the private constructor only
 * through the Builder, whose BitSet confirms that all five setters were called before build()
 * hands them on. The constructor then rejects any null. Equality and hashing include the
 * underlying data as well as every display value.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

final class AutoParcel_ActivityPresentation extends ActivityPresentation {
  private final ActivityData data;
  private final String pattern;
  private final String startDate;
  private final String endDate;
  private final MovementPresentation movement;

  /**
   * Null checks run in parameter order (data, pattern, startDate, endDate, movement). When several
   * arguments are null, the exception names the first of them.
   */
  private AutoParcel_ActivityPresentation(
      ActivityData data,
      String pattern,
      String startDate,
      String endDate,
      MovementPresentation movement) {
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
    if (pattern == null) {
      throw new NullPointerException("Null pattern");
    }
    this.pattern = pattern;
    if (startDate == null) {
      throw new NullPointerException("Null startDate");
    }
    // startDate and endDate are plain Strings and are compared by text in equals. No format is
    // checked here, so any non-null string is accepted.
    this.startDate = startDate;
    if (endDate == null) {
      throw new NullPointerException("Null endDate");
    }
    this.endDate = endDate;
    if (movement == null) {
      throw new NullPointerException("Null movement");
    }
    this.movement = movement;
  }

  @Override public ActivityData data() {
    return data;
  }

  @Override public String pattern() {
    return pattern;
  }

  @Override public String startDate() {
    return startDate;
  }

  @Override public String endDate() {
    return endDate;
  }

  @Override public MovementPresentation movement() {
    return movement;
  }

  @Override
  public String toString() {
    return "ActivityPresentation{"
        + "data=" + data + ", "
        + "pattern=" + pattern + ", "
        + "startDate=" + startDate + ", "
        + "endDate=" + endDate + ", "
        + "movement=" + movement
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // All five values take part in the comparison. Two presentations of the same ActivityData
    // differ if any display string differs, and matching strings do not make two different records
    // equal.
    if (o instanceof ActivityPresentation) {
      ActivityPresentation that = (ActivityPresentation) o;
      return (this.data.equals(that.data()))
          && (this.pattern.equals(that.pattern()))
          && (this.startDate.equals(that.startDate()))
          && (this.endDate.equals(that.endDate()))
          && (this.movement.equals(that.movement()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines the five hash codes in field order using the multiply-by-1000003-then-XOR step.
    // Because equals uses exactly these five values, equal instances always hash alike.
    int h = 1;
    h = h * 1000003;
    h ^= data.hashCode();
    h = h * 1000003;
    h ^= pattern.hashCode();
    h = h * 1000003;
    h ^= startDate.hashCode();
    h = h * 1000003;
    h ^= endDate.hashCode();
    h = h * 1000003;
    h ^= movement.hashCode();
    return h;
  }

  static final class Builder extends ActivityPresentation.Builder {
    private ActivityData data;
    private String pattern;
    private String startDate;
    private String endDate;
    private MovementPresentation movement;
    /**
     * Bits 0 to 4 match the order of PROPERTY_NAMES in build(), and the copying constructor above
     * sets all of them.
     */
    private final BitSet set$ = new BitSet();
    Builder() {
    }
    Builder(ActivityPresentation source) {
      data(source.data());
      pattern(source.pattern());
      startDate(source.startDate());
      endDate(source.endDate());
      movement(source.movement());
    }
    @Override
    public ActivityPresentation.Builder data(ActivityData data) {
      this.data = data;
      set$.set(0);
      return this;
    }
    @Override
    public ActivityPresentation.Builder pattern(String pattern) {
      this.pattern = pattern;
      set$.set(1);
      return this;
    }
    @Override
    public ActivityPresentation.Builder startDate(String startDate) {
      this.startDate = startDate;
      set$.set(2);
      return this;
    }
    @Override
    public ActivityPresentation.Builder endDate(String endDate) {
      this.endDate = endDate;
      set$.set(3);
      return this;
    }
    @Override
    public ActivityPresentation.Builder movement(MovementPresentation movement) {
      this.movement = movement;
      set$.set(4);
      return this;
    }
    @Override
    public ActivityPresentation build() {
      // If, for example, only data and pattern were set, the message ends with " startDate endDate
      // movement".
      if (set$.cardinality() < 5) {
        String[] PROPERTY_NAMES = {
            "data",
            "pattern",
            "startDate",
            "endDate",
            "movement",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 5; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(PROPERTY_NAMES[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_ActivityPresentation(
          this.data,
          this.pattern,
          this.startDate,
          this.endDate,
          this.movement);
    }
  }

}
