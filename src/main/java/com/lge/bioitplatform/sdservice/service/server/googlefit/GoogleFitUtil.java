/*
 * Connects the app's health data to Google Fit through the Play Services Fitness clients. It
 * builds raw data sources whose stream name marks the device as a watch or a phone, and fills data
 * sets with step, calorie, distance, activity or single-value points. insertDataSet then sends
 * those data sets to the History API. setLastBackupTimestamp and getLastBackupTimestamp keep one
 * seconds value per data type in a custom Fit data type, stored at a fixed time slot rather than
 * at real time, so writer and reader must use the same slot formula and the same data source.
 * Several methods block on Play Services tasks, so they need a worker thread.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class GoogleFitUtil {

    private static final String TAG = GoogleFitUtil.class.getSimpleName() + "::";

    /**
     * Broadcast action strings; sendErrorCode uses the backup action to report API errors.
     */
    public static final String INTENT_GOOGLE_FIT_BACKUP = "com.lge.bioitplatform.action.google_fit_backup";
    public static final String INTENT_GOOGLE_FIT_CONNECT = "com.lge.bioitplatform.action.google_fit_connect";
    public static final String INTENT_GOOGLE_FIT_DISCONNECT = "com.lge.bioitplatform.action.google_fit_disconnect";

    /**
     * Intent extra key under which a GOOGLE_FIT_RESULT_* value is sent.
     */
    public static final String GOOGLE_FIT_RESULT_CODE = "google_fit_result";
    /**
     * Result codes for callers. insertDataSet returns either SUCCESS or NOT_CONNECTED, while the
     * backup-timestamp methods use -1 for failure instead of these codes.
     */
    public static final int GOOGLE_FIT_RESULT_SUCCESS = 0;
    public static final int GOOGLE_FIT_RESULT_ERROR_PERMISSION = 1;
    public static final int GOOGLE_FIT_RESULT_ERROR_CONNECTION = 2;
    public static final int GOOGLE_FIT_RESULT_ERROR_UNKNOWN = 3;
    public static final int GOOGLE_FIT_RESULT_ERROR_API = 4;
    public static final int GOOGLE_FIT_RESULT_ERROR_NOT_CONNECTED = 5;

    public static final int REQUEST_GOOGLE_PLAY_SERVICES_VERSIONCODE = 7097000;



    /**
     * Builds a raw data source from a numeric data-type code and a device id. The app package,
     * data type and stream name together identify the stream, so the same arguments always address
     * the same stream. For example, a device id of 42 that matches none of the three watch
     * constants gives the stream name "PHONE-42".
     */
    public static DataSource getDataSource(int dataType, int deviceType, Context context) {
        String str = String.valueOf(deviceType);

        // wearable devices get a "WATCH-" stream, everything else a "PHONE-" stream
        if (Constant.SENSOR_ID_LG_W2 == deviceType) {
            str = "WATCH-" + str;
        } else if (Constant.SENSOR_ID_LG_W3A == deviceType) {
            str = "WATCH-" + str;

        } else if (Constant.SENSOR_ID_LG_W1_5 == deviceType) {
            str = "WATCH-" + str;

        } else {
            str = "PHONE-" + str ;
        }

        // Codes 2 and 6 both map to calories. Any code without a case, such as 8 or 11, leaves
        // type null, and that null is passed to the builder.
        DataType type = null;
        switch (dataType) {
            case 1 :
                type = DataType.TYPE_STEP_COUNT_DELTA;
                break;
            case 5 :
                type = DataType.TYPE_HEART_RATE_BPM;
                break;
            case 10 :
                type = DataType.TYPE_WEIGHT;
                break;
            case 2 :
                type = DataType.TYPE_CALORIES_EXPENDED;
                break;
            case 9 :
                type = DataType.TYPE_HEIGHT;
                break;
            case 4 :
                type = DataType.TYPE_ACTIVITY_SEGMENT;
                break;
            case 3 :
                type = DataType.TYPE_DISTANCE_DELTA;
                break;
            case 6 :
                type = DataType.TYPE_CALORIES_EXPENDED;
                break;
            case 7 :
                type = DataType.TYPE_LOCATION_SAMPLE;
                break;
            default: break;
        }

        return new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(type)
                .setName("LG Health Agent")
                .setStreamName(str)
                .setType(DataSource.TYPE_RAW)
                .build();
    }

    /**
     * Same stream naming as getDataSource, but takes a ready DataType such as the custom backup
     * type read from the config client. Builder errors propagate to the caller, and
     * setLastBackupTimestamp and getLastBackupTimestamp catch them as a missing source.
     */
    public static DataSource getCustomDataSource(DataType dataType, int deviceType, Context context)
            throws NullPointerException, IllegalArgumentException {
        String str = String.valueOf(deviceType);

        if (Constant.SENSOR_ID_LG_W2 == deviceType) {
            str = "WATCH-" + str;
        } else if (Constant.SENSOR_ID_LG_W3A == deviceType) {
            str = "WATCH-" + str;

        } else if (Constant.SENSOR_ID_LG_W1_5 == deviceType) {
            str = "WATCH-" + str;

        } else {
            str = "PHONE-" + str ;
        }

        return new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setName("LG Health Agent")
                .setStreamName(str)
                .setType(DataSource.TYPE_RAW)
                .build();
    }


    /**
     * Replaces the stored backup timestamp for the given data type and device stream. Returns -1
     * when there is no account or the backup data source cannot be built. Otherwise it returns
     * GOOGLE_FIT_RESULT_SUCCESS once the delete and insert have been issued, and their outcome is
     * only logged by the listeners.
     */
    public static int setLastBackupTimestamp (int dataType, long startTimeMillis, int deviceType, Context context) {
        // Looks up the signed-in account for the three Fit write scopes; every History and Config
        // call below is made on its behalf.
        GoogleSignInAccount gsa = GoogleSignIn.getAccountForScopes(context,
                new Scope("https://www.googleapis.com/auth/fitness.location.write"),
                new Scope("https://www.googleapis.com/auth/fitness.body.write"),
                new Scope("https://www.googleapis.com/auth/fitness.activity.write"));

        if (gsa == null) {
            DataLogger.debug(TAG + "[setLastBackupTimestamp]: gsa is null!!!!!!");
            return -1;
        }

        Task<DataType> dataTypeTask = null;
        // Reads the custom backup type by name; the name must match the type registered in Google
        // Fit, or the read fails.
        dataTypeTask = Fitness.getConfigClient(context, gsa)
                .readDataType("com.lge.lifetracker.googlefit_backup");

        DataType dataTypeResult = null;
        DataSource backupTSDataSource = null;

        try {
            // Tasks.await blocks the calling thread and cannot be used on the main thread. A
            // failed or interrupted read leaves dataTypeResult null, and only a non-null source
            // gets past the check further down.
            dataTypeResult = Tasks.await(dataTypeTask);

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        try {
            backupTSDataSource = GoogleFitUtil.getCustomDataSource(dataTypeResult, deviceType, context);

        } catch (Exception e) {
            e.printStackTrace();
            DataLogger.debug(TAG + "[setLastBackupTimestamp]: getCustomDataSource " + e.getMessage());
            DataLogger.debug(TAG + "[setLastBackupTimestamp]: getCustomDataSource backupTSDataSource" + backupTSDataSource);
        }

        if (backupTSDataSource == null) {
            DataLogger.info(TAG + "[setLastBackupTimestamp] dataTypeResult is wrong!");
            return -1;
        }

        // The data set is bound to the same source that the delete targets, so the new point goes
        // into the same stream and slot.
        DataSet dataSet = DataSet.create(backupTSDataSource);

        // The backup timestamp is kept at a time derived from the data type rather than at real
        // time, so each data type has its own slot. For data type 5 the delete window runs from
        // 5,000 to 5,100 ms and covers the point written below.
        long deleteStartTime = dataType * 1000;
        long deleteEndTime = (deleteStartTime) + 100L;

        DataDeleteRequest request = new DataDeleteRequest.Builder()
                .setTimeInterval(deleteStartTime, deleteEndTime, TimeUnit.MILLISECONDS)
                .addDataSource(backupTSDataSource)
                .build();
        // addOnCompleteListener returns the same task, so awaiting deleteTask waits for the delete
        // itself; the listener only logs.
        Task<Void> deleteTask = Fitness.getHistoryClient(context, gsa)
                .deleteData(request)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            DataLogger.debug(TAG + "[setLastBackupTimestamp] deleteData onComplete: BackupTS data's deleted Successful!!");
                        } else {
                            DataLogger.debug(TAG + "[setLastBackupTimestamp] deleteData onComplete: Failed to delete BackupTS data..." + task.getException());
                        }
                    }
                });

        try {
            // Wait for the old point to be deleted before the new one is inserted.
            Tasks.await(deleteTask);
        } catch (ExecutionException | InterruptedException e) {
            // A failed or interrupted delete is only printed, and the insert below still runs.
            e.printStackTrace();
        }

        /* insert the new backup timestamp, stored in seconds rounded up */
        long currentTimestamp = (startTimeMillis + 999L) / 1000L;
        // The point sits at [dataType*1000, dataType*1000+1) ms, e.g. 5,000 to 5,001 for 5.
        // That lies inside both the delete window above and the read window in
        // getLastBackupTimestamp, so all three must keep the same formula.
        long startTime = dataType * 1000 ;
        long endTime = startTime + 1L ;
        // A 1 ms interval holds a single point, the same shape addValueDataPoint uses for instant
        // values.
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);

        Field field1 = null;
        if (dataTypeResult != null) {
            // The seconds value is written into the type's first field, while
            // getLastBackupTimestamp reads the field named "DataType", so the two agree only while
            // that first field carries that name.
            field1 = dataTypeResult.getFields().get(0);
        }
        // Rounded-up seconds, for example 12,345 ms becomes (12,345 + 999) / 1000 = 13. The value
        // is narrowed to int for setInt, so only seconds up to Integer.MAX_VALUE fit unchanged.
        dataPoint.getValue(field1).setInt((int)currentTimestamp);
        dataSet.add(dataPoint);

        // The insert is not awaited, so the success result below is returned before the write is
        // known to have worked; a failure only reaches the log.
        Fitness.getHistoryClient(context, gsa)
                .insertData(dataSet)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            DataLogger.debug(TAG + "[setLastBackupTimestamp] insertData onComplete: BackupTS data's inserted Successful!!");
                        } else {
                            DataLogger.debug(TAG + "[setLastBackupTimestamp] insertData onComplete: Failed to insert BackupTS data..." + task.getException());
                        }
                    }
                });
        return  GOOGLE_FIT_RESULT_SUCCESS;
    }

    /**
     * Returns the backup timestamp in milliseconds for the data type and device. Returns -1 when
     * Google Fit is marked disconnected, no account is found, or the data source cannot be built.
     */
    public static long getLastBackupTimestamp(int dataType, int deviceType, Context context) {
        // A stored flag is checked before any account or network work, so a disconnected state
        // answers -1 at once.
        if (!Preference.getBoolean(context, "google_fit_connected", false)) {
            DataLogger.info(TAG + "[getLastBackupTimestamp] disconnected Google Fit ********************");
            return -1;
        }



        GoogleSignInAccount gsa = GoogleSignIn.getAccountForScopes(context,
                new Scope("https://www.googleapis.com/auth/fitness.location.write"),
                new Scope("https://www.googleapis.com/auth/fitness.body.write"),
                new Scope("https://www.googleapis.com/auth/fitness.activity.write"));
        DataLogger.debug(TAG + "[getLastBackupTimestamp]: gsa " + gsa);
        if (gsa == null) {
            DataLogger.debug(TAG + "[getLastBackupTimestamp]: gsa is null!!!!!!");
            return -1;
        }

        Task<DataType> dataTypeTask = null;
        // These listeners only log. The completion listener unwraps the ApiException to report its
        // status code, and SIGN_IN_REQUIRED gets its own message. The task itself is awaited just
        // below.
        dataTypeTask = Fitness.getConfigClient(context, gsa)
                .readDataType("com.lge.lifetracker.googlefit_backup")
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        DataLogger.debug(TAG + "[getLastBackupTimestamp] onFailListener");
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<DataType>() {
                    @Override
                    public void onSuccess(DataType dataType) {
                        DataLogger.debug(TAG + "[getLastBackupTimestamp] OnSuccessListener");
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<DataType>() {
                    @Override
                    public void onComplete(Task<DataType> task) {
                        DataLogger.debug(TAG + "[getLastBackupTimestamp] OnCompleteListener");
                        try {
                            task.getResult(ApiException.class);
                        } catch (ApiException e) {
                            DataLogger.error(TAG + "[getLastBackupTimestamp] ConfigClient read Exception!!!!");
                            if (e.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                                DataLogger.error(TAG + "[getLastBackupTimestamp] Need Sign In!!!");
                            }
                            DataLogger.error(TAG + "[getLastBackupTimestamp] errorCode ====> " + e.getStatusCode());
                            e.printStackTrace();
                        }
                    }
                });

        DataType dataTypeResult = null;

        DataSource backupTSDataSource = null;
        try {
            // Blocks like the await in setLastBackupTimestamp. On failure dataTypeResult stays
            // null and the source check below decides the outcome.
            dataTypeResult = Tasks.await(dataTypeTask);

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        try {
            backupTSDataSource = GoogleFitUtil.getCustomDataSource(dataTypeResult, deviceType, context);

        } catch (Exception e) {
            e.printStackTrace();
            DataLogger.error(TAG + "[getLastBackupTimestamp]: " + e.getMessage());
            DataLogger.error(TAG + "[getLastBackupTimestamp]: backupTSDataSource = " + backupTSDataSource);
        }

        if (backupTSDataSource == null) {
            DataLogger.debug(TAG + "[getLastBackupTimestamp] dataTypeResult is wrong!");
            return -1;
        }

        // Same window as the delete in setLastBackupTimestamp, e.g. 5,000 to 5,100 ms for data
        // type 5, so the point written at 5,000 falls inside it.
        long startTime = dataType * 1000 ;
        // endTime is startTime + 100 ms.
        long endTime = startTime + 100L;

        DataReadRequest request = new DataReadRequest.Builder()
                .read(backupTSDataSource)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        // A one-element array lets the anonymous listener write the result. It stays 0 when the
        // read fails or no point with a "DataType" field is found, so 0 means no stored timestamp
        // while -1 means the lookup could not run.
        final long[] backupTS = {0L};
        // The latch is released from the completion listener, which runs on success and on failure
        // alike.
        final CountDownLatch readDone = new CountDownLatch(1);

        Fitness.getHistoryClient(context, gsa)
                .readData(request)
                .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                    @Override
                    public void onSuccess(DataReadResponse response) {
                        // Every point in every returned data set is scanned, and each matching
                        // field overwrites backupTS, so if several points fall in the window the
                        // last one visited wins.
                        if (response.getDataSets().size() > 0) {
                            for (DataSet dataSet : response.getDataSets()) {
                                for (DataPoint dp : dataSet.getDataPoints()) {
                                    for (Field dpField : dp.getDataType().getFields()) {
                                        if (dpField.getName().equals("DataType")) {
                                            // The stored value is in seconds and is turned back
                                            // into milliseconds. A backup written for 12,345 ms
                                            // was stored as 13 and comes back as 13,000, the next
                                            // whole second.
                                            backupTS[0] = (long)(dp.getValue(dpField).asInt());
                                            backupTS[0] = backupTS[0] * 1000;
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        DataLogger.error(TAG + "onFailure: There was a problem reading the data");
                        e.printStackTrace();
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<DataReadResponse>() {
                    @Override
                    public void onComplete(Task<DataReadResponse> task) {
                        readDone.countDown();
                    }
                });

        try {
            // Waits without a timeout until the read completes. If the thread is interrupted,
            // whatever backupTS holds at that moment is returned.
            readDone.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        DataLogger.info(TAG + "[getLastBackupTimestamp] time : " + CalendarUtils.convertTimestampToString(backupTS[0]) + ", " + backupTS[0]);
        return backupTS[0];
    }

    /**
     * Adds one step-count interval to the data set. Any exception while creating, filling or
     * adding the point is caught and logged, and the method returns false so the caller can tell
     * that the point was not added.
     */
    public static boolean addStepDataPoint(DataSet dataSet, long startTime, long endTime, int step) {
        try {
            DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_STEPS).setInt(step);
            dataSet.add(dataPoint);
            return true;
        }catch(Exception e) {
            e.printStackTrace();

            DataLogger.debug(TAG + "[addStepDataPoint] steps : " + step + " , start : " + startTime + " , end : " + endTime);
            return false;
        }
    }

    /**
     * Same pattern as addStepDataPoint, but writes a float calorie value; the data set's type must
     * contain the calories field.
     */
    public static boolean addCalorieDataPoint(DataSet dataSet, long startTime, long endTime, float calorie) {
        try {
            DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_CALORIES).setFloat(calorie);
            dataSet.add(dataPoint);
            return true;
        }catch(Exception e) {
            e.printStackTrace();

            DataLogger.debug(TAG + "[addCalorieDataPoint] calories : " + calorie + " , start : " + startTime + " , end : " + endTime);
            return false;
        }
    }

    /**
     * Same pattern again for a float distance over the given interval.
     */
    public static boolean addDistanceDataPoint(DataSet dataSet, long startTime, long endTime, float distance) {
        try {
            DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_DISTANCE).setFloat(distance);
            dataSet.add(dataPoint);
            return true;
        }catch(Exception e) {
            e.printStackTrace();

            DataLogger.debug(TAG + "[addDistanceDataPoint] distance : " + distance + " , start : " + startTime + " , end : " + endTime);
            return false;
        }
    }

    /**
     * Same pattern for an activity segment. The activity string is typically produced by
     * convertGoogleFitActivity, whose null for unknown codes would reach setActivity.
     */
    public static boolean addActivityDataPoint(DataSet dataSet, long startTime, long endTime, String activity) {
        try {
            DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_ACTIVITY).setActivity(activity);
            dataSet.add(dataPoint);
            return true;
        }catch(Exception e) {
            e.printStackTrace();

            DataLogger.debug(TAG + "[addActivityDataPoint] activity : " + activity + " , start : " + startTime + " , end : " + endTime);
            return false;
        }
    }

    /**
     * Adds an instant sample as the 1 ms interval [timeStamp, timeStamp + 1) for whatever float
     * field the caller names, such as weight or height.
     */
    public static boolean addValueDataPoint(DataSet dataSet, long timeStamp, Field field, float value) {
        try {
            DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(timeStamp, timeStamp + 1L, TimeUnit.MILLISECONDS);
            dataPoint.getValue(field).setFloat(value);
            dataSet.add(dataPoint);
            return true;
        }catch(Exception e) {
            e.printStackTrace();

            DataLogger.debug(TAG + "[addValueDataPoint] field : " + field + " , value : " + value + " , timestamp : " + timeStamp);
            return false;
        }
    }


    /**
     * Sends a prepared data set to the History API. It returns NOT_CONNECTED when no account is
     * found, and otherwise SUCCESS without waiting for the write; the listener only logs the real
     * outcome.
     */
    public static int insertDataSet(Context context, DataSet dataSet) {
        DataLogger.debug(TAG + "[insertDataSet] Inserting the dataset in the History API");
        GoogleSignInAccount gsa = GoogleSignIn.getAccountForScopes(context,
                new Scope("https://www.googleapis.com/auth/fitness.location.write"),
                new Scope("https://www.googleapis.com/auth/fitness.body.write"),
                new Scope("https://www.googleapis.com/auth/fitness.activity.write"));
        DataLogger.debug(TAG + "[insertDataSet]: gsa " + gsa);
        if (gsa == null) {
            DataLogger.debug(TAG + "[insertDataSet]: gsa is null!!!!!!");
            return GoogleFitUtil.GOOGLE_FIT_RESULT_ERROR_NOT_CONNECTED;
        }

        // An empty data set is reported as a success without contacting the API.
        if (dataSet.getDataPoints().isEmpty() == true) {
            return GOOGLE_FIT_RESULT_SUCCESS;
        }
        Fitness.getHistoryClient(context, gsa)
                .insertData(dataSet)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            DataLogger.debug(TAG + "[insertDataSet] onComplete: insertData success!!!");
                        } else {
                            DataLogger.debug(TAG + "[insertDataSet] onComplete: Fail!! insertData" + task.getException());
                        }
                    }
                });

        return GOOGLE_FIT_RESULT_SUCCESS;
    }




    /**
     * Broadcasts a backup result carrying GOOGLE_FIT_RESULT_ERROR_API, with the detailed code in
     * the separate "ERROR_CODE" extra.
     */
    private static void sendErrorCode(Context context, int errorCode) {
        Intent intent = new Intent(INTENT_GOOGLE_FIT_BACKUP);
        // The result code is fixed to ERROR_API whatever errorCode is given; only the second extra
        // varies.
        intent.putExtra(GOOGLE_FIT_RESULT_CODE, GOOGLE_FIT_RESULT_ERROR_API);
        intent.putExtra("ERROR_CODE", errorCode);
        context.sendBroadcast(intent);
        DataLogger.debug(TAG + "Error code : " + errorCode);
    }

    // maps the local activity codes to Google Fit activity names
    public static String convertGoogleFitActivity(int activityType) {

        // Codes 0 and 1 both map to "still", and 5 and 6 both map to "stair_climbing"; -1 maps to
        // "unknown".
        switch (activityType) {
            case -1:
                return "unknown";

            case 0:
            case 1:
                return "still";

            case 2:
                return "walking";

            case 3:
                return "running";

            case 4:
                return "biking";

            case 5:
            case 6:
                return "stair_climbing";

            case 7:
                return "skating.inline";

            case 8:
                return "hiking";

            case 9:
                return "tilting";

            case 10:
                return "skiing";
        }

        // Any code outside -1 to 10 falls through to null, so callers must handle a missing
        // activity name.
        return null;
    }



}
