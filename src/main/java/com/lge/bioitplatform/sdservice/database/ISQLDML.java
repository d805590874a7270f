/*
 * Provides a generic base for data-access classes that read and write health records of type T
 * through the ContentResolver taken from the constructor's Context. Subclasses implement set, get
 * and delete. The shared helpers build a selection string with '?' placeholders (makeWhereClause
 * and its variants), then fill the argument array with makeWhereArgs, which binds exactly as many
 * values as the clause has question marks. Sync-flag updates, chunked deletes, existence checks
 * and row-id lookups all follow those two steps before calling query, update or delete. The write
 * helpers and getRowID log failures and return 0 or -1 instead of throwing.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.provider.BioDataUriMatcher;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ISQLDML<T> {
	/**
	 * Prefix prepended to every log message from this class, so the entries read as
	 * "ISQLDML::[method] ...".
	 */
	private static final String TAG = ISQLDML.class.getSimpleName() + "::";
	
	// maximum number of ids deleted by a single query
	private static final int DELETE_NUM_LIMIT = 500;
	
	/**
	 * Resolver behind every query, insert, update and delete in this class; the constructor sets
	 * it from mContext.
	 */
	protected ContentResolver cr;
	
	protected Context mContext;
	
	/**
	 * Counts every '?' character in the clause, with no regard to quoting. makeWhereArgs uses this
	 * count to decide how many arguments to bind. A null clause yields 0.
	 */
	protected int countQuestionMark(String where) {
		if(where == null) {
			return 0;
		} else {
			int count = 0;

			for (int i = 0; i < where.length(); i++) {
				if (where.charAt(i) == '?'){
					count++;
				}
			}

			return count;
		}
	}

	
	public abstract long set(T data, int syncFlag);
	
	/**
	 * Hands the whole array to the resolver in one bulkInsert call. A null or empty array returns
	 * 0 without touching the resolver, and an exception is logged and also returns 0.
	 */
	public int setBulk(Uri dataUri, ContentValues[] contentValues){
		int count =0;
		if (contentValues == null){			
		} else if(contentValues.length == 0){
		} else {
			try{
				count = cr.bulkInsert(dataUri, contentValues);		
			} catch(Exception e) {
				DataLogger.error(TAG + "[setBulk] " + e.toString());
			}
		}		
		return count;
	}
	
	/**
	 * A null selection and null arguments ask the provider to remove every row behind the URI; the
	 * return value is the provider's deleted-row count, or 0 after a logged exception.
	 */
	public int deleteAll(Uri dataUri) {
		int rtn = 0;
		try {
			rtn = cr.delete(dataUri, null, null);
			DataLogger.debug(TAG + "[deleteAll] count: " + rtn);
		} catch (Exception e) {
			DataLogger.debug(TAG + "[deleteAll] " + e.toString());
		}
		return rtn;
	}

	
	/**
	 * Splits the ids into chunks of at most DELETE_NUM_LIMIT so that no single "_id in (...)"
	 * statement gets too many placeholders. The list must not be null, and an empty list issues no
	 * delete. The return value is the sum of the per-chunk counts.
	 */
	public int deleteBulk(Uri uri, List<Long> list) {
		int totalCursorCount = 0;
		int cursorCount = 0;
	
		if (list.size() < DELETE_NUM_LIMIT) {
			if (list.size() != 0) {
				totalCursorCount += delete(uri, 0, list.size(), list);
			}
		} else {
			// Example: 1200 ids gives 1200 / 500 = 2, incremented to 3 passes covering indexes
			// [0,500), [500,1000) and [1000,1200), with the last end clamped to the list size.
			int quotient = list.size() / DELETE_NUM_LIMIT;//몫
			quotient++; 
						
			for (int i = 0; i < quotient; i++) {
				int startIndex = i * DELETE_NUM_LIMIT;
				int endIndex = startIndex + DELETE_NUM_LIMIT;
				
				if (endIndex > list.size()) {
					endIndex = list.size();
				}
				
				cursorCount = delete(uri, startIndex, endIndex, list);
				totalCursorCount += cursorCount;
			}
		}
		return totalCursorCount;
	}
	
	/**
	 * The id is concatenated into the clause as a number rather than bound as an argument; the
	 * count is 0 when nothing matched or the delete threw.
	 */
	public int deleteByID(Uri uri, long _id) {
		String where = "_id = " + _id;
	
		int cursorCount = 0;
		try {
			cursorCount += cr.delete(uri, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return cursorCount;
	}
	
	/**
	 * Deletes the half-open slice [startIndex, endIndex) of the list with one statement. Each id
	 * is converted to a string argument, and a matching run of placeholders is generated.
	 */
	private int delete(Uri uri, int startIndex, int endIndex, List<Long> list) {
		String[] whereArgs = new String[endIndex - startIndex];

		for (int k = 0; k < whereArgs.length; k++, startIndex++) {
			whereArgs[k] = String.valueOf(list.get(startIndex));
		}
		
		// Example: three ids 7, 8 and 9 give "_id in (?,?,?)" with arguments "7", "8", "9".
		String where = String.format("_id in (%s)",
				TextUtils.join(",", Collections.nCopies(whereArgs.length, "?")));

		int cursorCount = 0;
		try {
			cursorCount += cr.delete(uri, where, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return cursorCount;
	}
	
	public abstract T[] get(long startTime, long endTime, int order, int limit);
	public abstract T[] get(long startTime, long endTime, ArrayList<Long> arrSensorId, int sensorId, int sleepId, int order);
	
	public abstract int delete(long startTime, long endTime, int syncFlag);
	

	/**
	 * Maps a numeric sensor type code to the content URI of its table, e.g. 9 to HeartRate and 15
	 * to Sleep. Any code not listed here yields Uri.EMPTY, so callers can detect an unsupported
	 * type.
	 */
	protected Uri convertSensorTypeToUri(int type){
		Uri uri;
		switch(type){
			case 1:
				uri = BioDataContract.Activity.CONTENT_URI;
				break;
			case 9:
				uri = BioDataContract.HeartRate.CONTENT_URI;
				break;
			case 3:
				uri = BioDataContract.BloodPressure.CONTENT_URI;
				break;
			case 2:
				uri = BioDataContract.BloodGlucose.CONTENT_URI;
				break;
			case 4:
				uri = BioDataContract.BodyComposition.CONTENT_URI;
				break;
			case 5:
				uri = BioDataContract.Temperature.CONTENT_URI;
				break;
			case 13:
				uri = BioDataContract.PulseOximeter.CONTENT_URI;
				break;				
			case 15:
				uri = BioDataContract.Sleep.CONTENT_URI;
				break;
			case 16:
				uri = BioDataContract.Stress.CONTENT_URI;
				break;
			case 17:
				uri = BioDataContract.MotionCounter.CONTENT_URI;
				break;
			default :
				uri = Uri.EMPTY;		
		}
		return uri;	
	}
	
	/**
	 * Variant mapping with a smaller set of codes: 1 resolves to the ActivityView URI instead of
	 * Activity, 18 adds Track, and codes 2 to 5 and 13 fall to Uri.EMPTY.
	 */
	protected Uri convertW2SensorTypeToUri(int type){
		Uri uri;
		switch(type){
			case 1:
				uri = BioDataContract.ActivityView.CONTENT_URI;
				break;
			case 9:
				uri = BioDataContract.HeartRate.CONTENT_URI;
				break;					
			case 15:
				uri = BioDataContract.Sleep.CONTENT_URI;
				break;
			case 16:
				uri = BioDataContract.Stress.CONTENT_URI;
				break;
			case 17:
				uri = BioDataContract.MotionCounter.CONTENT_URI;
				break;
			case 18:
				uri = BioDataContract.Track.CONTENT_URI;
				break;
			default:
				uri = Uri.EMPTY;
				break;
		}
		return uri;
	}

	/**
	 * Reports whether the time range holds no rows at the URI. Passing sensorID 0 keeps the sensor
	 * filter out of the clause. For ActivityView and Track, rows are ignored unless patternType is
	 * non-zero, so a range filled only with zero-pattern rows also counts as empty.
	 */
	protected boolean hasNoData(Uri uri, long startTime, long endTime) {
		Cursor c = null;
		boolean hasNoData =false;
		
		String whereClause = makeWhereClause(uri, startTime, endTime, 0); 
		
		String[] whereArgs = null;
		
		
		// When the bounds are equal the clause has one placeholder, so only startTime is bound;
		// the trailing 0 is dropped by makeWhereArgs.
		if (startTime == endTime) {
			whereArgs = makeWhereArgs(whereClause, startTime, 0); 
		} else {
			whereArgs = makeWhereArgs(whereClause, startTime, endTime);
		}
		c = cr.query(uri, null, whereClause, whereArgs, null);

		if (c == null || c.getCount() <= 0) {
			hasNoData = true;
		} else if (uri.compareTo(BioDataContract.ActivityView.CONTENT_URI) == 0
				|| uri.compareTo(BioDataContract.Track.CONTENT_URI) == 0) {
			// only rows with a non-zero pattern type count as data
			while (c.moveToNext()) {
				if (c.getInt(c.getColumnIndex("patternType")) != 0) {
					hasNoData = false;
					break;
				}
				hasNoData = true;
			}
		}

		if (c != null) { 
			c.close();
		}

		return hasNoData;
	}

	/**
	 * Same check as the ranged overload but over the whole table behind the URI, with no
	 * selection.
	 */
	public boolean hasNoData(Uri uri) {
		Cursor c = null;
		boolean hasNoData =false;
		c = cr.query(uri, null, null, null, null);

		if (c == null || c.getCount() <= 0) {
			hasNoData = true;
		} else if (uri.compareTo(BioDataContract.ActivityView.CONTENT_URI) == 0
				|| uri.compareTo(BioDataContract.Track.CONTENT_URI) == 0) {
			
			while (c.moveToNext()) {
				if (c.getInt(c.getColumnIndex("patternType")) != 0) {
					hasNoData = false;
					break;
				}
				hasNoData = true;
			}
		}
		
		if (c != null) { 
			c.close();
		}
		
		return hasNoData;
	}

	
	
	/**
	 * Returns true when the day containing timestamp already has rows from sensorID. For the
	 * Activity URI, the check starts after the newest manual-entry row. That row is filtered on
	 * pattern = 0, and the clause carries the manual sensor filter when Constant.SENSOR_ID_MANUAL
	 * is above 0.
	 */
	protected boolean isRevised(Uri uri, long timestamp, int sensorID) {
		boolean revisedFlag = false;
		Cursor c = null;
		String whereClause = null;
		String[] whereArgs = null;

		if (uri == BioDataContract.Activity.CONTENT_URI) {
			long start = CalendarUtils.getStartTimeOfDayInMillis(timestamp);
			long end = CalendarUtils.getEndTimeOfDayInMillis(timestamp);

			String params;

			whereClause = makeWhereClause(uri, start, end, Constant.SENSOR_ID_MANUAL);

			params = "pattern";
			whereClause += " and " + params + " = ?";

			if (start == end) {
				whereArgs = makeWhereArgs(whereClause, start, Constant.SENSOR_ID_MANUAL, 0);
			} else {
				whereArgs = makeWhereArgs(whereClause, start, end, Constant.SENSOR_ID_MANUAL, 0);
			}

			// Yields "timestamp DESC LIMIT 1" (ACTIVITY is not listed in getTimestampFieldName, so
			// it falls to the default column), so the cursor holds at most the newest matching
			// manual row.
			String limit = chooseLimitByTimestamp(uri, 2, 1);
			
			c = cr.query(uri, null, whereClause, whereArgs, limit);

			if (c != null && c.getCount() > 0) {
				if (c.moveToNext()) {					
					// The new lower bound is the sum of that row's second and seventh columns,
					// read by position. Activity rows from sensorID that lie before this point are
					// not considered.
					start = c.getLong(1) + c.getLong(6);
				}
			}

			if (c != null) {
				c.close();
			}

			// Second pass: any row from sensorID between the possibly advanced start and the end
			// of day marks the day as revised.
			whereClause = makeWhereClause(uri, start, end, sensorID);

			if (start == end) {
                whereArgs = makeWhereArgs(whereClause, start, sensorID);
			} else if (sensorID > 0) {
				whereArgs = makeWhereArgs(whereClause, start, end, sensorID);
			} else {
				whereArgs = makeWhereArgs(whereClause, start, end);
			}

			c = cr.query(uri, null, whereClause, whereArgs, null);

			if (c != null && c.getCount() > 0) {
				revisedFlag = true;
			}

			if (c != null) {
				c.close();
			}

			DataLogger.info("[isRevised] check sensorID: " + sensorID
					+ ", ACTIVITY - start:" + start + ", end:"
					+ end + " ==> " + revisedFlag);
		} else {

			// Other tables use the plain day bounds with no manual-row adjustment.
			long start = CalendarUtils.getStartTimeOfDayInMillis(timestamp);
			long end = CalendarUtils.getEndTimeOfDayInMillis(timestamp);

			whereClause = makeWhereClause(uri, start, end, sensorID);

			if (start == end) {
				whereArgs = makeWhereArgs(whereClause, start, sensorID);
			} else if (sensorID > 0) {
				whereArgs = makeWhereArgs(whereClause, start, end, sensorID);
			} else {
				whereArgs = makeWhereArgs(whereClause, start, end);
			}

			c = cr.query(uri, null, whereClause, whereArgs, null);

			if (c != null && c.getCount() > 0) {
				revisedFlag = true;
			}

			if (c != null) {
				c.close();
			}

			DataLogger.info("[isRevised] check sensorID: " + sensorID
					+ ", URI:" + uri + "  ==> "
					+ revisedFlag);
		}

		return revisedFlag;
	}

	/**
	 * Caches the context's ContentResolver so that every helper can reach the provider without
	 * taking a Context argument.
	 */
	public ISQLDML(Context context) {
		super();
		mContext = context;
		cr = mContext.getContentResolver();
	}
	
	/**
	 * Rewrites syncFlag in two update passes, each matching a single source flag. Mode 1 turns 0
	 * into 1 and 16 into 17; mode 0 turns 17 into 16 and 1 into 0; mode 2 turns 0 into 16 and 1
	 * into 17; mode 3 turns 17 into 1 and 16 into 0. Any other mode changes nothing. The value
	 * written by the first pass never matches the flag sought by the second, so a row is updated
	 * at most once.
	 */
	protected int updateSyncFlag(Uri uri, long startTime, long endTime, int sensorID, int syncType) {
		int cursorCount = 0;

		ContentValues movedValue = new ContentValues();
		ContentValues remainValue = new ContentValues();

		int[] syncFlag;
		
		try {
			if (syncType == 1) {
				String whereClause = null;
				String[] whereArgs = null;

				whereClause = makeWhereClauseBySync(uri, startTime, endTime,
						sensorID, 4);
				// Selector 4 gives one sync placeholder. syncFlag[1] is still passed, but
				// makeWhereArgs stops at the clause's question-mark count, so only syncFlag[0] (0
				// here) is bound.
				syncFlag = makeSyncFlags(4);

				// Example with distinct bounds and sensorID 3: the clause has four placeholders
				// and is bound to start, end, "3", "0".
				if (startTime == endTime) {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								syncFlag[0], syncFlag[1]);
					}
				} else {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, syncFlag[0], syncFlag[1]);
					}
				}

				movedValue.put("syncFlag", 1);
				// Counts from both passes are summed. If the second pass throws, the count from
				// the first pass is still returned after logging.
				cursorCount += cr
						.update(uri, movedValue, whereClause, whereArgs);

				whereClause = makeWhereClauseBySync(uri, startTime, endTime,
						sensorID, 5);
				syncFlag = makeSyncFlags(5);

				if (startTime == endTime) {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								syncFlag[0], syncFlag[1]);
					}
				} else {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, syncFlag[0], syncFlag[1]);
					}
				}

				remainValue.put("syncFlag", 17);
				cursorCount += cr
						.update(uri, remainValue, whereClause, whereArgs);

			} else if (syncType == 0) {


				String whereClause = null;
				String[] whereArgs = null;

				whereClause = makeWhereClauseBySync(uri, startTime, endTime,
						sensorID, 7);
				syncFlag = makeSyncFlags(7);

				if (startTime == endTime) {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								syncFlag[0], syncFlag[1]);
					}
				} else {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, syncFlag[0], syncFlag[1]);
					}
				}

				movedValue.put("syncFlag", 16);
				cursorCount += cr
						.update(uri, movedValue, whereClause, whereArgs);

				whereClause = makeWhereClauseBySync(uri, startTime, endTime,
						sensorID, 6);
				syncFlag = makeSyncFlags(6);

				if (startTime == endTime) {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								syncFlag[0], syncFlag[1]);
					}
				} else {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, syncFlag[0], syncFlag[1]);
					}
				}

				remainValue.put("syncFlag", 0);
				cursorCount += cr.update(uri, remainValue, whereClause, whereArgs);

			} else if (syncType == 2) {

				String whereClause = null;
				String[] whereArgs = null;
				
				whereClause = makeWhereClauseBySync(uri, startTime, endTime,
						sensorID, 4);
				syncFlag = makeSyncFlags(4);
				
				if (startTime == endTime) {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								syncFlag[0], syncFlag[1]);
					}
				} else {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, syncFlag[0], syncFlag[1]);
					}
				}

				movedValue.put("syncFlag", 16);
				DataLogger.debug(TAG+"[updateSyncFlag] contentValues put");
				DataLogger.debug(TAG+"[updateSyncFlag] uri: "+uri+" where: "+whereClause+" contentValues: "+movedValue.get("syncFlag"));
				cursorCount += cr
						.update(uri, movedValue, whereClause, whereArgs);

				DataLogger.debug(TAG+"[updateSyncFlag] update");
				whereClause = makeWhereClauseBySync(uri, startTime, endTime,
						sensorID, 6);
				syncFlag = makeSyncFlags(6);

				if (startTime == endTime) {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								syncFlag[0], syncFlag[1]);
					}
				} else {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, syncFlag[0], syncFlag[1]);
					}
				}

				remainValue.put("syncFlag", 17);
				cursorCount += cr.update(uri, remainValue, whereClause, whereArgs);

			} else if (syncType == 3) {

				String whereClause = null;
				String[] whereArgs = null;

				whereClause = makeWhereClauseBySync(uri, startTime, endTime,
						sensorID, 7);
				syncFlag = makeSyncFlags(7);

				if (startTime == endTime) {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								syncFlag[0], syncFlag[1]);
					}
				} else {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, syncFlag[0], syncFlag[1]);
					}
				}

				movedValue.put("syncFlag", 1);
				cursorCount += cr
						.update(uri, movedValue, whereClause, whereArgs);

				whereClause = makeWhereClauseBySync(uri, startTime, endTime,
						sensorID, 5);
				syncFlag = makeSyncFlags(5);

				if (startTime == endTime) {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								syncFlag[0], syncFlag[1]);
					}
				} else {
					if (sensorID > 0) {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, sensorID, syncFlag[0], syncFlag[1]);
					} else {
						whereArgs = makeWhereArgs(whereClause, startTime,
								endTime, syncFlag[0], syncFlag[1]);
					}
				}

				remainValue.put("syncFlag", 0);
				cursorCount += cr
						.update(uri, remainValue, whereClause, whereArgs);

			}
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateSyncFlag] " + e.getMessage());
		}
		return cursorCount;
	}

	/**
	 * Builds an overlap test instead of a plain range test. A row matches when it starts at or
	 * before the first bound and ends after the second, or when it starts within the last two
	 * bounds. That means four time arguments before any sensor or sync ones. Activity rows compute
	 * their end as timestamp + duration. A syncFlag of -1 means no sync filter.
	 */
	protected String makeWhereClauseForOverlap(Uri uri, long startTime,
			long endTime, int sensorID, int syncFlag) {
		String whereClause = null;	
		
		switch(BioDataUriMatcher.getUriType(uri)) {
		case ACTIVITY_VIEW :
			whereClause = "((startTimestamp <= ? and endTimestamp > ?)"
				+ " OR (startTimestamp >= ? and startTimestamp < ?))";
			break;
		case ACTIVITY :	
			whereClause = "((timestamp <= ? and (timestamp + duration) > ?)"
				+ " OR (timestamp >= ? and timestamp < ?))";
			break;
		default :
			whereClause = null;
			break;
		}	
		if (sensorID > 0) {
			whereClause += " and sensorID = ?";
		}
		if (syncFlag != -1) {		
			whereClause += " and syncFlag = ?";
		}
		return whereClause;
	}

	/**
	 * Equal bounds select an exact timestamp match with one placeholder; otherwise the range is
	 * half-open, start inclusive and end exclusive.
	 */
	protected String makeWhereClause(Uri uri, long startTime, long endTime) {		
		String whereClause = null;
		String timeStamp = getTimestampFieldName(uri);

		if (startTime == endTime) {
			whereClause = timeStamp + " = ?";
		} else {
			whereClause = timeStamp + " >= ?" + " and " + timeStamp + " < ?";
		}
		return whereClause;
	}
	
	/**
	 * Example: ActivityView, 100 to 200, sensor 3 gives "startTimestamp >= ? and startTimestamp <
	 * ? and sensorID = ?". A sensorID of 0 or below adds no sensor filter, which is how the
	 * by-track and by-sleep helpers leave it out.
	 */
	protected String makeWhereClause(Uri uri, long startTime, long endTime, int sensorID) {
		String whereClause = null;
		String timeStamp = getTimestampFieldName(uri);

		if (startTime == endTime) {
			whereClause = timeStamp + " = ?";
		} else {
			whereClause = timeStamp + " >= ?" + " and " + timeStamp + " < ?";
		}
		if (sensorID > 0) {
			whereClause += " and sensorID = ?";
		}
		return whereClause;
	}
	
	/**
	 * Always appends a trackID placeholder after the optional sensor filter, so the caller must
	 * bind the track id last.
	 */
	protected String makeWhereClause(Uri uri, long startTime, long endTime, int sensorID, int trackID) {
		String whereClause = null;
		String timeStamp = getTimestampFieldName(uri);

		if (startTime == endTime) {
			whereClause = timeStamp + " = ?";
		} else {
			whereClause = timeStamp + " >= ?" + " and " + timeStamp + " < ?";
		}
		if (sensorID > 0) {
			whereClause += " and sensorID = ?";
		}
		whereClause += " and trackID = ?";
		return whereClause;
	}

	protected String makeWhereClauseBySync(Uri uri, long startTime, long endTime, int sensorID,
			int syncType) {
		String syncFlag = "syncFlag";
		// Sync selectors other than 0 to 7, such as the -1 passed by getRowID, add no sync
		// condition and leave the time and sensor clause as it is.
		String whereClause = makeWhereClause(uri, startTime, endTime, sensorID);

		// types 0-3 match two sync flags, types 4-7 a single one
		if (syncType == 0) {
			whereClause += " and (" + syncFlag + " = ? or " + syncFlag
					+ " = ? )";
		} else if (syncType == 1) {
			whereClause += " and (" + syncFlag + " = ? or " + syncFlag
					+ " = ? )";
		} else if (syncType == 3) {
			whereClause += " and (" + syncFlag + " = ? or " + syncFlag
					+ " = ? )";
		} else if (syncType == 2) {
			whereClause += " and (" + syncFlag + " = ? or " + syncFlag
					+ " = ? )";
		} else if (syncType == 7) {
			whereClause += " and " + syncFlag + " = ?";
		} else if (syncType == 5) {
			whereClause += " and " + syncFlag + " = ?";
		} else if (syncType == 6) {
			whereClause += " and " + syncFlag + " = ?";
		} else if (syncType == 4) {
			whereClause += " and " + syncFlag + " = ?";
		}
		return whereClause;
	}
	
	/**
	 * The trackID value is not written into the clause; the caller binds it to the trailing
	 * placeholder.
	 */
	protected String makeWhereClauseByTrackID(Uri uri, long startTime,
			long endTime, long trackID) {
		String whereClause = makeWhereClause(uri, startTime, endTime, -1);
		whereClause += " and trackID = ?";
		return whereClause;
	}
	
	/**
	 * As with the track variant, the caller binds sleepID to the last placeholder.
	 */
	protected String makeWhereClauseBySleepID(Uri uri, long startTime,
			long endTime, long sleepID) {
		String whereClause = makeWhereClause(uri, startTime, endTime, -1);
		whereClause += " and sleepID = ?";
		return whereClause;
	}

	/**
	 * Order 1 sorts ascending; every other value, including the 2 used across this class, sorts
	 * newest first.
	 */
	protected String makeOrderByTimestamp(Uri uri, int order) {
		String sortOrder = null;

		if (order == 1) {
			sortOrder = getTimestampFieldName(uri) + " ASC";
		} else {
			sortOrder = getTimestampFieldName(uri) + " DESC";
		}

		return sortOrder;
	}

	/**
	 * Finds the _id of the newest row stamped exactly at startTime, optionally limited to
	 * sensorID. It returns -1 when nothing matches or the query throws; the cursor is closed in
	 * finally on every path.
	 */
	protected int getRowID(Uri uri, long startTime, int sensorID) {
		int rowID = -1;
		Cursor c = null;

		try {
			String whereClause = null;
			String[] whereArgs = null;

			whereClause = makeWhereClauseBySync(uri, startTime, startTime,
					sensorID, -1);

			// For an exact-time clause only startTime and, when used, sensorID are bound.
			if (startTime == startTime) {
				if (sensorID > 0) {
					whereArgs = makeWhereArgs(whereClause, startTime, sensorID);
				} else {
					whereArgs = makeWhereArgs(whereClause, startTime);
				}
			} else {
				if (sensorID > 0) {
					whereArgs = makeWhereArgs(whereClause,
							startTime, startTime, sensorID);
				} else {
			
						whereArgs = makeWhereArgs(whereClause,
								startTime, startTime);
					
				}
			}

			String order = makeOrderByTimestamp(uri, 2);

			c = cr.query(uri, null, whereClause, whereArgs, order);

			if (c != null && c.getCount() > 0) {
				if (c.moveToNext()) {
					rowID = c.getInt(c
							.getColumnIndex("_id"));
				}
			}
		} catch (Exception e) {
			DataLogger.error(TAG + "[getRowID] " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return rowID;
	}
	
	/**
	 * Returns the _id of the first row at exactly startTime with the given track, newest first, or
	 * -1 if there is none. Query exceptions are not caught here.
	 */
	protected int getRowIDByTrackID(Uri uri, long startTime, long trackID) {
		int rowID = -1;		
		Cursor c = null;
		String whereClause = makeWhereClauseByTrackID(uri, startTime, startTime, trackID);
		String order = makeOrderByTimestamp(uri, 2);
		String[] whereArgs = null;
		
		// The exact-time clause has two placeholders, so startTime and trackID are bound in that
		// order.
		if (startTime == startTime) {			
			whereArgs = makeWhereArgs(whereClause,
					startTime, trackID);
		} else {			
			whereArgs = makeWhereArgs(whereClause,
					startTime, startTime, trackID);
		}
		c = cr.query(uri, null, whereClause, whereArgs, order);
		
		if (c != null && c.moveToNext()) {
			rowID = c.getInt(c.getColumnIndex("_id"));
		}
		
		if (c != null) {
			c.close();
		}
		
		return rowID;
	}

	/**
	 * Same lookup as getRowIDByTrackID but keyed by sleepID, returning -1 when no row matches.
	 */
	protected int getRowIDBySleepID(Uri uri, long startTime, long sleepID) {
		int rowID = -1;
		Cursor c = null;

		String whereClause = makeWhereClauseBySleepID(uri, startTime,
				startTime, sleepID);
		String[] whereArgs = null;
		
		if (startTime == startTime) {
			
				whereArgs = makeWhereArgs(whereClause,
						startTime, sleepID);	
		} else {			
				whereArgs = makeWhereArgs(whereClause,
						startTime, startTime, sleepID);			
		}
		
		String order = makeOrderByTimestamp(uri, 2);

		c = cr.query(uri, null, whereClause, whereArgs, order);

		if (c != null && c.moveToNext()) {
			rowID = c.getInt(c.getColumnIndex("_id"));
		}

		if (c != null) {
			c.close();
		}

		return rowID;
	}
	
	/**
	 * Chooses the time column the clause builders filter and sort on: start-time tables use
	 * startTimestamp, goals use from_when, achievements use goal_achievement_time, and every other
	 * URI type, including Activity, falls back to timestamp.
	 */
	private String getTimestampFieldName(Uri uri) {
		String timestampFieldName = null;
		switch(BioDataUriMatcher.getUriType(uri)) {
		case ACTIVITY_VIEW : 
		case SLEEP : 
		case SLEEP_ID : 
		case TRACK : 
		case TRACK_ID :
		case ACTIVITY_VIEW_ID :
			timestampFieldName = "startTimestamp";
			break;
		case TRACK_DETAIL : 
		case TRACK_DETAIL_ID :
		case TRACK_DETAIL_FROM_SERVER :
			timestampFieldName = "timestamp";
			break;
		case GOAL :
		case GOAL_ID :
			timestampFieldName = "from_when";
			break;
		case GOAL_ACHIEVEMENT :
		case GOAL_ACHIEVEMENT_ID :
			timestampFieldName = "goal_achievement_time";
			break;
		default :
			timestampFieldName = "timestamp";
			break;
		}
		return timestampFieldName;
	}

	/**
	 * Returns a sort string with a LIMIT appended, for callers to pass as a query's sortOrder.
	 * Example: a Sleep URI with order 2 and limit 1 gives "startTimestamp DESC LIMIT 1".
	 */
	protected String chooseLimitByTimestamp(Uri uri, int order, int limit) {
		String chooseLimit = null;
		if (order == 1) {
			chooseLimit = getTimestampFieldName(uri) + " ASC LIMIT " + limit;
		} else {
			chooseLimit = getTimestampFieldName(uri) + " DESC LIMIT " + limit;
		}
		return chooseLimit;
	}

	/**
	 * Same as chooseLimitByTimestamp but ordered by _id, which the last-row helpers use to find
	 * the most recently inserted rows.
	 */
	protected String chooseLimitByID(int order, int limit) {
		String chooseLimit = null;
		if (order == 1) {
			chooseLimit = "_id ASC LIMIT " + limit;
		} else {
			chooseLimit = "_id DESC LIMIT " + limit;
		}
		return chooseLimit;
	}

	/**
	 * The parameter named order is used as the row limit: this returns up to that many rows whose
	 * syncFlag equals syncType, newest first. The caller owns the cursor and must close it.
	 */
	protected Cursor getSyncCursor(Uri uri, int syncType, int order) {
		String whereClause = null;
		String sortOrder = null;
		Cursor cursor = null;

		whereClause = "syncFlag = " + syncType;
		sortOrder = chooseLimitByTimestamp(uri, 2, order);
		cursor = cr.query(uri, null, whereClause, null, sortOrder);

		return cursor;
	}

	/**
	 * Returns up to order rows with the highest _id values; the caller closes the cursor.
	 */
	protected Cursor getLastCursor(Uri uri, int order) {
		Cursor cursor = null;
		String sortOrder = chooseLimitByID(2, order);

		cursor = cr.query(uri, null, null, null, sortOrder);

		return cursor;
	}

	/**
	 * Returns up to order rows with the latest time-column values; the caller closes the cursor.
	 */
	protected Cursor getLastCursorByTimestamp(Uri uri, int order) {
		Cursor cursor = null;
		String sortOrder = chooseLimitByTimestamp(uri, 2, order);

		cursor = cr.query(uri, null, null, null, sortOrder);

		return cursor;
	}

	/**
	 * Returns every row, sorted by time in the direction chosen by makeOrderByTimestamp; here
	 * order really is a direction, not a limit.
	 */
	protected Cursor getAllCursor(Uri uri, int order) {
		Cursor cursor = null;
		String sortOrder = null;

		sortOrder = makeOrderByTimestamp(uri, order);

		cursor = cr.query(uri, null, null, null, sortOrder);

		return cursor;
	}
	
	/**
	 * Converts the first n values to strings, where n is the number of '?' in the clause. Extra
	 * values are ignored, so callers can pass both sync flags to a single-flag clause. The caller
	 * must supply at least n values, and a clause with 0 or more than 8 placeholders yields null.
	 */
	protected String[] makeWhereArgs(String whereClause, Object... objects){
		String[] param = null;
		
		switch (countQuestionMark(whereClause)) {
		case 1: {
			param = new String[1];
			param[0] = String.valueOf(objects[0]);
			break;
		}
		case 2: {
			param = new String[2];
			param[0] = String.valueOf(objects[0]);
			param[1] = String.valueOf(objects[1]);

			break;
		}
		case 3: {
			param = new String[3];
			param[0] = String.valueOf(objects[0]);
			param[1] = String.valueOf(objects[1]);
			param[2] = String.valueOf(objects[2]);

			break;
		}
		case 4: {
			param = new String[4];
			param[0] = String.valueOf(objects[0]);
			param[1] = String.valueOf(objects[1]);
			param[2] = String.valueOf(objects[2]);
			param[3] = String.valueOf(objects[3]);

			break;
		}
		case 5: {
			param = new String[5];
			param[0] = String.valueOf(objects[0]);
			param[1] = String.valueOf(objects[1]);
			param[2] = String.valueOf(objects[2]);
			param[3] = String.valueOf(objects[3]);
			param[4] = String.valueOf(objects[4]);

			break;
		}
		case 6: {
			param = new String[6];
			param[0] = String.valueOf(objects[0]);
			param[1] = String.valueOf(objects[1]);
			param[2] = String.valueOf(objects[2]);
			param[3] = String.valueOf(objects[3]);
			param[4] = String.valueOf(objects[4]);
			param[5] = String.valueOf(objects[5]);

			break;
		}
		case 7: {
			param = new String[7];
			param[0] = String.valueOf(objects[0]);
			param[1] = String.valueOf(objects[1]);
			param[2] = String.valueOf(objects[2]);
			param[3] = String.valueOf(objects[3]);
			param[4] = String.valueOf(objects[4]);
			param[5] = String.valueOf(objects[5]);
			param[6] = String.valueOf(objects[6]);

			break;
		}
		case 8: {
			param = new String[8];
			param[0] = String.valueOf(objects[0]);
			param[1] = String.valueOf(objects[1]);
			param[2] = String.valueOf(objects[2]);
			param[3] = String.valueOf(objects[3]);
			param[4] = String.valueOf(objects[4]);
			param[5] = String.valueOf(objects[5]);
			param[6] = String.valueOf(objects[6]);
			param[7] = String.valueOf(objects[7]);

			break;
		}
		default:
			param = null;
			break;
		}

		return param;
	}
	
	/**
	 * Lists the syncFlag values each selector matches, read by makeWhereClauseBySync's
	 * placeholders. Selectors 0 to 3 give pairs: 0 gives {0,16}, 1 gives {1,17}, 2 gives {16,17},
	 * 3 gives {0,1}. Selectors 4 to 7 use only the first slot: 4 gives 0, 5 gives 16, 6 gives 1, 7
	 * gives 17. Unknown selectors return {0,0}.
	 */
	protected int[] makeSyncFlags(int syncType) {
		int[] syncFlag = { 0, 0 };
		
		if (syncType == 0) {
			syncFlag[0] = 0;
			syncFlag[1] = 16;
		} else 	if (syncType == 1) {
			syncFlag[0] = 1;
			syncFlag[1] = 17;
		} else if (syncType == 3) {
			syncFlag[0] = 0;
			syncFlag[1] = 1;
		} else if (syncType == 2) {
			syncFlag[0] = 16;
			syncFlag[1] = 17;
		} else if (syncType == 7) {
			syncFlag[0] = 17;
		} else if (syncType == 5) {
			syncFlag[0] = 16;
		} else if (syncType == 6){
			syncFlag[0] = 1; 
		} else if (syncType == 4){
			syncFlag[0] = 0;
		}
	
		return syncFlag;
	}	
	
}
