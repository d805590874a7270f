package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionList;

interface HealthSensorManagerBodyCompositionCallback {
    void callbackBodyCompositionList(int response, in BodyCompositionList bodyComposition);
}
