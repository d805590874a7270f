/*
 * Runs as a queued background job that finds installed extension apps and registers each new one
 * once. A pass checks memory, then walks matching broadcast receivers and then matching services.
 * For each component it disables this app's own matches, skips ones already in the
 * ExtensionAppManager source list, and otherwise records the source and sends a SUBSCRIBE.
 * Receiver-based extensions also get API version 7, an accessory record and a URI permission
 * grant, while service-based ones are asked for their extension info instead.
 */
package com.lge.lifetracker.extension;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import androidx.core.app.HealthJobIntentServiceImpl;
import androidx.core.app.JobIntentService;

import com.lge.lifetracker.extensionapi.data.ExtensionData;
import com.lge.lifetracker.extensionapi.internal.ProtocolConstants;
import com.lge.lifetracker.extensionapi.util.Utils;
import com.lge.lifetracker.util.Feature;

import java.util.List;

public class ExtensionAppRegisterService extends HealthJobIntentServiceImpl {
    private static final String TAG = ExtensionConstant.TAG;
    /**
     * Fixed job ID handed to enqueueWork; JobIntentService expects the same ID on every enqueue
     * for this service class.
     */
    private static final int EXTENSION_REGISTER_JOB_ID = 1020;

    @Override
    protected void onHandleWork(Intent intent) {
        Log.d(TAG, "onHandleIntent: start register");
        // When Feature.isAvailableMemory() is false the whole pass is skipped; the next
        // startRegister call runs it again.
        if (!Feature.isAvailableMemory()) {
            return;
        }
        ExtensionAppManager manager = ExtensionAppManager.getInstance(this);
        // Receivers go first; both passes share one source list, so the contains check in the
        // service pass already sees entries added by the receiver pass.
        registerReceiverApps(manager);
        registerServiceApps(manager);
        Log.d(TAG, "onHandleIntent: end register");
    }

    private void registerReceiverApps(ExtensionAppManager manager) {
        List<ResolveInfo> resolveInfoList = Util.queryExtensionReceiverApps(this);
        if (resolveInfoList != null && resolveInfoList.size() > 0) {
            Log.d(TAG, "registerReceiverApps: " + resolveInfoList.size());
            for (ResolveInfo info : resolveInfoList) {
                ComponentName component = new ComponentName(
                        info.activityInfo.packageName, info.activityInfo.name);
                // The query can also match this app's own components; they are disabled rather
                // than registered, so this app never becomes its own extension.
                if (isThisMyComponent(component)) {
                    disableMyComponent(component);
                } else if (manager.contains(component.flattenToShortString())) {
                    Log.d(TAG, "registerReceiverApps: already registered - " +
                            component.getPackageName());
                } else {
                    Log.i(TAG, "registerReceiverApps: " + "new app found - " +
                            component.getPackageName());
                    // add pref
                    manager.addSource(component.flattenToShortString());
                    // default version is 7.
                    manager.saveApiVersion(info.activityInfo.packageName, 7);
                    // save Accessory
                    ExtensionData data = ExtensionData.newBuilder()
                            .device(component.getPackageName())
                            .description(component.getPackageName())
                            .enabled(true)
                            .image(info.activityInfo.getIconResource())
                            .packageName(component.getPackageName())
                            .build();
                    AccessoryUtil.saveAccessory(this, data);
                    // register this extension, passing the service components it may use.
                    Intent subscribe = new Intent("com.lge.lifetracker.api.action.SUBSCRIBE")
                            .setComponent(component)
                            .putExtra("com.lge.lifetracker.api.extra.EXTRA_REMOTE_SERVICE_COMPONENT",
                                    new ComponentName(this, ExtensionConstant.AGENT_PROXY_SERVICE))
                            .putExtra("com.lge.lifetracker.api.extra.EXTRA_REMOTE_TRACK_CONTROL_SERVICE_COMPONENT",
                                    new ComponentName(this, ExtensionConstant.TRACK_RECORDING_SERVICE));
                    // Sent as an explicit broadcast because this component is a receiver; the
                    // service path starts its component instead.
                    sendBroadcast(subscribe);
                    // Sent after SUBSCRIBE; the URI grants are made inside
                    // getGrantPermissionIntent even below Lollipop, where it returns null and no
                    // broadcast follows.
                    broadcastPermissionGranted(component);
                    Log.d(TAG, "registerReceiverApps: " + component.getPackageName() + " handled.");
                }
            }
        } else {
            Log.i(TAG, "registerReceiverApps: " + "no extension receiver app. done.");
        }
    }

    private boolean isThisMyComponent(ComponentName componentName) {
        // A component counts as ours when its package equals this app's package name.
        return componentName != null && componentName.getPackageName().equals(getPackageName());
    }

    private void disableMyComponent(ComponentName componentName) {
        Class<?> componentClass;
        try {
            // The class is loaded by name in this process, which works because the component
            // belongs to this app; if it cannot be found the trace is printed and the component
            // stays enabled.
            componentClass = Class.forName(componentName.getClassName());
            Utils.setComponentEnabled(this, componentClass, false);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void broadcastPermissionGranted(ComponentName component) {
        Intent grantPermission = ExtensionPermission
                .getGrantPermissionIntent(this, component.getPackageName());
        if (grantPermission == null) {
            return;
        }
        sendBroadcast(grantPermission.setComponent(component));
    }

    /**
     * Service-based extensions get no stored API version, so loadApiVersion reads 2 for them and
     * the enum filtering in ExtensionAppManager applies to later sends.
     */
    @Deprecated
    private void registerServiceApps(ExtensionAppManager manager) {
        List<ResolveInfo> resolveInfoList = Util.queryExtensionServiceApps(this);
        if (resolveInfoList != null && resolveInfoList.size() > 0) {
            Log.d(TAG, "registerServiceApps: " + resolveInfoList.size());
            for (ResolveInfo info : resolveInfoList) {
                ComponentName component = new ComponentName(
                        info.serviceInfo.packageName, info.serviceInfo.name);
                if (isThisMyComponent(component)) {
                    disableMyComponent(component);
                } else if (manager.contains(component.flattenToShortString())) {
                    Log.d(TAG, "registerServiceApps: already registered - " +
                            component.getPackageName());
                } else {
                    Log.i(TAG, "registerServiceApps: " + "new app found - " +
                            component.getPackageName());
                    // add pref
                    manager.addSource(component.flattenToShortString());
                    // register this extension, passing the service components it may use.
                    Intent subscribe = new Intent("com.lge.lifetracker.api.action.SUBSCRIBE")
                            .setComponent(component)
                            .putExtra("com.lge.lifetracker.api.extra.EXTRA_RESP_HANDLER_COMPONENT",
                                    new ComponentName(this, ResponseHandlerService.class))
                            .putExtra("com.lge.lifetracker.api.extra.EXTRA_REMOTE_SERVICE_COMPONENT",
                                    new ComponentName(this, ExtensionConstant.AGENT_PROXY_SERVICE))
                            .putExtra("com.lge.lifetracker.api.extra.EXTRA_REMOTE_TRACK_CONTROL_SERVICE_COMPONENT",
                            new ComponentName(this, ExtensionConstant.TRACK_RECORDING_SERVICE));
                    // Unlike the receiver path, this subscribe intent also names
                    // ResponseHandlerService and is delivered by starting the extension's service.
                    Util.safeStartService(this, subscribe);
                    // ask the extension for its info.
                    Intent getData = new Intent("com.lge.lifetracker.api.action.REQUIRE_INFO")
                            .setComponent(component)
                            .putExtra("com.lge.lifetracker.api.extra.TYPE",
                                    ProtocolConstants.RequireInfoType.EXTENSION_INFO.name());
                    // Started directly rather than through ExtensionAppManager, so the API-version
                    // check does not apply to this request.
                    Util.safeStartService(this, getData);
                    Log.d(TAG, "registerServiceApps: " + component.getPackageName() + " handled.");
                }
            }
        } else {
            Log.i(TAG, "registerServiceApps: " + "no extension app. done.");
        }
    }


    /**
     * Entry point used by ExtensionAppManager.init; JobIntentService runs the enqueued work in
     * onHandleWork off the main thread.
     */
    public static void startRegister(Context context) {
        Intent intent = new Intent(context, ExtensionAppRegisterService.class);
        JobIntentService.enqueueWork(
                context,
                ExtensionAppRegisterService.class,
                EXTENSION_REGISTER_JOB_ID,
                intent);
    }
}
