package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.HRVList;

interface HealthSensorManagerHRVCallback {
    void callbackHRVList(int response, in HRVList hrvList);
}
