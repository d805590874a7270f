/*
 * Contract for sending a feature usage log entry, optionally with extra text.
 */
package com.lge.lifetracker.adapter.ldbmodule;

import android.content.Context;

public interface ILDBAdapter {

    void logging(Context context, String featureName);
    void logging(Context context, String featureName, String extendData);

}
