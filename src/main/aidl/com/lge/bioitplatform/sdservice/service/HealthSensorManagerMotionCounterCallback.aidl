package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.MotionCounterList;

interface HealthSensorManagerMotionCounterCallback {
    void callbackMotionCounterList(int response, in MotionCounterList motionCounterList);
}
