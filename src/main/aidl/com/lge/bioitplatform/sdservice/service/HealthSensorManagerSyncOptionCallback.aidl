package com.lge.bioitplatform.sdservice.service;

import com.lge.bioitplatform.sdservice.data.common.SyncOption;

interface HealthSensorManagerSyncOptionCallback {
    void callbackSyncOption(int response, in SyncOption syncOption);
}
