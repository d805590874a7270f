/*
 * Maps device records into AccessoryData values, either singly or as a list that reuses the
 * single-record conversion.
 */
package com.lge.lifetracker.adapter;

import android.util.Log;

import com.google.common.collect.Lists;
import com.lge.bioitplatform.sdservice.data.bio.DeviceData;
import com.lge.lifetracker.data.AccessoryData;

import java.util.Arrays;
import java.util.List;

public class AccessoryConverter {

    public static List<AccessoryData> convert(DeviceData[] data) {
        // Lists.transform returns a lazy view, so each element is converted and logged again on
        // every read rather than once here.
        return Lists.transform(Arrays.asList(data), device -> AccessoryConverter.convert(device));
    }

    public static AccessoryData convert(DeviceData data) {
        Log.i("AccessoryConverter", "[convert] device : " + data.getDeviceName() + " / " + data.getSensorID());
        // Sensor ID, name, URL and timestamp carry over field by field.
        return AccessoryData.builder()
                .sensorId(data.getSensorID())
                .name(data.getDeviceName())
                .url(data.getUrl())
                .time(data.getTimestamp())
                .build();
    }
}
