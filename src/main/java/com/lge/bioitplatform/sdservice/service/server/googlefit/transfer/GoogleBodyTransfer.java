/*
 * Backs up weight and height to Google Fit from the local database's body-composition rows and its
 * single person record. sendBodyDataIfNecessary handles weight and then height for each listed
 * sensor, reading a separate last backup time for each type. Weight comes from composition rows
 * sent in batches of 500, with the person record's weight added when it is newer than the backup
 * mark. Height comes only from the person record. send builds one data set per call and inserts
 * it, and setTimestampAndSync advances that type's mark and, for weight, flags the sent
 * composition rows.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit.transfer;

import android.content.Context;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.common.base.Preconditions;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitUtil;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTO;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * GoogleBodyTransfer
 *
 * Sends weight and height data from the local database to Google Fit.
 */
public class GoogleBodyTransfer {
    private static final String TAG = GoogleBodyTransfer.class.getSimpleName() + "::";
    private static final Boolean D = true;

    private Context mContext;
    private Database mDB;
    /**
     * A single entry, so the loop in sendBodyDataIfNecessary runs once.
     */
    private static int[] SensorIDforGoogleFitBackup = { 0 };

    public GoogleBodyTransfer(Database db, Context context) {
        mDB = db;
        mContext = context;
    }

    /**
     * A negative weight result returns before height is tried; otherwise the height result is
     * returned.
     */
    public int sendBodyDataIfNecessary() {
        int ret = 0;

        for (int i = 0; i < SensorIDforGoogleFitBackup.length; i++) {
            // 1. Weight
            // 1.1 get time from Google Fit
            long weightLastBackupTimestamp = GoogleFitUtil.getLastBackupTimestamp(10,
                    SensorIDforGoogleFitBackup[i], mContext) + 1;

            DataLogger.info(TAG + "[sendBodyDataIfNecessary] weight getLastBackupTime from Google Fit: "
                    + CalendarUtils.convertTimestampToString(weightLastBackupTimestamp));

            // 1.2 get data from local DB and send to Google Fit with start-time
            ret = sendWeightData(weightLastBackupTimestamp, SensorIDforGoogleFitBackup[i]);
            if (ret < 0) {
                return ret;
            }

            // 2. Height
            // 2.1 get time from Google Fit
            long heightLastBackupTimestamp = GoogleFitUtil.getLastBackupTimestamp(9,
                    SensorIDforGoogleFitBackup[i], mContext) + 1;

            DataLogger.info(TAG + "[sendBodyDataIfNecessary] height getLastBackupTime from Google Fit: "
                    + CalendarUtils.convertTimestampToString(heightLastBackupTimestamp));

            // 2.2 get data from local DB and send to Google Fit with start-time
            ret = sendHeightData(heightLastBackupTimestamp, SensorIDforGoogleFitBackup[i]);
            if (ret < 0) {
                return ret;
            }
        }

        return ret;
    }

    /**
     * When the composition query returns null, only the person record can supply a weight. A
     * person record whose timestamp is not after the backup mark, or whose isDefault is true, is
     * not sent in either path.
     */
    private int sendWeightData(long lastBackupTimestamp, int sensorID) {
        if (lastBackupTimestamp <= 0) {
            return 0;
        }

        long curTimestamp = Calendar.getInstance().getTimeInMillis();
        BodyCompositionData[] bodyCompData = null;
        Person personInfo = mDB.getPersonInfo();

        bodyCompData = mDB.getComposition(lastBackupTimestamp, curTimestamp, sensorID, 3);

        if (bodyCompData == null) {
            // composition null -> use person info
            if (D) {
                DataLogger.info(TAG + "[sendWeightData] weight data is null");
            }

            // insert personal_info if data is exist
            if (personInfo != null) {
                if (personInfo.getTimestamp() <= lastBackupTimestamp) {
                    if (D) {
                        DataLogger.info(TAG + "[sendWeightData] sync time:"
                                + CalendarUtils.convertTimestampToString(lastBackupTimestamp));
                    }
                } else {
                    // check isdefault value;
                    if(personInfo.isDefault()) {
                        DataLogger.info(TAG + "[sendWeightData] isDefault:" + personInfo.isDefault());
                        return 0;
                    }

                    // A one-element list, so the person weight goes through the same send path and
                    // moves the weight mark to its timestamp.
                    List<BodyTO> bodyList = new ArrayList<BodyTO>();
                    bodyList.add(new BodyTO(CalendarUtils.convertTimestampToString(personInfo.getTimestamp()),
                            personInfo.getWeight(), 0, null, null));

                    // send weight
                    int ret = send(10, sensorID, bodyList);
                    if (ret < 0) {
                        return ret;
                    }
                }
            }

            return 0;
        }

        if (D) {
            DataLogger.info(TAG + "[sendWeightData] Start Time: "
                    + CalendarUtils.convertTimestampToString(lastBackupTimestamp));
            DataLogger.info(TAG + "[sendWeightData] end Time: "
                    + CalendarUtils.convertTimestampToString(curTimestamp));
            DataLogger.info(TAG + "[sendWeightData] body size: " + bodyCompData.length);
        }

        List<BodyTO> bodyList = new ArrayList<BodyTO>();
        int count = 0;
        int ret = 0;

        for (int i = 0; i < bodyCompData.length; i++) {
            bodyList.add(new BodyTO(CalendarUtils.convertTimestampToString(CalendarUtils
                    .covertGregorianToTimestamp(bodyCompData[i].getGregorianCalendar())), bodyCompData[i].getWeight(), 0,
                    null, null));

            count++;
            // Batches of 500: 1200 rows give sends at counts 500 and 1000 and a final 200 after
            // the loop, while an empty array sends nothing and goes straight to the person check.
            if (count % 500 == 0) {
                if (D) {
                    DataLogger.debug(TAG + "[sendWeightData] [body composition ] send 500 count (" + count + ")");
                }
                ret = send(10, sensorID, bodyList);
                if (ret < 0) {
                    return ret;
                }
                bodyList = new ArrayList<BodyTO>();
            }
        }

        if (count % 500 != 0) {
            if (D) {
                DataLogger.debug(TAG + "[sendWeightData] [body composition] send 500 count (" + count + ")");
            }
            ret = send(10, sensorID, bodyList);
            if (ret < 0) {
                return ret;
            }
        }

        // Read again because each send above moved the mark to its newest sent time. With rows
        // sent up to time T, a person record timestamped T + 1 or earlier is treated as already
        // covered and skipped.
        long updatedLastBackupTimestamp = GoogleFitUtil.getLastBackupTimestamp(10,
                sensorID, mContext) + 1;

        if (personInfo != null) {
            if (personInfo.getTimestamp() <= updatedLastBackupTimestamp) {
                if (D) {
                    DataLogger.info(TAG + "[sendWeightData] sync time:"
                            + CalendarUtils.convertTimestampToString(lastBackupTimestamp));
                }
            } else {
                // check isdefault value;
                if(personInfo.isDefault()) {
                    DataLogger.info(TAG + "[sendWeightData] isDefault:" + personInfo.isDefault());
                    return 0;
                }

                bodyList = new ArrayList<BodyTO>();
                bodyList.add(new BodyTO(CalendarUtils.convertTimestampToString(personInfo.getTimestamp()),
                        personInfo.getWeight(), 0, null, null));

                // send weight
                ret = send(10, sensorID, bodyList);
                if (ret < 0) {
                    return ret;
                }
            }
        }

        return 0;
    }

    /**
     * Height comes only from the person record and is sent when its timestamp is after the mark
     * and isDefault is false. Its transfer object carries weight 0, and the height is converted in
     * send.
     */
    private int sendHeightData(long lastBackupTimestamp, int sensorID) {
        if (lastBackupTimestamp <= 0) {
            return 0;
        }

        long curTimestamp = Calendar.getInstance().getTimeInMillis();
        // getPersonInfo
        Person personInfo = mDB.getPersonInfo();

        // height null check
        if (personInfo == null) {
            if (D) {
                DataLogger.info(TAG + "[sendHeightData] height data is null");
            }
            return 0;
        }

        if (personInfo.getTimestamp() <= lastBackupTimestamp) {
            if (D) {
                DataLogger.info(TAG + "[sendHeightData] sync time:"
                        + CalendarUtils.convertTimestampToString(personInfo.getTimestamp()));
            }
            return 0;
        } else {
            // check isdefault value;
            if(personInfo.isDefault()) {
                DataLogger.info(TAG + "[sendHeightData] isDefault:" + personInfo.isDefault());
                return 0;
            }

            List<BodyTO> bodyList = new ArrayList<BodyTO>();
            bodyList.add(new BodyTO(CalendarUtils.convertTimestampToString(personInfo.getTimestamp()), 0,
                    personInfo.getHeight(), null, null));

            // send height
            return send(9, sensorID, bodyList);
        }
    }

    /**
     * Type 9 sends height and type 10 sends weight, with one data point per transfer object at its
     * parsed timestamp. The whole data set is inserted in one call. A failure returns -1 and
     * leaves the mark unchanged; otherwise the result of setTimestampAndSync is returned.
     */
    public int send(int type, int sensorID, List<BodyTO> data) {

        if (D) {
            DataLogger.debug(TAG + "[send] start...");
        }

        Preconditions.checkNotNull(data, "Body data should not be null!!");

        Field field = null;
        if (type == 9) {
            DataLogger.info(TAG + "[send] height data insert");
            field = Field.FIELD_HEIGHT;
        } else if (type == 10) {
            DataLogger.info(TAG + "[send] weight data insert");
            field = Field.FIELD_WEIGHT;
        }

        DataSource dataSource = GoogleFitUtil.getDataSource(type, sensorID, mContext);
        DataSet dataSet = DataSet.create(dataSource);

        long minTimestamp = 0;
        long maxTimestamp = 0;
        for (BodyTO bodyData : data) {
            float value = 0;
            // For example, a stored height of 175 is sent as 1.75.
            if (type == 9) {
                // centimeters to meters
                value = bodyData.getHeight() / 100.0F;
            } else if (type == 10) {
                value = bodyData.getWeight();
            }

            long timestamp = CalendarUtils.convertStringToTimestamp(bodyData.getTimestamp());

            // 0 means unset, so the first point sets both bounds.
            minTimestamp = ((minTimestamp == 0) || (minTimestamp > timestamp)) ? timestamp : minTimestamp;
            maxTimestamp = ((maxTimestamp == 0) || (maxTimestamp < timestamp)) ? timestamp : maxTimestamp;

            GoogleFitUtil.addValueDataPoint(dataSet, timestamp, field, value);
        }

        int ret = GoogleFitUtil.insertDataSet(mContext, dataSet);
        if (ret != 0) {
            return -1;
        }

        ret = setTimestampAndSync(type, minTimestamp, maxTimestamp, sensorID, 2);
        return ret;
    }

    /**
     * Always stores maxTimestamp as the mark for the given type. Only weight rows are flagged in
     * the database, from minTimestamp to one past maxTimestamp, since height is never read from
     * composition rows. Every call shown here passes backupType 2, so the -1 check never skips the
     * update. A MemoryException gives -1; otherwise a negative store result is returned, or 0.
     */
    private int setTimestampAndSync(int type, long minTimestamp, long maxTimestamp, int sensorID,
                                    int backupType) {
        int ret = 0;

        DataLogger.debug(TAG + "setTimestampAndSync : " + backupType);

        ret = GoogleFitUtil.setLastBackupTimestamp(type, maxTimestamp, sensorID, mContext);
        DataLogger.debug(TAG + "[send] setLastBackupTimestamp to Google Fit. ret:" + ret);

        // weight only
        if (type == 10 && backupType != -1) {
            try {
                int syncRet = mDB.syncUpdateComposition(minTimestamp, maxTimestamp + 1, sensorID, backupType);
                DataLogger.debug(TAG + "[send] syncUpdateBody min timestamp:" + minTimestamp);
                DataLogger.debug(TAG + "[send] syncUpdateBody max timestamp:" + maxTimestamp);
                DataLogger.debug(TAG + "[send] syncUpdateBody sensorID:" + sensorID + ", ret:" + syncRet);
            } catch (MemoryException e) {
                e.printStackTrace();
                return -1;
            }
        }

        return (ret < 0) ? ret : 0;
    }
}
