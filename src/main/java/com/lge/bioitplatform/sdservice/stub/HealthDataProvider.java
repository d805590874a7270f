/*
 * Gives callers one shared facade over the Database singleton for stored health records, with
 * methods grouped by record kind: store, range query, aggregate, latest, delete and existence
 * check. Most range queries take CalendarData bounds, turn each bound's date into a timestamp
 * through CalendarUtils, query the database and wrap a returned array in a matching list object
 * that carries the array and its length. A null array from the database usually comes back as
 * null. Store and update methods that declare MemoryException catch it and throw a fresh one. A
 * few methods add logic of their own: rejecting future times for manual activity edits, limiting
 * display-unit types, stamping activity-view records with a fixed sensor id, and keeping the
 * activity-recognition switch in app preferences.
 */
package com.lge.bioitplatform.sdservice.stub;

import android.content.Context;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmList;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityList;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewList;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseData;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseList;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureList;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionList;
import com.lge.bioitplatform.sdservice.data.bio.ChallengeGoalData;
import com.lge.bioitplatform.sdservice.data.bio.ChallengeGoalList;
import com.lge.bioitplatform.sdservice.data.bio.DeviceData;
import com.lge.bioitplatform.sdservice.data.bio.DeviceList;
import com.lge.bioitplatform.sdservice.data.bio.ECGData;
import com.lge.bioitplatform.sdservice.data.bio.ECGList;
import com.lge.bioitplatform.sdservice.data.bio.EventData;
import com.lge.bioitplatform.sdservice.data.bio.EventList;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateList;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterList;
import com.lge.bioitplatform.sdservice.data.bio.MotionData;
import com.lge.bioitplatform.sdservice.data.bio.MotionList;
import com.lge.bioitplatform.sdservice.data.bio.PPGData;
import com.lge.bioitplatform.sdservice.data.bio.PPGList;
import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterData;
import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterList;
import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.data.bio.SleepDetailList;
import com.lge.bioitplatform.sdservice.data.bio.SleepList;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.bio.StressList;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureData;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureList;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailList;
import com.lge.bioitplatform.sdservice.data.bio.TrackList;
import com.lge.bioitplatform.sdservice.data.common.CalendarData;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementList;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementRatio;
import com.lge.bioitplatform.sdservice.data.common.GoalList;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.data.common.SyncOptionList;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.exception.ServerException;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HealthDataProvider {
	/**
	 * Prefix for every debug message here, so a log line reads like
	 * "HealthDataProvider::[getSleep] size = 12".
	 */
	private static final String TAG = HealthDataProvider.class.getSimpleName() + "::";
	/**
	 * The lazily created shared instance, set once by getInstance and never cleared in this class,
	 * so all callers share one database handle and one context.
	 */
	private static HealthDataProvider sInstance;

	/**
	 * Database singleton taken in the constructor; almost every public method is a thin call into
	 * it.
	 */
	private Database mDB;
	/**
	 * Application context rather than the caller's context, so the long-lived singleton holds no
	 * short-lived component; only the activity-recognition preference methods use it.
	 */
	private Context mContext;

	/**
	 * Private so instances come only from getInstance; the database is obtained with the given
	 * context before the application context is kept.
	 */
	private HealthDataProvider(Context context){
		mDB = Database.getInstance(context);
		mContext = context.getApplicationContext();
	}

	/**
	 * Synchronized so two threads racing on the first call cannot each build an instance; the
	 * context of the first call wins and later contexts are ignored.
	 */
	public static synchronized HealthDataProvider getInstance(Context context) {
		if(sInstance == null)
			sInstance = new HealthDataProvider(context.getApplicationContext());
		return sInstance;
	}

	/**
	 * Both sensor checks are answered entirely by the database; this class adds no filtering of
	 * its own.
	 */
	public boolean isSupportedSensor(int id) {
		return mDB.isSupportedSensor(id);
	}

	public boolean isRegisteredSensor(int id) {
		return mDB.isRegisteredSensor(id);
	}

	public List<Sensor> getSensorList() {
		// A null array here makes the method return null, not an empty list, so callers must test
		// for both null and size zero.
		SensorData[] data = mDB.getRegisterSensorList();
		if( data == null )
			return null;
		
		List<Sensor> sensors = new ArrayList<Sensor>();
		// Output order follows the database array, one Sensor per registered entry.
		for(int i = 0; i < data.length; i++) {
			Sensor sensor = new Sensor();
			// Handle and address come from the registration entry, while the descriptive fields
			// below come from a second lookup by id, so a list of n sensors costs n + 1 database
			// calls.
			sensor.setHandle(data[i].handle);
			sensor.setAddress(data[i].addr);
			// The fields of the returned SensorData are read with no null check, so every
			// registered id must have a sensor-info record.
			SensorData sensorData = mDB.getSensorInfo(data[i].id);
			sensor.setID(sensorData.id);
			sensor.setName(sensorData.name);
			sensor.setType(sensorData.type);
			sensor.setDescription(sensorData.desc);
			// The integer flag becomes a boolean: 0 gives false, and any other value such as 1, 2
			// or -1 gives true.
			if(sensorData.retFlag == 0)
				sensor.setRetrievalFlag(false);
			else
				sensor.setRetrievalFlag(true);
			sensor.setUrl(sensorData.url);
			sensor.setUrlKr(sensorData.url_kr);
			sensor.setExcludeCountry(sensorData.excludeCountry);
			sensor.setManufacturer(sensorData.manufacturer);
			// Because i always equals the current list size, add(i, ...) behaves as an append, and
			// result index i matches data[i].
			sensors.add(i, sensor);
		}

		return sensors;
	}
	
	public Sensor getSensorInfo(int sensorID) {
		// Unlike getSensorList, a single getSensorData record supplies every field, handle and
		// address included.
		SensorData data = mDB.getSensorData(sensorID);
		if( data == null )
			return null;
		
		Sensor sensor = new Sensor();
		sensor.setHandle(data.handle);
		sensor.setID(data.id);
		sensor.setName(data.name);
		sensor.setAddress(data.addr);
		sensor.setDescription(data.desc);
		sensor.setType(data.type);
		// Same mapping as in getSensorList: only 0 means the retrieval flag is off.
		if(data.retFlag == 0)
			sensor.setRetrievalFlag(false);
		else
			sensor.setRetrievalFlag(true);
		sensor.setUrl(data.url);
		sensor.setUrlKr(data.url_kr);
		sensor.setExcludeCountry(data.excludeCountry);
		sensor.setManufacturer(data.manufacturer);
		
		return sensor;
	}

	/**
	 * Passes 0 as the second argument and returns the database's long result unchanged. On
	 * MemoryException the stack trace is printed and a new MemoryException built with no arguments
	 * is thrown, so the caller learns of the failure but not its message or cause. Other runtime
	 * exceptions pass through unwrapped. Every store or update method below follows this shape.
	 */
	public long setActivity(ActivityData data) throws MemoryException {
		try{
			return mDB.setActivity( data, 0 );
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public ActivityData getRecentActivity(CalendarData startTime, CalendarData endTime, int sensorID) {
		// Both CalendarData arguments must be non-null, because their date fields are read before
		// the database is reached.
		return mDB.getRecentActivity(CalendarUtils.covertGregorianToTimestamp( startTime.date), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	public ActivityList getActivity(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {
		// Sort and interval are forwarded untouched; their meaning and allowed values are set by
		// the database layer.
		ActivityData[] data = mDB.getActivity(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		// An empty array from the database still yields a list with size 0; only a null array
		// yields null.
		if(data == null) {
			return null;
		}
		else {
			// Logs the row count before wrapping, which helps tell an empty result apart from a
			// null one when debugging.
			DataLogger.debug(TAG + "[getActivity] size = " + data.length);
			ActivityList al = new ActivityList();		
			al.setActivityList(data);
			// The list's size is always set from the array length, so it cannot disagree with the
			// array it carries.
			al.setSize(data.length);
			return al;
		}
	}

	/**
	 * The average and sum take no dataType, while the min and max methods below forward one to
	 * pick the field being compared.
	 */
	public ActivityData getAvgActivity(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getAvgActivity(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID); 
	}

	public ActivityData getMinActivity(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMinActivity(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, dataType); 
	}

	public ActivityData getMaxActivity(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMaxActivity(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, dataType); 
	}

	public ActivityData getSumActivity(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getSumActivity(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID); 
	}

	/**
	 * Takes raw long bounds, so no CalendarUtils conversion happens here; callers must pass values
	 * in the timestamp form the database stores. Returns the database's int result as is.
	 */
	public int deleteActivity(long from, long to, int sensorID) {
		return mDB.deleteActivity(from, to, sensorID);
	}

	/**
	 * The alarm record is stored with 0 as the second argument, as the other setters do.
	 */
	public long setActivityAlarm(ActivityAlarmData data) throws MemoryException {
		try{
			return mDB.setActivityAlarm(data, 0);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	/**
	 * Alarm queries take no sort or interval, unlike most other range queries here.
	 */
	public ActivityAlarmList getActivityAlarm(CalendarData startTime, CalendarData endTime, int sensorID) {
		ActivityAlarmData[] data = mDB.getActivityAlarm(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID);
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getActivityAlarm] size = " + data.length);
			ActivityAlarmList aal = new ActivityAlarmList();
			aal.setSize(data.length);
			aal.setActivityAlarmList(data);
			return aal;
		}
	}

	/**
	 * Raw long bounds, like every other range delete in this class.
	 */
	public int deleteActivityAlarm(long startTime, long endTime, int sensorID) {
		return mDB.deleteActivityAlarm(startTime, endTime, sensorID);
	}

	/**
	 * Sleep records take the same store path as activity: 0 as the second argument and
	 * MemoryException rethrown fresh.
	 */
	public long setSleep(SleepData data) throws MemoryException {
		try{
			return mDB.setSleep(data, 0); 
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public SleepList getSleep(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {
		// Sleep summaries and sleep details are kept apart: this query reads summaries, and
		// getSleepDetail reads the finer records.
		SleepData[] data = mDB.getSleep(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getSleep] size = " + data.length);
			SleepList al = new SleepList();
			al.setSize(data.length);
			al.setSleepList(data);
			return al;
		}
	}

	/**
	 * The sleep aggregates take no dataType, unlike the activity min and max.
	 */
	public SleepData getAvgSleep(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getAvgSleep(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID);
	}

	public SleepData getMinSleep(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getMinSleep(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID);
	}

	public SleepData getMaxSleep(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getMaxSleep(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID);
	}

	public int deleteSleep(long startTime, long endTime, int sensorID) {
		return mDB.deleteSleep(startTime, endTime, sensorID);
	}

	/**
	 * Detail records are stored separately from the sleep summaries that setSleep writes.
	 */
	public long setSleepDetail(SleepDetailData data) throws MemoryException {
		try{
			return mDB.setSleepDetail(data ,0);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public SleepDetailList getSleepDetail(CalendarData startTime, CalendarData endTime, int sensorID) {
		// A detail query has no sort or interval, so its ordering is whatever the database
		// returns.
		SleepDetailData[] data = mDB.getSleepDetail(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID);
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getSleepDetail] size = " + data.length);
			SleepDetailList sdl = new SleepDetailList();
			sdl.setSize(data.length);
			sdl.setSleepDetailList(data);
			return sdl;
		}
	}

	/**
	 * Clears detail rows only; the summary rows written by setSleep are removed by deleteSleep.
	 */
	public int deleteSleepDetail(long startTime, long endTime, int sensorID) {
		return mDB.deleteSleepDetail(startTime, endTime, sensorID);
	}

	/**
	 * Heart-rate rows are written with 0 as the second argument; the long returned comes straight
	 * from the database.
	 */
	public long setHeartRate(HeartRateData data) throws MemoryException {
		try{
			return mDB.setHeartRate(data, 0); 
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public HeartRateList getHeartRate(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {
		// Same wrap-or-null shape as getActivity, with sort and interval passed through.
		HeartRateData[] data = mDB.getHeartRate(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getHeartRate] size = " + data.length);
			HeartRateList hrl = new HeartRateList();
			hrl.setSize(data.length);
			hrl.setHeartRateList(data);
			return hrl;
		}
	}

	/**
	 * The heart-rate min and max below take no dataType, unlike stress or blood pressure.
	 */
	public HeartRateData getAvgHeartRate(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getAvgHeartRate( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	public HeartRateData getMinHeartRate(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getMinHeartRate( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	public HeartRateData getMaxHeartRate(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getMaxHeartRate( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	/**
	 * Has no range or sensor filter and wraps every row the database returns; a null array again
	 * gives null.
	 */
	public HeartRateList getAllHeartRate(){
		HeartRateData[] data = mDB.getAllHeartRate();
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getAllHeartRate] size = " + data.length);
			HeartRateList hrl = new HeartRateList();
			hrl.setSize(data.length);
			hrl.setHeartRateList(data);
			return hrl;
		}
	}
	
	/**
	 * Returns the database's single latest record, or whatever it gives when none exists, with no
	 * wrapping.
	 */
	public HeartRateData getLastHeartRate() {
		return mDB.getLastHeartRate();
	}

	public int deleteHeartRate(long start, long end, int sensorID) {
		return mDB.deleteHeartRate(start, end, sensorID);
	}

	/**
	 * Deletes by row id rather than by time; the list goes to the database as is, and its int
	 * result is returned.
	 */
	public int deleteMultiHeartRateByID(List<Long> id) {
		return mDB.deleteMultiHeartRateByID(id);
	}

	/**
	 * Raw long bounds; the answer comes only from the database query.
	 */
	public boolean isNoHeartRate(long startTime, long endTime) {		
		return mDB.isNoHeartRate(startTime, endTime);
	}

	/**
	 * Stress records follow the same store path; a failure reaches the caller as a fresh
	 * MemoryException.
	 */
	public long setStress(StressData data) throws MemoryException {
		try{
			return mDB.setStress(data, 0); 
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public StressList getStress(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {
		// Wraps stress rows in a StressList; a null array gives null and an empty one gives size
		// 0.
		StressData[] data = mDB.getStress(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getStress] size = " + data.length);
			StressList hrl = new StressList();
			hrl.setSize(data.length);
			hrl.setStressList(data);
			return hrl;
		}
	}

	public StressData getAvgStress(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getAvgStress( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	/**
	 * Stress min and max forward a dataType that picks the field compared, while getAvgStress
	 * takes none.
	 */
	public StressData getMinStress(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMinStress( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID, dataType );
	}

	public StressData getMaxStress(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMaxStress( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID, dataType );
	}

	/**
	 * Returns every stored stress row, with no range or sensor filter.
	 */
	public StressList getAllStress(){
		StressData[] data = mDB.getAllStress();
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getAllStress] size = " + data.length);
			StressList hrl = new StressList();
			hrl.setSize(data.length);
			hrl.setStressList(data);
			return hrl;
		}
	}
	
	public StressData getLastStress() {
		return mDB.getLastStress();
	}

	public int deleteStress(long start, long end, int sensorID) {
		return mDB.deleteStress(start, end, sensorID);
	}

	/**
	 * Deletes stress rows by id, and the database's int result comes back unchanged.
	 */
	public int deleteMultiStressByID(List<Long> id) {
		return mDB.deleteMultiStressByID(id);
	}

	public boolean isNoStress(long startTime, long endTime) {		
		return mDB.isNoStress(startTime, endTime);
	}

	/**
	 * Temperature rows are written with 0 as the second argument; MemoryException is rethrown
	 * fresh.
	 */
	public long setTemperature(TemperatureData data) throws MemoryException {
		try{
			return mDB.setTemperature(data, 0); 
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public TemperatureList getTemperature(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {		
		// Wraps temperature rows in a TemperatureList, or returns null when the database array is
		// null.
		TemperatureData[] data = mDB.getTemperature(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getTemperature] size = " + data.length);
			TemperatureList hrl = new TemperatureList();
			hrl.setSize(data.length);
			hrl.setTemperatureList(data);
			return hrl;
		}
	}

	public TemperatureData getAvgTemperature(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getAvgTemperature( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	/**
	 * Temperature min and max take no dataType and just forward the converted range and sensor id.
	 */
	public TemperatureData getMinTemperature(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getMinTemperature( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	public TemperatureData getMaxTemperature(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getMaxTemperature( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}
	
	/**
	 * Unfiltered read of every temperature row; a null array gives null.
	 */
	public TemperatureList getAllTemperature(){
		TemperatureData[] data = mDB.getAllTemperature();
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getAllTemperature] size = " + data.length);
			TemperatureList hrl = new TemperatureList();
			hrl.setSize(data.length);
			hrl.setTemperatureList(data);
			return hrl;
		}
	}
	
	public TemperatureData getLastTemperature() {
		return mDB.getLastTemperature();
	}

	public int deleteTemperature(long start, long end, int sensorID) {
		return mDB.deleteTemperature(start, end, sensorID);
	}

	public int deleteMultiTemperatureByID(List<Long> id) {
		// Forwards to the database method named deleteMultiTemperature, which has no ByID suffix,
		// while the facade keeps the ByID naming used for the other record kinds.
		return mDB.deleteMultiTemperature(id);
	}

	public boolean isNoTemperature(long startTime, long endTime) {		
		return mDB.isNoTemperature(startTime, endTime);
	}

	/**
	 * ECG rows take the same store path as the other readings.
	 */
	public long setECG(ECGData data) throws MemoryException {
		try{
			return mDB.setECG(data, 0);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public ECGList getECG(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {
		// The ECG kind offers range queries and aggregates, but no all-rows, latest or id-delete
		// methods in this class.
		ECGData[] data = mDB.getECG(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getECG] size = " + data.length);
			ECGList al = new ECGList();
			al.setSize(data.length);
			al.setECGList(data);
			return al;
		}
	}

	/**
	 * The ECG aggregates take only the converted range and sensor id.
	 */
	public ECGData getAvgECG(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getAvgECG( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	public ECGData getMinECG(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getMinECG( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	public ECGData getMaxECG(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getMaxECG( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	public int deleteECG(long start, long end, int sensorID) {
		return mDB.deleteECG(start, end, sensorID);
	}

	/**
	 * PPG rows take the same store path as the other readings.
	 */
	public long setPPG(PPGData data) throws MemoryException {
		try{
			return mDB.setPPG(data, 0); 
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public PPGList getPPG(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {
		// PPG has a range query and a range delete only, with no aggregates here.
		PPGData[] data = mDB.getPPG(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getPPG] size = " + data.length);
			PPGList al = new PPGList();
			al.setSize(data.length);
			al.setPPGList(data);
			return al;
		}
	}

	public int deletePPG(long start, long end, int sensorID) {
		return mDB.deletePPG(start, end, sensorID);
	}

	/**
	 * Motion rows take the same store path as the other readings.
	 */
	public long setMotion(MotionData data) throws MemoryException {
		try{
			return mDB.setMotion(data, 0); 
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public MotionList getMotion(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {
		// Motion rows are queried like the other readings, with sort and interval passed through.
		MotionData[] data = mDB.getMotion(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getMotion] size = " + data.length);
			MotionList al = new MotionList();
			al.setSize(data.length);
			al.setMotionList(data);
			return al;
		}		
	}

	public int deleteMotion(long start, long end, int sensorID) {
		return mDB.deleteMotion(start, end, sensorID);
	}
	
	/**
	 * Counter records are stored with 0 as the second argument, like the sensor readings.
	 */
	public long setMotionCounter(MotionCounterData data) throws MemoryException {
		try{
			return mDB.setMotionCounter(data, 0);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
	
	public MotionCounterList getMotionCounter(CalendarData startTime, CalendarData endTime, int sensorID) {
		// Counter queries take no sort or interval.
		MotionCounterData[] data = mDB.getMotionCounter(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getMotionCounter] size = " + data.length);
			MotionCounterList mcl = new MotionCounterList();
			mcl.setSize(data.length);
			mcl.setMotionCounterList(data);
			return mcl;
		}		
	}
			
	/**
	 * Unfiltered read of every counter row; a null array gives null.
	 */
	public MotionCounterList getAllMotionCounter(){
		MotionCounterData[] data = mDB.getAllMotionCounter();
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getAllMotionCounter] size = " + data.length);
			MotionCounterList mcl = new MotionCounterList();
			mcl.setSize(data.length);
			mcl.setMotionCounterList(data);
			return mcl;
		}
	}
	
	public MotionCounterData getLastMotionCounter() {
		return mDB.getLastMotionCounter();
	}
	
	/**
	 * Narrower than the other range deletes: counterID is forwarded too, so the database can also
	 * filter by counter.
	 */
	public int deleteMotionCounter(long start, long end, int sensorID, int counterID) {
		return mDB.deleteMotionCounter(start, end, sensorID, counterID);
	}

	/**
	 * Deletes counter rows by id, returning the database's int result.
	 */
	public int deleteMultiMotionCounterByID(List<Long> id) {
		return mDB.deleteMultiMotionCounterByID(id);
	}

	public boolean isNoMotionCounter(long startTime, long endTime) {		
		return mDB.isNoMotionCounter(startTime, endTime);
	}

	/**
	 * Blood-pressure rows are written with 0 as the second argument; MemoryException is rethrown
	 * fresh.
	 */
	public long setBloodPressure(BloodPressureData data) throws MemoryException {
		try{
			return mDB.setBloodPressure(data, 0); 
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public BloodPressureList getBloodPressure(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {
		// Wraps blood-pressure rows in a BloodPressureList, or returns null when the array is
		// null.
		BloodPressureData[] data = mDB.getBloodPressure(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getBloodPressure] size = " + data.length);
			BloodPressureList bpl = new BloodPressureList();
			bpl.setSize(data.length);
			bpl.setBloodPressureList(data);
			return bpl;
		}
	}

	public BloodPressureData getAvgBloodPressure(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getAvgBloodPressure( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	/**
	 * Blood-pressure min and max forward a dataType, while the average takes none.
	 */
	public BloodPressureData getMinBloodPressure(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMinBloodPressure( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID, dataType );
	}

	public BloodPressureData getMaxBloodPressure(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMaxBloodPressure( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID, dataType );
	}
	
	public BloodPressureList getAllBloodPressure(){
		BloodPressureData[] data = mDB.getAllBloodPressure();
		// Unlike the other all-rows getters, a null array is swapped for an empty one, so this
		// method never returns null: a null from the database becomes a list with size 0.
		if(data == null)
			data = new BloodPressureData[0];
	
		DataLogger.debug(TAG + "[getAllBloodPressure] size = " + data.length);
		BloodPressureList bpl = new BloodPressureList();
		bpl.setSize(data.length);
		bpl.setBloodPressureList(data);
		return bpl;	
	}
	
	public BloodPressureData getLastBloodPressure() {
		return mDB.getLastBloodPressure();
	}

	public int deleteBloodPressure(long start, long end, int sensorID) {
		return mDB.deleteBloodPressure(start, end, sensorID);
	}

	public int deleteMultiBloodPressureByID(List<Long> id) {
		// Forwards to deleteMultiBloodPressure; the facade name adds ByID.
		return mDB.deleteMultiBloodPressure(id);
	}

	public boolean isNoBloodPressure(long startTime, long endTime) {		
		return mDB.isNoBloodPressure(startTime, endTime);
	}

	/**
	 * Blood-glucose rows take the same store path as the other readings.
	 */
	public long setBloodGlucose(BloodGlucoseData data) throws MemoryException {
		try{
			return mDB.setBloodGlucose(data, 0);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public BloodGlucoseList getBloodGlucose(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {
		// Wraps glucose rows in a BloodGlucoseList, or returns null when the array is null.
		BloodGlucoseData[] data = mDB.getBloodGlucose(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getBloodGlucose] size = " + data.length);
			
			BloodGlucoseList bgl = new BloodGlucoseList();
			bgl.setSize(data.length);
			bgl.setBloodGlucoseList(data);
			return bgl;
		}
	}

	public BloodGlucoseData getAvgBloodGlucose(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getAvgBloodGlucose( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	/**
	 * Glucose min and max forward a dataType; the average does not.
	 */
	public BloodGlucoseData getMinBloodGlucose(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMinBloodGlucose( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID, dataType );
	}

	public BloodGlucoseData getMaxBloodGlucose(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMaxBloodGlucose( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID, dataType );
	}

	public BloodGlucoseList getAllBloodGlucose(){
		// Unlike getAllBloodPressure, a null array here gives null.
		BloodGlucoseData[] data = mDB.getAllBloodGlucose();
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getAllBloodGlucose] size = " + data.length);
			BloodGlucoseList hrl = new BloodGlucoseList();
			hrl.setSize(data.length);
			hrl.setBloodGlucoseList(data);
			return hrl;
		}
	}
	
	public BloodGlucoseData getLastBloodGlucose() {
		return mDB.getLastBloodGlucose();
	}

	public int deleteBloodGlucose(long start, long end, int sensorID) {
		return mDB.deleteBloodGlucose(start, end, sensorID);
	}

	public int deleteMultiBloodGlucoseByID(List<Long> id) {
		// Forwards to deleteMultiBloodGlucose, which has no ByID suffix.
		return mDB.deleteMultiBloodGlucose(id);
	}

	public boolean isNoBloodGlucose(long startTime, long endTime) {		
		return mDB.isNoBloodGlucose(startTime, endTime);
	}
 
	/**
	 * The facade says BodyComposition, while the database methods it calls say Composition, such
	 * as setComposition and getComposition.
	 */
	public long setBodyComposition(BodyCompositionData data) throws MemoryException{
		try{
			return mDB.setComposition(data, 0);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
	
	/**
	 * Finds the record by its time, not by an id, and changes only the weight; the database's int
	 * result is returned.
	 */
	public int updateBodyComposition(long time, double weight) throws MemoryException{
		try{
			return mDB.updateComposition(time, weight); 
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
	
	public BodyCompositionList getBodyComposition(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval){
		// Wraps composition rows in a BodyCompositionList, or returns null when the array is null.
		BodyCompositionData[] data = mDB.getComposition(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getBodyComposition] size = " + data.length);
			BodyCompositionList bcl = new BodyCompositionList();
			bcl.setSize(data.length);
			bcl.setBodyCompositionList(data);
			return bcl;
		}
	}

	public BodyCompositionData getAvgBodyComposition(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getAvgComposition( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	/**
	 * Composition min and max forward a dataType to pick the compared field.
	 */
	public BodyCompositionData getMinBodyComposition(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMinComposition( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID, dataType );
	}

	public BodyCompositionData getMaxBodyComposition(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMaxComposition( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID, dataType );
	}

	/**
	 * Unfiltered read of every composition row; a null array gives null.
	 */
	public BodyCompositionList getAllBodyComposition(){
		BodyCompositionData[] data = mDB.getAllComposition();
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getAllBodyComposition] size = " + data.length);
			BodyCompositionList bcl = new BodyCompositionList();
			bcl.setSize(data.length);
			bcl.setBodyCompositionList(data);
			return bcl;
		}
	}
	
	public BodyCompositionData getLastBodyComposition() {
		return mDB.getLastComposition();
	}

	public int deleteBodyComposition(long start, long end, int sensorID) {
		return mDB.deleteComposition(start, end, sensorID);
	}

	public int deleteMultiBodyCompositionByID(List<Long> id) {
		// Forwards to deleteMultiComposition with the given id list.
		return mDB.deleteMultiComposition(id);
	}

	public boolean isNoBodyComposition(long startTime, long endTime) {		
		return mDB.isNoBodyComposition(startTime, endTime);
	}	

	/**
	 * Pulse-oximeter rows take the same store path as the other readings.
	 */
	public long setPulseOximeter(PulseOximeterData data) throws MemoryException{
		try{
			return mDB.setPulseOximeter(data, 0); 
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public PulseOximeterList getPulseOximeter(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {
		// Wraps oximeter rows in a PulseOximeterList, or returns null when the array is null.
		PulseOximeterData[] data = mDB.getPulseOximeter(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, sort, interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getPulseOximeter] size = " + data.length);
			PulseOximeterList hrl = new PulseOximeterList();
			hrl.setSize(data.length);
			hrl.setPulseOximeterList(data);
			return hrl;
		}
	}

	public PulseOximeterData getAvgPulseOximeter(CalendarData startTime, CalendarData endTime, int sensorID) {
		return mDB.getAvgPulseOximeter( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID );
	}

	/**
	 * Oximeter min and max forward a dataType, while the average does not.
	 */
	public PulseOximeterData getMinPulseOximeter(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMinPulseOximeter( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID, dataType );
	}

	public PulseOximeterData getMaxPulseOximeter(CalendarData startTime, CalendarData endTime, int sensorID, int dataType) {
		return mDB.getMaxPulseOximeter( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ), sensorID, dataType );
	}

	/**
	 * Events are stored with 0 as the second argument, and MemoryException is rethrown fresh.
	 */
	public long setEvent(EventData data) throws MemoryException{
		try{
			return mDB.setEvent(data, 0);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}	
	}

	public EventList getEvent(CalendarData startTime, CalendarData endTime, int sensorID, int sort, int interval) {
		EventData[] data = mDB.getEvent(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), interval);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getEvent] size = " + data.length);
			EventList al = new EventList();
			al.setSize(data.length);
			al.setEventList(data);
			return al;
		}
	}

	/**
	 * Stores one track with 0 as the second argument; setMultiTrack stores a whole TrackList in
	 * one database call.
	 */
	public long setTrack(TrackData data) throws MemoryException {
		try{
			return mDB.setTrack( data, 0 );
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public int setMultiTrack(TrackList list) throws MemoryException {
		try{
			// The int returned comes from the database's list insert, not from this method.
			return mDB.setTrackList( list, 0 );
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	/**
	 * The track to change is identified by the data object itself; no separate id is passed.
	 */
	public int updateTrackByID(TrackData data) throws MemoryException {
		try{
			return mDB.updateTrack(data); 
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	/**
	 * Uses the one-argument database delete by id; deleteTrack below uses the range-and-sensor
	 * overload.
	 */
	public int deleteTrackByID(long id) {
		return mDB.deleteTrack(id);
	}

	public int deleteMultiTrackByID(List<Long> id) {
		return mDB.deleteMultiTrack(id);
	}

	public int deleteTrack(long start, long end, int sensorID) {
		return mDB.deleteTrack(start, end, sensorID);
	}

	public TrackList getTrack(CalendarData startTime, CalendarData endTime, int sensorID) {
		// Passes -1 as a fixed fourth argument on every call, so callers cannot set it through
		// this method.
		TrackData[] data = mDB.getTrack(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID, -1);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getTrack] size = " + data.length);
			TrackList tl = new TrackList();
			tl.setSize(data.length);
			tl.setTrackList(data);
			return tl;
		}
	}
	
	public List<TrackData> getUnsyncedTrack(CalendarData startTime, CalendarData endTime, int sensorID) {
		// Unlike the other range queries, the bounds come from getTimeInMillis rather than
		// CalendarUtils on the date field, and the database List is returned directly with no
		// wrapping or logging.
		return mDB.getUnsyncedTrack(startTime.getTimeInMillis(), endTime.getTimeInMillis(), sensorID);
	}
			
	public TrackList getAllTrack(){
		// Unfiltered read of every track; a null array gives null.
		TrackData[] data = mDB.getAllTrack();
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getAllTrack] size = " + data.length);
			TrackList tl = new TrackList();
			tl.setSize(data.length);
			tl.setTrackList(data);
			return tl;
		}
	}
	
	public TrackList getAllTrackExceptRecordingTrack(long startTime) {
		// The start time goes to the database as the boundary for the track being recorded; the
		// result is wrapped like getAllTrack.
		TrackData[] data = mDB.getAllTrackExceptRecordingTrack(startTime);
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getAllTrackExceptRecordingTrack] size = " + data.length);
			TrackList tl = new TrackList();
			tl.setSize(data.length);
			tl.setTrackList(data);
			return tl;
		}
	}
	
	/**
	 * Overload by id that returns one record, not a TrackList.
	 */
	public TrackData getTrack(long id) {
		return mDB.getTrack(id);
	}

	public TrackData getLastTrack() {
		return mDB.getLastTrack();
	}

	/**
	 * Track details are stored with 0 as the second argument.
	 */
	public long setTrackDetail(TrackDetailData data) throws MemoryException {
		try{
			return mDB.setTrackDetail(data, 0); 
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public int deleteTrackDetail(long start, long end, int sensorID) {
		return mDB.deleteTrackDetail(start, end, sensorID);
	}
	
	/**
	 * Removes every detail row, with no range, sensor or track filter.
	 */
	public int deleteAllTrackDetail() {
		return mDB.deleteAllTrackDetail();
	}

	public TrackDetailList getTrackDetail(CalendarData startTime, CalendarData endTime, int trackID) {
		// The third argument is a track id where other range queries pass a sensor id, and -1 is
		// passed as a fixed fourth argument.
		TrackDetailData[] data = mDB.getTrackDetail(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), trackID, -1);
		if(data == null) {
			return null;
		}
		else {
			DataLogger.debug(TAG + "[getTrackDetail] size = " + data.length);
			TrackDetailList al = new TrackDetailList();
			al.setSize(data.length);
			al.setTrackDetailList(data);
			return al;
		}
	}
			
	public TrackDetailList getTrackDetailByTrackID(long trackID) {
		// The database returns a List here, which is copied into an array because TrackDetailList
		// is filled from an array.
		List<TrackDetailData> list = mDB.getTrackDetailByTrackID(trackID);
		if(list == null) {
			return null;
		}
		else {
			TrackDetailData[] data = new TrackDetailData[list.size()];
			// Copies element by element in order, so three details at list positions 0, 1 and 2
			// land at the same array indices, and the size is set to 3.
			for(int i=0; i<list.size(); i++){
				data[i] = list.get(i);
			}
			DataLogger.debug(TAG + "[getTrackDetail] size = " + list.size());
			TrackDetailList al = new TrackDetailList();
			al.setSize(list.size());
			al.setTrackDetailList(data);
			return al;
		}
	}
			
	/**
	 * The ServerException declared here is not caught, so any thrown by the database call reaches
	 * the caller; otherwise the copying matches the one-argument overload.
	 */
	public TrackDetailList getTrackDetailByTrackID(long trackID, boolean hasEndTime) throws ServerException {
		// hasEndTime is forwarded unchanged to choose the database overload.
		List<TrackDetailData> list = mDB.getTrackDetailByTrackID(trackID, hasEndTime);
		if(list == null) {
			return null;
		}
		else {
			TrackDetailData[] data = new TrackDetailData[list.size()];
			for(int i=0; i<list.size(); i++){
				data[i] = list.get(i);
			}
			DataLogger.debug(TAG + "[getTrackDetailByTrackID] size = " + list.size());
			TrackDetailList al = new TrackDetailList();
			al.setSize(list.size());
			al.setTrackDetailList(data);
			return al;
		}
	}

	/**
	 * Both track-detail lookups by track id return a single record straight from the database;
	 * they differ only in the database method called.
	 */
	public TrackDetailData getLastTrackDetailByTrackID(long trackID) {
		return mDB.getLastTrackDetailByTrackID(trackID);
	}
	
	public TrackDetailData getLastValidTrackDetailByTrackID(long trackID) {
		return mDB.getLastValidTrackDetailByTrackID(trackID);
	}
	
	/**
	 * The recording status is an int decided entirely by the database.
	 */
	public int getRecordingStatus() {
		return mDB.getRecordingStatus();
	}

	public TrackDetailData getTrackDetail(long id) {
		return mDB.getTrackDetail(id);
	}
	
	/**
	 * Display units are stored with 0 as the second argument, like the health records.
	 */
	public long setDisplayUnit( DisplayUnit data ) throws MemoryException {	
		try{
			return mDB.setDisplayUnit(data, 0);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public DisplayUnit getDisplayUnit(int type, String deviceName) {
		// only display unit types 1 to 6 are supported
		switch(type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			// Example: type 4 reaches the database together with deviceName.
			return mDB.getDisplayUnit( type, deviceName );
		default:
			// Any other type, such as 0 or 7, returns null without querying the database, so null
			// can mean an unsupported type as well as a missing record.
			return null;
		}
	}
	
	/**
	 * Has no type check, so any type value is forwarded to the database.
	 */
	public int deleteDisplayUnit( int type, String deviceName ) {
		return mDB.deleteDisplayUnit( type, deviceName );
	}
	
	/**
	 * Sync options are stored with 0 as the second argument.
	 */
	public long setSyncOption( SyncOption data ) throws MemoryException { 
		try{
			return mDB.setSyncOption( data, 0 );
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	public SyncOptionList getSyncOption( int syncType ) {

		// A query by type alone; the overload below adds a sensor id. Neither one writes a debug
		// log.
		SyncOption[] data = mDB.getSyncOption( syncType );
		if(data == null)
			return null;
		else {
			SyncOptionList sol = new SyncOptionList();
			sol.setSize(data.length);		
			sol.setSyncOptionList(data);
			return sol;
		}
	}

	public SyncOptionList getSyncOption( int syncType, int sensorID ) {
		SyncOption[] data = mDB.getSyncOption( syncType, sensorID);
		if(data == null)
			return null;
		else {
			SyncOptionList sol = new SyncOptionList();
			sol.setSize(data.length);
			sol.setSyncOptionList(data);
			return sol;
		}
	}

	/**
	 * Deletes by type only; there is no per-sensor delete of sync options here.
	 */
	public int deleteSyncOption(int syncType) {
		return mDB.deleteSyncOption(syncType);
	}

	/**
	 * The user record is stored through the database's person methods, with 0 as the second
	 * argument.
	 */
	public long setUserInfo( Person data ) throws MemoryException { 
		try{
			return mDB.setPersonInfo( data, 0 );
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}

	/**
	 * Updates only the weight of the record with the given id; a MemoryException is rethrown
	 * fresh.
	 */
	public int updateUserWeight(long id, float weight) throws MemoryException { 
		try{
			return mDB.updatePersonWeight(id, weight);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
	
	/**
	 * Same shape as updateUserWeight, but for the target weight.
	 */
	public int updateUserTargetWeight(long id, float targetWeight) throws MemoryException { 
		try{
			return mDB.updatePersonTargetWeight(id, targetWeight);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
	
	/**
	 * Takes no id, so the database decides which person record comes back.
	 */
	public Person getUserInfo() { 
		return mDB.getPersonInfo();
	}
	
	public boolean isExistUserInfo() { 
		return mDB.isExistPersonInfo();
	}
	
	public int deleteUserInfo() { 
		return mDB.deletePersonInfo();
	}
	
	/**
	 * Unlike the reading setters, no second argument is passed to the database.
	 */
	public long setGoal( Goal data ) throws MemoryException { 
		try{
			return mDB.setGoal(data);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
	
	public int deleteGoal( long startTime, long endTime, int sensorID ) {
		return mDB.deleteGoal( startTime, endTime, sensorID );
	}
	
	public GoalList getGoal( CalendarData startTime, CalendarData endTime, int sensorID ) {
		// Range query for goals, wrapped in a GoalList, or null when the array is null.
		Goal[] data = mDB.getGoal( CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID);
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getGoal] size = " + data.length);
			GoalList gl = new GoalList();
			gl.setSize(data.length);
			gl.setGoalList(data);
			return gl;
		}
	}
	
	/**
	 * The long and Calendar overloads each pass the time straight to the matching database
	 * overload with no conversion here.
	 */
	public Goal getGoal(long time){
		return mDB.getGoal(time);
	}
	
	public Goal getGoal(Calendar time){
		return mDB.getGoal(time);
	}
	
	public Goal getTodayGoal() { 
		// The current wall-clock time in milliseconds goes to the same database lookup used by
		// getGoal(long).
		return mDB.getGoal(System.currentTimeMillis());
	}
	
	public GoalList getAllGoal(){
		// Unfiltered read of every goal; a null array gives null.
		Goal[] data = mDB.getAllGoal();
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getAllGoal] size = " + data.length);
			GoalList gl = new GoalList();
			gl.setSize(data.length);
			gl.setGoalList(data);
			return gl;
		}
	}
	
	public Goal getLastGoal(){
		return mDB.getLastGoal();
	}
	
	/**
	 * The goal type is an int decided by the database.
	 */
	public int getGoalType(){
		return mDB.getGoalType();
	}
	
	public GoalAchievementList getGoalAchievement( CalendarData startTime, CalendarData endTime, int sensorID ) { 
		// Achievements are range-queried like the readings, with converted dates and a sensor id.
		GoalAchievement[] data = mDB.getGoalAchievement(CalendarUtils.covertGregorianToTimestamp(startTime.date), CalendarUtils.covertGregorianToTimestamp(endTime.date), sensorID);
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getGoalAchievement] size = " + data.length);
			GoalAchievementList gal = new GoalAchievementList();
			gal.setSize(data.length);
			gal.setGoalAchievementList(data);
			return gal;
		}
	}
	
	/**
	 * Raw long bounds, and the database List is returned with no wrapping.
	 */
	public List<GoalAchievementRatio> getGoalAchievementRatio(long start, long end) {
		return mDB.getGoalAchievementRatio(start, end);
	}	
	
	/**
	 * Stores with a single argument, like setGoal.
	 */
	public long setGoalAchievement( GoalAchievement data ) throws MemoryException { 
		try{
			return mDB.setGoalAchievement( data );
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
	
	public int deleteGoalAchievement( long startTime, long endTime, int sensorID ) {
		return mDB.deleteGoalAchievement( startTime, endTime, sensorID );
	}
	
	public GoalAchievementList getTodayGoalAchievement(long start) { 
		// The caller supplies the start time; it is not taken from the clock here.
		GoalAchievement[] data = mDB.getTodayGoalAchievement(start);
		if(data == null)
			return null;
		else {
			DataLogger.debug(TAG + "[getTodayGoalAchievement] size = " + data.length);
			GoalAchievementList gal = new GoalAchievementList();
			gal.setSize(data.length);
			gal.setGoalAchievementList(data);
			return gal;
		}
	}
	
	public GoalAchievement getLastGoalAchievement(){
		return mDB.getLastGoalAchievement();
	}
	
	/**
	 * Marks notification by time rather than by record id.
	 */
	public int updateGoalNotified( long time ) throws MemoryException {
		try{
			return mDB.updateGoalNotified( time );
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
	
	public int updateGoalAchievement( GoalAchievement data ) throws MemoryException {
		try{
			return mDB.updateGoalAchievement( data );
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
	
	/**
	 * Each deleteAll method wipes one record kind with no range or sensor filter and returns the
	 * database's int result.
	 */
	public int deleteAllBodyComposition(){
		return mDB.deleteAllBodyComposition();
	}
	
	public int deleteAllBodyPressure(){
		// Despite the facade name, this clears blood-pressure rows through deleteAllBloodPressure.
		return mDB.deleteAllBloodPressure();
	}
	
	public int deleteAllBloodGlucose(){
		return mDB.deleteAllBloodGlucose();
	}
	
	public int deleteAllGoal(){
		return mDB.deleteAllGoal();
	}
	
	public int deleteAllHeartRate(){
		return mDB.deleteAllHeartRate();
	}
	
	public int deleteAllMotionCounter(){
		return mDB.deleteAllMotionCounter();
	}
	
	public int deleteAllStress(){
		return mDB.deleteAllStress();		
	}
	
	public int deleteAllTemperature(){
		return mDB.deleteAllTemperature();
	}
	
	public int deleteAllTrack(){
		return mDB.deleteAllTrack();
	}
	
	/**
	 * Keeps the track at the given start time and deletes the rest, mirroring
	 * getAllTrackExceptRecordingTrack.
	 */
	public int deleteAllTrackExceptRecordingTrack(long startTime) {
		return mDB.deleteAllTrackExceptRecordingTrack(startTime);
	}
	
	public int deleteAllActivityView(){
		return mDB.deleteAllActivityView();
	}	

	/**
	 * The check takes a sensor value rather than a time range.
	 */
	public boolean isNoData(int sensor) {		
		return mDB.isNoData(sensor);
	}	
	
	public boolean isRevised(long id){
		return mDB.isRevised(id);
	}
		
	/**
	 * Like isRevised, but also passes a sensor id to the database.
	 */
	public boolean isRevisedforDevice( long id, int sensorID ) {
		return mDB.isRevisedforDevice( id, sensorID );
	}
	
	public ActivityViewList getActivityView( CalendarData startTime, CalendarData endTime ) {
		// Passes 0 and -1 as fixed trailing arguments, and writes no debug log, unlike
		// getMergedActivityView.
		ActivityViewData[] data = mDB.getActivityView( CalendarUtils.covertGregorianToTimestamp( startTime.date ), CalendarUtils.covertGregorianToTimestamp( endTime.date ) , 0, -1 );
		if( data == null )
			return null;
		
		ActivityViewList avl = new ActivityViewList();
		avl.setActivityViewList(data);
		avl.setSize(data.length);
		return avl;
	}

	public long setActivityView(ActivityViewData av) throws MemoryException {
		
		try{
			// Overwrites the caller's sensor id with the step-counter constant before storing, so
			// any id set earlier is lost and the change stays on the passed object even if the
			// store fails.
			av.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
			// Stored with 0 as the second argument, like the other setters.
			return mDB.setActivityView(av, 0);
		}catch(MemoryException e){
			e.printStackTrace();
			
			throw new MemoryException();
		}
	}
	
	/**
	 * Converts the CalendarData dates and then reaches the same database method as the long
	 * overload below.
	 */
	public ActivityViewData getSumActivityView(CalendarData startTime, CalendarData endTime) {
		return mDB.getSumActivityView(CalendarUtils.covertGregorianToTimestamp(startTime.date),
				CalendarUtils.covertGregorianToTimestamp(endTime.date));
	}
	
	public ActivityViewData getSumActivityView(long startTime, long endTime) {
	
		return mDB.getSumActivityView(startTime, endTime);
	}
	
	/**
	 * The start time is forwarded unchanged to pick the latest activity view.
	 */
	public ActivityViewData getLastActivityView(long start){
		return mDB.getLastActivityView(start);
	}
	
	public ActivityViewList getMergedActivityView(CalendarData startTime, CalendarData endTime) {
		// Uses the same fixed 0 and -1 trailing arguments as getActivityView, but reads the merged
		// view and logs its size.
		ActivityViewData[] data = mDB.getMergedActivityView(CalendarUtils.covertGregorianToTimestamp(startTime.date),
				CalendarUtils.covertGregorianToTimestamp(endTime.date), 0, -1);
		if( data == null )
			return null;
		
		DataLogger.debug(TAG + "[getMergedActivityView] size = " + data.length);
		ActivityViewList avl = new ActivityViewList();
		avl.setActivityViewList(data);
		avl.setSize(data.length);
		return avl;
	}	
	
	// returns 1 on success, 6 if a time lies in the future
	public int inputManualData(long startTime, long endTime, int type, int steps) {
		// The clock is read once and compared with a strict greater-than, so a time equal to now
		// is accepted. Example: with now at 10000, a start of 9000 and an end of 11000 returns 6
		// and writes nothing.
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (startTime > currentTime || endTime > currentTime) {
			DataLogger.debug(TAG + "[inputManualData] can not insert activity data because of invalid time param");
			return 6; 
		}
		// Nothing here checks that startTime is not after endTime; any ordering rule is left to
		// the database layer.
		mDB.setManualData(startTime, endTime, type, steps);
		
		// Returns 1 as soon as the database call finishes without throwing; that call's own
		// outcome does not affect the code.
		return 1;
	}
	
	public int deleteActivityData(long startTime, long endTime) {
		// Same future-time check and return codes as inputManualData, applied before the manual
		// rows are deleted.
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (startTime > currentTime || endTime > currentTime) {
			DataLogger.debug(TAG + "[deleteActivityData] can not update activity data because of invalid time param");
			return 6;
		}
		mDB.deleteManualData(startTime, endTime);
		
		return 1;
	}
	
	public int adjustActivityData(long orignStartTime, long orignEndTime, long newStartTime, long newEndTime, int type, int steps) {
		// Only the new range is checked against the clock; the original range goes to the database
		// unchecked.
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (newStartTime > currentTime || newEndTime > currentTime) {
			DataLogger.debug(TAG + "[adjustActivityData] can not delete activity data because of invalid time param");
			return 6;
		}
		mDB.adjustManualData(orignStartTime, orignEndTime, newStartTime, newEndTime, type, steps);	
		return 1;
	}
	
	/**
	 * Raw long bounds; the answer comes only from the database.
	 */
	public boolean isExistActivityData(long startTime, long endTime) {
		return mDB.isExistActivityData(startTime, endTime);
	}
	
	public int makeActivityViewFromExistTable() {
		// Always returns 1 once reconstruct returns; anything thrown inside it propagates to the
		// caller.
		mDB.reconstruct();
		
		return 1;
	}
	
	// Challenge
	public long setChallengeGoal(ChallengeGoalData data) throws MemoryException {
		// Challenge goals are stored with a single argument, like setGoal.
		try{
			return mDB.setChallengeGoal(data);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
	
	public ChallengeGoalList getChallengeGoal(CalendarData startTime, CalendarData endTime) {
		// Filters by time range only; no sensor id is involved for challenge goals.
		ChallengeGoalData[] data = mDB.getChallengeGoal(CalendarUtils.covertGregorianToTimestamp(startTime.date),
				CalendarUtils.covertGregorianToTimestamp(endTime.date));
		if( data == null )
			return null;
		
		DataLogger.debug(TAG + "[getChallengeGoal] size = " + data.length);
		ChallengeGoalList cgl = new ChallengeGoalList();
		cgl.setSize(data.length);
		cgl.setChallengeGoalList(data);
		
		return cgl;
		
	}
	
	public ChallengeGoalData getLatestGoal(int distiction) {
		// Reads challenge goals, not the records behind getGoal, and forwards the distiction value
		// untouched.
		return mDB.getLatestChallengeGoal(distiction);
	}

	public void setActivityRecognition( boolean enabled ) {
		DataLogger.debug(TAG + "[setActivityRecognition] :" + enabled);
		// The switch is kept in app preferences under the key "activity_recognition", not in the
		// database.
		Preference.putBoolean(mContext, "activity_recognition", enabled);
	}
	
	public boolean getActivityRecognition() {
		// Reads the same key that setActivityRecognition writes, and gives false when nothing was
		// ever stored.
		boolean isEnabled = Preference.getBoolean(mContext, "activity_recognition", false);
		DataLogger.debug(TAG + "[getActivityRecognition] :" + isEnabled);
		return isEnabled;
	}
	
	// Device
	public long setDevice(DeviceData device) throws MemoryException {
		// Devices are stored with a single argument; a MemoryException is rethrown fresh.
		try{
			return mDB.setDevice(device);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
	public DeviceList getDevice(int sensorID) {
		// A null array gives null; otherwise the devices are wrapped in a DeviceList with its size
		// set.
		DeviceData[] data = mDB.getDevice(sensorID);
		if(data == null)
			return null;
		
		DeviceList dl = new DeviceList();
		dl.setDeviceList(data);
		dl.setSize(data.length);
		
		return dl;
	}
	public DeviceList getAllDevice() {
		// Reuses getDevice with -1 as the sensor id, so it shares that method's null handling and
		// wrapping.
		return getDevice(-1);
	}
	public int deleteDevice(int sensorID) {
		// Deletes by sensor id; deleteAllDevice below takes no filter.
		return mDB.deleteDevice(sensorID);
	}
	public int deleteAllDevice() {
		return mDB.deleteAllDevice();
	}
	
	public int updateDevice(DeviceData device) throws MemoryException {
		// The device to change is identified by the data object itself; a MemoryException is
		// rethrown fresh.
		try{
			return mDB.updateDevice(device);
		}catch(MemoryException e){
			e.printStackTrace();
			throw new MemoryException();
		}
	}
}
