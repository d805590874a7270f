/*
 * Takes activity and weight readings that extension apps send as intents and writes them to
 * HealthDataProvider as health records. Callers queue an intent through enqueueWork, and
 * onHandleWork picks the activity or weight path from the intent's action. On the activity path, a
 * missing profile first triggers setup: a widget refresh, the event receiver, then a default
 * profile and goal. Calories and distance for activity are derived from the step count through
 * Util. Weight is normalised and checked against profile limits before it is stored.
 */
package com.lge.lifetracker.extension;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.HealthJobIntentServiceImpl;
import androidx.core.app.JobIntentService;

import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.extensionapi.data.ActivityData;
import com.lge.lifetracker.extensionapi.data.WeightData;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.service.HealthEventReceiver;
import com.lge.lifetracker.util.UnitConversionUtils;

import org.joda.time.DateTime;

/**
 * An {@link HealthJobIntentServiceImpl} subclass that stores activity and weight data
 * sent by extension apps.
 */
@Deprecated
public class ProviderIntentService extends HealthJobIntentServiceImpl {

    private static final String TAG = "Extension";

    /**
     * Job id passed with every enqueue; JobIntentService expects a service class to keep using the
     * same id.
     */
    private static final int EXTENSION_PROVIDER_JOB_ID = 1030;

    public static final String ACTION_SET_ACTIVITY = "com.lge.lifetracker.extension.action.SET_ACTIVITY";
    public static final String ACTION_SET_WEIGHT = "com.lge.lifetracker.extension.action.SET_WEIGHT";

    public static final String EXTRA_ACTIVITY = "com.lge.lifetracker.extension.extra.ACTIVITY";
    public static final String EXTRA_WEIGHT = "com.lge.lifetracker.extension.extra.WEIGHT";

    public static void enqueueWork(Context ctx, Intent intent) {
        JobIntentService.enqueueWork(ctx, ProviderIntentService.class, EXTENSION_PROVIDER_JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();

        // Actions other than the two constants are ignored. The extra is cast and passed on
        // without a null check, so each action needs its matching extra.
        if (ACTION_SET_ACTIVITY.equals(action)) {
            setActivity((ActivityData) intent.getParcelableExtra(EXTRA_ACTIVITY));
        } else if (ACTION_SET_WEIGHT.equals(action)) {
            setWeight((WeightData) intent.getParcelableExtra(EXTRA_WEIGHT));
        }
    }

    private void setActivity(ActivityData activityData) {
        // Without a stored profile, the widget is told to refresh and the event receiver is set
        // up. A default profile and goal are then written before the activity record.
        if (!ProfileProvider.getInstance(this).isExistPersonInfo()) {
            Log.i(TAG, "Not exist profile yet.");
            sendBroadcast(WidgetEvent.newUpdateIntent("main"));
            new HealthEventReceiver(this).onCreate();

            setDefaultProfile();
            setDefaultGoal();
        }

        // Height, weight and gender feed only the step-based estimates below.
        float height = ProfileProvider.getInstance(this).getHeight();
        float weight = ProfileProvider.getInstance(this).getWeight();
        int gender = ProfileProvider.getInstance(this).getGender();

        // activity type 2: walk; calories and distance come from the steps only when the client sent neither
        boolean fromSteps = activityData.getCalories() == 0 && activityData.getDistance() == 0;
        // Steps are truncated to int. getCaloriesForSteps returns its value scaled by 1000, so
        // 10000 steps at height 170 and weight 60 yields about 298200.
        float burnedKcal = fromSteps ? (float) Util.getCaloriesForSteps(height, weight, (int)activityData.getStep(), 2) : (float) activityData.getCalories();
        // Example: gender 0, height 170 and 1000 steps give (170-100)/100000*1000 = 0.7, which is
        // returned as 700.
        float distance = fromSteps ? (float) Util.getDistanceForSteps(gender, (int)activityData.getStep(), height) : (float) activityData.getDistance();

        com.lge.bioitplatform.sdservice.data.bio.ActivityData data = new com.lge.bioitplatform.sdservice.data.bio.ActivityData();

        data.setCalories(burnedKcal);
        data.setDistance(distance);
        data.setStep((int)activityData.getStep());
        data.setDuration(activityData.getDurationMS());
        // The timestamp marks the start of the activity: the end is taken as now and the duration
        // is subtracted.
        data.setTimestamp(DateTime.now().getMillis() - activityData.getDurationMS());
        data.setSensorID(10107);

        // A MemoryException only prints its stack trace. The record is dropped and the work item
        // still completes.
        try {
            HealthDataProvider.getInstance(this).setActivity(data);
            Log.i(TAG, "setActivity(" + data + ")");
        } catch (MemoryException exc) {
            exc.printStackTrace();
        }
    }

    private void setWeight(WeightData weightData) {
        float weight = weightData.getWeight();
        int unit = weightData.getUnit();

        // unit 1: pounds, stored converted to kilograms
        if (unit == 1) {
            weight = (float) UnitConversionUtils.getKgFromLb(weight);
            unit = 1;
        } else {
            // Any other unit value is stored as 0 and the weight is kept as sent. The validity
            // check treats the weight as kilograms in both branches.
            unit = 0;
        }

        boolean isValid = ProfileData.isValidWeight(Data.mass(weight, MassUnit.KG));

        // Out-of-range weights are logged and nothing is written.
        if (!isValid) {
            Log.i(TAG, "invalid weight(" + weight + ")");
            return;
        }

        BodyCompositionData data = new BodyCompositionData();

        // Sensor id, time and BMI pass straight through from the sender; only weight and unit are
        // normalised.
        data.setSensorID(weightData.getSensorId());
        data.setTimestamp(weightData.getDateTime());
        data.setWeight(weight);
        data.setWeightUnit(unit);
        data.setBMI(weightData.getBmi());

        try {
            HealthDataProvider.getInstance(this).setBodyComposition(data);
            Log.i(TAG, "setWeight(" + weight + " " + unit + ")");
        } catch (MemoryException exc) {
            exc.printStackTrace();
        }
    }

    private void setDefaultGoal() {
        // Defaults for the first-run goal: 10000 steps for a gender-0 walker of height 170 and
        // weight 60. That gives a distance of 7000 and calories of about 298200 on Util's scale.
        final int defaultGoal = 10000;
        final float defaultHeight = 170;
        final float defaultWeight = 60;
        final int defaultActivityType = 2;
        
        Goal goal = new Goal();

        goal.setCalories(Util.getCaloriesForSteps(defaultHeight, defaultWeight, defaultGoal, defaultActivityType));
        goal.setDistance(Util.getDistanceForSteps(0, defaultGoal, defaultHeight));
        goal.setStep(defaultGoal);
        goal.setGoalType(1);
        goal.setFromWhen(DateTime.now().getMillis());

        try {
            HealthDataProvider.getInstance(this).setGoal(goal);
        } catch (MemoryException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Writes a placeholder user marked as default, with the same height, weight and gender that
     * setDefaultGoal assumes.
     */
    private void setDefaultProfile() {
        final int defaultBirthYear = 1980;
        final int defaultSex = 0;
        final float defaultHeight = 170;
        final float defaultWeight = 60;

        Person person = new Person();

        person.setGender(defaultSex);
        person.setBirthYear(defaultBirthYear);
        person.setHeight(defaultHeight);
        person.setWeight(defaultWeight);
        person.setTimestamp(DateTime.now().getMillis());
        person.setDefault(true);
        person.setDefault(true);

        try {
            HealthDataProvider.getInstance(this).setUserInfo(person);
        } catch (MemoryException exc) {
            exc.printStackTrace();
        }
    }

}
