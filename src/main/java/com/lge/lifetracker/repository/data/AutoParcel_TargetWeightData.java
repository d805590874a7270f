/*
 * Wraps a single non-null target weight as an immutable value, created through a one-property
 * Builder that build() refuses to complete until targetWeight has been set. equals and hashCode
 * are based only on that Mass.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Mass;

import java.util.BitSet;

final class AutoParcel_TargetWeightData extends TargetWeightData {
  private final Mass targetWeight;

  /**
   * Reachable only through Builder.build(); a null passed to the setter still sets its bit, so it
   * fails here rather than as a missing property.
   */
  private AutoParcel_TargetWeightData(
      Mass targetWeight) {
    if (targetWeight == null) {
      throw new NullPointerException("Null targetWeight");
    }
    this.targetWeight = targetWeight;
  }

  @Override
  public Mass targetWeight() {
    return targetWeight;
  }

  @Override
  public String toString() {
    return "TargetWeightData{"
        + "targetWeight=" + targetWeight
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TargetWeightData) {
      TargetWeightData that = (TargetWeightData) o;
      return this.targetWeight.equals(that.targetWeight());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is 1000003 XOR the Mass hash; for example, a Mass whose hashCode is 0 gives
    // 1000003.
    int h = 1;
    h *= 1000003;
    h ^= this.targetWeight.hashCode();
    return h;
  }

  static final class Builder extends TargetWeightData.Builder {
    private Mass targetWeight;
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    Builder(TargetWeightData source) {
      this.targetWeight(source.targetWeight());
    }

    @Override
    public TargetWeightData.Builder targetWeight(Mass targetWeight) {
      this.targetWeight = targetWeight;
      set$.set(0);
      return this;
    }

    @Override
    public TargetWeightData build() {
      // Amounts to checking bit 0; when it is clear the message reads "Missing required
      // properties: targetWeight".
      if (set$.cardinality() < 1) {
        String[] propertyNames = {"targetWeight"};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 1; ++i) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_TargetWeightData(
          this.targetWeight);
    }
  }

}
