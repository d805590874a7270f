package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.bio.EventList;

interface HealthSensorManagerEventCallback {
    void callbackEventList(int response, in EventList eventList);
}
