/*
 * Maps the app's enums to Android string resource ids: movement goal types, length, mass, speed
 * and pace units, gender, activity and track exercise types, and profile modes. Each table is an
 * unmodifiable map that is filled once when the class loads, and each public static getter reads
 * one table and unboxes the Integer to an int. Most kinds of key have a second TALK_BACK table
 * that holds different resources for the same keys. Pace has only that second table. The movement
 * getters send DISTANCE to the length-unit tables with kilometres fixed, while STEP and CALORIE
 * use their own tables. Only getProfileModeRes has a fallback for a key with no entry.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.R;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.data.base.PaceUnit;
import com.lge.lifetracker.repository.data.base.SpeedUnit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static tables and static getters, with no instance state, so callers never need an
 * instance.
 */
public class PresenterResources {
    /**
     * Each table below is built the same way: an anonymous HashMap subclass calls put in its
     * instance initializer, and the map is then wrapped in an unmodifiable view. This makes the
     * entries fixed from class load onward, and any put through the field throws
     * UnsupportedOperationException. This table covers all three movement types, DISTANCE
     * included, so getGoalTypeRes does not depend on a length unit the way the movement-unit
     * getters do.
     */
    private static final Map<MovementData.Type, Integer> GOAL_TYPE_BI_MAP =
            Collections.unmodifiableMap(new HashMap<MovementData.Type, Integer>() {
                {
                    put(MovementData.Type.STEP, R.string.lt_steps_large);
                    put(MovementData.Type.CALORIE, R.string.lt_calories);
                    put(MovementData.Type.DISTANCE, R.string.counttype_distance);
                }
            });

    /**
     * M and M_MAX share one label, as do FT and FT_MAX, so either member of each pair yields the
     * same text. FT_INCH has its own combined label. With nine keys, this table and
     * LENGTH_UNIT_TALK_BACK_BI_MAP accept exactly the same units.
     */
    private static final Map<LengthUnit, Integer> LENGTH_UNIT_BI_MAP =
            Collections.unmodifiableMap(new HashMap<LengthUnit, Integer>() {
                {
                    put(LengthUnit.CM, R.string.profile_edit_cm);
                    // M_MAX on the next line points at this same resource id, so changing one
                    // entry without the other makes the pair display differently.
                    put(LengthUnit.M, R.string.lt_distance_unit_m);
                    put(LengthUnit.M_MAX, R.string.lt_distance_unit_m);
                    put(LengthUnit.KM, R.string.tab_km);
                    put(LengthUnit.INCH, R.string.lt_inch_talkback);
                    put(LengthUnit.FT, R.string.profile_edit_ft);
                    put(LengthUnit.FT_MAX, R.string.profile_edit_ft);
                    put(LengthUnit.MI, R.string.profile_edit_mi);
                    put(LengthUnit.FT_INCH, R.string.lt_profile_unit_ft_in);
                }
            });

    /**
     * Has entries only for STEP and CALORIE. DISTANCE never reaches this map, because
     * getMovementUnitRes(type, lengthUnit) checks for DISTANCE first and goes to the length-unit
     * table instead.
     */
    private static final Map<MovementData.Type, Integer> MOVEMENT_UNIT_BI_MAP =
            Collections.unmodifiableMap(new HashMap<MovementData.Type, Integer>() {
                {
                    put(MovementData.Type.STEP,
                            R.string.widget_steps_small);
                    put(MovementData.Type.CALORIE,
                            R.string.tab_kcal);
                }
            });

    /**
     * Has the same two keys as MOVEMENT_UNIT_BI_MAP, so getMovementUnitRes and
     * getMovementTalkBackRes accept the same movement types. A new movement type needs an entry in
     * both tables, or a DISTANCE-style branch in both getters.
     */
    private static final Map<MovementData.Type, Integer> MOVEMENT_UNIT_TALK_BACK_BI_MAP =
            Collections.unmodifiableMap(new HashMap<MovementData.Type, Integer>() {
                {
                    put(MovementData.Type.STEP,
                            R.string.lt_goal_unit_step);
                    put(MovementData.Type.CALORIE,
                            R.string.lt_graph_talkback_kcal);
                }
            });

    /**
     * Covers KG and LB, the same keys as MASS_UNIT_TALK_BACK_BI_MAP, so getMassUnitRes and
     * getMassUnitTalkBackRes succeed or fail on the same inputs.
     */
    private static final Map<MassUnit, Integer> MASS_UNIT_BI_MAP =
            Collections.unmodifiableMap(new HashMap<MassUnit, Integer>() {
                {
                    put(MassUnit.KG, R.string.profile_edit_kg);
                    put(MassUnit.LB, R.string.profile_edit_lb);
                }
            });

    private static final Map<MassUnit, Integer> MASS_UNIT_TALK_BACK_BI_MAP =
            Collections.unmodifiableMap(new HashMap<MassUnit, Integer>() {
                {
                    put(MassUnit.KG, R.string.lt_kilogram_talkback);
                    put(MassUnit.LB, R.string.lt_pound_talkback);
                }
            });

    /**
     * Mirrors LENGTH_UNIT_BI_MAP key for key, including the shared entries for M/M_MAX and
     * FT/FT_MAX. Any unit that getLengthUnitRes resolves is therefore also resolved by
     * getLengthUnitTalkBackRes.
     */
    private static final Map<LengthUnit, Integer> LENGTH_UNIT_TALK_BACK_BI_MAP =
            Collections.unmodifiableMap(new HashMap<LengthUnit, Integer>() {
                {
                    put(LengthUnit.CM, R.string.lt_centimeter_talkback);
                    put(LengthUnit.M, R.string.lt_meter_talkback);
                    put(LengthUnit.M_MAX, R.string.lt_meter_talkback);
                    put(LengthUnit.KM, R.string.lt_kilometer_talkback);
                    put(LengthUnit.INCH, R.string.lt_inch_talkback);
                    put(LengthUnit.FT, R.string.lt_feet_talkback);
                    put(LengthUnit.FT_MAX, R.string.lt_feet_talkback);
                    put(LengthUnit.MI, R.string.lt_mile_talkback);
                    put(LengthUnit.FT_INCH, R.string.lt_talkback_feet_inch);
                }
            });

    /**
     * Each _AVG unit reuses the resource of its plain counterpart. For example, KM_H and KM_H_AVG
     * both give lt_kilometer_per_hour, so average and current speed show the same unit text.
     */
    private static final Map<SpeedUnit, Integer> SPEED_UNIT_BI_MAP =
            Collections.unmodifiableMap(new HashMap<SpeedUnit, Integer>() {
                {
                    put(SpeedUnit.KM_H, R.string.lt_kilometer_per_hour);
                    put(SpeedUnit.MI_H, R.string.lt_mile_per_hour);
                    put(SpeedUnit.KM_H_AVG, R.string.lt_kilometer_per_hour);
                    put(SpeedUnit.MI_H_AVG, R.string.lt_mile_per_hour);
                }
            });

    /**
     * Uses the same pairing as SPEED_UNIT_BI_MAP with the TALK_BACK resources: KM_H and KM_H_AVG
     * give lt_km_per_hour, and MI_H and MI_H_AVG give lt_mi_per_hour.
     */
    private static final Map<SpeedUnit, Integer> SPEED_UNIT_TALK_BACK_BI_MAP =
            Collections.unmodifiableMap(new HashMap<SpeedUnit, Integer>() {
                {
                    put(SpeedUnit.KM_H, R.string.lt_km_per_hour);
                    put(SpeedUnit.MI_H, R.string.lt_mi_per_hour);
                    put(SpeedUnit.KM_H_AVG, R.string.lt_km_per_hour);
                    put(SpeedUnit.MI_H_AVG, R.string.lt_mi_per_hour);
                }
            });

    /**
     * Four keys collapse onto two resources, one per distance unit: both DURATION_KM and
     * DURATION_KM_AVG give lt_talkback_pace_km. getPaceUnitTalkBackRes is the only getter that
     * reads this map.
     */
    private static final Map<PaceUnit, Integer> PACE_UNIT_TALK_BACK_BI_MAP =
            Collections.unmodifiableMap(new HashMap<PaceUnit, Integer>() {
                {
                    put(PaceUnit.DURATION_KM, R.string.lt_talkback_pace_km);
                    put(PaceUnit.DURATION_MI, R.string.lt_talkback_pace_mi);
                    put(PaceUnit.DURATION_KM_AVG, R.string.lt_talkback_pace_km);
                    put(PaceUnit.DURATION_MI_AVG, R.string.lt_talkback_pace_mi);
                }
            });

    /**
     * Has MALE and FEMALE only; getGenderRes accepts no other value of the enum.
     */
    private static final Map<ProfileData.Gender, Integer> GENDER_BI_MAP =
            Collections.unmodifiableMap(new HashMap<ProfileData.Gender, Integer>() {
                {
                    put(ProfileData.Gender.MALE, R.string.gender_male);
                    put(ProfileData.Gender.FEMALE, R.string.gender_female);
                }
            });

    /**
     * Each DETAIL_NORMAL variant reuses its base type's resource, while the other DETAIL variants
     * have their own. For example, AEROBICS and AEROBICS_DETAIL_NORMAL both give
     * lt_exercise_aerobics, but AEROBICS_DETAIL_INTENSIVE gives lt_exercise_aerobics_intensive. A
     * new ActivityType needs an entry here before getActivityTypeRes can be called with it.
     */
    private static final Map<ActivityData.ActivityType, Integer> ACTIVITY_TYPE_BI_MAP =
            Collections.unmodifiableMap(new HashMap<ActivityData.ActivityType, Integer>() {
                {
                    // These five outdoor types use the same resource ids as the matching keys in
                    // EXERCISE_TYPE_BI_MAP, so an activity and a track of the same kind read
                    // alike.
                    put(ActivityData.ActivityType.WALKING, R.string.exercisetype_Walking);
                    put(ActivityData.ActivityType.RUNNING, R.string.exercisetype_running);
                    put(ActivityData.ActivityType.CYCLING, R.string.exercisetype_cycling);
                    put(ActivityData.ActivityType.CYCLING_DETAIL_MODERATE, R.string.lt_exercise_cycling_moderate);
                    put(ActivityData.ActivityType.CYCLING_BIKE_DETAIL_LIGHT, R.string.lt_exercise_cycling_light);
                    put(ActivityData.ActivityType.CYCLING_BIKE_DETAIL_VIGOROUS, R.string.lt_exercise_cycling_vigorous);
                    put(ActivityData.ActivityType.HIKING, R.string.exercisetype_hiking);
                    put(ActivityData.ActivityType.INLINE_SKATING, R.string.exercisetype_inline_skating);
                    put(ActivityData.ActivityType.AEROBICS, R.string.lt_exercise_aerobics);
                    put(ActivityData.ActivityType.AEROBICS_DETAIL_NORMAL, R.string.lt_exercise_aerobics);
                    put(ActivityData.ActivityType.AEROBICS_DETAIL_INTENSIVE, R.string.lt_exercise_aerobics_intensive);
                    put(ActivityData.ActivityType.ARCHERY, R.string.lt_exercise_archery);
                    put(ActivityData.ActivityType.BADMINTON, R.string.lt_exercise_badminton);
                    put(ActivityData.ActivityType.BADMINTON_DETAIL_NORMAL, R.string.lt_exercise_badminton);
                    put(ActivityData.ActivityType.BADMINTON_DETAIL_MATCH, R.string.lt_exercise_badminton_match);
                    put(ActivityData.ActivityType.BALLET, R.string.lt_exercise_ballet);
                    put(ActivityData.ActivityType.BASEBALL, R.string.lt_exercise_baseball);
                    put(ActivityData.ActivityType.BASEBALL_DETAIL_NORMAL, R.string.lt_exercise_baseball);
                    put(ActivityData.ActivityType.BASEBALL_DETAIL_GAME, R.string.lt_exercise_baseball_game);
                    put(ActivityData.ActivityType.BASKETBALL, R.string.lt_exercise_basketball);
                    put(ActivityData.ActivityType.BASKETBALL_DETAIL_NORMAL, R.string.lt_exercise_basketball);
                    put(ActivityData.ActivityType.BASKETBALL_DETAIL_GAME, R.string.lt_exercise_basketball_game);
                    put(ActivityData.ActivityType.BEACH_VOLLEYBALL, R.string.lt_exercise_beach_volleyball);
                    put(ActivityData.ActivityType.BILLIARDS, R.string.lt_exercise_billiards);
                    put(ActivityData.ActivityType.BOWLING, R.string.lt_exercise_bowling);
                    put(ActivityData.ActivityType.BOXING, R.string.lt_exercise_boxing);
                    put(ActivityData.ActivityType.BOXING_DETAIL_MATCH, R.string.lt_exercise_boxing_match);
                    put(ActivityData.ActivityType.BOXING_DETAIL_SPARING, R.string.lt_exercise_boxing_sparring);
                    put(ActivityData.ActivityType.CANOEING, R.string.lt_exercise_canoeing);
                    put(ActivityData.ActivityType.CANOEING_DETAIL_NORMAL, R.string.lt_exercise_canoeing);
                    put(ActivityData.ActivityType.CANOEING_DETAIL_RACE, R.string.lt_exercise_canoeing_race);
                    put(ActivityData.ActivityType.CLIMBING_STAIRS, R.string.lt_exercise_climbing_stairs);
                    put(ActivityData.ActivityType.CROSS_COUNTRY_RUNNING, R.string.lt_exercise_cross_country);
                    put(ActivityData.ActivityType.DANCING, R.string.lt_exercise_dancing);
                    put(ActivityData.ActivityType.DANCING_DETAIL_SLOW, R.string.lt_exercise_dancing_slow);
                    put(ActivityData.ActivityType.DANCING_DETAIL_FAST, R.string.lt_exercise_dancing_fast);
                    put(ActivityData.ActivityType.FIELD_HOCKEY, R.string.lt_exercise_field_hockey);
                    put(ActivityData.ActivityType.FISHING, R.string.lt_exercise_fishing);
                    put(ActivityData.ActivityType.GOLF, R.string.lt_exercise_golf);
                    put(ActivityData.ActivityType.GOLF_DETAIL_WALKING, R.string.lt_exercise_golf_walking);
                    put(ActivityData.ActivityType.GOLF_DETAIL_DRIVING, R.string.lt_exercise_golf_driving);
                    put(ActivityData.ActivityType.GYMNASTICS, R.string.lt_exercise_gymnastics);
                    put(ActivityData.ActivityType.HANDBALL, R.string.lt_exercise_handball);
                    put(ActivityData.ActivityType.ICE_HOCKEY, R.string.lt_exercise_ice_hockey);
                    put(ActivityData.ActivityType.JUDO, R.string.lt_exercise_judo);
                    put(ActivityData.ActivityType.JUJITSU, R.string.lt_exercise_jujitsu);
                    put(ActivityData.ActivityType.JUMP_ROPE, R.string.lt_exercise_jump_rope);
                    put(ActivityData.ActivityType.JUMP_ROPE_DETAIL_NORMAL, R.string.lt_exercise_jump_rope);
                    put(ActivityData.ActivityType.JUMP_ROPE_DETAIL_FAST, R.string.lt_exercise_jump_rope_fast);
                    put(ActivityData.ActivityType.KICKBOXING, R.string.lt_exercise_kickboxing);
                    put(ActivityData.ActivityType.PARAGLIDING, R.string.lt_exercise_paragliding);
                    put(ActivityData.ActivityType.PILATES, R.string.lt_exercise_pilates);
                    put(ActivityData.ActivityType.PUSH_UPS, R.string.lt_exercise_push_ups);
                    put(ActivityData.ActivityType.RACQUET_BALL, R.string.lt_exercise_racquet_ball);
                    put(ActivityData.ActivityType.RACQUET_BALL_DETAIL_NORMAL, R.string.lt_exercise_racquet_ball);
                    put(ActivityData.ActivityType.RACQUET_BALL_DETAIL_GAME, R.string.lt_exercise_racquet_ball_game);
                    put(ActivityData.ActivityType.RIDING, R.string.lt_exercise_riding);
                    put(ActivityData.ActivityType.ROCK_CLINBING, R.string.lt_exercise_rock_climbing);
                    put(ActivityData.ActivityType.SCUBA_DIVING, R.string.lt_exercise_scuba_diving);
                    put(ActivityData.ActivityType.SIT_UPS, R.string.lt_exercise_sit_ups);
                    put(ActivityData.ActivityType.SKATEBOARD, R.string.lt_exercise_skateboard);
                    put(ActivityData.ActivityType.SKIING, R.string.lt_exercise_ski);
                    put(ActivityData.ActivityType.SKIING_DETAIL_MODERATE, R.string.lt_exercise_ski_moderate);
                    put(ActivityData.ActivityType.SKIING_DETAIL_LIGHT, R.string.lt_exercise_ski_light);
                    put(ActivityData.ActivityType.SKIING_DETAIL_VIGOROUS, R.string.lt_exercise_ski_vigorous);
                    put(ActivityData.ActivityType.SKYDIVING, R.string.lt_exercise_skydiving);
                    put(ActivityData.ActivityType.SNORKELING, R.string.lt_exercise_snorkeling);
                    put(ActivityData.ActivityType.SNOWBOARDING, R.string.lt_exercise_snowboarding);
                    put(ActivityData.ActivityType.SOCCER, R.string.lt_exercise_soccer);
                    put(ActivityData.ActivityType.SOCCER_DETAIL_NORMAL, R.string.lt_exercise_soccer);
                    put(ActivityData.ActivityType.SOCCER_DETAIL_GAME, R.string.lt_exercise_soccer_game);
                    put(ActivityData.ActivityType.SQUASH, R.string.lt_exercise_squash);
                    put(ActivityData.ActivityType.STRETCHING, R.string.lt_exercise_stretching);
                    put(ActivityData.ActivityType.SURFING, R.string.lt_exercise_surfing);
                    put(ActivityData.ActivityType.SWIMMING, R.string.lt_exercise_swimming);
                    put(ActivityData.ActivityType.SWIMMING_DETAIL_FREESTYLE_SLOW, R.string.lt_exercise_swimming_freestyle_slow);
                    put(ActivityData.ActivityType.SWIMMING_DETAIL_FREESTYLE_FAST, R.string.lt_exercise_swimming_freestyle_fast);
                    put(ActivityData.ActivityType.SWIMMING_DETAIL_BUTTERFLY, R.string.lt_exercise_swimming_butterfly);
                    put(ActivityData.ActivityType.SWIMMING_DETAIL_BREASTSTROKE, R.string.lt_exercise_swimming_breaststroke);
                    put(ActivityData.ActivityType.SWIMMING_DETAIL_BACKSTROKE, R.string.lt_exercise_swimming_backstroke);
                    put(ActivityData.ActivityType.SWIMMING_DETAIL_TREADING_WATER, R.string.lt_exercise_swimming_treading);
                    put(ActivityData.ActivityType.TABLE_TENNIS, R.string.lt_exercise_table_tennis);
                    put(ActivityData.ActivityType.TAE_KWON_DO, R.string.lt_exercise_taekwondo);
                    put(ActivityData.ActivityType.TENNIS, R.string.lt_exercise_tennis);
                    put(ActivityData.ActivityType.VOLLEYBALL, R.string.lt_exercise_volleyball);
                    put(ActivityData.ActivityType.VOLLEYBALL_DETAIL_NORMAL, R.string.lt_exercise_volleyball);
                    put(ActivityData.ActivityType.VOLLEYBALL_DETAIL_MATCH, R.string.lt_exercise_volleyball_match);
                    put(ActivityData.ActivityType.WATER_SKIING, R.string.lt_exercise_water_skiing);
                    put(ActivityData.ActivityType.WEIGHT_TRAINING, R.string.lt_exercise_weight_training);
                    put(ActivityData.ActivityType.WEIGHT_TRAINING_DETAIL_NORMAL, R.string.lt_exercise_weight_training);
                    put(ActivityData.ActivityType.WEIGHT_TRAINING_DETAIL_INTENSIVE, R.string.lt_exercise_weight_training_intensive);
                    put(ActivityData.ActivityType.YOGA, R.string.lt_exercise_yoga);
                    put(ActivityData.ActivityType.TREADMILL_WALKING, R.string.lt_exercise_treadmill_walking);
                    put(ActivityData.ActivityType.TREADMILL_RUNNING, R.string.lt_exercise_treadmill_running);
                    put(ActivityData.ActivityType.ROWING_MACHINE, R.string.lt_exercise_rowing_machine);
                    put(ActivityData.ActivityType.ROWING_MACHINE_VIGOROUS, R.string.lt_exercise_rowing_machine_vigorous);
                    put(ActivityData.ActivityType.EXERCISE_BICYCLE, R.string.lt_exercise_bike);
                    put(ActivityData.ActivityType.ELLIPTICAL_MACHINE, R.string.lt_exercise_elliptical_machine);
                    put(ActivityData.ActivityType.STAIR_CLIMBER, R.string.lt_exercise_stair_climber);
                    put(ActivityData.ActivityType.SKI_MACHINE, R.string.lt_exercise_ski_machine);
                    put(ActivityData.ActivityType.STEPPER, R.string.lt_exercise_stepper);
                    put(ActivityData.ActivityType.SQUAT, R.string.lt_motion_type_squat);
                    put(ActivityData.ActivityType.OTHERS, R.string.lt_other);
                }
            });

    /**
     * Five track exercise types, each mapped to the resource used by the ActivityType of the same
     * name in ACTIVITY_TYPE_BI_MAP. Keep the two tables in step when changing one of these labels.
     */
    private static final Map<TrackData.ExerciseType, Integer> EXERCISE_TYPE_BI_MAP =
            Collections.unmodifiableMap(new HashMap<TrackData.ExerciseType, Integer>() {
                {
                    put(TrackData.ExerciseType.WALKING, R.string.exercisetype_Walking);
                    put(TrackData.ExerciseType.RUNNING, R.string.exercisetype_running);
                    put(TrackData.ExerciseType.CYCLING, R.string.exercisetype_cycling);
                    put(TrackData.ExerciseType.HIKING, R.string.exercisetype_hiking);
                    put(TrackData.ExerciseType.INLINE_SKATING, R.string.exercisetype_inline_skating);
                }
            });

    /**
     * Three modes. getProfileModeRes guards this lookup with containsKey, so a mode missing from
     * this table falls back to the AUTO label instead of failing.
     */
    private static final Map<ProfileModeData.ProfileMode, Integer> PROFILE_MODE_BI_MAP =
            Collections.unmodifiableMap(new HashMap<ProfileModeData.ProfileMode, Integer>() {
                {
                    put(ProfileModeData.ProfileMode.AUTO, R.string.lt_mode_auto);
                    put(ProfileModeData.ProfileMode.BEGINNER, R.string.lt_beginner);
                    put(ProfileModeData.ProfileMode.ADVANCED, R.string.lt_advanced);
                }
            });

    /**
     * A direct lookup whose Integer result is unboxed on return. A type with no entry, or a null
     * type, makes get return null, and the unboxing then throws NullPointerException. The same
     * holds for each getter below that returns a get result directly.
     */
    public static int getGoalTypeRes(MovementData.Type type) {
        return GOAL_TYPE_BI_MAP.get(type);
    }

    /**
     * The returned id is the same for M and M_MAX, and for FT and FT_MAX, so a caller cannot tell
     * those units apart from the label alone.
     */
    public static int getLengthUnitRes(LengthUnit lengthUnit) {
        return LENGTH_UNIT_BI_MAP.get(lengthUnit);
    }

    /**
     * Fixes the length unit to KM before delegating. Trace for DISTANCE:
     * getMovementUnitRes(DISTANCE, KM) takes the DISTANCE branch and calls getLengthUnitRes(KM),
     * which returns R.string.tab_km. STEP skips that branch and returns
     * R.string.widget_steps_small from MOVEMENT_UNIT_BI_MAP.
     */
    public static int getMovementUnitRes(MovementData.Type type) {
        return getMovementUnitRes(type, LengthUnit.KM);
    }

    /**
     * The DISTANCE check has to come before the map lookup, because MOVEMENT_UNIT_BI_MAP has no
     * DISTANCE entry and unboxing its null result would throw. lengthUnit is used only on that
     * branch. A null type throws at type.equals before any lookup happens.
     */
    private static int getMovementUnitRes(MovementData.Type type, LengthUnit lengthUnit) {
        if (type.equals(MovementData.Type.DISTANCE)) {
            return getLengthUnitRes(lengthUnit);
        }
        return MOVEMENT_UNIT_BI_MAP.get(type);
    }

    /**
     * Resolves KG to profile_edit_kg and LB to profile_edit_lb. Any other MassUnit unboxes a null
     * and throws.
     */
    public static int getMassUnitRes(MassUnit massUnit) {
        return MASS_UNIT_BI_MAP.get(massUnit);
    }

    /**
     * Resolves only MALE and FEMALE; any other value unboxes a null and throws.
     */
    public static int getGenderRes(ProfileData.Gender gender) {
        return GENDER_BI_MAP.get(gender);
    }

    /**
     * The averaged and plain variants return the same id, so passing KM_H_AVG or KM_H makes no
     * difference here.
     */
    public static int getSpeedUnitRes(SpeedUnit type) {
        return SPEED_UNIT_BI_MAP.get(type);
    }

    /**
     * Resolves only the five ExerciseType keys in EXERCISE_TYPE_BI_MAP; the result equals
     * getActivityTypeRes for the ActivityType of the same name.
     */
    public static int getExerciseTypeRes(TrackData.ExerciseType exerciseType) {
        return EXERCISE_TYPE_BI_MAP.get(exerciseType);
    }

    /**
     * Resolves every key listed in ACTIVITY_TYPE_BI_MAP, including OTHERS. An ActivityType not
     * listed there unboxes a null and throws.
     */
    public static int getActivityTypeRes(ActivityData.ActivityType activityType) {
        return ACTIVITY_TYPE_BI_MAP.get(activityType);
    }

    /**
     * Uses the same key set as getLengthUnitRes but reads the TALK_BACK resources. For example, KM
     * gives lt_kilometer_talkback and FT_INCH gives lt_talkback_feet_inch.
     */
    public static int getLengthUnitTalkBackRes(LengthUnit lengthUnit) {
        return LENGTH_UNIT_TALK_BACK_BI_MAP.get(lengthUnit);
    }

    public static int getMassUnitTalkBackRes(MassUnit massUnit) {
        return MASS_UNIT_TALK_BACK_BI_MAP.get(massUnit);
    }

    /**
     * Behaves like getSpeedUnitRes but returns lt_km_per_hour or lt_mi_per_hour; the _AVG variants
     * share the plain ones' ids.
     */
    public static int getSpeedUnitTalkBackRes(SpeedUnit type) {
        return SPEED_UNIT_TALK_BACK_BI_MAP.get(type);
    }

    /**
     * Maps each distance unit to one resource, whether or not it is averaged. For example,
     * DURATION_MI_AVG gives lt_talkback_pace_mi.
     */
    public static int getPaceUnitTalkBackRes(PaceUnit type) {
        return PACE_UNIT_TALK_BACK_BI_MAP.get(type);
    }

    /**
     * Uses the same routing as getMovementUnitRes with the TALK_BACK tables. DISTANCE goes to
     * getMovementTalkBackRes(DISTANCE, KM) and then to lt_kilometer_talkback, while STEP gives
     * lt_goal_unit_step and CALORIE gives lt_graph_talkback_kcal.
     */
    public static int getMovementTalkBackRes(MovementData.Type type) {
        return getMovementTalkBackRes(type, LengthUnit.KM);
    }

    /**
     * The DISTANCE branch must run first, since MOVEMENT_UNIT_TALK_BACK_BI_MAP holds only STEP and
     * CALORIE.
     */
    private static int getMovementTalkBackRes(MovementData.Type type, LengthUnit lengthUnit) {
        if (type.equals(MovementData.Type.DISTANCE)) {
            return getLengthUnitTalkBackRes(lengthUnit);
        }
        return MOVEMENT_UNIT_TALK_BACK_BI_MAP.get(type);
    }

    /**
     * The containsKey guard sends any mode not among AUTO, BEGINNER and ADVANCED to the AUTO
     * label. This includes null, because a HashMap lookup with a null key finds no entry here. It
     * is the only getter that never unboxes a null.
     */
    public static int getProfileModeRes(ProfileModeData.ProfileMode mode) {
        if (!PROFILE_MODE_BI_MAP.containsKey(mode)) {
            return R.string.lt_mode_auto;
        }
        // Reached only when the key is present, so get returns a non-null Integer here.
        return PROFILE_MODE_BI_MAP.get(mode);
    }
}
