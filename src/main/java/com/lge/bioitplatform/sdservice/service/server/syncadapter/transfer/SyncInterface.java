/*
 * Declares the contract for a server sync backend. It covers account setup through initialize,
 * setServerAddress and prepareSync, and for health data types it offers delete, download (get) and
 * upload (send) operations. It also handles contacts, user and profile records, and a ranking
 * query. The transfer classes in this package take an implementation in their constructors and
 * drive uploads through sendTrack, sendTrackDetail, updateTrackSyncFlag, sendGoal and sendWorkout.
 * The interface itself fixes no call order.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import com.lge.bioitplatform.sdservice.exception.Oauth2RefreshTokenExpireException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityAlarmTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BloodPressureTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTemperatureTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.GlucoseTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.MotionCounterTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.RankingList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserGoalTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.WorkoutTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.AccountNotSignedInException;

public interface SyncInterface {
    /**
     * Can fail with either account exception type or with Oauth2RefreshTokenExpireException, so
     * callers must handle token expiry apart from account errors.
     */
    void initialize() throws WLGAccountIF.LGAccountException, LGAccountIF.LGAccountException, Oauth2RefreshTokenExpireException;
    void setServerAddress(String serverAddress) throws Exception;
    int getAccountType();
    /**
     * The only member that declares AccountNotSignedInException, so a missing sign-in surfaces
     * here.
     */
    void prepareSync() throws AccountNotSignedInException;
    void deleteBodyData();
    void deleteTemperature();
    void deleteBloodPressure();
    void deleteUser();
    void deleteGoal();
    void deleteActivityAlarm();
    void deleteContacts(ContactList contactList);
    void deleteTrack();
    void deleteHeartRate();
    void deleteStress();
    void deleteActivity();
    void deleteSleep();
    void deleteGlucose();
	void deleteMotionCounter();

    /**
     * Download methods return an int whose meaning the implementation defines; every one except
     * getProfile declares a checked Exception.
     */
    int getGoal() throws Exception;
    int getProfile();
    int getBodyData() throws Exception;
    int getTemperature() throws Exception;
    int getBloodPressure() throws Exception;
    int getHeartRate() throws Exception;
    int getActivity() throws Exception;
    int getStress() throws Exception;
    int getSleep() throws Exception;
    int getTrack() throws Exception;
    int getGlucose() throws Exception;

    /**
     * Upload methods return void, so the callers in this package get no success result;
     * UserGoalTransfer passes batches of at most 200 goals.
     */
    void sendGoal(UserGoalTOArray goalData);
    void sendBodyData(BodyTO bodyData);
    void sendBodyListData(BodyTOArray bodyDataArray);
    void sendTemperature(BodyTemperatureTOArray temperatureData);
    void sendBloodPressure(BloodPressureTOArray bloodPressureData);
    void sendHeartRate(HeartRateTOArray heartRateData, String serviceCode);
    void sendActivity(ActivityTOArray activityData, String serviceCode);
    void sendStress(StressTOArray stressData, String serviceCode);
    void sendSleep(SleepTOArray sleepData, String serviceCode);
    void sendWorkout(WorkoutTO workoutData);
	void sendMotionCounter(MotionCounterTOArray motionCountArray, String serviceCode);
    void sendGlucose(GlucoseTOArray glucoseData);

	void getTrackDetailFromServer(long trackID) throws Exception;
    /**
     * TrackTransfer uploads a track's details only when this returns true. It passes one track per
     * call, with SVC408 for SENSOR_ID_LG_W2 and SVC708 for any other sensor.
     */
    boolean sendTrack(TrackTOArray trackData, String serviceCode);
    /**
     * TrackTransfer calls this with batches of at most 5000 points and repeats the parent track's
     * start time string and ID with every batch.
     */
    void sendTrackDetail(TrackDetailTOArray trackDetailData, String startTime, String serviceCode, long trackId);
    /**
     * TrackTransfer calls this with flag 1 once a track's details were sent, and ignores the
     * boolean result.
     */
    boolean updateTrackSyncFlag(TrackTOArray trackData, int syncFlag);

    void createContacts(ContactList contactList);
    void updateContacts(ContactList contactList);
    void getContacts();

    int createUser();
    int updateUser();
    int updateProfile();

    RankingList getLatestRanking();

    int getMotionCounter() throws Exception;

    void sendActivityAlarm(ActivityAlarmTOArray activityAlarmArray, int userID, String serviceCode);

    int getActivityAlarm() throws Exception;
}
