/*
 * Holds one immutable heart-rate reading made of two longs (id and timestamp) and two ints (bpm
 * and sensorId). The nested builder requires all four setters to be called before build()
 * succeeds. Because every field is a primitive, the constructor has nothing to null-check and
 * accepts any value, including zero or negative bpm. equals and hashCode compare all four values
 * directly.
 */
package com.lge.lifetracker.repository.data;

import java.util.BitSet;

final class AutoParcel_HeartRateData extends HeartRateData {
  private final long id;
  private final long timestamp;
  private final int bpm;
  private final int sensorId;

  private AutoParcel_HeartRateData(
      long id,
      long timestamp,
      int bpm,
      int sensorId) {
    this.id = id;
    this.timestamp = timestamp;
    this.bpm = bpm;
    this.sensorId = sensorId;
  }

  @Override public long id() {
    return id;
  }

  @Override public long timestamp() {
    return timestamp;
  }

  @Override public int bpm() {
    return bpm;
  }

  @Override public int sensorId() {
    return sensorId;
  }

  @Override public String toString() {
    return "HeartRateData{"
        + "id=" + id + ", "
        + "timestamp=" + timestamp + ", "
        + "bpm=" + bpm + ", "
        + "sensorId=" + sensorId
        + "}";
  }

  /**
   * Any HeartRateData with the same four primitive values matches, compared with ==.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HeartRateData) {
      HeartRateData that = (HeartRateData) o;
      return (this.id == that.id())
          && (this.timestamp == that.timestamp())
          && (this.bpm == that.bpm())
          && (this.sensorId == that.sensorId());
    }
    return false;
  }

  /**
   * Each long is folded to 32 bits as (v >>> 32) ^ v and then narrowed to int. The ints are XORed
   * in directly, each after h is multiplied by 1000003. For example, id = 0x100000002 gives 0x1 ^
   * 0x100000002 = 0x100000003, which narrows to 3.
   */
  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id >>> 32) ^ id;
    h *= 1000003;
    h ^= (timestamp >>> 32) ^ timestamp;
    h *= 1000003;
    h ^= bpm;
    h *= 1000003;
    h ^= sensorId;
    return h;
  }

  static final class Builder extends HeartRateData.Builder {
    private long id;
    private long timestamp;
    private int bpm;
    private int sensorId;
    /**
     * Bits 0 to 3 track id, timestamp, bpm and sensorId. A primitive left at its default 0 could
     * not otherwise be told apart from one set to 0.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Setting all four values through the setters fills every bit, so the copy can be built
     * straight away or changed first.
     */
    Builder(HeartRateData source) {
      id(source.id());
      timestamp(source.timestamp());
      bpm(source.bpm());
      sensorId(source.sensorId());
    }

    @Override public HeartRateData.Builder id(long id) {
      this.id = id;
      set$.set(0);
      return this;
    }

    @Override public HeartRateData.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      set$.set(1);
      return this;
    }

    @Override public HeartRateData.Builder bpm(int bpm) {
      this.bpm = bpm;
      set$.set(2);
      return this;
    }

    @Override public HeartRateData.Builder sensorId(int sensorId) {
      this.sensorId = sensorId;
      set$.set(3);
      return this;
    }

    /**
     * Throws IllegalStateException when fewer than four bits are set, listing each missing name.
     * For example, with only bpm and sensorId set, the message is "Missing required properties: id
     * timestamp".
     */
    @Override public HeartRateData build() {
      if (set$.cardinality() < 4) {
        String[] propertyNames = {
            "id",
            "timestamp",
            "bpm",
            "sensorId",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 4; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_HeartRateData(id, timestamp, bpm, sensorId);
    }
  }

}
