/*
 * Pairs a TrackingData with nine display values (strings, Presentation objects and a
 * MovementPresentation) in one immutable object built through a nested builder. The builder
 * records each of its ten setters in a BitSet, and build rejects any property that was never set.
 * The private constructor then rejects nulls, because every property is a reference type. equals,
 * hashCode and toString include the nested TrackingData, so two objects with identical display
 * values but different underlying data are not equal.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Presentation;

import java.util.BitSet;

final class AutoParcel_TrackingPresentation extends TrackingPresentation {
  /**
   * The TrackingData carried alongside the display values. It takes part in equals and hashCode,
   * so every one of its seven values affects the comparison.
   */
  private final TrackingData data;

  /**
   * A String here, whereas TrackingData stores the property of the same name as an int.
   */
  private final String paceMakerLevel;

  private final Presentation heartRate;

  private final Presentation speed;

  private final Presentation averageSpeed;

  private final Presentation pace;

  private final Presentation averagePace;

  private final Presentation absoluteAltitude;

  /**
   * A String here, whereas TrackingData stores duration as a Duration.
   */
  private final String duration;

  private final MovementPresentation movement;

  /**
   * Private, so within this code only Builder.build calls it. All ten parameters are null-checked,
   * and when several are null, the exception names the first one in parameter order.
   */
  private AutoParcel_TrackingPresentation(
      TrackingData data,
      String paceMakerLevel,
      Presentation heartRate,
      Presentation speed,
      Presentation averageSpeed,
      Presentation pace,
      Presentation averagePace,
      Presentation absoluteAltitude,
      String duration,
      MovementPresentation movement) {
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
    if (paceMakerLevel == null) {
      throw new NullPointerException("Null paceMakerLevel");
    }
    this.paceMakerLevel = paceMakerLevel;
    if (heartRate == null) {
      throw new NullPointerException("Null heartRate");
    }
    this.heartRate = heartRate;
    if (speed == null) {
      throw new NullPointerException("Null speed");
    }
    this.speed = speed;
    if (averageSpeed == null) {
      throw new NullPointerException("Null averageSpeed");
    }
    this.averageSpeed = averageSpeed;
    if (pace == null) {
      throw new NullPointerException("Null pace");
    }
    this.pace = pace;
    if (averagePace == null) {
      throw new NullPointerException("Null averagePace");
    }
    this.averagePace = averagePace;
    if (absoluteAltitude == null) {
      throw new NullPointerException("Null absoluteAltitude");
    }
    this.absoluteAltitude = absoluteAltitude;
    if (duration == null) {
      throw new NullPointerException("Null duration");
    }
    this.duration = duration;
    if (movement == null) {
      throw new NullPointerException("Null movement");
    }
    this.movement = movement;
  }

  @Override
  public TrackingData data() {
    return data;
  }

  @Override
  public String paceMakerLevel() {
    return paceMakerLevel;
  }

  @Override
  public Presentation heartRate() {
    return heartRate;
  }

  @Override
  public Presentation speed() {
    return speed;
  }

  @Override
  public Presentation averageSpeed() {
    return averageSpeed;
  }

  @Override
  public Presentation pace() {
    return pace;
  }

  @Override
  public Presentation averagePace() {
    return averagePace;
  }

  @Override
  public Presentation absoluteAltitude() {
    return absoluteAltitude;
  }

  @Override
  public String duration() {
    return duration;
  }

  @Override
  public MovementPresentation movement() {
    return movement;
  }

  /**
   * The data entry embeds the whole string of the nested TrackingData, so the output begins
   * "TrackingPresentation{data=TrackingData{paceMakerLevel=...".
   */
  @Override
  public String toString() {
    return "TrackingPresentation{"
        + "data=" + data + ", "
        + "paceMakerLevel=" + paceMakerLevel + ", "
        + "heartRate=" + heartRate + ", "
        + "speed=" + speed + ", "
        + "averageSpeed=" + averageSpeed + ", "
        + "pace=" + pace + ", "
        + "averagePace=" + averagePace + ", "
        + "absoluteAltitude=" + absoluteAltitude + ", "
        + "duration=" + duration + ", "
        + "movement=" + movement
        + "}";
  }

  /**
   * Accepts any TrackingPresentation and reads it through its accessors. data is compared first,
   * using the nested object's full equals, and && stops at the first property that differs.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TrackingPresentation) {
      TrackingPresentation that = (TrackingPresentation) o;
      return (this.data.equals(that.data()))
           && (this.paceMakerLevel.equals(that.paceMakerLevel()))
           && (this.heartRate.equals(that.heartRate()))
           && (this.speed.equals(that.speed()))
           && (this.averageSpeed.equals(that.averageSpeed()))
           && (this.pace.equals(that.pace()))
           && (this.averagePace.equals(that.averagePace()))
           && (this.absoluteAltitude.equals(that.absoluteAltitude()))
           && (this.duration.equals(that.duration()))
           && (this.movement.equals(that.movement()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in the ten hashes in the same order that equals compares them, multiplying by 1000003
    // before each XOR. The nested data hash is itself built from seven values, so a change in any
    // of them feeds into this result.
    int h = 1;
    h *= 1000003;
    h ^= this.data.hashCode();
    h *= 1000003;
    h ^= this.paceMakerLevel.hashCode();
    h *= 1000003;
    h ^= this.heartRate.hashCode();
    h *= 1000003;
    h ^= this.speed.hashCode();
    h *= 1000003;
    h ^= this.averageSpeed.hashCode();
    h *= 1000003;
    h ^= this.pace.hashCode();
    h *= 1000003;
    h ^= this.averagePace.hashCode();
    h *= 1000003;
    h ^= this.absoluteAltitude.hashCode();
    h *= 1000003;
    h ^= this.duration.hashCode();
    h *= 1000003;
    h ^= this.movement.hashCode();
    return h;
  }

  /**
   * Setter bits run from 0 for data through 9 for movement, matching the propertyNames order in
   * build.
   */
  static final class Builder extends TrackingPresentation.Builder {
    private TrackingData data;
    private String paceMakerLevel;
    private Presentation heartRate;
    private Presentation speed;
    private Presentation averageSpeed;
    private Presentation pace;
    private Presentation averagePace;
    private Presentation absoluteAltitude;
    private String duration;
    private MovementPresentation movement;
    /**
     * One bit per property. It is set by the setter call itself, even when the value passed is
     * null.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copies all ten properties from an existing instance through the setters, so build succeeds
     * straight away unless a value is then replaced with null.
     */
    Builder(TrackingPresentation source) {
      this.data(source.data());
      this.paceMakerLevel(source.paceMakerLevel());
      this.heartRate(source.heartRate());
      this.speed(source.speed());
      this.averageSpeed(source.averageSpeed());
      this.pace(source.pace());
      this.averagePace(source.averagePace());
      this.absoluteAltitude(source.absoluteAltitude());
      this.duration(source.duration());
      this.movement(source.movement());
    }

    @Override
    public TrackingPresentation.Builder data(TrackingData data) {
      this.data = data;
      set$.set(0);
      return this;
    }

    @Override
    public TrackingPresentation.Builder paceMakerLevel(String paceMakerLevel) {
      this.paceMakerLevel = paceMakerLevel;
      set$.set(1);
      return this;
    }

    @Override
    public TrackingPresentation.Builder heartRate(Presentation heartRate) {
      this.heartRate = heartRate;
      set$.set(2);
      return this;
    }

    @Override
    public TrackingPresentation.Builder speed(Presentation speed) {
      this.speed = speed;
      set$.set(3);
      return this;
    }

    @Override
    public TrackingPresentation.Builder averageSpeed(Presentation averageSpeed) {
      this.averageSpeed = averageSpeed;
      set$.set(4);
      return this;
    }

    @Override
    public TrackingPresentation.Builder pace(Presentation pace) {
      this.pace = pace;
      set$.set(5);
      return this;
    }

    @Override
    public TrackingPresentation.Builder averagePace(Presentation averagePace) {
      this.averagePace = averagePace;
      set$.set(6);
      return this;
    }

    @Override
    public TrackingPresentation.Builder absoluteAltitude(Presentation absoluteAltitude) {
      this.absoluteAltitude = absoluteAltitude;
      set$.set(7);
      return this;
    }

    @Override
    public TrackingPresentation.Builder duration(String duration) {
      this.duration = duration;
      set$.set(8);
      return this;
    }

    @Override
    public TrackingPresentation.Builder movement(MovementPresentation movement) {
      this.movement = movement;
      set$.set(9);
      return this;
    }

    @Override
    public TrackingPresentation build() {
      // Ten is the property count. Any unset bit means a setter was never called for that
      // property.
      if (set$.cardinality() < 10) {
        String[] propertyNames = {
          "data",
          "paceMakerLevel",
          "heartRate",
          "speed",
          "averageSpeed",
          "pace",
          "averagePace",
          "absoluteAltitude",
          "duration",
          "movement",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < propertyNames.length; i++) {
          if (!set$.get(i)) {
            // A builder that set everything except pace and averagePace reports "Missing required
            // properties: pace averagePace".
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_TrackingPresentation(
          this.data,
          this.paceMakerLevel,
          this.heartRate,
          this.speed,
          this.averageSpeed,
          this.pace,
          this.averagePace,
          this.absoluteAltitude,
          this.duration,
          this.movement);
    }
  }

}
