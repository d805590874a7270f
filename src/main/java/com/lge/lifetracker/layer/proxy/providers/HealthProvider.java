/*
 * Wraps HealthDataProvider for weight (body composition) and motion counter records: delete by id
 * or all, update, insert, and a per-sensor no-data check. Weight writes catch MemoryException
 * themselves; updateWeight turns it into -1 while insertWeight only logs, so insert gives callers
 * no result either way.
 */
package com.lge.lifetracker.layer.proxy.providers;

import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.layer.data.HealthData;

import java.util.List;

public class HealthProvider {
    private final HealthDataProvider mHealthDataProvider;


    public HealthProvider(Context context){
        mHealthDataProvider = HealthDataProvider.getInstance(context.getApplicationContext());
    }

    /**
     * Builds a new object on every call, the same as calling the constructor.
     */
    public static HealthProvider newInstance(Context context){
        return new HealthProvider(context);
    }



    public int deleteWeight(List<Long> ids){
        return mHealthDataProvider.deleteMultiBodyCompositionByID(ids);
    }

    public int deleteAllWeight(){
        return mHealthDataProvider.deleteAllBodyComposition();
    }

    //Weight setter
    public int updateWeight(long id, double weight) {
        try {
            return mHealthDataProvider.updateBodyComposition(id, weight);
        } catch (MemoryException e) {
            Log.i("Memory", "[HealthProvider][updateWeight] memory full");
            e.printStackTrace();
            // -1 marks a memory-full failure; every other value comes straight from the provider.
            return -1;
        }
    }

    public void insertWeight(HealthData healthData){
        try {
            mHealthDataProvider.setBodyComposition(convertToBodyCompositionData(healthData));
        } catch (MemoryException e) {
            Log.i("Memory", "[HealthProvider][insertWeight] memory full");
            e.printStackTrace();
        }
    }

    /**
     * A null entity yields a BodyCompositionData with default fields. The weight is narrowed from
     * double to float, so 70.25 stays 70.25 but digits beyond float precision are lost.
     */
    private BodyCompositionData convertToBodyCompositionData(HealthData entity){
        BodyCompositionData data = new BodyCompositionData();
        if(entity != null){
            data.setTimestamp(entity.getTime());
            data.setWeight((float)entity.getData1());
            data.setSensorID(entity.getSensorId());
        }

        return data;
    }

    public boolean isNoData(int sensorId){
        return mHealthDataProvider.isNoData(sensorId);
    }



    public int deleteAllCounter(){
        return mHealthDataProvider.deleteAllMotionCounter();
    }
    public int deleteCounter(List<Long> ids){
        return mHealthDataProvider.deleteMultiMotionCounterByID(ids);
    }

}
