/*
 * Holds one activity span as an immutable value whose implementation AutoParcel generates, built
 * through the nested Builder. Each record holds an interval, a coarse and a detailed ActivityType,
 * MovementData totals, a track ID and an intensity. A trackID of -1 marks a record as recognized
 * and also changes how validity is judged. EMPTY supplies the defaults that builder() copies,
 * while newBuilder() starts blank.
 */
package com.lge.lifetracker.repository.data;

import static com.lge.lifetracker.repository.data.base.Data.count;
import static com.lge.lifetracker.repository.data.base.Data.energy;
import static com.lge.lifetracker.repository.data.base.Data.length;
import static com.lge.lifetracker.repository.util.Tuples.tuple;

import auto.parcel.AutoParcel;

import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.util.Tuple2;

import java.io.Serializable;

import org.joda.time.Duration;
import org.joda.time.Interval;

import rx.functions.Func1;

@AutoParcel public abstract class ActivityData implements Serializable {

  /**
   * Zero-valued default: a 0-to-0 interval, NO_MOVEMENT as both patterns, zero count, 0 kcal, 0
   * km, intensity 0 and trackID -1. Because trackID is -1, EMPTY counts as recognized, and its
   * validity depends on movement().isExist() rather than on the empty interval.
   */
  public static final ActivityData EMPTY = ActivityData.newBuilder()
      .pattern(ActivityType.NO_MOVEMENT).patternDetail(ActivityType.NO_MOVEMENT).interval(new Interval(0L, 0L))
      .movement(MovementData.movement(count(0), energy((double) 0, EnergyUnit.KCAL),
          length((double) 0, LengthUnit.KM))).trackID(-1).intensity(0).build();

  ActivityData() {
  }

  public double toDouble(MovementData.Type type) {
    return movement().toDouble(type);
  }

  /**
   * Recognition.
   * @return if this is recognized.
   */
  public boolean isRecognized() {
    // Only the value -1 counts as recognized; any other ID, including 0, returns false.
    return trackID() == -1;
  }

  /**
   * Valid Data.
   * @return if this is valid data.
   */
  public boolean isValidData() {
    // Example: trackID 7 with an interval from 1000 ms to 1000 ms has zero duration, so compareTo
    // gives 0 and the record is invalid. With trackID -1 the interval is ignored and only
    // movement().isExist() decides.
    return (trackID() == -1) ? movement().isExist() : interval().toDuration().compareTo(Duration.ZERO) > 0;
  }

  /**
   * Main Type.
   * @return if the pattern is walking, running, cycling or no movement.
   */
  public boolean isMainType() {
    // Checks only pattern(), never patternDetail(), and matches only the plain CYCLING constant,
    // so CYCLING_DETAIL_MODERATE and the other cycling variants return false.
    return pattern().equals(ActivityType.WALKING) || pattern().equals(ActivityType.RUNNING) || pattern()
        .equals(ActivityType.CYCLING) || pattern().equals(ActivityType.NO_MOVEMENT);
  }

  /**
   * Activity Type Info.
   */
  public enum ActivityType {
    /**
     * Each _DETAIL_ entry shares its first tuple value with a parent whose second value is -1, for
     * example CYCLING (3,-1) with CYCLING_DETAIL_MODERATE (3,0) and CYCLING_BIKE_DETAIL_LIGHT
     * (3,1); the variants count up from 0. Entries without variants carry 0. ROWING_MACHINE (61,0)
     * and ROWING_MACHINE_VIGOROUS (61,1) pair without a -1 parent.
     */
    WALKING(tuple(1, 0)), RUNNING(tuple(2, 0)), CYCLING(tuple(3, -1)), CYCLING_DETAIL_MODERATE(
        tuple(3, 0)), CYCLING_BIKE_DETAIL_LIGHT(tuple(3, 1)), CYCLING_BIKE_DETAIL_VIGOROUS(
        tuple(3, 2)), HIKING(tuple(4, 0)), INLINE_SKATING(tuple(5, 0)), AEROBICS(tuple(6, -1)), AEROBICS_DETAIL_NORMAL(
        tuple(6, 0)), AEROBICS_DETAIL_INTENSIVE(tuple(6, 1)), ARCHERY(tuple(7, 0)), BADMINTON(tuple(8,
        -1)), BADMINTON_DETAIL_NORMAL(tuple(8, 0)), BADMINTON_DETAIL_MATCH(tuple(8, 1)), BALLET(tuple(9,
        0)), BASEBALL(tuple(10, -1)), BASEBALL_DETAIL_NORMAL(tuple(10, 0)), BASEBALL_DETAIL_GAME(tuple(10,
        1)), BASKETBALL(tuple(11, -1)), BASKETBALL_DETAIL_NORMAL(tuple(11, 0)), BASKETBALL_DETAIL_GAME(
        tuple(11, 1)), BEACH_VOLLEYBALL(tuple(12, 0)), BILLIARDS(tuple(13, 0)), BOWLING(tuple(14,
        0)), BOXING(tuple(15, -1)), BOXING_DETAIL_MATCH(tuple(15, 0)), BOXING_DETAIL_SPARING(tuple(15,
        1)), CANOEING(tuple(16, -1)), CANOEING_DETAIL_NORMAL(tuple(16, 0)), CANOEING_DETAIL_RACE(
        tuple(16, 1)), CLIMBING_STAIRS(tuple(17, 0)), CROSS_COUNTRY_RUNNING(tuple(18, 0)), DANCING(
        tuple(19, -1)), DANCING_DETAIL_SLOW(tuple(19, 0)), DANCING_DETAIL_FAST(tuple(19, 1)), FIELD_HOCKEY(
        tuple(20, 0)), FISHING(tuple(21, 0)), GOLF(tuple(22, -1)), GOLF_DETAIL_WALKING(tuple(22,
        0)), GOLF_DETAIL_DRIVING(tuple(22, 1)), GYMNASTICS(tuple(23, 0)), HANDBALL(tuple(24,
        0)), ICE_HOCKEY(tuple(25, 0)), JUDO(tuple(26, 0)), JUJITSU(tuple(27, 0)), JUMP_ROPE(
        tuple(28, -1)), JUMP_ROPE_DETAIL_NORMAL(tuple(28, 0)), JUMP_ROPE_DETAIL_FAST(
        tuple(28, 1)), KICKBOXING(tuple(29, 0)), PARAGLIDING(tuple(30, 0)), PILATES(tuple(31,
        0)), PUSH_UPS(tuple(32, 0)), RACQUET_BALL(tuple(33, -1)), RACQUET_BALL_DETAIL_NORMAL(tuple(33,
        0)), RACQUET_BALL_DETAIL_GAME(tuple(33, 1)), RIDING(tuple(34, 0)), ROCK_CLINBING(
        tuple(35, 0)), SCUBA_DIVING(tuple(36, 0)), SIT_UPS(tuple(37, 0)), SKATEBOARD(
        tuple(38, 0)), SKIING(tuple(39, -1)), SKIING_DETAIL_MODERATE(tuple(39, 0)), SKIING_DETAIL_LIGHT(
        tuple(39, 1)), SKIING_DETAIL_VIGOROUS(tuple(39, 2)), SKYDIVING(tuple(40, 0)), SNORKELING(
        tuple(41, 0)), SNOWBOARDING(tuple(42, 0)), SOCCER(tuple(43, -1)), SOCCER_DETAIL_NORMAL(
        tuple(43, 0)), SOCCER_DETAIL_GAME(tuple(43, 1)), SQUASH(tuple(44, 0)), STRETCHING(
        tuple(45, 0)), SURFING(tuple(46, 0)), SWIMMING(tuple(47, -1)), SWIMMING_DETAIL_FREESTYLE_SLOW(
        tuple(47, 0)), SWIMMING_DETAIL_FREESTYLE_FAST(tuple(47, 1)), SWIMMING_DETAIL_BUTTERFLY(
        tuple(47, 2)), SWIMMING_DETAIL_BREASTSTROKE(tuple(47, 3)), SWIMMING_DETAIL_BACKSTROKE(tuple(47,
        4)), SWIMMING_DETAIL_TREADING_WATER(tuple(47, 5)), TABLE_TENNIS(tuple(48, 0)), TAE_KWON_DO(
        tuple(49, 0)), TENNIS(tuple(50, 0)), VOLLEYBALL(tuple(51, -1)), VOLLEYBALL_DETAIL_NORMAL(
        tuple(51, 0)), VOLLEYBALL_DETAIL_MATCH(tuple(51, 1)), WATER_SKIING(tuple(52,
        0)), WEIGHT_TRAINING(tuple(53, -1)), WEIGHT_TRAINING_DETAIL_NORMAL(tuple(53,
        0)), WEIGHT_TRAINING_DETAIL_INTENSIVE(tuple(53, 1)), YOGA(tuple(54, 0)),
    /**
     * Declaration order is not numeric order: NO_MOVEMENT (55) and OTHERS (56) come after the 57
     * to 67 entries, so ordinal() and compareTo follow this listing, not mValue.
     */
    CLIMB_UP(tuple(57, 0)), CLIMB_DOWN(tuple(58, 0)), TREADMILL_WALKING(tuple(59,
        0)), TREADMILL_RUNNING(tuple(60, 0)), ROWING_MACHINE(tuple(61,
        0)), ROWING_MACHINE_VIGOROUS(tuple(61, 1)), EXERCISE_BICYCLE(tuple(62,
        0)), ELLIPTICAL_MACHINE(tuple(63, 0)), STAIR_CLIMBER(tuple(64, 0)), SKI_MACHINE(tuple(65,
        0)), STEPPER(tuple(66, 0)), SQUAT(tuple(67, 0)), NO_MOVEMENT(tuple(55, 0)), OTHERS(tuple(56, 0));

    public static final String OTHER_TYPE = "others";
    /**
     * Holds walking, running and the three cycling detail levels, with light listed before
     * moderate; the plain CYCLING entry is not included.
     */
    public static final ActivityType[] ACTIVITY_SELECTION_BASIC_TYPE =
        new ActivityType[] { WALKING, RUNNING, CYCLING_BIKE_DETAIL_LIGHT, CYCLING_DETAIL_MODERATE,
            CYCLING_BIKE_DETAIL_VIGOROUS };

    public Tuple2<Integer, Integer> mValue;

    ActivityType(Tuple2<Integer, Integer> value) {
      mValue = value;
    }

    /**
     * String Maker interface.
     */
    public interface StringMaker extends Func1<ActivityType, String> {
    }
  }

  public abstract Interval interval();

  public abstract ActivityType pattern();

  public abstract ActivityType patternDetail();

  public abstract MovementData movement();

  public abstract long trackID();

  public abstract int intensity();

  /**
   * To Builder.
   * @return Builder
   */
  public static ActivityData.Builder newBuilder() {
    // Starts with no properties set, unlike builder(), so no EMPTY defaults apply.
    return new AutoParcel_ActivityData.Builder();
  }

  /**
   * To Builder.
   * @return Builder
   */
  public ActivityData.Builder cloneBuilder() {
    // Pre-filled with this record's six values, for copying it with only a few properties changed.
    return new AutoParcel_ActivityData.Builder(this);
  }

  /**
   * To Builder.
   * @return Builder
   */
  public static ActivityData.Builder builder() {
    // Starts from EMPTY's values, so any property left unset keeps its EMPTY default; for example,
    // trackID stays -1 and the built record counts as recognized.
    return ActivityData.EMPTY.cloneBuilder();
  }

  /**
   * AutoParcel generates this as AutoParcel_ActivityData.Builder. Each setter returns the builder
   * for chaining, and build() yields the record.
   */
  @AutoParcel.Builder public abstract static class Builder {
    public abstract Builder interval(Interval interval);

    public abstract Builder pattern(ActivityType type);

    public abstract Builder patternDetail(ActivityType type);

    public abstract Builder movement(MovementData movement);

    public abstract Builder trackID(long trackID);

    public abstract Builder intensity(int intensity);

    public abstract ActivityData build();
  }
}
