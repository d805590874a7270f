/*
 * Maps a stress score to a four-level index, a label string and card backgrounds, and copies
 * platform stress samples into StressData. The index table and the label table use the same bands,
 * so a score's label always matches its StressIndex. Each table covers every int, so get always
 * finds an entry.
 */
package com.lge.lifetracker.converter;

import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.Range;
import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.StressData;

public class StressConverter {

    /**
     * The bands are: up to 25 is LOW, 26 to 50 is MEDIUM, 51 to 75 is HIGH, and 76 upward is
     * VERY_HIGH. For example, 60 gives HIGH.
     */
    private static final ImmutableRangeMap<Integer, StressData.StressIndex> STRESS_INDEX_RANGE_MAP =
            ImmutableRangeMap.<Integer, StressData.StressIndex>builder()
                    .put(Range.atMost(25), StressData.StressIndex.LOW)
                    .put(Range.closed(26, 50), StressData.StressIndex.MEDIUM)
                    .put(Range.closed(51, 75), StressData.StressIndex.HIGH)
                    .put(Range.atLeast(76), StressData.StressIndex.VERY_HIGH)
                    .build();

    private static final ImmutableRangeMap<Integer, Integer> STRESS_VALUE_STRING_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.atMost(25), R.string.lt_stress_level_low)
                    .put(Range.closed(26, 50), R.string.lt_stress_level_medium)
                    .put(Range.closed(51, 75), R.string.lt_stress_level_high)
                    .put(Range.atLeast(76), R.string.lt_stress_level_veryhigh)
                    .build();

    /**
     * Split between 50 and 51, so LOW and MEDIUM get the good card and HIGH and VERY_HIGH get the
     * normal one; 50 gives good and 51 gives normal.
     */
    private static final ImmutableRangeMap<Integer, Integer> STRESS_BACKGROUND_IMAGE_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.atMost(50), R.drawable.bg_lghealth_main_card_good)
                    .put(Range.atLeast(51), R.drawable.bg_lghealth_main_card_normal)
                    .build();

    /**
     * Uses the same 50/51 split for the expert card.
     */
    private static final ImmutableRangeMap<Integer, Integer> STRESS_ADVANCED_IMAGE_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.atMost(50), R.drawable.bg_lghealth_main_card_expert_good)
                    .put(Range.atLeast(51), R.drawable.bg_lghealth_main_card_expert_normal)
                    .build();

    private static StressData.StressIndex getStressIndex(int stress) {
        return STRESS_INDEX_RANGE_MAP.get(stress);
    }

    public static int getStressValueStringId(int stress) {
        return STRESS_VALUE_STRING_IDS_MAP.get(stress);
    }

    public static int getStressBackgroundImageId(int stress) {
        return STRESS_BACKGROUND_IMAGE_IDS_MAP.get(stress);
    }

    public static int getStressAdvancedImageId(int stress) {
        return STRESS_ADVANCED_IMAGE_IDS_MAP.get(stress);
    }

    public static StressData getStressData(com.lge.bioitplatform.sdservice.data.bio.StressData stressData) {
        // The platform's stress index is stored twice: raw as stress and classified as
        // stressIndex. The id is fixed at 0, and the minimum, maximum and average heart rates are
        // copied unchanged.
        return StressData.EMPTY.cloneBuilder()
                .id(0L)
                .timestamp(stressData.getTimestamp())
                .stress(stressData.getStressIndex())
                .stressIndex(getStressIndex(stressData.getStressIndex()))
                .avgHeartRate(stressData.getAvgHR())
                .minHeartRate(stressData.getMinHR())
                .maxHeartRate(stressData.getMaxHR())
                .build();
    }
}
