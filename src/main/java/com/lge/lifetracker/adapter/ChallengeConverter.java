/*
 * Translates challenge records from the challenge library into the app's ChallengeData and picks
 * drawable resources for each app challenge type. convertChallenges wraps a source list in a view
 * that converts lazily, sending each element through convertChallenge. convertChallenge maps the
 * library type to an app type through the bidirectional table and copies time, goal, percentage,
 * type ordinal and localized name. The three image tables are separate lookups keyed by the app
 * type, giving normal, dimmed and goal icons. convertChallengeType works the other way, turning a
 * tip confirmation type into a library type ordinal.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.data.Challenge;
import com.lge.lifetracker.R;
import com.lge.lifetracker.data.ChallengeData;
import com.lge.lifetracker.data.TipData;

import java.util.List;

import static com.lge.cic.challenge.ChallengeType.Type.BIKE;
import static com.lge.cic.challenge.ChallengeType.Type.CLIMBUP;
import static com.lge.cic.challenge.ChallengeType.Type.EARTH;
import static com.lge.cic.challenge.ChallengeType.Type.NOTYPE;
import static com.lge.cic.challenge.ChallengeType.Type.POWERWALKING;
import static com.lge.cic.challenge.ChallengeType.Type.ROPE;
import static com.lge.cic.challenge.ChallengeType.Type.RUN;
import static com.lge.cic.challenge.ChallengeType.Type.WALK;
import static com.lge.cic.challenge.ChallengeType.Type.WATER;

public class ChallengeConverter {
    /**
     * One-to-one table from library challenge type to app challenge type. Guava's bimap builder
     * rejects a duplicate key or a duplicate value, so each added app type must be distinct and
     * mapped from exactly one library type.
     */
    private final static ImmutableBiMap<ChallengeType.Type, ChallengeData.Type> CHALLENGES_TYPE_BI_MAP =
            ImmutableBiMap.<ChallengeType.Type, ChallengeData.Type>builder()
                    .put(BIKE, ChallengeData.Type.BIKE)
                    .put(CLIMBUP, ChallengeData.Type.CLIMBUP)
                    .put(EARTH, ChallengeData.Type.EARTH)
                    .put(POWERWALKING, ChallengeData.Type.POWERWALKING)
                    .put(RUN, ChallengeData.Type.RUN)
                    .put(WALK, ChallengeData.Type.WALK)
                    .put(WATER, ChallengeData.Type.WATER)
                    .put(ROPE, ChallengeData.Type.ROPE)
                    .put(NOTYPE, ChallengeData.Type.NOTYPE)
                    .build();


    /**
     * Normal icon for each app type. EARTH, WALK and NOTYPE reuse the power-walking drawable, as
     * they do in the dimmed and goal tables below. Because the getters unbox the lookup result, a
     * new type needs an entry in all three tables.
     */
    private final static ImmutableMap<ChallengeData.Type, Integer> CHALLENGES_TYPE_IMAGE_ID_MAP =
            ImmutableMap.<ChallengeData.Type, Integer>builder()
                    .put(ChallengeData.Type.BIKE, R.drawable.ic_lghealth_main_challenges_cycling_normal)
                    .put(ChallengeData.Type.CLIMBUP, R.drawable.ic_lghealth_main_challenges_climbing_normal)
                    .put(ChallengeData.Type.EARTH, R.drawable.ic_lghealth_main_challenges_powerwalking_normal)
                    .put(ChallengeData.Type.POWERWALKING, R.drawable.ic_lghealth_main_challenges_powerwalking_normal)
                    .put(ChallengeData.Type.RUN, R.drawable.ic_lghealth_main_challenges_running_normal)
                    .put(ChallengeData.Type.WALK, R.drawable.ic_lghealth_main_challenges_powerwalking_normal)
                    .put(ChallengeData.Type.WATER, R.drawable.ic_lghealth_main_challenges_water_normal)
                    .put(ChallengeData.Type.ROPE, R.drawable.ic_lghealth_main_challenges_jumprope_normal)
                    .put(ChallengeData.Type.NOTYPE, R.drawable.ic_lghealth_main_challenges_powerwalking_normal)
                    .build();

    private final static ImmutableMap<ChallengeData.Type, Integer> CHALLENGES_TYPE_DIM_ID_MAP =
            ImmutableMap.<ChallengeData.Type, Integer>builder()
                    .put(ChallengeData.Type.BIKE, R.drawable.ic_lghealth_main_challenges_cycling_dimmed)
                    .put(ChallengeData.Type.CLIMBUP, R.drawable.ic_lghealth_main_challenges_climbing_dimmed)
                    .put(ChallengeData.Type.EARTH, R.drawable.ic_lghealth_main_challenges_powerwalking_dimmed)
                    .put(ChallengeData.Type.POWERWALKING, R.drawable.ic_lghealth_main_challenges_powerwalking_dimmed)
                    .put(ChallengeData.Type.RUN, R.drawable.ic_lghealth_main_challenges_running_dimmed)
                    .put(ChallengeData.Type.WALK, R.drawable.ic_lghealth_main_challenges_powerwalking_dimmed)
                    .put(ChallengeData.Type.WATER, R.drawable.ic_lghealth_main_challenges_water_dimmed)
                    .put(ChallengeData.Type.ROPE, R.drawable.ic_lghealth_main_challenges_jumprope_dimmed)
                    .put(ChallengeData.Type.NOTYPE, R.drawable.ic_lghealth_main_challenges_powerwalking_dimmed)
                    .build();

    private final static ImmutableMap<ChallengeData.Type, Integer> CHALLENGES_TYPE_GOAL_IMAGE_ID_MAP =
            ImmutableMap.<ChallengeData.Type, Integer>builder()
                    .put(ChallengeData.Type.BIKE, R.drawable.ic_lghealth_main_challenges_cycling_goal)
                    .put(ChallengeData.Type.CLIMBUP, R.drawable.ic_lghealth_main_challenges_climbing_goal)
                    .put(ChallengeData.Type.EARTH, R.drawable.ic_lghealth_main_challenges_powerwalking_goal)
                    .put(ChallengeData.Type.POWERWALKING, R.drawable.ic_lghealth_main_challenges_powerwalking_goal)
                    .put(ChallengeData.Type.RUN, R.drawable.ic_lghealth_main_challenges_running_goal)
                    .put(ChallengeData.Type.WALK, R.drawable.ic_lghealth_main_challenges_powerwalking_goal)
                    .put(ChallengeData.Type.WATER, R.drawable.ic_lghealth_main_challenges_water_goal)
                    .put(ChallengeData.Type.ROPE, R.drawable.ic_lghealth_main_challenges_jumprope_goal)
                    .put(ChallengeData.Type.NOTYPE, R.drawable.ic_lghealth_main_challenges_powerwalking_goal)
                    .build();

    public static final int CHALLENGE_NOT_STARTED = -1;

    /**
     * Unboxes the map result, so a type with no entry in the table, or a null argument, throws
     * NullPointerException instead of returning a default icon. The dimmed and goal getters below
     * behave the same way.
     */
    public static int getChallengeTypeImageId(ChallengeData.Type enumType) {
        return CHALLENGES_TYPE_IMAGE_ID_MAP.get(enumType);
    }

    public static int getChallengeTypeDimImageId(ChallengeData.Type enumType) {
        return CHALLENGES_TYPE_DIM_ID_MAP.get(enumType);
    }

    public static int getChallengeTypeGoalImageId(ChallengeData.Type enumType) {
        return CHALLENGES_TYPE_GOAL_IMAGE_ID_MAP.get(enumType);
    }

    /**
     * Falls back to NOTYPE for any library type the bimap does not contain, so an unmapped type
     * still gets the power-walking icons from the tables above.
     */
    private static ChallengeData.Type getChallengeType(ChallengeType.Type type) {
        return CHALLENGES_TYPE_BI_MAP.containsKey(type) ?
                CHALLENGES_TYPE_BI_MAP.get(type) : ChallengeData.Type.NOTYPE;
    }

    /**
     * Builds from a clone of ChallengeData.EMPTY, so any field not set here keeps the EMPTY value.
     * The app type and the ordinal both come from the same library type: the type goes through the
     * table and the ordinal is read directly. The name is resolved through the given Context.
     */
    private static ChallengeData convertChallenge(Challenge challenge, final Context context) {
        return ChallengeData.EMPTY.cloneBuilder()
                .time(challenge.getTime())
                .goal(challenge.getGoal())
                .type(getChallengeType(challenge.getType()))
                .typeOrdinal(challenge.getType().getOrdinal())
                .percent(challenge.getPercentage())
                .name(challenge.getType().getName(context))
                .build();
    }

    /**
     * Returns a Guava transformed view, not a copy. Nothing is converted up front, and every get
     * on the result runs convertChallenge again and builds a new ChallengeData. Later changes to
     * the source list show through, and the view keeps its reference to the Context for as long as
     * the view is held.
     */
    public static List<ChallengeData> convertChallenges(List<Challenge> challenges, final Context context) {
        return Lists.transform(challenges, new Function<Challenge, ChallengeData>() {
            @Override
            public ChallengeData apply(Challenge challenge) {
                return convertChallenge(challenge, context);
            }
        });
    }
    /**
     * Maps a tip confirmation type to a library type ordinal; stair confirmation maps to CLIMBUP
     * and biking maps to BIKE. A null argument makes the enum switch throw NullPointerException.
     */
    public static int convertChallengeType(TipData.Type type) {
        switch (type){
            case CONFIRMATION_CHALLENGE_POWERWALKING:
                return POWERWALKING.getOrdinal();
            case CONFIRMATION_CHALLENGE_STAIR:
                return CLIMBUP.getOrdinal();
            case CONFIRMATION_CHALLENGE_RUNNING:
                return RUN.getOrdinal();
            case CONFIRMATION_CHALLENGE_BIKING:
                return BIKE.getOrdinal();
            // Every tip type without its own case, not only the confirmation types, gets the
            // power-walking ordinal, which is the same result as
            // CONFIRMATION_CHALLENGE_POWERWALKING.
            default:
                return POWERWALKING.getOrdinal();
        }
    }
}
