package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.ECGList;

interface HealthSensorManagerECGCallback {
    void callbackECGList(int response, in ECGList ecgList);
}
