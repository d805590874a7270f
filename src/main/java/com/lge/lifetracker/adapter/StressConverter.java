/*
 * Classifies an integer stress value from 0 to 100 into a StressIndex, a label string and card
 * backgrounds, and copies SDK stress samples into the app's StressData. All lookups use Guava
 * range maps. The label and background getters fall back to fixed defaults outside 0..100, but the
 * index lookup has no fallback.
 */
package com.lge.lifetracker.adapter;

import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.Range;
import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.StressData;
import com.lge.lifetracker.repository.data.StressData.StressIndex;

public abstract class StressConverter {

    /**
     * Four closed bands: the first holds 26 values (0..25) and the others 25 each. For example, 50
     * is MEDIUM and 51 is HIGH. The label table below uses the same bounds, so the two tables must
     * change together.
     */
    private final static ImmutableRangeMap<Integer, StressIndex> STRESS_INDEX_RANGE_MAP =
            ImmutableRangeMap.<Integer, StressIndex>builder()
                    .put(Range.closed(0, 25), StressIndex.LOW)
                    .put(Range.closed(26, 50), StressIndex.MEDIUM)
                    .put(Range.closed(51, 75), StressIndex.HIGH)
                    .put(Range.closed(76, 100), StressIndex.VERY_HIGH)
                    .build();

    private final static ImmutableRangeMap<Integer, Integer> STRESS_VALUE_STRING_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.closed(0, 25), R.string.lt_stress_level_low)
                    .put(Range.closed(26, 50), R.string.lt_stress_level_medium)
                    .put(Range.closed(51, 75), R.string.lt_stress_level_high)
                    .put(Range.closed(76, 100), R.string.lt_stress_level_veryhigh)
                    .build();

    /**
     * Backgrounds split between 50 and 51: LOW and MEDIUM values get the good card, and HIGH and
     * VERY_HIGH values get the normal card. The advanced table uses the same split.
     */
    private final static ImmutableRangeMap<Integer, Integer> STRESS_BACKGROUND_IMAGE_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.closed(0, 50), R.drawable.bg_lghealth_main_card_good)
                    .put(Range.closed(51, 100), R.drawable.bg_lghealth_main_card_normal)
                    .build();

    private final static ImmutableRangeMap<Integer, Integer> STRESS_ADVANCED_IMAGE_IDS_MAP =
            ImmutableRangeMap.<Integer, Integer>builder()
                    .put(Range.closed(0, 50), R.drawable.bg_lghealth_main_card_expert_good)
                    .put(Range.closed(51, 100), R.drawable.bg_lghealth_main_card_expert_normal)
                    .build();

    private static StressIndex getStressIndex(int type) {
        // Returns null for values outside 0..100, such as 120 or -1.
        return STRESS_INDEX_RANGE_MAP.get(type);
    }

    public static int getStressValueStringId(int value) {
        Integer result = STRESS_VALUE_STRING_IDS_MAP.get(value);
        // Outside 0..100 the label is the medium one, even though the index for the same value is
        // null.
        return result != null ? result.intValue() : R.string.lt_stress_level_medium;
    }

    public static int getStressBackgroundImageId(int value) {
        Integer result = STRESS_BACKGROUND_IMAGE_IDS_MAP.get(value);
        return result != null ? result.intValue() : R.drawable.bg_lghealth_main_card_normal;
    }

    public static int getStressAdvancedImageId(int value) {
        Integer result = STRESS_ADVANCED_IMAGE_IDS_MAP.get(value);
        return result != null ? result.intValue() : R.drawable.bg_lghealth_main_card_expert_normal;
    }

    public static StressData getStressData(com.lge.bioitplatform.sdservice.data.bio.StressData stressData) {
        // The same SDK stress value feeds both the raw stress field and the derived index, so 60
        // is stored as 60 with index HIGH. The id is fixed at 0, and the timestamp is multiplied
        // by 1000L in long arithmetic.
        return StressData.EMPTY.cloneBuilder()
                .id(0L)
                .timestamp(stressData.getTimestamp() * 1000L)
                .stress(stressData.getStressIndex())
                .stressIndex(getStressIndex(stressData.getStressIndex()))
                .avgHeartRate(stressData.getAvgHR())
                .minHeartRate(stressData.getMinHR())
                .maxHeartRate(stressData.getMaxHR())
                .build();
    }
}
