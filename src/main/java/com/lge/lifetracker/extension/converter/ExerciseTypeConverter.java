/*
 * Maps integer exercise codes to TrackData exercise types. Only this direction is offered, even
 * though the map is a bimap.
 */
package com.lge.lifetracker.extension.converter;

import com.google.common.collect.ImmutableBiMap;
import com.lge.lifetracker.extensionapi.data.TrackData.ExerciseType;

public class ExerciseTypeConverter {

    private static final ImmutableBiMap<Integer, ExerciseType> EXERCISE_TYPE_MAP =
            ImmutableBiMap.<Integer, ExerciseType>builder()
            .put(2, ExerciseType.WALKING)
            .put(3, ExerciseType.RUNNING)
            .put(4, ExerciseType.CYCLING)
            .put(8, ExerciseType.CLIMBING)
            .put(7, ExerciseType.INLINE_SKATING)
            .build();

    public static ExerciseType convert(int orig) {
        // Codes other than 2, 3, 4, 7 and 8, such as 5, give WALKING, the same type as code 2.
        return EXERCISE_TYPE_MAP.containsKey(orig) ?
                EXERCISE_TYPE_MAP.get(orig) : ExerciseType.WALKING;
    }

}
