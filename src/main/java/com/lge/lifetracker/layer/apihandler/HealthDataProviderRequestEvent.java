/*
 * Base for request events that carry the health data provider singleton to an async handler; the
 * no-argument constructor leaves that field null.
 */
package com.lge.lifetracker.layer.apihandler;

import android.content.Context;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;

class HealthDataProviderRequestEvent {
    HealthDataProvider mHealthDataProvider;

    public HealthDataProviderRequestEvent() {
    }

    public HealthDataProviderRequestEvent(Context context) {
        this.mHealthDataProvider = HealthDataProvider.getInstance(context);
    }
}
