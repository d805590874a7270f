package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.common.Person;

interface HealthSensorManagerUserInfoCallback {
    void callbackUserInfo(int response, in Person sensorSessionUserInfo);
}
