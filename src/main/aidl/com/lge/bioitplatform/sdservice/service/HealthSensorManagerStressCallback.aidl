package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.StressList;

interface HealthSensorManagerStressCallback {
    void callbackStressList(int response, in StressList stressList);
}
