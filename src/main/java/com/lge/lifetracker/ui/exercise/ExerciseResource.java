/*
 * Maps each exercise activity type to the vector drawable shown as its icon, with one shared
 * fallback drawable for any type that has no entry. The table is built once when the class loads
 * and cannot be changed afterwards. getTypeIcon is the only way to read it, and the exercise type
 * picker calls it for every row it draws. Detailed variants of a sport reuse the icon of the base
 * sport, so the table has many more keys than distinct drawables.
 */
package com.lge.lifetracker.ui.exercise;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ActivityData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state, and the class is package-private, so only code in this package can
 * reach the lookup.
 */
class ExerciseResource {
    /**
     * Built with double-brace initialization: the inner braces are an instance initializer of an
     * anonymous HashMap subclass that runs each put below. The result is then wrapped read-only,
     * so any later put or remove on this field throws UnsupportedOperationException. Keys are enum
     * constants and every value is a non-null drawable id, which getTypeIcon relies on when it
     * unboxes the value.
     */
    private static final Map<ActivityData.ActivityType, Integer> EXERCISE_TYPE_ICON_MAP = Collections.unmodifiableMap(new HashMap<ActivityData.ActivityType, Integer>() {{
        // Each put pairs one type with one drawable. If a type were put twice, the later call
        // would silently replace the earlier value, so each type must appear only once to keep its
        // intended icon.
        put(ActivityData.ActivityType.WALKING,R.drawable.ic_lghealth_main_type_walk_vector);
        put(ActivityData.ActivityType.RUNNING, R.drawable.ic_lghealth_main_type_running_vector);
        put(ActivityData.ActivityType.CYCLING, R.drawable.ic_lghealth_main_type_cycling_vector);
        // The cycling detail variants share the plain cycling drawable, so all four cycling keys
        // render the same image. The same pattern repeats for the aerobics, badminton, baseball
        // and other _DETAIL_ groups below.
        put(ActivityData.ActivityType.CYCLING_DETAIL_MODERATE, R.drawable.ic_lghealth_main_type_cycling_vector);
        put(ActivityData.ActivityType.CYCLING_BIKE_DETAIL_LIGHT, R.drawable.ic_lghealth_main_type_cycling_vector);
        put(ActivityData.ActivityType.CYCLING_BIKE_DETAIL_VIGOROUS, R.drawable.ic_lghealth_main_type_cycling_vector);
        put(ActivityData.ActivityType.HIKING, R.drawable.ic_lghealth_main_type_hiking_vector);
        put(ActivityData.ActivityType.INLINE_SKATING, R.drawable.ic_lghealth_main_type_inlineskating_vector);
        put(ActivityData.ActivityType.AEROBICS, R.drawable.ic_lghealth_main_type_aerobics_vector);
        put(ActivityData.ActivityType.AEROBICS_DETAIL_NORMAL, R.drawable.ic_lghealth_main_type_aerobics_vector);
        put(ActivityData.ActivityType.AEROBICS_DETAIL_INTENSIVE, R.drawable.ic_lghealth_main_type_aerobics_vector);
        put(ActivityData.ActivityType.ARCHERY, R.drawable.ic_lghealth_main_type_archery_vector);
        put(ActivityData.ActivityType.BADMINTON, R.drawable.ic_lghealth_main_type_badminton_vector);
        put(ActivityData.ActivityType.BADMINTON_DETAIL_NORMAL, R.drawable.ic_lghealth_main_type_badminton_vector);
        put(ActivityData.ActivityType.BADMINTON_DETAIL_MATCH, R.drawable.ic_lghealth_main_type_badminton_vector);
        put(ActivityData.ActivityType.BALLET, R.drawable.ic_lghealth_main_type_ballet_vector);
        put(ActivityData.ActivityType.BASEBALL, R.drawable.ic_lghealth_main_type_baseball_vector);
        put(ActivityData.ActivityType.BASEBALL_DETAIL_NORMAL, R.drawable.ic_lghealth_main_type_baseball_vector);
        put(ActivityData.ActivityType.BASEBALL_DETAIL_GAME, R.drawable.ic_lghealth_main_type_baseball_vector);
        put(ActivityData.ActivityType.BASKETBALL, R.drawable.ic_lghealth_main_type_basketball_vector);
        put(ActivityData.ActivityType.BASKETBALL_DETAIL_NORMAL, R.drawable.ic_lghealth_main_type_basketball_vector);
        put(ActivityData.ActivityType.BASKETBALL_DETAIL_GAME, R.drawable.ic_lghealth_main_type_basketball_vector);
        put(ActivityData.ActivityType.BEACH_VOLLEYBALL, R.drawable.ic_lghealth_main_type_beachvolleyball_vector);
        put(ActivityData.ActivityType.BILLIARDS, R.drawable.ic_lghealth_main_type_billiards_vector);
        put(ActivityData.ActivityType.BOWLING, R.drawable.ic_lghealth_main_type_bowling_vector);
        put(ActivityData.ActivityType.BOXING, R.drawable.ic_lghealth_main_type_boxing_vector);
        put(ActivityData.ActivityType.BOXING_DETAIL_MATCH, R.drawable.ic_lghealth_main_type_boxing_vector);
        put(ActivityData.ActivityType.BOXING_DETAIL_SPARING, R.drawable.ic_lghealth_main_type_boxing_vector);
        put(ActivityData.ActivityType.CANOEING, R.drawable.ic_lghealth_main_type_canoeing_vector);
        put(ActivityData.ActivityType.CANOEING_DETAIL_NORMAL, R.drawable.ic_lghealth_main_type_canoeing_vector);
        put(ActivityData.ActivityType.CANOEING_DETAIL_RACE, R.drawable.ic_lghealth_main_type_canoeing_vector);
        // CLIMBING_STAIRS has its own drawable, unlike STAIR_CLIMBER near the end of the table,
        // which uses the climbing-machines drawable.
        put(ActivityData.ActivityType.CLIMBING_STAIRS, R.drawable.ic_lghealth_main_type_climbingstairs_vector);
        put(ActivityData.ActivityType.CROSS_COUNTRY_RUNNING, R.drawable.ic_lghealth_main_type_crosscountryrunning_vector);
        put(ActivityData.ActivityType.DANCING, R.drawable.ic_lghealth_main_type_dancing_vector);
        put(ActivityData.ActivityType.DANCING_DETAIL_SLOW, R.drawable.ic_lghealth_main_type_dancing_vector);
        put(ActivityData.ActivityType.DANCING_DETAIL_FAST, R.drawable.ic_lghealth_main_type_dancing_vector);
        put(ActivityData.ActivityType.FIELD_HOCKEY, R.drawable.ic_lghealth_main_type_fieldhockey_vector);
        put(ActivityData.ActivityType.FISHING, R.drawable.ic_lghealth_main_type_fishing_vector);
        put(ActivityData.ActivityType.GOLF, R.drawable.ic_lghealth_main_type_golf_vector);
        put(ActivityData.ActivityType.GOLF_DETAIL_WALKING, R.drawable.ic_lghealth_main_type_golf_vector);
        put(ActivityData.ActivityType.GOLF_DETAIL_DRIVING, R.drawable.ic_lghealth_main_type_golf_vector);
        put(ActivityData.ActivityType.GYMNASTICS, R.drawable.ic_lghealth_main_type_gymnastics_vector);
        put(ActivityData.ActivityType.HANDBALL, R.drawable.ic_lghealth_main_type_handball_vector);
        put(ActivityData.ActivityType.ICE_HOCKEY, R.drawable.ic_lghealth_main_type_icehockey_vector);
        put(ActivityData.ActivityType.JUDO, R.drawable.ic_lghealth_main_type_judo_vector);
        put(ActivityData.ActivityType.JUJITSU, R.drawable.ic_lghealth_main_type_jujitsu_vector);
        put(ActivityData.ActivityType.JUMP_ROPE, R.drawable.ic_lghealth_main_type_jumprope_vector);
        put(ActivityData.ActivityType.JUMP_ROPE_DETAIL_NORMAL, R.drawable.ic_lghealth_main_type_jumprope_vector);
        put(ActivityData.ActivityType.JUMP_ROPE_DETAIL_FAST, R.drawable.ic_lghealth_main_type_jumprope_vector);
        put(ActivityData.ActivityType.KICKBOXING, R.drawable.ic_lghealth_main_type_kickboxing_vector);
        put(ActivityData.ActivityType.PARAGLIDING, R.drawable.ic_lghealth_main_type_paragliding_vector);
        put(ActivityData.ActivityType.PILATES, R.drawable.ic_lghealth_main_type_pilates_vector);
        put(ActivityData.ActivityType.PUSH_UPS, R.drawable.ic_lghealth_main_type_pushups_vector);
        put(ActivityData.ActivityType.RACQUET_BALL, R.drawable.ic_lghealth_main_type_racquetball_vector);
        put(ActivityData.ActivityType.RACQUET_BALL_DETAIL_NORMAL, R.drawable.ic_lghealth_main_type_racquetball_vector);
        put(ActivityData.ActivityType.RACQUET_BALL_DETAIL_GAME, R.drawable.ic_lghealth_main_type_racquetball_vector);
        put(ActivityData.ActivityType.RIDING, R.drawable.ic_lghealth_main_type_riding_vector);
        put(ActivityData.ActivityType.ROCK_CLINBING, R.drawable.ic_lghealth_main_type_rockclimbing_vector);
        put(ActivityData.ActivityType.SCUBA_DIVING, R.drawable.ic_lghealth_main_type_scubadiving_vector);
        put(ActivityData.ActivityType.SIT_UPS, R.drawable.ic_lghealth_main_type_situps_vector);
        put(ActivityData.ActivityType.SKATEBOARD, R.drawable.ic_lghealth_main_type_skateboard_vector);
        put(ActivityData.ActivityType.SKIING, R.drawable.ic_lghealth_main_type_ski_vector);
        put(ActivityData.ActivityType.SKIING_DETAIL_MODERATE, R.drawable.ic_lghealth_main_type_ski_vector);
        put(ActivityData.ActivityType.SKIING_DETAIL_LIGHT, R.drawable.ic_lghealth_main_type_ski_vector);
        put(ActivityData.ActivityType.SKIING_DETAIL_VIGOROUS, R.drawable.ic_lghealth_main_type_ski_vector);
        put(ActivityData.ActivityType.SKYDIVING, R.drawable.ic_lghealth_main_type_skydiving_vector);
        put(ActivityData.ActivityType.SNORKELING, R.drawable.ic_lghealth_main_type_snorkeling_vector);
        put(ActivityData.ActivityType.SNOWBOARDING, R.drawable.ic_lghealth_main_type_snowboarding_vector);
        put(ActivityData.ActivityType.SOCCER, R.drawable.ic_lghealth_main_type_soccer_vector);
        put(ActivityData.ActivityType.SOCCER_DETAIL_NORMAL, R.drawable.ic_lghealth_main_type_soccer_vector);
        put(ActivityData.ActivityType.SOCCER_DETAIL_GAME, R.drawable.ic_lghealth_main_type_soccer_vector);
        put(ActivityData.ActivityType.SQUASH, R.drawable.ic_lghealth_main_type_squash_vector);
        put(ActivityData.ActivityType.STRETCHING, R.drawable.ic_lghealth_main_type_stretching_vector);
        put(ActivityData.ActivityType.SURFING, R.drawable.ic_lghealth_main_type_surfing_vector);
        put(ActivityData.ActivityType.SWIMMING, R.drawable.ic_lghealth_main_type_swimming_vector);
        // All six swimming stroke variants map to the single swimming drawable, so the icon cannot
        // tell strokes apart; only the row label distinguishes them in the picker.
        put(ActivityData.ActivityType.SWIMMING_DETAIL_FREESTYLE_SLOW, R.drawable.ic_lghealth_main_type_swimming_vector);
        put(ActivityData.ActivityType.SWIMMING_DETAIL_FREESTYLE_FAST, R.drawable.ic_lghealth_main_type_swimming_vector);
        put(ActivityData.ActivityType.SWIMMING_DETAIL_BUTTERFLY, R.drawable.ic_lghealth_main_type_swimming_vector);
        put(ActivityData.ActivityType.SWIMMING_DETAIL_BREASTSTROKE, R.drawable.ic_lghealth_main_type_swimming_vector);
        put(ActivityData.ActivityType.SWIMMING_DETAIL_BACKSTROKE, R.drawable.ic_lghealth_main_type_swimming_vector);
        put(ActivityData.ActivityType.SWIMMING_DETAIL_TREADING_WATER, R.drawable.ic_lghealth_main_type_swimming_vector);
        put(ActivityData.ActivityType.TABLE_TENNIS, R.drawable.ic_lghealth_main_type_tabletennis_vector);
        put(ActivityData.ActivityType.TAE_KWON_DO, R.drawable.ic_lghealth_main_type_taekwondo_vector);
        put(ActivityData.ActivityType.TENNIS, R.drawable.ic_lghealth_main_type_tennis_vector);
        put(ActivityData.ActivityType.VOLLEYBALL, R.drawable.ic_lghealth_main_type_volleyball_vector);
        put(ActivityData.ActivityType.VOLLEYBALL_DETAIL_NORMAL, R.drawable.ic_lghealth_main_type_volleyball_vector);
        put(ActivityData.ActivityType.VOLLEYBALL_DETAIL_MATCH, R.drawable.ic_lghealth_main_type_volleyball_vector);
        put(ActivityData.ActivityType.WATER_SKIING, R.drawable.ic_lghealth_main_type_waterskiing_vector);
        put(ActivityData.ActivityType.WEIGHT_TRAINING, R.drawable.ic_lghealth_main_type_weighttraining_vector);
        put(ActivityData.ActivityType.WEIGHT_TRAINING_DETAIL_NORMAL, R.drawable.ic_lghealth_main_type_weighttraining_vector);
        put(ActivityData.ActivityType.WEIGHT_TRAINING_DETAIL_INTENSIVE, R.drawable.ic_lghealth_main_type_weighttraining_vector);
        put(ActivityData.ActivityType.YOGA, R.drawable.ic_lghealth_main_type_yoga_vector);
        // Treadmill walking and treadmill running both map to the treadmill drawable rather than
        // to the walking or running icons above.
        put(ActivityData.ActivityType.TREADMILL_WALKING, R.drawable.ic_lghealth_main_type_treadmill_vector);
        put(ActivityData.ActivityType.TREADMILL_RUNNING, R.drawable.ic_lghealth_main_type_treadmill_vector);
        // ROWING_MACHINE_VIGOROUS has no _DETAIL_ in its name but still shares the rowing machine
        // drawable with its base type.
        put(ActivityData.ActivityType.ROWING_MACHINE, R.drawable.ic_lghealth_main_type_rowingmachines_vector);
        put(ActivityData.ActivityType.ROWING_MACHINE_VIGOROUS, R.drawable.ic_lghealth_main_type_rowingmachines_vector);
        put(ActivityData.ActivityType.EXERCISE_BICYCLE, R.drawable.ic_lghealth_main_type_exercisebicycle_vector);
        put(ActivityData.ActivityType.ELLIPTICAL_MACHINE, R.drawable.ic_lghealth_main_type_ellipticalmachines_vector);
        put(ActivityData.ActivityType.STAIR_CLIMBER, R.drawable.ic_lghealth_main_type_climbingmachines_vector);
        put(ActivityData.ActivityType.SKI_MACHINE, R.drawable.ic_lghealth_main_type_skiingmachines_vector);
        put(ActivityData.ActivityType.STEPPER, R.drawable.ic_lghealth_main_type_stepper_vector);
        put(ActivityData.ActivityType.SQUAT, R.drawable.ic_lghealth_main_type_squat_vector);
        // NO_MOVEMENT is mapped to the same others drawable that getTypeIcon returns as its
        // fallback, so this entry and the fallback give it the same icon.
        put(ActivityData.ActivityType.NO_MOVEMENT, R.drawable.ic_lghealth_main_type_others_vector);
    }});

    /**
     * Returns the drawable id for the given type, or the others drawable when the type has no
     * entry. Example: SWIMMING_DETAIL_BUTTERFLY is found and yields the swimming drawable, while
     * CLIMB_UP, which the table never puts, yields the others drawable.
     */
    public static int getTypeIcon(ActivityData.ActivityType type) {
        // The containsKey check comes first because the map stores Integer values: get on a
        // missing key returns null, and unboxing that null into the int return type would throw
        // NullPointerException. A null type is handled here too, since no null key is ever put, so
        // containsKey returns false and the fallback is returned.
        if(!EXERCISE_TYPE_ICON_MAP.containsKey(type)) return R.drawable.ic_lghealth_main_type_others_vector;
        // Reached only for a key that is present, and every stored value is non-null, so the
        // automatic unboxing to int cannot fail.
        return EXERCISE_TYPE_ICON_MAP.get(type);
    }


}
