/*
 * Holds one immutable waypoint record: two long identifiers, a timestamp, a recording status,
 * latitude, longitude, accuracy, bearing, and measured quantities such as altitude, speed,
 * distance, heart rate and duration. A nested builder marks each of its thirteen setters in a
 * BitSet and rejects build until every one has been called. The constructor null-checks only the
 * seven reference properties. The six primitive longs and doubles are stored exactly as given, and
 * equals and hashCode compare the doubles by their bit patterns rather than with ==.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.Rate;
import com.lge.lifetracker.repository.data.base.Speed;

import java.util.BitSet;

import org.joda.time.DateTime;
import org.joda.time.Duration;

final class AutoParcel_WaypointData extends WaypointData {
  /**
   * Primitive long with no null check. In the builder it starts at 0, so only the set$ bit shows
   * whether it was supplied.
   */
  private final long _id;

  private final long trackId;

  private final DateTime updatedTime;

  private final WaypointData.RecordingStatus recordingStatus;

  private final double latitude;

  private final double longitude;

  private final Length altitude;

  private final double accuracy;

  private final Speed speed;

  private final double bearing;

  private final Length distance;

  private final Rate heartRate;

  private final Duration duration;

  /**
   * Private, so within this code it is reached only through Builder.build. The seven reference
   * parameters are checked in order, and the first null is the one reported. Doubles are stored
   * without range checks, so NaN or values outside coordinate ranges are kept as given.
   */
  private AutoParcel_WaypointData(
      long _id,
      long trackId,
      DateTime updatedTime,
      WaypointData.RecordingStatus recordingStatus,
      double latitude,
      double longitude,
      Length altitude,
      double accuracy,
      Speed speed,
      double bearing,
      Length distance,
      Rate heartRate,
      Duration duration) {
    this._id = _id;
    this.trackId = trackId;
    if (updatedTime == null) {
      throw new NullPointerException("Null updatedTime");
    }
    this.updatedTime = updatedTime;
    if (recordingStatus == null) {
      throw new NullPointerException("Null recordingStatus");
    }
    this.recordingStatus = recordingStatus;
    // No check sits between these primitive assignments, because a double or long cannot be null.
    this.latitude = latitude;
    this.longitude = longitude;
    if (altitude == null) {
      throw new NullPointerException("Null altitude");
    }
    this.altitude = altitude;
    this.accuracy = accuracy;
    if (speed == null) {
      throw new NullPointerException("Null speed");
    }
    this.speed = speed;
    this.bearing = bearing;
    if (distance == null) {
      throw new NullPointerException("Null distance");
    }
    this.distance = distance;
    if (heartRate == null) {
      throw new NullPointerException("Null heartRate");
    }
    this.heartRate = heartRate;
    if (duration == null) {
      throw new NullPointerException("Null duration");
    }
    this.duration = duration;
  }

  @Override
  public long _id() {
    return _id;
  }

  @Override
  public long trackId() {
    return trackId;
  }

  @Override
  public DateTime updatedTime() {
    return updatedTime;
  }

  @Override
  public WaypointData.RecordingStatus recordingStatus() {
    return recordingStatus;
  }

  @Override
  public double latitude() {
    return latitude;
  }

  @Override
  public double longitude() {
    return longitude;
  }

  @Override
  public Length altitude() {
    return altitude;
  }

  @Override
  public double accuracy() {
    return accuracy;
  }

  @Override
  public Speed speed() {
    return speed;
  }

  @Override
  public double bearing() {
    return bearing;
  }

  @Override
  public Length distance() {
    return distance;
  }

  @Override
  public Rate heartRate() {
    return heartRate;
  }

  @Override
  public Duration duration() {
    return duration;
  }

  @Override
  public String toString() {
    return "WaypointData{"
        + "_id=" + _id + ", "
        + "trackId=" + trackId + ", "
        + "updatedTime=" + updatedTime + ", "
        + "recordingStatus=" + recordingStatus + ", "
        + "latitude=" + latitude + ", "
        + "longitude=" + longitude + ", "
        + "altitude=" + altitude + ", "
        + "accuracy=" + accuracy + ", "
        + "speed=" + speed + ", "
        + "bearing=" + bearing + ", "
        + "distance=" + distance + ", "
        + "heartRate=" + heartRate + ", "
        + "duration=" + duration
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WaypointData) {
      WaypointData that = (WaypointData) o;
      // The longs are compared with ==. The doubles are compared through Double.doubleToLongBits,
      // so NaN equals NaN while 0.0 differs from -0.0. This keeps equals consistent with hashCode,
      // which hashes the same bits.
      return (this._id == that._id())
           && (this.trackId == that.trackId())
           && (this.updatedTime.equals(that.updatedTime()))
           && (this.recordingStatus.equals(that.recordingStatus()))
           && (Double.doubleToLongBits(this.latitude) == Double.doubleToLongBits(that.latitude()))
           && (Double.doubleToLongBits(this.longitude) == Double.doubleToLongBits(that.longitude()))
           && (this.altitude.equals(that.altitude()))
           && (Double.doubleToLongBits(this.accuracy) == Double.doubleToLongBits(that.accuracy()))
           && (this.speed.equals(that.speed()))
           && (Double.doubleToLongBits(this.bearing) == Double.doubleToLongBits(that.bearing()))
           && (this.distance.equals(that.distance()))
           && (this.heartRate.equals(that.heartRate()))
           && (this.duration.equals(that.duration()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each of the thirteen properties is mixed in by multiplying by 1000003 and then XORing, in
    // the same order as equals, and overflow wraps silently.
    int h = 1;
    h *= 1000003;
    // Reduces the 64-bit value to an int by XORing its high half onto its low half, and the
    // compound ^= keeps only the low 32 bits. For example, an _id of 1L<<32 gives 1 ^ (1L<<32),
    // which contributes 1.
    h ^= (this._id >>> 32) ^ this._id;
    h *= 1000003;
    h ^= (this.trackId >>> 32) ^ this.trackId;
    h *= 1000003;
    h ^= this.updatedTime.hashCode();
    h *= 1000003;
    h ^= this.recordingStatus.hashCode();
    h *= 1000003;
    // The double is first turned into its raw 64-bit pattern and then folded the same way as the
    // longs, so latitudes that differ only in low-order bits still change the hash.
    h ^= (Double.doubleToLongBits(this.latitude) >>> 32) ^ Double.doubleToLongBits(this.latitude);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.longitude) >>> 32) ^ Double.doubleToLongBits(this.longitude);
    h *= 1000003;
    h ^= this.altitude.hashCode();
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.accuracy) >>> 32) ^ Double.doubleToLongBits(this.accuracy);
    h *= 1000003;
    h ^= this.speed.hashCode();
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.bearing) >>> 32) ^ Double.doubleToLongBits(this.bearing);
    h *= 1000003;
    h ^= this.distance.hashCode();
    h *= 1000003;
    h ^= this.heartRate.hashCode();
    h *= 1000003;
    h ^= this.duration.hashCode();
    return h;
  }

  /**
   * Setter bits run from 0 for _id through 12 for duration, in the same order as propertyNames in
   * build.
   */
  static final class Builder extends WaypointData.Builder {
    private long _id;
    private long trackId;
    private DateTime updatedTime;
    private WaypointData.RecordingStatus recordingStatus;
    private double latitude;
    private double longitude;
    private Length altitude;
    private double accuracy;
    private Speed speed;
    private double bearing;
    private Length distance;
    private Rate heartRate;
    private Duration duration;
    /**
     * Needed because the primitive fields start at 0 or 0.0, and a latitude or an _id of 0 is a
     * valid value. The bit is the only record of whether the setter was called.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copies all thirteen properties from an existing WaypointData through the setters. A caller
     * can then change, for example, only recordingStatus and build a new record.
     */
    Builder(WaypointData source) {
      this._id(source._id());
      this.trackId(source.trackId());
      this.updatedTime(source.updatedTime());
      this.recordingStatus(source.recordingStatus());
      this.latitude(source.latitude());
      this.longitude(source.longitude());
      this.altitude(source.altitude());
      this.accuracy(source.accuracy());
      this.speed(source.speed());
      this.bearing(source.bearing());
      this.distance(source.distance());
      this.heartRate(source.heartRate());
      this.duration(source.duration());
    }

    @Override
    public WaypointData.Builder _id(long _id) {
      this._id = _id;
      set$.set(0);
      return this;
    }

    @Override
    public WaypointData.Builder trackId(long trackId) {
      this.trackId = trackId;
      set$.set(1);
      return this;
    }

    @Override
    public WaypointData.Builder updatedTime(DateTime updatedTime) {
      this.updatedTime = updatedTime;
      set$.set(2);
      return this;
    }

    @Override
    public WaypointData.Builder recordingStatus(WaypointData.RecordingStatus recordingStatus) {
      this.recordingStatus = recordingStatus;
      set$.set(3);
      return this;
    }

    @Override
    public WaypointData.Builder latitude(double latitude) {
      this.latitude = latitude;
      set$.set(4);
      return this;
    }

    @Override
    public WaypointData.Builder longitude(double longitude) {
      this.longitude = longitude;
      set$.set(5);
      return this;
    }

    @Override
    public WaypointData.Builder altitude(Length altitude) {
      this.altitude = altitude;
      set$.set(6);
      return this;
    }

    @Override
    public WaypointData.Builder accuracy(double accuracy) {
      this.accuracy = accuracy;
      set$.set(7);
      return this;
    }

    @Override
    public WaypointData.Builder speed(Speed speed) {
      this.speed = speed;
      set$.set(8);
      return this;
    }

    @Override
    public WaypointData.Builder bearing(double bearing) {
      this.bearing = bearing;
      set$.set(9);
      return this;
    }

    @Override
    public WaypointData.Builder distance(Length distance) {
      this.distance = distance;
      set$.set(10);
      return this;
    }

    @Override
    public WaypointData.Builder heartRate(Rate heartRate) {
      this.heartRate = heartRate;
      set$.set(11);
      return this;
    }

    @Override
    public WaypointData.Builder duration(Duration duration) {
      this.duration = duration;
      set$.set(12);
      return this;
    }

    @Override
    public WaypointData build() {
      // Thirteen is the property count, so any value below it means at least one setter was never
      // called. Setting the same property twice does not raise the count.
      if (set$.cardinality() < 13) {
        String[] propertyNames = {
          "_id",
          "trackId",
          "updatedTime",
          "recordingStatus",
          "latitude",
          "longitude",
          "altitude",
          "accuracy",
          "speed",
          "bearing",
          "distance",
          "heartRate",
          "duration",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < propertyNames.length; i++) {
          if (!set$.get(i)) {
            // For example, a builder that set everything except latitude and longitude throws
            // "Missing required properties: latitude longitude".
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_WaypointData(
          this._id,
          this.trackId,
          this.updatedTime,
          this.recordingStatus,
          this.latitude,
          this.longitude,
          this.altitude,
          this.accuracy,
          this.speed,
          this.bearing,
          this.distance,
          this.heartRate,
          this.duration);
    }
  }

}
