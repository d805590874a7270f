/*
 * Callback contract for four measurement change events; Java picks the overload at compile time
 * from the argument's declared type, so callers must pass the specific event class.
 */
package com.lge.lifetracker.layer.eventlistener;

import com.lge.lifetracker.layer.eventtype.observer.EventTypeBodyCompositionChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeHeartRateChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeMotionCounterChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeStressChanged;

public interface OnEventEventTypeMeasurementListener {
    void onEvent(EventTypeHeartRateChanged heartRateChanged);

    void onEvent(EventTypeStressChanged stressChanged);

    void onEvent(EventTypeBodyCompositionChanged bodyCompositionChanged);

    void onEvent(EventTypeMotionCounterChanged motionCounterChanged);
}
