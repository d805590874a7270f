/*
 * Gives the rest of the app one shared entry point to its stored health data. A lazily built
 * singleton holds one helper object per table, and each public method forwards its arguments to
 * the matching helper and returns that helper's result unchanged. No method adds logic beyond
 * choosing the helper, passing a content URI for the heart-rate bulk and wipe calls, and casting a
 * long to int in the two profile update methods. All helpers are created together in the
 * constructor from the same context, so every helper exists before any forwarding method can run.
 */
package com.lge.bioitplatform.db;

import android.content.ContentValues;
import android.content.Context;

import com.lge.bioitplatform.data.ActivityAlarmData;
import com.lge.bioitplatform.data.ActivityData;
import com.lge.bioitplatform.data.ActivityInfo;
import com.lge.bioitplatform.data.AmData;
import com.lge.bioitplatform.data.ClientInfo;
import com.lge.bioitplatform.data.DisplayUnit;
import com.lge.bioitplatform.data.GFitnessMusic;
import com.lge.bioitplatform.data.GFitnessReport;
import com.lge.bioitplatform.data.GFitnessUser;
import com.lge.bioitplatform.data.HeartRateData;
import com.lge.bioitplatform.data.MotionData;
import com.lge.bioitplatform.data.Person;
import com.lge.bioitplatform.data.RankingData;
import com.lge.bioitplatform.data.StressBalance;
import com.lge.bioitplatform.data.StressCurrentBalance;
import com.lge.bioitplatform.data.StressData;
import com.lge.bioitplatform.data.TimeRange;
import com.lge.bioitplatform.data.TrackingData;
import com.lge.bioitplatform.data.TrackingLocData;
import com.lge.bioitplatform.data.UnitAmData;
import com.lge.bioitplatform.data.UserProfile;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.List;

public class Database {

    /**
     * Null until the first getInstance call; after that, the one object every caller shares.
     */
    private static Database instance = null;
    private Context mContext;
    private DB_HeartRate heartRate;
    private DB_Activity  activity;
    private DB_Person personinfo;
    private DB_UserProfile userProfile;
    private DB_Amdata amData;
    private DB_UnitAmdata unitamData;
    private DB_stressData stressData;
    private DB_stressBalance stressBalance;
    private DB_stressCurrentBalance stressCurrentBalance;
    private DB_activityInfo activityInfo;
    private DB_motionData motionData;
    private DB_TrackingData trackingData;
    private DB_TrackingLocData trackinglocData;
    private DB_ActivityAlarm activityAlarm;
    private DB_rankingData rankingData;
    private DB_displayUnit displayUnit;
    private DB_ClientInfo clientInfo;
    /**
     * Despite its name, this field holds the time-range helper, so getStepdata and setStepdata
     * read and write time-range rows, not tracking rows.
     */
    private DB_timeRange stepData;
    private DB_gFitnessUserData gFitnessUser;
    private DB_gFitnessReport gFitnessReport;
    private DB_gFitnessMusic gFitnessMusic;


    /**
     * Synchronized so that two threads calling at the same moment cannot each build an instance.
     * Only the first call's context is kept, and it is held for as long as the singleton lives;
     * contexts passed in later calls are ignored.
     */
    public static synchronized Database getInstance(Context c) {
        if(instance == null) {
            instance = new Database(c);
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to build the object. Every helper receives the same
     * context and, as DB_timeRange shows, a helper may keep that context and its content resolver
     * for the singleton's lifetime.
     */
    private Database(Context c) {
        mContext = c;
        heartRate = new DB_HeartRate(mContext);
        activity  = new DB_Activity(mContext);
        personinfo = new DB_Person(mContext);
        userProfile = new DB_UserProfile(mContext);
        amData = new DB_Amdata(mContext);
        unitamData = new DB_UnitAmdata(mContext);
        stressData = new DB_stressData(mContext);
        stressBalance = new DB_stressBalance(mContext);
        stressCurrentBalance = new DB_stressCurrentBalance(mContext);
        activityInfo = new DB_activityInfo(mContext);
        motionData = new DB_motionData(mContext);
        trackingData = new DB_TrackingData(mContext);
        trackinglocData = new DB_TrackingLocData(mContext);
        activityAlarm = new DB_ActivityAlarm(mContext);
        rankingData = new DB_rankingData(mContext);
        displayUnit = new DB_displayUnit(mContext);
        clientInfo = new DB_ClientInfo(mContext);
        stepData = new DB_timeRange(mContext);
        gFitnessUser = new DB_gFitnessUserData(mContext);
	gFitnessReport = new DB_gFitnessReport(mContext);
	gFitnessMusic = new DB_gFitnessMusic(mContext);

    }

    public long setHeartRate(HeartRateData bioitHRData) {
        return heartRate.set(bioitHRData);
    }

    /**
     * Passes the heart-rate content URI along with the rows, so the helper's bulk insert targets
     * that URI. The return value is whatever the helper reports for the batch.
     */
    public long setMultiHeartRate(ContentValues[] values) {
        return heartRate.setBulk(BPBioDataContract.HeartRate.CONTENT_URI, values);
    }

    public HeartRateData[] getHeartrateRecord(long sTime, long eTime) {
        return heartRate.selectHeartrateData(sTime, eTime);
    }

    public HeartRateData getHeartRate(long realtime) {
        return heartRate.get(realtime);
    }

    public HeartRateData getLastHeartRate() {
        return heartRate.getLast();
    }

    public HeartRateData[] getAllHeartRate() {
        return heartRate.getAll();
    }

    /**
     * The single-argument delete removes rows by measurement time, while deleteHeartRateRecord
     * below passes a start and end time to the two-argument overload.
     */
    public int deleteHeartRate(long measureTime) {
        return heartRate.delete(measureTime);
    }

    public int deleteHeartRateRecord(long sTime, long eTime) {
        return heartRate.delete(sTime,eTime);
    }

    /**
     * As with the bulk insert, the wipe and the delete-by-id-list calls take their URI from here
     * rather than from the helper.
     */
    public int deleteAllHeartRate() {
        return heartRate.deleteAll(BPBioDataContract.HeartRate.CONTENT_URI);
    }

    public int deleteMultiHeartRateByID(List<Long> idxs) {
        return heartRate.deleteBulk(BPBioDataContract.HeartRate.CONTENT_URI, idxs);
    }

    public int updateHeartRate(HeartRateData values){
        return heartRate.update(values);
    }


    public long setActivity(ActivityData data, int type) {
        return activity.set(data, type);
    }

    public int updateActivity(ActivityData data){
        return activity.update(data);
    }

    public int deleteActivity(long startTime, long endTime, int type) {
        return activity.delete(startTime, endTime, type);
    }

    /**
     * Adds an algorithm version argument to the same helper delete that the three-argument
     * overload uses.
     */
    public int deleteActivity(long startTime, long endTime, int type, int algo_ver) {
        return activity.delete(startTime, endTime, type, algo_ver);
    }

    public ActivityData getRecentActivity(long startTime, long endTime, int type) {
        return activity.getRecent(startTime, endTime, type);
    }

    public ActivityData getActivity(long realtime) {
        return activity.get(realtime);
    }

    public ActivityData[] getAllActity() {
        return activity.getAll();
    }

    public int getCalorie() {
        return activity.getCalorie();
    }

    public int getDistance() {
        return activity.getDistance();
    }

    public int getStepCount() {
        return activity.getStepCount();
    }

    public int getActivityPattern() {
        return activity.getActivityPattern();
    }

    //Person table
    public long setPersonInfo(Person values, int id){
        return personinfo.set(values,id);
    }

    /**
     * Height, weight and target weight each go to their own helper update keyed by idx, so
     * changing one field needs no full Person object.
     */
    public int updatePersonHeight( long idx, float height){
        return personinfo.updateHeight(idx,height);
    }

    public int updatePersonWeight(long idx, float weight) {
        return personinfo.updateWeight(idx, weight);
    }

    public int updatePersonTargetWeight(long idx, float targetWeight) {
        return personinfo.updateTargetWeight(idx, targetWeight);
    }

    public  int updatePersonStartTimestamp(long idx) {
        return personinfo.updatePersonStartTimestamp(idx);
    }

    public Person getPersonInfo(){
        return personinfo.get();
    }

    public int deletePersonInfo(){
        return personinfo.delete();
    }

    public int syncUpdatePersonInfo(){
        return personinfo.updateSyncFlag();
    }

    public boolean isExistPersonInfo(){
        return personinfo.isExist();
    }


    public long setUserProfile(UserProfile values) {
        return userProfile.setUserProfile(values);
    }

    /**
     * Calls the same setUserProfile as the insert above and narrows its long result to int, so an
     * update and an insert take one path. A result outside the int range would wrap.
     */
    public int updateUserProfile(UserProfile values) {
        return (int)userProfile.setUserProfile(values);
    }

    public UserProfile getUserProfile() {
        return userProfile.getUserProfile();
    }

    public int deleteUserProfile() {
        return userProfile.deleteUserProfile();
    }

    public int getRecommendedTargetCalorie() {
        return userProfile.getTargetCalorie();
    }

    public UserProfile getUserProfileStatus() {
        return userProfile.getUserProfileStatus();
    }


    public AmData[] getAmdata(long STime, long ETime) {
        return amData.selectAmData(STime, ETime);
    }

    public long setAmdata(AmData amdata) {
        return amData.insertAmData(amdata);
    }

    /**
     * Takes the extra value first and the time bounds after. This is the same argument order as
     * the other extra-value deletes in this class.
     */
    public int deleteAmdata(int intExtraVal_Pd, long STime, long ETime) { return amData.deleteAmData(intExtraVal_Pd, STime, ETime);}

    public AmData getLastAmdata() {
        return amData.getLatestAmData();
    }

    public UnitAmData[] getUnitAmdata(long STime, long ETime) {
        return unitamData.selectUnitAMData(STime, ETime);
    }

    public long setUnitAmdata(UnitAmData amdata) {
        return unitamData.insertUnitAMData(amdata);
    }

    public int deleteUnitAmdata(int intExtraVal_Pd, long STime, long ETime) { return unitamData.deleteUnitAMData(intExtraVal_Pd, STime, ETime);}

    /**
     * Matches one exact start offset through DB_timeRange.selectTimeRange and gets an empty array
     * when no row has it.
     */
    public TimeRange[] getStepdata(long startTmOffset) {
        return stepData.selectTimeRange(startTmOffset);
    }

    /**
     * Returns the inserted row id, or -1 when DB_timeRange.insertSaveTime catches a failure.
     */
    public long setStepdata(TimeRange saveData) {
        return stepData.insertSaveTime(saveData);
    }

    public long setTrackingData(TrackingData data) {
        return trackingData.insertTrackingData(data);
    }

    public TrackingData[] getTrackingData(long startTime, long endTime){
        return trackingData.selectTrackingData(startTime, endTime);
    }

    public int deleteTrackingData(int extraval, long startTime, long endTime) {
        return trackingData.deleteTrackingData(extraval,startTime,endTime);
    }

    public TrackingData getLatestTrackingData() {
        return trackingData.getLatestTrackingData();
    }

    public TrackingData[] getTrackingSyncData(long extraval) {
        return trackingData.selectSyncTrackingData(extraval);
    }

    /**
     * Although it is named like the step getters above, this updates a step count in the tracking
     * helper by time offset, not a time-range row.
     */
    public int updateStepData(long timeOffset, int stepcount) {
        return trackingData.updateStep(timeOffset, stepcount);
    }

    public TrackingData[] getAllTrackingData() {
        return trackingData.getAll();
    }

    /**
     * The row is chosen by the timeOffset argument, which is passed to the tracking helper
     * alongside the data object.
     */
    public int updateTrackingData(long timeOffset, TrackingData data){
        return trackingData.updateTrackdata(timeOffset,data);
    }

    public long setTrackingLocData(TrackingLocData data) {
        return trackinglocData.insertTrackingLocData(data);
    }

    public TrackingLocData[] getTrackingLocData(long startTime, long endTime){
        return trackinglocData.selectTrackingLocData(startTime, endTime);
    }

    public int deleteTrackingLocData(int extraval, long startTime, long endTime) {
        return trackinglocData.deleteTrackingLocData(extraval,startTime,endTime);
    }

    public TrackingLocData[] getSyncTrackingLocData(long extraval) {
        return trackinglocData.selectSyncTrackingLocData(extraval);
    }


    public int setActivityAlarmData(ActivityAlarmData data) {
        return activityAlarm.insertActivityAlarm(data);
    }

    public ActivityAlarmData[] getActivityAlarmData(long startTime, long endTime){
        return activityAlarm.selectActivityAlarm(startTime, endTime);
    }

    public int deleteActivityAlarmData(long startTime, long endTime) {
        return activityAlarm.deleteActivityAlarm(startTime, endTime);
    }

    public ActivityAlarmData getActivityAlarmConfiguration() {
        return activityAlarm.selectActivityAlarmConf();
    }

    public long setActivityInfo(ActivityInfo activityinfo) {
        return activityInfo.insertActivityInfo(activityinfo);
    }

    public ActivityInfo[] getActivityInfo(long startTime, long endTime){
        return activityInfo.selectActivityInfo(startTime, endTime);
    }

    public int deleteActivityInfo(int intExtraVal_Pd, long sTime, long eTime) {
        return activityInfo.deleteActivityInfo(intExtraVal_Pd, sTime, eTime);
    }

    public long setStressData(StressData data) {
        return stressData.insertStressData(data);
    }

    public StressData[] getStressData(long startTime, long endTime){
        return stressData.selectStressData(startTime, endTime);
    }

    public int deleteStressData(int extraval, long startTime, long endTime) {
        return stressData.deleteStressData(extraval,startTime,endTime);
    }

    public StressData getLastStressData() { return stressData.getLatestStressData(); }

    public StressData[] getAllStressData() { return stressData.getAll(); }

    public long setStressBalanceData(StressBalance data) { return stressBalance.insertStressBalance(data); }

    public StressBalance[] getStressBalanceData(long startTime, long endTime){
        return stressBalance.selectStressBalance(startTime, endTime);
    }

    /**
     * Both stress balance deletes hand back the helper's long result, whereas the other deletes in
     * this class return int.
     */
    public long deleteStressBalanceData(int extraVal, long sTime, long eTime) {
        return stressBalance.deleteStressBalance(extraVal,sTime,eTime);
    }

    public long setStressCurrentBalanceData(StressCurrentBalance data) { return stressCurrentBalance.insertStressCurrentBalance(data); }

    public StressCurrentBalance[] getStressCurrentBalanceData(long startTime, long endTime){
        return stressCurrentBalance.selectStressCurrentBalance(startTime, endTime);
    }

    public long deleteStressCurrentBalanceData(int extraVal, long sTime, long eTime) {
        return stressCurrentBalance.deleteStressCurrentBalance(extraVal,sTime,eTime);
    }

    /**
     * The parameter is named motionData1 because motionData already names the helper field. A
     * parameter called motionData would shadow that field, and the insert would then be called on
     * the data object.
     */
    public long setMotionData(MotionData motionData1) { return motionData.insertMotionData(motionData1); }

    public MotionData getBestMotionData(int idx) { return motionData.selectBestMotionData(idx); }

    public MotionData[] selectMotionList(int startIdx, int endIdx, int cluster) { return motionData.selectMotionList(startIdx,endIdx,cluster); }

    public MotionData getMotionData(int IDX) { return motionData.selectMotionData(IDX); }

    public int deleteMotionData(int cntRecord, int startIdx, int cluster) { return motionData.deleteMotionData(cntRecord, startIdx, cluster); }

    public MotionData[] getAllMotionData() { return motionData.getAll(); }

    /**
     * Both methods go to the same helper as getAmdata and return its AmData arrays over a
     * start-to-end window.
     */
    public AmData[] getPatternStepData(long startTime, long endTime) {
        return amData.getPatternData(startTime, endTime);
    }

    public AmData[] getPeriodAmData(long startTime, long endTime) {
        return amData.getPeriodData(startTime, endTime);
    }




    public long setRankingData(RankingData data) {
        return rankingData.insertRankingData(data);
    }

    /**
     * Ranking reads and deletes take an int user id and int times, rather than the long times used
     * by the other tables here.
     */
    public RankingData[] getRankingData(int userUID, int updated_time){
        return rankingData.selectRankingData(userUID, updated_time);
    }

    public int deleteRankingData(int userUID, int cdate, int updated_time) {
        return rankingData.deleteRankingData(userUID, cdate, updated_time);
    }

    public int setDisplayUnits(DisplayUnit unit) {
        return displayUnit.setDisplayUnit(unit);
    }

    public DisplayUnit getDisplayUnits() {
        return displayUnit.getDisplayUnit();
    }

    /**
     * Client status is stored through the helper's alarm-status insert, read through its
     * alarm-status getter, and changed through its sensor-status update. All three calls go to the
     * one client-info helper.
     */
    public int setClientStatus(ClientInfo status) {
        return clientInfo.insertAlarmStatus(status);
    }

    public int getClientStatus() {
        return clientInfo.getAlarmStatus();
    }

    public int updataClientStatus(int newAlarmStatus) {
        return clientInfo.updateSensorStatus(newAlarmStatus);
    }

    /**
     * As with the user profile, set and update call the same helper method, and the update narrows
     * the long result to int.
     */
    public long setGFitnessUserProfile_DB(GFitnessUser values){ return gFitnessUser.setGFitnessUserProfile(values); }
    public int updateGFitnessUserProfile_DB(GFitnessUser values) {return (int) gFitnessUser.setGFitnessUserProfile(values);}
    public GFitnessUser getGFitnessUserProfile() {return gFitnessUser.getGFitnessUserProfile();}
    public int deleteGFitnessUserProfile() {return gFitnessUser.deleteGFitnessUserProfile();}

    public long setGFitnessReport_DB(GFitnessReport report){ return gFitnessReport.insertGFitnessReport(report); }
    /**
     * Returns only the latest report, as chosen by the helper.
     */
    public GFitnessReport getGFItnessReport_DB() { return gFitnessReport.getLatestGFitnessReport(); }
    public int deleteGFitnessReport_DB() { return gFitnessReport.deleteGFitnessReport(); }

    public long setGFitnessMusic_DB(GFitnessMusic music){ return gFitnessMusic.insertGFitnessMusic(music); }
    public int deleteGFitnessMusic_DB() { return gFitnessMusic.deleteGFitnessMusic(); }

}
