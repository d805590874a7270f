/*
 * Translates platform activity records into app ActivityData, mapping numeric pattern codes to
 * activity types through two tables: one keyed by pattern code alone for the broad activity, and
 * one keyed by a (pattern, detail) pair for the specific variant. getActivityData is the main
 * path: it resolves both types, chooses the end of the time interval, and converts steps, calories
 * and distance into app units. The public lookups run the tables backwards to turn an activity
 * type into its codes, and getActivityIndex gives a type a small grouping index. All state is
 * static and immutable, so the methods can be called in any order.
 */
package com.lge.lifetracker.converter;

import com.google.common.collect.ImmutableBiMap;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.util.Tuple2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;

import static com.lge.lifetracker.repository.util.Tuples.tuple;

public class ActivityConverter {
    /**
     * Maps a pattern code to its broad activity type. A Guava bimap rejects duplicate codes and
     * duplicate types when it is built, so codes 5 and 6 cannot be entries here: their type
     * CLIMBING_STAIRS is already paired with 22, and getActivityTitleType's switch handles them
     * instead. Codes with no entry, such as 1 or 9, fall back to NO_MOVEMENT on lookup.
     */
    private final static ImmutableBiMap<Integer, ActivityData.ActivityType> ACTIVITY_TITLE_TYPE_BI_MAP = ImmutableBiMap.<Integer, ActivityData.ActivityType>builder()
            .put(0, ActivityData.ActivityType.NO_MOVEMENT)
            .put(2, ActivityData.ActivityType.WALKING)
            .put(3, ActivityData.ActivityType.RUNNING)
            .put(4, ActivityData.ActivityType.CYCLING)
            .put(8, ActivityData.ActivityType.HIKING)
            .put(7, ActivityData.ActivityType.INLINE_SKATING)
            .put(11, ActivityData.ActivityType.AEROBICS)
            .put(12, ActivityData.ActivityType.ARCHERY)
            .put(13, ActivityData.ActivityType.BADMINTON)
            .put(14, ActivityData.ActivityType.BALLET)
            .put(15, ActivityData.ActivityType.BASEBALL)
            .put(16, ActivityData.ActivityType.BASKETBALL)
            .put(17, ActivityData.ActivityType.BEACH_VOLLEYBALL)
            .put(18, ActivityData.ActivityType.BILLIARDS)
            .put(19, ActivityData.ActivityType.BOWLING)
            .put(20, ActivityData.ActivityType.BOXING)
            .put(21, ActivityData.ActivityType.CANOEING)
            .put(22, ActivityData.ActivityType.CLIMBING_STAIRS)
            .put(23, ActivityData.ActivityType.CROSS_COUNTRY_RUNNING)
            .put(24, ActivityData.ActivityType.DANCING)
            .put(25, ActivityData.ActivityType.FIELD_HOCKEY)
            .put(26, ActivityData.ActivityType.FISHING)
            .put(27, ActivityData.ActivityType.GOLF)
            .put(28, ActivityData.ActivityType.GYMNASTICS)
            .put(29, ActivityData.ActivityType.HANDBALL)
            .put(30, ActivityData.ActivityType.ICE_HOCKEY)
            .put(31, ActivityData.ActivityType.JUDO)
            .put(32, ActivityData.ActivityType.JUJITSU)
            .put(33, ActivityData.ActivityType.JUMP_ROPE)
            .put(34, ActivityData.ActivityType.KICKBOXING)
            .put(35, ActivityData.ActivityType.PARAGLIDING)
            .put(36, ActivityData.ActivityType.PILATES)
            .put(37, ActivityData.ActivityType.PUSH_UPS)
            .put(38, ActivityData.ActivityType.RACQUET_BALL)
            .put(39, ActivityData.ActivityType.RIDING)
            .put(40, ActivityData.ActivityType.ROCK_CLINBING)
            .put(41, ActivityData.ActivityType.SCUBA_DIVING)
            .put(42, ActivityData.ActivityType.SIT_UPS)
            .put(43, ActivityData.ActivityType.SKATEBOARD)
            .put(10, ActivityData.ActivityType.SKIING)
            .put(44, ActivityData.ActivityType.SKYDIVING)
            .put(45, ActivityData.ActivityType.SNORKELING)
            .put(46, ActivityData.ActivityType.SNOWBOARDING)
            .put(47, ActivityData.ActivityType.SOCCER)
            .put(48, ActivityData.ActivityType.SQUASH)
            .put(49, ActivityData.ActivityType.STRETCHING)
            .put(50, ActivityData.ActivityType.SURFING)
            .put(51, ActivityData.ActivityType.SWIMMING)
            .put(52, ActivityData.ActivityType.TABLE_TENNIS)
            .put(53, ActivityData.ActivityType.TAE_KWON_DO)
            .put(54, ActivityData.ActivityType.TENNIS)
            .put(55, ActivityData.ActivityType.VOLLEYBALL)
            .put(56, ActivityData.ActivityType.WATER_SKIING)
            .put(57, ActivityData.ActivityType.WEIGHT_TRAINING)
            .put(58, ActivityData.ActivityType.YOGA)
            .put(59, ActivityData.ActivityType.TREADMILL_WALKING)
            .put(60, ActivityData.ActivityType.TREADMILL_RUNNING)
            .put(61, ActivityData.ActivityType.ROWING_MACHINE)
            .put(62, ActivityData.ActivityType.EXERCISE_BICYCLE)
            .put(63, ActivityData.ActivityType.ELLIPTICAL_MACHINE)
            .put(64, ActivityData.ActivityType.STAIR_CLIMBER)
            .put(65, ActivityData.ActivityType.SKI_MACHINE)
            .put(66, ActivityData.ActivityType.STEPPER)
            .put(67, ActivityData.ActivityType.SQUAT)
            .build();

    /**
     * Maps a (pattern, detail) pair to a specific activity type, usually with detail 0 for the
     * plain variant and 1 to 5 for the others; for example, (51, 2) is SWIMMING_DETAIL_BUTTERFLY.
     * Cycling and skiing use detail 0 for their moderate variant. Broad types such as CYCLING,
     * SKIING or AEROBICS are not values here. Each lookup builds a fresh tuple, so it depends on
     * Tuple2 comparing by value.
     */
    private final static ImmutableBiMap<Tuple2<Integer, Integer>, ActivityData.ActivityType> ACTIVITY_TYPE_BI_MAP = ImmutableBiMap.<Tuple2<Integer, Integer>, ActivityData.ActivityType>builder()
            .put(tuple(0, 0), ActivityData.ActivityType.NO_MOVEMENT)

            .put(tuple(2, 0), ActivityData.ActivityType.WALKING)
            .put(tuple(3, 0), ActivityData.ActivityType.RUNNING)
            .put(tuple(4, 0), ActivityData.ActivityType.CYCLING_DETAIL_MODERATE)
            .put(tuple(4, 1), ActivityData.ActivityType.CYCLING_BIKE_DETAIL_LIGHT)
            .put(tuple(4, 2), ActivityData.ActivityType.CYCLING_BIKE_DETAIL_VIGOROUS)
            .put(tuple(8, 0), ActivityData.ActivityType.HIKING)
            .put(tuple(7, 0), ActivityData.ActivityType.INLINE_SKATING)
            .put(tuple(11, 0), ActivityData.ActivityType.AEROBICS_DETAIL_NORMAL)
            .put(tuple(11, 1), ActivityData.ActivityType.AEROBICS_DETAIL_INTENSIVE)
            .put(tuple(12, 0), ActivityData.ActivityType.ARCHERY)
            .put(tuple(13, 0), ActivityData.ActivityType.BADMINTON_DETAIL_NORMAL)
            .put(tuple(13, 1), ActivityData.ActivityType.BADMINTON_DETAIL_MATCH)
            .put(tuple(14, 0), ActivityData.ActivityType.BALLET)
            .put(tuple(15, 0), ActivityData.ActivityType.BASEBALL_DETAIL_NORMAL)
            .put(tuple(15, 1), ActivityData.ActivityType.BASEBALL_DETAIL_GAME)
            .put(tuple(16, 0), ActivityData.ActivityType.BASKETBALL_DETAIL_NORMAL)
            .put(tuple(16, 1), ActivityData.ActivityType.BASKETBALL_DETAIL_GAME)
            .put(tuple(17, 0), ActivityData.ActivityType.BEACH_VOLLEYBALL)
            .put(tuple(18, 0), ActivityData.ActivityType.BILLIARDS)
            .put(tuple(19, 0), ActivityData.ActivityType.BOWLING)
            .put(tuple(20, 0), ActivityData.ActivityType.BOXING_DETAIL_MATCH)
            .put(tuple(20, 1), ActivityData.ActivityType.BOXING_DETAIL_SPARING)
            .put(tuple(21, 0), ActivityData.ActivityType.CANOEING_DETAIL_NORMAL)
            .put(tuple(21, 1), ActivityData.ActivityType.CANOEING_DETAIL_RACE)
            .put(tuple(22, 0), ActivityData.ActivityType.CLIMBING_STAIRS)
            .put(tuple(23, 0), ActivityData.ActivityType.CROSS_COUNTRY_RUNNING)
            .put(tuple(24, 0), ActivityData.ActivityType.DANCING_DETAIL_SLOW)
            .put(tuple(24, 1), ActivityData.ActivityType.DANCING_DETAIL_FAST)
            .put(tuple(25, 0), ActivityData.ActivityType.FIELD_HOCKEY)
            .put(tuple(26, 0), ActivityData.ActivityType.FISHING)
            .put(tuple(27, 0), ActivityData.ActivityType.GOLF_DETAIL_WALKING)
            .put(tuple(27, 1), ActivityData.ActivityType.GOLF_DETAIL_DRIVING)
            .put(tuple(28, 0), ActivityData.ActivityType.GYMNASTICS)
            .put(tuple(29, 0), ActivityData.ActivityType.HANDBALL)
            .put(tuple(30, 0), ActivityData.ActivityType.ICE_HOCKEY)
            .put(tuple(31, 0), ActivityData.ActivityType.JUDO)
            .put(tuple(32, 0), ActivityData.ActivityType.JUJITSU)
            .put(tuple(33, 0), ActivityData.ActivityType.JUMP_ROPE_DETAIL_NORMAL)
            .put(tuple(33, 1), ActivityData.ActivityType.JUMP_ROPE_DETAIL_FAST)
            .put(tuple(34, 0), ActivityData.ActivityType.KICKBOXING)
            .put(tuple(35, 0), ActivityData.ActivityType.PARAGLIDING)
            .put(tuple(36, 0), ActivityData.ActivityType.PILATES)
            .put(tuple(37, 0), ActivityData.ActivityType.PUSH_UPS)
            .put(tuple(38, 0), ActivityData.ActivityType.RACQUET_BALL_DETAIL_NORMAL)
            .put(tuple(38, 1), ActivityData.ActivityType.RACQUET_BALL_DETAIL_GAME)
            .put(tuple(39, 0), ActivityData.ActivityType.RIDING)
            .put(tuple(40, 0), ActivityData.ActivityType.ROCK_CLINBING)
            .put(tuple(41, 0), ActivityData.ActivityType.SCUBA_DIVING)
            .put(tuple(42, 0), ActivityData.ActivityType.SIT_UPS)
            .put(tuple(43, 0), ActivityData.ActivityType.SKATEBOARD)
            .put(tuple(10, 0), ActivityData.ActivityType.SKIING_DETAIL_MODERATE)
            .put(tuple(10, 1), ActivityData.ActivityType.SKIING_DETAIL_LIGHT)
            .put(tuple(10, 2), ActivityData.ActivityType.SKIING_DETAIL_VIGOROUS)
            .put(tuple(44, 0), ActivityData.ActivityType.SKYDIVING)
            .put(tuple(45, 0), ActivityData.ActivityType.SNORKELING)
            .put(tuple(46, 0), ActivityData.ActivityType.SNOWBOARDING)
            .put(tuple(47, 0), ActivityData.ActivityType.SOCCER_DETAIL_NORMAL)
            .put(tuple(47, 1), ActivityData.ActivityType.SOCCER_DETAIL_GAME)
            .put(tuple(48, 0), ActivityData.ActivityType.SQUASH)
            .put(tuple(49, 0), ActivityData.ActivityType.STRETCHING)
            .put(tuple(50, 0), ActivityData.ActivityType.SURFING)
            .put(tuple(51, 0), ActivityData.ActivityType.SWIMMING_DETAIL_FREESTYLE_SLOW)
            .put(tuple(51, 1), ActivityData.ActivityType.SWIMMING_DETAIL_FREESTYLE_FAST)
            .put(tuple(51, 2), ActivityData.ActivityType.SWIMMING_DETAIL_BUTTERFLY)
            .put(tuple(51, 3), ActivityData.ActivityType.SWIMMING_DETAIL_BREASTSTROKE)
            .put(tuple(51, 4), ActivityData.ActivityType.SWIMMING_DETAIL_BACKSTROKE)
            .put(tuple(51, 5), ActivityData.ActivityType.SWIMMING_DETAIL_TREADING_WATER)
            .put(tuple(52, 0), ActivityData.ActivityType.TABLE_TENNIS)
            .put(tuple(53, 0), ActivityData.ActivityType.TAE_KWON_DO)
            .put(tuple(54, 0), ActivityData.ActivityType.TENNIS)
            .put(tuple(55, 0), ActivityData.ActivityType.VOLLEYBALL_DETAIL_NORMAL)
            .put(tuple(55, 1), ActivityData.ActivityType.VOLLEYBALL_DETAIL_MATCH)
            .put(tuple(56, 0), ActivityData.ActivityType.WATER_SKIING)
            .put(tuple(57, 0), ActivityData.ActivityType.WEIGHT_TRAINING_DETAIL_NORMAL)
            .put(tuple(57, 1), ActivityData.ActivityType.WEIGHT_TRAINING_DETAIL_INTENSIVE)
            .put(tuple(58, 0), ActivityData.ActivityType.YOGA)
            .put(tuple(59, 0), ActivityData.ActivityType.TREADMILL_WALKING)
            .put(tuple(60, 0), ActivityData.ActivityType.TREADMILL_RUNNING)
            .put(tuple(61, 0), ActivityData.ActivityType.ROWING_MACHINE)
            .put(tuple(61, 1), ActivityData.ActivityType.ROWING_MACHINE_VIGOROUS)
            .put(tuple(62, 0), ActivityData.ActivityType.EXERCISE_BICYCLE)
            .put(tuple(63, 0), ActivityData.ActivityType.ELLIPTICAL_MACHINE)
            .put(tuple(64, 0), ActivityData.ActivityType.STAIR_CLIMBER)
            .put(tuple(65, 0), ActivityData.ActivityType.SKI_MACHINE)
            .put(tuple(66, 0), ActivityData.ActivityType.STEPPER)
            .put(tuple(67, 0), ActivityData.ActivityType.SQUAT)
            .build();

    /**
     * Reverse lookup from a specific type to its (pattern, detail) pair. The broad CYCLING is
     * first swapped for CYCLING_DETAIL_MODERATE, so it yields (4, 0) instead of nothing, and
     * WALKING yields (2, 0). Any other type absent from the pair table, such as SKIING or
     * AEROBICS, yields null, and a null argument throws on equals.
     */
    public static Tuple2<Integer, Integer> getActivityType(ActivityData.ActivityType activityType) {
        return ACTIVITY_TYPE_BI_MAP.inverse().get(activityType.equals(ActivityData.ActivityType.CYCLING) ? ActivityData.ActivityType.CYCLING_DETAIL_MODERATE : activityType);
    }

    /**
     * Forward lookup from a record's pattern and detail codes to the specific type. A pair with no
     * entry gives NO_MOVEMENT even when the pattern alone is known: pattern 4 with detail 3 has
     * the broad type CYCLING but the specific type NO_MOVEMENT. Patterns 5 and 6 reverse through
     * the public overload to (22, 0), not to their own codes.
     */
    private static ActivityData.ActivityType getActivityType(int type, int detailType) {
        switch (type) {
            // pattern types 5 and 6 both map to stair climbing
            case 5:
            case 6:
                return ActivityData.ActivityType.CLIMBING_STAIRS;
            default:
                // containsKey is checked first because the bimap's get returns null for an absent
                // key.
                return ACTIVITY_TYPE_BI_MAP.containsKey(tuple(type, detailType)) ?
                        ACTIVITY_TYPE_BI_MAP.get(tuple(type, detailType)) :
                        ActivityData.ActivityType.NO_MOVEMENT;
        }
    }

    /**
     * Reverse lookup from a broad type to its pattern code, e.g. RUNNING gives 3. The Integer
     * result is unboxed to int, so a type with no entry, such as SWIMMING_DETAIL_BUTTERFLY, throws
     * NullPointerException; callers must pass a value of the title table.
     */
    public static int getActivityTitleType(ActivityData.ActivityType activityType) {
        return ACTIVITY_TITLE_TYPE_BI_MAP.inverse().get(activityType);
    }

    /**
     * Gives the broad type for a pattern code in the same way as the pair lookup: codes 5 and 6
     * give CLIMBING_STAIRS, which reverses to 22 rather than the original code, and unknown codes
     * give NO_MOVEMENT.
     */
    private static ActivityData.ActivityType getActivityTitleType(int type) {
        switch (type) {
            case 5:
            case 6:
                return ActivityData.ActivityType.CLIMBING_STAIRS;
            default:
                return ACTIVITY_TITLE_TYPE_BI_MAP.containsKey(type) ?
                        ACTIVITY_TITLE_TYPE_BI_MAP.get(type) :
                        ActivityData.ActivityType.NO_MOVEMENT;
        }
    }

    /**
     * Milliseconds added per step when a NO_MOVEMENT record's end time is rebuilt from its step
     * count; MutableDateTime.add(long) takes milliseconds.
     */
    private static final long ONE_STEP_RATE = 500;

    /**
     * Builds one ActivityData from a platform record; distanceUnit chooses the unit the distance
     * is reported in. The DateTime constructor reads the timestamps as epoch milliseconds.
     */
    public static ActivityData getActivityData(ActivityViewData data, LengthUnit distanceUnit) {
        DateTime startTime = new DateTime(data.getStartTimestamp());
        DateTime endTime = new DateTime(data.getEndTimestamp());

        // The broad type alone decides below whether the end time is rebuilt; the specific type is
        // resolved separately in the builder.
        ActivityData.ActivityType activityTitleType = getActivityTitleType(data.getPatternType());

        MutableDateTime mdt;
        // The interval end is the later of the two timestamps, because Joda's Interval rejects an
        // end before its start; with start 1000 and end 900, the interval becomes 1000 to 1000,
        // zero length.
        if (startTime.getMillis() > endTime.getMillis()) {
            mdt = new MutableDateTime(startTime);
        } else {
            mdt = new MutableDateTime(endTime);
        }

        // For NO_MOVEMENT, which also covers any unknown pattern code, the recorded end is dropped
        // and the end becomes start plus steps times 500 ms: 120 steps give an end 60,000 ms (one
        // minute) after start, and 0 steps give a zero-length interval.
        if(activityTitleType == ActivityData.ActivityType.NO_MOVEMENT){
            mdt = new MutableDateTime(startTime);
            mdt.add(data.getStep() * ONE_STEP_RATE);
        }

        // Steps go in as a count, calories are read as CAL and converted to KCAL, and distance is
        // read as meters and converted to distanceUnit; the pattern level becomes the intensity,
        // and the track id is copied unchanged.
        return ActivityData.builder()
                .pattern(activityTitleType)
                .patternDetail(getActivityType(data.getPatternType(), data.getPatternDetail()))
                .interval(new Interval(startTime, mdt))
                .movement(MovementData.movement(Data.count(data.getStep()),
                                Data.energy(data.getCalories(), EnergyUnit.CAL).convert(EnergyUnit.KCAL),
                                Data.length(data.getDistance(), LengthUnit.M).convert(distanceUnit))
                )
                .trackID(data.getTrackID())
                .intensity(data.getPatternLevel())
                .build();
    }

    /**
     * Grouping index per broad type, filled by an anonymous HashMap subclass initializer and then
     * wrapped read-only. WALKING and NO_MOVEMENT share index 1, and detail variants such as
     * CYCLING_DETAIL_MODERATE have no entry.
     */
    private final static Map<ActivityData.ActivityType, Integer> ActivityTypeIndex = Collections.unmodifiableMap(new HashMap<ActivityData.ActivityType, Integer>(){{
        put(ActivityData.ActivityType.WALKING, 1);
        put(ActivityData.ActivityType.RUNNING, 2);
        put(ActivityData.ActivityType.CYCLING, 3);
        put(ActivityData.ActivityType.NO_MOVEMENT, 1);
    }});

    /**
     * Types without an entry get 4, and so does null, since the map holds no null key: RUNNING
     * gives 2, while YOGA and CYCLING_BIKE_DETAIL_LIGHT give 4.
     */
    public static Integer getActivityIndex(ActivityData.ActivityType type) {
        if(!ActivityTypeIndex.containsKey(type)){
            return 4;
        }

        return ActivityTypeIndex.get(type);
    }
}
