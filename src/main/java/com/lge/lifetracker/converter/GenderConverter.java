/*
 * Converts profile gender between the app enum and a numeric position, 0 for MALE and 1 for
 * FEMALE, with a fallback in each direction.
 */
package com.lge.lifetracker.converter;

import com.google.common.collect.ImmutableBiMap;
import com.lge.lifetracker.repository.data.ProfileData;

public class GenderConverter {
    private static final ImmutableBiMap<Integer, ProfileData.Gender> GENDER_POSITION_MAP =
            ImmutableBiMap.<Integer, ProfileData.Gender>builder()
                    .put(0, ProfileData.Gender.MALE)
                    .put(1, ProfileData.Gender.FEMALE)
                    .build();

    /**
     * A gender with no position, such as DEFAULT, becomes 0, so DEFAULT comes back as MALE on a
     * round trip.
     */
    public static int convert(ProfileData.Gender gender) {
        return !GENDER_POSITION_MAP.inverse().containsKey(gender) ? 0 :
                GENDER_POSITION_MAP.inverse().get(gender);
    }

    /**
     * Any index other than 0 or 1 gives DEFAULT.
     */
    public static ProfileData.Gender convert(int index) {
        return !GENDER_POSITION_MAP.containsKey(index) ? ProfileData.Gender.DEFAULT : GENDER_POSITION_MAP.get(index);
    }
}
