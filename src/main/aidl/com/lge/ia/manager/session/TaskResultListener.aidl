package com.lge.ia.manager.session;

import android.os.Bundle;

interface TaskResultListener {
    void onResult(in Bundle param);
}
