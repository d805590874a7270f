/*
 * Bundles a TrackData with fifteen further values, held as Strings, Presentation objects and one
 * MovementPresentation, exposed through the TrackPresentation accessors. A Builder gathers the
 * values through chained setters or copies them from an existing TrackPresentation. build checks
 * that all sixteen were set and passes them to a private constructor that refuses nulls. equals,
 * hashCode and toString treat the wrapped TrackData as one of the values, so two presentations
 * match only when their underlying TrackData are equal too.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Presentation;

import java.util.BitSet;

/**
 * All sixteen fields are final references that the constructor guarantees are non-null, so no
 * accessor here ever returns null.
 */
final class AutoParcel_TrackPresentation extends TrackPresentation {

  /**
   * The underlying TrackData takes part in this object's equals and hashCode through its own
   * methods. Changing how TrackData compares therefore changes how presentations compare.
   */
  private final TrackData data;

  private final String startDate;

  private final String endDate;

  private final MovementPresentation movement;

  private final String type;

  private final String recordingTime;

  private final String realRecordingTime;

  private final Presentation avgHR;

  private final Presentation avgSpeed;

  private final Presentation maxSpeed;

  private final Presentation avgPace;

  private final Presentation maxPace;

  private final Presentation maxAlt;

  private final Presentation minAlt;

  private final String startAddress;

  private final String endAddress;

  /**
   * Parameter order must match the argument list in Builder.build. Every parameter here is an
   * object, so each one gets a null check, and the NullPointerException message names the
   * property, e.g. "Null avgPace".
   */
  private AutoParcel_TrackPresentation(
      TrackData data,
      String startDate,
      String endDate,
      MovementPresentation movement,
      String type,
      String recordingTime,
      String realRecordingTime,
      Presentation avgHR,
      Presentation avgSpeed,
      Presentation maxSpeed,
      Presentation avgPace,
      Presentation maxPace,
      Presentation maxAlt,
      Presentation minAlt,
      String startAddress,
      String endAddress) {
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
    // Empty strings are accepted for the dates, type, recording times and addresses; only null is
    // refused.
    if (startDate == null) {
      throw new NullPointerException("Null startDate");
    }
    this.startDate = startDate;
    if (endDate == null) {
      throw new NullPointerException("Null endDate");
    }
    this.endDate = endDate;
    if (movement == null) {
      throw new NullPointerException("Null movement");
    }
    this.movement = movement;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (recordingTime == null) {
      throw new NullPointerException("Null recordingTime");
    }
    this.recordingTime = recordingTime;
    if (realRecordingTime == null) {
      throw new NullPointerException("Null realRecordingTime");
    }
    this.realRecordingTime = realRecordingTime;
    if (avgHR == null) {
      throw new NullPointerException("Null avgHR");
    }
    this.avgHR = avgHR;
    if (avgSpeed == null) {
      throw new NullPointerException("Null avgSpeed");
    }
    this.avgSpeed = avgSpeed;
    if (maxSpeed == null) {
      throw new NullPointerException("Null maxSpeed");
    }
    this.maxSpeed = maxSpeed;
    if (avgPace == null) {
      throw new NullPointerException("Null avgPace");
    }
    this.avgPace = avgPace;
    if (maxPace == null) {
      throw new NullPointerException("Null maxPace");
    }
    this.maxPace = maxPace;
    if (maxAlt == null) {
      throw new NullPointerException("Null maxAlt");
    }
    this.maxAlt = maxAlt;
    if (minAlt == null) {
      throw new NullPointerException("Null minAlt");
    }
    this.minAlt = minAlt;
    if (startAddress == null) {
      throw new NullPointerException("Null startAddress");
    }
    this.startAddress = startAddress;
    if (endAddress == null) {
      throw new NullPointerException("Null endAddress");
    }
    this.endAddress = endAddress;
  }

  /**
   * Returns the same TrackData reference that was handed to the builder, not a copy made here.
   */
  @Override
  public TrackData data() {
    return data;
  }

  @Override
  public String startDate() {
    return startDate;
  }

  @Override
  public String endDate() {
    return endDate;
  }

  @Override
  public MovementPresentation movement() {
    return movement;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String recordingTime() {
    return recordingTime;
  }

  @Override
  public String realRecordingTime() {
    return realRecordingTime;
  }

  @Override
  public Presentation avgHR() {
    return avgHR;
  }

  @Override
  public Presentation avgSpeed() {
    return avgSpeed;
  }

  @Override
  public Presentation maxSpeed() {
    return maxSpeed;
  }

  @Override
  public Presentation avgPace() {
    return avgPace;
  }

  @Override
  public Presentation maxPace() {
    return maxPace;
  }

  @Override
  public Presentation maxAlt() {
    return maxAlt;
  }

  @Override
  public Presentation minAlt() {
    return minAlt;
  }

  @Override
  public String startAddress() {
    return startAddress;
  }

  @Override
  public String endAddress() {
    return endAddress;
  }

  /**
   * Output is labelled TrackPresentation and embeds the full TrackData text through data's
   * toString. One line therefore carries all nineteen track fields followed by the fifteen further
   * values.
   */
  @Override
  public String toString() {
    return "TrackPresentation{"
        + "data=" + data
        + ", startDate=" + startDate
        + ", endDate=" + endDate
        + ", movement=" + movement
        + ", type=" + type
        + ", recordingTime=" + recordingTime
        + ", realRecordingTime=" + realRecordingTime
        + ", avgHR=" + avgHR
        + ", avgSpeed=" + avgSpeed
        + ", maxSpeed=" + maxSpeed
        + ", avgPace=" + avgPace
        + ", maxPace=" + maxPace
        + ", maxAlt=" + maxAlt
        + ", minAlt=" + minAlt
        + ", startAddress=" + startAddress
        + ", endAddress=" + endAddress
        + "}";
  }

  /**
   * Accepts any TrackPresentation and compares through its accessors, starting with data, so the
   * check stops early when the underlying tracks differ. There are no primitive fields, so every
   * step is equals called on a non-null left-hand value.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TrackPresentation) {
      TrackPresentation that = (TrackPresentation) o;
      return (this.data.equals(that.data()))
          && (this.startDate.equals(that.startDate()))
          && (this.endDate.equals(that.endDate()))
          && (this.movement.equals(that.movement()))
          && (this.type.equals(that.type()))
          && (this.recordingTime.equals(that.recordingTime()))
          && (this.realRecordingTime.equals(that.realRecordingTime()))
          && (this.avgHR.equals(that.avgHR()))
          && (this.avgSpeed.equals(that.avgSpeed()))
          && (this.maxSpeed.equals(that.maxSpeed()))
          && (this.avgPace.equals(that.avgPace()))
          && (this.maxPace.equals(that.maxPace()))
          && (this.maxAlt.equals(that.maxAlt()))
          && (this.minAlt.equals(that.minAlt()))
          && (this.startAddress.equals(that.startAddress()))
          && (this.endAddress.equals(that.endAddress()));
    }
    return false;
  }

  /**
   * Uses the same multiply-by-1000003-then-XOR chain as TrackData, mixing in data first. Starting
   * from h = 1, the first step gives 1000003 ^ data.hashCode(), so a change in any track field
   * alters the final hash.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= data.hashCode();
    h *= 1000003;
    h ^= startDate.hashCode();
    h *= 1000003;
    h ^= endDate.hashCode();
    h *= 1000003;
    h ^= movement.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= recordingTime.hashCode();
    h *= 1000003;
    h ^= realRecordingTime.hashCode();
    h *= 1000003;
    h ^= avgHR.hashCode();
    h *= 1000003;
    h ^= avgSpeed.hashCode();
    h *= 1000003;
    h ^= maxSpeed.hashCode();
    h *= 1000003;
    h ^= avgPace.hashCode();
    h *= 1000003;
    h ^= maxPace.hashCode();
    h *= 1000003;
    h ^= maxAlt.hashCode();
    h *= 1000003;
    h ^= minAlt.hashCode();
    h *= 1000003;
    h ^= startAddress.hashCode();
    h *= 1000003;
    h ^= endAddress.hashCode();
    return h;
  }

  /**
   * Mutable collector for the sixteen values. A setter may be called more than once and the last
   * value wins; nothing here is synchronized.
   */
  static final class Builder extends TrackPresentation.Builder {
    private TrackData data;
    private String startDate;
    private String endDate;
    private MovementPresentation movement;
    private String type;
    private String recordingTime;
    private String realRecordingTime;
    private Presentation avgHR;
    private Presentation avgSpeed;
    private Presentation maxSpeed;
    private Presentation avgPace;
    private Presentation maxPace;
    private Presentation maxAlt;
    private Presentation minAlt;
    private String startAddress;
    private String endAddress;
    /**
     * Bit i is set by setter i, from 0 for data to 15 for endAddress. build relies on these bits,
     * not on null checks, to find properties that were never supplied.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copies through the setters so all sixteen bits are set. A caller can then override a few
     * values, such as startDate, and build a changed copy whose other values are the same
     * references as in source.
     */
    Builder(TrackPresentation source) {
      data(source.data());
      startDate(source.startDate());
      endDate(source.endDate());
      movement(source.movement());
      type(source.type());
      recordingTime(source.recordingTime());
      realRecordingTime(source.realRecordingTime());
      avgHR(source.avgHR());
      avgSpeed(source.avgSpeed());
      maxSpeed(source.maxSpeed());
      avgPace(source.avgPace());
      maxPace(source.maxPace());
      maxAlt(source.maxAlt());
      minAlt(source.minAlt());
      startAddress(source.startAddress());
      endAddress(source.endAddress());
    }

    @Override
    public TrackPresentation.Builder data(TrackData data) {
      // A null data still sets bit 0, so build's completeness check passes. The constructor then
      // throws a NullPointerException with "Null data"; the other setters behave the same way.
      this.data = data;
      set$.set(0);
      return this;
    }

    @Override
    public TrackPresentation.Builder startDate(String startDate) {
      this.startDate = startDate;
      set$.set(1);
      return this;
    }

    @Override
    public TrackPresentation.Builder endDate(String endDate) {
      this.endDate = endDate;
      set$.set(2);
      return this;
    }

    @Override
    public TrackPresentation.Builder movement(MovementPresentation movement) {
      this.movement = movement;
      set$.set(3);
      return this;
    }

    @Override
    public TrackPresentation.Builder type(String type) {
      this.type = type;
      set$.set(4);
      return this;
    }

    @Override
    public TrackPresentation.Builder recordingTime(String recordingTime) {
      this.recordingTime = recordingTime;
      set$.set(5);
      return this;
    }

    @Override
    public TrackPresentation.Builder realRecordingTime(String realRecordingTime) {
      this.realRecordingTime = realRecordingTime;
      set$.set(6);
      return this;
    }

    @Override
    public TrackPresentation.Builder avgHR(Presentation avgHR) {
      this.avgHR = avgHR;
      set$.set(7);
      return this;
    }

    @Override
    public TrackPresentation.Builder avgSpeed(Presentation avgSpeed) {
      this.avgSpeed = avgSpeed;
      set$.set(8);
      return this;
    }

    @Override
    public TrackPresentation.Builder maxSpeed(Presentation maxSpeed) {
      this.maxSpeed = maxSpeed;
      set$.set(9);
      return this;
    }

    @Override
    public TrackPresentation.Builder avgPace(Presentation avgPace) {
      this.avgPace = avgPace;
      set$.set(10);
      return this;
    }

    @Override
    public TrackPresentation.Builder maxPace(Presentation maxPace) {
      this.maxPace = maxPace;
      set$.set(11);
      return this;
    }

    @Override
    public TrackPresentation.Builder maxAlt(Presentation maxAlt) {
      this.maxAlt = maxAlt;
      set$.set(12);
      return this;
    }

    @Override
    public TrackPresentation.Builder minAlt(Presentation minAlt) {
      this.minAlt = minAlt;
      set$.set(13);
      return this;
    }

    @Override
    public TrackPresentation.Builder startAddress(String startAddress) {
      this.startAddress = startAddress;
      set$.set(14);
      return this;
    }

    @Override
    public TrackPresentation.Builder endAddress(String endAddress) {
      this.endAddress = endAddress;
      set$.set(15);
      return this;
    }

    /**
     * Fails with IllegalStateException when fewer than 16 bits are set, listing missing names in
     * bit order with a leading space each. If only avgPace and maxPace were never set, the message
     * is "Missing required properties: avgPace maxPace".
     */
    @Override
    public TrackPresentation build() {
      if (set$.cardinality() < 16) {
        // Array positions match the setter bit numbers, so a new property needs its bit index, a
        // name here and both counts of 16 changed together.
        String[] propertyNames = new String[] {
          "data", "startDate", "endDate",
          "movement", "type", "recordingTime",
          "realRecordingTime", "avgHR", "avgSpeed",
          "maxSpeed", "avgPace", "maxPace",
          "maxAlt", "minAlt", "startAddress",
          "endAddress"};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 16; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The returned object's fields are assigned at construction, so later setter calls on this
      // builder leave it unchanged.
      return new AutoParcel_TrackPresentation(
          this.data,
          this.startDate,
          this.endDate,
          this.movement,
          this.type,
          this.recordingTime,
          this.realRecordingTime,
          this.avgHR,
          this.avgSpeed,
          this.maxSpeed,
          this.avgPace,
          this.maxPace,
          this.maxAlt,
          this.minAlt,
          this.startAddress,
          this.endAddress);
    }
  }

}
