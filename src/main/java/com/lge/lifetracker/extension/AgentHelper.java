/*
 * Bridges extension data to the health data provider for both writes and reads. Each insert finds
 * the sensor id of the device registered under the data's device name and converts the data with
 * that id. It reports success when the provider returns a positive row id. Reads turn provider
 * records into extension value types and substitute empty or default values when the provider
 * returns null. One shared instance holds the provider, and height, weight and gender are read
 * from the stored user info on every call.
 */
package com.lge.lifetracker.extension;

import android.content.Context;
import android.util.Log;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewList;
import com.lge.bioitplatform.sdservice.data.bio.DeviceData;
import com.lge.bioitplatform.sdservice.data.bio.DeviceList;
import com.lge.bioitplatform.sdservice.data.common.CalendarData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.converter.ProfileConverter;
import com.lge.lifetracker.extension.converter.ActivityPatternConverter;
import com.lge.lifetracker.extension.converter.DataConverter;
import com.lge.lifetracker.extension.converter.ExerciseTypeConverter;
import com.lge.lifetracker.extensionapi.data.ActivityData;
import com.lge.lifetracker.extensionapi.data.BodyComposition;
import com.lge.lifetracker.extensionapi.data.DisplayUnit;
import com.lge.lifetracker.extensionapi.data.GoalData2;
import com.lge.lifetracker.extensionapi.data.HeartRate;
import com.lge.lifetracker.extensionapi.data.HeartRateVariance;
import com.lge.lifetracker.extensionapi.data.TrackData;
import com.lge.lifetracker.extensionapi.data.UserProfile;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.util.UnitConversionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentHelper {
    private static final String TAG = "Extension";
    /**
     * Created by the first instance() call; the context passed on later calls is ignored.
     */
    private static AgentHelper sInstance;

    private HealthDataProvider provider;

    public static AgentHelper instance(Context context) {
        if (sInstance == null) {
            sInstance = new AgentHelper(context);
        }
        return sInstance;
    }

    private AgentHelper(Context context) {
        provider = HealthDataProvider.getInstance(context);
    }

    /**
     * True once user info exists in the provider; the proxy service checks this before most calls.
     */
    public boolean started() {
        return provider.isExistUserInfo();
    }

    public float height() {
        Person person = provider.getUserInfo();
        // Returns 0 when no user is stored, and that 0 then feeds the step-based estimates in
        // correctData.
        return person == null? 0.0f : person.getHeight();
    }

    public float weight() {
        Person person = provider.getUserInfo();
        return person == null? 0.0f : person.getWeight();
    }

    public int gender() {
        Person person = provider.getUserInfo();
        return person == null? 0 : person.getGender();
    }

    public boolean insertActivity(ActivityData data) {
        // The device must already be in the provider's device list; otherwise the lookup gives -1
        // and nothing is written.
        int sensorId = findDeviceId(data.getDevice());
        if (sensorId == -1) {
            Log.d(TAG, "insertActivity: sensorId not found for " + data.getDevice());
            return false;
        }
        data = correctData(data);

        // Stays -1 if setActivity throws MemoryException, so the method returns false instead of
        // passing the error on.
        long rowId = -1;
        try {
            rowId = provider.setActivity(DataConverter.convert(sensorId, data));
        } catch (MemoryException e) {
            e.printStackTrace();
        }

        return rowId > 0;
    }

    /**
     * Compares names exactly, with case, and returns the sensor id of the first match. -1 stands
     * for both a missing list and an unknown name.
     */
    private int findDeviceId(String device) {
        DeviceList deviceList = provider.getAllDevice();
        if (deviceList == null) {
            return -1;
        }

        for (DeviceData deviceData : deviceList.getDeviceList()) {
            if (deviceData.getDeviceName().equals(device)) {
                return deviceData.getSensorID();
            }
        }
        return -1;
    }

    private ActivityData correctData(ActivityData data) {
        // Only step-only records are filled in. For 1200 steps with zero distance and zero
        // calories, calories are estimated from the stored height and weight, the step count and
        // the converted pattern, and distance from gender, step count and height. If distance or
        // calories is already set, the record passes through unchanged.
        if (data.getStep() > 0 && data.getDistance() == 0 && data.getCalories() == 0) {
            double calories = Util.getCaloriesForSteps(height(), weight(),
                    (int) data.getStep(), ActivityPatternConverter.convert(data.getPattern()));
            double distance = Util.getDistanceForSteps(gender(),
                    (int) data.getStep(), height());

            // Replaces only calories and distance, on a copy built from the original record's
            // fields.
            data = data.cloneBuilder()
                    .calories(calories)
                    .distance(distance)
                    .build();
        }

        return data;
    }

    /**
     * Uses the same lookup, convert and row id check as insertActivity, but with no value
     * correction. Heart rate variance goes to the provider's stress store, and body composition
     * goes to its own store.
     */
    public boolean insertHeartRate(HeartRate data) {
        int sensorId = findDeviceId(data.device());
        if (sensorId == -1) {
            Log.d(TAG, "insertHeartRate: sensorId not found for " + data.device());
            return false;
        }

        long rowId = -1;
        try {
            rowId = provider.setHeartRate(DataConverter.convert(sensorId, data));
        } catch (MemoryException e) {
            e.printStackTrace();
        }

        return rowId > 0;
    }

    public boolean insertHeartRateVariance(HeartRateVariance data) {
        int sensorId = findDeviceId(data.device());
        if (sensorId == -1) {
            Log.d(TAG, "insertHeartRateVariance: sensorId not found for " + data.device());
            return false;
        }

        long rowId = -1;
        try {
            rowId = provider.setStress(DataConverter.convert(sensorId, data));
        } catch (MemoryException e) {
            e.printStackTrace();
        }

        return rowId > 0;
    }

    public boolean insertBodyComposition(BodyComposition data) {
        int sensorId = findDeviceId(data.device());
        if (sensorId == -1) {
            Log.d(TAG, "insertHeartRateVariance: sensorId not found for " + data.device());
            return false;
        }

        long rowId = -1;
        try {
            rowId = provider.setBodyComposition(DataConverter.convert(sensorId, data));
        } catch (MemoryException e) {
            e.printStackTrace();
        }

        return rowId > 0;
    }

    /**
     * With no stored user, the default profile is first converted to a provider Person, so a
     * missing user still yields a converted default profile.
     */
    public UserProfile readUserProfile() {
        Person person = provider.getUserInfo();
        return DataConverter.convert(person == null ? ProfileConverter.convert(ProfileData.DEFAULT) : person);
    }

    public List<DisplayUnit> readDisplayUnit() {
        // display unit type keys used by the provider
        Map<DisplayUnit.Item, Integer> keyMap = new HashMap<>();
        keyMap.put(DisplayUnit.Item.HEIGHT, 2);
        keyMap.put(DisplayUnit.Item.WEIGHT, 3);
        keyMap.put(DisplayUnit.Item.DISTANCE, 4);
        keyMap.put(DisplayUnit.Item.ELEVATION, 6);

        // unit value 0 is metric, 1 is imperial
        Table<DisplayUnit.Item, Integer, DisplayUnit.Unit> unitTable = HashBasedTable.create();

        unitTable.put(DisplayUnit.Item.HEIGHT, 0, DisplayUnit.Unit.CM);
        unitTable.put(DisplayUnit.Item.HEIGHT, 1, DisplayUnit.Unit.FT);
        unitTable.put(DisplayUnit.Item.WEIGHT, 0, DisplayUnit.Unit.KG);
        unitTable.put(DisplayUnit.Item.WEIGHT, 1, DisplayUnit.Unit.LB);
        unitTable.put(DisplayUnit.Item.DISTANCE, 0, DisplayUnit.Unit.M);
        unitTable.put(DisplayUnit.Item.DISTANCE, 1, DisplayUnit.Unit.MI);
        unitTable.put(DisplayUnit.Item.ELEVATION, 0, DisplayUnit.Unit.M);
        unitTable.put(DisplayUnit.Item.ELEVATION, 1, DisplayUnit.Unit.FT);

        List<DisplayUnit> result = new ArrayList<>();
        // For each of the four items in keyMap, reads the provider's stored choice and maps it
        // through unitTable; when nothing is stored, the locale's metric setting decides. For
        // example, WEIGHT reads key 3: a stored 1 gives LB, no stored value on a metric locale
        // gives KG, and a value other than 0 or 1 finds no table cell, so WEIGHT is left out.
        // Items without a key are skipped, and the output follows enum order.
        for (DisplayUnit.Item item : DisplayUnit.Item.values()) {
            if (keyMap.containsKey(item)) {
                com.lge.bioitplatform.sdservice.data.common.DisplayUnit unit = provider.getDisplayUnit(keyMap.get(item), "LG Health");
                DisplayUnit.Unit unitSelected = unitTable.get(item, unit == null ?
                        (UnitConversionUtils.useMetricUnits() ? 0 : 1)
                        : unit.getDisplayUnitValue());
                if (unitSelected != null) {
                    result.add(DisplayUnit.builder()
                            .item(item)
                            .unit(unitSelected)
                            .build());
                }
            }
        }

        return result;
    }

    public ActivityData readActivityDataSum(String device, long startTime, long endTime) {
        // Takes the provider's summed view for the time range and copies its totals and pattern
        // into one record.
        ActivityViewData data = provider.getSumActivityView(startTime, endTime);
        return ActivityData.builder()
                .start(data.getStartTimestamp())
                .end(data.getEndTimestamp())
                .calories(data.getCalories())
                .steps(data.getStep())
                .distance(data.getDistance())
                .pattern(ActivityPatternConverter.convert(data.getPatternType()))
                .build();
    }

    public List<ActivityData> readActivityData(String device, long startTime, long endTime) {
        List<ActivityData> result = new ArrayList<>();
        // Both bounds are converted from epoch milliseconds to calendars in the default time zone
        // before the query.
        ActivityViewList list = provider.getActivityView(
                new CalendarData(toCalendar(startTime)),
                new CalendarData(toCalendar(endTime)));
        if (list != null) {
            for (ActivityViewData data : list.getActivityViewList()) {
                result.add(ActivityData.builder()
                        .start(data.getStartTimestamp())
                        .end(data.getEndTimestamp())
                        .calories(data.getCalories())
                        .steps(data.getStep())
                        .distance(data.getDistance())
                        .pattern(ActivityPatternConverter.convert(data.getPatternType()))
                        .build());
            }
        }
        else {
            // A null list gives a one-element list holding ActivityData.EMPTY, while an empty
            // provider list gives an empty result.
            result.add(ActivityData.EMPTY);
        }
        return result;
    }

    public GoalData2 readTodayGoal() {
        Goal goal = provider.getTodayGoal();
        if (goal != null) {
            // Calories are truncated to int. With no goal set for today, the EMPTY goal is
            // returned instead.
            return GoalData2.builder()
                    .steps(goal.getStep())
                    .calories((int) goal.getCalories())
                    .distances(goal.getDistance())
                    .type(GoalData2.getGoalTypeConverter(goal.getGoalType()))
                    .build();
        } else {
            return GoalData2.EMPTY;
        }
    }

    private GregorianCalendar toCalendar(long milis) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTimeInMillis(milis);
        return (GregorianCalendar) calendar;
    }

    public TrackData readLastTrack(String device) {
        com.lge.bioitplatform.sdservice.data.bio.TrackData data = provider.getLastTrack();
        // When no track is recorded, TrackData.EMPTY is returned rather than null.
        if (data == null) {
            return TrackData.EMPTY;
        }

        // Copies fields one to one; active time comes from the real recording time, and total time
        // from the recording time.
        return TrackData.builder()
                .id(data.getID())
                .activeTime(data.getRealRecordingTime())
                .totalTime(data.getRecordingTime())
                .calories(data.getCalories())
                .steps(data.getSteps())
                .distance(data.getDistance())
                .startAddress(data.getStartAddress())
                .endAddress(data.getEndAddress())
                .start(data.getStartTimestamp())
                .end(data.getEndTimestamp())
                .type(ExerciseTypeConverter.convert(data.getExerciseType()))
                .maxAltitude(data.getMaxAltitude())
                .minAltitude(data.getMinAltitude())
                .maxLatitude(data.getMaxLatitude())
                .minLatitude(data.getMinLatitude())
                .maxLongitude(data.getMaxLongitude())
                .minLongitude(data.getMinLongitude())
                .maxSpeed(data.getMaxSpeed())
                .averageSpeed(data.getAvgSpeed())
                .averageHR(data.getAvgHR())
                .build();
    }
}
