package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.BloodPressureList;

interface HealthSensorManagerBloodPressureCallback {
    void callbackBloodPressureList(int response, in BloodPressureList bloodPressureList);
}
