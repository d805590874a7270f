/*
 * Maps log entry types to drawable and color resource ids. Three fixed tables are built once when
 * the class loads: an icon table for activity types, and an icon table and a color table for the
 * five exercise types. The activity lookup falls back to a generic icon for any type it lacks,
 * while the two exercise lookups expect a mapped type. The tables are wrapped as unmodifiable and
 * are only read after loading.
 */
package com.lge.lifetracker.ui.logs;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ActivityData.ActivityType;
import com.lge.lifetracker.repository.data.TrackData.ExerciseType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LogsResource {
    /**
     * Built as an anonymous HashMap subclass whose initializer fills the entries, then wrapped
     * unmodifiable, so any later put throws UnsupportedOperationException. Activity types not
     * listed here resolve through the fallback in getTypeIcon.
     */
    private static final Map<ActivityType, Integer> LOGS_ACTIVITY_TYPE_ICON_MAP =
            Collections.unmodifiableMap(new HashMap<ActivityType, Integer>() { {
                // The first five entries use the same drawables as the exercise icon table below,
                // so a walk shows the same icon whether it is logged as an activity or as an
                // exercise.
                put(ActivityType.WALKING, R.drawable.ic_lghealth_logs_walk_vector);
                put(ActivityType.RUNNING, R.drawable.ic_lghealth_logs_running_vector);
                put(ActivityType.CYCLING, R.drawable.ic_lghealth_logs_cycling_vector);
                put(ActivityType.HIKING, R.drawable.ic_lghealth_logs_hiking_vector);
                put(ActivityType.INLINE_SKATING, R.drawable.ic_lghealth_logs_inlineskating_vector);
                put(ActivityType.AEROBICS, R.drawable.ic_lghealth_logs_aerobics_vector);
                put(ActivityType.ARCHERY, R.drawable.ic_lghealth_logs_archery_vector);
                put(ActivityType.BADMINTON, R.drawable.ic_lghealth_logs_badminton_vector);
                put(ActivityType.BALLET, R.drawable.ic_lghealth_logs_ballet_vector);
                put(ActivityType.BASEBALL, R.drawable.ic_lghealth_logs_baseball_vector);
                put(ActivityType.BASKETBALL, R.drawable.ic_lghealth_logs_basketball_vector);
                put(ActivityType.BEACH_VOLLEYBALL,
                        R.drawable.ic_lghealth_logs_beachvolleyball_vector);
                put(ActivityType.BILLIARDS, R.drawable.ic_lghealth_logs_billiards_vector);
                put(ActivityType.BOWLING, R.drawable.ic_lghealth_logs_bowling_vector);
                put(ActivityType.BOXING, R.drawable.ic_lghealth_logs_boxing_vector);
                put(ActivityType.CANOEING, R.drawable.ic_lghealth_logs_canoeing_vector);
                put(ActivityType.CLIMBING_STAIRS,
                        R.drawable.ic_lghealth_logs_climbingstairs_vector);
                put(ActivityType.CROSS_COUNTRY_RUNNING,
                        R.drawable.ic_lghealth_logs_crosscountryrunning_vector);
                put(ActivityType.DANCING, R.drawable.ic_lghealth_logs_dancing_vector);
                put(ActivityType.FIELD_HOCKEY, R.drawable.ic_lghealth_logs_fieldhockey_vector);
                put(ActivityType.FISHING, R.drawable.ic_lghealth_logs_fishing_vector);
                put(ActivityType.GOLF, R.drawable.ic_lghealth_logs_golf_vector);
                put(ActivityType.GYMNASTICS, R.drawable.ic_lghealth_logs_gymnastics_vector);
                put(ActivityType.HANDBALL, R.drawable.ic_lghealth_logs_handball_vector);
                put(ActivityType.ICE_HOCKEY, R.drawable.ic_lghealth_logs_icehockey_vector);
                put(ActivityType.JUDO, R.drawable.ic_lghealth_logs_judo_vector);
                put(ActivityType.JUJITSU, R.drawable.ic_lghealth_logs_jujitsu_vector);
                put(ActivityType.JUMP_ROPE, R.drawable.ic_lghealth_logs_jumprope_vector);
                put(ActivityType.KICKBOXING, R.drawable.ic_lghealth_logs_kickboxing_vector);
                put(ActivityType.PARAGLIDING, R.drawable.ic_lghealth_logs_paragliding_vector);
                put(ActivityType.PILATES, R.drawable.ic_lghealth_logs_pilates_vector);
                put(ActivityType.PUSH_UPS, R.drawable.ic_lghealth_logs_pushups_vector);
                put(ActivityType.RACQUET_BALL, R.drawable.ic_lghealth_logs_racquetball_vector);
                put(ActivityType.RIDING, R.drawable.ic_lghealth_logs_riding_vector);
                put(ActivityType.ROCK_CLINBING, R.drawable.ic_lghealth_logs_rockclimbing_vector);
                put(ActivityType.SCUBA_DIVING, R.drawable.ic_lghealth_logs_scubadiving_vector);
                put(ActivityType.SIT_UPS, R.drawable.ic_lghealth_logs_situps_vector);
                put(ActivityType.SKATEBOARD, R.drawable.ic_lghealth_logs_skateboard_vector);
                put(ActivityType.SKIING, R.drawable.ic_lghealth_logs_ski_vector);
                put(ActivityType.SKYDIVING, R.drawable.ic_lghealth_logs_skydiving_vector);
                put(ActivityType.SNORKELING, R.drawable.ic_lghealth_logs_snorkeling_vector);
                put(ActivityType.SNOWBOARDING, R.drawable.ic_lghealth_logs_snowboarding_vector);
                put(ActivityType.SOCCER, R.drawable.ic_lghealth_logs_soccer_vector);
                put(ActivityType.SQUASH, R.drawable.ic_lghealth_logs_squash_vector);
                put(ActivityType.STRETCHING, R.drawable.ic_lghealth_logs_stretching_vector);
                put(ActivityType.SURFING, R.drawable.ic_lghealth_logs_surfing_vector);
                put(ActivityType.SWIMMING, R.drawable.ic_lghealth_logs_swimming_vector);
                put(ActivityType.TABLE_TENNIS, R.drawable.ic_lghealth_logs_tabletennis_vector);
                put(ActivityType.TAE_KWON_DO, R.drawable.ic_lghealth_logs_taekwondo_vector);
                put(ActivityType.TENNIS, R.drawable.ic_lghealth_logs_tennis_vector);
                put(ActivityType.VOLLEYBALL, R.drawable.ic_lghealth_logs_volleyball_vector);
                put(ActivityType.WATER_SKIING, R.drawable.ic_lghealth_logs_waterskiing_vector);
                put(ActivityType.WEIGHT_TRAINING, R.drawable.ic_lghealth_logs_weighttraining_vector);
                put(ActivityType.YOGA, R.drawable.ic_lghealth_logs_yoga_vector);
                // Several types share a drawable: both treadmill types use one icon and both
                // rowing machine types use another, so a drawable id alone does not identify the
                // type.
                put(ActivityType.TREADMILL_WALKING,
                        R.drawable.ic_lghealth_logs_treadmill_vector);
                put(ActivityType.TREADMILL_RUNNING,
                        R.drawable.ic_lghealth_logs_treadmill_vector);
                put(ActivityType.ROWING_MACHINE,
                        R.drawable.ic_lghealth_logs_rowingmachines_vector);
                put(ActivityType.ROWING_MACHINE_VIGOROUS,
                        R.drawable.ic_lghealth_logs_rowingmachines_vector);
                put(ActivityType.EXERCISE_BICYCLE,
                        R.drawable.ic_lghealth_logs_exercisebicycle_vector);
                put(ActivityType.ELLIPTICAL_MACHINE,
                        R.drawable.ic_lghealth_logs_ellipticalmachines_vector);
                // Stair climber uses the climbing machines drawable, which differs from the
                // drawable used for climbing stairs above.
                put(ActivityType.STAIR_CLIMBER,
                        R.drawable.ic_lghealth_logs_climbingmachines_vector);
                put(ActivityType.SKI_MACHINE, R.drawable.ic_lghealth_logs_skiingmachines_vector);
                put(ActivityType.STEPPER, R.drawable.ic_lghealth_logs_stepper_vector);
                put(ActivityType.SQUAT, R.drawable.ic_lghealth_logs_squat_vector);
            } });

    /**
     * Holds only five keys, and getTypeIcon(ExerciseType) has no fallback for any other type.
     */
    private static final Map<ExerciseType, Integer> LOGS_EXERCISE_TYPE_ICON_MAP =
            Collections.unmodifiableMap(new HashMap<ExerciseType, Integer>() { {
                put(ExerciseType.WALKING, R.drawable.ic_lghealth_logs_walk_vector);
                put(ExerciseType.RUNNING, R.drawable.ic_lghealth_logs_running_vector);
                put(ExerciseType.CYCLING, R.drawable.ic_lghealth_logs_cycling_vector);
                put(ExerciseType.HIKING, R.drawable.ic_lghealth_logs_hiking_vector);
                put(ExerciseType.INLINE_SKATING,
                        R.drawable.ic_lghealth_logs_inlineskating_vector);
            } });

    /**
     * Walking, running and cycling each have their own color; hiking and inline skating share the
     * common others color.
     */
    private static final Map<ExerciseType, Integer> LOGS_EXERCISE_TYPE_COLOR_MAP =
            Collections.unmodifiableMap(new HashMap<ExerciseType, Integer>() { {
                put(ExerciseType.WALKING, R.color.lghealth_exercise_walking_beginner);
                put(ExerciseType.RUNNING, R.color.lghealth_exercise_running_beginner);
                put(ExerciseType.CYCLING, R.color.lghealth_exercise_cycling_beginner);
                put(ExerciseType.HIKING, R.color.lghealth_exercise_others);
                put(ExerciseType.INLINE_SKATING, R.color.lghealth_exercise_others);
            } });

    /**
     * Checks containsKey first, so an unlisted type, or null, which HashMap accepts as a lookup
     * key, returns the generic others icon instead of unboxing a null result. Example:
     * ActivityType.SQUAT gives the squat icon, and a type not put above gives the fallback.
     */
    public static int getTypeIcon(ActivityType activityType) {
        if (!LOGS_ACTIVITY_TYPE_ICON_MAP.containsKey(activityType)) {
            return R.drawable.ic_lghealth_main_type_others_vector;
        }
        return LOGS_ACTIVITY_TYPE_ICON_MAP.get(activityType);
    }

    /**
     * Auto-unboxes the map value, so the argument must be one of the five types in the exercise
     * icon table; for an unmapped or null type, get returns null and the unboxing throws
     * NullPointerException.
     */
    public static int getTypeIcon(ExerciseType exerciseType) {
        return LOGS_EXERCISE_TYPE_ICON_MAP.get(exerciseType);
    }

    /**
     * Has the same precondition as the exercise icon lookup: only the five mapped types return a
     * color resource id.
     */
    public static int getTypeColor(ExerciseType exerciseType) {
        return LOGS_EXERCISE_TYPE_COLOR_MAP.get(exerciseType);
    }
}
