package com.lge.lifetracker.common.permission.framework;

interface IClient {
    void onPermissionGranted();
    void onPermissionDenied();
}
