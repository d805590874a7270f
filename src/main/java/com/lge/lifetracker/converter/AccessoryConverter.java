/*
 * Turns platform device records into app accessory data, copying sensor id, name, URL and
 * timestamp one to one and logging each device.
 */
package com.lge.lifetracker.converter;

import android.util.Log;

import com.google.common.collect.Lists;
import com.lge.bioitplatform.sdservice.data.bio.DeviceData;
import com.lge.lifetracker.data.AccessoryData;

import java.util.Arrays;
import java.util.List;

public class AccessoryConverter {
    public static List<AccessoryData> convert(DeviceData datas[]){
        // Lists.transform returns a lazy Guava view, so each element is converted and logged again
        // on every access; a null array throws.
        return Lists.transform(Arrays.asList(datas), AccessoryConverter::convert);
    }

    public static AccessoryData convert(DeviceData data){
        Log.i("AccessoryConverter", "[convert] device : " + data.getDeviceName() + " / " + data.getSensorID());
        return AccessoryData.builder()
                .sensorId(data.getSensorID())
                .name(data.getDeviceName())
                .url(data.getUrl())
                .time(data.getTimestamp())
                .build();
    }
}
