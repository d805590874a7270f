/*
 * Converts challenges from the platform challenge library into the app's ChallengeData, and picks
 * drawable resource ids for each app-side challenge type. convertChallenges wraps a list and hands
 * each element to convertChallenge. That method maps the platform type through the two-way type
 * table and copies time, goal, percentage, ordinal and localized name onto a copy of
 * ChallengeData.EMPTY. The three image lookups are separate static tables keyed by the app-side
 * type, so callers pass the type already stored in ChallengeData. convertChallengeType goes the
 * other way, from a confirmation tip type to a platform type ordinal.
 */
package com.lge.lifetracker.converter;

import android.content.Context;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.data.Challenge;
import com.lge.lifetracker.R;
import com.lge.lifetracker.data.ChallengeData;
import com.lge.lifetracker.data.TipData;

import java.util.List;

public class ChallengeConverter {
    /**
     * Pairs the nine platform challenge types one to one with the app's types. A BiMap rejects a
     * duplicate key or value when it is built, so each app type has exactly one platform partner.
     */
    private static final ImmutableBiMap<Type, ChallengeData.Type> CHALLENGES_TYPE_BI_MAP =
            ImmutableBiMap.<Type, ChallengeData.Type>builder()
                    .put(Type.BIKE, ChallengeData.Type.BIKE)
                    .put(Type.CLIMBUP, ChallengeData.Type.CLIMBUP)
                    .put(Type.EARTH, ChallengeData.Type.EARTH)
                    .put(Type.POWERWALKING, ChallengeData.Type.POWERWALKING)
                    .put(Type.RUN, ChallengeData.Type.RUN)
                    .put(Type.WALK, ChallengeData.Type.WALK)
                    .put(Type.WATER, ChallengeData.Type.WATER)
                    .put(Type.ROPE, ChallengeData.Type.ROPE)
                    .put(Type.NOTYPE, ChallengeData.Type.NOTYPE)
                    .build();

    /**
     * Normal-state icon for each app type. EARTH, WALK, NOTYPE and POWERWALKING all share the
     * powerwalking drawable, so only five distinct icons appear, and the dimmed and goal tables
     * below use the same grouping.
     */
    private static final ImmutableMap<ChallengeData.Type, Integer> CHALLENGES_TYPE_IMAGE_ID_MAP =
            ImmutableMap.<ChallengeData.Type, Integer>builder()
                    .put(ChallengeData.Type.BIKE, R.drawable.ic_lghealth_main_challenges_cycling_normal_vector)
                    .put(ChallengeData.Type.CLIMBUP, R.drawable.ic_lghealth_main_challenges_climbing_normal_vector)
                    .put(ChallengeData.Type.EARTH, R.drawable.ic_lghealth_main_challenges_powerwalking_normal_vector)
                    .put(ChallengeData.Type.POWERWALKING, R.drawable.ic_lghealth_main_challenges_powerwalking_normal_vector)
                    .put(ChallengeData.Type.RUN, R.drawable.ic_lghealth_main_challenges_running_normal_vector)
                    .put(ChallengeData.Type.WALK, R.drawable.ic_lghealth_main_challenges_powerwalking_normal_vector)
                    .put(ChallengeData.Type.WATER, R.drawable.ic_lghealth_main_challenges_water_normal_vector)
                    .put(ChallengeData.Type.ROPE, R.drawable.ic_lghealth_main_challenges_jumprope_normal_vector)
                    .put(ChallengeData.Type.NOTYPE, R.drawable.ic_lghealth_main_challenges_powerwalking_normal_vector)
                    .build();

    /**
     * Dimmed icon for each app type, keyed the same way as the normal table.
     */
    private static final ImmutableMap<ChallengeData.Type, Integer> CHALLENGES_TYPE_DIM_ID_MAP =
            ImmutableMap.<ChallengeData.Type, Integer>builder()
                    .put(ChallengeData.Type.BIKE, R.drawable.ic_lghealth_main_challenges_cycling_dimmed_vector)
                    .put(ChallengeData.Type.CLIMBUP, R.drawable.ic_lghealth_main_challenges_climbing_dimmed_vector)
                    .put(ChallengeData.Type.EARTH, R.drawable.ic_lghealth_main_challenges_powerwalking_dimmed_vector)
                    .put(ChallengeData.Type.POWERWALKING, R.drawable.ic_lghealth_main_challenges_powerwalking_dimmed_vector)
                    .put(ChallengeData.Type.RUN, R.drawable.ic_lghealth_main_challenges_running_dimmed_vector)
                    .put(ChallengeData.Type.WALK, R.drawable.ic_lghealth_main_challenges_powerwalking_dimmed_vector)
                    .put(ChallengeData.Type.WATER, R.drawable.ic_lghealth_main_challenges_water_dimmed_vector)
                    .put(ChallengeData.Type.ROPE, R.drawable.ic_lghealth_main_challenges_jumprope_dimmed_vector)
                    .put(ChallengeData.Type.NOTYPE, R.drawable.ic_lghealth_main_challenges_powerwalking_dimmed_vector)
                    .build();

    /**
     * Goal icon for each app type, with the same grouping.
     */
    private static final ImmutableMap<ChallengeData.Type, Integer> CHALLENGES_TYPE_GOAL_IMAGE_ID_MAP =
            ImmutableMap.<ChallengeData.Type, Integer>builder()
                    .put(ChallengeData.Type.BIKE, R.drawable.ic_lghealth_main_challenges_cycling_goal_vector)
                    .put(ChallengeData.Type.CLIMBUP, R.drawable.ic_lghealth_main_challenges_climbing_goal_vector)
                    .put(ChallengeData.Type.EARTH, R.drawable.ic_lghealth_main_challenges_powerwalking_goal_vector)
                    .put(ChallengeData.Type.POWERWALKING, R.drawable.ic_lghealth_main_challenges_powerwalking_goal_vector)
                    .put(ChallengeData.Type.RUN, R.drawable.ic_lghealth_main_challenges_running_goal_vector)
                    .put(ChallengeData.Type.WALK, R.drawable.ic_lghealth_main_challenges_powerwalking_goal_vector)
                    .put(ChallengeData.Type.WATER, R.drawable.ic_lghealth_main_challenges_water_goal_vector)
                    .put(ChallengeData.Type.ROPE, R.drawable.ic_lghealth_main_challenges_jumprope_goal_vector)
                    .put(ChallengeData.Type.NOTYPE, R.drawable.ic_lghealth_main_challenges_powerwalking_goal_vector)
                    .build();

    public static final int CHALLENGE_NOT_STARTED = -1;

    /**
     * The type must be one of the nine keys: get returns null for any other argument, and unboxing
     * that null to int throws NullPointerException. The same rule holds for the two lookups below.
     */
    public static int getChallengeTypeImageId(ChallengeData.Type type) {
        return CHALLENGES_TYPE_IMAGE_ID_MAP.get(type);
    }

    public static int getChallengeTypeDimImageId(ChallengeData.Type type) {
        return CHALLENGES_TYPE_DIM_ID_MAP.get(type);
    }

    public static int getChallengeTypeGoalImageId(ChallengeData.Type type) {
        return CHALLENGES_TYPE_GOAL_IMAGE_ID_MAP.get(type);
    }

    /**
     * Platform types outside the nine pairs fall back to NOTYPE instead of failing, so they still
     * convert and later pick up the powerwalking icons.
     */
    private static ChallengeData.Type getChallengeType(Type challengeType) {
        return !CHALLENGES_TYPE_BI_MAP.containsKey(challengeType) ? ChallengeData.Type.NOTYPE :
                CHALLENGES_TYPE_BI_MAP.get(challengeType);
    }

    /**
     * typeOrdinal and name come from the raw platform type, so a challenge whose type fell back to
     * NOTYPE still keeps its own ordinal and localized name.
     */
    private static ChallengeData convertChallenge(Challenge challenge, Context context) {
        ChallengeData.Type type = getChallengeType(challenge.getType());
        // Because this starts from EMPTY's builder, any ChallengeData field not set below keeps
        // EMPTY's value.
        return ChallengeData.EMPTY.cloneBuilder()
                .time(challenge.getTime())
                .goal(challenge.getGoal())
                .type(type)
                .typeOrdinal(challenge.getType().getOrdinal())
                .percent(challenge.getPercentage())
                .name(challenge.getType().getName(context))
                .build();
    }

    /**
     * Lists.transform returns a lazy view, not a copy. convertChallenge runs again on every
     * element access, later changes to origins show through, and the view keeps a reference to
     * context for as long as it is held.
     */
    public static List<ChallengeData> convertChallenges(List<Challenge> origins, Context context) {
        return Lists.transform(origins, challenge -> convertChallenge(challenge, context));
    }

    /**
     * Maps the four challenge confirmation tips to the ordinal of the matching platform type, with
     * stair going to CLIMBUP and biking to BIKE.
     */
    public static int convertChallengeType(TipData.Type type) {
        switch (type) {
            case CONFIRMATION_CHALLENGE_POWERWALKING:
                return Type.POWERWALKING.getOrdinal();
            case CONFIRMATION_CHALLENGE_STAIR:
                return Type.CLIMBUP.getOrdinal();
            case CONFIRMATION_CHALLENGE_RUNNING:
                return Type.RUN.getOrdinal();
            case CONFIRMATION_CHALLENGE_BIKING:
                return Type.BIKE.getOrdinal();
        }
        // Any other tip type falls through the switch and gets the POWERWALKING ordinal.
        return Type.POWERWALKING.getOrdinal();
    }
}
