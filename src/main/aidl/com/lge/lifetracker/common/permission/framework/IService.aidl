package com.lge.lifetracker.common.permission.framework;

import android.content.ComponentName;
import android.os.Bundle;

interface IService {
    List<String> getPermissions();
    ComponentName getRequestPermissionActivityName();
    Bundle getUiProviderAsBundle();
}
