/*
 * Stores and reads body-composition records (weight, body fat, muscle mass, skeletal muscle, BMI
 * and mineral level, each with its standard or percentage) at BodyComposition.CONTENT_URI, mapping
 * between BodyCompositionData and rows by column name on write and by fixed column position on
 * read. Writers build ContentValues. set and update convert weight to kilograms and store unit
 * code 1, while transfer copies rows unchanged from a second provider path. Readers build their
 * selection with helpers inherited from ISQLDML (makeWhereClause, makeWhereClauseBySync,
 * makeWhereArgs, makeSyncFlags, the order and cursor helpers), and each method must pass argument
 * values in the count and order those clauses expect. The interval overload of get walks one
 * sorted cursor across a list of timestamp boundaries and calls mergeComposition to fold the rows
 * of each interval into one record.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract.BodyComposition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Every method opens its own query and closes any cursor it opens before returning, so instances
 * hold no cursor state between calls. Most readers return null rather than an empty array when
 * nothing matches, so callers must null-check.
 */
public class DB_Composition extends ISQLDML<BodyCompositionData> implements
        ISQLFunctions<BodyCompositionData> {

    /**
     * Prefix for every error logged here, so a failed insert logs "DB_Composition::[set] "
     * followed by the exception text.
     */
    private final static String TAG = DB_Composition.class.getSimpleName()
            + "::";

    /**
     * Positions of each column in a full row, used when a query passes a null projection and also
     * against the 20-entry projections of getMin and getMax, which keep the same order. They must
     * match the table's real column order. Shifting one column without updating these silently
     * reads the wrong field into each setter, because the getters do no name lookup.
     */
    private static final int IDX_ID = 0;
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_WEIGHT = 2;
    private static final int IDX_WEIGHT_STANDARD = 3;
    private static final int IDX_WEIGHT_PERCENTAGE = 4;
    private static final int IDX_BODY_FAT = 5;
    private static final int IDX_BODY_FAT_STANDARD = 6;
    private static final int IDX_MUSCLE_MASS = 7;
    private static final int IDX_MUSCLE_MASS_PERCENTAGE = 8;
    private static final int IDX_SKELETAL_MUSCLE_MASS = 9;
    private static final int IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE = 10;
    private static final int IDX_BMI = 11;
    private static final int IDX_BMI_LOWER_LIMIT = 12;
    private static final int IDX_BMI_UPPER_LIMIT = 13;
    private static final int IDX_BMI_MINERAL_LEVEL = 14;
    private static final int IDX_BMI_MINERAL_LEVEL_STANDARD = 15;
    private static final int IDX_WEIGHT_UNIT = 16;
    private static final int IDX_SENSOR_ID = 17;
    private static final int IDX_TIMEZONE = 18;
    private static final int IDX_SYNC_FLAG = 19;

    public DB_Composition(Context ctx) {
        super(ctx);
    }

    /**
     * Copies every row selected by prePeriod and newPeriod from a path parsed from a fixed string
     * into BodyComposition.CONTENT_URI with one bulkInsert, and returns the insert count. It
     * returns 0 when the query yields no cursor, when no row matches, or when the insert throws,
     * so a failure looks the same as an empty period.
     */
    public long transfer(long prePeriod, long newPeriod) {

        // The source path is parsed from a literal while the destination is the contract constant.
        // The rows read here are written to the constant, not back to this path.
        Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/body_composition");
        String where = makeWhereClause(uri, prePeriod, newPeriod);
        // The period values are passed in the same order as to makeWhereClause, so each
        // placeholder of the clause receives its matching value.
        String args[] = makeWhereArgs(where, prePeriod, newPeriod);
        // Order mode 1 here differs from the mode 2 used by the other range readers. The order
        // only decides the sequence of the ContentValues array handed to bulkInsert.
        String order = makeOrderByTimestamp(uri, 1);
        Cursor cur = cr.query(uri, null, where, args, order);

        // A null cursor means there is nothing to close, so it returns straight away. The empty
        // case below must close its cursor first.
        if (cur == null) {
            return 0;
        }
        if (cur.getCount() == 0) {
            cur.close();
            return 0;
        }

        // The array is sized to the row count and index advances once per moveToNext, so each slot
        // is filled exactly once before bulkInsert sees it.
        ContentValues values[] = new ContentValues[cur.getCount()];
        ContentValues value;
        int index = 0;
        while (cur.moveToNext()) {
            value = new ContentValues();

            // The source _id is copied as well, so the destination rows keep the same ids as the
            // source rows. The keys here are the column names that set and update write, and they
            // must stay in step with them.
            value.put("_id", cur.getLong(IDX_ID));
            value.put("timestamp", cur.getLong(IDX_TIMESTAMP));
            // Numeric columns are read with getDouble rather than getFloat, so the copy keeps the
            // stored precision instead of narrowing to float as the readers below do.
            value.put("wgt", cur.getDouble(IDX_WEIGHT));
            value.put("wgt_std",
                    cur.getDouble(IDX_WEIGHT_STANDARD));
            value.put("wgt_pct",
                    cur.getDouble(IDX_WEIGHT_PERCENTAGE));
            value.put("bod_fat",
                    cur.getDouble(IDX_BODY_FAT));
            value.put("bod_fat_std",
                    cur.getDouble(IDX_BODY_FAT_STANDARD));
            value.put("mus_mas",
                    cur.getDouble(IDX_MUSCLE_MASS));
            value.put("mus_mas_pct",
                    cur.getDouble(IDX_MUSCLE_MASS_PERCENTAGE));
            value.put("ske_mus",
                    cur.getDouble(IDX_SKELETAL_MUSCLE_MASS));
            value.put("ske_mus_pct",
                    cur.getDouble(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
            value.put("bmi",
                    cur.getDouble(IDX_BMI));
            value.put("bmi_low",
                    cur.getDouble(IDX_BMI_LOWER_LIMIT));
            value.put("bmi_up",
                    cur.getDouble(IDX_BMI_UPPER_LIMIT));
            value.put("min",
                    cur.getDouble(IDX_BMI_MINERAL_LEVEL));
            value.put("min_std",
                    cur.getDouble(IDX_BMI_MINERAL_LEVEL_STANDARD));
            value.put("wgt_unit",
                    cur.getInt(IDX_WEIGHT_UNIT));
            value.put("sensorID", cur.getInt(IDX_SENSOR_ID));
            value.put("timezone", cur.getString(IDX_TIMEZONE));

            // The sync flag is copied unchanged, so copied rows keep whatever sync state they had
            // at the source.
            value.put("syncFlag", cur.getInt(IDX_SYNC_FLAG));

            values[index] = value;
            index++;
        }

        long rc = 0;

        // All values are already copied into ContentValues, so the cursor can be closed before the
        // possibly slow bulk insert.
        cur.close();

        try {
            rc = cr.bulkInsert(BodyComposition.CONTENT_URI, values);
        } catch (Exception e) {
            DataLogger.error(TAG + "[transfer] " + e.toString());
        }

        return rc;
    }

    /**
     * Inserts one record and returns its row id. The caller's sync_flag is stored in place of the
     * value's own sync flag, and the value's ID field is ignored so the provider assigns the id.
     */
    @Override
    public long set(BodyCompositionData value, int sync_flag) {
        ContentValues values = new ContentValues();
        values.put("timestamp", value.getTimestamp());

        // Converts weight to kilograms before storing. Unit code 2 goes through convertLBtoKG and
        // 3 through convertSTtoKG, and any other code is stored as given. For example, a value of
        // 150 with unit 2 is stored as convertLBtoKG(150).
        switch (value.getWeightUnit()) {
            case 2:
                values.put("wgt",
                        UnitUtils.convertLBtoKG(value.getWeight()));
                break;
            case 3:
                values.put("wgt",
                        UnitUtils.convertSTtoKG(value.getWeight()));
                break;
            default:
                values.put("wgt", value.getWeight());
                break;
        }

        // These fields are stored exactly as the caller set them. Only weight is unit-converted,
        // so they are assumed to need no conversion.
        values.put("wgt_std",
                value.getWeightStandard());
        values.put("wgt_pct",
                value.getWeightPercentage());
        values.put("bod_fat", value.getBodyFat());
        values.put("bod_fat_std",
                value.getBodyFatStandard());
        values.put("mus_mas", value.getMuscleMass());
        values.put("mus_mas_pct",
                value.getMuscleMassPercentage());
        values.put("ske_mus",
                value.getSkeletalMuscleMass());
        values.put("ske_mus_pct",
                value.getSkeletalMuscleMassPercentage());
        values.put("bmi", value.getBMI());
        values.put("bmi_low", value.getBMILowerLimit());
        values.put("bmi_up", value.getBMIUpperLimit());
        values.put("min", value.getMineralLevel());
        values.put("min_std",
                value.getMineralLevelStandard());
        // sensorID and timestamp together are the key used to recover the id below when the insert
        // itself yields none.
        values.put("sensorID", value.getSensorID());
        // store KG unit DATA
        values.put("wgt_unit", 1);
        // The value's own timezone string is kept, unlike update, which stamps the device's
        // current zone.
        values.put("timezone", value.getTimezone());
        values.put("syncFlag", sync_flag);

        // rc stays -1 unless parseId succeeds on a returned Uri. The early return happens only for
        // a non-negative id.
        long rc = -1;
        try {
            Uri uri = cr.insert(BodyComposition.CONTENT_URI, values);
            if (uri != null) {
                rc = ContentUris
                        .parseId(uri);
            }
            if (rc >= 0)
                return rc;
        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
        }
        // Reached when the insert returns null, throws, or gives a negative id. The id is then
        // looked up by the record's timestamp and sensor ID, so the result can be an id from a row
        // not created by this call.
        rc = getRowID(BodyComposition.CONTENT_URI,
                value.getTimestamp(),
                value.getSensorID());
        return rc;
    }

    /**
     * Rewrites row rowId as a weight-only record. The weight is converted to kilograms, every
     * other measurement is zeroed, the unit code is set to 1, the timezone to the device's current
     * zone and syncFlag to 0. It returns the number of rows changed: 0 if no row has that id or if
     * the update throws. For example, update(7, 11.0, 3) stores convertSTtoKG(11f) as wgt in row
     * 7.
     */
    public int update(long rowId, double weight, int unit) {

        ContentValues values = new ContentValues();

        switch (unit) {
            case 2:
                // The converters take a float, so the double is narrowed first. The default branch
                // stores the double without narrowing, so kilogram input keeps full precision.
                values.put("wgt", UnitUtils.convertLBtoKG((float) weight));
                break;
            case 3:
                values.put("wgt", UnitUtils.convertSTtoKG((float) weight));
                break;
            default:
                values.put("wgt", weight);
        }

        // Zeroing these fields drops the body-composition readings of the original measurement,
        // and readers then see 0 for them rather than the old values.
        values.put("wgt_std", 0);
        values.put("wgt_pct", 0);
        values.put("bod_fat", 0);
        values.put("bod_fat_std", 0);
        values.put("mus_mas", 0);
        values.put("mus_mas_pct", 0);
        values.put("ske_mus", 0);
        values.put("ske_mus_pct", 0);
        values.put("bmi", 0);
        values.put("bmi_low", 0);
        values.put("bmi_up", 0);
        values.put("min", 0);
        values.put("min_std", 0);
        values.put("wgt_unit", 1);
        // Calendar.getInstance() uses the device's default zone, so the row's timezone becomes the
        // zone at edit time rather than the zone where it was measured.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        String strTimezone = tz.getID();
        values.put("timezone", strTimezone);
        // Resetting syncFlag to 0 marks the edited row with the same value set receives for a
        // caller passing 0, so it is picked up again by sync-filtered reads.
        values.put("syncFlag", 0);

        int rc = 0;
        try {
            // rowId is a long, so concatenation yields a plain numeric literal. The clause
            // therefore needs no selection arguments and null is passed for them.
            String where = "_id = " + rowId;
            rc = cr.update(BodyComposition.CONTENT_URI, values, where, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[update] " + e.toString());
        }
        return rc;
    }

    /**
     * Deletes rows in a time range, optionally limited to a sensor, and returns the count removed
     * (0 on exception). The selection arguments depend on the inputs: when startTime equals
     * endTime it passes the time and sensorId even if sensorId is 0 or negative; otherwise it
     * passes both times, plus sensorId only when it is positive.
     */
    @Override
    public int delete(long startTime, long endTime, int sensorId) {
        int rc = 0;
        Uri uri = BodyComposition.CONTENT_URI;

        String where = makeWhereClause(uri, startTime, endTime, sensorId);
        String args[] = null;

        // The number and order of values here must equal the placeholders makeWhereClause wrote
        // for the same startTime, endTime and sensorId. A mismatch makes the delete throw, which
        // is then logged and reported as 0.
        if (startTime == endTime) {
            args = makeWhereArgs(where, Long.valueOf(startTime), Integer.valueOf(sensorId));
        } else {
            if (sensorId > 0) {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(sensorId));
            } else {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime));
            }
        }
        try {
            rc = cr.delete(uri, where, args);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }

        return rc;
    }

    /**
     * Same as the three-argument delete, but the clause also filters on sync state. The two values
     * from makeSyncFlags are always appended last, after the time and sensor values.
     */
    public int delete(long startTime, long endTime, int sensorId, int sync_flag) {
        int rc = 0;
        Uri uri = BodyComposition.CONTENT_URI;

        String where = makeWhereClauseBySync(uri, startTime, endTime, sensorId,
                sync_flag);
        // Only the first two entries of the returned array are used, in both branches below, and
        // they must line up with the two sync placeholders of makeWhereClauseBySync.
        int syncvalues[] = makeSyncFlags(sync_flag);

        String args[] = null;
        // There are four argument shapes: a single time or a range, each with or without the
        // sensor. Unlike the three-argument delete, sensorId is left out of the single-time case
        // when it is not positive.
        if (startTime == endTime) {
            if (sensorId > 0) {
                args = makeWhereArgs(where, Long.valueOf(startTime), Integer.valueOf(sensorId),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            } else {
                args = makeWhereArgs(where, Long.valueOf(startTime),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            }
        } else {
            if (sensorId > 0) {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(sensorId),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            } else {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            }
        }

        try {
            rc = cr.delete(uri, where, args);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }

        return rc;
    }

    /**
     * Returns every row matching the time range, sensor and sync filter, in the order from
     * makeOrderByTimestamp mode 2. It returns null when the query yields no cursor or no rows,
     * never an empty array.
     */
    @Override
    public BodyCompositionData[] get(long startTime, long endTime, int sensorId, int sync_flag) {
        Uri uri = BodyComposition.CONTENT_URI;
        String where = makeWhereClauseBySync(uri, startTime, endTime, sensorId,
                sync_flag);
        int syncvalues[] = makeSyncFlags(sync_flag);

        String args[] = null;
        // Arguments follow the same four-way rule as the sync-aware delete: times first, then
        // sensorId only when positive, then the two sync values.
        if (startTime == endTime) {
            if (sensorId > 0) {
                args = makeWhereArgs(where, Long.valueOf(startTime), Integer.valueOf(sensorId),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            } else {
                args = makeWhereArgs(where, Long.valueOf(startTime),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            }
        } else {
            if (sensorId > 0) {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(sensorId),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            } else {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            }
        }

        String order = makeOrderByTimestamp(uri, 2);
        Cursor cur = cr.query(uri, null, where, args, order);
        BodyCompositionData perfData[] = null;

        if (cur == null)
            return null;

        if (cur.getCount() == 0) {
            cur.close();
            return null;
        }

        int dataLength = cur.getCount();
        // The first moveToNext positions on row 0. Each iteration then advances at its end and
        // breaks when no row is left, so at most dataLength slots are filled.
        if (cur.moveToNext()) {

            perfData = new BodyCompositionData[dataLength];

            for (int i = 0; i < dataLength; i++) {
                perfData[i] = new BodyCompositionData();
                perfData[i].setID(cur.getLong(IDX_ID));
                perfData[i].setTimestamp(cur.getLong(IDX_TIMESTAMP));
                // Columns are read as float here even though transfer reads them as double, so
                // values returned by this reader are narrowed to float precision.
                perfData[i].setWeight(cur.getFloat(IDX_WEIGHT));
                perfData[i].setWeightStandard(cur
                        .getFloat(IDX_WEIGHT_STANDARD));
                perfData[i].setWeightPercentage(cur
                        .getFloat(IDX_WEIGHT_PERCENTAGE));
                perfData[i].setBodyFat(cur.getFloat(IDX_BODY_FAT));
                perfData[i].setBodyFatStandard(cur
                        .getFloat(IDX_BODY_FAT_STANDARD));
                perfData[i].setMuscleMass(cur.getFloat(IDX_MUSCLE_MASS));
                perfData[i].setMuscleMassPercentage(cur
                        .getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
                perfData[i].setSkeletalMuscleMass(cur
                        .getFloat(IDX_SKELETAL_MUSCLE_MASS));
                perfData[i].setSkeletalMuscleMassPercentage(cur
                        .getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
                perfData[i].setBMI(cur.getFloat(IDX_BMI));
                perfData[i].setBMILowerLimit(cur
                        .getFloat(IDX_BMI_LOWER_LIMIT));
                perfData[i].setBMIUpperLimit(cur
                        .getFloat(IDX_BMI_UPPER_LIMIT));
                perfData[i].setMineralLevel(cur
                        .getFloat(IDX_BMI_MINERAL_LEVEL));
                perfData[i].setMineralLevelStandard(cur
                        .getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
                perfData[i].setWeightUnit(cur.getInt(IDX_WEIGHT_UNIT));
                perfData[i].setSensorID(cur.getInt(IDX_SENSOR_ID));
                perfData[i].setTimezone(cur.getString(IDX_TIMEZONE));
                perfData[i].setSyncFlag(cur.getInt(IDX_SYNC_FLAG));

                // Advancing at the end, rather than the start, of each iteration keeps the cursor
                // on the row just read when the loop body runs.
                if (!cur.moveToNext()) {
                    break;
                }
            }
        }

        cur.close();

        return perfData;
    }

    /**
     * Returns only the first row of getSyncCursor with sync flag and value both 1, or null when
     * there is no cursor or it is empty. Any further rows in that cursor are ignored.
     */
    public BodyCompositionData getLatest() {
        Cursor cur = getSyncCursor(BodyComposition.CONTENT_URI, 1, 1);
        BodyCompositionData data = null;
        if (cur == null)
            return null;

        if (cur.getCount() == 0) {
            cur.close();
            return null;
        }

        if (cur != null) {
            if (cur.moveToNext()) {
                data = new BodyCompositionData();
                data.setID(cur.getLong(IDX_ID));
                data.setTimestamp(cur.getLong(IDX_TIMESTAMP));
                data.setWeight(cur.getFloat(IDX_WEIGHT));
                data.setWeightStandard(cur
                        .getFloat(DB_Composition.IDX_WEIGHT_STANDARD));
                data.setWeightPercentage(cur
                        .getFloat(DB_Composition.IDX_WEIGHT_PERCENTAGE));
                data.setBodyFat(cur.getFloat(DB_Composition.IDX_BODY_FAT));
                data.setBodyFatStandard(cur
                        .getFloat(DB_Composition.IDX_BODY_FAT_STANDARD));
                data.setMuscleMass(cur
                        .getFloat(DB_Composition.IDX_MUSCLE_MASS));
                data.setMuscleMassPercentage(cur
                        .getFloat(DB_Composition.IDX_MUSCLE_MASS_PERCENTAGE));
                data.setSkeletalMuscleMass(cur
                        .getFloat(DB_Composition.IDX_SKELETAL_MUSCLE_MASS));
                data.setSkeletalMuscleMassPercentage(cur
                        .getFloat(DB_Composition.IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
                data.setBMI(cur.getFloat(DB_Composition.IDX_BMI));
                data.setBMILowerLimit(cur.getFloat(DB_Composition.IDX_BMI_LOWER_LIMIT));
                data.setBMIUpperLimit(cur.getFloat(DB_Composition.IDX_BMI_UPPER_LIMIT));
                data.setMineralLevel(cur.getFloat(DB_Composition.IDX_BMI_MINERAL_LEVEL));
                data.setMineralLevelStandard(cur
                        .getFloat(DB_Composition.IDX_BMI_MINERAL_LEVEL_STANDARD));
                data.setWeightUnit(cur.getInt(DB_Composition.IDX_WEIGHT_UNIT));
                data.setSensorID(cur.getInt(DB_Composition.IDX_SENSOR_ID));
                data.setTimezone(cur.getString(DB_Composition.IDX_TIMEZONE));
                data.setSyncFlag(cur.getInt(DB_Composition.IDX_SYNC_FLAG));
            }
        }
        if (cur != null) {
            cur.close();
        }
        return data;
    }

    /**
     * Returns every row from getSyncCursor for the given sync flag and value, in that cursor's
     * order. It returns null when there is no cursor or no row.
     */
    public BodyCompositionData[] get(int sync_flag, int sync_value) {

        Uri uri = BodyComposition.CONTENT_URI;
        Cursor cur = getSyncCursor(uri, sync_flag, sync_value);

        BodyCompositionData perfData[] = null;

        if (cur == null) {
            return null;
        }

        if (cur.getCount() == 0) {
            cur.close();
            return null;
        }

        int dataLength = cur.getCount();
        perfData = new BodyCompositionData[dataLength];

        int i = 0;
        // moveToNext starts from before the first row, so the first call lands on row 0 and i
        // tracks the same position, staying below dataLength.
        while (cur.moveToNext()) {
            perfData[i] = new BodyCompositionData();
            perfData[i].setID(cur.getLong(IDX_ID));
            perfData[i].setTimestamp(cur.getLong(IDX_TIMESTAMP));
            perfData[i].setWeight(cur.getFloat(IDX_WEIGHT));
            perfData[i].setWeightStandard(cur
                    .getFloat(IDX_WEIGHT_STANDARD));
            perfData[i].setWeightPercentage(cur
                    .getFloat(IDX_WEIGHT_PERCENTAGE));
            perfData[i].setBodyFat(cur.getFloat(IDX_BODY_FAT));
            perfData[i].setBodyFatStandard(cur
                    .getFloat(IDX_BODY_FAT_STANDARD));
            perfData[i].setMuscleMass(cur.getFloat(IDX_MUSCLE_MASS));
            perfData[i].setMuscleMassPercentage(cur
                    .getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
            perfData[i].setSkeletalMuscleMass(cur
                    .getFloat(IDX_SKELETAL_MUSCLE_MASS));
            perfData[i].setSkeletalMuscleMassPercentage(cur
                    .getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
            perfData[i].setBMI(cur.getFloat(IDX_BMI));
            perfData[i].setBMILowerLimit(cur
                    .getFloat(IDX_BMI_LOWER_LIMIT));
            perfData[i].setBMIUpperLimit(cur
                    .getFloat(IDX_BMI_UPPER_LIMIT));
            perfData[i].setMineralLevel(cur
                    .getFloat(IDX_BMI_MINERAL_LEVEL));
            perfData[i].setMineralLevelStandard(cur
                    .getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
            perfData[i].setWeightUnit(cur.getInt(IDX_WEIGHT_UNIT));
            perfData[i].setSensorID(cur.getInt(IDX_SENSOR_ID));
            perfData[i].setTimezone(cur.getString(IDX_TIMEZONE));
            perfData[i].setSyncFlag(cur.getInt(IDX_SYNC_FLAG));

            i++;
        }

        cur.close();

        return perfData;
    }

    /**
     * Returns one record per interval [timestamp_list[i], timestamp_list[i+1]), so n boundaries
     * give n-1 entries. Rows are filtered by range, sensor and sync as in get. Intervals with rows
     * get a record from mergeComposition using merge_interval as its mode, and empty intervals get
     * a record holding only the interval start. It returns null when the query finds no row, and
     * an empty array when the list has fewer than two boundaries. The scan only moves forward, so
     * rows must be ascending by timestamp like the boundaries.
     */
    @Override
    public BodyCompositionData[] get(long startTime, long endTime,
                                     ArrayList<Long> timestamp_list, int merge_interval, int sensorId,
                                     int sync_flag) {

        Uri uri = BodyComposition.CONTENT_URI;
        String where = makeWhereClauseBySync(uri, startTime, endTime, sensorId,
                sync_flag);
        int syncvalues[] = makeSyncFlags(sync_flag);
        String args[] = null;
        if (startTime == endTime) {
            if (sensorId > 0) {
                args = makeWhereArgs(where, Long.valueOf(startTime), Integer.valueOf(sensorId),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            } else {
                args = makeWhereArgs(where, Long.valueOf(startTime),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            }
        } else {
            if (sensorId > 0) {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(sensorId),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            } else {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(syncvalues[0]), Integer.valueOf(syncvalues[1]));
            }
        }

        // The interval walk below assumes this order yields rows with rising timestamps. Under
        // another order most rows would fall outside the current interval and produce empty
        // entries.
        String order = makeOrderByTimestamp(uri, 2);
        Cursor cur = cr.query(uri, null, where, args, order);

        if (cur == null)
            return null;

        if (cur.getCount() == 0) {
            cur.close();
            return null;
        }

        int dataLength = cur.getCount();

        ArrayList<BodyCompositionData> list = new ArrayList<BodyCompositionData>();

        // indexOfRowInRange is the cursor position where the next interval's scan starts.
        // firstRowInRange is the first row found inside the current interval, or -1 while none has
        // been found.
        int indexOfRowInRange = 0;
        int firstRowInRange = -1;
        BodyCompositionData mergedData = null;

        // one merged entry per interval [timestamp_list[i], timestamp_list[i + 1])
        for (int i = 0; i < (timestamp_list.size() - 1); i++) {
            // Each interval starts by seeking to the saved position, because mergeComposition
            // moves the cursor and leaves it elsewhere. This seek fails only once the position has
            // been set to -1.
            if (cur.moveToPosition(indexOfRowInRange)) {

                int rowsInRange = 0;
                firstRowInRange = -1;

                // Scans rows from the saved position until one leaves the interval or the last row
                // is consumed. Each exit path adds at most one entry to the list.
                while (true) {
                    if (indexOfRowInRange < dataLength) {
                        // The interval is closed at its start and open at its end, so a row
                        // stamped exactly timestamp_list[i+1] belongs to the next interval.
                        if ((cur.getLong(IDX_TIMESTAMP) >= timestamp_list
                                .get(i))
                                && (cur.getLong(IDX_TIMESTAMP) < timestamp_list
                                .get(i + 1))) {

                            if (firstRowInRange == -1)
                                firstRowInRange = indexOfRowInRange;
                            rowsInRange++;

                            // The last row has no successor to end the run, so the interval is
                            // merged here with an exclusive end of index+1. firstRowInRange is
                            // then moved to this row so the restore below parks the scan on the
                            // last row rather than on the run's start.
                            if (indexOfRowInRange == (dataLength - 1)) {
                                mergedData = mergeComposition(cur,
                                        timestamp_list.get(i),
                                        firstRowInRange,
                                        indexOfRowInRange + 1,
                                        merge_interval);
                                list.add(mergedData);
                                firstRowInRange = indexOfRowInRange;
                            }

                            // On success the scan continues with the next row. moveToNext can only
                            // fail on the last row, which was already merged above.
                            if (cur.moveToNext()) {
                                indexOfRowInRange++;
                                continue;
                            }
                            // The scan is parked on the last row. The next interval re-checks it,
                            // finds it outside, and adds an empty entry; this repeats for each
                            // remaining interval.
                            indexOfRowInRange = firstRowInRange;
                            break;
                        } else {
                            // A row outside the interval ends the run, and rows firstRowInRange up
                            // to index (exclusive) are merged. index stays on this row, so the
                            // next interval starts with it. A row earlier than the interval start
                            // also lands here and is never passed, so each later interval then
                            // comes out empty.
                            if (rowsInRange != 0) {
                                mergedData = mergeComposition(cur,
                                        timestamp_list.get(i),
                                        firstRowInRange,
                                        indexOfRowInRange, merge_interval);
                            } else {
                                // An interval with no rows still gets an entry so the output stays
                                // aligned with the boundaries. Only its timestamp is set; the
                                // other fields keep BodyCompositionData's defaults.
                                mergedData = new BodyCompositionData();
                                mergedData.setTimestamp(timestamp_list.get(i));
                            }
                            list.add(mergedData);
                            break;
                        }
                    } else {
                        // The guard against running past the count restores the run start and
                        // stops this interval without adding an entry.
                        indexOfRowInRange = firstRowInRange;

                        break;
                    }

                }

            } else {

                // Once the saved position cannot be reached, this interval and each later one get
                // an empty entry stamped with its start.
                mergedData = new BodyCompositionData();
                mergedData.setTimestamp(timestamp_list.get(i));
                list.add(mergedData);

                // -1 keeps every later moveToPosition failing, so no interval after this one reads
                // a row.
                indexOfRowInRange = -1;
            }
        }

        // The list is copied into an array of its exact size. The cursor is closed only after
        // that, because mergeComposition has finished reading from it.
        BodyCompositionData data[] = new BodyCompositionData[list.size()];
        for (int i = 0; i < list.size(); i++)
            data[i] = list.get(i);
        cur.close();

        return data;
    }

    /**
     * Returns the column averages over the rows matching the range and sensor, with no sync
     * filter. Only measurement fields and the weight unit are filled, while id, timestamp, sensor,
     * timezone and sync flag stay at their defaults. It returns null only when the query gives no
     * cursor or no row.
     */
    @Override
    public BodyCompositionData getAvg(long startTime, long endTime, int sensorId) {
        // Position 14 holds the skeletal muscle percentage, placed after wgt_unit, and the reads
        // below use these positions directly. Adding or moving an entry means renumbering every
        // getFloat and getInt index.
        String project[] = new String[]{
                "AVG(wgt)",
                "AVG(wgt_std)",
                "AVG(wgt_pct)",
                "AVG(bod_fat)",
                "AVG(bod_fat_std)",
                "AVG(mus_mas)",
                "AVG(mus_mas_pct)",
                "AVG(ske_mus)",
                "AVG(bmi)",
                "AVG(bmi_low)",
                "AVG(bmi_up)",
                "AVG(min)",
                "AVG(min_std)",
                "AVG(wgt_unit)",
                "AVG(ske_mus_pct)",
        };

        String where = makeWhereClause(BodyComposition.CONTENT_URI, startTime, endTime, sensorId);
        String[] args = null;
        // Arguments follow the same rule as the three-argument delete, so sensorId is passed in
        // the single-time case even when it is not positive.
        if (startTime == endTime) {
            args = makeWhereArgs(where, Long.valueOf(startTime), Integer.valueOf(sensorId));
        } else {
            if (sensorId > 0) {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(sensorId));
            } else {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime));
            }
        }

        BodyCompositionData data = null;
        Cursor cur = cr.query(BodyComposition.CONTENT_URI, project, where, args,
                null);
        if (cur != null && cur.moveToNext()) {
            data = new BodyCompositionData();
            data.setWeight(cur.getFloat(0));
            data.setWeightStandard(cur.getFloat(1));
            data.setWeightPercentage(cur.getFloat(2));
            data.setBodyFat(cur.getFloat(3));
            data.setBodyFatStandard(cur.getFloat(4));
            data.setMuscleMass(cur.getFloat(5));
            data.setMuscleMassPercentage(cur.getFloat(6));
            data.setSkeletalMuscleMass(cur.getFloat(7));
            // Index 14 is read out of order because that column sits last in the projection, not
            // beside the skeletal muscle mass at 7.
            data.setSkeletalMuscleMassPercentage(cur.getFloat(14));
            data.setBMI(cur.getFloat(8));
            data.setBMILowerLimit(cur.getFloat(9));
            data.setBMIUpperLimit(cur.getFloat(10));
            data.setMineralLevel(cur.getFloat(11));
            data.setMineralLevelStandard(cur.getFloat(12));
            // The average of the unit codes is read as an int, so a mix of units truncates. For
            // example, codes 1 and 2 average to 1.5 and are read as 1.
            data.setWeightUnit(cur.getInt(13));
        }

        if (cur != null) {
            cur.close();
        }

        return data;
    }

    /**
     * Returns the column sums over the rows matching the range and sensor, with the same
     * projection layout, argument rule and fields left unset as getAvg. It returns null only when
     * there is no cursor or no row.
     */
    @Override
    public BodyCompositionData getSum(long startTime, long endTime, int sensorId) {

        String project[] = new String[]{
                "SUM(wgt)",
                "SUM(wgt_std)",
                "SUM(wgt_pct)",
                "SUM(bod_fat)",
                "SUM(bod_fat_std)",
                "SUM(mus_mas)",
                "SUM(mus_mas_pct)",
                "SUM(ske_mus)",
                "SUM(bmi)",
                "SUM(bmi_low)",
                "SUM(bmi_up)",
                "SUM(min)",
                "SUM(min_std)",
                "SUM(wgt_unit)",
                "SUM(ske_mus_pct)",
        };

        String where = makeWhereClause(BodyComposition.CONTENT_URI, startTime, endTime, sensorId);
        String[] args = null;

        if (startTime == endTime) {
            args = makeWhereArgs(where, Long.valueOf(startTime), Integer.valueOf(sensorId));
        } else {
            if (sensorId > 0) {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(sensorId));
            } else {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime));
            }
        }

        Cursor cur = cr.query(BodyComposition.CONTENT_URI, project, where, args,
                null);
        BodyCompositionData data = null;
        if (cur != null && cur.moveToNext()) {
            data = new BodyCompositionData();
            data.setWeight(cur.getFloat(0));
            data.setWeightStandard(cur.getFloat(1));
            data.setWeightPercentage(cur.getFloat(2));
            data.setBodyFat(cur.getFloat(3));
            data.setBodyFatStandard(cur.getFloat(4));
            data.setMuscleMass(cur.getFloat(5));
            data.setMuscleMassPercentage(cur.getFloat(6));
            data.setSkeletalMuscleMass(cur.getFloat(7));
            data.setSkeletalMuscleMassPercentage(cur.getFloat(14));
            data.setBMI(cur.getFloat(8));
            data.setBMILowerLimit(cur.getFloat(9));
            data.setBMIUpperLimit(cur.getFloat(10));
            data.setMineralLevel(cur.getFloat(11));
            data.setMineralLevelStandard(cur.getFloat(12));
            // The weight unit is summed too, so with three rows of unit 1 this field reads 3
            // rather than a unit code.
            data.setWeightUnit(cur.getInt(13));
        }

        if (cur != null) {
            cur.close();
        }

        return data;
    }

    /**
     * Returns one full-width row where a single column is replaced by MIN over the rows matching
     * the range and sensor. Mode 300256 applies it to mus_mas, 300258 to ske_mus, 300260 to bmi
     * and 300263 to min, and every other mode to wgt. Each projection keeps 20 columns in the IDX
     * order, so the same position constants read the result.
     */
    @Override
    public BodyCompositionData getMin(long startTime, long endTime,
                                      int mode, int sensorId) {
        String project[] = null;

        switch (mode) {
            case 300256:
                project = new String[]{"_id",
                        "timestamp",
                        "wgt",
                        "wgt_std",
                        "wgt_pct",
                        "bod_fat",
                        "bod_fat_std",
                        "MIN(mus_mas)",
                        "mus_mas_pct",
                        "ske_mus",
                        "ske_mus_pct",
                        "bmi",
                        "bmi_low",
                        "bmi_up",
                        "min",
                        "min_std",
                        "wgt_unit",
                        "sensorID",
                        "timezone",
                        "syncFlag"};
                break;
            case 300258:
                project = new String[]{"_id",
                        "timestamp",
                        "wgt",
                        "wgt_std",
                        "wgt_pct",
                        "bod_fat",
                        "bod_fat_std",
                        "mus_mas",
                        "mus_mas_pct",
                        "MIN(ske_mus)",
                        "ske_mus_pct",
                        "bmi",
                        "bmi_low",
                        "bmi_up",
                        "min",
                        "min_std",
                        "wgt_unit",
                        "sensorID",
                        "timezone",
                        "syncFlag"};
                break;
            case 300260:
                project = new String[]{"_id",
                        "timestamp",
                        "wgt",
                        "wgt_std",
                        "wgt_pct",
                        "bod_fat",
                        "bod_fat_std",
                        "mus_mas",
                        "mus_mas_pct",
                        "ske_mus",
                        "ske_mus_pct",
                        "MIN(bmi)",
                        "bmi_low",
                        "bmi_up",
                        "min",
                        "min_std",
                        "wgt_unit",
                        "sensorID",
                        "timezone",
                        "syncFlag"};
                break;
            case 300263:
                project = new String[]{"_id",
                        "timestamp",
                        "wgt",
                        "wgt_std",
                        "wgt_pct",
                        "bod_fat",
                        "bod_fat_std",
                        "mus_mas",
                        "mus_mas_pct",
                        "ske_mus",
                        "ske_mus_pct",
                        "bmi",
                        "bmi_low",
                        "bmi_up",
                        "MIN(min)",
                        "min_std",
                        "wgt_unit",
                        "sensorID",
                        "timezone",
                        "syncFlag"};
                break;
            default:
                project = new String[]{"_id",
                        "timestamp",
                        "MIN(wgt)",
                        "wgt_std",
                        "wgt_pct",
                        "bod_fat",
                        "bod_fat_std",
                        "mus_mas",
                        "mus_mas_pct",
                        "ske_mus",
                        "ske_mus_pct",
                        "bmi",
                        "bmi_low",
                        "bmi_up",
                        "min",
                        "min_std",
                        "wgt_unit",
                        "sensorID",
                        "timezone",
                        "syncFlag"};
                break;
        }

        // Arguments follow the same rule as the three-argument delete, with no sync filter
        // applied.
        String where = makeWhereClause(BodyComposition.CONTENT_URI, startTime, endTime, sensorId);
        String[] args = null;
        if (startTime == endTime) {
            args = makeWhereArgs(where, Long.valueOf(startTime), Integer.valueOf(sensorId));
        } else {
            if (sensorId > 0) {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(sensorId));
            } else {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime));
            }
        }

        String order = makeOrderByTimestamp(BodyComposition.CONTENT_URI, 2);
        Cursor cur = cr.query(BodyComposition.CONTENT_URI, project, where, args,
                order);

        BodyCompositionData data = null;
        // Only the first row of the result is read, and null is returned when the query gives no
        // cursor or no row.
        if (cur != null && cur.moveToNext()) {
            data = new BodyCompositionData();
            data.setID(cur.getLong(DB_Composition.IDX_ID));
            data.setTimestamp(cur.getLong(DB_Composition.IDX_TIMESTAMP));
            data.setWeight(cur.getFloat(DB_Composition.IDX_WEIGHT));
            data.setWeightStandard(cur.getFloat(DB_Composition.IDX_WEIGHT_STANDARD));
            data.setWeightPercentage(cur.getFloat(DB_Composition.IDX_WEIGHT_PERCENTAGE));
            data.setBodyFat(cur.getFloat(DB_Composition.IDX_BODY_FAT));
            data.setBodyFatStandard(cur.getFloat(DB_Composition.IDX_BODY_FAT_STANDARD));
            data.setMuscleMass(cur.getFloat(DB_Composition.IDX_MUSCLE_MASS));
            data.setMuscleMassPercentage(cur.getFloat(DB_Composition.IDX_MUSCLE_MASS_PERCENTAGE));
            data.setSkeletalMuscleMass(cur.getFloat(DB_Composition.IDX_SKELETAL_MUSCLE_MASS));
            data.setSkeletalMuscleMassPercentage(cur.getFloat(DB_Composition.IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
            data.setBMI(cur.getFloat(DB_Composition.IDX_BMI));
            data.setBMILowerLimit(cur.getFloat(DB_Composition.IDX_BMI_LOWER_LIMIT));
            data.setBMIUpperLimit(cur.getFloat(DB_Composition.IDX_BMI_UPPER_LIMIT));
            data.setMineralLevel(cur.getFloat(DB_Composition.IDX_BMI_MINERAL_LEVEL));
            data.setMineralLevelStandard(cur.getFloat(DB_Composition.IDX_BMI_MINERAL_LEVEL_STANDARD));
            data.setWeightUnit(cur.getInt(DB_Composition.IDX_WEIGHT_UNIT));
            data.setSensorID(cur.getInt(DB_Composition.IDX_SENSOR_ID));
            data.setTimezone(cur.getString(DB_Composition.IDX_TIMEZONE));
            data.setSyncFlag(cur.getInt(DB_Composition.IDX_SYNC_FLAG));
        }

        if (cur != null) {
            cur.close();
        }
        return data;
    }

    /**
     * Mirror of getMin with MAX in place of MIN. The mode-to-column mapping, the 20-column layout,
     * the argument rule and the single-row read are the same.
     */
    @Override
    public BodyCompositionData getMax(long startTime, long endTime,
                                      int mode, int sensorId) {
        String project[] = null;

        switch (mode) {
            case 300256:
                project = new String[]{"_id",
                        "timestamp",
                        "wgt",
                        "wgt_std",
                        "wgt_pct",
                        "bod_fat",
                        "bod_fat_std",
                        "MAX(mus_mas)",
                        "mus_mas_pct",
                        "ske_mus",
                        "ske_mus_pct",
                        "bmi",
                        "bmi_low",
                        "bmi_up",
                        "min",
                        "min_std",
                        "wgt_unit",
                        "sensorID",
                        "timezone",
                        "syncFlag"};
                break;
            case 300258:
                project = new String[]{"_id",
                        "timestamp",
                        "wgt",
                        "wgt_std",
                        "wgt_pct",
                        "bod_fat",
                        "bod_fat_std",
                        "mus_mas",
                        "mus_mas_pct",
                        "MAX(ske_mus)",
                        "ske_mus_pct",
                        "bmi",
                        "bmi_low",
                        "bmi_up",
                        "min",
                        "min_std",
                        "wgt_unit",
                        "sensorID",
                        "timezone",
                        "syncFlag"};
                break;
            case 300260:
                project = new String[]{"_id",
                        "timestamp",
                        "wgt",
                        "wgt_std",
                        "wgt_pct",
                        "bod_fat",
                        "bod_fat_std",
                        "mus_mas",
                        "mus_mas_pct",
                        "ske_mus",
                        "ske_mus_pct",
                        "MAX(bmi)",
                        "bmi_low",
                        "bmi_up",
                        "min",
                        "min_std",
                        "wgt_unit",
                        "sensorID",
                        "timezone",
                        "syncFlag"};
                break;
            case 300263:
                project = new String[]{"_id",
                        "timestamp",
                        "wgt",
                        "wgt_std",
                        "wgt_pct",
                        "bod_fat",
                        "bod_fat_std",
                        "mus_mas",
                        "mus_mas_pct",
                        "ske_mus",
                        "ske_mus_pct",
                        "bmi",
                        "bmi_low",
                        "bmi_up",
                        "MAX(min)",
                        "min_std",
                        "wgt_unit",
                        "sensorID",
                        "timezone",
                        "syncFlag"};
                break;
            default:
                project = new String[]{"_id",
                        "timestamp",
                        "MAX(wgt)",
                        "wgt_std",
                        "wgt_pct",
                        "bod_fat",
                        "bod_fat_std",
                        "mus_mas",
                        "mus_mas_pct",
                        "ske_mus",
                        "ske_mus_pct",
                        "bmi",
                        "bmi_low",
                        "bmi_up",
                        "min",
                        "min_std",
                        "wgt_unit",
                        "sensorID",
                        "timezone",
                        "syncFlag"};
                break;
        }

        String where = makeWhereClause(BodyComposition.CONTENT_URI, startTime, endTime, sensorId);
        String[] args = null;
        if (startTime == endTime) {
            args = makeWhereArgs(where, Long.valueOf(startTime), Integer.valueOf(sensorId));
        } else {
            if (sensorId > 0) {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime),
                        Integer.valueOf(sensorId));
            } else {
                args = makeWhereArgs(where, Long.valueOf(startTime), Long.valueOf(endTime));
            }
        }

        String order = makeOrderByTimestamp(BodyComposition.CONTENT_URI, 2);
        Cursor cur = cr.query(BodyComposition.CONTENT_URI, project, where, args,
                order);

        BodyCompositionData data = null;
        // Only the first row is mapped, with the same IDX positions as a full-row read, because
        // the projection keeps the table's column order.
        if (cur != null && cur.moveToNext()) {
            data = new BodyCompositionData();
            data.setID(cur.getLong(DB_Composition.IDX_ID));
            data.setTimestamp(cur.getLong(DB_Composition.IDX_TIMESTAMP));
            data.setWeight(cur.getFloat(DB_Composition.IDX_WEIGHT));
            data.setWeightStandard(cur.getFloat(DB_Composition.IDX_WEIGHT_STANDARD));
            data.setWeightPercentage(cur.getFloat(DB_Composition.IDX_WEIGHT_PERCENTAGE));
            data.setBodyFat(cur.getFloat(DB_Composition.IDX_BODY_FAT));
            data.setBodyFatStandard(cur.getFloat(DB_Composition.IDX_BODY_FAT_STANDARD));
            data.setMuscleMass(cur.getFloat(DB_Composition.IDX_MUSCLE_MASS));
            data.setMuscleMassPercentage(cur.getFloat(DB_Composition.IDX_MUSCLE_MASS_PERCENTAGE));
            data.setSkeletalMuscleMass(cur.getFloat(DB_Composition.IDX_SKELETAL_MUSCLE_MASS));
            data.setSkeletalMuscleMassPercentage(cur.getFloat(DB_Composition.IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
            data.setBMI(cur.getFloat(DB_Composition.IDX_BMI));
            data.setBMILowerLimit(cur.getFloat(DB_Composition.IDX_BMI_LOWER_LIMIT));
            data.setBMIUpperLimit(cur.getFloat(DB_Composition.IDX_BMI_UPPER_LIMIT));
            data.setMineralLevel(cur.getFloat(DB_Composition.IDX_BMI_MINERAL_LEVEL));
            data.setMineralLevelStandard(cur.getFloat(DB_Composition.IDX_BMI_MINERAL_LEVEL_STANDARD));
            data.setWeightUnit(cur.getInt(DB_Composition.IDX_WEIGHT_UNIT));
            data.setSensorID(cur.getInt(DB_Composition.IDX_SENSOR_ID));
            data.setTimezone(cur.getString(DB_Composition.IDX_TIMEZONE));
            data.setSyncFlag(cur.getInt(DB_Composition.IDX_SYNC_FLAG));
        }

        if (cur != null) {
            cur.close();
        }
        return data;
    }

    /**
     * Returns the first row from getLastCursorByTimestamp with mode 1, mapped like a full row, or
     * null when there is no cursor or no row.
     */
    public BodyCompositionData getLast() {

        BodyCompositionData data = null;
        Cursor cur = getLastCursorByTimestamp(BodyComposition.CONTENT_URI, 1);
        if (cur != null && cur.moveToNext()) {
            data = new BodyCompositionData();
            data.setID(cur.getLong(IDX_ID));
            data.setTimestamp(cur.getLong(IDX_TIMESTAMP));
            data.setWeight(cur.getFloat(IDX_WEIGHT));
            data.setWeightStandard(cur
                    .getFloat(IDX_WEIGHT_STANDARD));
            data.setWeightPercentage(cur
                    .getFloat(IDX_WEIGHT_PERCENTAGE));
            data.setBodyFat(cur.getFloat(IDX_BODY_FAT));
            data.setBodyFatStandard(cur
                    .getFloat(IDX_BODY_FAT_STANDARD));
            data.setMuscleMass(cur.getFloat(IDX_MUSCLE_MASS));
            data.setMuscleMassPercentage(cur
                    .getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
            data.setSkeletalMuscleMass(cur
                    .getFloat(IDX_SKELETAL_MUSCLE_MASS));
            data.setSkeletalMuscleMassPercentage(cur
                    .getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
            data.setBMI(cur.getFloat(IDX_BMI));
            data.setBMILowerLimit(cur
                    .getFloat(IDX_BMI_LOWER_LIMIT));
            data.setBMIUpperLimit(cur
                    .getFloat(IDX_BMI_UPPER_LIMIT));
            data.setMineralLevel(cur
                    .getFloat(IDX_BMI_MINERAL_LEVEL));
            data.setMineralLevelStandard(cur
                    .getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
            data.setWeightUnit(cur.getInt(IDX_WEIGHT_UNIT));
            data.setSensorID(cur.getInt(IDX_SENSOR_ID));
            data.setTimezone(cur.getString(IDX_TIMEZONE));
            data.setSyncFlag(cur.getInt(IDX_SYNC_FLAG));
        }

        if (cur != null) {
            cur.close();
        }

        return data;
    }

    /**
     * Returns every row from getAllCursor with order mode 2, or null when there is no cursor or no
     * row. Like the other array readers, it fills one slot per moveToNext.
     */
    public BodyCompositionData[] getAll() {
        Cursor cur = getAllCursor(BodyComposition.CONTENT_URI, 2);
        BodyCompositionData perfData[] = null;

        if (cur == null) {
            return null;
        }

        if (cur.getCount() == 0) {
            cur.close();
            return null;
        }

        int dataLength = cur.getCount(), dataIndex = 0;
        perfData = new BodyCompositionData[dataLength];

        while (cur.moveToNext()) {
            perfData[dataIndex] = new BodyCompositionData();

            perfData[dataIndex].setID(cur.getLong(IDX_ID));
            perfData[dataIndex].setTimestamp(cur.getLong(IDX_TIMESTAMP));
            perfData[dataIndex].setWeight(cur.getFloat(IDX_WEIGHT));
            perfData[dataIndex].setWeightStandard(cur
                    .getFloat(IDX_WEIGHT_STANDARD));
            perfData[dataIndex].setWeightPercentage(cur
                    .getFloat(IDX_WEIGHT_PERCENTAGE));
            perfData[dataIndex].setBodyFat(cur.getFloat(IDX_BODY_FAT));
            perfData[dataIndex].setBodyFatStandard(cur
                    .getFloat(IDX_BODY_FAT_STANDARD));
            perfData[dataIndex].setMuscleMass(cur.getFloat(IDX_MUSCLE_MASS));
            perfData[dataIndex].setMuscleMassPercentage(cur
                    .getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
            perfData[dataIndex].setSkeletalMuscleMass(cur.getFloat(IDX_SKELETAL_MUSCLE_MASS));
            perfData[dataIndex].setSkeletalMuscleMassPercentage(cur
                    .getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
            perfData[dataIndex].setBMI(cur.getFloat(IDX_BMI));
            perfData[dataIndex].setBMILowerLimit(cur.getFloat(IDX_BMI_LOWER_LIMIT));
            perfData[dataIndex].setBMIUpperLimit(cur.getFloat(IDX_BMI_UPPER_LIMIT));
            perfData[dataIndex].setMineralLevel(cur.getFloat(IDX_BMI_MINERAL_LEVEL));
            perfData[dataIndex].setMineralLevelStandard(cur
                    .getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
            perfData[dataIndex].setWeightUnit(cur.getInt(IDX_WEIGHT_UNIT));
            perfData[dataIndex].setSensorID(cur.getInt(IDX_SENSOR_ID));
            perfData[dataIndex].setTimezone(cur.getString(IDX_TIMEZONE));
            perfData[dataIndex].setSyncFlag(cur.getInt(IDX_SYNC_FLAG));

            dataIndex++;
        }

        cur.close();

        return perfData;
    }

    /**
     * Folds rows firstRow up to lastRow (exclusive) of cur into one record stamped with timestamp.
     * Modes 1 and 2 sum each measurement field, mode 1 then divides by the row count and rounds to
     * one decimal, and any other mode keeps the last row's values. The cursor is left on the last
     * row read, so callers must reposition it before reading again.
     */
    private BodyCompositionData mergeComposition(Cursor cur, long timestamp,
                                                 int firstRow, int lastRow, int mode) {
        BodyCompositionData mergedData = null;

        // Seeks to the run start, because the caller's scan has already moved past it. If the seek
        // fails the method returns null.
        if (cur.moveToPosition(firstRow)) {
            mergedData = new BodyCompositionData();
            mergedData.setTimestamp(timestamp);
            mergedData.setWeight(cur.getFloat(IDX_WEIGHT));
            mergedData.setWeightStandard(cur
                    .getFloat(IDX_WEIGHT_STANDARD));
            mergedData.setWeightPercentage(cur
                    .getFloat(IDX_WEIGHT_PERCENTAGE));
            mergedData.setBodyFat(cur.getFloat(IDX_BODY_FAT));
            mergedData.setBodyFatStandard(cur
                    .getFloat(IDX_BODY_FAT_STANDARD));
            mergedData.setMuscleMass(cur.getFloat(IDX_MUSCLE_MASS));
            mergedData.setMuscleMassPercentage(cur
                    .getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
            mergedData.setSkeletalMuscleMass(cur
                    .getFloat(IDX_SKELETAL_MUSCLE_MASS));
            mergedData.setSkeletalMuscleMassPercentage(cur
                    .getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
            mergedData.setBMI(cur.getFloat(IDX_BMI));
            mergedData.setBMILowerLimit(cur
                    .getFloat(IDX_BMI_LOWER_LIMIT));
            mergedData.setBMIUpperLimit(cur
                    .getFloat(IDX_BMI_UPPER_LIMIT));
            mergedData.setMineralLevel(cur
                    .getFloat(IDX_BMI_MINERAL_LEVEL));
            mergedData.setMineralLevelStandard(cur
                    .getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
            // The weight unit is taken from the first row only and is not summed or averaged. id,
            // sensor, timezone and sync flag are never set on the merged record.
            mergedData.setWeightUnit(cur.getInt(IDX_WEIGHT_UNIT));

            // Runs lastRow-firstRow-1 times, each time stepping to the next row. A run of one row
            // therefore keeps the first row's values unchanged in every mode.
            for (int i = firstRow + 1; i < lastRow; i++) {
                if (cur.moveToNext()) {
                    // Modes 1 and 2 share the summing branch; only mode 1 divides afterwards, so
                    // mode 2 returns plain totals.
                    switch (mode) {
                        case 1:
                        case 2:
                            mergedData.setWeight(mergedData.getWeight()
                                    + cur.getFloat(IDX_WEIGHT));
                            mergedData.setWeightStandard(mergedData
                                    .getWeightStandard()
                                    + cur.getFloat(IDX_WEIGHT_STANDARD));
                            mergedData.setWeightPercentage(mergedData
                                    .getWeightPercentage()
                                    + cur.getFloat(IDX_WEIGHT_PERCENTAGE));
                            mergedData.setBodyFat(mergedData.getBodyFat()
                                    + cur.getFloat(IDX_BODY_FAT));
                            mergedData.setBodyFatStandard(mergedData
                                    .getBodyFatStandard()
                                    + cur.getFloat(IDX_BODY_FAT_STANDARD));
                            mergedData.setMuscleMass(mergedData
                                    .getMuscleMass()
                                    + cur.getFloat(IDX_MUSCLE_MASS));
                            mergedData.setMuscleMassPercentage(mergedData
                                    .getMuscleMassPercentage()
                                    + cur.getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
                            mergedData.setSkeletalMuscleMass(mergedData
                                    .getSkeletalMuscleMass()
                                    + cur.getFloat(IDX_SKELETAL_MUSCLE_MASS));
                            mergedData.setSkeletalMuscleMassPercentage(mergedData
                                    .getSkeletalMuscleMassPercentage()
                                    + cur.getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
                            mergedData.setBMI(mergedData.getBMI()
                                    + cur.getFloat(IDX_BMI));
                            mergedData.setBMILowerLimit(mergedData
                                    .getBMILowerLimit()
                                    + cur.getFloat(IDX_BMI_LOWER_LIMIT));
                            mergedData.setBMIUpperLimit(mergedData
                                    .getBMIUpperLimit()
                                    + cur.getFloat(IDX_BMI_UPPER_LIMIT));
                            mergedData.setMineralLevel(mergedData
                                    .getMineralLevel()
                                    + cur.getFloat(IDX_BMI_MINERAL_LEVEL));
                            mergedData.setMineralLevelStandard(mergedData
                                    .getMineralLevelStandard()
                                    + cur.getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
                            break;
                        // For any other mode each row overwrites the previous values, so the
                        // record ends holding the last row of the run.
                        default:
                            mergedData.setWeight(cur.getFloat(IDX_WEIGHT));
                            mergedData.setWeightStandard(cur
                                    .getFloat(IDX_WEIGHT_STANDARD));
                            mergedData.setWeightPercentage(cur
                                    .getFloat(IDX_WEIGHT_PERCENTAGE));
                            mergedData.setBodyFat(cur.getFloat(IDX_BODY_FAT));
                            mergedData.setBodyFatStandard(cur
                                    .getFloat(IDX_BODY_FAT_STANDARD));
                            mergedData.setMuscleMass(cur
                                    .getFloat(IDX_MUSCLE_MASS));
                            mergedData.setMuscleMassPercentage(cur
                                    .getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
                            mergedData.setSkeletalMuscleMass(cur.getFloat(IDX_SKELETAL_MUSCLE_MASS));
                            mergedData.setSkeletalMuscleMassPercentage(cur
                                    .getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
                            mergedData.setBMI(cur.getFloat(IDX_BMI));
                            mergedData.setBMILowerLimit(cur
                                    .getFloat(IDX_BMI_LOWER_LIMIT));
                            mergedData.setBMIUpperLimit(cur
                                    .getFloat(IDX_BMI_UPPER_LIMIT));
                            mergedData.setMineralLevel(cur
                                    .getFloat(IDX_BMI_MINERAL_LEVEL));
                            mergedData.setMineralLevelStandard(cur
                                    .getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
                            break;
                    }
                }
            }

            // Divides each sum by the row count and rounds to one decimal. For example, weights
            // 70.0, 71.5 and 72.0 sum to 213.5, and 213.5/3 = 71.1666 is formatted as "71.2" and
            // stored as 71.2f. The weight unit is not divided.
            if (mode == 1) {
                // Locale.US keeps the decimal point a dot, so Float.parseFloat can read the text
                // back. In a locale that formats with a comma the parse would throw
                // NumberFormatException.
                mergedData.setWeight(Float.parseFloat(String.format(Locale.US, "%.1f",
                        mergedData.getWeight() / (lastRow - firstRow))));
                mergedData.setWeightStandard(Float.parseFloat(String.format(
                        Locale.US, "%.1f", mergedData.getWeightStandard()
                                / (lastRow - firstRow))));
                mergedData.setWeightPercentage(Float
                        .parseFloat(String.format(Locale.US, "%.1f", mergedData
                                .getWeightPercentage()
                                / (lastRow - firstRow))));
                mergedData.setBodyFat(Float.parseFloat(String.format(Locale.US, "%.1f",
                        mergedData.getBodyFat() / (lastRow - firstRow))));
                mergedData.setBodyFatStandard(Float.parseFloat(String.format(
                        Locale.US, "%.1f", mergedData.getBodyFatStandard()
                                / (lastRow - firstRow))));
                mergedData.setMuscleMass(Float.parseFloat(String.format(Locale.US, "%.1f",
                        mergedData.getMuscleMass() / (lastRow - firstRow))));
                mergedData.setMuscleMassPercentage(Float.parseFloat(String
                        .format(Locale.US, "%.1f", mergedData.getMuscleMassPercentage()
                                / (lastRow - firstRow))));
                mergedData.setSkeletalMuscleMass(Float.parseFloat(String.format(Locale.US, "%.1f",
                        mergedData.getSkeletalMuscleMass() / (lastRow - firstRow))));
                mergedData.setSkeletalMuscleMassPercentage(Float.parseFloat(String
                        .format(Locale.US, "%.1f", mergedData.getSkeletalMuscleMassPercentage()
                                / (lastRow - firstRow))));
                mergedData.setBMI(Float.parseFloat(String.format(Locale.US, "%.1f",
                        mergedData.getBMI() / (lastRow - firstRow))));
                mergedData.setBMILowerLimit(Float.parseFloat(String.format(Locale.US, "%.1f",
                        mergedData.getBMILowerLimit() / (lastRow - firstRow))));
                mergedData.setBMIUpperLimit(Float.parseFloat(String.format(Locale.US, "%.1f",
                        mergedData.getBMIUpperLimit() / (lastRow - firstRow))));
                mergedData.setMineralLevel(Float.parseFloat(String.format(Locale.US, "%.1f",
                        mergedData.getMineralLevel() / (lastRow - firstRow))));
                mergedData.setMineralLevelStandard(Float.parseFloat(String.format(Locale.US, "%.1f",
                        mergedData.getMineralLevelStandard() / (lastRow - firstRow))));
            }

        }

        // The result is null only when the first seek failed. Otherwise it is the record built
        // above, even if no later row was read.
        return mergedData;
    }
}
