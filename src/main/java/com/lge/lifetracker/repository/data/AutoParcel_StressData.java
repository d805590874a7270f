/*
 * Records one immutable stress reading, made of an id, a timestamp, a StressIndex, a stress value
 * and minimum, maximum and average heart rates. The nested Builder gathers these seven values and
 * uses a bit set to track which setters were called. build() checks that all seven are present
 * before calling the private constructor, which null-checks only the StressIndex. Equality,
 * hashing and toString cover every field in declaration order.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

final class AutoParcel_StressData extends StressData {
  private final long id;

  private final long timestamp;

  private final StressData.StressIndex stressIndex;

  private final int stress;

  private final int minHeartRate;

  private final int maxHeartRate;

  private final int avgHeartRate;

  /**
   * Only stressIndex is an object, so it is the single null check; the six numeric values are
   * stored unchecked, and nothing requires min ≤ avg ≤ max.
   */
  private AutoParcel_StressData(
      long id,
      long timestamp,
      StressData.StressIndex stressIndex,
      int stress,
      int minHeartRate,
      int maxHeartRate,
      int avgHeartRate) {
    this.id = id;
    this.timestamp = timestamp;
    if (stressIndex == null) {
      throw new NullPointerException("Null stressIndex");
    }
    this.stressIndex = stressIndex;
    this.stress = stress;
    this.minHeartRate = minHeartRate;
    this.maxHeartRate = maxHeartRate;
    this.avgHeartRate = avgHeartRate;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public long timestamp() {
    return timestamp;
  }

  @Override
  public StressData.StressIndex stressIndex() {
    return stressIndex;
  }

  @Override
  public int stress() {
    return stress;
  }

  @Override
  public int minHeartRate() {
    return minHeartRate;
  }

  @Override
  public int maxHeartRate() {
    return maxHeartRate;
  }

  @Override
  public int avgHeartRate() {
    return avgHeartRate;
  }

  @Override
  public String toString() {
    return "StressData{"
        + "id=" + id + ", "
        + "timestamp=" + timestamp + ", "
        + "stressIndex=" + stressIndex + ", "
        + "stress=" + stress + ", "
        + "minHeartRate=" + minHeartRate + ", "
        + "maxHeartRate=" + maxHeartRate + ", "
        + "avgHeartRate=" + avgHeartRate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StressData) {
      StressData that = (StressData) o;
      // Compares against any StressData, using == for the six numbers and equals for stressIndex.
      return (this.id == that.id())
          && (this.timestamp == that.timestamp())
          && this.stressIndex.equals(that.stressIndex())
          && (this.stress == that.stress())
          && (this.minHeartRate == that.minHeartRate())
          && (this.maxHeartRate == that.maxHeartRate())
          && (this.avgHeartRate == that.avgHeartRate());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high half into its low half before the cast,
    // so both halves affect the hash.
    h ^= (int) ((this.id >>> 32) ^ this.id);
    h *= 1000003;
    // Same folding as for id; the compound ^= narrows the long result to int implicitly, so no
    // explicit cast is needed.
    h ^= (this.timestamp >>> 32) ^ this.timestamp;
    h *= 1000003;
    h ^= this.stressIndex.hashCode();
    h *= 1000003;
    h ^= this.stress;
    h *= 1000003;
    h ^= this.minHeartRate;
    h *= 1000003;
    h ^= this.maxHeartRate;
    h *= 1000003;
    h ^= this.avgHeartRate;
    return h;
  }

  static final class Builder extends StressData.Builder {
    private long id;
    private long timestamp;
    private StressData.StressIndex stressIndex;
    private int stress;
    private int minHeartRate;
    private int maxHeartRate;
    private int avgHeartRate;
    /**
     * Needed because every numeric field defaults to 0 and an id or heart rate of 0 could not
     * otherwise be told apart from one that was never set; bit i matches propertyNames[i].
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copies each value through its setter so all seven bits are set; build() then yields an
     * instance equal to source unless a setter is called again.
     */
    Builder(StressData source) {
      this.id(source.id());
      this.timestamp(source.timestamp());
      this.stressIndex(source.stressIndex());
      this.stress(source.stress());
      this.minHeartRate(source.minHeartRate());
      this.maxHeartRate(source.maxHeartRate());
      this.avgHeartRate(source.avgHeartRate());
    }

    @Override
    public StressData.Builder id(long id) {
      this.id = id;
      set$.set(0);
      return this;
    }

    @Override
    public StressData.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      set$.set(1);
      return this;
    }

    @Override
    public StressData.Builder stressIndex(StressData.StressIndex stressIndex) {
      this.stressIndex = stressIndex;
      set$.set(2);
      return this;
    }

    @Override
    public StressData.Builder stress(int stress) {
      this.stress = stress;
      set$.set(3);
      return this;
    }

    @Override
    public StressData.Builder minHeartRate(int minHeartRate) {
      this.minHeartRate = minHeartRate;
      set$.set(4);
      return this;
    }

    @Override
    public StressData.Builder maxHeartRate(int maxHeartRate) {
      this.maxHeartRate = maxHeartRate;
      set$.set(5);
      return this;
    }

    @Override
    public StressData.Builder avgHeartRate(int avgHeartRate) {
      this.avgHeartRate = avgHeartRate;
      set$.set(6);
      return this;
    }

    @Override
    public StressData build() {
      // Needs all seven bits; calling one setter twice overwrites its value but still counts only
      // once.
      if (set$.cardinality() < 7) {
        String[] propertyNames = {"id", "timestamp", "stressIndex", "stress", "minHeartRate", "maxHeartRate", "avgHeartRate"};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 7; ++i) {
          if (!set$.get(i)) {
            // With every setter called except stress and avgHeartRate, bits 3 and 6 are clear and
            // the message reads "Missing required properties: stress avgHeartRate".
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_StressData(
          this.id,
          this.timestamp,
          this.stressIndex,
          this.stress,
          this.minHeartRate,
          this.maxHeartRate,
          this.avgHeartRate);
    }
  }

}
