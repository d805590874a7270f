/*
 * A bound service that exposes the extension API to other apps through an IAgentProxyService
 * binder. The two deprecated setters build a parcelable record and queue it to
 * ProviderIntentService as intent work. The insert and read calls instead run AgentHelper directly
 * on the binder thread. Many calls first check that health user info exists, and otherwise return
 * false, an empty list or null. The helper is obtained in onCreate, which runs before onBind hands
 * out the binder.
 */
package com.lge.lifetracker.extension;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.lge.lifetracker.extensionapi.data.ActivityData;
import com.lge.lifetracker.extensionapi.data.BodyComposition;
import com.lge.lifetracker.extensionapi.data.DisplayUnit;
import com.lge.lifetracker.extensionapi.data.GoalData2;
import com.lge.lifetracker.extensionapi.data.HeartRate;
import com.lge.lifetracker.extensionapi.data.HeartRateVariance;
import com.lge.lifetracker.extensionapi.data.TrackData;
import com.lge.lifetracker.extensionapi.data.UserProfile;
import com.lge.lifetracker.extensionapi.data.WeightData;
import com.lge.lifetracker.extensionapi.service.IAgentProxyService;

import java.util.Collections;
import java.util.List;

public class AgentProxyService extends Service {
    private static final String TAG = "Extension";

    /**
     * Assigned in onCreate from the shared AgentHelper instance; the binder methods that use it
     * rely on onCreate having run.
     */
    private AgentHelper agentHelper;

    private final IAgentProxyService.Stub mBinder = new IAgentProxyService.Stub() {

        @Deprecated
        @Override
        public boolean setActivity(int type, String accessoryType, long startTime,
                                       long timeDuration, int totalCount, float calories, float distance) {
            Log.i(TAG, "setActivity(" + type + ", " + accessoryType + ", " + startTime + ", " +
                    timeDuration + ", " +totalCount + ")");

            // A record with no count, no calories and no distance is dropped but still reported as
            // success. insertActivity, by contrast, returns false for all-zero input. This path
            // makes no started() check.
            if (totalCount <= 0 && calories <= 0 && distance <= 0) {
                Log.i(TAG, "exercise value is zero. do not save the value");
                return true;
            }

            // The end time is start plus duration, so a start of 1000 with a duration of 600 ends
            // at 1600. The type is only logged, and no pattern is set.
            ActivityData data = ActivityData.builder()
                    .device(accessoryType)
                    .start(startTime)
                    .end(startTime + timeDuration)
                    .steps(totalCount)
                    .calories(calories)
                    .distance(distance)
                    .build();
            // The record is queued rather than written here, so the returned true only means the
            // work was enqueued.
            setData("com.lge.lifetracker.extension.action.SET_ACTIVITY",
                    "com.lge.lifetracker.extension.extra.ACTIVITY", data);

            return true;
        }

        @Deprecated
        @Override
        public boolean setWeight(int sensorId, float weight, float bmi, int unit, long dateTime) throws RemoteException {
            Log.i(TAG, "setWeight(" + weight + ","+unit+")");
            // Non-positive weights are dropped and reported as success; the sensor id and unit are
            // passed on as given.
            if(weight <= 0) {
                Log.i(TAG, "weight value is zero. do not save the value");
                return true;
            }

            WeightData data = new WeightData.Builder()
                    .sensorId(sensorId)
                    .dateTime(dateTime)
                    .weight(weight)
                    .bmi(bmi)
                    .unit(unit)
                    .build();
            setData("com.lge.lifetracker.extension.action.SET_WEIGHT",
                    "com.lge.lifetracker.extension.extra.WEIGHT", data);

            return true;
        }

        @Deprecated
        @Override
        public boolean isExistPersonInfo() throws RemoteException {
            return false;
        }

        @Override
        public boolean insertActivity(ActivityData data) throws RemoteException {
            // This check comes before the null check, so a null record on an inactive app is
            // reported as not started.
            if (!agentHelper.started()) {
                Log.d(TAG, "insertActivity: app is not started.");
                return false;
            }

            if (data == null) {
                Log.d(TAG, "insertActivity: data is null.");
                return false;
            } else if (data.getStep() == 0 && data.getCalories() == 0 && data.getDistance() == 0) {
                Log.d(TAG, "insertActivity: invalid step/calories/distance. all 0.");
                return false;
            }

            return agentHelper.insertActivity(data);
        }

        @Override
        public boolean insertHeartRate(HeartRate data) throws RemoteException {
            // Heart rate, variance and body composition records get only the started check here.
            // Device lookup and conversion happen in AgentHelper.
            if (!agentHelper.started()) {
                Log.d(TAG, "insertHeartRate: app is not started.");
                return false;
            }

            return agentHelper.insertHeartRate(data);
        }

        @Override
        public boolean insertHeartRateVariance(HeartRateVariance data) throws RemoteException {
            if (!agentHelper.started()) {
                Log.d(TAG, "insertHeartRateVariance: app is not started.");
                return false;
            }

            return agentHelper.insertHeartRateVariance(data);
        }

        @Override
        public boolean insertBodyComposition(BodyComposition data) throws RemoteException {
            if (!agentHelper.started()) {
                Log.d(TAG, "insertBodyComposition: app is not started.");
                return false;
            }

            return agentHelper.insertBodyComposition(data);
        }

        // No started() check here; with no stored user, AgentHelper returns the default profile.
        @Override
        public UserProfile readUserProfile() throws RemoteException {
            Log.i(TAG, "readUserProfile: start");
            return agentHelper.readUserProfile();
        }

        @Override
        public List<DisplayUnit> readDisplayUnit() throws RemoteException {
            // Also has no started() check; when no unit is stored, the locale's metric preference
            // decides.
            return agentHelper.readDisplayUnit();
        }

        @Override
        public List<ActivityData> readActivityData(String device, long startTime, long endTime) throws RemoteException {
            if (!agentHelper.started()) {
                Log.d(TAG, "readActivityData: app is not started.");
                // An inactive app gets an empty list. An active app with no provider data gets a
                // list holding one EMPTY record.
                return Collections.emptyList();
            }
            return agentHelper.readActivityData(device, startTime, endTime);
        }

        @Override
        public List<TrackData> readLatestTrackData(String device, int limit) throws RemoteException {
            return null;
        }

        @Override
        public List<TrackData> readTrackData(String device, long startDate, long endDate) throws RemoteException {
            return null;
        }

        @Override
        public boolean isHealthActivated() throws RemoteException {
            return agentHelper.started();
        }

        @Override
        public TrackData readLastTrackData(String device) throws RemoteException {
            // No started() check; when no track is stored, the EMPTY track is returned.
            return agentHelper.readLastTrack(device);
        }

        @Override
        public GoalData2 readTodayGoal() throws RemoteException {
            if (!agentHelper.started()) {
                Log.d(TAG, "readTodayGoal: app is not started.");
                // Unlike readActivityData, an inactive app gets null here rather than an empty
                // value.
                return null;
            }

            return agentHelper.readTodayGoal();
        }
    };

    public AgentProxyService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        agentHelper = AgentHelper.instance(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Puts the record in the intent as a parcelable extra under intentKey, addresses the intent to
     * ProviderIntentService with the given action, and enqueues it as background work with this
     * service as the context.
     */
    private void setData(String action, String intentKey, Parcelable data) {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, ProviderIntentService.class);

        intent.setAction(action);
        intent.putExtra(intentKey, data);

        ProviderIntentService.enqueueWork(this, intent);
    }

}
