/*
 * Groups three measurements into one immutable value with a nested builder: a step Count, a
 * calorie Energy and a distance Length. build() needs all three setters to be called, and the
 * constructor then rejects null in any of them. equals and hashCode rely on the equals and
 * hashCode of Count, Energy and Length. GoalData holds one of these values as its goal, so this
 * equality also feeds into GoalData's equality and hash.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Count;
import com.lge.lifetracker.repository.data.base.Energy;
import com.lge.lifetracker.repository.data.base.Length;

import java.util.BitSet;

final class AutoParcel_MovementData extends MovementData {
  private final Count step;
  private final Energy calorie;
  private final Length distance;

  /**
   * Null checks run in the order step, calorie, distance. The first null found is the one named in
   * the NullPointerException.
   */
  private AutoParcel_MovementData(
      Count step,
      Energy calorie,
      Length distance) {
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

  @Override public Count step() {
    return step;
  }

  @Override public Energy calorie() {
    return calorie;
  }

  @Override public Length distance() {
    return distance;
  }

  @Override public String toString() {
    return "MovementData{"
        + "step=" + step + ", "
        + "calorie=" + calorie + ", "
        + "distance=" + distance
        + "}";
  }

  /**
   * Any MovementData with equal step, calorie and distance matches. The result depends entirely on
   * the equals methods of Count, Energy and Length.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MovementData) {
      MovementData that = (MovementData) o;
      return (this.step.equals(that.step()))
           && (this.calorie.equals(that.calorie()))
           && (this.distance.equals(that.distance()));
    }
    return false;
  }

  /**
   * Mixes the three measurement hashes in the same order that equals compares them, multiplying by
   * 1000003 before each XOR.
   */
  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= step.hashCode();
    h *= 1000003;
    h ^= calorie.hashCode();
    h *= 1000003;
    h ^= distance.hashCode();
    return h;
  }

  static final class Builder extends MovementData.Builder {
    private Count step;
    private Energy calorie;
    private Length distance;
    /**
     * Bit 0 is step, bit 1 is calorie and bit 2 is distance. build() needs all three bits to be
     * set.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copying through the setters sets all three bits, so an unchanged copy builds successfully.
     */
    Builder(MovementData source) {
      step(source.step());
      calorie(source.calorie());
      distance(source.distance());
    }

    @Override public MovementData.Builder step(Count step) {
      this.step = step;
      set$.set(0);
      return this;
    }

    @Override public MovementData.Builder calorie(Energy calorie) {
      this.calorie = calorie;
      set$.set(1);
      return this;
    }

    @Override public MovementData.Builder distance(Length distance) {
      this.distance = distance;
      set$.set(2);
      return this;
    }

    /**
     * For example, a builder given only step throws "Missing required properties: calorie
     * distance".
     */
    @Override public MovementData build() {
      if (set$.cardinality() < 3) {
        String[] propertyNames = {
            "step",
            "calorie",
            "distance",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 3; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_MovementData(step, calorie, distance);
    }
  }

}
