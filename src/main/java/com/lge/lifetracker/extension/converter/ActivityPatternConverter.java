/*
 * Translates ActivityPattern values to integer codes and back through one bimap, so each pattern
 * has one code and each code has one pattern.
 */
package com.lge.lifetracker.extension.converter;

import com.google.common.collect.ImmutableBiMap;
import com.lge.lifetracker.extensionapi.data.ActivityPattern;

public class ActivityPatternConverter {

    static ImmutableBiMap<ActivityPattern, Integer> sPatternMap =
            ImmutableBiMap.<ActivityPattern, Integer>builder()
            .put(ActivityPattern.IDLE, 0)
            .put(ActivityPattern.WALK, 2)
            .put(ActivityPattern.RUN, 3)
            .put(ActivityPattern.EXERCISE, -1)
            .build();

    public static int convert(ActivityPattern orig) {
        // Both directions fall back to the WALK/2 pair. For example, code 5 gives WALK, which
        // converts back to 2.
        return sPatternMap.containsKey(orig) ? sPatternMap.get(orig) : 2;
    }

    public static ActivityPattern convert(int orig) {
        return sPatternMap.inverse().containsKey(orig) ?
                sPatternMap.inverse().get(orig) : ActivityPattern.WALK;
    }

}
