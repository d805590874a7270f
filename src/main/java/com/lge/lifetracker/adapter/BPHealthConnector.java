/*
 * Emits the context's HealthDataProvider once; getInstance runs when create is called, not when
 * something subscribes.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;

import rx.Observable;

class BPHealthConnector {

    public static Observable<HealthDataProvider> create(Context context) {
        return Observable.just(HealthDataProvider.getInstance(context));
    }

}
