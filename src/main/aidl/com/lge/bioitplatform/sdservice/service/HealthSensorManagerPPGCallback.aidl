package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.PPGList;

interface HealthSensorManagerPPGCallback {
    void callbackPPGList(int response, in PPGList ppgList);
}
