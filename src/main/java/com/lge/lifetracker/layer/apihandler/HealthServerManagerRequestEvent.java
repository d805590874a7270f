/*
 * Base for request events that fetch the health server manager singleton at construction and hand
 * it to the async handler.
 */
package com.lge.lifetracker.layer.apihandler;

import android.content.Context;

import com.lge.bioitplatform.sdservice.stub.HealthServerManager;

class HealthServerManagerRequestEvent {
    final HealthServerManager mHealthServerManager;

    public HealthServerManagerRequestEvent(Context context) {
        this.mHealthServerManager = HealthServerManager.getInstance(context);
    }
}
