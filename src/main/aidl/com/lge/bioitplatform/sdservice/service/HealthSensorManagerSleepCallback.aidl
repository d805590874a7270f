package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.SleepList;

interface HealthSensorManagerSleepCallback {
    void callbackSleepList(int response, in SleepList sleepList);
}
