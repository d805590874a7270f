/*
 * Copies platform motion-counter samples into MotionCountData, turning the platform's numeric
 * motion type into the app enum through a fixed two-way table.
 */
package com.lge.lifetracker.converter;

import com.google.common.collect.ImmutableBiMap;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.lifetracker.repository.data.MotionCountData;

public class MotionCountConverter {
    /**
     * Index pairs are 0 jump rope, 1 sit-up, 2 squat and 3 dumbbell; the order of the put calls
     * does not affect lookup.
     */
    private static final ImmutableBiMap<Integer, MotionCountData.MotionType> MOTION_TYPE_INDEX_MAP =
            ImmutableBiMap.<Integer, MotionCountData.MotionType>builder()
                    .put(3, MotionCountData.MotionType.DUMBBELL)
                    .put(0, MotionCountData.MotionType.JUMP_ROPE)
                    .put(1, MotionCountData.MotionType.SIT_UP)
                    .put(2, MotionCountData.MotionType.SQUAT)
                    .build();

    /**
     * An index outside 0 to 3 has no entry, so this returns null and does not fall back to a
     * default.
     */
    private static MotionCountData.MotionType getMotionTypeIndex(int index) {
        return MOTION_TYPE_INDEX_MAP.get(index);
    }

    public static int getMotionTypeIndex(MotionCountData.MotionType type) {
        return MOTION_TYPE_INDEX_MAP.inverse().get(type);
    }

    public static MotionCountData getCounterData(MotionCounterData counterData) {
        return MotionCountData.EMPTY.cloneBuilder()
                .id(0L)
                .timestamp(counterData.getTimestamp())
                .motionType(getMotionTypeIndex(counterData.getMotionType()))
                .count(counterData.getCount())
                .build();
    }
}
