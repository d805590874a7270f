/*
 * Maps a heart-rate value to string and card-background resource ids, and copies platform
 * heart-rate samples into the app's HeartRateData. Each lookup is a range table that together
 * covers every int, so get always finds an entry. The class is abstract but has only static
 * members.
 */
package com.lge.lifetracker.converter;

import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.Range;
import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.HeartRateData;

public abstract class HeartRateConverter {

    /**
     * Seven bands, each 25 wide: up to 24, 25 to 49, 50 to 74, 75 to 99, 100 to 124, 125 to 149,
     * and 150 upward. For example, 80 maps to tab_average and 130 maps to the poor label.
     */
    private static final ImmutableRangeMap<Integer, Integer> HEARTRATE_VALUE_STRING_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.atMost(24), R.string.lt_heartrate_excellent)
                    .put(Range.closed(25, 49), R.string.lt_heartrate_good)
                    .put(Range.closed(50, 74), R.string.lt_heartrate_above_average)
                    .put(Range.closed(75, 99), R.string.tab_average)
                    .put(Range.closed(100, 124), R.string.lt_heartrate_below_average)
                    .put(Range.closed(125, 149), R.string.lt_heartrate_poor)
                    .put(Range.atLeast(150), R.string.lt_heartrate_very_poor)
                    .build();

    /**
     * Split at 100, so the four best label bands share the good card and the three worst share the
     * normal card; 99 gives good and 100 gives normal.
     */
    private static final ImmutableRangeMap<Integer, Integer> HEARTRATE_BACKGROUND_IMAGE_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.atMost(99), R.drawable.bg_lghealth_main_card_good)
                    .put(Range.atLeast(100), R.drawable.bg_lghealth_main_card_normal)
                    .build();

    /**
     * Uses the same split at 100 as the plain background, for the expert card.
     */
    private static final ImmutableRangeMap<Integer, Integer> HEARTRATE_ADVANCED_IMAGE_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.atMost(99), R.drawable.bg_lghealth_main_card_expert_good)
                    .put(Range.atLeast(100), R.drawable.bg_lghealth_main_card_expert_normal)
                    .build();

    public static int getHeartRateValueStringId(int heartRate) {
        return HEARTRATE_VALUE_STRING_IDS_MAP.get(heartRate);
    }

    public static int getHeartRateBackgroundImageId(int heartRate) {
        return HEARTRATE_BACKGROUND_IMAGE_IDS_MAP.get(heartRate);
    }

    public static int getHeartRateAdvancedImageId(int heartRate) {
        return HEARTRATE_ADVANCED_IMAGE_IDS_MAP.get(heartRate);
    }

    public static HeartRateData getHeartRateData(com.lge.bioitplatform.sdservice.data.bio.HeartRateData heartRateData) {
        // The id is fixed at 0, and any field not set here keeps EMPTY's value.
        return HeartRateData.EMPTY.cloneBuilder()
                .id(0L)
                .timestamp(heartRateData.getTimestamp())
                .bpm(heartRateData.getHeartRate())
                .sensorId(heartRateData.getSensorID())
                .build();
    }
}
