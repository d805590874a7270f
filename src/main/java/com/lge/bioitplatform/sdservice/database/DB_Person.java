/*
 * Keeps one person profile in the Profile table of BioDataContract and exchanges it with callers
 * as a Person. Data comes in two ways: transfer copies the newest row from another profile
 * provider, and set takes a caller's Person. Both call findPersonBySQL first to choose between an
 * insert and an overwrite. The per-field update methods and the read methods work on the same
 * table. Whether a table has an isDefault column is checked on each call by useDefaultField, and
 * that column decides whether a default profile may replace, or be replaced by, the stored one.
 * Updates with a null where clause change every row.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class is for handling of person data.
 * The profile table holds a single person row.
 */
public class DB_Person extends ISQLDML<Person> {
	
	private static final String TAG			= DB_Person.class.getSimpleName() + "::";

	public DB_Person(Context context) {
		super(context);
	}
	
	/**
	 * Transfer system db to sqlite
	 * @return
	 */
	public long transfer() {
		long result = 0;
		
		String personUriStr = "content://com.lge.bioitplatform.sdservice.BioDataProvider/profile";
		Uri personSystemUri = Uri.parse(personUriStr);
	
		// The cursor comes from the inherited getLastCursorByTimestamp with a count argument of 1,
		// and only its first row is copied below.
		Cursor cursor = getLastCursorByTimestamp(personSystemUri, 1);
		
		if (cursor == null) {
			DataLogger.debug(TAG + "[transfer] no data");
			return result;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[transfer] no data");
			cursor.close();
			return result;
		} else {
			ContentValues values = new ContentValues();
			
			if (cursor.moveToNext()) {
				values.put("timestamp", cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
				values.put("startTimestamp", cursor.getLong(cursor.getColumnIndexOrThrow("startTimestamp")));
				values.put("name", cursor.getString(cursor.getColumnIndexOrThrow("name")));
				values.put("gender", cursor.getInt(cursor.getColumnIndexOrThrow("gender")));
				values.put("height", cursor.getFloat(cursor.getColumnIndexOrThrow("height")));
				values.put("weight", cursor.getFloat(cursor.getColumnIndexOrThrow("weight")));
				values.put("targetWeight", cursor.getFloat(cursor.getColumnIndexOrThrow("targetWeight")));
				values.put("timezone", cursor.getString(cursor.getColumnIndexOrThrow("timezone")));
				values.put("birthYear", cursor.getInt(cursor.getColumnIndexOrThrow("birthYear")));
				// isDefault is copied only when the source provider has that column, and the
				// stored int 1 becomes true.
				if(useDefaultField(personSystemUri)) {
					values.put("isDefault", cursor.getInt(cursor.getColumnIndexOrThrow("isDefault")) == 1);
				}
			}
			
			cursor.close();
			
			try {
				Person person = findPersonBySQL();
				
				// An empty local table takes the copied row and the method returns 1. Otherwise
				// the stored row is replaced only when the local table has isDefault and the
				// stored person is marked default. A non-default local profile is kept, and the
				// method returns 0.
				if (person == null) {
					cr.insert(BioDataContract.Profile.CONTENT_URI, values);
					result = 1;
				} else {
					DataLogger.debug(TAG + "[transfer] duplicated");
					result = 0;
					if (useDefaultField(BioDataContract.Profile.CONTENT_URI)) {
						if (person.isDefault()) {
							cr.update(BioDataContract.Profile.CONTENT_URI, values, null, null);
							result = 1;
						}
					}
				}
			} catch (Exception e) {
				// If the insert or update throws, result keeps the value it already had, for
				// example 0 when the insert fails.
				DataLogger.error(TAG + "[transfer] " + e.toString());
			}
		}
		
		return result;
	}
	
	@Override
	public int delete(long start, long end, int sensorID) {
		// Range deletes do not apply to the profile, so nothing is removed and the method returns
		// 0.
		return 0;
	}

	/**
	 * Insert person data
	 * @param person
	 * @param flag  0 - insert for Server 1 - insert for Device 
	 * 
	 * Return row id (Long)
	 */
	@Override
	public long set(Person person, int flag) {
		long result = -1;
		// ContentUris로 값을 읽어들인다, Long형을 return
		// ContentValues를 통해서 데이터 삽입하고 
		
		ContentValues values = new ContentValues();
		boolean isDefaultField = useDefaultField(BioDataContract.Profile.CONTENT_URI);

		values.put("timestamp", person.getTimestamp());
		values.put("name", person.getName());
		values.put("birthYear", person.getBirthYear());
		values.put("gender", person.getGender());
		values.put("height", person.getHeight());
		values.put("weight", person.getWeight());
		// A target weight of zero or less is left out, so on the update path the stored
		// targetWeight stays unchanged.
		if(person.getTargetWeight() > 0) values.put("targetWeight", person.getTargetWeight());
		values.put("timezone", person.getTimezone());
		values.put("syncFlag", flag);
		
		// start timestamp falls back to the timestamp when not set
		if (person.getStartTimestamp() == 0) {
			values.put("startTimestamp", person.getTimestamp());
		} else {
			values.put("startTimestamp", person.getStartTimestamp());
		}

		if (isDefaultField) {
			values.put("isDefault", person.isDefault()); 
		}
		
		// if values is inserted correctly, a row has a value of row id
		try {
			// An existing row means this call updates that row instead of adding a second one.
			Person personSQL = findPersonBySQL();
			
			if (personSQL == null) {
				Uri row = cr.insert(BioDataContract.Profile.CONTENT_URI, values);

				// A null row Uri from the insert leaves result at -1.
				if (row != null) {
					result = ContentUris.parseId(row);
				}
			} else {
				DataLogger.debug(TAG + "[set] duplicated");
				// When the table has isDefault and the incoming profile is a default one, the
				// stored profile is not touched. The goal_state preference is reset to 0 and the
				// method returns 0.
				if (isDefaultField) {
					// 디폴트 데이터가 들어온 경우는 업데이트 안함
					if (person.isDefault()) { 
						Preference.putInt(mContext, "goal_state", 0);
						result = 0;
						return result;
					} 
				}
				// Overwrites every row with the new values and returns the id read from the
				// existing row, not the update count.
				cr.update(BioDataContract.Profile.CONTENT_URI, values, null, null);
				result = personSQL.getID();
			}
		} catch (Exception e) {
			// If a provider call throws before result is set, the method returns -1.
			DataLogger.error(TAG + "[set] " + e.toString());
		}
		
		return result;
	}
	

	/**
	 * Update person height data
	 * @param id
	 * @param value
	 * @return
	 */
	public int updateHeight(long id, float value) {
		int result = 0;
		Calendar currentCal = Calendar.getInstance();
		
		ContentValues values = new ContentValues();
		values.put("height", value);
		// Every single-field update also sets timestamp to the current time in milliseconds.
		values.put("timestamp", currentCal.getTimeInMillis());

		try {
			// Matches the row by _id and returns the number of rows updated. This is 0 for an
			// unknown id or when the update throws.
			String updateWhere = "_id = " + id;
			result = cr.update(BioDataContract.Profile.CONTENT_URI, values, updateWhere, null);
			
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateHeight] " + e.toString());
		}
		
		return result;
	}
	
	/**
	 * Update person weight data
	 * @param id
	 * @param value
	 * @return
	 */
	public int updateWeight(long id, float value) {
		int result = 0;
		Calendar currentCal = Calendar.getInstance();
		
		ContentValues values = new ContentValues();
		values.put("weight", value);
		values.put("timestamp", currentCal.getTimeInMillis());

		try {
			String updateWhere = "_id = " + id;
			result = cr.update(BioDataContract.Profile.CONTENT_URI, values, updateWhere, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateWeight] " + e.toString());
		}
		
		return result;
	}
	
	/**
	 * Update person target weight
	 * @param id
	 * @param value
	 * @return
	 */
	public int updateTargetWeight(long id, float value) {
		int result = 0;
		Calendar currentCal = Calendar.getInstance();
		
		ContentValues values = new ContentValues();
		values.put("targetWeight", value);
		values.put("timestamp", currentCal.getTimeInMillis());

		try {
			String updateWhere = "_id = " + id;
			result = cr.update(BioDataContract.Profile.CONTENT_URI, values, updateWhere, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateTargetWeight] " + e.toString());
		}
		
		return result;
	}
	
	/**
	 * Sets startTimestamp on every row and, unlike the field updates above, leaves timestamp
	 * unchanged.
	 */
	public int updatePersonStartTimestamp(long value) {
		int result = 0;
		
		ContentValues values = new ContentValues();
		values.put("startTimestamp", value);
		
		try {
			result = cr.update(BioDataContract.Profile.CONTENT_URI, values, null, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updatePersonStartTimestamp] " + e.toString());
		}
		
		return result;
	}
	
	public int delete() {
		int result = 0;
		
		try {
			// Removes all profile rows and returns how many were deleted, or 0 on exception.
			result = cr.delete(BioDataContract.Profile.CONTENT_URI, null, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		
		return result;
	}
	
	public Person get() {
		
		// Returns null when the table is empty or the query threw. The try block only guards the
		// log call.
		Person person = findPersonBySQL();
		
		try  {
			if (person == null) {
				DataLogger.debug(TAG + "[get] no data");
			} 
		} catch(Exception e) {
			DataLogger.error(TAG + "[get] " + e.toString());
		}
		
		return person;
	}
	
	/**
	 * Update sync flag only, person data flag is always the device data
	 * @return
	 */
	public int updateSyncFlag() {
		int result = 0;
		
		ContentValues values = new ContentValues();
		// Marks every row as device data (1), matching the flag values documented on set.
		values.put("syncFlag", 1);
		
		try {
			result = cr.update(BioDataContract.Profile.CONTENT_URI, values, null, null);
				
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateSyncFlag] " + e.toString());
		}
		
		return result;
	}
	
	/**
	 * Check user data
	 * @return if user data exist -> true or user data not exist -> false
	 */
	public boolean isExist() {
		boolean exist = true;
		Person person = findPersonBySQL();
		
		if (person == null) {
			exist = false;
		} else {
			// 한개라도 빠진 경우 false, 모두 있는 경우 true 체크 
			if (person.getBirthYear() <= 0 || person.getHeight() <= 0 || person.getWeight() <= 0) {
				exist = false;
			}
		}
		return exist;
	}
	
	/**
	 * Reads the first row of an unfiltered, unsorted query. A failed query gives null. If a column
	 * read throws, the partly filled Person is still returned, with later fields at their
	 * defaults.
	 */
	private Person findPersonBySQL() {
		Person person = null;
	
		/**
		 * Querying data from profile table
		 */
		Cursor cursor = null;
		try {
			cursor = cr.query(BioDataContract.Profile.CONTENT_URI, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Checking the cursor and it has result
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			person = new Person();
			
			try {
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
				// Without the isDefault column, the default flag keeps whatever value a new Person
				// starts with.
				if (useDefaultField(BioDataContract.Profile.CONTENT_URI)) {
					person.setDefault(cursor.getInt(cursor.getColumnIndexOrThrow("isDefault")) == 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		if (cursor != null) {
			cursor.close();
		}

		return person;
	}
	
	/**
	 * Getting the sync flag
	 * return flag
	 */
	public int getSyncFlag() {
		int flag = 0;

		/**
		 * profile 테이블에서 READ 하는 부분
		 */
		Cursor cursor = null;
		try {
			cursor = cr.query(BioDataContract.Profile.CONTENT_URI, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Cursor에 정상적인 값이 들어 있는지 검토한다. (값이 존재하고, 그 숫자가 0이 아닌지 확인)
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			
			try {
				// 0 is returned both when no row exists and when the stored flag is 0, so callers
				// cannot tell these apart.
				flag = cursor.getInt(cursor.getColumnIndexOrThrow("syncFlag"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (cursor != null) {
			cursor.close();
		}

		return flag;
	}
	
	/**
	 * Checks whether the isDefault column is supported by the given uri
	 */
	private boolean useDefaultField(Uri uri) {

		// Checks by running a full query on uri and comparing each column name exactly with
		// isDefault. A null cursor or any exception gives false. Each call costs one query, and
		// set, transfer and findPersonBySQL all call it.
		boolean result = false;
		Cursor cursor = null;;
		
		try {
			cursor = cr.query(uri, null, null, null, null);
			if (cursor == null) {
				return false;
			}

			for (int i = 0; i < cursor.getColumnCount(); i++) {
				if (cursor.getColumnName(i).equals("isDefault")) {
					result = true;
				}
			}
			
			cursor.close();
		} catch (Exception e) {
			DataLogger.error(TAG + "isDefault Field is not supported");
		}

		return result;
	}

	@Override
	public Person[] get(long start, long end, int sensorID, int flag) {
		// Range reads do not apply to the profile. An empty array is returned, not null.
		return new Person[0];
	}

	@Override
	public Person[] get(long start, long end, ArrayList<Long> arrAt, int mergeType, int sensorID, int flag) {
		// The interval-merge read likewise returns an empty array for the profile.
		return new Person[0];
	}
}
