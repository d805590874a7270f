package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.GSRList;

interface HealthSensorManagerGSRCallback {
    void callbackGSRList(int response, in GSRList gsrList);
}
