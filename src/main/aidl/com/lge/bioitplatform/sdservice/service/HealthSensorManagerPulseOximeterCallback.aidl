package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterList;

interface HealthSensorManagerPulseOximeterCallback {
    void callbackPulseOximeterList(int response, in PulseOximeterList pulseOximeterList);
}
