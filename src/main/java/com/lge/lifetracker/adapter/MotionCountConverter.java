/*
 * Translates between the SDK's integer motion type codes and MotionCountData.MotionType, and
 * copies SDK motion counter samples into MotionCountData with the translated type attached.
 */
package com.lge.lifetracker.adapter;

import com.google.common.collect.ImmutableBiMap;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.lifetracker.repository.data.MotionCountData;
import com.lge.lifetracker.repository.data.MotionCountData.MotionType;

abstract class MotionCountConverter {

    /**
     * Codes 0 to 3 stand for jump rope, sit-up, squat and dumbbell.
     */
    private final static ImmutableBiMap<Integer, MotionType> MOTION_TYPE_INDEX_MAP =
            ImmutableBiMap.<Integer, MotionType>builder()
                    .put(3, MotionType.DUMBBELL)
                    .put(0, MotionType.JUMP_ROPE)
                    .put(1, MotionType.SIT_UP)
                    .put(2, MotionType.SQUAT)
                    .build();

    private static MotionType getMotionTypeIndex(int type) {
        // Returns null for any code not in the table, such as 4, and getCounterData passes that
        // null on as the motion type.
        return MOTION_TYPE_INDEX_MAP.get(type);
    }

    public static int getMotionTypeIndex(MotionType type) {
        // Unboxes the inverse lookup, so a type outside the table, or null, throws
        // NullPointerException.
        return MOTION_TYPE_INDEX_MAP.inverse().get(type);
    }

    public static MotionCountData getCounterData(MotionCounterData counterData) {
        // The id is fixed at 0, and the timestamp is multiplied by 1000L in long arithmetic.
        return MotionCountData.EMPTY.cloneBuilder()
                .id(0L)
                .timestamp(counterData.getTimestamp() * 1000L)
                .motionType(getMotionTypeIndex(counterData.getMotionType()))
                .count(counterData.getCount())
                .build();
    }
}
