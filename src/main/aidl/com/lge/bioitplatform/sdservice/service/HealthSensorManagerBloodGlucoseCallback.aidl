package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseList;

interface HealthSensorManagerBloodGlucoseCallback {
    void callbackBloodGlucoseList(int response, in BloodGlucoseList bloodGlucoseList);
}
