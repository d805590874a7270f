/*
 * Converts activity records from the sd-service layer (ActivityViewData) into the repository's
 * ActivityData, and maps between integer pattern codes and ActivityType in both directions. Two
 * bidirectional tables drive the mapping. One is keyed by the pattern code alone and gives the
 * general pattern. The other is keyed by a (pattern, detail) pair and gives the detailed type.
 * getActivityData uses both private forward lookups on the same record, while the public reverse
 * lookups turn a type back into codes. A separate many-to-one table assigns a small index to a few
 * types.
 */
package com.lge.lifetracker.adapter;

import com.google.common.collect.ImmutableBiMap;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.ActivityData.ActivityType;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.repository.util.Tuples;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ActivityConverter {

    /**
     * Used only to make up an end time for no-movement entries: for example, 120 steps × 500 ms =
     * 60 000 ms, so one minute after the start.
     */
    private static final long ONE_STEP_RATE = 500; //1 step is avg. 500ms

    /**
     * Maps a pattern code to its general type. In a bimap both keys and values must be unique, and
     * Guava's build() throws IllegalArgumentException on a repeat, so each new code and each new
     * type may appear only once. Codes 1 and 9 are absent, and so are 5 and 6, which are handled
     * in the lookup methods instead.
     */
    private static final ImmutableBiMap<Integer, ActivityType> ACTIVITY_TITLE_TYPE_BI_MAP = ImmutableBiMap.<Integer, ActivityType>builder()
            .put(0, ActivityType.NO_MOVEMENT)
            .put(2, ActivityType.WALKING)
            .put(3, ActivityType.RUNNING)
            .put(4, ActivityType.CYCLING)
            .put(8, ActivityType.HIKING)
            .put(7, ActivityType.INLINE_SKATING)
            .put(11, ActivityType.AEROBICS)
            .put(12, ActivityType.ARCHERY)
            .put(13, ActivityType.BADMINTON)
            .put(14, ActivityType.BALLET)
            .put(15, ActivityType.BASEBALL)
            .put(16, ActivityType.BASKETBALL)
            .put(17, ActivityType.BEACH_VOLLEYBALL)
            .put(18, ActivityType.BILLIARDS)
            .put(19, ActivityType.BOWLING)
            .put(20, ActivityType.BOXING)
            .put(21, ActivityType.CANOEING)
            .put(22, ActivityType.CLIMBING_STAIRS)
            .put(23, ActivityType.CROSS_COUNTRY_RUNNING)
            .put(24, ActivityType.DANCING)
            .put(25, ActivityType.FIELD_HOCKEY)
            .put(26, ActivityType.FISHING)
            .put(27, ActivityType.GOLF)
            .put(28, ActivityType.GYMNASTICS)
            .put(29, ActivityType.HANDBALL)
            .put(30, ActivityType.ICE_HOCKEY)
            .put(31, ActivityType.JUDO)
            .put(32, ActivityType.JUJITSU)
            .put(33, ActivityType.JUMP_ROPE)
            .put(34, ActivityType.KICKBOXING)
            .put(35, ActivityType.PARAGLIDING)
            .put(36, ActivityType.PILATES)
            .put(37, ActivityType.PUSH_UPS)
            .put(38, ActivityType.RACQUET_BALL)
            .put(39, ActivityType.RIDING)
            .put(40, ActivityType.ROCK_CLINBING)
            .put(41, ActivityType.SCUBA_DIVING)
            .put(42, ActivityType.SIT_UPS)
            .put(43, ActivityType.SKATEBOARD)
            .put(10, ActivityType.SKIING)
            .put(44, ActivityType.SKYDIVING)
            .put(45, ActivityType.SNORKELING)
            .put(46, ActivityType.SNOWBOARDING)
            .put(47, ActivityType.SOCCER)
            .put(48, ActivityType.SQUASH)
            .put(49, ActivityType.STRETCHING)
            .put(50, ActivityType.SURFING)
            .put(51, ActivityType.SWIMMING)
            .put(52, ActivityType.TABLE_TENNIS)
            .put(53, ActivityType.TAE_KWON_DO)
            .put(54, ActivityType.TENNIS)
            .put(55, ActivityType.VOLLEYBALL)
            .put(56, ActivityType.WATER_SKIING)
            .put(57, ActivityType.WEIGHT_TRAINING)
            .put(58, ActivityType.YOGA)
            .put(59, ActivityType.TREADMILL_WALKING)
            .put(60, ActivityType.TREADMILL_RUNNING)
            .put(61, ActivityType.ROWING_MACHINE)
            .put(62, ActivityType.EXERCISE_BICYCLE)
            .put(63, ActivityType.ELLIPTICAL_MACHINE)
            .put(64, ActivityType.STAIR_CLIMBER)
            .put(65, ActivityType.SKI_MACHINE)
            .put(66, ActivityType.STEPPER)
            .build();

    /**
     * The first element of each pair is the same pattern code as in the title table, and the
     * second is a detail index counted from 0. For example, (51, 3) gives
     * SWIMMING_DETAIL_BREASTSTROKE. Lookups build a fresh tuple each time, so they rely on Tuple2
     * comparing by value. General types that only have detailed entries here, such as AEROBICS or
     * SKIING, are not values of this table.
     */
    private static final ImmutableBiMap<Tuple2<Integer, Integer>, ActivityType> ACTIVITY_TYPE_BI_MAP = ImmutableBiMap.<Tuple2<Integer, Integer>, ActivityType>builder()
            .put(Tuples.tuple(0, 0), ActivityType.NO_MOVEMENT)
            .put(Tuples.tuple(2, 0), ActivityType.WALKING)
            .put(Tuples.tuple(3, 0), ActivityType.RUNNING)
            .put(Tuples.tuple(4, 0), ActivityType.CYCLING_DETAIL_MODERATE)
            .put(Tuples.tuple(4, 1), ActivityType.CYCLING_BIKE_DETAIL_LIGHT)
            .put(Tuples.tuple(4, 2), ActivityType.CYCLING_BIKE_DETAIL_VIGOROUS)
            .put(Tuples.tuple(8, 0), ActivityType.HIKING)
            .put(Tuples.tuple(7, 0), ActivityType.INLINE_SKATING)
            .put(Tuples.tuple(11, 0), ActivityType.AEROBICS_DETAIL_NORMAL)
            .put(Tuples.tuple(11, 1), ActivityType.AEROBICS_DETAIL_INTENSIVE)
            .put(Tuples.tuple(12, 0), ActivityType.ARCHERY)
            .put(Tuples.tuple(13, 0), ActivityType.BADMINTON_DETAIL_NORMAL)
            .put(Tuples.tuple(13, 1), ActivityType.BADMINTON_DETAIL_MATCH)
            .put(Tuples.tuple(14, 0), ActivityType.BALLET)
            .put(Tuples.tuple(15, 0), ActivityType.BASEBALL_DETAIL_NORMAL)
            .put(Tuples.tuple(15, 1), ActivityType.BASEBALL_DETAIL_GAME)
            .put(Tuples.tuple(16, 0), ActivityType.BASKETBALL_DETAIL_NORMAL)
            .put(Tuples.tuple(16, 1), ActivityType.BASKETBALL_DETAIL_GAME)
            .put(Tuples.tuple(17, 0), ActivityType.BEACH_VOLLEYBALL)
            .put(Tuples.tuple(18, 0), ActivityType.BILLIARDS)
            .put(Tuples.tuple(19, 0), ActivityType.BOWLING)
            .put(Tuples.tuple(20, 0), ActivityType.BOXING_DETAIL_MATCH)
            .put(Tuples.tuple(20, 1), ActivityType.BOXING_DETAIL_SPARING)
            .put(Tuples.tuple(21, 0), ActivityType.CANOEING_DETAIL_NORMAL)
            .put(Tuples.tuple(21, 1), ActivityType.CANOEING_DETAIL_RACE)
            .put(Tuples.tuple(22, 0), ActivityType.CLIMBING_STAIRS)
            .put(Tuples.tuple(23, 0), ActivityType.CROSS_COUNTRY_RUNNING)
            .put(Tuples.tuple(24, 0), ActivityType.DANCING_DETAIL_SLOW)
            .put(Tuples.tuple(24, 1), ActivityType.DANCING_DETAIL_FAST)
            .put(Tuples.tuple(25, 0), ActivityType.FIELD_HOCKEY)
            .put(Tuples.tuple(26, 0), ActivityType.FISHING)
            .put(Tuples.tuple(27, 0), ActivityType.GOLF_DETAIL_WALKING)
            .put(Tuples.tuple(27, 1), ActivityType.GOLF_DETAIL_DRIVING)
            .put(Tuples.tuple(28, 0), ActivityType.GYMNASTICS)
            .put(Tuples.tuple(29, 0), ActivityType.HANDBALL)
            .put(Tuples.tuple(30, 0), ActivityType.ICE_HOCKEY)
            .put(Tuples.tuple(31, 0), ActivityType.JUDO)
            .put(Tuples.tuple(32, 0), ActivityType.JUJITSU)
            .put(Tuples.tuple(33, 0), ActivityType.JUMP_ROPE_DETAIL_NORMAL)
            .put(Tuples.tuple(33, 1), ActivityType.JUMP_ROPE_DETAIL_FAST)
            .put(Tuples.tuple(34, 0), ActivityType.KICKBOXING)
            .put(Tuples.tuple(35, 0), ActivityType.PARAGLIDING)
            .put(Tuples.tuple(36, 0), ActivityType.PILATES)
            .put(Tuples.tuple(37, 0), ActivityType.PUSH_UPS)
            .put(Tuples.tuple(38, 0), ActivityType.RACQUET_BALL_DETAIL_NORMAL)
            .put(Tuples.tuple(38, 1), ActivityType.RACQUET_BALL_DETAIL_GAME)
            .put(Tuples.tuple(39, 0), ActivityType.RIDING)
            .put(Tuples.tuple(40, 0), ActivityType.ROCK_CLINBING)
            .put(Tuples.tuple(41, 0), ActivityType.SCUBA_DIVING)
            .put(Tuples.tuple(42, 0), ActivityType.SIT_UPS)
            .put(Tuples.tuple(43, 0), ActivityType.SKATEBOARD)
            .put(Tuples.tuple(10, 0), ActivityType.SKIING_DETAIL_MODERATE)
            .put(Tuples.tuple(10, 1), ActivityType.SKIING_DETAIL_LIGHT)
            .put(Tuples.tuple(10, 2), ActivityType.SKIING_DETAIL_VIGOROUS)
            .put(Tuples.tuple(44, 0), ActivityType.SKYDIVING)
            .put(Tuples.tuple(45, 0), ActivityType.SNORKELING)
            .put(Tuples.tuple(46, 0), ActivityType.SNOWBOARDING)
            .put(Tuples.tuple(47, 0), ActivityType.SOCCER_DETAIL_NORMAL)
            .put(Tuples.tuple(47, 1), ActivityType.SOCCER_DETAIL_GAME)
            .put(Tuples.tuple(48, 0), ActivityType.SQUASH)
            .put(Tuples.tuple(49, 0), ActivityType.STRETCHING)
            .put(Tuples.tuple(50, 0), ActivityType.SURFING)
            .put(Tuples.tuple(51, 0), ActivityType.SWIMMING_DETAIL_FREESTYLE_SLOW)
            .put(Tuples.tuple(51, 1), ActivityType.SWIMMING_DETAIL_FREESTYLE_FAST)
            .put(Tuples.tuple(51, 2), ActivityType.SWIMMING_DETAIL_BUTTERFLY)
            .put(Tuples.tuple(51, 3), ActivityType.SWIMMING_DETAIL_BREASTSTROKE)
            .put(Tuples.tuple(51, 4), ActivityType.SWIMMING_DETAIL_BACKSTROKE)
            .put(Tuples.tuple(51, 5), ActivityType.SWIMMING_DETAIL_TREADING_WATER)
            .put(Tuples.tuple(52, 0), ActivityType.TABLE_TENNIS)
            .put(Tuples.tuple(53, 0), ActivityType.TAE_KWON_DO)
            .put(Tuples.tuple(54, 0), ActivityType.TENNIS)
            .put(Tuples.tuple(55, 0), ActivityType.VOLLEYBALL_DETAIL_NORMAL)
            .put(Tuples.tuple(55, 1), ActivityType.VOLLEYBALL_DETAIL_MATCH)
            .put(Tuples.tuple(56, 0), ActivityType.WATER_SKIING)
            .put(Tuples.tuple(57, 0), ActivityType.WEIGHT_TRAINING_DETAIL_NORMAL)
            .put(Tuples.tuple(57, 1), ActivityType.WEIGHT_TRAINING_DETAIL_INTENSIVE)
            .put(Tuples.tuple(58, 0), ActivityType.YOGA)
            .put(Tuples.tuple(59, 0), ActivityType.TREADMILL_WALKING)
            .put(Tuples.tuple(60, 0), ActivityType.TREADMILL_RUNNING)
            .put(Tuples.tuple(61, 0), ActivityType.ROWING_MACHINE)
            .put(Tuples.tuple(61, 1), ActivityType.ROWING_MACHINE_VIGOROUS)
            .put(Tuples.tuple(62, 0), ActivityType.EXERCISE_BICYCLE)
            .put(Tuples.tuple(63, 0), ActivityType.ELLIPTICAL_MACHINE)
            .put(Tuples.tuple(64, 0), ActivityType.STAIR_CLIMBER)
            .put(Tuples.tuple(65, 0), ActivityType.SKI_MACHINE)
            .put(Tuples.tuple(66, 0), ActivityType.STEPPER)
            .build();

    /**
     * A plain map rather than a bimap, because WALKING and NO_MOVEMENT share index 1 and so cannot
     * be inverted. It is an unmodifiable view over an anonymous HashMap subclass that fills itself
     * in its instance initializer.
     */
    private static final Map<ActivityType, Integer> ActivityTypeIndex =
        Collections.unmodifiableMap(new HashMap<ActivityType, Integer>() {
            {
                put(ActivityType.WALKING, 1);
                put(ActivityType.RUNNING, 2);
                put(ActivityType.CYCLING, 3);
                put(ActivityType.NO_MOVEMENT, 1);
            }
        });

    /**
     * Reverse lookup from a type to its (pattern, detail) pair. It gives null for any type that is
     * not a value in the detail table, for example AEROBICS, SKIING or SWIMMING. Calling it with
     * null throws NullPointerException at the equals call.
     */
    public static Tuple2<Integer, Integer> getActivityType(ActivityType activityType) {
        // the general CYCLING category is looked up as its moderate detail
        if (activityType.equals(ActivityType.CYCLING)) {
            // CYCLING itself is not a value in the detail table, so without this step it would map
            // to null; with it, it gives (4, 0).
            activityType = ActivityType.CYCLING_DETAIL_MODERATE;
        }

        // For example, WALKING gives (2, 0) and BOXING_DETAIL_SPARING gives (20, 1).
        return ACTIVITY_TYPE_BI_MAP.inverse().get(activityType);
    }

    /**
     * Codes 5 and 6 are tested first because neither is a key in the table, and both give
     * CLIMBING_STAIRS, the same as the title lookup. Any other unknown pair falls back to
     * NO_MOVEMENT. For example, (4, 3) gives NO_MOVEMENT, and so does (2, 1), even though pattern
     * 2 alone is WALKING, so the pattern and the detail of one record can disagree.
     */
    private static ActivityType getActivityType(int activityType, int sub) {
        if (activityType == 5 || activityType == 6) {
            return ActivityType.CLIMBING_STAIRS;
        } else if (ACTIVITY_TYPE_BI_MAP.containsKey(Tuples.tuple(activityType, sub))) {
            return ACTIVITY_TYPE_BI_MAP.get(Tuples.tuple(activityType, sub));
        } else {
            return ActivityType.NO_MOVEMENT;
        }
    }

    /**
     * The inverse gives null for any type missing from the title table, such as
     * CYCLING_DETAIL_MODERATE. Unboxing that null to int throws NullPointerException, so callers
     * must pass a general type.
     */
    public static int getActivityTitleType(ActivityType type) {
        return ACTIVITY_TITLE_TYPE_BI_MAP.inverse().get(type);
    }

    /**
     * Works the same way as the pair lookup, but on the pattern code alone. For example, 3 gives
     * RUNNING, 6 gives CLIMBING_STAIRS, and 9 gives NO_MOVEMENT.
     */
    private static ActivityType getActivityTitleType(int type) {
        if (type == 5 || type == 6) {
            return ActivityType.CLIMBING_STAIRS;
        } else if (ACTIVITY_TITLE_TYPE_BI_MAP.containsKey(type)) {
            return ACTIVITY_TITLE_TYPE_BI_MAP.get(type);
        } else {
            return ActivityType.NO_MOVEMENT;
        }
    }

    /**
     * The pattern is worked out before the interval because the no-movement rule below changes the
     * end time. The same pattern code feeds both the title lookup and the pair lookup.
     */
    public static ActivityData getActivityData(ActivityViewData activity, LengthUnit preferredLenghtUnit) {
        final DateTime startTime = new DateTime(activity.getStartTimestamp());
        DateTime endTime = new DateTime(activity.getEndTimestamp());

        ActivityType activityType = getActivityTitleType(activity.getPatternType());

        // Joda's Interval constructor throws IllegalArgumentException when the end is before the
        // start, so a reversed record is clamped to a zero-length interval at the start time.
        if (startTime.getMillis() > endTime.getMillis()) {
            endTime = startTime;
        }

        if (activityType == ActivityType.NO_MOVEMENT) { // duration of a no-movement entry is derived from its step count
            // This replaces the recorded end time and any clamp above. For example, 40 steps give
            // an end 20 000 ms after the start, and 0 steps give a zero-length interval.
            endTime = startTime.plus(activity.getStep() * ONE_STEP_RATE);
        }

        // Calories are read as CAL and stored as KCAL. Distance is read as metres and converted to
        // the caller's preferred unit. The intensity is taken straight from the pattern level.
        return ActivityData.builder()
                .pattern(activityType)
                .patternDetail(getActivityType(activity.getPatternType(), activity.getPatternDetail()))
                .interval(new Interval(startTime, endTime))
                .movement(MovementData.movement(
                        Data.count(activity.getStep()),
                        Data.energy(activity.getCalories(), EnergyUnit.CAL).convert(EnergyUnit.KCAL),
                        Data.length(activity.getDistance(), LengthUnit.M).convert(preferredLenghtUnit)))
                .trackID(activity.getTrackID())
                .intensity(activity.getPatternLevel())
                .build();
    }

    /**
     * Only the four types in the table have their own index. Every other type, including the
     * detailed ones and null (HashMap allows a null lookup), gets 4. For example, RUNNING gives 2,
     * NO_MOVEMENT gives 1 (the same as WALKING), and YOGA gives 4.
     */
    public static Integer getActivityIndex(final ActivityType type) {
        if(!ActivityTypeIndex.containsKey(type)) {
            return 4;   // default index for all other types
        }

        return ActivityTypeIndex.get(type);
    }
}
