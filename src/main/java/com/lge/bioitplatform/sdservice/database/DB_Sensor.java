/*
 * Reads and writes two provider tables through the resolver `cr` inherited from ISQLDML. One is a
 * registration table of handle, address and sensor id; the other is a catalogue keyed by sensor
 * id, with name, text fields and the `trp` and `prot` bit sets. Most registration getters fetch
 * the stored row and then call getSensorInfo to copy the catalogue details onto the result, so
 * each issues two queries. Filtering by the transport and protocol masks is done in Java over the
 * whole catalogue. The generic time-range set, get and delete overrides return fixed empty values,
 * so only the named sensor methods touch the tables.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.SysUtil;

import java.util.ArrayList;

public class DB_Sensor extends ISQLDML<Sensor>{
    private static final String TAG = DB_Sensor.class.getSimpleName()+"::";

	/**
	 * Column positions in a registration row as read with the full projection;
	 * getRegisterSensorHandleBySpec also relies on handle being position 0 in its one-column
	 * projection.
	 */
	private static final int SENSOR_INDEX_HANDLE = 0;
	private static final int SENSOR_INDEX_ADDR = 1;
	private static final int SENSOR_INDEX_SENSOR_ID = 2;

	/**
	 * Column positions in a catalogue row, read by position in every catalogue getter, so they
	 * must follow the provider's column order.
	 */
	private static final int SENSOR_INFO_INDEX_ID = 0;
	private static final int SENSOR_INFO_INDEX_NAME = 1;
	private static final int SENSOR_INFO_INDEX_DESC = 2;
	private static final int SENSOR_INFO_INDEX_TRP = 3;
	private static final int SENSOR_INFO_INDEX_PROT = 4;
	private static final int SENSOR_INFO_INDEX_SPEC = 5;
	private static final int SENSOR_INFO_INDEX_REG = 6;
	private static final int SENSOR_INFO_INDEX_RET_FLAG = 7;
	private static final int SENSOR_INFO_INDEX_TYPE = 8;
	private static final int SENSOR_INFO_INDEX_URL = 9;
	private static final int SENSOR_INFO_INDEX_URL_KR = 10;
	private static final int SENSOR_INFO_INDEX_EXCLUDE_COUNTRY = 11;
	private static final int SENSOR_INFO_INDEX_MANUFACTURER = 12;

	public DB_Sensor(Context context){
		super(context);
	}


    @Override
    public long set(Sensor data, int type) {return 0;}

    @Override
    public Sensor[] get(long startTime, long endTime, int flag, int count) {return new Sensor[0];}

    @Override
    public Sensor[] get(long startTime, long endTime, ArrayList<Long> arrID, int flag, int count, int condition) {return new Sensor[0];}

    @Override
    public int delete(long startTime, long endTime, int flag) {return 0;}

    /**
     * Registers a sensor. An earlier row for the same id (and address, when one applies) is
     * deleted and the catalogue spec is updated if it differs; then a new row is inserted. Returns
     * the new row id, or -1 when the insert gives no uri or any step throws.
     */
    public long setRegisterSensor(SensorData sensor) {
		ContentValues param = new ContentValues();
		param.put("sensorID", sensor.id);
		param.put("address", sensor.addr);
		
		long ret = -1;
		
		try {
			// The id is concatenated into the clause as a number, while the address is bound as a
			// selection argument.
			String where = "sensorID = "+sensor.id;
			String[] whereArgs = null;
			
			// 10103 and 10104 are matched by sensor id only
			if(sensor.addr != null && sensor.addr.length() > 0 && sensor.id != Constant.SENSOR_ID_GOOGLE_STEP_COUNTER && sensor.id != Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) {
				where += " AND address = ?";
				whereArgs = new String[] { sensor.addr };
			}
			
			// Only the first matching row is read and replaced below.
			Cursor c = cr.query(BioDataContract.Sensor.CONTENT_URI, null, where, whereArgs, null);
			
			if(c != null && c.moveToNext()) {
                SensorData _sensor = new SensorData();
                _sensor.handle = c.getInt(SENSOR_INDEX_HANDLE);
                _sensor.addr = c.getString(SENSOR_INDEX_ADDR);
                _sensor.id = c.getInt(SENSOR_INDEX_SENSOR_ID);
				
				// Deleting before the insert further down replaces the old registration instead of
				// adding a second row beside it.
				deleteRegisterSensor(_sensor.handle);
				
				SensorData _sensorInfo = getSensorInfo(_sensor.id);
				
				// The spec is compared only on re-registration, so a first registration leaves the
				// catalogue spec as it is; a failed update is logged and registration continues.
				if(sensor.spec != _sensorInfo.spec) {
					ContentValues specParam = new ContentValues();
					specParam.put("spec", sensor.spec);
					
					try {
						where = "_id = " + _sensorInfo.id;
						cr.update(BioDataContract.SensorInfo.CONTENT_URI, specParam, where, null);
					} catch (Exception e) {
                        DataLogger.error(TAG+"[setRegisterSensor] "+e.toString());
					}
				}
			}
			// Closed before the insert so the cursor is not held open across the write.
			if(c != null)
				c.close();
			
			Uri uri = cr.insert(BioDataContract.Sensor.CONTENT_URI, param);
			
			// parseId takes the trailing path segment as the row id, e.g. a uri ending in /7 gives
			// 7.
			ret = (uri != null) ? ContentUris.parseId(uri) : -1;

			// Send sensor addition log to FirebaseAnalytics
			if (sensor.id != Constant.SENSOR_ID_GOOGLE_STEP_COUNTER && sensor.id != Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) {
				SysUtil.sendFirebaseLog(mContext, "Lifetracker_AccessoryAdd", sensor.id);
			}

            DataLogger.debug(TAG+"[setRegisterSensor] id: "+sensor.id+", addr: "+sensor.addr);
		} catch (Exception e) {
            DataLogger.error(TAG+"[setRegisterSensor] "+e.toString());			
		}

		return ret;
	}
	
	/**
	 * Deletes every registration row with this handle. Returns true even when the count is 0, and
	 * false only when the resolver throws.
	 */
	public boolean deleteRegisterSensor(int handle) {
		try {
			String where = "handle = " + handle;
			
			int count = cr.delete(BioDataContract.Sensor.CONTENT_URI, where, null);
            DataLogger.debug(TAG+"[deleteRegisterSensor] count: "+count);

			return true;
		} catch (Exception e) {
            DataLogger.error(TAG+"[deleteRegisterSensor] "+e.toString());
			return false;
		}
	}
	
	/**
	 * Looks up one registration by handle and merges in its catalogue details. Returns null for a
	 * handle of 0 or below, or when no row matches.
	 */
	public SensorData getRegisterSensor(int handle) {
		SensorData ret = null;
		
		if(handle <= 0)
			return null;
		
		Cursor c = cr.query(BioDataContract.Sensor.CONTENT_URI, null , "handle = ?", makeWhereArgs("handle = ?", handle), null);

		if(c != null && c.moveToNext()) {
			ret = new SensorData();
			
			ret.handle = c.getInt(SENSOR_INDEX_HANDLE);
			ret.addr = c.getString(SENSOR_INDEX_ADDR);
			ret.id = c.getInt(SENSOR_INDEX_SENSOR_ID);
			
			ret.addrLen = (ret.addr != null) ? ret.addr.length() : 0;

			SensorData _sensorInfo = getSensorInfo(ret.id);
			
			// The handle is taken from the argument, and id from the catalogue result, which
			// echoes the requested id when the catalogue has no row.
			ret.handle = handle;
			ret.id = _sensorInfo.id;
			ret.name = _sensorInfo.name;
			ret.desc = _sensorInfo.desc;
			ret.trp = _sensorInfo.trp;
			ret.prot = _sensorInfo.prot;
			ret.spec = _sensorInfo.spec;
			ret.reg = _sensorInfo.reg;
			ret.nameLen = _sensorInfo.name.length();
			ret.descLen = _sensorInfo.desc.length();
			ret.retFlag = _sensorInfo.retFlag;
			ret.type = _sensorInfo.type;
			ret.url = _sensorInfo.url;
			ret.url_kr = _sensorInfo.url_kr;
			ret.excludeCountry =_sensorInfo.excludeCountry;
			ret.manufacturer = _sensorInfo.manufacturer;

			ret.urlLen = _sensorInfo.urlLen;
			ret.urlkrLen = _sensorInfo.urlkrLen;
			ret.excludeCountryLen = _sensorInfo.excludeCountryLen;
			ret.manutacturerLen = _sensorInfo.manutacturerLen;
		}
		if(c != null)
			c.close();
		
		return ret;
	}

	/**
	 * Returns every registration row with only handle, address and id filled, in provider order.
	 * Returns null if the query threw or gave no cursor, and an empty array for an empty table.
	 */
	public SensorData[] getRegisterSensorList() {
		SensorData[] ret = null;
		Cursor c = null;

		try
		{
			c = cr.query(BioDataContract.Sensor.CONTENT_URI, null, null, null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		if(c == null)
			return null;

		// Sized from getCount so each moveToNext fills exactly one slot.
		ret = new SensorData[c.getCount()];
		
		for(int i=0; c != null && c.moveToNext(); i++) {
			ret[i] = new SensorData();
			
			ret[i].handle = c.getInt(SENSOR_INDEX_HANDLE);
			ret[i].addr = c.getString(SENSOR_INDEX_ADDR);
			ret[i].id = c.getInt(SENSOR_INDEX_SENSOR_ID);
		}
		
		if(c != null)
			c.close();
		
		return ret;
	}
	
	/**
	 * Runs one catalogue query per registered sensor and stops at the first whose `trp` equals 1.
	 */
	public boolean isRegisterBluetoothSensor() {
		SensorData[] s = getRegisterSensorList();
		
		if( s == null )
			return false;
		
		for(int i=0; s != null && i<s.length; i++) {
			SensorData sensor = getSensorInfo(s[i].id);
			
			if( sensor.trp == 1 )
				return true;
		}
		
		return false;
	}
	
	/**
	 * Keeps catalogue entries whose `trp` bits fit within 8 and `prot` bits within 32, and only
	 * those whose id has a registration row.
	 */
	public ArrayList<SensorData> getRegisteredAndroidSensorList() {
		SensorData[] s = getSupportSensorList(8, 32);
		
		ArrayList<SensorData> ret = new ArrayList<SensorData>();
		
		for(int i=0; s != null && i<s.length; i++) {
			if(isRegisteredSensor(s[i].id))
				ret.add(s[i]);
		}
		
		return ret;
	}


	/**
	 * Same as the method above with masks 3 and 15. For example, `trp` 2 passes because 2 & 3 = 2,
	 * while `trp` 4 is dropped because 4 & 3 = 0.
	 */
	public ArrayList<SensorData> getRegisteredBluetoothSensorList() {
		SensorData[] s = getSupportSensorList(3, 15);
		
		ArrayList<SensorData> ret = new ArrayList<SensorData>();
		
		for(int i=0; s != null && i<s.length; i++) {
			if(isRegisteredSensor(s[i].id))
				ret.add(s[i]);
		}
		
		return ret;
	}

    /**
     * Lists catalogue entries whose `trp` and `prot` are subsets of `t` and `p`, with text fields
     * and their lengths filled. A failed query yields an empty array, not null.
     */
    public SensorData[] getSupportSensorList(int t, int p) {
        SensorData[] ret = null;
		Cursor c = null;

        int count = 0;
		try
        {
            c = cr.query(BioDataContract.SensorInfo.CONTENT_URI, null, null, null, null);

            if(c != null)
                count = c.getCount();
        }
        catch(Exception e)
        {
            DataLogger.error(e.toString());
            e.printStackTrace();
        }

        // Sized for every catalogue row; the filtered rows are packed from index 0 and trimmed at
        // the end.
        ret = new SensorData[count];

        int idx = 0;
        while(c != null && c.moveToNext()) {
			
			int trp = c.getInt(SENSOR_INFO_INDEX_TRP);
			int prot = c.getInt(SENSOR_INFO_INDEX_PROT);
			
			// Subset test: with `t` = 3 (binary 011), `trp` 3 passes and `trp` 5 fails since 5 & 3
			// = 1. A `trp` of 0 passes any mask.
			if((trp & t) != trp || (prot & p) != prot)
				continue;

			// sensor 11401 is listed only when its companion app is installed
			if (c.getInt(SENSOR_INFO_INDEX_ID) == Constant.SENSOR_ID_LG_W2
					&& !SysUtil.checkAppInstalled(mContext, "com.lge.wman"))
				continue;

			ret[idx] = new SensorData();

			ret[idx].id = c.getInt(SENSOR_INFO_INDEX_ID);
            ret[idx].name = c.getString(SENSOR_INFO_INDEX_NAME);
            ret[idx].desc = c.getString(SENSOR_INFO_INDEX_DESC);
            ret[idx].trp = c.getInt(SENSOR_INFO_INDEX_TRP);
            ret[idx].prot = c.getInt(SENSOR_INFO_INDEX_PROT);
            ret[idx].spec = c.getInt(SENSOR_INFO_INDEX_SPEC);
			ret[idx].reg = c.getInt(SENSOR_INFO_INDEX_REG);
			ret[idx].retFlag = c.getInt(SENSOR_INFO_INDEX_RET_FLAG);
			ret[idx].type = c.getInt(SENSOR_INFO_INDEX_TYPE);
			ret[idx].url = c.getString(SENSOR_INFO_INDEX_URL);
			ret[idx].url_kr = c.getString(SENSOR_INFO_INDEX_URL_KR);
			ret[idx].excludeCountry = c.getString(SENSOR_INFO_INDEX_EXCLUDE_COUNTRY);
			ret[idx].manufacturer = c.getString(SENSOR_INFO_INDEX_MANUFACTURER);

			// Lengths are stored next to each string so callers get sizes without measuring.
			ret[idx].nameLen = ret[idx].name.length();
			ret[idx].descLen = ret[idx].desc.length();
			ret[idx].urlLen = ret[idx].url.length();
			ret[idx].urlkrLen =  ret[idx].url_kr.length();
			ret[idx].excludeCountryLen = ret[idx].excludeCountry.length();
			ret[idx].manutacturerLen = ret[idx].manufacturer.length();
			idx++;
		}
		
		if(c != null)
			c.close();

		// Copying the first `idx` slots gives a result with no trailing null entries; with 12 rows
		// of which 4 pass, `d` has length 4.
		SensorData[] d = new SensorData[idx];
		
		System.arraycopy(ret, 0, d, 0, idx);

		return d;
	}

	/**
	 * Scans the whole catalogue for this id and applies the same subset test as
	 * getSupportSensorList, with the stored values as the subset. Returns false when the id is
	 * absent or fails the test.
	 */
	public boolean isSupportedSensor(int trp, int prot, int id) {
		boolean ret = false;
		Cursor c = null;
		c = cr.query(BioDataContract.SensorInfo.CONTENT_URI, null, null, null, null);

		while(c != null && c.moveToNext()) {
			if(id != c.getInt(SENSOR_INFO_INDEX_ID))
				continue;

			int _trp = c.getInt(SENSOR_INFO_INDEX_TRP);
			int _prot = c.getInt(SENSOR_INFO_INDEX_PROT);

			if((_trp & trp) == _trp && (_prot & prot) == _prot
					&& (SysUtil.checkAppInstalled(mContext, "com.lge.wman") || c.getInt(SENSOR_INFO_INDEX_ID) != Constant.SENSOR_ID_LG_W2)) {
				ret = true;
				break;
			}
		}

		if(c != null)
			c.close();

		return ret;
	}

	/**
	 * Merges the first registration row for this id with catalogue details fetched by the
	 * requested id. It never returns null: when the id is not registered, handle, addr and id are
	 * left unset here. Text lengths fall back to 0 for null strings.
	 */
	public SensorData getSensorData(int id) {
		Cursor cRegister = cr.query(BioDataContract.Sensor.CONTENT_URI, null, "sensorID = ?", makeWhereArgs("sensorID = ?", id), null);

		SensorData _info = new SensorData();

		if(cRegister != null && cRegister.moveToNext()) {
			_info.handle = cRegister.getInt(SENSOR_INDEX_HANDLE);
			_info.addr = cRegister.getString(SENSOR_INDEX_ADDR);
			_info.id = cRegister.getInt(SENSOR_INDEX_SENSOR_ID);
		}
		if(cRegister != null)
			cRegister.close();


		SensorData tmp = getSensorInfo(id);
		_info.name = tmp.name;
		_info.desc = tmp.desc;
		_info.trp = tmp.trp;
		_info.prot = tmp.prot;
		_info.spec = tmp.spec;
		_info.reg = tmp.reg;
		_info.type = tmp.type;
		_info.url = tmp.url;
		_info.url_kr = tmp.url_kr;
		_info.excludeCountry = tmp.excludeCountry;
		_info.manufacturer = tmp.manufacturer;

		_info.nameLen = (tmp.name != null) ? tmp.name.length() : 0;
		_info.descLen = (tmp.desc != null) ? tmp.desc.length() : 0;
		_info.urlLen = (tmp.url != null) ? tmp.url.length() : 0;
		_info.urlkrLen = (tmp.url_kr != null) ? tmp.url_kr.length() : 0;
		_info.excludeCountryLen = (tmp.excludeCountry != null) ? tmp.excludeCountry.length() : 0;
		_info.manutacturerLen = (tmp.manufacturer != null) ? tmp.manufacturer.length() : 0;
		_info.retFlag = tmp.retFlag;

		return _info;
	}
	/**
	 * Reads the catalogue row whose `_id` equals `id`. The result is never null; with no match
	 * only `id` is set.
	 */
	public SensorData getSensorInfo(int id) {
		Cursor c = cr.query(BioDataContract.SensorInfo.CONTENT_URI, null, "_id = ?", makeWhereArgs("_id = ?", id), null);

		SensorData tmp = new SensorData();

		if(c != null && c.moveToNext()) {
			tmp.id = c.getInt(SENSOR_INFO_INDEX_ID);
			tmp.name = c.getString(SENSOR_INFO_INDEX_NAME);
			tmp.desc = c.getString(SENSOR_INFO_INDEX_DESC);
			tmp.trp = c.getInt(SENSOR_INFO_INDEX_TRP);
			tmp.prot = c.getInt(SENSOR_INFO_INDEX_PROT);
			tmp.spec = c.getInt(SENSOR_INFO_INDEX_SPEC);
			tmp.reg = c.getInt(SENSOR_INFO_INDEX_REG);
			tmp.retFlag = c.getInt(SENSOR_INFO_INDEX_RET_FLAG);
			tmp.type = c.getInt(SENSOR_INFO_INDEX_TYPE);
			tmp.url = c.getString(SENSOR_INFO_INDEX_URL);
			tmp.url_kr = c.getString(SENSOR_INFO_INDEX_URL_KR);
			tmp.excludeCountry = c.getString(SENSOR_INFO_INDEX_EXCLUDE_COUNTRY);
			tmp.manufacturer = c.getString(SENSOR_INFO_INDEX_MANUFACTURER);

			tmp.nameLen = tmp.name.length();
			tmp.descLen = tmp.desc.length();
			tmp.urlLen = tmp.url.length();
			tmp.urlkrLen = tmp.url_kr.length();
			tmp.excludeCountryLen = tmp.excludeCountry.length();
			tmp.manutacturerLen = tmp.manufacturer.length();
		}
		// Checked after the read so that an empty result still reports the id that was asked for;
		// a null cursor leaves id unset.
		if(c != null && c.getCount() == 0)
			tmp.id = id;

		if(c != null)
			c.close();

		return tmp;
	}

	/**
	 * Same catalogue read as getSensorInfo(int), but it also stores the caller's address. A null
	 * address becomes an empty string, so `addrLen` is 0.
	 */
	public SensorData getSensorInfo(int id, String address) {
		Cursor c = cr.query(BioDataContract.SensorInfo.CONTENT_URI, null, "_id = ?", makeWhereArgs("_id = ?", id), null);

		SensorData tmp = new SensorData();

		if(c != null && c.moveToNext()) {
			tmp.id = c.getInt(SENSOR_INFO_INDEX_ID);
			tmp.name = c.getString(SENSOR_INFO_INDEX_NAME);
			tmp.addr = (address != null) ? address : "";
			tmp.desc = c.getString(SENSOR_INFO_INDEX_DESC);
			tmp.trp = c.getInt(SENSOR_INFO_INDEX_TRP);
			tmp.prot = c.getInt(SENSOR_INFO_INDEX_PROT);
			tmp.spec = c.getInt(SENSOR_INFO_INDEX_SPEC);
			tmp.reg = c.getInt(SENSOR_INFO_INDEX_REG);
			tmp.retFlag = c.getInt(SENSOR_INFO_INDEX_RET_FLAG);
			tmp.type = c.getInt(SENSOR_INFO_INDEX_TYPE);
			tmp.url = c.getString(SENSOR_INFO_INDEX_URL);
			tmp.url_kr = c.getString(SENSOR_INFO_INDEX_URL_KR);
			tmp.excludeCountry = c.getString(SENSOR_INFO_INDEX_EXCLUDE_COUNTRY);
			tmp.manufacturer = c.getString(SENSOR_INFO_INDEX_MANUFACTURER);

			tmp.nameLen = tmp.name.length();
			tmp.addrLen = tmp.addr.length();
			tmp.descLen = tmp.desc.length();
			tmp.urlLen = tmp.url.length();
			tmp.urlkrLen = tmp.url_kr.length();
			tmp.excludeCountryLen = tmp.excludeCountry.length();
			tmp.manutacturerLen = tmp.manufacturer.length();
		}

		if(c != null && c.getCount() == 0) {
			tmp.id = id;
			tmp.addr = (address != null) ? address : "";
		}

		if(c != null)
			c.close();

		return tmp;
	}

	/**
	 * Returns null when no registration has this sensor id. Otherwise it returns the first
	 * matching row merged with its catalogue details.
	 */
	public SensorData getRegisterSensorBySensorID(int id) {
		SensorData ret = null;
		
		Cursor c = cr.query(BioDataContract.Sensor.CONTENT_URI, null , "sensorID = ?", makeWhereArgs("sensorID = ?", id), null);
		
		if(c != null && c.moveToNext()) {
			ret = new SensorData();
			
			ret.handle = c.getInt(SENSOR_INDEX_HANDLE);
			ret.addr = c.getString(SENSOR_INDEX_ADDR);
			ret.id = c.getInt(SENSOR_INDEX_SENSOR_ID);

			SensorData tmp = getSensorInfo(ret.id);
			ret.name = tmp.name;
			ret.desc = tmp.desc;
			ret.trp = tmp.trp;
			ret.prot = tmp.prot;
			ret.spec = tmp.spec;
			ret.reg = tmp.reg;
			ret.type = tmp.type;
			ret.url = tmp.url;
			ret.url_kr = tmp.url_kr;
			ret.excludeCountry = tmp.excludeCountry;
			ret.manufacturer = tmp.manufacturer;

			ret.nameLen = tmp.name.length();
			ret.descLen = tmp.desc.length();
			ret.urlLen = tmp.url.length();
			ret.urlkrLen = tmp.url_kr.length();
			ret.excludeCountryLen = tmp.excludeCountry.length();
			ret.manutacturerLen = tmp.manufacturer.length();
			ret.retFlag = tmp.retFlag;
		}
		if(c != null)
			c.close();
		
		return ret;
	}
	
	/**
	 * Looks up the first registration with this address and merges in its catalogue details, or
	 * returns null when none matches.
	 */
	public SensorData getRegisterSensorByAddr(String addr) {
		SensorData ret = null;

		// A null address is searched as the empty string, the same value an empty address already
		// has.
		addr = (addr == null || (addr != null && addr.length() == 0)) ? "" : addr;

		Cursor c = cr.query(BioDataContract.Sensor.CONTENT_URI, null , "address = ?", makeWhereArgs("address = ?", addr), null);
		
		if(c != null && c.moveToNext()) {
			ret = new SensorData();
			
			ret.handle = c.getInt(SENSOR_INDEX_HANDLE);
			ret.addr = c.getString(SENSOR_INDEX_ADDR);
			ret.id = c.getInt(SENSOR_INDEX_SENSOR_ID);

			ret.addrLen = ret.addr.length();

			SensorData tmp = getSensorInfo(ret.id);

			ret.id = tmp.id;
			ret.name = tmp.name;
			ret.desc = tmp.desc;
			ret.trp = tmp.trp;
			ret.prot = tmp.prot;
			ret.spec = tmp.spec;
			ret.reg = tmp.reg;
			ret.type = tmp.type;
			ret.url = tmp.url;
			ret.url_kr = tmp.url_kr;
			ret.excludeCountry = tmp.excludeCountry;
			ret.manufacturer = tmp.manufacturer;

			ret.nameLen = tmp.name.length();
			ret.descLen = tmp.desc.length();
			ret.urlLen = tmp.url.length();
			ret.urlkrLen = tmp.url_kr.length();
			ret.excludeCountryLen = tmp.excludeCountry.length();
			ret.manutacturerLen = tmp.manufacturer.length();
		}
		
		if(c != null)
			c.close();
		
		return ret;
	}
	
	/**
	 * Two-step lookup: first the catalogue id whose spec equals `spec`, then the handle registered
	 * for that id. Only the first match at each step is used. Returns -1 when no catalogue row
	 * matches, the id is 0 or below, or the id is not registered.
	 */
	public int getRegisterSensorHandleBySpec(int spec) {
		Cursor c = null;
		
		int handle = -1;

		int id = 0;
		
		String[] sensorInfoColumn = new String[] { "_id" };
		
		c = cr.query(BioDataContract.SensorInfo.CONTENT_URI, sensorInfoColumn, "spec = ?", makeWhereArgs("spec = ?", spec), null);
		
		if(c != null) {
			if(c.moveToNext())
				id = c.getInt(SENSOR_INFO_INDEX_ID);
			c.close();
		}
		
		if(id > 0) {
			String[] register_column = new String[] { "handle", };
			c = cr.query(BioDataContract.Sensor.CONTENT_URI, register_column, "sensorID = ?", makeWhereArgs("sensorID = ?", id), null);
			
			if(c != null) {
				if(c.moveToNext())
					handle = c.getInt(SENSOR_INDEX_HANDLE);
				c.close();
			}
		}
		
		return handle;
	}
	
	/**
	 * True when at least one registration row has this sensor id; a null cursor counts as not
	 * registered.
	 */
	public boolean isRegisteredSensor(int id) {
		boolean ret = true;
		
		Cursor c = cr.query(BioDataContract.Sensor.CONTENT_URI, null, "sensorID = ?", makeWhereArgs("sensorID = ?", id), null);
		
		if(c == null) {
			ret = false;
		} else if(c.getCount() == 0) {
			ret = false;
			c.close();
		} else {
			c.close();
		}
		
		return ret;
	}
	
}
