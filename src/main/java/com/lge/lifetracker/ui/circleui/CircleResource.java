/*
 * Maps activity types, goal types and wearable device IDs to Android color and drawable resource
 * IDs through static lookup tables built once when the class loads. Each public getter reads one
 * table. The color getter, the beginner-icon getter and the device getter fall back to a fixed
 * resource or 0 for keys their table lacks. The goal-image and legend-icon getters unbox the map
 * result directly, so they need a key that has an entry. Every table is filled by double-brace
 * initialisation, an anonymous subclass whose instance block calls put, and the maps are then
 * wrapped read-only.
 */
package com.lge.lifetracker.ui.circleui;

import android.util.SparseIntArray;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.ActivityData.ActivityType;
import com.lge.lifetracker.repository.data.MovementData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CircleResource {
    /**
     * Ring colors for the main activity types only. Types not listed here, such as HIKING or any
     * sport, get the OTHERS color through getTypeColor's fallback rather than through a lookup
     * hit.
     */
    private static final Map<ActivityType, Integer> EXERCISE_TYPE_COLOR_MAP = Collections.unmodifiableMap(new HashMap<ActivityType, Integer>() {{
        put(ActivityType.WALKING, R.color.lghealth_exercise_walking_beginner);
        put(ActivityType.RUNNING, R.color.lghealth_exercise_running_beginner);
        put(ActivityType.CYCLING, R.color.lghealth_exercise_cycling_beginner);
        put(ActivityType.NO_MOVEMENT, R.color.lghealth_exercise_nomovement_beginner);
        put(ActivityType.OTHERS, R.color.lghealth_exercise_others);
    }});

    /**
     * Beginner-style icons. OTHERS has no entry, so getMainTypeBeginnerIcon returns the
     * no-movement icon for it and for every other unlisted type.
     */
    private static final Map<ActivityType, Integer> EXERCISE_TYPE_IMAGE_BEGINNER_MAP = Collections.unmodifiableMap(new HashMap<ActivityType, Integer>() {{
        put(ActivityType.WALKING, R.drawable.ic_lghealth_main_walk_b);
        put(ActivityType.RUNNING, R.drawable.ic_lghealth_main_running_b);
        put(ActivityType.CYCLING, R.drawable.ic_lghealth_main_cycling_b);
        put(ActivityType.HIKING, R.drawable.ic_lghealth_main_hiking_b);
        put(ActivityType.INLINE_SKATING, R.drawable.ic_lghealth_main_inlineskating_b);
        put(ActivityType.NO_MOVEMENT, R.drawable.ic_lghealth_main_nomove_b);
    }});

    /**
     * One icon per goal metric used by the mini circles; only STEP, CALORIE and DISTANCE have
     * entries.
     */
    private static final Map<MovementData.Type, Integer> MINI_CIRCLE_GOAL_TYPE_IMAGE_MAP = Collections.unmodifiableMap(new HashMap<MovementData.Type, Integer>() {{
        put(MovementData.Type.STEP, R.drawable.ic_lghealth_main_step);
        put(MovementData.Type.CALORIE, R.drawable.ic_lghealth_main_kcal);
        put(MovementData.Type.DISTANCE, R.drawable.ic_lghealth_main_distance);
    }});

    /**
     * Legend icons keyed by activity type. Some types share a drawable: both treadmill types use
     * one icon and both rowing machine types use another, so an icon does not identify a single
     * type.
     */
    private static final Map<ActivityType, Integer> ACTIVITY_LEGEND_TYPE_ICON_MAP = Collections.unmodifiableMap(new HashMap<ActivityType, Integer>() {{
        put(ActivityType.WALKING, R.drawable.ic_lghealth_main_type_walk_vector);
        put(ActivityType.RUNNING, R.drawable.ic_lghealth_main_type_running_vector);
        put(ActivityType.CYCLING, R.drawable.ic_lghealth_main_type_cycling_vector);
        put(ActivityType.HIKING, R.drawable.ic_lghealth_main_type_hiking_vector);
        put(ActivityType.INLINE_SKATING, R.drawable.ic_lghealth_main_type_inlineskating_vector);


        put(ActivityType.AEROBICS, R.drawable.ic_lghealth_main_type_aerobics_vector);
        put(ActivityType.ARCHERY, R.drawable.ic_lghealth_main_type_archery_vector);
        put(ActivityType.BADMINTON, R.drawable.ic_lghealth_main_type_badminton_vector);
        put(ActivityType.BALLET, R.drawable.ic_lghealth_main_type_ballet_vector);
        put(ActivityType.BASEBALL, R.drawable.ic_lghealth_main_type_baseball_vector);
        put(ActivityType.BASKETBALL, R.drawable.ic_lghealth_main_type_basketball_vector);
        put(ActivityType.BEACH_VOLLEYBALL, R.drawable.ic_lghealth_main_type_beachvolleyball_vector);
        put(ActivityType.BILLIARDS, R.drawable.ic_lghealth_main_type_billiards_vector);
        put(ActivityType.BOWLING, R.drawable.ic_lghealth_main_type_bowling_vector);
        put(ActivityType.BOXING, R.drawable.ic_lghealth_main_type_boxing_vector);
        put(ActivityType.CANOEING, R.drawable.ic_lghealth_main_type_canoeing_vector);
        put(ActivityType.CLIMBING_STAIRS, R.drawable.ic_lghealth_main_type_climbingstairs_vector);
        put(ActivityType.CROSS_COUNTRY_RUNNING, R.drawable.ic_lghealth_main_type_crosscountryrunning_vector);
        put(ActivityType.DANCING, R.drawable.ic_lghealth_main_type_dancing_vector);
        put(ActivityType.FIELD_HOCKEY, R.drawable.ic_lghealth_main_type_fieldhockey_vector);
        put(ActivityType.FISHING, R.drawable.ic_lghealth_main_type_fishing_vector);
        put(ActivityType.GOLF, R.drawable.ic_lghealth_main_type_golf_vector);
        put(ActivityType.GYMNASTICS, R.drawable.ic_lghealth_main_type_gymnastics_vector);
        put(ActivityType.HANDBALL, R.drawable.ic_lghealth_main_type_handball_vector);
        put(ActivityType.ICE_HOCKEY, R.drawable.ic_lghealth_main_type_icehockey_vector);
        put(ActivityType.JUDO, R.drawable.ic_lghealth_main_type_judo_vector);
        put(ActivityType.JUJITSU, R.drawable.ic_lghealth_main_type_jujitsu_vector);
        put(ActivityType.JUMP_ROPE, R.drawable.ic_lghealth_main_type_jumprope_vector);
        put(ActivityType.KICKBOXING, R.drawable.ic_lghealth_main_type_kickboxing_vector);
        put(ActivityType.PARAGLIDING, R.drawable.ic_lghealth_main_type_paragliding_vector);
        put(ActivityType.PILATES, R.drawable.ic_lghealth_main_type_pilates_vector);
        put(ActivityType.PUSH_UPS, R.drawable.ic_lghealth_main_type_pushups_vector);
        put(ActivityType.RACQUET_BALL, R.drawable.ic_lghealth_main_type_racquetball_vector);
        put(ActivityType.RIDING, R.drawable.ic_lghealth_main_type_riding_vector);
        put(ActivityType.ROCK_CLINBING, R.drawable.ic_lghealth_main_type_rockclimbing_vector);
        put(ActivityType.SCUBA_DIVING, R.drawable.ic_lghealth_main_type_scubadiving_vector);
        put(ActivityType.SIT_UPS, R.drawable.ic_lghealth_main_type_situps_vector);
        put(ActivityType.SKATEBOARD, R.drawable.ic_lghealth_main_type_skateboard_vector);
        put(ActivityType.SKIING, R.drawable.ic_lghealth_main_type_ski_vector);
        put(ActivityType.SKYDIVING, R.drawable.ic_lghealth_main_type_skydiving_vector);
        put(ActivityType.SNORKELING, R.drawable.ic_lghealth_main_type_snorkeling_vector);
        put(ActivityType.SNOWBOARDING, R.drawable.ic_lghealth_main_type_snowboarding_vector);
        put(ActivityType.SOCCER, R.drawable.ic_lghealth_main_type_soccer_vector);
        put(ActivityType.SQUASH, R.drawable.ic_lghealth_main_type_squash_vector);
        put(ActivityType.STRETCHING, R.drawable.ic_lghealth_main_type_stretching_vector);
        put(ActivityType.SURFING, R.drawable.ic_lghealth_main_type_surfing_vector);
        put(ActivityType.SWIMMING, R.drawable.ic_lghealth_main_type_swimming_vector);
        put(ActivityType.TABLE_TENNIS, R.drawable.ic_lghealth_main_type_tabletennis_vector);
        put(ActivityType.TAE_KWON_DO, R.drawable.ic_lghealth_main_type_taekwondo_vector);
        put(ActivityType.TENNIS, R.drawable.ic_lghealth_main_type_tennis_vector);
        put(ActivityType.VOLLEYBALL, R.drawable.ic_lghealth_main_type_volleyball_vector);
        put(ActivityType.WATER_SKIING, R.drawable.ic_lghealth_main_type_waterskiing_vector);
        put(ActivityType.WEIGHT_TRAINING, R.drawable.ic_lghealth_main_type_weighttraining_vector);
        put(ActivityType.YOGA, R.drawable.ic_lghealth_main_type_yoga_vector);

        put(ActivityType.TREADMILL_WALKING, R.drawable.ic_lghealth_main_type_treadmill_vector);
        put(ActivityType.TREADMILL_RUNNING, R.drawable.ic_lghealth_main_type_treadmill_vector);
        put(ActivityType.ROWING_MACHINE, R.drawable.ic_lghealth_main_type_rowingmachines_vector);
        put(ActivityType.ROWING_MACHINE_VIGOROUS, R.drawable.ic_lghealth_main_type_rowingmachines_vector);
        put(ActivityType.EXERCISE_BICYCLE, R.drawable.ic_lghealth_main_type_exercisebicycle_vector);
        put(ActivityType.ELLIPTICAL_MACHINE, R.drawable.ic_lghealth_main_type_ellipticalmachines_vector);
        put(ActivityType.STAIR_CLIMBER, R.drawable.ic_lghealth_main_type_climbingmachines_vector);
        put(ActivityType.SKI_MACHINE, R.drawable.ic_lghealth_main_type_skiingmachines_vector);
        put(ActivityType.STEPPER, R.drawable.ic_lghealth_main_type_stepper_vector);
        put(ActivityType.SQUAT, R.drawable.ic_lghealth_main_type_squat_vector);
        put(ActivityType.OTHERS, R.drawable.ic_lghealth_main_type_others_vector);
    }});

    /**
     * Device icons keyed by numeric device ID; three IDs share the watch icon. Unlike the maps,
     * this array is not wrapped read-only, so it stays private and is only read through
     * getWearableDeviceIcon.
     */
    private static final SparseIntArray WEARABLE_DEVICE_ICON_ARRAY = new SparseIntArray() {{
        put(11402, R.drawable.ic_lghealth_main_device_watch);
        put(11401, R.drawable.ic_lghealth_main_device_watch);
        put(11403, R.drawable.ic_lghealth_main_device_watch);
        put(10107, R.drawable.ic_lghealth_main_device_tone);
    }};

    public static int getTypeColor(ActivityType type) {
        // A null or unlisted type fails containsKey and gets the OTHERS color, so callers always
        // receive a color resource. Example: HIKING has no entry here and resolves to
        // lghealth_exercise_others.
        if (!EXERCISE_TYPE_COLOR_MAP.containsKey(type)) {
            return R.color.lghealth_exercise_others;
        }
        return EXERCISE_TYPE_COLOR_MAP.get(type);
    }

    public static int getMainTypeBeginnerIcon(ActivityType type) {
        // Falls back to the no-movement icon. For example, OTHERS and every sport type are absent
        // from the beginner map, so they show the no-movement icon.
        if (!EXERCISE_TYPE_IMAGE_BEGINNER_MAP.containsKey(type)) {
            return R.drawable.ic_lghealth_main_nomove_b;
        }
        return EXERCISE_TYPE_IMAGE_BEGINNER_MAP.get(type);
    }

    public static int getMiniCircleGoalTypeImage(MovementData.Type type) {
        // No fallback here: get returns null for a type without an entry, and unboxing that null
        // to int throws NullPointerException. Only the three mapped goal types may be passed.
        return MINI_CIRCLE_GOAL_TYPE_IMAGE_MAP.get(type);
    }

    public static int getLegendActivityTypeIcon(ActivityData.ActivityType type) {
        // Same unboxing rule as the goal image: the type must be a key of the legend map,
        // otherwise the null from get throws NullPointerException on return.
        return ACTIVITY_LEGEND_TYPE_ICON_MAP.get(type);
    }

    public static int getWearableDeviceIcon(int deviceId) {
        // indexOfKey is negative when the ID is absent. Returning 0 then gives callers a value
        // that is not a resource ID, which they can test for before setting an image.
        if (WEARABLE_DEVICE_ICON_ARRAY.indexOfKey(deviceId) < 0) {
            return 0;
        }
        return WEARABLE_DEVICE_ICON_ARRAY.get(deviceId);
    }
}
