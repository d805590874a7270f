/*
 * Translates tip records and profile mode codes between the tip service's types and the app's own
 * data types. convert logs every field of an IssuedTip, then copies the fields into a TipData. The
 * tip type goes through a fixed two-way table and falls back to NO_TIP_GENERATED. Profile modes
 * travel as ints in one direction and as ProfileModeData.ProfileMode in the other, and a goal
 * confirmation tip type can be turned into the movement measure it refers to. All methods are
 * static and share only immutable tables.
 */
package com.lge.lifetracker.adapter;

import android.util.Log;

import com.google.common.collect.ImmutableBiMap;
import com.lge.ia.drg.healthtip.proto.tip.IssuedTip;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.data.TipData;
import com.lge.lifetracker.repository.data.MovementData;

public class TipConverter {

    /**
     * Integer code for the advanced profile mode, used by both directions of profile mode
     * conversion so they agree on the value 2.
     */
    private static final int ADVANCED_MODE = 2;
    /**
     * One-to-one table between service tip types and app tip types. ImmutableBiMap's builder
     * throws at build time if a key or a value is repeated, so each TipData.Type appears once.
     * Only getTipType reads it.
     */
    private static final ImmutableBiMap<IssuedTip.TIP_TYPE, TipData.Type> TIP_TYPE_BI_MAP =
            ImmutableBiMap.<IssuedTip.TIP_TYPE, TipData.Type>builder()
            .put(IssuedTip.TIP_TYPE.guide, TipData.Type.GUIDE)
                    .put(IssuedTip.TIP_TYPE.guide_profile_mode_changed, TipData.Type.GUIDE_PROFILE_MODE_CHANGED)
                    .put(IssuedTip.TIP_TYPE.confirmation_goal_step, TipData.Type.CONFIRMATION_GOAL_STEP)
                    .put(IssuedTip.TIP_TYPE.confirmation_goal_calories, TipData.Type.CONFIRMATION_GOAL_CALORIES)
                    .put(IssuedTip.TIP_TYPE.confirmation_goal_distance, TipData.Type.CONFIRMATION_GOAL_DISTANCE)
                    .put(IssuedTip.TIP_TYPE.confirmation_profile, TipData.Type.CONFIRMATION_PROFILE)
                    .put(IssuedTip.TIP_TYPE.confirmation_challenge_powerwalking, TipData.Type.CONFIRMATION_CHALLENGE_POWERWALKING)
                    .put(IssuedTip.TIP_TYPE.confirmation_challenge_stair, TipData.Type.CONFIRMATION_CHALLENGE_STAIR)
                    .put(IssuedTip.TIP_TYPE.confirmation_challenge_running, TipData.Type.CONFIRMATION_CHALLENGE_RUNNING)
                    .put(IssuedTip.TIP_TYPE.confirmation_challenge_biking, TipData.Type.CONFIRMATION_CHALLENGE_BIKING)
                    .put(IssuedTip.TIP_TYPE.confirmation_advanced, TipData.Type.CONFIRMATION_ADVANCED)
                    .put(IssuedTip.TIP_TYPE.statistic_weekly, TipData.Type.STATISTIC_WEEKLY)
                    .put(IssuedTip.TIP_TYPE.statistic_monthly, TipData.Type.STATISTIC_MONTHLY)
                    .put(IssuedTip.TIP_TYPE.statistic_yearly, TipData.Type.STATISTIC_YEARLY)
                    .put(IssuedTip.TIP_TYPE.no_tip_generated, TipData.Type.NO_TIP_GENERATED)
                    .put(IssuedTip.TIP_TYPE.no_tip_max_number_of_tips, TipData.Type.NO_TIP_MAX_NUMBER_OF_TIPS)
                    .put(IssuedTip.TIP_TYPE.no_tip_duration_existing, TipData.Type.NO_TIP_DURATION_EXISTING)
                    .put(IssuedTip.TIP_TYPE.no_tip_sleeping_status, TipData.Type.NO_TIP_SLEEPING_STATUS)
                    .build();

    /**
     * Substitutes an empty string for null content, so the built TipData never receives null
     * content.
     */
    private static String getContent(IssuedTip tip) {
        return tip.getContent() == null ? "" : tip.getContent();
    }

    /**
     * Logs the raw tip first, then copies id, timestamp, duration and goal unchanged; only content
     * and type are normalised on the way.
     */
    public static TipData convert(IssuedTip issuedTip) {
        printIssuedTipInfo(issuedTip);
        return TipData.builder()
                .id(issuedTip.getId())
                .content(getContent(issuedTip))
                .timestamp(issuedTip.getTimestamp())
                .duration(issuedTip.getDuration())
                .type(getTipType(issuedTip.getType()))
                .goal(issuedTip.getGoal())
                .build();
    }

    /**
     * Any service tip type missing from the table falls back to NO_TIP_GENERATED. That includes
     * null, since an ImmutableMap reports false for containsKey(null).
     */
    private static TipData.Type getTipType(IssuedTip.TIP_TYPE type) {
        if (!TIP_TYPE_BI_MAP.containsKey(type)) {
            return TipData.Type.NO_TIP_GENERATED;
        }
        return TIP_TYPE_BI_MAP.get(type);
    }

    /**
     * Writes one debug line per field under the TipsAdapter tag. The raw content is logged, so a
     * null content prints as null here even though convert stores an empty string.
     */
    private static void printIssuedTipInfo(IssuedTip issuedTip) {
        Log.d("TipsAdapter", "IssuedTip/Id : " + issuedTip.getId());
        Log.d("TipsAdapter", "IssuedTip/Content: " + issuedTip.getContent());
        Log.d("TipsAdapter", "IssuedTip/Timestamp: " + issuedTip.getTimestamp());
        Log.d("TipsAdapter", "IssuedTip/Duration: " + issuedTip.getDuration());
        Log.d("TipsAdapter", "IssuedTip/Type: " + issuedTip.getType());
        Log.d("TipsAdapter", "IssuedTip/Goal: " + issuedTip.getGoal());
    }

    /**
     * Starts from the builder of ProfileModeData.EMPTY, so only the profile mode is set and every
     * other field keeps EMPTY's value.
     */
    public static ProfileModeData convertProfileMode(int mode) {
        return ProfileModeData.EMPTY.cloneBuilder()
                .profileMode(convertMode(mode))
                .build();
    }

    /**
     * BEGINNER gives 1, ADVANCED gives 2, and any other enum constant gives 0.
     */
    public static int convertProfileMode(ProfileModeData.ProfileMode mode) {
        switch (mode) {
            case BEGINNER: return 1;
            case ADVANCED: return ADVANCED_MODE;
            default: return 0;
        }
    }

    /**
     * Only the value 2 yields ADVANCED; every other int yields BEGINNER. For example, 0, 1 and -5
     * all become BEGINNER.
     */
    private static ProfileModeData.ProfileMode convertMode(int mode) {
        Log.d("TipsAdapter", "convertMode: " + mode);
        if (mode == ADVANCED_MODE) {
            return ProfileModeData.ProfileMode.ADVANCED;
        }
        return ProfileModeData.ProfileMode.BEGINNER;
    }

    /**
     * Maps the three goal confirmation tip types to the movement measure they track. Every other
     * tip type falls back to STEP, the same result as CONFIRMATION_GOAL_STEP.
     */
    public static MovementData.Type convertMovementDataType(TipData.Type type) {
        switch (type) {
            case CONFIRMATION_GOAL_STEP:
                return MovementData.Type.STEP;
            case CONFIRMATION_GOAL_CALORIES:
                return MovementData.Type.CALORIE;
            case CONFIRMATION_GOAL_DISTANCE:
                return MovementData.Type.DISTANCE;
            default:
                return MovementData.Type.STEP;
        }
    }
}
