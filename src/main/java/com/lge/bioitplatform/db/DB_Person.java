/*
 * Keeps a single user profile in the provider's profile table. set deletes any stored profile
 * before inserting the new one, so reads only ever look at the first row. get and isExist both
 * build a Person through findPersonBySQL, which reads columns by name and probes useDefaultField
 * to decide whether to load the optional isDefault flag. The height, weight and target weight
 * updates rewrite one column of the row with the given id and stamp it with the current time. The
 * start timestamp and sync flag updates apply to every row.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lge.bioitplatform.data.Person;
import com.lge.bioitplatform.debug.DataLogger;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;
import java.util.Calendar;

public class DB_Person extends ISQLDML<Person> {
    private static final String TAG = DB_Person.class.getSimpleName() + "::";

    public DB_Person(Context context) {
        super(context);
    }

    @Override
    public Person[] get(long startTime, long endTime, int limit, int offset) {
        return new Person[0];
    }

    @Override
    public Person[] get(long startTime, long endTime, ArrayList<Long> errorKey, int limit, int errorCapacity, int category) {
        return new Person[0];
    }

    @Override
    public long set(Person person, int category) {
        // Removing the old row first keeps the table at one profile, which findPersonBySQL relies
        // on when it reads only the first row.
        if (get() != null) delete();

        ContentValues values = new ContentValues();

        values.put("timestamp", person.getTimestamp());
        values.put("name", person.getName());
        values.put("birthYear", person.getBirthYear());
        values.put("gender", person.getGender());
        values.put("height", person.getHeight());
        values.put("weight", person.getWeight());
        values.put("targetWeight", person.getTargetWeight());
        values.put("timezone", person.getTimezone());
        // The category argument is stored as the profile's syncFlag; updateSyncFlag later sets it
        // to 1.
        values.put("syncFlag", category);
        values.put("startTimestamp", person.getStartTimestamp());

        long id = -1;
        try {
            // Returns the new row id, or -1 when the insert or the parse of the returned URI
            // throws.
            id = ContentUris.parseId(cr.insert(BPBioDataContract.Profile.CONTENT_URI, values));
        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
        }

        return id;
    }

    @Override
    public int delete(long startTime, long endTime, int category) {
        return 0;
    }

    /**
     * Writes the new height and refreshes timestamp to the current time in milliseconds for the
     * row with this id. Returns the number of rows changed, 0 on failure; updateWeight and
     * updateTargetWeight follow the same pattern for their columns.
     */
    public int updateHeight(long id, float value) {
        int result = 0;
        Calendar cal = java.util.Calendar.getInstance();

        ContentValues values = new ContentValues();
        values.put("height", value);
        values.put("timestamp", cal.getTimeInMillis());

        String selection;
        try {
            selection = "_id = " + id;
            result = cr.update(BPBioDataContract.Profile.CONTENT_URI, values, selection, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[updateHeight] " + e.toString());
            result = 0;
        }

        return result;
    }

    public int updateWeight(long id, float value) {
        int result = 0;
        Calendar cal = java.util.Calendar.getInstance();

        ContentValues values = new ContentValues();
        values.put("weight", value);
        values.put("timestamp", cal.getTimeInMillis());

        String selection;
        try {
            selection = "_id = " + id;
            result = cr.update(BPBioDataContract.Profile.CONTENT_URI, values, selection, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[updateWeight] " + e.toString());
            result = 0;
        }

        return result;
    }

    public int updateTargetWeight(long id, float value) {
        int result = 0;
        Calendar cal = java.util.Calendar.getInstance();

        ContentValues values = new ContentValues();
        values.put("targetWeight", value);
        values.put("timestamp", cal.getTimeInMillis());

        String selection;
        try {
            selection = "_id = " + id;
            result = cr.update(BPBioDataContract.Profile.CONTENT_URI, values, selection, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[updateTargetWeight] " + e.toString());
            result = 0;
        }

        return result;
    }

    public int updatePersonStartTimestamp(long value) {
        int result = 0;

        ContentValues values = new ContentValues();
        values.put("startTimestamp", value);

        try {
            // The null selection sets the start timestamp on every profile row and leaves
            // timestamp unchanged.
            result = cr.update(BPBioDataContract.Profile.CONTENT_URI, values, null, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[updatePersonStartTimestamp] " + e.toString());
            result = 0;
        }

        return result;
    }

    public int delete() {
        int result = 0;

        try {
            // The null selection deletes every profile row; set calls this before it inserts a new
            // profile.
            result = cr.delete(BPBioDataContract.Profile.CONTENT_URI, null, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
            result = 0;
        }

        return result;
    }

    public Person get() {
        Person person = findPersonBySQL();
        if (person == null) return null;
        else return person;
    }

    public int updateSyncFlag() {
        int result = 0;

        ContentValues values = new ContentValues();
        // Marks every profile row as synced by writing 1, regardless of the value set stored.
        values.put("syncFlag", 1);

        try {
            result = cr.update(BPBioDataContract.Profile.CONTENT_URI, values, null, null);
        } catch (Exception e) {
            DataLogger.error(TAG + "[updateSyncFlag] " + e.toString());
            result = 0;
        }

        return result;
    }

    public boolean isExist() {
        Person person = findPersonBySQL();

        if (person == null) return false;

        // All four values must be positive: birth year 1990, height 170, weight 65 and target
        // weight 0 give false.
        return ( person.getBirthYear() > 0 &&
                person.getHeight() > 0 &&
                person.getWeight() > 0 &&
                person.getTargetWeight() > 0  ) ? true : false;
    }

    /**
     * Reads the first profile row, or returns null when the query returns no cursor or no rows.
     * Columns are located by name, so column order does not matter here, and getColumnIndexOrThrow
     * throws if a required column is absent. useDefaultField runs a second query while this cursor
     * is still open.
     */
    private Person findPersonBySQL() {
        String selection = null;
        Cursor cursor = cr.query(BPBioDataContract.Profile.CONTENT_URI, null, selection, null, null);

        Person person;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            person = new Person();

            person.setID(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
            person.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
            person.setStartTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("startTimestamp")));
            person.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            person.setGender(cursor.getInt(cursor.getColumnIndexOrThrow("gender")));
            person.setHeight(cursor.getFloat(cursor.getColumnIndexOrThrow("height")));
            person.setWeight(cursor.getFloat(cursor.getColumnIndexOrThrow("weight")));
            person.setTargetWeight(cursor.getFloat(cursor.getColumnIndexOrThrow("targetWeight")));
            person.setTimezone(cursor.getString(cursor.getColumnIndexOrThrow("timezone")));
            person.setBirthYear(cursor.getInt(cursor.getColumnIndexOrThrow("birthYear")));

            if (useDefaultField()) {
                // A stored value of 1 means true, and any other value means false; when the column
                // is absent, the Person keeps its own default for this field.
                person.setDefault((cursor.getInt(cursor.getColumnIndexOrThrow("isDefault")) == 1));
            }
        } else {
            person = null;
        }

        if (cursor != null) {
            cursor.close();
        }

        return person;
    }

    // Checks whether the profile table has the optional "isDefault" column
    private boolean useDefaultField() {

        Cursor cursor;
        boolean is_exist_field = false;
        try {
            cursor = cr.query(BPBioDataContract.Profile.CONTENT_URI, null, null, null, null);

            if (cursor == null) {
                return is_exist_field;
            }

            // The match is exact and case-sensitive, and the loop keeps the result once any column
            // name equals "isDefault".
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (cursor.getColumnName(i).equals("isDefault"))
                    is_exist_field = true;
            }

            cursor.close();
        } catch (Exception e) {
            // A failed query is treated the same as a missing column, so the flag is not read.
            DataLogger.error(TAG + "isDefault Field is not supported");
        }

        return is_exist_field;
    }
}
