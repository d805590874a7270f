/*
 * Registers, looks up and removes external accessory devices in the health data provider's device
 * list. Saving first checks the stored list for a device with the same name. It then creates a
 * device record whose sensor id is either fixed for one model or one above the highest stored id,
 * and never below EXTERNAL_APP_SENSOR_ID_START. Removal matches by device name or package URL and
 * deletes each matching sensor id on an I/O thread, then reports through an optional callback.
 */
package com.lge.lifetracker.extension;

import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.sdservice.data.bio.DeviceData;
import com.lge.bioitplatform.sdservice.data.bio.DeviceList;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.extensionapi.data.ExtensionData;

import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AccessoryUtil {
    /**
     * Lowest sensor id given to accessories that have no fixed id; findNextSensorId seeds its
     * running maximum one below this value.
     */
    public static final int EXTERNAL_APP_SENSOR_ID_START = 40000;

    private static final String TAG = "Extension";

    public static void saveAccessoryList(Context context, List<ExtensionData> dataList) {
        for (ExtensionData data : dataList) {
            saveAccessory(context, data);
        }
    }

    /**
     * Observable.just fetches the device list on the calling thread; only the filtering and the
     * deletions run on the io scheduler. A null list leaves nothing to delete but still completes,
     * so onComplete runs. An error ends the stream, and then onComplete is not called.
     */
    public static void removeAccessory(Context context, String device, Runnable onComplete) {
        Observable.just(HealthDataProvider.getInstance(context).getAllDevice())
                .subscribeOn(Schedulers.io())
                .filter(deviceList -> deviceList != null)
                .flatMap(deviceList -> Observable.from(deviceList.getDeviceList()))
                .filter(data -> device.equals(data.getDeviceName()) || device.equals(data.getUrl()))
                .map(data -> data.getSensorID())
                .subscribe(sensorId -> {
                    HealthDataProvider.getInstance(context).deleteDevice(sensorId);
                    Log.d(TAG, "sensorId " + sensorId + " removed");
                }, e -> e.printStackTrace(), () -> {
                    if (onComplete != null) {
                        onComplete.run();
                    }
                    Log.d(TAG, "remove accessory complete");
                });
    }

    public static void saveAccessory(Context context, ExtensionData data) {
        Log.i(TAG, "saveAccessoryList: " + data.toString());

        // The match is on exact device name, so saving the same device a second time keeps the
        // first record and its sensor id.
        if (isRegisteredDevice(context, data)) {
            return;
        }

        DeviceData bioData = new DeviceData();
        bioData.setTimestamp(DateTime.now().getMillis());
        bioData.setDeviceName(data.getDevice());
        bioData.setSensorID(generateSensorId(context, data));
        // The package name is stored as the URL, and removeAccessory can match on it as well as on
        // the name.
        bioData.setUrl(data.getPackageName());

        try {
            HealthDataProvider.getInstance(context).setDevice(bioData);
        } catch (MemoryException e) {
            e.printStackTrace();
        }
    }

    /**
     * The named model, compared without regard to case, gets its reserved id. Any other device
     * gets 40000 when the provider returns no list, and otherwise the next free id.
     */
    private static int generateSensorId(Context context, ExtensionData data) {
        if (data.getDevice().equalsIgnoreCase("LG HBSA100")) {
            // fixed sensor id reserved for this device
            return 10107;
        }

        DeviceList allDevice = HealthDataProvider.getInstance(context).getAllDevice();
        if (allDevice == null) {
            return EXTERNAL_APP_SENSOR_ID_START;
        }

        return findNextSensorId(allDevice);
    }

    /**
     * Starts from 39999, keeps the largest sensor id and adds one. For example, ids 10107, 40000
     * and 40003 give 40004, and an empty list or a list with all ids below 40000 gives 40000.
     */
    static int findNextSensorId(DeviceList deviceList) {
        return Observable.from(deviceList.getDeviceList())
                .reduce(EXTERNAL_APP_SENSOR_ID_START - 1,
                        (acc, item) -> Math.max(acc, item.getSensorID()))
                .map(maxId -> maxId + 1)
                .toBlocking()
                .first();
    }

    private static boolean isRegisteredDevice(Context context, ExtensionData data) {
        DeviceList allDevice = HealthDataProvider.getInstance(context).getAllDevice();
        if (allDevice == null) {
            return false;
        }

        for (DeviceData deviceData : allDevice.getDeviceList()) {
            if (deviceData.getDeviceName().equals(data.getDevice())) {
                Log.i(TAG, "[isRegisteredDevice] " + data.getDevice() + " is registered.");
                return true;
            }
        }
        return false;
    }
}
