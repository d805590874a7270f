// Stand-in for Google Fit's ConfigClient (play-services-fitness, not served): keeps the custom data types it creates.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataTypeCreateRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class ConfigClient {

    private final Map<String, DataType> types = new HashMap<>();

    public synchronized Task<DataType> createCustomDataType(DataTypeCreateRequest request) {
        DataType type = request.getDataType();
        types.put(type.getName(), type);
        return Tasks.forResult(type);
    }

    public synchronized Task<DataType> readDataType(String name) {
        DataType type = types.get(name);
        if (type == null) {
            // 4: sign-in required, as the callers treat an unknown type
            return Tasks.forException(new ApiException(new Status(4)));
        }
        return Tasks.forResult(type);
    }

    public synchronized Task<Void> disableFit() {
        types.clear();
        return Tasks.forResult(null);
    }
}
