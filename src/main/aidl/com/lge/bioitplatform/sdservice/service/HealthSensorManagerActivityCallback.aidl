package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.ActivityList;

interface HealthSensorManagerActivityCallback {
    void callbackActivityList(int response, in ActivityList activityList);
}
