package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;

interface HealthSensorManagerDisplayUnitCallback {
    void callbackDisplayUnit(int response, in DisplayUnit displayUnit);
}
