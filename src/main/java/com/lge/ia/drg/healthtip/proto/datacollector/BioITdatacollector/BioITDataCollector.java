/*
 * Builds a snapshot of the user's health data, collected through the HealthDataProvider, and
 * returns it as a BioITCollectedDataSet. collect() first picks an analysis type from the
 * "analysisTime" long in the "pref" shared preferences. It then computes every date boundary and
 * wipes the local DatabaseHandler cache. Next it reloads the cache with one year of activity and
 * activity-view rows and all track rows, and runs many range queries against it. The steps share
 * state only through instance fields, so setDate must run before the cache reload and the queries,
 * and the reload before any cache query. The result is read afterwards through
 * getCollectedDataSet.
 */
package com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Build;
import android.util.Log;

import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.data.bio.ActivityList;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewList;
import com.lge.bioitplatform.sdservice.data.bio.StressList;
import com.lge.bioitplatform.sdservice.data.bio.TrackList;
import com.lge.bioitplatform.sdservice.data.common.CalendarData;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementList;
import com.lge.bioitplatform.sdservice.data.common.GoalList;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityViewData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCollectedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITPersonData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITTrackData;
import com.lge.ia.drg.healthtip.proto.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;

/**
 * Collector whose fields act as scratch space for one collect() pass. Most of them are overwritten
 * on each call, and getCollectedDataSet returns the set built by the latest pass.
 */
public class BioITDataCollector extends DataCollector {

    private static final String           TAG = BioITDataCollector.class.getSimpleName();
    /**
     * Analysis types chosen by decideAnalysisType. Realtime is 0, so it is the default whenever
     * the other two conditions do not hold.
     */
    private static final int REALTIME_ANALYSIS_TYPE = 0;
    private static final int FULL_ANALYSIS_TYPE = 1;
    private static final int INITIAL_ANALYSIS_TYPE = 2;

    private static final int TYPE_LASTWEEK = 0;
    private static final int TYPE_THISWEEK = 1;

    private Context mContext;
    /**
     * Rebuilt at the end of every collect(); it stays null until the first collect() finishes.
     */
    BioITCollectedDataSet       mBioITCollectedDataSet;
    /**
     * Obtained from HealthDataProvider.getInstance in the constructor. All provider reads in this
     * class go through getmHealthDataProvider().
     */
    private HealthDataProvider mHealthDataProvider;

    StressList                  mTodayStressList;
    StressList                  mLastSevenDaysStressList;
    GoalAchievementList         mLastSevenDaysGoalAchievementList;
    GoalAchievementList         mThisWeekGoalAchievementList;
    GoalAchievementList         mLastWeekGoalAchievementList;
    GoalAchievementList         mLastTwoWeekGoalAchievementList;
    GoalAchievementList         mLastMonthGoalAchievementList;
    GoalAchievementList         mLastTwoMonthGoalAchievementList;
    GoalAchievementList         mLastThreeMonthGoalAchievementList;
    GoalList                    mGoalList;
    TrackList                   mTodayTrackList;
    SharedPreferences           mPres;
    SharedPreferences.Editor    mPresEditor;
    /**
     * Local cache of provider data. setInnerDB clears and refills it on every collect(), and the
     * set* methods query it by millisecond ranges.
     */
    DatabaseHandler             mDatabase;
    GregorianCalendar           mLastActivityDataTime;
    GregorianCalendar           mLastTrackDataTime;

    BioITPersonData              mPersonData;

    /**
     * Day, week, month and year boundaries, all filled by setDate from the current time. Every
     * range query in this class depends on them, so setDate must be the first step of collect().
     */
    CalendarData                mYesterdatStart;
    CalendarData                mYesterdayEnd;
    CalendarData                mTodayStart;
    CalendarData                mTodayEnd;
    CalendarData                mThisWeekStart;
    CalendarData                mThisMonthStart;
    CalendarData                mLastWeekStart;
    CalendarData                mLastWeekEnd;
    CalendarData                mLastTwoWeekStart;
    CalendarData                mLastTwoWeekEnd;
    CalendarData                mLastThreeWeekStart;
    CalendarData                mLastFourWeekStart;
    CalendarData                mLastMonthStart;
    CalendarData                mLastMonthEnd;
    CalendarData                mLastTwoMonthStart;
    CalendarData                mLastTwoMonthEnd;
    CalendarData                mLastThreeMonthStart;
    CalendarData                mLastThreeMonthEnd;
    CalendarData                mThisYearStart;
    CalendarData                mLastOneYearStart;
    CalendarData                mStartDate;
    CalendarData                mLastSevenDaysStart;
    CalendarData                mLastFourteenDaysStart;
    CalendarData                mLastThirtyDaysStart;
    CalendarData                mLastSixtyDaysStart;


    /**
     * Activity-view query results. Some are raw rows for a range and others are averages from
     * getAVGExercise; which kind each holds is decided in setExerciseData.
     */
    private ArrayList<BioITActivityViewData> mLastThirtyDaysActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastSixtyDaysActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastSevenDaysActivityViewListData;
    private ArrayList<BioITActivityViewData> mWeeklyAVGActivityViewListData;
    private ArrayList<BioITActivityViewData> mYesterdayActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastWeekActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastWeekDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastTwoWeekDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastThreeWeekDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastFourWeekDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mThisWeekActivityViewListData;
    private ArrayList<BioITActivityViewData> mTodayActivityViewListData;
    private ArrayList<BioITActivityViewData> mThisWeekDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastThirtyDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastMonthDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastTwoMonthDailyActivityViewListData;
    private ArrayList<BioITActivityViewData> mLastThreeMonthDailyActivityViewListData;
    /**
     * One of the three analysis-type constants. It is set at the start of collect(), and
     * setExerciseData, setTrackData and the dataset packing all branch on it.
     */
    int                                         mAnalysisType;
    /**
     * Despite its name, it holds whatever getSUMExercise returns for the range from the start of
     * this year to the end of today.
     */
    private int                                 mBestActivityMonthThisYear;
    /**
     * Result of getLargestDuration for the Monday (00:00) that starts the current week, computed
     * in setLargestData.
     */
    private long                                mLargestDurationThisWeek;
    /**
     * Rows picked from last month by getLargestSmallestData with "DESC" and "ASC" ordering
     * respectively.
     */
    private BioITActivityViewData               mLargestDayLastMonth;
    private BioITActivityViewData               mSmallestDayLastMonth;
    /**
     * Filled only on an initial analysis, with one entry per index 0 to 4 from getBestTrack;
     * otherwise it keeps its previous value or null.
     */
    private ArrayList<BioITTrackData>                    mBestTrackRecordbyExercise;
    private BioITTrackData                               mLatestTrackData;
    /**
     * Five unit codes in a fixed order: height, weight, distance, elevation, temperature.
     * Consumers read them by position.
     */
    private ArrayList<Integer>                  mUnits;
    /**
     * Stored analysis time from the preferences, or -1 when the key is missing; read here but not
     * used further in this class.
     */
    long                                        mAnalysisTime;

    ArrayList<BioITActivityData>                 mLastWeekActivityListData;
    ArrayList<BioITActivityData>                 mThisWeekActivityListData;
    ArrayList<BioITActivityData>                 mTodayActivityList;
    ArrayList<BioITActivityData>                 mYesterdayActivityList;
    private ArrayList<BioITActivityData>                 mLastThirtyDaysActivityList;
    private ArrayList<BioITActivityData>                 mLastThirtyDaysManualActivityList;
    private ArrayList<BioITActivityData>                 mLastThirtyDaysManualActivityListforLevel;
    private ArrayList<BioITTrackData>                mLastThirtyDaysTrackList;
    private ArrayList<BioITTrackData>                mLastThirtyDaysTrackListforLevel;

    /**
     * Mixed boxed values read by position: index 0 is an Integer (steps), 1 a Double (calories), 2
     * a Long (week steps), 3 a Double (distance). A consumer must cast each index to its own type.
     */
    ArrayList<Object>                          mLargestData;


    /**
     * Sets the context before creating the provider and database, since both take it through
     * getContext(), which would otherwise return null.
     */
    public BioITDataCollector(Context context) {
        super(context);
        setContext(context);
        setmHealthDataProvider(getContext());
        mLastActivityDataTime = new GregorianCalendar();
        mLastTrackDataTime = new GregorianCalendar();
        mDatabase = new DatabaseHandler(getContext());
    }

    /**
     * Compares the stored analysis time with now by calendar day in the default time zone. For
     * example, a stored time of 23:50 yesterday against 00:05 today differs in DATE, so the result
     * is full; 08:00 and 21:00 on the same day give realtime. A stored time on any other day, past
     * or future, also gives full.
     */
    private int decideAnalysisType(Context context){
//        1.full (하루 한번 미만)
//        2. initial (처음 행동 인식 했을 때)
//        3. realtime (그 외의 실시간 분석 시)
        int result = REALTIME_ANALYSIS_TYPE;
        SharedPreferences   preferences;
        GregorianCalendar   analysisTime;

        GregorianCalendar   currentTime = new GregorianCalendar();
        preferences = context.getSharedPreferences("pref",Context.MODE_PRIVATE);
        long time = preferences.getLong("analysisTime",-1);

        // A missing key (default -1) means no analysis has been recorded yet, which is treated as
        // the first run.
        if(time == -1){
            result = INITIAL_ANALYSIS_TYPE;
        }
        else {
            analysisTime = new GregorianCalendar();
            analysisTime.setTimeInMillis(time);

            // All three fields are compared because DATE alone would match, for example, 5 March
            // and 5 April.
            if(analysisTime.get(Calendar.YEAR) != currentTime.get(Calendar.YEAR) || analysisTime.get(Calendar.MONTH) != currentTime.get(Calendar.MONTH) || analysisTime.get(Calendar.DATE) != currentTime.get(Calendar.DATE)){
                result = FULL_ANALYSIS_TYPE;
            }
        }

        return result;
    }

    @Override
    public boolean collect() {
        // Must come first: setExerciseData and setTrackData read mAnalysisType to decide how much
        // to query.
        mAnalysisType = decideAnalysisType(mContext);
        Log.d("sharedPreferenced","Analysis Type(collect): " + mAnalysisType);
        long start = System.currentTimeMillis();
        mPres = getContext().getSharedPreferences("pref", Context.MODE_PRIVATE);
        mPresEditor = mPres.edit();
        // The analysis time is read here, but nothing in this method stores a new one. The
        // initial/full/realtime choice therefore depends on the preference being written
        // elsewhere.
        mAnalysisTime = mPres.getLong("analysisTime", -1);

        // Order matters. setDate fills the boundaries and setInnerDB refills the cache.
        // setExerciseData and setLargestData then query the fresh cache using those boundaries, so
        // moving either query before setInnerDB would read an empty or stale cache.
        setDate();
        setInnerDB();
        setExerciseData();
        setLargestData();

        // The remaining steps do not depend on each other. Each reads the provider or cache using
        // the boundaries set above.
        setPersonData();
        setActivityData();
        setTrackData();
        setStressData();
        setGoalAchievementData();
        setGoalList();
        setUnits();

        // A new dataset per call, so data from earlier passes is only carried over through
        // collector fields, not through the dataset object.
        mBioITCollectedDataSet = new BioITCollectedDataSet();
        mBioITCollectedDataSet.setUnits(mUnits);
        mBioITCollectedDataSet.setLatestTrackData(mLatestTrackData);

        mBioITCollectedDataSet.setLargestDurationThisWeek(mLargestDurationThisWeek);
        mBioITCollectedDataSet.setBestActivityMonthThisYear(mBestActivityMonthThisYear);

        // The long-range aggregates are only handed over on full or initial analysis. On realtime
        // those setters are never called, so the new dataset keeps its own defaults for them.
        if(mAnalysisType != REALTIME_ANALYSIS_TYPE) {
            mBioITCollectedDataSet.setLastThirtyDaysActivityViewListData(mLastThirtyDaysActivityViewListData);
            mBioITCollectedDataSet.setLastSixtyDaysActivityViewListData(mLastSixtyDaysActivityViewListData);
            mBioITCollectedDataSet.setYesterdayActivityViewListData(mYesterdayActivityViewListData);
            mBioITCollectedDataSet.setLastWeekActivityViewListData(mLastWeekActivityViewListData);
            mBioITCollectedDataSet.setLastWeekDailyActivityViewListData(mLastWeekDailyActivityViewListData);
            mBioITCollectedDataSet.setLastTwoWeekDailyActivityViewListData(mLastTwoWeekDailyActivityViewListData);
            mBioITCollectedDataSet.setLastThreeWeekDailyActivityViewListData(mLastThreeWeekDailyActivityViewListData);
            mBioITCollectedDataSet.setLastFourWeekDailyActivityViewListData(mLastFourWeekDailyActivityViewListData);
            mBioITCollectedDataSet.setLastThirtyDailyActivityViewListData(mLastThirtyDailyActivityViewListData);
            mBioITCollectedDataSet.setLastMonthDailyActivityViewListData(mLastMonthDailyActivityViewListData);
            mBioITCollectedDataSet.setLastTwoMonthDailyActivityViewListData(mLastTwoMonthDailyActivityViewListData);
            mBioITCollectedDataSet.setLastThreeMonthDailyActivityViewListData(mLastThreeMonthDailyActivityViewListData);
            mBioITCollectedDataSet.setLastThreeMonthGoalAchievementList(mLastThreeMonthGoalAchievementList);
            mBioITCollectedDataSet.setLargestDayLastMonth(mLargestDayLastMonth);
            mBioITCollectedDataSet.setSmallestDayLastMonth(mSmallestDayLastMonth);
            // Best-track records are only computed on an initial analysis (see setTrackData), so
            // they are only passed on then.
            if(mAnalysisType == INITIAL_ANALYSIS_TYPE) {
                mBioITCollectedDataSet.setBestTrackRecordbyExercise(mBestTrackRecordbyExercise);
            }
        }

        mBioITCollectedDataSet.setTodayTrackList(mTodayTrackList);
        mBioITCollectedDataSet.setLastThirtyDaysTrackList(mLastThirtyDaysTrackList);
        mBioITCollectedDataSet.setLastThirtyDaysTrackListforLevel(mLastThirtyDaysTrackListforLevel);
        mBioITCollectedDataSet.setLastThirtyDaysActivityList(mLastThirtyDaysActivityList);
        mBioITCollectedDataSet.setLastThirtyDaysManualActivityList(mLastThirtyDaysManualActivityList);
        mBioITCollectedDataSet.setLastThirtyDaysManualActivityListforLevel(mLastThirtyDaysManualActivityListforLevel);
        mBioITCollectedDataSet.setLastWeekActivityListData(mLastWeekActivityListData);
        mBioITCollectedDataSet.setThisWeekDailyActivityViewListData(mThisWeekDailyActivityViewListData);
        mBioITCollectedDataSet.setLastSevenDaysActivityViewListData(mLastSevenDaysActivityViewListData);
        mBioITCollectedDataSet.setThisWeekGoalAchievementList(mThisWeekGoalAchievementList);
        mBioITCollectedDataSet.setLastWeekGoalAchievementList(mLastWeekGoalAchievementList);
        mBioITCollectedDataSet.setLastTwoWeekGoalAchievementList(mLastTwoWeekGoalAchievementList);
        mBioITCollectedDataSet.setLastMonthGoalAchievementList(mLastMonthGoalAchievementList);
        mBioITCollectedDataSet.setLastTwoMonthGoalAchievementList(mLastTwoMonthGoalAchievementList);
        mBioITCollectedDataSet.setLastThreeMonthGoalAchievementList(mLastThreeMonthGoalAchievementList);
        mBioITCollectedDataSet.setLastSevenDaysGoalAchievementList(mLastSevenDaysGoalAchievementList);
        mBioITCollectedDataSet.setGoalList(mGoalList);
        mBioITCollectedDataSet.setThisWeekActivityViewListData(mThisWeekActivityViewListData);
        mBioITCollectedDataSet.setTodayActivityViewListData(mTodayActivityViewListData);
        mBioITCollectedDataSet.setThisWeekActivityListData(mThisWeekActivityListData);
        mBioITCollectedDataSet.setPersonData(mPersonData);
        mBioITCollectedDataSet.setTodayStressList(mTodayStressList);
        mBioITCollectedDataSet.setLastSevenDaysStressList(mLastSevenDaysStressList);
        mBioITCollectedDataSet.setTodayActivityList(mTodayActivityList);
        mBioITCollectedDataSet.setYesterdayActivityList(mYesterdayActivityList);
        mBioITCollectedDataSet.setLargestData(mLargestData);
        mBioITCollectedDataSet.setmWeeklyAVGActivityViewListData(mWeeklyAVGActivityViewListData);

        long end = System.currentTimeMillis();
        Log.d("Analysis Duration", "BioIT 수집시간: " + (end - start) + " millisec");
        // Returns false on every path; the collected result is read through getCollectedDataSet
        // instead.
        return false;
    }

    /**
     * Resolves five display-unit codes. For each quantity it uses the provider's stored display
     * unit when one exists; otherwise it falls back to 0 or 1 depending on whether
     * UnitUtils.isMetricUnits accepts the device's target country.
     */
    private void setUnits(){
        String key;

        // The country is read from the vendor-prefixed property on "lamplite" platforms or on
        // Android 9 (P) and later, and from the plain property otherwise.
        if(Objects.equals("lamplite", Utils.systemPropertyGet(mContext, "ro.vendor.lge.platform.type", ""))
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            key = "ro.vendor.lge.build.target_country";
        } else{
            key = "ro.build.target_country";
        }

        // When the property is absent, "not_support" is passed on to isMetricUnits, which then
        // alone decides the fallback.
        String sCountry = Utils.systemPropertyGet(mContext, key, "not_support");

        int heightUnit;
        int weightUnit;
        int distanceUnit;
        int elevationUnit;
        int temperatureUnit;

        // 단위 설정이 없으면 국가 기준 기본값 사용 (0: 미터법, 1: 야드파운드법)
        if (mHealthDataProvider.getDisplayUnit(2, "LG Health") != null) {
            // getDisplayUnit is called twice per quantity, once for the null check and once for
            // the value. Each call queries the provider again.
            heightUnit = mHealthDataProvider.getDisplayUnit(2, "LG Health").getDisplayUnitValue();
        } else if (UnitUtils.isMetricUnits(sCountry)) {
            heightUnit = 0;
        } else {
            heightUnit = 1;
        }

        if (mHealthDataProvider.getDisplayUnit(3, "LG Health") != null) {
            weightUnit = mHealthDataProvider.getDisplayUnit(3, "LG Health").getDisplayUnitValue();
        } else if (UnitUtils.isMetricUnits(sCountry)) {
            weightUnit = 0;
        } else {
            weightUnit = 1;
        }

        if (mHealthDataProvider.getDisplayUnit(4, "LG Health") != null) {
            distanceUnit = mHealthDataProvider.getDisplayUnit(4, "LG Health").getDisplayUnitValue();
        } else if (UnitUtils.isMetricUnits(sCountry)) {
            distanceUnit = 0;
        } else {
            distanceUnit = 1;
        }

        if (mHealthDataProvider.getDisplayUnit(6, "LG Health") != null) {
            elevationUnit = mHealthDataProvider.getDisplayUnit(6, "LG Health").getDisplayUnitValue();
        } else if (UnitUtils.isMetricUnits(sCountry)) {
            elevationUnit = 0;
        } else {
            elevationUnit = 1;
        }

        // Temperature is queried after elevation, but the list below still adds elevation fourth
        // and temperature fifth.
        if (mHealthDataProvider.getDisplayUnit(5, "LG Health") != null) {
            temperatureUnit = mHealthDataProvider.getDisplayUnit(5, "LG Health").getDisplayUnitValue();
        } else if (UnitUtils.isMetricUnits(sCountry)) {
            temperatureUnit = 0;
        } else {
            temperatureUnit = 1;
        }

        // The insertion order here fixes the positional layout documented on mUnits.
        mUnits = new ArrayList<>();
        mUnits.add(heightUnit);
        mUnits.add(weightUnit);
        mUnits.add(distanceUnit);
        mUnits.add(elevationUnit);
        mUnits.add(temperatureUnit);

        Log.d(TAG, "sCountry? " + sCountry);
        Log.d(TAG, "default? " + UnitUtils.isMetricUnits(sCountry));
        Log.d(TAG, "height unit: "+heightUnit+". weight unit: "+weightUnit+", distance unit: "+distanceUnit+", elevation unit: "+elevationUnit+", temperature unit: "+temperatureUnit);
    }

    /**
     * Fills the last-month extremes, the longest duration this week and mLargestData. It needs
     * setDate's month and today boundaries and a cache already refilled by setInnerDB.
     */
    private void setLargestData(){
        mLargestDayLastMonth = mDatabase.getLargestSmallestData(mLastMonthStart.getTimeInMillis(), mLastMonthEnd.getTimeInMillis(), "DESC");
        mSmallestDayLastMonth = mDatabase.getLargestSmallestData(mLastMonthStart.getTimeInMillis(), mLastMonthEnd.getTimeInMillis(), "ASC");

        GregorianCalendar calendar = new GregorianCalendar();
        // Today at 00:00:00, built from the current date so that later day arithmetic lands on
        // midnights.
        GregorianCalendar today = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);

        // 월요일 기준 요일 (월=1 ... 일=7)
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK counts Sunday as 1. For example, Wednesday (4) becomes 3 and Sunday
        // (1) becomes 7.
        if(day != 1){
            day = day - 1;
        } else{
            day = 7;
        }
        GregorianCalendar monday = new GregorianCalendar();
        monday.setTimeInMillis(today.getTimeInMillis());
        // Steps back (day - 1) days to reach Monday. On Wednesday that is 2 days back; on Sunday
        // it is 6 days back, so Sunday still belongs to the week that began the previous Monday.
        monday.add(Calendar.DATE, -day+1);

        mLargestDurationThisWeek = mDatabase.getLargestDuration(monday.getTimeInMillis());

        int largestStep = mDatabase.getLargestStepData(today.getTimeInMillis());
        double largestCalData = mDatabase.getLargestCaloriesData(today.getTimeInMillis());
        double largestDisData = mDatabase.getLargestDistanceData(today.getTimeInMillis());
        // Unlike the per-day queries above, the weekly figure is bounded by both Monday and the
        // end of today.
        long largestWeekStep = mDatabase.getLargestWeek(monday.getTimeInMillis(), mTodayEnd.getTimeInMillis());

        // Positional list; see the field comment for the index-to-type layout.
        mLargestData = new ArrayList<>();
        mLargestData.add(largestStep);
        mLargestData.add(largestCalData);
        mLargestData.add(largestWeekStep);
        mLargestData.add(largestDisData);
    }

    private void setGoalList(){
        mGoalList = getmHealthDataProvider().getAllGoal();
    }

    /**
     * Rolling and current-week windows end at the end of today, while past week and month windows
     * use their own end boundaries from setDate.
     */
    private void setGoalAchievementData(){
        mLastSevenDaysGoalAchievementList = getmHealthDataProvider().getGoalAchievement(mLastSevenDaysStart, mTodayEnd, 0);
        mThisWeekGoalAchievementList = getmHealthDataProvider().getGoalAchievement(mThisWeekStart, mTodayEnd, 0);
        mLastWeekGoalAchievementList = getmHealthDataProvider().getGoalAchievement(mLastWeekStart, mLastWeekEnd, 0);
        mLastTwoWeekGoalAchievementList = getmHealthDataProvider().getGoalAchievement(mLastTwoWeekStart, mLastTwoWeekEnd, 0);
        mLastMonthGoalAchievementList = getmHealthDataProvider().getGoalAchievement(mLastMonthStart, mLastMonthEnd, 0);
        mLastTwoMonthGoalAchievementList = getmHealthDataProvider().getGoalAchievement(mLastTwoMonthStart, mLastTwoMonthEnd, 0);
        mLastThreeMonthGoalAchievementList = getmHealthDataProvider().getGoalAchievement(mLastThreeMonthStart, mLastThreeMonthEnd, 0);
    }

    @Override
    public BioITCollectedDataSet getCollectedDataSet() {
        return mBioITCollectedDataSet;
    }

    /**
     * Computes every boundary from a single "now". Week and month boundaries come from
     * BioITCommonUtil, where the middle argument is how many weeks or months back and the last is
     * 0 for fields used as starts and 1 for fields used as ends. Day offsets come from moving one
     * calendar backwards in cumulative steps.
     */
    private void setDate(){
        GregorianCalendar calendar = new GregorianCalendar();

        mLastWeekStart= BioITCommonUtil.generateLastWeekDate(calendar.getTimeInMillis(),1, 0);
        mThisWeekStart= BioITCommonUtil.generateThisWeekDate(calendar.getTimeInMillis());
        mLastWeekEnd = BioITCommonUtil.generateLastWeekDate(calendar.getTimeInMillis(),1,1);
        mLastTwoWeekStart= BioITCommonUtil.generateLastWeekDate(calendar.getTimeInMillis(),2, 0);
        mLastTwoWeekEnd = BioITCommonUtil.generateLastWeekDate(calendar.getTimeInMillis(),2,1);
        mLastThreeWeekStart= BioITCommonUtil.generateLastWeekDate(calendar.getTimeInMillis(),3, 0);
        mLastFourWeekStart= BioITCommonUtil.generateLastWeekDate(calendar.getTimeInMillis(),4, 0);
        mLastMonthStart= BioITCommonUtil.generateLastMonthDate(calendar.getTimeInMillis(),1,0);
        mLastMonthEnd = BioITCommonUtil.generateLastMonthDate(calendar.getTimeInMillis(),1,1);
        mLastTwoMonthStart = BioITCommonUtil.generateLastMonthDate(calendar.getTimeInMillis(),2, 0);
        mLastTwoMonthEnd = BioITCommonUtil.generateLastMonthDate(calendar.getTimeInMillis(),2, 1);
        mLastThreeMonthStart = BioITCommonUtil.generateLastMonthDate(calendar.getTimeInMillis(),3, 0);
        mLastThreeMonthEnd = BioITCommonUtil.generateLastMonthDate(calendar.getTimeInMillis(),3, 1);
        // Zero months back, taken as a start, is used as the exclusive end for last month's
        // averages in setExerciseData.
        mThisMonthStart = BioITCommonUtil.generateLastMonthDate(calendar.getTimeInMillis(),0, 0);

        Log.d(TAG, "lastMonthStart: "+mLastMonthStart.date+" , lastMonthEnd: "+mLastMonthEnd.date);
        Log.d(TAG, "lastTwoMonthStart: "+mLastTwoMonthStart.date+" , lastTwoMonthEnd: "+mLastTwoMonthEnd.date);
        Log.d(TAG, "lastThreeMonthStart: "+mLastThreeMonthStart.date+" , lastThreeMonthEnd: "+mLastThreeMonthEnd.date);

        // 올해 1월 1일
        mThisYearStart = new CalendarData(calendar.get(Calendar.YEAR), 0, 1,0, 0, 0);

        //오늘 시작
        mTodayStart = new CalendarData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        mTodayEnd = new CalendarData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);

        // 작년 오늘
        mLastOneYearStart = new CalendarData(calendar.get(Calendar.YEAR) - 1, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);

        //어제
        calendar.add(Calendar.DATE, -1);
        mYesterdatStart = new CalendarData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        mYesterdayEnd = new CalendarData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);

        //7일 전
        calendar.add(Calendar.DATE, -6);
        mLastSevenDaysStart = new CalendarData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);

        // 14일 전
        calendar.add(Calendar.DATE, -7);
        mLastFourteenDaysStart = new CalendarData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);

        // 30일 전
        calendar.add(Calendar.DATE, -16);
        mLastThirtyDaysStart = new CalendarData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);

        // 60일 전
        calendar.add(Calendar.DATE, -30);
        mLastSixtyDaysStart = new CalendarData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);

        // 60일 전 날짜의 1년 전
        calendar = new GregorianCalendar();
        calendar.add(Calendar.DATE, -60);
        mStartDate= new CalendarData(calendar.get(Calendar.YEAR)-1, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);

    }

    /**
     * Empties the three cache tables and refills them from the provider. Activity and
     * activity-view rows cover last year's same date through the end of today, and tracks are
     * loaded without a date range. It must run after setDate, since it reads mLastOneYearStart and
     * mTodayEnd.
     */
    private void setInnerDB(){
        long start = System.currentTimeMillis();
        // The tables are cleared first so each pass holds only the latest provider data.
        mDatabase.deleteActivityAll();
        mDatabase.deleteActivityViewAll();
        mDatabase.deleteTrackAll();

        long activityStart = System.currentTimeMillis();
        ActivityList activityList = getmHealthDataProvider().getActivity(mLastOneYearStart, mTodayEnd, 0, 0, 0);
        // On a constraint violation the table is cleared and the insert retried once. A second
        // SQLiteConstraintException is not caught and propagates out of collect().
        try {
            insertActivityData(activityList);
        } catch (SQLiteConstraintException e){
            Log.d(TAG, "SQLiteConstraintException: "+e);
            mDatabase.deleteActivityAll();
            insertActivityData(activityList);
        }

        long activityEnd = System.currentTimeMillis();
        Log.d(TAG, "Activity 수집 시간: " + (activityEnd - activityStart) + " ms");

        long activityViewStart = System.currentTimeMillis();
        ActivityViewList activityViewList = getmHealthDataProvider().getActivityView(mLastOneYearStart, mTodayEnd);
        try {
            insertActivityViewData(activityViewList);
        } catch (SQLiteConstraintException e){
            Log.d(TAG, "SQLiteConstraintException: "+e);
            mDatabase.deleteActivityViewAll();
            insertActivityViewData(activityViewList);
        }
        long activityViewEnd = System.currentTimeMillis();
        Log.d(TAG, "Activity_View 수집 시간: " + (activityViewEnd - activityViewStart) + " ms");

        long trackStart = System.currentTimeMillis();
        // Tracks are fetched without a date range, unlike activities, so the track table holds
        // every track the provider returns.
        TrackList trackList = getmHealthDataProvider().getAllTrack();
        try {
            insertTrackData(trackList);
        } catch (SQLiteConstraintException e) {
            Log.d(TAG, "SQLiteConstraintException: "+e);
            mDatabase.deleteTrackAll();
            insertTrackData(trackList);
        }
        long trackEnd = System.currentTimeMillis();
        Log.d(TAG, "Track 수집 시간: " + (trackEnd - trackStart) + " ms");

        long end = System.currentTimeMillis();
        Log.d(TAG, "BioIT 수집 시간: " + (end - start) + " ms");
    }

    /**
     * Writes only a non-null, non-empty list. The boolean tells whether a write happened, but
     * setInnerDB ignores it.
     */
    private boolean insertActivityData(ActivityList activityList){
        boolean isChange = false;
        if(activityList != null) {
            if(activityList.getSize() > 0) {
                mDatabase.addActivity(activityList);
                isChange = true;
            }
        }
        return isChange;
    }

    private boolean insertActivityViewData(ActivityViewList activityViewList){
        boolean isChange = false;
        if(activityViewList != null) {
            if(activityViewList.getSize() > 0){
                isChange = true;
                mDatabase.addActivityView(activityViewList);
            }
        }
        return isChange;
    }

    /**
     * Inserts tracks one row at a time, so a constraint failure part-way leaves earlier rows in
     * place; setInnerDB's retry then clears the table before reinserting all of them.
     */
    private boolean insertTrackData(TrackList trackList){
        boolean isChange = false;
        if(trackList != null) {
            if(trackList.getSize() > 0) {
                isChange = true;
                for (int i = 0; i < trackList.getSize(); i++) {
                    // Nineteen values are copied per track in the parameter order addTrack
                    // expects. Adding a column means keeping this order in step with
                    // DatabaseHandler.
                    mDatabase.addTrack(
                            trackList.getTrackList()[i].getID(),
                            trackList.getTrackList()[i].getStartTimestamp(),
                            trackList.getTrackList()[i].getEndTimestamp(),
                            trackList.getTrackList()[i].getRecordingTime(),
                            trackList.getTrackList()[i].getRealRecordingTime(),
                            trackList.getTrackList()[i].getExerciseType(),
                            trackList.getTrackList()[i].getGoalIntensity(),
                            trackList.getTrackList()[i].getAvgHR(),
                            trackList.getTrackList()[i].getAvgSpeed(),
                            trackList.getTrackList()[i].getMaxSpeed(),
                            trackList.getTrackList()[i].getMaxAltitude(),
                            trackList.getTrackList()[i].getCalories(),
                            trackList.getTrackList()[i].getSteps(),
                            trackList.getTrackList()[i].getDistance(),
                            trackList.getTrackList()[i].getSensorID(),
                            trackList.getTrackList()[i].getMsrType(),
                            trackList.getTrackList()[i].getTimezone(),
                            trackList.getTrackList()[i].getStartAddress(),
                            trackList.getTrackList()[i].getEndAddress());
                }
            }
        }
        return isChange;
    }

    /**
     * Reads stress straight from the provider rather than the cache. The seven-day range uses the
     * same start as the other rolling seven-day queries.
     */
    private void setStressData(){
        mTodayStressList = getmHealthDataProvider().getStress(mTodayStart, mTodayEnd, 0, 0,0);
        mLastSevenDaysStressList = getmHealthDataProvider().getStress(mLastSevenDaysStart, mTodayEnd, 0, 0,0);
    }

    /**
     * Reads activity views and averages from the cache. On full or initial analysis it also fills
     * the ranged lists and the four weekly and three monthly averages; the rest is filled on every
     * analysis type.
     */
    private void setExerciseData(){
        long start = System.currentTimeMillis();
        if(mAnalysisType != REALTIME_ANALYSIS_TYPE) {
            // Thirty-day, sixty-day, yesterday and seven-day lists end at the start of today
            // rather than its end, unlike the this-week and today lists below.
            mLastThirtyDaysActivityViewListData = mDatabase.getActivityView(mLastThirtyDaysStart.getTimeInMillis(), mTodayStart.getTimeInMillis());
            mLastSixtyDaysActivityViewListData = mDatabase.getActivityView(mLastSixtyDaysStart.getTimeInMillis(), mTodayStart.getTimeInMillis());
            mYesterdayActivityViewListData = mDatabase.getActivityView(mYesterdatStart.getTimeInMillis(), mTodayStart.getTimeInMillis());
            mLastWeekActivityViewListData = mDatabase.getActivityView(mLastWeekStart.getTimeInMillis(), mThisWeekStart.getTimeInMillis());

            //전주부터 4주 전까지 주별 평균 데이터 구하기
            mLastWeekDailyActivityViewListData = mDatabase.getAVGExercise(mLastWeekStart.getTimeInMillis(), mThisWeekStart.getTimeInMillis());
            mLastTwoWeekDailyActivityViewListData = mDatabase.getAVGExercise(mLastTwoWeekStart.getTimeInMillis(), mLastWeekStart.getTimeInMillis());
            mLastThreeWeekDailyActivityViewListData = mDatabase.getAVGExercise(mLastThreeWeekStart.getTimeInMillis(), mLastTwoWeekStart.getTimeInMillis());
            mLastFourWeekDailyActivityViewListData = mDatabase.getAVGExercise(mLastFourWeekStart.getTimeInMillis(), mLastThreeWeekStart.getTimeInMillis());

            mLastThirtyDailyActivityViewListData = mDatabase.getAVGExercise(mLastThirtyDaysStart.getTimeInMillis(), mTodayStart.getTimeInMillis());
            // Calendar-month windows chain the same way: last month ends at this month's start,
            // and each earlier month ends at the start of the month after it.
            mLastMonthDailyActivityViewListData = mDatabase.getAVGExercise(mLastMonthStart.getTimeInMillis(), mThisMonthStart.getTimeInMillis());

            mLastTwoMonthDailyActivityViewListData = mDatabase.getAVGExercise(mLastTwoMonthStart.getTimeInMillis(), mLastMonthStart.getTimeInMillis());
            mLastThreeMonthDailyActivityViewListData = mDatabase.getAVGExercise(mLastThreeMonthStart.getTimeInMillis(), mLastTwoMonthStart.getTimeInMillis());
        }

        // The same query as in the non-realtime branch, repeated unconditionally so this field is
        // filled even on realtime analysis.
        mLastThirtyDaysActivityViewListData = mDatabase.getActivityView(mLastThirtyDaysStart.getTimeInMillis(), mTodayStart.getTimeInMillis());

        // 올해 운동 합계
        mBestActivityMonthThisYear = mDatabase.getSUMExercise(mThisYearStart.getTimeInMillis(), mTodayEnd.getTimeInMillis());

        // 금주 평균
        mThisWeekDailyActivityViewListData = mDatabase.getAVGExercise(mThisWeekStart.getTimeInMillis(), mTodayEnd.getTimeInMillis());

        // 최근 7일
        mLastSevenDaysActivityViewListData = mDatabase.getActivityView(mLastSevenDaysStart.getTimeInMillis(), mTodayStart.getTimeInMillis());

        // 금주 리스트
        mThisWeekActivityViewListData = mDatabase.getActivityView(mThisWeekStart.getTimeInMillis(), mTodayEnd.getTimeInMillis());

        // 오늘
        mTodayActivityViewListData = mDatabase.getActivityView(mTodayStart.getTimeInMillis(), mTodayEnd.getTimeInMillis());

        // 지난달 주간 평균
        mWeeklyAVGActivityViewListData = mDatabase.getWeeklyAVGActivityView(mLastMonthStart.getTimeInMillis(), mLastMonthEnd.getTimeInMillis());

        long end = System.currentTimeMillis();
        Log.d(TAG, "Duration for ActivityViewList Setting: " + (end - start) + " ms");

    }

    /**
     * Reads raw activity rows from the cache for thirty-day, weekly and daily windows, along with
     * two manual-activity variants for the same thirty days.
     */
    private void setActivityData(){
        long start = System.currentTimeMillis();
        mLastThirtyDaysActivityList = mDatabase.getActivity(mLastThirtyDaysStart.getTimeInMillis(), mTodayEnd.getTimeInMillis());
        mLastThirtyDaysManualActivityList = mDatabase.getManualActivity(mLastThirtyDaysStart.getTimeInMillis(), mTodayEnd.getTimeInMillis());
        mLastThirtyDaysManualActivityListforLevel = mDatabase.getManualActivityforLevel(mLastThirtyDaysStart.getTimeInMillis(), mTodayEnd.getTimeInMillis());

        // 전주 리스트
        mLastWeekActivityListData = mDatabase.getActivity(mLastWeekStart.getTimeInMillis(), mThisWeekStart.getTimeInMillis());

        // 금주 리스트
        mThisWeekActivityListData = mDatabase.getActivity(mThisWeekStart.getTimeInMillis(), mTodayEnd.getTimeInMillis());

        // 오늘 리스트
        mTodayActivityList = mDatabase.getActivity(mTodayStart.getTimeInMillis(), mTodayEnd.getTimeInMillis());

        mYesterdayActivityList = mDatabase.getActivity(mYesterdatStart.getTimeInMillis(), mYesterdayEnd.getTimeInMillis());

        long end = System.currentTimeMillis();
        Log.d(TAG, "Duration for ActivityList Setting:: " + (end - start) + " ms");
    }

    /**
     * Reads track lists for the last thirty days and the latest record from the start of today.
     * The same numeric argument is passed to getTrack, getLatestTrackRecord and getBestTrack.
     */
    private void setTrackData(){
        long start = System.currentTimeMillis();


        mLastThirtyDaysTrackList = mDatabase.getTrack(mLastThirtyDaysStart.getTimeInMillis(), mTodayEnd.getTimeInMillis(), 600000.0);
        mLastThirtyDaysTrackListforLevel = mDatabase.getTrackforLevel(mLastThirtyDaysStart.getTimeInMillis(), mTodayEnd.getTimeInMillis());
        mLatestTrackData = mDatabase.getLatestTrackRecord(mTodayStart.getTimeInMillis(), 600000.0);

        if(mAnalysisType == INITIAL_ANALYSIS_TYPE){
            // track best record db에서 가져오기
            mBestTrackRecordbyExercise = new ArrayList<>();
            // The list index equals the first argument given to getBestTrack, so position i holds
            // the result for i.
            for(int i = 0; i < 5; i++){
                mBestTrackRecordbyExercise.add(mDatabase.getBestTrack(i, 600000.0));
            }
        }

        long end = System.currentTimeMillis();
        Log.d(TAG, "Duration for TrackList Setting: " + (end-start) + " ms");
    }

    /**
     * Always leaves mPersonData non-null. Provider values are copied when user info exists;
     * otherwise fixed placeholder values are used so downstream code gets a complete record.
     */
    private void setPersonData(){
        mPersonData = new BioITPersonData();
        // getUserInfo() is called again for every field, so each value comes from a separate
        // provider call.
        if(getmHealthDataProvider().getUserInfo() != null){
            mPersonData.setId(getmHealthDataProvider().getUserInfo().getID());
            mPersonData.setTimestamp(getmHealthDataProvider().getUserInfo().getTimestamp());
            mPersonData.setAge(getmHealthDataProvider().getUserInfo().getAge());
            mPersonData.setGender(getmHealthDataProvider().getUserInfo().getGender());
            mPersonData.setHeight(getmHealthDataProvider().getUserInfo().getHeight());
            mPersonData.setWeight(getmHealthDataProvider().getUserInfo().getWeight());
            mPersonData.setTargetWeight(getmHealthDataProvider().getUserInfo().getTargetWeight());
            mPersonData.setTimezone(getmHealthDataProvider().getUserInfo().getTimezone());
            mPersonData.setStartTimestamp(getmHealthDataProvider().getUserInfo().getStartTimestamp());
            mPersonData.setName(getmHealthDataProvider().getUserInfo().getName());
        } else{
            // 사용자 정보가 없을 때의 더미 데이터
            mPersonData.setId(999L);
            mPersonData.setTimestamp(0L);
            mPersonData.setAge(30);
            mPersonData.setGender(0);
            mPersonData.setHeight((float)180);
            mPersonData.setWeight((float)70);
            mPersonData.setTargetWeight((float)70);
            mPersonData.setTimezone("KR");
            mPersonData.setStartTimestamp(0L);
            mPersonData.setName("aaa");
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public HealthDataProvider getmHealthDataProvider() {
        return mHealthDataProvider;
    }

    /**
     * Takes a context rather than a provider and stores the instance that
     * HealthDataProvider.getInstance returns for it.
     */
    public void setmHealthDataProvider(Context context) {
        mHealthDataProvider = HealthDataProvider.getInstance(context);
    }
}
