/*
 * Builds a `WeightData` from a body-composition reading, taking its timestamp and treating its
 * weight as kilograms.
 */
package com.lge.lifetracker.converter;

import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.lifetracker.repository.data.WeightData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.MassUnit;

public class WeightConverter {

    /**
     * The id is always 0, and `data` must be non-null because it is read directly.
     */
    public static WeightData getWeightData(BodyCompositionData data) {
        return WeightData.EMPTY.cloneBuilder()
                .id(0L)
                .timestamp(data.getTimestamp())
                .weight(Data.mass(data.getWeight(), MassUnit.KG))
                .build();
    }
}
