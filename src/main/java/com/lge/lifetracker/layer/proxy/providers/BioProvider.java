/*
 * Deletes heart-rate and stress records through the shared HealthDataProvider, either all records
 * of one kind or those with the given ids, and returns the provider's int result unchanged.
 */
package com.lge.lifetracker.layer.proxy.providers;

import android.content.Context;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;

import java.util.List;

public class BioProvider {
    private final HealthDataProvider mHealthDataProvider;


    public BioProvider(Context context){
        // Uses the application context, whatever context the caller passes.
        mHealthDataProvider = HealthDataProvider.getInstance(context.getApplicationContext());
    }

    public int deleteAllHeartRate(){
        return mHealthDataProvider.deleteAllHeartRate();
    }

    public int deleteAllStress(){
        return mHealthDataProvider.deleteAllStress();
    }

    public int deleteHeartRate(List<Long> ids){
        return mHealthDataProvider.deleteMultiHeartRateByID(ids);
    }

    public int deleteStress(List<Long> ids){
        return mHealthDataProvider.deleteMultiStressByID(ids);
    }
}
