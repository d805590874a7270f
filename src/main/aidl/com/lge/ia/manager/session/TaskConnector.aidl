package com.lge.ia.manager.session;

import android.os.Bundle;

import com.lge.ia.manager.session.TaskResultListener;

interface TaskConnector {
    void setResultListener(TaskResultListener listener);
    void setConfig(int id, in Bundle extra);
    Bundle getConfig(int id);
    void sendMessage(int id, in Bundle extra);
    void sendMessageWithPriority(int id, in Bundle extra, int priority);
    Bundle sendMessageSync(int id, in Bundle extra);
    Bundle sendMessageSyncDummy(int id, in Bundle extra);
    boolean enable();
    void disable();
    boolean isEnabled();
    void finish();
    Bundle setBinder(IBinder binder, in Bundle extra);
}
