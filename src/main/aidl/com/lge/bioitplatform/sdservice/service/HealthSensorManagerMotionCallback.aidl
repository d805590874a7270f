package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.MotionList;

interface HealthSensorManagerMotionCallback {
    void callbackMotionList(int response, in MotionList motionList);
}
