/*
 * Holds one immutable set of nineteen track values behind the TrackData accessors, plus a Builder
 * that collects them one at a time. Callers fill a Builder through its chained setters, or copy an
 * existing TrackData into it, then call build. build checks that every property was set and passes
 * the values to the private constructor. The constructor refuses null for each object-valued
 * property, so a finished instance never holds a null reference. equals, hashCode and toString all
 * walk the same nineteen values in declaration order.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.Rate;
import com.lge.lifetracker.repository.data.base.Speed;

import java.util.BitSet;

import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Instances come only from Builder.build, since the constructor is private, and every field is
 * final, so a built object never changes afterwards.
 */
final class AutoParcel_TrackData extends TrackData {

  private final long _id;

  private final int sensorId;

  private final IntensityLevel level;

  private final Interval interval;

  private final MovementData movement;

  private final ExerciseType type;

  private final Duration recordingTime;

  private final Duration realRecordingTime;

  private final Rate avgHR;

  private final Speed avgSpeed;

  private final Speed maxSpeed;

  /**
   * The four coordinate bounds are plain doubles with no range check, so any value, including NaN,
   * is stored exactly as given.
   */
  private final double maxLat;

  private final double minLat;

  private final double maxLon;

  private final double minLon;

  private final Length maxAlt;

  private final Length minAlt;

  private final String startAddress;

  private final String endAddress;

  /**
   * Parameter order must match the argument list in Builder.build. Each object parameter is
   * null-checked before assignment and fails with a NullPointerException naming the property, for
   * example "Null interval". The primitive id, sensor id and four coordinates are stored
   * unchecked.
   */
  private AutoParcel_TrackData(
      long _id,
      int sensorId,
      IntensityLevel level,
      Interval interval,
      MovementData movement,
      ExerciseType type,
      Duration recordingTime,
      Duration realRecordingTime,
      Rate avgHR,
      Speed avgSpeed,
      Speed maxSpeed,
      double maxLat,
      double minLat,
      double maxLon,
      double minLon,
      Length maxAlt,
      Length minAlt,
      String startAddress,
      String endAddress) {
    this._id = _id;
    this.sensorId = sensorId;
    if (level == null) {
      throw new NullPointerException("Null level");
    }
    this.level = level;
    if (interval == null) {
      throw new NullPointerException("Null interval");
    }
    this.interval = interval;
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
    this.maxLat = maxLat;
    this.minLat = minLat;
    this.maxLon = maxLon;
    this.minLon = minLon;
    if (maxAlt == null) {
      throw new NullPointerException("Null maxAlt");
    }
    this.maxAlt = maxAlt;
    if (minAlt == null) {
      throw new NullPointerException("Null minAlt");
    }
    this.minAlt = minAlt;
    // Empty address strings are accepted; only null is refused.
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
   * Accessors hand back the stored references directly, so a caller receives the same objects that
   * were given to the builder.
   */
  @Override
  public long _id() {
    return _id;
  }

  @Override
  public int sensorId() {
    return sensorId;
  }

  @Override
  public IntensityLevel level() {
    return level;
  }

  @Override
  public Interval interval() {
    return interval;
  }

  @Override
  public MovementData movement() {
    return movement;
  }

  @Override
  public ExerciseType type() {
    return type;
  }

  @Override
  public Duration recordingTime() {
    return recordingTime;
  }

  @Override
  public Duration realRecordingTime() {
    return realRecordingTime;
  }

  @Override
  public Rate avgHR() {
    return avgHR;
  }

  @Override
  public Speed avgSpeed() {
    return avgSpeed;
  }

  @Override
  public Speed maxSpeed() {
    return maxSpeed;
  }

  @Override
  public double maxLat() {
    return maxLat;
  }

  @Override
  public double minLat() {
    return minLat;
  }

  @Override
  public double maxLon() {
    return maxLon;
  }

  @Override
  public double minLon() {
    return minLon;
  }

  @Override
  public Length maxAlt() {
    return maxAlt;
  }

  @Override
  public Length minAlt() {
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
   * Output is labelled TrackData rather than with this class's name, and fields appear in
   * declaration order. Each value is rendered through its own toString, so a coordinate prints as
   * Java prints a double, e.g. maxLat=37.5.
   */
  @Override
  public String toString() {
    return "TrackData{"
        + "_id=" + _id
        + ", sensorId=" + sensorId
        + ", level=" + level
        + ", interval=" + interval
        + ", movement=" + movement
        + ", type=" + type
        + ", recordingTime=" + recordingTime
        + ", realRecordingTime=" + realRecordingTime
        + ", avgHR=" + avgHR
        + ", avgSpeed=" + avgSpeed
        + ", maxSpeed=" + maxSpeed
        + ", maxLat=" + maxLat
        + ", minLat=" + minLat
        + ", maxLon=" + maxLon
        + ", minLon=" + minLon
        + ", maxAlt=" + maxAlt
        + ", minAlt=" + minAlt
        + ", startAddress=" + startAddress
        + ", endAddress=" + endAddress
        + "}";
  }

  /**
   * Accepts any TrackData, not only this class, and reads the other side through its accessors.
   * The left-hand operand of each equals call is never null, because the constructor refused nulls
   * on this side. The chain stops at the first property that differs.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TrackData) {
      TrackData that = (TrackData) o;
      // Doubles are compared by their bit patterns rather than with ==. As a result, two NaN
      // coordinates count as equal while 0.0 and -0.0 do not, which matches the bits that hashCode
      // mixes in.
      return (this._id == that._id())
          && (this.sensorId == that.sensorId())
          && (this.level.equals(that.level()))
          && (this.interval.equals(that.interval()))
          && (this.movement.equals(that.movement()))
          && (this.type.equals(that.type()))
          && (this.recordingTime.equals(that.recordingTime()))
          && (this.realRecordingTime.equals(that.realRecordingTime()))
          && (this.avgHR.equals(that.avgHR()))
          && (this.avgSpeed.equals(that.avgSpeed()))
          && (this.maxSpeed.equals(that.maxSpeed()))
          && (Double.doubleToLongBits(this.maxLat) == Double.doubleToLongBits(that.maxLat()))
          && (Double.doubleToLongBits(this.minLat) == Double.doubleToLongBits(that.minLat()))
          && (Double.doubleToLongBits(this.maxLon) == Double.doubleToLongBits(that.maxLon()))
          && (Double.doubleToLongBits(this.minLon) == Double.doubleToLongBits(that.minLon()))
          && (this.maxAlt.equals(that.maxAlt()))
          && (this.minAlt.equals(that.minAlt()))
          && (this.startAddress.equals(that.startAddress()))
          && (this.endAddress.equals(that.endAddress()));
    }
    return false;
  }

  /**
   * Starts at 1 and, for each property in declaration order, multiplies by 1000003 and then XORs
   * in that property's hash. Reordering properties therefore changes the result. Overflow wraps
   * silently under int arithmetic.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves. For _id = 0x100000002,
    // the high half is 1, and 1 ^ 0x100000002 truncates to 3.
    h ^= (int) ((_id >>> 32) ^ _id);
    h *= 1000003;
    h ^= sensorId;
    h *= 1000003;
    h ^= level.hashCode();
    h *= 1000003;
    h ^= interval.hashCode();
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
    // Each coordinate is hashed through its raw bits, folded the same way as _id, so values that
    // equals treats as equal always hash alike.
    h ^= (int) ((Double.doubleToLongBits(this.maxLat) >>> 32) ^ Double.doubleToLongBits(this.maxLat));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(this.minLat) >>> 32) ^ Double.doubleToLongBits(this.minLat));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(this.maxLon) >>> 32) ^ Double.doubleToLongBits(this.maxLon));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(this.minLon) >>> 32) ^ Double.doubleToLongBits(this.minLon));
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
   * Mutable collector for the nineteen properties. A setter may be called any number of times and
   * the last value wins; nothing here is synchronized.
   */
  static final class Builder extends TrackData.Builder {
    private long _id;
    private int sensorId;
    private IntensityLevel level;
    private Interval interval;
    private MovementData movement;
    private ExerciseType type;
    private Duration recordingTime;
    private Duration realRecordingTime;
    private Rate avgHR;
    private Speed avgSpeed;
    private Speed maxSpeed;
    private double maxLat;
    private double minLat;
    private double maxLon;
    private double minLon;
    private Length maxAlt;
    private Length minAlt;
    private String startAddress;
    private String endAddress;
    /**
     * Bit i records that setter i was called, from 0 for _id up to 18 for endAddress. This is the
     * only record of which properties were supplied, since unset primitive fields simply read as 0
     * and cannot show absence.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Routes every value through the setters, so all nineteen bits end up set. Calling build
     * straight away yields an object equal to source, and any setter called first replaces just
     * that one value.
     */
    Builder(TrackData source) {
      _id(source._id());
      sensorId(source.sensorId());
      level(source.level());
      interval(source.interval());
      movement(source.movement());
      type(source.type());
      recordingTime(source.recordingTime());
      realRecordingTime(source.realRecordingTime());
      avgHR(source.avgHR());
      avgSpeed(source.avgSpeed());
      maxSpeed(source.maxSpeed());
      maxLat(source.maxLat());
      minLat(source.minLat());
      maxLon(source.maxLon());
      minLon(source.minLon());
      maxAlt(source.maxAlt());
      minAlt(source.minAlt());
      startAddress(source.startAddress());
      endAddress(source.endAddress());
    }

    @Override
    public TrackData.Builder _id(long _id) {
      this._id = _id;
      set$.set(0);
      return this;
    }

    @Override
    public TrackData.Builder sensorId(int sensorId) {
      this.sensorId = sensorId;
      set$.set(1);
      return this;
    }

    @Override
    public TrackData.Builder level(IntensityLevel level) {
      // The bit is marked even when level is null. Such a null passes the completeness check in
      // build and is rejected only later by the constructor's NullPointerException; the other
      // object setters behave the same way.
      this.level = level;
      set$.set(2);
      return this;
    }

    @Override
    public TrackData.Builder interval(Interval interval) {
      this.interval = interval;
      set$.set(3);
      return this;
    }

    @Override
    public TrackData.Builder movement(MovementData movement) {
      this.movement = movement;
      set$.set(4);
      return this;
    }

    @Override
    public TrackData.Builder type(ExerciseType type) {
      this.type = type;
      set$.set(5);
      return this;
    }

    @Override
    public TrackData.Builder recordingTime(Duration recordingTime) {
      this.recordingTime = recordingTime;
      set$.set(6);
      return this;
    }

    @Override
    public TrackData.Builder realRecordingTime(Duration realRecordingTime) {
      this.realRecordingTime = realRecordingTime;
      set$.set(7);
      return this;
    }

    @Override
    public TrackData.Builder avgHR(Rate avgHR) {
      this.avgHR = avgHR;
      set$.set(8);
      return this;
    }

    @Override
    public TrackData.Builder avgSpeed(Speed avgSpeed) {
      this.avgSpeed = avgSpeed;
      set$.set(9);
      return this;
    }

    @Override
    public TrackData.Builder maxSpeed(Speed maxSpeed) {
      this.maxSpeed = maxSpeed;
      set$.set(10);
      return this;
    }

    @Override
    public TrackData.Builder maxLat(double maxLat) {
      this.maxLat = maxLat;
      set$.set(11);
      return this;
    }

    @Override
    public TrackData.Builder minLat(double minLat) {
      this.minLat = minLat;
      set$.set(12);
      return this;
    }

    @Override
    public TrackData.Builder maxLon(double maxLon) {
      this.maxLon = maxLon;
      set$.set(13);
      return this;
    }

    @Override
    public TrackData.Builder minLon(double minLon) {
      this.minLon = minLon;
      set$.set(14);
      return this;
    }

    @Override
    public TrackData.Builder maxAlt(Length maxAlt) {
      this.maxAlt = maxAlt;
      set$.set(15);
      return this;
    }

    @Override
    public TrackData.Builder minAlt(Length minAlt) {
      this.minAlt = minAlt;
      set$.set(16);
      return this;
    }

    @Override
    public TrackData.Builder startAddress(String startAddress) {
      this.startAddress = startAddress;
      set$.set(17);
      return this;
    }

    @Override
    public TrackData.Builder endAddress(String endAddress) {
      this.endAddress = endAddress;
      set$.set(18);
      return this;
    }

    /**
     * Fails with IllegalStateException when fewer than 19 bits are set. Every missing name is
     * listed in bit order, each preceded by a space: if only level and type were never set, the
     * message is "Missing required properties: level type".
     */
    @Override
    public TrackData build() {
      if (set$.cardinality() < 19) {
        // Array positions match the bit numbers used by the setters. Adding a property therefore
        // means updating its setter index, this array and both counts of 19 together.
        String[] propertyNames = new String[] {
          "_id", "sensorId", "level",
          "interval", "movement", "type",
          "recordingTime", "realRecordingTime", "avgHR",
          "avgSpeed", "maxSpeed", "maxLat",
          "minLat", "maxLon", "minLon",
          "maxAlt", "minAlt", "startAddress",
          "endAddress"};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 19; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Values are captured here in constructor order, so later setter calls on this builder do
      // not affect the returned object.
      return new AutoParcel_TrackData(
          this._id,
          this.sensorId,
          this.level,
          this.interval,
          this.movement,
          this.type,
          this.recordingTime,
          this.realRecordingTime,
          this.avgHR,
          this.avgSpeed,
          this.maxSpeed,
          this.maxLat,
          this.minLat,
          this.maxLon,
          this.minLon,
          this.maxAlt,
          this.minAlt,
          this.startAddress,
          this.endAddress);
    }
  }

}
