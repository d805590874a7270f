/*
 * Builds a WeightData from a body composition record, keeping only timestamp and weight in
 * kilograms. The id is always 0, and the timestamp is multiplied by 1000, so 12 becomes 12,000.
 * The class is abstract and package-private and is used only through its static method.
 */
package com.lge.lifetracker.adapter;

import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.lifetracker.repository.data.WeightData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.MassUnit;

abstract class WeightConverter {

    public static WeightData getWeightData(BodyCompositionData weightData) {
        return WeightData.EMPTY.cloneBuilder()
                .id(0L)
                .timestamp(weightData.getTimestamp() * 1_000L)
                .weight(Data.mass((double) weightData.getWeight(), MassUnit.KG))
                .build();
    }
}
