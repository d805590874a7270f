/*
 * Holds one immutable tracking snapshot made of seven properties, with a nested builder that
 * collects them and checks that each was supplied before it creates an instance. The builder marks
 * every setter call as a bit in a BitSet. If any bit is missing, build throws
 * IllegalStateException naming each missing property. A property that was set to null passes that
 * check, but the private constructor then throws NullPointerException for it. equals and hashCode
 * combine all seven values, and equals reads the other object only through TrackingData accessors,
 * so any TrackingData with the same values compares equal.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.Rate;
import com.lge.lifetracker.repository.data.base.Speed;

import java.util.BitSet;

import org.joda.time.Duration;

final class AutoParcel_TrackingData extends TrackingData {
  private final int paceMakerLevel;

  private final Rate heartRate;

  private final Speed speed;

  private final MovementData movement;

  private final Speed averageSpeed;

  private final Length absoluteAltitude;

  private final Duration duration;

  /**
   * The constructor is private, so within this code only Builder.build creates instances. The null
   * checks run in declaration order, so when several arguments are null only the first one, in
   * parameter order, is named in the exception.
   */
  private AutoParcel_TrackingData(
      int paceMakerLevel,
      Rate heartRate,
      Speed speed,
      MovementData movement,
      Speed averageSpeed,
      Length absoluteAltitude,
      Duration duration) {
    // paceMakerLevel is a primitive int and cannot be null. A builder that never set it is already
    // rejected by build, so it is never silently left at 0.
    this.paceMakerLevel = paceMakerLevel;
    if (heartRate == null) {
      throw new NullPointerException("Null heartRate");
    }
    this.heartRate = heartRate;
    if (speed == null) {
      throw new NullPointerException("Null speed");
    }
    this.speed = speed;
    if (movement == null) {
      throw new NullPointerException("Null movement");
    }
    this.movement = movement;
    if (averageSpeed == null) {
      throw new NullPointerException("Null averageSpeed");
    }
    this.averageSpeed = averageSpeed;
    if (absoluteAltitude == null) {
      throw new NullPointerException("Null absoluteAltitude");
    }
    this.absoluteAltitude = absoluteAltitude;
    if (duration == null) {
      throw new NullPointerException("Null duration");
    }
    this.duration = duration;
  }

  @Override
  public int paceMakerLevel() {
    return paceMakerLevel;
  }

  @Override
  public Rate heartRate() {
    return heartRate;
  }

  @Override
  public Speed speed() {
    return speed;
  }

  @Override
  public MovementData movement() {
    return movement;
  }

  @Override
  public Speed averageSpeed() {
    return averageSpeed;
  }

  @Override
  public Length absoluteAltitude() {
    return absoluteAltitude;
  }

  @Override
  public Duration duration() {
    return duration;
  }

  @Override
  public String toString() {
    return "TrackingData{"
        + "paceMakerLevel=" + paceMakerLevel + ", "
        + "heartRate=" + heartRate + ", "
        + "speed=" + speed + ", "
        + "movement=" + movement + ", "
        + "averageSpeed=" + averageSpeed + ", "
        + "absoluteAltitude=" + absoluteAltitude + ", "
        + "duration=" + duration
        + "}";
  }

  /**
   * The int is compared with ==, and each object property with its own equals called on this side.
   * The constructor guarantees that this side's fields are non-null, and && stops at the first
   * difference.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TrackingData) {
      TrackingData that = (TrackingData) o;
      return (this.paceMakerLevel == that.paceMakerLevel())
           && (this.heartRate.equals(that.heartRate()))
           && (this.speed.equals(that.speed()))
           && (this.movement.equals(that.movement()))
           && (this.averageSpeed.equals(that.averageSpeed()))
           && (this.absoluteAltitude.equals(that.absoluteAltitude()))
           && (this.duration.equals(that.duration()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Before each property is added, the running value is multiplied by 1000003 and then XORed
    // with that property's hash, so the order of properties matters and int overflow simply wraps.
    // For example, a paceMakerLevel of 2 turns 1*1000003 into 1000003^2 = 1000001 after the first
    // step.
    int h = 1;
    h *= 1000003;
    h ^= this.paceMakerLevel;
    h *= 1000003;
    h ^= this.heartRate.hashCode();
    h *= 1000003;
    h ^= this.speed.hashCode();
    h *= 1000003;
    h ^= this.movement.hashCode();
    h *= 1000003;
    h ^= this.averageSpeed.hashCode();
    h *= 1000003;
    h ^= this.absoluteAltitude.hashCode();
    h *= 1000003;
    h ^= this.duration.hashCode();
    return h;
  }

  /**
   * Gathers values one setter at a time. Each setter sets one bit in set$, from index 0 for
   * paceMakerLevel through 6 for duration, and these indexes match the order of propertyNames in
   * build.
   */
  static final class Builder extends TrackingData.Builder {
    private int paceMakerLevel;
    private Rate heartRate;
    private Speed speed;
    private MovementData movement;
    private Speed averageSpeed;
    private Length absoluteAltitude;
    private Duration duration;
    /**
     * Records which setters were called. Without it, an int left at its default of 0 could not be
     * told apart from an explicit 0.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copies all seven properties from an existing TrackingData through the setters, so every bit
     * is set. A caller can then change a few values and build again without supplying the rest.
     */
    Builder(TrackingData source) {
      this.paceMakerLevel(source.paceMakerLevel());
      this.heartRate(source.heartRate());
      this.speed(source.speed());
      this.movement(source.movement());
      this.averageSpeed(source.averageSpeed());
      this.absoluteAltitude(source.absoluteAltitude());
      this.duration(source.duration());
    }

    @Override
    public TrackingData.Builder paceMakerLevel(int paceMakerLevel) {
      this.paceMakerLevel = paceMakerLevel;
      set$.set(0);
      return this;
    }

    @Override
    public TrackingData.Builder heartRate(Rate heartRate) {
      this.heartRate = heartRate;
      set$.set(1);
      return this;
    }

    @Override
    public TrackingData.Builder speed(Speed speed) {
      this.speed = speed;
      set$.set(2);
      return this;
    }

    @Override
    public TrackingData.Builder movement(MovementData movement) {
      this.movement = movement;
      set$.set(3);
      return this;
    }

    @Override
    public TrackingData.Builder averageSpeed(Speed averageSpeed) {
      this.averageSpeed = averageSpeed;
      set$.set(4);
      return this;
    }

    @Override
    public TrackingData.Builder absoluteAltitude(Length absoluteAltitude) {
      this.absoluteAltitude = absoluteAltitude;
      set$.set(5);
      return this;
    }

    @Override
    public TrackingData.Builder duration(Duration duration) {
      this.duration = duration;
      set$.set(6);
      return this;
    }

    @Override
    public TrackingData build() {
      // Fewer than seven set bits means at least one setter was never called. Calling a setter
      // twice sets the same bit again, so repeated calls cannot make up for a missing one.
      if (set$.cardinality() < 7) {
        String[] propertyNames = {
          "paceMakerLevel",
          "heartRate",
          "speed",
          "movement",
          "averageSpeed",
          "absoluteAltitude",
          "duration",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < propertyNames.length; i++) {
          if (!set$.get(i)) {
            // Each missing name gets a leading space. For example, a builder missing only speed
            // and duration reports "Missing required properties: speed duration".
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_TrackingData(
          this.paceMakerLevel,
          this.heartRate,
          this.speed,
          this.movement,
          this.averageSpeed,
          this.absoluteAltitude,
          this.duration);
    }
  }

}
