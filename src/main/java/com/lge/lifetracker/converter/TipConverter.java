/*
 * Converts health-tip protobuf messages into app `TipData` values, and translates profile modes
 * and tip types into the codes other parts of the app use. `convert` logs the incoming tip and
 * then builds `TipData` field by field, sending the proto type through a lookup table with a
 * fallback. All methods are static and share only the immutable lookup table and the mode
 * constant, so calls can happen in any order.
 */
package com.lge.lifetracker.converter;

import android.util.Log;

import com.google.common.collect.ImmutableBiMap;
import com.lge.ia.drg.healthtip.proto.tip.IssuedTip;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.data.TipData;
import com.lge.lifetracker.repository.data.MovementData;

public class TipConverter {

    /**
     * One-to-one table from proto tip types to app tip types. Being a bimap, it rejects a
     * duplicate key or value when the class loads.
     */
    private static final ImmutableBiMap<IssuedTip.TIP_TYPE, TipData.Type> TIP_TYPE_BI_MAP;

    /**
     * Integer code for the advanced profile mode, used in both directions of the mode conversion.
     */
    private static final int ADVANCED_MODE = 2;

    static {
        TIP_TYPE_BI_MAP = ImmutableBiMap.<IssuedTip.TIP_TYPE, TipData.Type>builder()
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
    }

    /**
     * Turns a null proto content into an empty string so the built `TipData` always carries
     * non-null text.
     */
    private static String getContent(IssuedTip issuedTip) {
        return (issuedTip.getContent() == null) ? "" : issuedTip.getContent();
    }

    /**
     * Logs the raw proto first, then copies each field. Only content and type are normalised; the
     * other fields pass through unchanged.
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
     * Any proto type missing from the table becomes NO_TIP_GENERATED instead of failing.
     */
    private static TipData.Type getTipType(IssuedTip.TIP_TYPE issuedType) {
        if (!TIP_TYPE_BI_MAP.containsKey(issuedType)) {
            return TipData.Type.NO_TIP_GENERATED;
        }

        return TIP_TYPE_BI_MAP.get(issuedType);
    }

    /**
     * Logs the raw values, so a null content shows here as "null" even though `convert` stores "".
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
     * Starts from the EMPTY profile, so every field except the mode keeps its default.
     */
    public static ProfileModeData convertProfileMode(int profileMode) {
        return ProfileModeData.EMPTY.cloneBuilder().profileMode(convertMode(profileMode)).build();
    }

    /**
     * Maps AUTO to 0, BEGINNER to 1 and ADVANCED to 2. The round trip through `convertMode` is
     * lossy: AUTO gives 0, and `convertMode` turns 0 back into BEGINNER.
     */
    public static int convertProfileMode(ProfileModeData.ProfileMode profileMode) {
        switch (profileMode) {
            case AUTO:
                return 0;
            case BEGINNER:
                return 1;
            case ADVANCED:
                return ADVANCED_MODE;
            default:
                return 0;
        }
    }

    /**
     * Only 2 yields ADVANCED; 0, 1 and every other value yield BEGINNER.
     */
    private static ProfileModeData.ProfileMode convertMode(int profileMode) {
        Log.d("TipsAdapter", "convertMode: " + profileMode);
        return profileMode == ADVANCED_MODE ? ProfileModeData.ProfileMode.ADVANCED : ProfileModeData.ProfileMode.BEGINNER;
    }

    /**
     * Only the three goal-confirmation tip types pick a metric; every other tip type falls through
     * to STEP.
     */
    public static MovementData.Type convertMovementDataType(TipData.Type tipType) {
        switch (tipType) {
            case CONFIRMATION_GOAL_STEP:
                return MovementData.Type.STEP;
            case CONFIRMATION_GOAL_CALORIES:
                return MovementData.Type.CALORIE;
            case CONFIRMATION_GOAL_DISTANCE:
                return MovementData.Type.DISTANCE;
        }
        return MovementData.Type.STEP;
    }
}
