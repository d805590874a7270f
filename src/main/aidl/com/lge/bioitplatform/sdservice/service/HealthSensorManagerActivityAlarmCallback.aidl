package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmList;

interface HealthSensorManagerActivityAlarmCallback {
    void callbackActivityAlarmList(int response, in ActivityAlarmList activityAlarmList);
}
