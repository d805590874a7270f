package com.lge.bioitplatform;

/** Events the platform service sends back. */
oneway interface IBPServiceCallback {
    void onBioDataChanged(int eventId, int status, int data1, int data2, int data3);
}
