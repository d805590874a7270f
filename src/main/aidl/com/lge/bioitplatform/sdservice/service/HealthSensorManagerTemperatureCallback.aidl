package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.TemperatureList;

interface HealthSensorManagerTemperatureCallback {
    void callbackTemperatureList(int response, in TemperatureList temperatureList);
}
