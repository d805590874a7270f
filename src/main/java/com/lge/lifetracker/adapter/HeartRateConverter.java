/*
 * Maps an integer value onto label strings and card backgrounds for heart rate display, and copies
 * SDK heart rate samples into the app's HeartRateData. Each lookup uses a Guava range map covering
 * 0 to 200 and returns a fixed default when the value falls outside every range.
 */
package com.lge.lifetracker.adapter;

import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.Range;
import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.HeartRateData;

public abstract class HeartRateConverter {

    /**
     * Closed bands of 25 values each from 0 to 149, then one wider band from 150 to 200. Guava's
     * range map builder rejects overlapping ranges, so any new band must not overlap the others.
     * For example, 80 lies in 75..99 and gives tab_average.
     */
    private final static ImmutableRangeMap<Integer, Integer> HEARTRATE_VALUE_STRING_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.closed(0, 24), R.string.lt_heartrate_excellent)
                    .put(Range.closed(25, 49), R.string.lt_heartrate_good)
                    .put(Range.closed(50, 74), R.string.lt_heartrate_above_average)
                    .put(Range.closed(75, 99), R.string.tab_average)
                    .put(Range.closed(100, 124), R.string.lt_heartrate_below_average)
                    .put(Range.closed(125, 149), R.string.lt_heartrate_poor)
                    .put(Range.closed(150, 200), R.string.lt_heartrate_very_poor)
                    .build();

    /**
     * Values 0 to 99 get the good card and values 100 to 200 get the normal card. The advanced
     * table below splits at the same point.
     */
    private final static ImmutableRangeMap<Integer, Integer> HEARTRATE_BACKGROUND_IMAGE_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.closed(0, 99), R.drawable.bg_lghealth_main_card_good)
                    .put(Range.closed(100, 200), R.drawable.bg_lghealth_main_card_normal)
                    .build();

    private final static ImmutableRangeMap<Integer, Integer> HEARTRATE_ADVANCED_IMAGE_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.closed(0, 99), R.drawable.bg_lghealth_main_card_expert_good)
                    .put(Range.closed(100, 200), R.drawable.bg_lghealth_main_card_expert_normal)
                    .build();

    public static int getHeartRateValueStringId(int value) {
        Integer result = HEARTRATE_VALUE_STRING_IDS_MAP.get(value);
        // Outside 0..200, for example -5 or 230, the label defaults to tab_average, the same label
        // as the 75..99 band.
        return result != null ? result.intValue() : R.string.tab_average;
    }

    public static int getHeartRateBackgroundImageId(int value) {
        Integer result = HEARTRATE_BACKGROUND_IMAGE_IDS_MAP.get(value);
        // Values outside the table get the normal card, the same as 100..200; the advanced getter
        // below falls back in the same way.
        return result != null ? result.intValue() : R.drawable.bg_lghealth_main_card_normal;
    }

    public static int getHeartRateAdvancedImageId(int value) {
        Integer result = HEARTRATE_ADVANCED_IMAGE_IDS_MAP.get(value);
        return result != null ? result.intValue() : R.drawable.bg_lghealth_main_card_expert_normal;
    }

    public static HeartRateData getHeartRateData(com.lge.bioitplatform.sdservice.data.bio.HeartRateData heartRateData) {
        // The id is always 0. The SDK timestamp is multiplied by the long literal 1000L, so the
        // product is computed in long arithmetic.
        return HeartRateData.EMPTY.cloneBuilder()
                .id(0L)
                .timestamp(heartRateData.getTimestamp() * 1000L)
                .bpm(heartRateData.getHeartRate())
                .sensorId(heartRateData.getSensorID())
                .build();
    }
}
