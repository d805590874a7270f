package com.lge.bioitplatform.sdservice.service;

interface HealthServerManagerCallback {
    void callbackResponse(int type, int result);
}
