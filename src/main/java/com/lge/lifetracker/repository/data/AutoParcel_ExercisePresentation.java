/*
 * Bundles an ExerciseData record with three Presentation values held in fixed slots named first,
 * second and third. The Builder needs all four setters called, tracked by bits 0 to 3 in a BitSet,
 * before build() passes the values to the private constructor. That constructor throws
 * NullPointerException for any null. equals and hashCode compare slot by slot, so the position of
 * each Presentation is part of the value.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Presentation;

import java.util.BitSet;

final class AutoParcel_ExercisePresentation extends ExercisePresentation {
  private final ExerciseData data;
  private final Presentation first;
  private final Presentation second;
  private final Presentation third;

  private AutoParcel_ExercisePresentation(
      ExerciseData data,
      Presentation first,
      Presentation second,
      Presentation third) {
    // The data check runs before the three slot checks, so a null data is reported first even when
    // a slot is also null.
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
    if (first == null) {
      throw new NullPointerException("Null first");
    }
    this.first = first;
    if (second == null) {
      throw new NullPointerException("Null second");
    }
    this.second = second;
    if (third == null) {
      throw new NullPointerException("Null third");
    }
    this.third = third;
  }

  @Override public ExerciseData data() {
    return data;
  }

  @Override public Presentation first() {
    return first;
  }

  @Override public Presentation second() {
    return second;
  }

  @Override public Presentation third() {
    return third;
  }

  @Override
  public String toString() {
    return "ExercisePresentation{"
        + "data=" + data + ", "
        + "first=" + first + ", "
        + "second=" + second + ", "
        + "third=" + third
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExercisePresentation) {
      ExercisePresentation that = (ExercisePresentation) o;
      // Each slot is compared only with the same slot of the other object. Swapping first and
      // second gives an unequal instance unless the two presentations are themselves equal.
      return (this.data.equals(that.data()))
          && (this.first.equals(that.first()))
          && (this.second.equals(that.second()))
          && (this.third.equals(that.third()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Slot order matters here as well: the hash takes data, then first, second and third,
    // multiplying by 1000003 before XORing in each one.
    int h = 1;
    h = h * 1000003;
    h ^= data.hashCode();
    h = h * 1000003;
    h ^= first.hashCode();
    h = h * 1000003;
    h ^= second.hashCode();
    h = h * 1000003;
    h ^= third.hashCode();
    return h;
  }

  static final class Builder extends ExercisePresentation.Builder {
    private ExerciseData data;
    private Presentation first;
    private Presentation second;
    private Presentation third;
    /**
     * Index 0 is data and indices 1 to 3 are the slots, matching PROPERTY_NAMES in build().
     */
    private final BitSet set$ = new BitSet();
    Builder() {
    }
    Builder(ExercisePresentation source) {
      data(source.data());
      first(source.first());
      second(source.second());
      third(source.third());
    }
    @Override
    public ExercisePresentation.Builder data(ExerciseData data) {
      this.data = data;
      set$.set(0);
      return this;
    }
    @Override
    public ExercisePresentation.Builder first(Presentation first) {
      this.first = first;
      set$.set(1);
      return this;
    }
    @Override
    public ExercisePresentation.Builder second(Presentation second) {
      this.second = second;
      set$.set(2);
      return this;
    }
    @Override
    public ExercisePresentation.Builder third(Presentation third) {
      this.third = third;
      set$.set(3);
      return this;
    }
    @Override
    public ExercisePresentation build() {
      // Fewer than four bits means a setter was skipped, and the message lists each skipped name,
      // such as " third" when only third is missing.
      if (set$.cardinality() < 4) {
        String[] PROPERTY_NAMES = {
            "data",
            "first",
            "second",
            "third",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 4; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(PROPERTY_NAMES[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_ExercisePresentation(
          this.data,
          this.first,
          this.second,
          this.third);
    }
  }

}
