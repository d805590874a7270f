package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.HeartRateList;

interface HealthSensorManagerHeartRateCallback {
    void callbackHeartRateList(int response, in HeartRateList heartRateList);
}
