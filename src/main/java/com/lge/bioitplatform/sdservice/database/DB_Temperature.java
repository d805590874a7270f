/*
 * Reads and writes temperature readings through the Android content resolver, mapping between
 * TemperatureData objects and rows of the table behind BioDataContract.Temperature.CONTENT_URI.
 * Writes go through set, which stores every reading with unit 1, and through transfer, which
 * bulk-copies rows from a second provider URI into the contract URI. Reads build a selection and
 * its arguments with the inherited makeWhereClause or makeWhereClauseBySync and makeWhereArgs
 * helpers, then turn each cursor row into a TemperatureData using the shared IDX column positions.
 * The binned get folds rows into one record per time interval through mergeTemperature, while
 * getAvg, getSum, getMin and getMax put the aggregate into the query projection.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.TemperatureData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Binds the inherited query helpers and the ISQLFunctions contract to TemperatureData; the cr and
 * mContext fields used below are not declared here and come from the superclass.
 */
public class DB_Temperature extends ISQLDML<TemperatureData> implements ISQLFunctions<TemperatureData>{
  
  /**
   * Prefix put before every log message, so entries read as DB_Temperature:: followed by the
   * method tag.
   */
  private static final String TAG = DB_Temperature.class.getSimpleName() + "::";
  
  /**
   * Column positions within a temperature row. Most queries here pass a null projection, so these
   * positions hold only while the table keeps the column order _id, timestamp, temperature, unit,
   * sensorID, timezone, syncFlag; getMin and getMax list their columns in that same order.
   */
  private static final int IDX_ID = 0;
  private static final int IDX_TIMESTAMP = 1;
  private static final int IDX_TEMPERATURE = 2;
  private static final int IDX_UNIT = 3;
  private static final int IDX_SENSOR_ID = 4;
  private static final int IDX_TIMEZONE = 5;
  private static final int IDX_SYNC_FLAG = 6;

  public DB_Temperature(Context context) {
    super(context);
    
  }
  
  
  /**
   * Copies every row that matches the time window from the fixed content URI below into
   * BioDataContract.Temperature.CONTENT_URI with a single bulkInsert, keeping each row's _id and
   * syncFlag. Returns the count that bulkInsert reports. Returns 0 when the query yields no cursor
   * or no rows, and also when the insert throws, in which case the exception is logged.
   */
  public long transfer(long atTime, long syncTime) {
    long rowID = 0;
    
    Uri PRIV_URI = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/temperature");
    
    String whereClause = makeWhereClause(PRIV_URI, atTime, syncTime);
    String[] whereArgs = makeWhereArgs(whereClause, atTime, syncTime);
    String OrderBy = makeOrderByTimestamp(PRIV_URI, 1);
    
    Cursor mCursor = cr.query(PRIV_URI, null, whereClause, whereArgs, OrderBy);

    if (mCursor == null) {
      return 0;
    } else if (mCursor.getCount() == 0) {
      mCursor.close();
      return 0;
    }

    // The array is sized from getCount before the loop, so each moveToNext step fills exactly one
    // slot.
    ContentValues[] values = new ContentValues[mCursor.getCount()];

    int i = 0;
    while (mCursor.moveToNext()) {
      ContentValues value = new ContentValues();
      value.put("_id", mCursor.getLong(IDX_ID));
      value.put("timestamp", mCursor.getLong(IDX_TIMESTAMP));
      // Temperature is read as a double here, while the readers below use getFloat.
      value.put("temperature", mCursor.getDouble(IDX_TEMPERATURE));
      value.put("unit", mCursor.getInt(IDX_UNIT));
      value.put("sensorID", mCursor.getInt(IDX_SENSOR_ID));
      value.put("timezone", mCursor.getString(IDX_TIMEZONE));
      value.put("syncFlag", mCursor.getInt(IDX_SYNC_FLAG));

      values[i++] = value;
    }

    // The cursor is closed before the insert, because every value has already been copied into the
    // ContentValues array.
    mCursor.close();

    try {
      rowID = cr.bulkInsert(BioDataContract.Temperature.CONTENT_URI, values);
    } catch (Exception e9) {
      DataLogger.error(TAG + "[transfer] " + e9.toString());
    }

    return rowID;
  }
  
  /**
   * Inserts one reading and returns its row id. Any unit other than 1 or 2 is stored without
   * conversion but still labelled unit 1. The finally block runs even after the return inside try,
   * but reassigning the local there does not change a value that has already been returned. So
   * getRowID's lookup by timestamp and sensor ID becomes the result only when the insert throws,
   * returns a null URI or yields a negative id.
   */
  @Override
  public long set(TemperatureData data, int syncFlag) {
    long rowID = -1;

    ContentValues values = new ContentValues();

    values.put("timestamp", data.getTimestamp());
    
    // Always stored as unit 1; unit 2 values are converted to Celsius first.
    if( data.getUnit() == 1 ) {
      values.put("temperature", data.getTemperature());
    }
    else if( data.getUnit() == 2 ) {
      values.put("temperature", data.convertToCelsius(data.getTemperature()));
    }
    else {
      values.put("temperature", data.getTemperature());
    }
    
    values.put("unit", 1);
    values.put("sensorID", data.getSensorID());
    values.put("timezone", data.getTimezone());    
    values.put("syncFlag", syncFlag);
    
    try {
      Uri newUri = cr.insert(BioDataContract.Temperature.CONTENT_URI, values);         
      if (newUri != null)
        rowID = ContentUris.parseId(newUri);

      if (rowID >= 0) {
        return rowID;
      }
    }
    catch (Exception e) {
      DataLogger.error(TAG + "[set] " + e.toString());
    }
    finally {
      rowID = getRowID(BioDataContract.Temperature.CONTENT_URI, data.getTimestamp(), data.getSensorID());
    }

    return rowID;
  }

  /**
   * Deletes rows in the time window and returns the number removed, or 0 if the resolver throws.
   * When startTime equals endTime, the point form of the arguments is used and args is passed
   * whatever its value. Otherwise args is appended only when it is above zero. The argument count
   * has to match the placeholders that makeWhereClause built from the same values.
   */
  @Override
  public int delete(long startTime, long endTime, int args) {
    int result = 0;
    
    String whereClause = makeWhereClause(BioDataContract.Temperature.CONTENT_URI, startTime, endTime, args);
    String[] whereArgs;
    
    if( startTime == endTime ) {
      whereArgs = makeWhereArgs(whereClause, startTime, args);
    }
    else {
      if(args > 0) {
        whereArgs = makeWhereArgs(whereClause, startTime, endTime, args);
      }
      else {
        whereArgs = makeWhereArgs(whereClause, startTime, endTime);
      }
    }    
    
    try {      
      result = mContext.getContentResolver().delete(BioDataContract.Temperature.CONTENT_URI, whereClause, whereArgs);
    } catch (Exception e) {
      DataLogger.error(TAG + "[delete] " + e.toString());
    }  
    
    return result;
  }
    
  /**
   * Works like the delete above but also filters on sync state. makeSyncFlags turns flag into two
   * values, and every branch appends them as the last two selection arguments, after the time
   * values and after args when args is positive.
   */
  public int delete(long startTime, long endTime, int args, int flag) {
    int result = 0;
    
    String whereClause = makeWhereClauseBySync(BioDataContract.Temperature.CONTENT_URI, startTime, endTime, args, flag);
    String[] whereArgs;
    int[] syncFlags = makeSyncFlags(flag);
    
    if( startTime == endTime ) {
      if(args > 0) {
        whereArgs = makeWhereArgs(whereClause, startTime, args, syncFlags[0], syncFlags[1]);
      }
      else {
        whereArgs = makeWhereArgs(whereClause, startTime, syncFlags[0], syncFlags[1]);
      }
    }
    else {
      if(args > 0) {
        whereArgs = makeWhereArgs(whereClause, startTime, endTime, args, syncFlags[0], syncFlags[1]);
      }
      else {
        whereArgs = makeWhereArgs(whereClause, startTime, endTime, syncFlags[0], syncFlags[1]);
      }
    }
    
    try {      
      result = mContext.getContentResolver().delete(BioDataContract.Temperature.CONTENT_URI, whereClause, whereArgs);
    } catch (Exception e) {
      DataLogger.error(TAG + "[delete] " + e.toString());
    }  
    
    return result;
  }

  
  /**
   * Returns every row in the window that passes the sync filter, as TemperatureData in cursor
   * order. An empty result comes back as null rather than as an empty array, so callers must check
   * for null.
   */
  @Override
  public TemperatureData[] get(long startTime, long endTime, int args, int flag) {
    
    String whereClause = makeWhereClauseBySync(BioDataContract.Temperature.CONTENT_URI, startTime, endTime, args, flag);
    String[] whereArgs;
    int[] syncFlags = makeSyncFlags(flag);
   
    if( startTime == endTime ) {
      if(args > 0) {
        whereArgs = makeWhereArgs(whereClause, startTime, args, syncFlags[0], syncFlags[1]);
      }
      else {
        whereArgs = makeWhereArgs(whereClause, startTime, syncFlags[0], syncFlags[1]);
      }
    }
    else {
      if(args > 0) {
        whereArgs = makeWhereArgs(whereClause, startTime, endTime, args, syncFlags[0], syncFlags[1]);
      }
      else {
        whereArgs = makeWhereArgs(whereClause, startTime, endTime, syncFlags[0], syncFlags[1]);
      }
    }
    
    String OrderBy = makeOrderByTimestamp(BioDataContract.Temperature.CONTENT_URI, 2);
    
    Cursor mCursor = mContext.getContentResolver().query(BioDataContract.Temperature.CONTENT_URI, null, whereClause, whereArgs, OrderBy);
    if (mCursor == null) {
      DataLogger.debug(TAG + "[get] null");
      return null;
    } else if (mCursor.getCount() == 0) {
      DataLogger.debug(TAG + "[get] no data");
      mCursor.close();
      return null;
    }
 
    int i = 0;
    TemperatureData[] data = new TemperatureData[mCursor.getCount()];
 
    while (mCursor.moveToNext()) {
      data[i] = new TemperatureData();
      data[i].setID(mCursor.getLong(IDX_ID));
      data[i].setTimestamp(mCursor.getLong(IDX_TIMESTAMP));
      // The stored value is read as a float, so any precision beyond float is dropped.
      data[i].setTemperature(mCursor.getFloat(IDX_TEMPERATURE));
      data[i].setUnit(mCursor.getInt(IDX_UNIT));
      data[i].setSensorID(mCursor.getInt(IDX_SENSOR_ID));
      data[i].setTimezone(mCursor.getString(IDX_TIMEZONE));
      data[i++].setSyncFlag(mCursor.getInt(IDX_SYNC_FLAG));
    }
 
    mCursor.close();
 
    return data;
  }
  
  /**
   * Returns the rows that the inherited getSyncCursor selects for this sync flag and sensor ID,
   * converted the same way as above; returns null when there is no cursor or no row.
   */
  public TemperatureData[] get(int syncFlag, int sensorID) {
    Cursor mCursor = getSyncCursor(BioDataContract.Temperature.CONTENT_URI, syncFlag, sensorID);
 
    if (mCursor == null) {
      DataLogger.debug(TAG + "[get] null");
      return null;
    } else if (mCursor.getCount() == 0) {
      DataLogger.debug(TAG + "[get] no data");
      mCursor.close();
      return null;
    }
 
    int i = 0;
    TemperatureData[] data = new TemperatureData[mCursor.getCount()];
 
    while (mCursor.moveToNext()) {
      data[i] = new TemperatureData();
      data[i].setID(mCursor.getLong(IDX_ID));
      data[i].setTimestamp(mCursor.getLong(IDX_TIMESTAMP));
      data[i].setTemperature(mCursor.getFloat(IDX_TEMPERATURE));
      data[i].setUnit(mCursor.getInt(IDX_UNIT));
      data[i].setSensorID(mCursor.getInt(IDX_SENSOR_ID));
      data[i].setTimezone(mCursor.getString(IDX_TIMEZONE));
      data[i++].setSyncFlag(mCursor.getInt(IDX_SYNC_FLAG));
    }
 
    mCursor.close();
 
    return data;
  }
  
  /**
   * Splits the rows of the window into intervals [timeList[i], timeList[i+1]) and returns one
   * TemperatureData per interval, so the result has timeList.size()-1 entries, or none when
   * timeList has fewer than two. An interval with rows gets a record from mergeTemperature stamped
   * with the interval start. An interval with no rows gets a blank record that carries only that
   * start timestamp. Returns null when the query gives no cursor or no rows.
   */
  @Override
  public TemperatureData[] get(long startTime, long endTime, ArrayList<Long> timeList, int AV, int sensorID, int flag) {
    
    String whereClause = makeWhereClauseBySync(BioDataContract.Temperature.CONTENT_URI, startTime, endTime, sensorID, flag);
    String[] whereArgs;
    int[] syncFlags = makeSyncFlags(flag);
   
    if( startTime == endTime ) {
      if(sensorID > 0) {
        whereArgs = makeWhereArgs(whereClause, startTime, sensorID, syncFlags[0], syncFlags[1]);
      }
      else {
        whereArgs = makeWhereArgs(whereClause, startTime, syncFlags[0], syncFlags[1]);
      }
    }
    else {
      if(sensorID > 0) {
        whereArgs = makeWhereArgs(whereClause, startTime, endTime, sensorID, syncFlags[0], syncFlags[1]);
      }
      else {
        whereArgs = makeWhereArgs(whereClause, startTime, endTime, syncFlags[0], syncFlags[1]);
      }
    }
    
    String OrderBy = makeOrderByTimestamp(BioDataContract.Temperature.CONTENT_URI, 2);
    
    Cursor mCursor = mContext.getContentResolver().query(BioDataContract.Temperature.CONTENT_URI, null, whereClause, whereArgs, OrderBy);
    if (mCursor == null) {
      DataLogger.debug(TAG + "[get] null");
      return null;
    } else if (mCursor.getCount() == 0) {
      DataLogger.debug(TAG + "[get] no data");
      mCursor.close();
      return null;
    }
 
    int i = 0;
    int countTemp = 0;
    int startPosTemp = 0;
    // cursorPos carries over between intervals and resumes at the first row not yet placed, so the
    // rows are walked forward once; this relies on ascending timestamps.
    int cursorPos = 0;
    int mCursorCount = mCursor.getCount();
    ArrayList<TemperatureData> tempData = new ArrayList<TemperatureData>();
    
    // Example: rows at 10, 15 and 25 with timeList {10, 20, 30}. For [10,20), rows 0 and 1 match
    // and row 2 falls outside, so rows 0 to 1 are merged and cursorPos stays at 2. For [20,30),
    // row 2 matches and is the last row, so it is merged alone and the result holds two records.
    for(i = 0 ; i < timeList.size()-1 ; i++) {
      // 잡고있던 데이터 커서를 자른 구간 시작 위치에 위치한다.
      if( mCursor.moveToPosition(cursorPos) == true ) {
        countTemp = 0;
        
        // -1 means that no row of this interval has been seen yet.
        startPosTemp = -1;
        // 맨처음으로 구간에 포함되는 데이터를 찾는다.
        while( cursorPos < mCursorCount ) {
          // 구간 처리를 위한 시간을 비교하여 구간에 포함되는지 확인한다.
          if( mCursor.getLong(IDX_TIMESTAMP) >= timeList.get(i) && mCursor.getLong(IDX_TIMESTAMP) < timeList.get(i+1) ) {
            if(startPosTemp == -1) {
              startPosTemp = cursorPos;
            }
            countTemp++;
            //마지막에 쌓인 데이터는 while문이 끝나버리기 때문에 추가작업을 해줘야한다.
            if( cursorPos == mCursorCount-1 ) {
              tempData.add(mergeTemperature(mCursor, timeList.get(i), startPosTemp, cursorPos+1, AV));
              startPosTemp = cursorPos;
            }
          }
          else {
            // The first row past the interval closes it; cursorPos stays on that row so that the
            // next interval starts from it.
            if(countTemp != 0) {
              tempData.add(mergeTemperature(mCursor, timeList.get(i), startPosTemp, cursorPos, AV));
              break;
            }
            else {
              // An interval whose first examined row lies outside it gets a blank record stamped
              // with the interval start.
              tempData.add(new TemperatureData());
              tempData.get(tempData.size()-1).setTimestamp(timeList.get(i));
              break;
            }
          }
          
          if( mCursor.moveToNext() == true ) {
            cursorPos++;
          }
          else {
            // When the cursor runs out, cursorPos goes back to this interval's first matching row.
            // That row lies below the next interval when timeList ascends, so each later interval
            // gets a blank record.
            cursorPos = startPosTemp;
            break;
          }
        }
      }
      else {
        // If the resume position cannot be reached, this interval gets a blank record and
        // cursorPos becomes -1, so each remaining interval also fails to reach it and is blank.
        tempData.add(new TemperatureData());
        tempData.get(tempData.size()-1).setTimestamp(timeList.get(i));
        
        cursorPos = -1;
      }
    }
    
    // 전달할 데이터를 배열에 옮겨담는다.
    TemperatureData[] returnTempData = new TemperatureData[tempData.size()];
    for(i = 0 ; i < tempData.size() ; i++) {
      returnTempData[i] = tempData.get(i);
    }
    
    mCursor.close();
    
    return returnTempData;
  }
  
  // Utils

  private TemperatureData mergeTemperature(Cursor mCursor, long timestamp, int startPos, int endPos, int AV) {
    // Builds one record from rows startPos (inclusive) to endPos (exclusive). It takes the
    // interval start as the timestamp and the unit of the first row. The temperature is summed
    // when AV is 1 or 2, and otherwise is the value of the last row. Returns null if startPos
    // cannot be reached.
    TemperatureData mTemp = new TemperatureData();

    if (mCursor.moveToPosition(startPos) == true) {
      mTemp.setTimestamp(timestamp);
      mTemp.setTemperature(mCursor.getFloat(IDX_TEMPERATURE));
      mTemp.setUnit(mCursor.getInt(IDX_UNIT));

      // Reads forward from the row after startPos, so endPos-startPos rows take part in total.
      for (int i = startPos + 1; i < endPos; i++) {
        if( mCursor.moveToNext() == true ) {
          // AV 1 or 2 accumulates the values; any other type keeps the latest value.
          if( AV == 1 || AV == 2 ) {
            mTemp.setTemperature(mTemp.getTemperature() + mCursor.getFloat( IDX_TEMPERATURE ) );
          }
          else {
            mTemp.setTemperature( mCursor.getFloat( IDX_TEMPERATURE ) );
          }
        }
        else {
          break;
        }
      }

      if (AV == 1) { // 평균 구할시.
        // AV 1 divides the sum by the row count and rounds to one decimal with a US-locale format,
        // which keeps the decimal point that parseFloat expects. For example, 36.0, 37.0 and 37.5
        // sum to 110.5, and 110.5 / 3 = 36.83..., which is stored as 36.8.
        mTemp.setTemperature(Float.parseFloat(String.format(Locale.US, "%.1f", mTemp.getTemperature() / (endPos - startPos))));
      }

      return mTemp;
    }

    return null;
  }
  
  /**
   * Computes the mean temperature in the window with an AVG projection and returns it in a record
   * where only temperature is set. Returns null if the query gives no cursor or no row. The
   * arguments mirror the selection: the point form when the times are equal, and otherwise
   * sensorID is added only when it is positive.
   */
  @Override
  public TemperatureData getAvg(long startTime, long endTime, int sensorID) {
    TemperatureData data = null;
    
    String[] projection = new String[] { "AVG(temperature)" };
    
    String selection = makeWhereClause(BioDataContract.Temperature.CONTENT_URI, startTime, endTime, sensorID);  
    String[] selectionArgs;
    
    if( startTime == endTime ) {
      selectionArgs = makeWhereArgs(selection, startTime, sensorID);
    }
    else {
      if(sensorID > 0) {
        selectionArgs = makeWhereArgs(selection, startTime, endTime, sensorID);
      }
      else {
        selectionArgs = makeWhereArgs(selection, startTime, endTime);
      }
    }
    String OrderBy = makeOrderByTimestamp(BioDataContract.Temperature.CONTENT_URI, 2);

    Cursor mCursor = mContext.getContentResolver().query(BioDataContract.Temperature.CONTENT_URI, projection, selection, selectionArgs, OrderBy);    
    if(mCursor != null && mCursor.moveToNext() ) {
      data = new TemperatureData();
      data.setTemperature(mCursor.getFloat(0));
    }
    
    if (mCursor != null) {
      mCursor.close();
    }
    
    return data;
  }
  
  /**
   * Same as getAvg but with a SUM projection, so the returned record carries the total temperature
   * of the matching rows.
   */
  @Override
  public TemperatureData getSum(long startTime, long endTime, int sensorID) {
    TemperatureData data = null;
    
    String[] projection = new String[] { "SUM(temperature)" };
    
    String selection = makeWhereClause(BioDataContract.Temperature.CONTENT_URI, startTime, endTime, sensorID);  
    String[] selectionArgs;
    
    if( startTime == endTime ) {
      selectionArgs = makeWhereArgs(selection, startTime, sensorID);
    }
    else {
      if(sensorID > 0) {
        selectionArgs = makeWhereArgs(selection, startTime, endTime, sensorID);
      }
      else {
        selectionArgs = makeWhereArgs(selection, startTime, endTime);
      }
    }
    
    String OrderBy = makeOrderByTimestamp(BioDataContract.Temperature.CONTENT_URI, 2);

    Cursor mCursor = mContext.getContentResolver().query(BioDataContract.Temperature.CONTENT_URI, projection, selection, selectionArgs, OrderBy);    
    if(mCursor != null && mCursor.moveToNext() ) {
      data = new TemperatureData();
      data.setTemperature(mCursor.getFloat(0));
    }
    
    if (mCursor != null) {
      mCursor.close();
    }
    
    return data;
  }
  
  /**
   * Maps the first row of a MIN(temperature) query into a full record. The aggregate sits at
   * position 2, so the shared IDX constants still address the right columns. Returns null when
   * there is no cursor or no row.
   */
  @Override
  public TemperatureData getMin(long startTime, long endTime, int syncFlag, int sensorID) {
    TemperatureData data = null;
    
    String[] projection = new String[] { "_id",
                                        "timestamp",
                                        "MIN(temperature)",
                                        "unit",
                                        "sensorID",
                                        "timezone",
                                        "syncFlag"
                                        };
    
    String selection = makeWhereClause(BioDataContract.Temperature.CONTENT_URI, startTime, endTime, sensorID);  
    String[] selectionArgs;
    
    if( startTime == endTime ) {
      selectionArgs = makeWhereArgs(selection, startTime, sensorID);
    }
    else {
      if(sensorID > 0) {
        selectionArgs = makeWhereArgs(selection, startTime, endTime, sensorID);
      }
      else {
        selectionArgs = makeWhereArgs(selection, startTime, endTime);
      }
    }
    
    String OrderBy = makeOrderByTimestamp(BioDataContract.Temperature.CONTENT_URI, 2);

    Cursor mCursor = mContext.getContentResolver().query(BioDataContract.Temperature.CONTENT_URI, projection, selection, selectionArgs, OrderBy);    
    if(mCursor != null && mCursor.moveToNext() ) {
      data = new TemperatureData();
      
      data.setID(mCursor.getLong(IDX_ID));
      data.setTimestamp(mCursor.getLong(IDX_TIMESTAMP));
      data.setTemperature(mCursor.getFloat(IDX_TEMPERATURE));
      data.setUnit(mCursor.getInt(IDX_UNIT));
      data.setSensorID(mCursor.getInt(IDX_SENSOR_ID));
      data.setTimezone(mCursor.getString(IDX_TIMEZONE));
      data.setSyncFlag(mCursor.getInt(IDX_SYNC_FLAG));
    }
    
    if (mCursor != null) {
      mCursor.close();
    }
    
    return data;
  }
  
  /**
   * Mirrors getMin, with MAX(temperature) in the same column position.
   */
  @Override
  public TemperatureData getMax(long startTime, long endTime, int syncFlag, int sensorID) {
    TemperatureData data = null;
    
    String[] projection = new String[] { "_id",
                                        "timestamp",                                        
                                        "MAX(temperature)",
                                        "unit",
                                        "sensorID",
                                        "timezone",
                                        "syncFlag"
                                        };
    
    String selection = makeWhereClause(BioDataContract.Temperature.CONTENT_URI, startTime, endTime, sensorID);  
    String[] selectionArgs;
    
    if( startTime == endTime ) {
      selectionArgs = makeWhereArgs(selection, startTime, sensorID);
    }
    else {
      if(sensorID > 0) {
        selectionArgs = makeWhereArgs(selection, startTime, endTime, sensorID);
      }
      else {
        selectionArgs = makeWhereArgs(selection, startTime, endTime);
      }
    }
    String OrderBy = makeOrderByTimestamp(BioDataContract.Temperature.CONTENT_URI, 2);

    Cursor mCursor = mContext.getContentResolver().query(BioDataContract.Temperature.CONTENT_URI, projection, selection, selectionArgs, OrderBy);    
    if(mCursor != null && mCursor.moveToNext() ) {
      data = new TemperatureData();
      
      data.setID(mCursor.getLong(IDX_ID));
      data.setTimestamp(mCursor.getLong(IDX_TIMESTAMP));
      data.setTemperature(mCursor.getFloat(IDX_TEMPERATURE));
      data.setUnit(mCursor.getInt(IDX_UNIT));
      data.setSensorID(mCursor.getInt(IDX_SENSOR_ID));
      data.setTimezone(mCursor.getString(IDX_TIMEZONE));
      data.setSyncFlag(mCursor.getInt(IDX_SYNC_FLAG));
    }
    
    if (mCursor != null) {
      mCursor.close();
    }
    
    return data;
  }
  
  /**
   * Maps only the first row of the cursor from getLastCursor, called with 1, into a record;
   * returns null when the cursor is missing or empty.
   */
  public TemperatureData getLast() {    
    Cursor mCursor = getLastCursor(BioDataContract.Temperature.CONTENT_URI, 1);
    TemperatureData data = null;
    
    if (mCursor != null && mCursor.moveToNext()) {
      data = new TemperatureData();
      data.setID(mCursor.getLong(IDX_ID));
      data.setTimestamp(mCursor.getLong(IDX_TIMESTAMP));
      data.setTemperature(mCursor.getFloat(IDX_TEMPERATURE));
      data.setUnit(mCursor.getInt(IDX_UNIT));
      data.setSensorID(mCursor.getInt(IDX_SENSOR_ID));
      data.setTimezone(mCursor.getString(IDX_TIMEZONE));
      data.setSyncFlag(mCursor.getInt(IDX_SYNC_FLAG));
    }

    if (mCursor != null) {
      mCursor.close();
    }

    return data;
  }
  
  /**
   * Reads every row from getAllCursor into an array; as with the other list readers, no rows gives
   * null rather than an empty array.
   */
  public TemperatureData[] getAll() {    
    Cursor mCursor = getAllCursor(BioDataContract.Temperature.CONTENT_URI, 2);
 
    if (mCursor == null) {
      DataLogger.debug(TAG + "[getAll] null");
      return null;
    } else if (mCursor.getCount() == 0) {
      DataLogger.debug(TAG + "[getAll] no data");
      mCursor.close();
      return null;
    }   
    
    int i = 0;
    TemperatureData[] data = new TemperatureData[mCursor.getCount()];
    
    while (mCursor.moveToNext()) {
      data[i] = new TemperatureData();
      data[i].setID(mCursor.getLong(IDX_ID));
      data[i].setTimestamp(mCursor.getLong(IDX_TIMESTAMP));
      data[i].setTemperature(mCursor.getFloat(IDX_TEMPERATURE));
      data[i].setUnit(mCursor.getInt(IDX_UNIT));
      data[i].setSensorID(mCursor.getInt(IDX_SENSOR_ID));
      data[i].setTimezone(mCursor.getString(IDX_TIMEZONE));
      data[i++].setSyncFlag(mCursor.getInt(IDX_SYNC_FLAG));
    }
 
    mCursor.close();
 
    return data;
  }
  
}
