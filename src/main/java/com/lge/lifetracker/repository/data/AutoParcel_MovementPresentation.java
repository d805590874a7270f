/*
 * Holds an immutable pairing of one MovementData with its step, calorie and distance Presentation
 * values, and builds it step by step through the nested Builder. Callers fill the Builder's four
 * setters in any order, then call build(), which rejects a missing property before the private
 * constructor rejects a null one. Equality, hashing and toString read all four values, so two
 * instances match exactly when each of their parts is equal.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Presentation;

import java.util.BitSet;

final class AutoParcel_MovementPresentation extends MovementPresentation {
  private final MovementData data;

  private final Presentation step;

  private final Presentation calorie;

  private final Presentation distance;

  /**
   * Private, so the only way in from this file is Builder.build(); each reference is checked for
   * null before it is stored, so the accessors below never return null.
   */
  private AutoParcel_MovementPresentation(
      MovementData data,
      Presentation step,
      Presentation calorie,
      Presentation distance) {
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
    if (step == null) {
      throw new NullPointerException("Null step");
    }
    this.step = step;
    if (calorie == null) {
      throw new NullPointerException("Null calorie");
    }
    this.calorie = calorie;
    if (distance == null) {
      throw new NullPointerException("Null distance");
    }
    this.distance = distance;
  }

  @Override
  public MovementData data() {
    return data;
  }

  @Override
  public Presentation step() {
    return step;
  }

  @Override
  public Presentation calorie() {
    return calorie;
  }

  @Override
  public Presentation distance() {
    return distance;
  }

  @Override
  public String toString() {
    return "MovementPresentation{"
        + "data=" + data + ", "
        + "step=" + step + ", "
        + "calorie=" + calorie + ", "
        + "distance=" + distance
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MovementPresentation) {
      MovementPresentation that = (MovementPresentation) o;
      // Compares through the accessors of any MovementPresentation, not just this class, so
      // another subclass holding equal parts counts as equal.
      return this.data.equals(that.data())
          && this.step.equals(that.step())
          && this.calorie.equals(that.calorie())
          && this.distance.equals(that.distance());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by the prime 1000003 and then XORs in the next field's hash, so the
    // result depends on field order as well as on field values; int overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= this.data.hashCode();
    h *= 1000003;
    h ^= this.step.hashCode();
    h *= 1000003;
    h ^= this.calorie.hashCode();
    h *= 1000003;
    h ^= this.distance.hashCode();
    return h;
  }

  static final class Builder extends MovementPresentation.Builder {
    private MovementData data;
    private Presentation step;
    private Presentation calorie;
    private Presentation distance;
    /**
     * Bits 0 to 3 record which setters have run, in the same order as propertyNames in build(); a
     * setter called with null still sets its bit, so that case surfaces as the constructor's
     * NullPointerException rather than as a missing property.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Goes through the public setters so every bit is set, and build() on an untouched copy
     * returns an instance equal to source.
     */
    Builder(MovementPresentation source) {
      this.data(source.data());
      this.step(source.step());
      this.calorie(source.calorie());
      this.distance(source.distance());
    }

    @Override
    public MovementPresentation.Builder data(MovementData data) {
      this.data = data;
      set$.set(0);
      return this;
    }

    @Override
    public MovementPresentation.Builder step(Presentation step) {
      this.step = step;
      set$.set(1);
      return this;
    }

    @Override
    public MovementPresentation.Builder calorie(Presentation calorie) {
      this.calorie = calorie;
      set$.set(2);
      return this;
    }

    @Override
    public MovementPresentation.Builder distance(Presentation distance) {
      this.distance = distance;
      set$.set(3);
      return this;
    }

    @Override
    public MovementPresentation build() {
      // Fewer than four set bits means at least one setter was never called; repeated calls to the
      // same setter only overwrite the value and do not raise the count.
      if (set$.cardinality() < 4) {
        String[] propertyNames = {"data", "step", "calorie", "distance"};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 4; ++i) {
          if (!set$.get(i)) {
            // With only data and step set, the loop visits bits 2 and 3 and the message becomes
            // "Missing required properties: calorie distance".
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_MovementPresentation(
          this.data,
          this.step,
          this.calorie,
          this.distance);
    }
  }

}
