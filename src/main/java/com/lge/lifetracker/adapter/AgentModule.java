/*
 * Supplies, through Dagger, the adapters the repository layer uses to read and write health
 * records. Each adapter is a lambda that receives a HealthDataProvider and uses the converter
 * classes to translate between the provider's bio and common types and the app's repository data.
 * The connector, a 16-thread connection scheduler and a date-change subject are singletons; the
 * other bindings are rebuilt on each injection and hold no mutable state. The distance-unit reader
 * is also called directly inside other readers, so converted distances follow the user's current
 * preference. Many adder and updater bindings throw UnsupportedOperationException, so those record
 * kinds can only be read or deleted here.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewList;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionList;
import com.lge.bioitplatform.sdservice.data.bio.DeviceData;
import com.lge.bioitplatform.sdservice.data.bio.DeviceList;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateList;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterList;
import com.lge.bioitplatform.sdservice.data.bio.StressList;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailList;
import com.lge.bioitplatform.sdservice.data.bio.TrackList;
import com.lge.bioitplatform.sdservice.data.common.CalendarData;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementList;
import com.lge.bioitplatform.sdservice.data.common.GoalList;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.exception.ServerException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.converter.AccessoryConverter;
import com.lge.lifetracker.converter.ActivityConverter;
import com.lge.lifetracker.converter.GoalAchievementConverter;
import com.lge.lifetracker.converter.GoalConverter;
import com.lge.lifetracker.converter.HeartRateConverter;
import com.lge.lifetracker.converter.MotionCountConverter;
import com.lge.lifetracker.converter.ProfileConverter;
import com.lge.lifetracker.converter.StressConverter;
import com.lge.lifetracker.converter.TrackConverter;
import com.lge.lifetracker.converter.WeightConverter;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.data.AccessoryHistoryData;
import com.lge.lifetracker.data.DefaultProfileData;
import com.lge.lifetracker.data.ExistActivityData;
import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.repository.DataSourceChecker;
import com.lge.lifetracker.repository.DataSourceObservable;
import com.lge.lifetracker.repository.adapter.AchievementReader;
import com.lge.lifetracker.repository.adapter.AchievementRemainingTimeReader;
import com.lge.lifetracker.repository.adapter.DataByIdReader;
import com.lge.lifetracker.repository.adapter.DataSourceConnector;
import com.lge.lifetracker.repository.adapter.DateReader;
import com.lge.lifetracker.repository.adapter.DateRefresher;
import com.lge.lifetracker.repository.adapter.ExerciseDeleter;
import com.lge.lifetracker.repository.adapter.ExerciseReader;
import com.lge.lifetracker.repository.adapter.GoalAchievementReader;
import com.lge.lifetracker.repository.adapter.GoalAchievementUpdater;
import com.lge.lifetracker.repository.adapter.GoalReader;
import com.lge.lifetracker.repository.adapter.GoalUpdater;
import com.lge.lifetracker.repository.adapter.NondailyAdder;
import com.lge.lifetracker.repository.adapter.NondailyDeleter;
import com.lge.lifetracker.repository.adapter.NondailyReader;
import com.lge.lifetracker.repository.adapter.NondailyUpdater;
import com.lge.lifetracker.repository.adapter.SingletonReader;
import com.lge.lifetracker.repository.adapter.SingletonUpdater;
import com.lge.lifetracker.repository.adapter.StartDateReader;
import com.lge.lifetracker.repository.adapter.StateCheckReader;
import com.lge.lifetracker.repository.adapter.UnitDistanceReader;
import com.lge.lifetracker.repository.adapter.UnitDistanceUpdater;
import com.lge.lifetracker.repository.adapter.UnitElevationReader;
import com.lge.lifetracker.repository.adapter.UnitElevationUpdater;
import com.lge.lifetracker.repository.adapter.UnitHeightReader;
import com.lge.lifetracker.repository.adapter.UnitHeightUpdater;
import com.lge.lifetracker.repository.adapter.UnitUpdater;
import com.lge.lifetracker.repository.adapter.UnitWeightReader;
import com.lge.lifetracker.repository.adapter.UnitWeightUpdater;
import com.lge.lifetracker.repository.data.AchievementData;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.ExerciseData;
import com.lge.lifetracker.repository.data.GoalAchievementData;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.HeartRateData;
import com.lge.lifetracker.repository.data.MotionCountData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.StressData;
import com.lge.lifetracker.repository.data.TargetWeightData;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.WaypointData;
import com.lge.lifetracker.repository.data.WeightData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.util.UnitConversionUtils;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * No binding keeps a provider reference; each receives the provider as its first lambda argument
 * at call time, except activitySumProvider, which also obtains an instance from the injected
 * Context.
 */
@dagger.Module
public class AgentModule {

    /**
     * Log tag; most messages below also carry their own bracketed method name.
     */
    private static final String TAG = "AgentModule";

    @Provides
    @Singleton
    DataSourceConnector<HealthDataProvider> dataSourceHealthService(final Context context) {
        // create runs once, when the singleton is first built, and every later connect request
        // returns this same Observable instead of creating another one.
        final Observable<HealthDataProvider> observable = BPHealthConnector.create(context);
        return () -> observable;
    }

    @Provides
    DataSourceChecker<HealthDataProvider> connectionChecker() {
        // Reports every provider as usable without inspecting it, so this check never rejects a
        // connection.
        return service -> true;
    }

    @Provides
    @Singleton
    DataSourceObservable.ConnectionSchedulerHolder dataSourceScheduler() {
        // Because of @Singleton, the pool is created once per component and shared by every
        // connection; up to 16 tasks run at a time and further ones wait in the executor's queue.
        final ExecutorService executor = Executors.newFixedThreadPool(16);
        return new DataSourceObservable.ConnectionSchedulerHolder(Schedulers.from(executor));
    }

    @Provides
    StartDateReader<HealthDataProvider> startDateProvider() {
        // Returns the same fixed epoch date for every provider, without asking the provider for
        // its earliest record.
        return provider -> new LocalDate(1970, 1, 1);
    }

    @Provides
    UnitHeightReader<HealthDataProvider> unitHeightProvider() {
        return provider -> {
            // Type code 2 with this app name string is read here and written by unitHeightUpdater,
            // so the two must keep using the same pair.
            DisplayUnit unit = provider.getDisplayUnit(
                    2,
                    "LG Health");
            // With no stored preference, the choice falls back to
            // UnitConversionUtils.useMetricUnits().
            if (unit == null) {
                return UnitConversionUtils.useMetricUnits() ? LengthUnit.CM : LengthUnit.FT_INCH;
            }
            // A stored value of 0 means CM, and any other value, not only 1, reads as FT_INCH.
            return unit.getDisplayUnitValue() == 0 ?
                    LengthUnit.CM : LengthUnit.FT_INCH;
        };
    }

    @Provides
    UnitWeightReader<HealthDataProvider> unitWeightProvider() {
        return provider -> {
            // Type code 3 pairs with unitWeightUpdater; a null record falls back to the utility, 0
            // maps to KG and any other value to LB.
            DisplayUnit unit = provider.getDisplayUnit(
                    3,
                    "LG Health");
            if (unit == null) {
                return UnitConversionUtils.useMetricUnits() ? MassUnit.KG : MassUnit.LB;
            }
            return unit.getDisplayUnitValue() == 0 ?
                    MassUnit.KG : MassUnit.LB;
        };
    }

    @Provides
    UnitDistanceReader<HealthDataProvider> unitDistanceProvider() {
        return provider -> {
            // Type code 4 pairs with unitDistanceUpdater, with the same null fallback and
            // 0-means-metric rule. goalProvider, activityReader and activitySumProvider also call
            // this reader, so each of their calls makes one extra provider query.
            DisplayUnit unit = provider.getDisplayUnit(
                    4,
                    "LG Health");
            if (unit == null) return UnitConversionUtils.useMetricUnits() ? LengthUnit.KM : LengthUnit.MI;
            return unit.getDisplayUnitValue() == 0 ?
                    LengthUnit.KM : LengthUnit.MI;
        };
    }

    @Provides
    UnitElevationReader<HealthDataProvider> unitElevationProvider() {
        return provider -> {
            // Type code 6 pairs with unitElevationUpdater; null falls back to the utility, 0 maps
            // to M and any other value to FT.
            DisplayUnit unit = provider.getDisplayUnit(
                    6,
                    "LG Health");
            if (unit == null) return UnitConversionUtils.useMetricUnits() ? LengthUnit.M : LengthUnit.FT;
            return unit.getDisplayUnitValue() == 0 ?
                    LengthUnit.M : LengthUnit.FT;
        };
    }

    @Provides
    UnitUpdater<HealthDataProvider> unitUpdater() {
        // Accepts the combined update and does nothing; only the per-unit updaters below write to
        // the provider.
        return (provider, weightUnit, heightUnit, distanceUnit) -> {
        };
    }

    @Provides
    UnitHeightUpdater<HealthDataProvider> unitHeightUpdater() {
        return (provider, lengthUnit) -> {
            // A fresh record, timestamped now, is built for each write. Its type code and app name
            // must match what unitHeightProvider queries, or the written value would never be read
            // back.
            DisplayUnit displayUnit = new DisplayUnit();
            displayUnit.setTimestamp(DateTime.now().getMillis());
            displayUnit.setDisplayAppName("LG Health");
            displayUnit.setDisplayUnitType(2);
            // Only CM is stored as 0; every other LengthUnit is stored as 1 and reads back through
            // unitHeightProvider as FT_INCH.
            displayUnit.setDisplayUnitValue(lengthUnit == LengthUnit.CM ?
                    0 : 1);
            // A MemoryException is printed and swallowed, so the caller gets no signal that the
            // preference was not saved.
            try {
                provider.setDisplayUnit(displayUnit);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        };
    }

    @Provides
    UnitWeightUpdater<HealthDataProvider> unitWeightUpdater() {
        return (provider, massUnit) -> {
            DisplayUnit displayUnit = new DisplayUnit();
            displayUnit.setTimestamp(DateTime.now().getMillis());
            displayUnit.setDisplayAppName("LG Health");
            displayUnit.setDisplayUnitType(3);
            // KG is stored as 0 and every other MassUnit as 1, which unitWeightProvider reads back
            // as LB.
            displayUnit.setDisplayUnitValue(massUnit == MassUnit.KG ?
                    0 : 1);
            try {
                provider.setDisplayUnit(displayUnit);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        };
    }

    @Provides
    UnitDistanceUpdater<HealthDataProvider> unitDistanceUpdater() {
        return (provider, lengthUnit) -> {
            DisplayUnit displayUnit = new DisplayUnit();
            displayUnit.setTimestamp(DateTime.now().getMillis());
            displayUnit.setDisplayAppName("LG Health");
            displayUnit.setDisplayUnitType(4);
            // KM is stored as 0 and anything else as 1, which unitDistanceProvider reads back as
            // MI; a MemoryException is handled the same way as in the other unit writers.
            displayUnit.setDisplayUnitValue(lengthUnit == LengthUnit.KM ?
                    0 : 1);
            try {
                provider.setDisplayUnit(displayUnit);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        };
    }

    @Provides
    UnitElevationUpdater<HealthDataProvider> unitElevationUpdater() {
        return (provider, lengthUnit) -> {
            DisplayUnit displayUnit = new DisplayUnit();
            displayUnit.setTimestamp(DateTime.now().getMillis());
            displayUnit.setDisplayAppName("LG Health");
            displayUnit.setDisplayUnitType(6);
            // M is stored as 0 and anything else as 1, which unitElevationProvider reads back as
            // FT.
            displayUnit.setDisplayUnitValue(lengthUnit == LengthUnit.M ?
                    0 : 1);
            try {
                provider.setDisplayUnit(displayUnit);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        };
    }

    @Provides
    ExerciseReader<HealthDataProvider> exerciseProvider() {
        return (provider, startDate, endDate) -> {
            // Every call fails at once with UnsupportedOperationException; exercise records cannot
            // be read through this module.
            throw new UnsupportedOperationException("deleted exerciseProvider.");
        };
    }

    @Provides
    ExerciseDeleter<HealthDataProvider> exerciseDeleter() {
        return (provider, exerciseData) -> {
            // Every call fails at once, so exercise records cannot be deleted through this module
            // either.
            throw new UnsupportedOperationException("deleted exerciseDeleter.");
        };
    }

    @Provides
    SingletonReader<FirstAccessData, HealthDataProvider> initReader() {
        // first is true exactly when the provider reports no stored user info; the flag is derived
        // on each read, never stored.
        return (provider) -> FirstAccessData.builder().first(!provider.isExistUserInfo()).build();
    }

    @Provides
    SingletonUpdater<FirstAccessData, HealthDataProvider> initUpdater() {
        // Writing first-access state does nothing, because the reader derives it from the
        // provider's user-info state.
        return (provider, firstAccessData) -> {
        };
    }

    @Provides
    SingletonReader<DefaultProfileData, HealthDataProvider> defaultProfileReader() {
        return (provider) -> {
            // getUserInfo is called again for each use instead of being kept in a local, so each
            // field comes from a separate provider query.
            if (provider.getUserInfo() != null) {
                return DefaultProfileData.builder()
                        .isDefaultProfile(provider.getUserInfo().isDefault())
                        .defaultProfile(ProfileConverter.convert(provider.getUserInfo()))
                        .build();
            }
            // With no user info, the shared DEFAULT constant is returned.
            return DefaultProfileData.DEFAULT;
        };
    }

    @Provides
    SingletonUpdater<DefaultProfileData, HealthDataProvider> defaultProfileUpdater() {
        return (provider, defaultProfileData) -> {
            // The profile is converted to a Person and marked as default before writing.
            // profileUpdater writes through the same setUserInfo call with the flag false, and
            // that flag is what defaultProfileReader reads back through isDefault.
            Person person = ProfileConverter.convert(defaultProfileData.defaultProfile());
            person.setDefault(true);
            try {
                provider.setUserInfo(person);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        };
    }

    @Provides
    SingletonReader<ProfileData, HealthDataProvider> profileProvider() {
        return (provider) -> {
            if (provider.getUserInfo() != null) {
                // Returns the converted profile whether or not it is flagged as default;
                // ProfileData.DEFAULT is returned only when the provider has no user info.
                return ProfileConverter.convert(provider.getUserInfo());
            }
            return ProfileData.DEFAULT;
        };
    }

    @Provides
    SingletonUpdater<ProfileData, HealthDataProvider> profileUpdater() {
        return (provider, profileData) -> {
            Person person = ProfileConverter.convert(profileData);
            // Marked as not default, the opposite of defaultProfileUpdater; a MemoryException is
            // printed and swallowed.
            person.setDefault(false);
            try {
                provider.setUserInfo(person);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        };
    }

    @Provides
    DateReader dateReader() {
        // Evaluated on each call, so the returned date moves to the next day after midnight
        // without reinjection.
        return LocalDate::now;
    }

    @Provides
    @Singleton
    DateRefresher dateRefresher() {
        // Singleton scope makes every DateRefresher share this one subject. As a PublishSubject,
        // it delivers only events emitted after a subscriber joins and does not replay earlier
        // date changes.
        final PublishSubject<Void> dateUpdatedEvent = PublishSubject.create();
        return () -> dateUpdatedEvent;
    }

    @Provides
    GoalReader<HealthDataProvider> goalProvider() {
        return (provider, startDate, endDate) -> {
            // Read on each call, so converted goal distances follow the current distance
            // preference.
            final LengthUnit unitDistance = unitDistanceProvider().call(provider);

            // The start is midnight at the beginning of startDate, in the default time zone.
            final CalendarData start = new CalendarData(startDate.toDateTimeAtStartOfDay().toGregorianCalendar());
            // The range ends now when endDate is today, and otherwise at the following midnight,
            // so all of endDate is included.
            final CalendarData end = new CalendarData((endDate.compareTo(LocalDate.now()) == 0 ?
                    endDate.toDateTimeAtCurrentTime() : endDate.plusDays(1).toDateTimeAtStartOfDay()).toGregorianCalendar());
            final GoalList goalList = provider.getGoal(start, end, 0);
            final List<GoalData> goalDatas = new ArrayList<>();
            // A null list yields a single GoalData.EMPTY entry, so callers get one element; a
            // non-null but empty goal list gives an empty result.
            if (goalList != null) {
                for (Goal g : goalList.getGoalList()) {
                    goalDatas.add(GoalConverter.convert(g, unitDistance));
                }
            } else {
                goalDatas.add(GoalData.EMPTY);
            }
            // Sorted newest first by dateTime, unlike the activity, track and goal-achievement
            // readers, which sort oldest first.
            Collections.sort(goalDatas, (g1, g2) -> g2.dateTime().compareTo(g1.dateTime()));
            return goalDatas;
        };
    }

    @Provides
    GoalUpdater<HealthDataProvider> goalUpdater() {
        return (provider, goalData) -> {
            try {
                // The repository goal is converted back to the provider's Goal type and written; a
                // MemoryException is printed and dropped.
                provider.setGoal(GoalConverter.convert(goalData));
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        };
    }

    @Provides
    SingletonReader<TargetWeightData, HealthDataProvider> targetWeightProvider() {
        return provider -> {
            // Without user info, the DEFAULT target is returned and the log line below is skipped.
            if (provider.getUserInfo() == null) return TargetWeightData.DEFAULT;

            Log.i(TAG, "[AgentModule] targetWeight | Provider(): " + provider.getUserInfo().getTargetWeight());

            // The stored target weight is always taken as kilograms, whatever the user's weight
            // unit preference is.
            return TargetWeightData.builder().targetWeight(Data.mass(provider.getUserInfo().getTargetWeight(), MassUnit.KG)).build();
        };
    }

    @Provides
    SingletonUpdater<TargetWeightData, HealthDataProvider> targetWeightUpdater() {
        return (HealthDataProvider provider, TargetWeightData targetWeight) -> {
            try {
                // The target is converted to KG and narrowed to float before writing. The user ID
                // comes from the stored user info, so this write needs a profile to exist first.
                provider.updateUserTargetWeight(provider.getUserInfo().getID(), (float) targetWeight.targetWeight().convert(MassUnit.KG).value());
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        };
    }


    @Provides
    SingletonReader<List<AccessoryData>, HealthDataProvider> accessoryListReader() {
        return (provider) -> {
            final List<AccessoryData> result = new ArrayList<>();
            // Captured once before the loop, so every device is checked against the same instant.
            long currentTime = DateTime.now().getMillis();
            final DeviceList deviceList = provider.getAllDevice();
            // A null list and a list of size 0 both give an empty result, not a placeholder entry.
            if (deviceList != null && deviceList.getSize() > 0) {
                for (DeviceData device : deviceList.getDeviceList()) {
                    // Only devices the provider reports as revised at that instant are kept; the
                    // others are skipped, with only the log lines as a trace.
                    boolean isRevised = provider.isRevisedforDevice(currentTime, device.getSensorID());

                    Log.i(TAG, "[accessoryListReader] device : " + device.getSensorID());
                    Log.i(TAG, "[accessoryListReader] isRevisedforDevice : " + isRevised);

                    if (isRevised)
                        result.add(AccessoryConverter.convert(device));
                }
            } else {
                Log.i(TAG, "[accessoryListReader] con.getAllDevice() : " + deviceList);
            }

            Log.i(TAG, "[accessoryListReader] return value : " + result);
            return result;
        };
    }

    @Provides
    SingletonUpdater<List<AccessoryData>, HealthDataProvider> accessoryUpdater() {
        // Accepts the list and discards it; accessories are only read through this module.
        return (HealthDataProvider provider, List<AccessoryData> accessories) -> {

        };
    }

    @Provides
    SingletonReader<List<AccessoryHistoryData>, HealthDataProvider> accessoryHistoryReader() {
        return (provider) -> {
            final List<AccessoryHistoryData> result = new ArrayList<>();

            final DeviceList deviceList = provider.getAllDevice();
            if (deviceList != null && deviceList.getSize() > 0) {
                for (DeviceData device : deviceList.getDeviceList()) {
                    Log.i(TAG, "[AccessoryHistoryReader] device : " + device.getSensorID());
                    // Each device becomes a history entry carrying only its sensor ID. Unlike
                    // accessoryListReader, this reader keeps every device without a revision check
                    // and does not convert the full device.
                    result.add(AccessoryHistoryData.builder()
                            .sensorId(device.getSensorID())
                            .build());
                }
            }

            return result;
        };
    }

    @Provides
    SingletonUpdater<List<AccessoryHistoryData>, HealthDataProvider> accessoryHistoryUpdater() {
        // Accepts the list and discards it, like accessoryUpdater.
        return (HealthDataProvider provider, List<AccessoryHistoryData> accessoryHistories) -> {

        };
    }

    @Provides
    NondailyReader<ActivityData, HealthDataProvider> activityReader() {
        return (provider, startDate, endDate) -> {
            final List<ActivityData> activityDatas = new ArrayList<>();
            final LengthUnit unitDistance = unitDistanceProvider().call(provider);

            final GregorianCalendar end;
            // Uses the same end rule as goalProvider. For example, an endDate of yesterday ends
            // the query at today 00:00, while today's date ends it at the current time.
            if (endDate.compareTo(LocalDate.now()) == 0) {
                //same with today
                end = endDate.toDateTimeAtCurrentTime().toGregorianCalendar();
            } else {
                end = endDate.plusDays(1).toDateTimeAtStartOfDay().toGregorianCalendar();
            }
            final ActivityViewList activityViewList
                    = provider.getActivityView(new CalendarData(startDate.toDateTimeAtStartOfDay()
                    .toGregorianCalendar()), new CalendarData(end));
            // A null view list yields a single ActivityData.EMPTY entry rather than an empty list.
            if (activityViewList != null) {
                for (ActivityViewData a : activityViewList.getActivityViewList()) {
                    activityDatas.add(ActivityConverter.getActivityData(a, unitDistance));
                }
            } else {
                activityDatas.add(ActivityData.EMPTY);
            }
            // Sorted by interval start, oldest first; the long millisecond values are compared as
            // doubles.
            Collections.sort(activityDatas, (a1, a2) ->
                    Double.compare(a1.interval().getStartMillis(), a2.interval().getStartMillis())
            );

            return activityDatas;
        };
    }

    @Provides
    NondailyAdder<ActivityData, HealthDataProvider> activityAdder() {
        return (provider, additionalData) -> {
            // The activity pattern maps to a pair of ints, which are passed to the provider as two
            // separate arguments.
            Tuple2<Integer, Integer> activityType = ActivityConverter.getActivityType(additionalData.pattern());
            long startTime = additionalData.interval().getStartMillis();
            // Start plus duration is the interval's end; for example, a start of 1,000 ms with a
            // 600,000 ms duration ends at 601,000 ms.
            long endTime = additionalData.interval().getStartMillis() + additionalData.interval().toDurationMillis();
            provider.inputManualData(
                    startTime,
                    endTime,
                    activityType.t1,
                    activityType.t2);
        };
    }

    @Provides
    NondailyUpdater<ActivityData, HealthDataProvider> activityUpdater() {
        return (provider, updateData) -> {
            Tuple2<Integer, Integer> activityType = ActivityConverter.getActivityType(updateData.pattern());

            long originStart = updateData.interval().getStartMillis();
            long originEnd = updateData.interval().getStartMillis() + updateData.interval().toDurationMillis();
            long newStart = updateData.interval().getStartMillis();
            long newEnd = updateData.interval().getStartMillis() + updateData.interval().toDurationMillis();
            // The provider receives the range to replace, then the range to write, then the two
            // activity type codes from the pattern.
            provider.adjustActivityData(
                    originStart,
                    originEnd,
                    newStart,
                    newEnd,
                    activityType.t1,
                    activityType.t2);
        };
    }

    @Provides
    NondailyDeleter<ActivityData, HealthDataProvider> activityDeleter() {
        // For an interval starting today, deletion stops at the current time when that comes
        // before the interval end.
        return (provider, deleteData) -> {
            // Example: for an interval today from 09:00 to 12:00 deleted at 10:30, only
            // 09:00–10:30 is removed. An interval on any other day is deleted over its full range.
            long deleteStart = deleteData.interval().getStartMillis();
            long deleteEnd = deleteData.interval().getEndMillis();
            provider.deleteActivityData(deleteStart,
                    deleteData.interval().getStart().toLocalDate().compareTo(LocalDate.now()) == 0 ?
                            Math.min(DateTime.now().getMillis(), deleteEnd) : deleteEnd);
        };
    }

    @Provides
    NondailyReader<TrackData, HealthDataProvider> trackReader() {
        return (provider, startDate, endDate) -> {
            List<TrackData> trackDatas = new ArrayList<>();
            // Every track is fetched and converted; startDate and endDate are not used to filter.
            // A null list yields one TrackData.EMPTY entry.
            final TrackList trackList = provider.getAllTrack();
            if (trackList != null) {
                for (com.lge.bioitplatform.sdservice.data.bio.TrackData t : trackList.getTrackList()) {
                    trackDatas.add(TrackConverter.getTrackData(t));
                }
            } else {
                trackDatas.add(TrackData.EMPTY);
            }

            // Sorted by interval start, oldest first.
            Collections.sort(trackDatas, (p1, p2) -> Double.compare(p1.interval().getStartMillis(), p2.interval().getStartMillis()));

            return trackDatas;
        };
    }

    @Provides
    NondailyDeleter<TrackData, HealthDataProvider> trackDeleter() {
        // Deletion goes by the record's _id alone.
        return (provider, deleteData) -> provider.deleteTrackByID(deleteData._id());
    }

    @Provides
    GoalAchievementReader<HealthDataProvider> goalAchievementProvider() {
        return (provider, startDate, endDate) -> {
            final List<GoalAchievementData> achievementDatas = new ArrayList<>();
            final CalendarData start = new CalendarData(startDate.toDateTimeAtStartOfDay().toGregorianCalendar());
            // The start is midnight of startDate, and the end is the current time of day on
            // endDate plus 10,000 ms. Records stamped up to ten seconds after that instant are
            // therefore included.
            final CalendarData end = new CalendarData(endDate.toDateTimeAtCurrentTime().plusMillis(10000).toGregorianCalendar());
            final GoalAchievementList goalACList = provider.getGoalAchievement(start, end, 0);
            // A null list yields a single GoalAchievementData.EMPTY entry; the result is sorted
            // oldest first by timestamp.
            if (goalACList != null) {
                for (GoalAchievement ga : goalACList.getGoalAchievementList()) {
                    achievementDatas.add(GoalAchievementConverter.getGoalAchievementData(ga));
                }
            } else {
                achievementDatas.add(GoalAchievementData.EMPTY);
            }
            Collections.sort(achievementDatas, (p1, p2) -> p1.timestamp().compareTo(p2.timestamp()));
            return achievementDatas;
        };
    }

    @Provides
    GoalAchievementUpdater<HealthDataProvider> goalAchievementUpdater() {
        return (provider, updateData) -> {
            try {
                // Marks the achievement with this _id as notified; a MemoryException is printed
                // and dropped.
                provider.updateGoalNotified(updateData._id());
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        };
    }

    @Provides
    StateCheckReader<ActivityData, HealthDataProvider> activitySumProvider(final Context context) {
        return (provider, startTime, endTime) -> {
            final LengthUnit unitDistance = unitDistanceProvider().call(provider);
            // The sum is requested from the instance obtained with the injected Context. The range
            // runs from midnight of startTime's day up to endTime, so a startTime of 15:20 still
            // counts from 00:00 that day.
            final ActivityData sumActivity = ActivityConverter.getActivityData(
                    HealthDataProvider.getInstance(context).getSumActivityView(
                            new CalendarData(startTime.withTimeAtStartOfDay().toGregorianCalendar()),
                            new CalendarData(endTime.toGregorianCalendar())), unitDistance);
            // The summed record's pattern and pattern detail are overwritten with WALKING and
            // NO_MOVEMENT, whatever the converter set.
            return sumActivity.cloneBuilder()
                    .pattern(ActivityData.ActivityType.WALKING)
                    .patternDetail(ActivityData.ActivityType.NO_MOVEMENT)
                    .build();
        };
    }

    @Provides
    AchievementReader<HealthDataProvider> achievementProvider() {
        return (provider, startDate, endDate) -> {
            List<AchievementData> achievementDatas = new ArrayList<>();
            // Builds 30 placeholder entries with empty exercise and goal data, starting at
            // midnight of endDate and stepping back one day each time. An endDate D yields D, D-1
            // and so on down to D-29, newest first; startDate and the provider are not consulted.
            DateTime start = endDate.toDateTimeAtStartOfDay();
            for (int i = 0; i < 30; i++) {
                AchievementData a = AchievementData.builder()
                        .exercise(ExerciseData.EMPTY)
                        .goal(GoalData.EMPTY)
                        .timestamp(start)
                        .build();
                achievementDatas.add(a);
                start = start.minusDays(1);
            }
            return achievementDatas;
        };
    }

    @Provides
    AchievementRemainingTimeReader<HealthDataProvider> achievementRemainTimeReader() {
        // Always 1,800,000 ms, which is 30 minutes, whatever the type; withMillis replaces the
        // zero base value.
        return (provider, type) -> Duration.millis(0L).withMillis(1800000);
    }

    @Provides
    NondailyReader<WeightData, HealthDataProvider> weightReader() {
        return (provider, startDate, endDate) -> {
            final List<WeightData> weightDatas = new ArrayList<>();
            // Returns every body-composition record regardless of the range, unsorted. A null list
            // or null array gives an empty list, with no EMPTY placeholder, unlike the goal,
            // activity and track readers.
            final BodyCompositionList bodyCompositionList = provider.getAllBodyComposition();
            if (bodyCompositionList != null) {
                final BodyCompositionData[] bodyCompositionDatas = bodyCompositionList.getBodyCompositionList();
                if (bodyCompositionDatas != null) {
                    for (BodyCompositionData d : bodyCompositionDatas) {
                        weightDatas.add(WeightConverter.getWeightData(d));
                    }
                }
            }

            return weightDatas;
        };
    }

    @Provides
    NondailyAdder<WeightData, HealthDataProvider> weightAdder() {
        return (provider, additionalData) -> {
            // Weight records are read and deleted through this module but never added or updated.
            throw new UnsupportedOperationException("WeightData cannot be added.");
        };
    }

    @Provides
    NondailyUpdater<WeightData, HealthDataProvider> weightUpdater() {
        return (provider, updateData) -> {
            throw new UnsupportedOperationException("WeightData cannot be updated.");
        };
    }

    @Provides
    NondailyDeleter<WeightData, HealthDataProvider> weightDeleter() {
        // The millisecond timestamp is divided by 1000 and passed as both bounds, so 1,234,567 ms
        // becomes 1,234 for both. The third argument is 999 when the timestamp is 0 and 0
        // otherwise.
        return (provider, deleteData) -> provider.deleteBodyComposition(
                deleteData.timestamp() / 1000L,
                deleteData.timestamp() / 1000L,
                deleteData.timestamp() == 0 ? 999 : 0);
    }

    @Provides
    NondailyReader<StressData, HealthDataProvider> stressReader() {
        return (provider, startDate, endDate) -> {
            final List<StressData> stressDatas = new ArrayList<>();
            // Same pattern as weightReader: all records, unsorted, and an empty list on a null
            // list or null array.
            final StressList stressList = provider.getAllStress();
            if (stressList != null) {
                final com.lge.bioitplatform.sdservice.data.bio.StressData[] stressDataList = stressList.getStressList();
                if (stressDataList != null) {
                    for (com.lge.bioitplatform.sdservice.data.bio.StressData d : stressDataList) {
                        stressDatas.add(StressConverter.getStressData(d));
                    }
                }
            }

            return stressDatas;
        };
    }

    @Provides
    NondailyAdder<StressData, HealthDataProvider> stressAdder() {
        return (provider, additionalData) -> {
            throw new UnsupportedOperationException("StressData cannot be added.");
        };
    }

    @Provides
    NondailyUpdater<StressData, HealthDataProvider> stressUpdater() {
        return (provider, updateData) -> {
            throw new UnsupportedOperationException("StressData cannot be updated.");
        };
    }

    @Provides
    NondailyDeleter<StressData, HealthDataProvider> stressDeleter() {
        // Same rule as weightDeleter: the whole-second timestamp is passed as both bounds, with
        // 999 for a zero timestamp and 0 otherwise.
        return (provider, deleteData) -> provider.deleteStress(
                deleteData.timestamp() / 1000L,
                deleteData.timestamp() / 1000L,
                deleteData.timestamp() == 0 ? 999 : 0);
    }

    @Provides
    NondailyReader<HeartRateData, HealthDataProvider> heartRateReader() {
        return (provider, startDate, endDate) -> {
            final List<HeartRateData> heartRateDatas = new ArrayList<>();
            // Same pattern as the weight and stress readers: all records, unsorted, and empty on
            // null.
            final HeartRateList heartRateList = provider.getAllHeartRate();
            if (heartRateList != null) {
                final com.lge.bioitplatform.sdservice.data.bio.HeartRateData[] heartRateDataList = heartRateList.getHeartRateList();
                if (heartRateDataList != null) {
                    for (com.lge.bioitplatform.sdservice.data.bio.HeartRateData d : heartRateDataList) {
                        heartRateDatas.add(HeartRateConverter.getHeartRateData(d));
                    }
                }
            }

            return heartRateDatas;
        };
    }

    @Provides
    NondailyAdder<HeartRateData, HealthDataProvider> heartRateAdder() {
        return (provider, additionalData) -> {
            throw new UnsupportedOperationException("HeartRateData cannot be added.");
        };
    }

    @Provides
    NondailyUpdater<HeartRateData, HealthDataProvider> heartRateUpdater() {
        return (provider, updateData) -> {
            throw new UnsupportedOperationException("HeartRateData cannot be updated.");
        };
    }

    @Provides
    NondailyDeleter<HeartRateData, HealthDataProvider> heartRateDeleter() {
        // Same bounds rule as the other timestamp-based deleters.
        return (provider, deleteData) -> provider.deleteHeartRate(
                deleteData.timestamp() / 1000L,
                deleteData.timestamp() / 1000L,
                deleteData.timestamp() == 0 ? 999 : 0);
    }

    @Provides
    NondailyReader<MotionCountData, HealthDataProvider> counterReader() {
        return (provider, startDate, endDate) -> {
            final List<MotionCountData> motionCountDatas = new ArrayList<>();
            // Same pattern as the other unranged readers: all counters, unsorted, and empty on
            // null.
            final MotionCounterList counterList = provider.getAllMotionCounter();
            if (counterList != null) {
                final MotionCounterData[] counters = counterList.getMotionCounterList();
                if (counters != null) {
                    for (MotionCounterData d : counters) {
                        motionCountDatas.add(MotionCountConverter.getCounterData(d));
                    }
                }
            }

            return motionCountDatas;
        };
    }

    @Provides
    NondailyAdder<MotionCountData, HealthDataProvider> motionCountAdder() {
        return (provider, additionalData) -> {
            throw new UnsupportedOperationException("MotionCountData cannot be added.");
        };
    }

    @Provides
    NondailyUpdater<MotionCountData, HealthDataProvider> motionCountUpdater() {
        return (provider, updateData) -> {
            throw new UnsupportedOperationException("MotionCountData cannot be updated.");
        };
    }

    @Provides
    NondailyDeleter<MotionCountData, HealthDataProvider> counterDeleter() {
        // Same bounds and zero-timestamp rule as the other deleters, plus the motion type mapped
        // to its index by MotionCountConverter.
        return (provider, deleteData) -> provider.deleteMotionCounter(
                deleteData.timestamp() / 1000L,
                deleteData.timestamp() / 1000L,
                deleteData.timestamp() == 0 ? 999 : 0,
                MotionCountConverter.getMotionTypeIndex(deleteData.motionType()));
    }

    @Provides
    DataByIdReader<TrackData, HealthDataProvider> trackReaderById() {
        return (provider, trackDataId) -> {
            List<TrackData> trackDatas = new ArrayList<>();
            TrackData t = TrackData.EMPTY;
            // The fetched track is converted directly, so the result is always a one-element list.
            t = (TrackConverter.getTrackData(provider.getTrack(trackDataId)));
            trackDatas.add(t);
            return trackDatas;
        };
    }

    @Provides
    NondailyAdder<TrackData, HealthDataProvider> trackAdder() {
        return (provider, additionalData) -> {
            throw new UnsupportedOperationException("TrackData cannot be added.");
        };
    }

    @Provides
    NondailyUpdater<TrackData, HealthDataProvider> trackUpdater() {
        return (provider, updateData) -> {
            throw new UnsupportedOperationException("TrackData cannot be updated.");
        };
    }

    @Provides
    NondailyReader<WaypointData, HealthDataProvider> waypointReader() {
        // Ranged waypoint reads always return an empty list; waypoints are only read through
        // waypointReaderById.
        return (provider, startDate, endDate) -> new ArrayList<>();
    }

    @Provides
    DataByIdReader<WaypointData, HealthDataProvider> waypointReaderById() {
        return (provider, trackDataId) -> {
            List<WaypointData> waypointDatas = new ArrayList<>();
            // Starts as an empty array, so a ServerException, a null list or a zero-size list all
            // produce an empty result.
            TrackDetailData[] trackDetailDatas = new TrackDetailData[0];
            try {
                TrackDetailList trackDetailByTrackID = provider.getTrackDetailByTrackID(trackDataId, true);
                if (trackDetailByTrackID != null && trackDetailByTrackID.getSize() > 0) {
                    trackDetailDatas = trackDetailByTrackID.getTrackDetailList();
                }
            } catch (ServerException e) {
                e.printStackTrace();
            }
            // Covers getTrackDetailList returning null even when the list reports a positive size.
            if (trackDetailDatas != null) {
                for (TrackDetailData w : trackDetailDatas) {
                    waypointDatas.add(TrackConverter.getWaypoint(w));
                }
            }
            return waypointDatas;
        };
    }

    @Provides
    NondailyAdder<WaypointData, HealthDataProvider> waypointAdder() {
        return (provider, additionalData) -> {
            throw new UnsupportedOperationException("WaypointData cannot be added.");
        };
    }

    @Provides
    NondailyUpdater<WaypointData, HealthDataProvider> waypointUpdater() {
        return (provider, updateData) -> {
            throw new UnsupportedOperationException("WaypointData cannot be updated.");
        };
    }

    @Provides
    NondailyDeleter<WaypointData, HealthDataProvider> waypointDeleter() {
        // The waypoint's time in milliseconds is passed as both start and end, with no sensor
        // filter: the waypoints read by track ID carry no _id.
        return (provider, deleteData) -> provider.deleteTrackDetail(
                deleteData.updatedTime().getMillis(),
                deleteData.updatedTime().getMillis(),
                0);
    }

    @Provides
    StateCheckReader<ExistActivityData, HealthDataProvider> dataExistReader() {
        // The DateTime bounds are passed to the provider as epoch milliseconds, and its answer is
        // wrapped without further checks.
        return (provider, startTime, endTime) -> ExistActivityData.builder()
                .exist(provider.isExistActivityData(startTime.getMillis(), endTime.getMillis()))
                .build();
    }

    @Provides
    @Singleton
    HomeController homeController(final Context context) {
        // Built once per component with the injected Context and shared by every injection site.
        return new HomeController(context);
    }
}
