/*
 * Declares one call that starts an update-check service for a context.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;

public interface IExternalApiAdapter {
    public void startUpdateCenterCheckService(Context context);
}
