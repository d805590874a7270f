/*
 * Selects and issues one health tip at a time. The constructor builds the data collectors and the
 * analyzers that share them. makeStatus runs every collector and then every analyzer, and copies
 * their getter results into a status Tip by reflection, keyed by Tip.KEYS. issueTip checks its
 * gates, gets a status, and matches it against every row of the condition database through
 * makeCandidateTips and isMatched. It then picks one of the top-priority candidates at random,
 * renders its text with completeTipContents, and records it in the "IssuedTip" preferences and the
 * condition database. All persistent state sits in those preferences. The shared mSqlDB handle is
 * opened and closed inside each database method.
 */
package com.lge.ia.drg.healthtip.proto.tipgenerator;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITActivityAnalyzerForDuration;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITActivityAnalyzerForLevel;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITActivityAnalyzerForMonth;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITActivityAnalyzerForRecentSevenDays;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITActivityAnalyzerForToday;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITActivityAnalyzerForWeekend;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITActivityAnalyzerForWeekly;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITActivityAnalyzerForYesterday;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITActivityAnalyzerforMonthlyStatTips;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITConstantAnalyzer;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITExerciseAnalyzer;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITGoalAchievementAnalyzer;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITGoalRetrieveAnalyzer;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITStressAnalyzer;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.BioITTrackAnalyzer;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer.EnvironmentAnalyzer;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.ChallengeAnalyzer.ChallengeAnalyzer;
import com.lge.ia.drg.healthtip.proto.dataanalyzer.weatheranalyzer.WeatherAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector.BioITDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.Challengecollector.ChallengeDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.weathercollector.WeatherCollector;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForDuration;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForLevel;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForMonth;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForMonthlyStatTips;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForRecentSevenDays;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForToday;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForWeekend;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForWeekly;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITActivityAnalyzedDataSetForYesterday;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITConstantAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITExerciseAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITGoalAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITGoalRetrieveAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITStressAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.BioITTrackerAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet.EnvironmentAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.ChallengeData.ChallengeAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.weatheranalysis.WeatherAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.tip.IssuedTip;
import com.lge.ia.drg.healthtip.proto.tip.Tip;
import com.lge.ia.drg.healthtip.proto.updater.DBupdater;
import com.lge.ia.drg.healthtip.proto.updater.HealthTipArchiveManager;
import com.lge.ia.drg.healthtip.proto.updater.SharedPreference;
import com.lge.ia.drg.healthtip.proto.util.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TipGenerator {
  /**
   * Reads every row of tip_db. makeCandidateTips runs it against the condition database, not the
   * content database.
   */
  static String selectQuery = "SELECT  * FROM tip_db";
  /**
   * Name of the preference file that holds every persisted value used here: issued tip fields,
   * counters, flags and intensity modes.
   */
  private static final String mPreferenceName = "IssuedTip";
  String mTag = "ia.drg.healthtip.proto";
  /**
   * Shared handle that makeCandidateTips, completeTipContents and writeTipIssuedTime each
   * reassign, open and close. updateTipIssuedLast uses whatever it holds, so it works only while
   * writeTipIssuedTime keeps it open.
   */
  private SQLiteDatabase mSqlDB;
  private Context mContext = null;

  /**
   * Replaced on every completeTipContents call by the "DBName" preference, so a value from
   * setDBName lasts only until the next call.
   */
  private String mDBName = "";
  /**
   * File name of the condition database; the constructor picks it from the operator property.
   */
  private String mConDBName = "";
  /**
   * One-shot filter. makeStatus copies it into real_type_tip unless it is "tc", then clears it.
   * issueTip skips the 1.5-hour spacing while it is set, and the value "goal" also skips the night
   * and count gates.
   */
  private String mTipfilter = null;
  /**
   * Only written to the issue log by issueTip, with mIsNotificationSet telling whether the
   * application or the system set it.
   */
  private boolean mIsNotificationOn = true;
  private boolean mIsNotificationSet = false; // true: set by the application, false: system setting
  private String mVersion = "";
  private SharedPreferences mSharedPreferences;
  private SharedPreferences.Editor mSharedPreferencesEditor;
  /**
   * Log file for status dumps and for the reasons isMatched rejects a condition row; null if
   * building the path threw.
   */
  private File mLog_isMatched;

  /**
   * Collectors are appended in a fixed order: bio data, then challenge, then weather. Each
   * analyzer group is built with this list right after its collector is added, and makeStatus
   * calls collect() on each entry in list order.
   */
  private ArrayList<DataCollector> mDataCollectorList;

  private BioITDataCollector mBioITDataCollector;
  private BioITActivityAnalyzerForDuration mBioITActivityAnalyzerForDuration;
  private BioITActivityAnalyzerForLevel mBioITActivityAnalyzerForLevel;
  private BioITActivityAnalyzerForMonth mBioITActivityAnalyzerForMonth;
  private BioITActivityAnalyzerforMonthlyStatTips mBioITActivityAnalyzerforMonthlyStatTips;
  private BioITActivityAnalyzerForRecentSevenDays mBioITActivityAnalyzerForRecentSevenDays;
  private BioITActivityAnalyzerForToday mBioITActivityAnalyzerForToday;
  private BioITActivityAnalyzerForWeekend mBioITActivityAnalyzerForWeekend;
  private BioITActivityAnalyzerForWeekly mBioITActivityAnalyzerForWeekly;
  private BioITActivityAnalyzerForYesterday mBioITActivityAnalyzerForYesterday;
  private BioITExerciseAnalyzer mBioITExerciseAnalyzer;
  private BioITGoalAchievementAnalyzer mBioITGoalAchievementAnalyzer;
  private BioITGoalRetrieveAnalyzer mBioITGoalRetrieveAnalyzer;
  private BioITStressAnalyzer mBioITStressAnalyzer;
  private BioITTrackAnalyzer mBioITTrackAnalyzer;
  private EnvironmentAnalyzer mEnvironmentAnalyzer;
  private BioITConstantAnalyzer mBioITConstantAnalyzer;

  private ChallengeDataCollector mChallengeDataCollertor;
  private ChallengeAnalyzer mChallengeAnalyzer;

  private WeatherCollector mWeatherCollector;
  private WeatherAnalyzer mWeatherAnalyzer;

  /**
   * Wires every collector and analyzer to one shared collector list. It also chooses the condition
   * database name from a system property and opens the preference file with one editor that all
   * setters reuse.
   */
  public TipGenerator(Context context) {
    mContext = context;
    // An exception while building the log path is printed and leaves mLog_isMatched null;
    // construction continues.
    try {
      mLog_isMatched =
          new File(mContext.getApplicationContext().getFilesDir()
              + "/tipengine_ismatched_record.log");
    } catch (Exception e) {
      e.printStackTrace();
    }
    mDataCollectorList = new ArrayList<>();
    mBioITDataCollector = new BioITDataCollector(context);
    mDataCollectorList.add(mBioITDataCollector);

    // Every bio-data analyzer is given the list while it holds only the bio-data collector.
    mBioITActivityAnalyzerForDuration =
        new BioITActivityAnalyzerForDuration(mDataCollectorList, context);
    mBioITActivityAnalyzerForLevel = new BioITActivityAnalyzerForLevel(mDataCollectorList, context);
    mBioITActivityAnalyzerForMonth = new BioITActivityAnalyzerForMonth(mDataCollectorList, context);
    mBioITActivityAnalyzerforMonthlyStatTips =
        new BioITActivityAnalyzerforMonthlyStatTips(mDataCollectorList, context);
    mBioITActivityAnalyzerForRecentSevenDays =
        new BioITActivityAnalyzerForRecentSevenDays(mDataCollectorList, context);
    mBioITActivityAnalyzerForToday = new BioITActivityAnalyzerForToday(mDataCollectorList, context);
    mBioITActivityAnalyzerForWeekend =
        new BioITActivityAnalyzerForWeekend(mDataCollectorList, context);
    mBioITActivityAnalyzerForWeekly =
        new BioITActivityAnalyzerForWeekly(mDataCollectorList, context);
    mBioITActivityAnalyzerForYesterday =
        new BioITActivityAnalyzerForYesterday(mDataCollectorList, context);
    mBioITExerciseAnalyzer = new BioITExerciseAnalyzer(mDataCollectorList, context);
    mBioITGoalAchievementAnalyzer =
        new BioITGoalAchievementAnalyzer(mDataCollectorList, context);
    mBioITGoalRetrieveAnalyzer = new BioITGoalRetrieveAnalyzer(mDataCollectorList, context);
    mBioITStressAnalyzer = new BioITStressAnalyzer(mDataCollectorList);
    mBioITTrackAnalyzer = new BioITTrackAnalyzer(mDataCollectorList, context);
    mEnvironmentAnalyzer = new EnvironmentAnalyzer(mDataCollectorList, context);
    mBioITConstantAnalyzer = new BioITConstantAnalyzer(mDataCollectorList);

    // The challenge analyzer is built after its collector joins the list, and the weather analyzer
    // likewise after the weather collector below.
    mChallengeDataCollertor = new ChallengeDataCollector(context);
    mDataCollectorList.add(mChallengeDataCollertor);
    mChallengeAnalyzer = new ChallengeAnalyzer(mDataCollectorList, context);

    mWeatherCollector = new WeatherCollector(context);
    mDataCollectorList.add(mWeatherCollector);
    mWeatherAnalyzer = new WeatherAnalyzer(mDataCollectorList, context);

    // The operator property name depends on the platform type or on API level P and later, where
    // the vendor-prefixed key is read instead.
    String optType;
    if ("lamplite".equals(Utils.systemPropertyGet(mContext,
        "ro.vendor.lge.platform.type", "")) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      optType = "ro.vendor.lge.build.target_operator";
    } else {
      optType = "ro.build.target_operator";
    }

    // The operator value read here chooses which condition database file makeCandidateTips and
    // writeTipIssuedTime open. "not_support" is the fallback when the property is absent, which
    // selects the default file.
    if ("VZW".equals(Utils.systemPropertyGet(mContext, optType, "not_support"))) { // VZW build
      mConDBName = "Tip_con_VZW.db";
    } else { // non-VZW build
      mConDBName = "Tip_con.db";
    }

    // A single editor is kept for the object's life; each setter puts its value and commits at
    // once, so values are visible to later reads.
    mSharedPreferences = mContext.getSharedPreferences(mPreferenceName, Context.MODE_PRIVATE);
    mSharedPreferencesEditor = mSharedPreferences.edit();
  }

  public void setDBName(String dbName) {
    mDBName = dbName;
  }

  public String getTipfilter() {
    return mTipfilter;
  }

  public void setTipfilter(String tipfilter) {
    mTipfilter = tipfilter;
  }

  /**
   * Read by issueTip and passed to makeCandidateTips, where it disables the same-day filter and
   * relaxes the 30-day rules in isMatched. Defaults to false.
   */
  public boolean getReIssue() {
    return mSharedPreferences.getBoolean("reissue", false);
  }

  public void setReIssue(boolean r) {
    mSharedPreferencesEditor.putBoolean("reissue", r);
    mSharedPreferencesEditor.commit();
  }

  /**
   * When true, issueTip ignores the four-tips limit.
   */
  public boolean isIgnoreTipCount() {
    return mSharedPreferences.getBoolean("ignoreTipCount", false);
  }

  public void setIgnoreTipCount(boolean ignore) {
    mSharedPreferencesEditor.putBoolean("ignoreTipCount", ignore);
    mSharedPreferencesEditor.commit();

  }

  /**
   * issueTip reads this key directly; when true, the 1.5-hour spacing from the previous tip is not
   * enforced.
   */
  public void setIgnoreTipDuration(boolean ignore) {
    mSharedPreferencesEditor.putBoolean("ignoreTipDuration", ignore);
    mSharedPreferencesEditor.commit();
  }

  public boolean isIgnoreTipSleepingStatus() {
    return mSharedPreferences.getBoolean("ignoreTipSleepingStatus", false);
  }

  public void setIgnoreTipSleepingStatus(boolean ignore) {
    mSharedPreferencesEditor.putBoolean("ignoreTipSleepingStatus", ignore);
    mSharedPreferencesEditor.commit();
  }

  /**
   * Returns -1 when no interval has ever been stored.
   */
  public long getSelfIssueInterval() {
    return mSharedPreferences.getLong("selfIssueInterval", -1);
  }

  public void setSelfIssueInterval(long l) {
    mSharedPreferencesEditor.putLong("selfIssueInterval", l);
    mSharedPreferencesEditor.commit();
  }

  public void setNotificationOn(boolean isOn) {
    mIsNotificationOn = isOn;
  }

  public void setNotificationSet(boolean set) {
    mIsNotificationSet = set;
  }

  public String getVersion() {
    return mVersion;
  }

  public void setVersion(String v) {
    mVersion = v;
  }

  /**
   * Exposes the shared editor. Values put through it reach getSharedPreference readers only after
   * a commit.
   */
  public SharedPreferences.Editor getSharedPreferencesEditor() {
    return mSharedPreferencesEditor;
  }

  public SharedPreferences getSharedPreference() {
    return mSharedPreferences;
  }

  /**
   * A nonzero manual value wins over the automatic "modeIntensity" that makeStatus writes.
   * Examples: manual 2 returns 2; manual absent or 0 with automatic 2 returns 2; both absent
   * returns 1. Because a stored manual 0 reads the same as "not set", setting 0 reverts to
   * automatic.
   */
  public int getTipModeIntensity() {
    int ret =  mSharedPreferences.getInt("modeIntensityManual", 0);
    if (ret == 0) { // not set yet
      ret = mSharedPreferences.getInt("modeIntensity", 1);
    } else {
      // The key is known to hold a nonzero value here, so the default 1 is never used.
      ret = mSharedPreferences.getInt("modeIntensityManual", 1);
    }
    return ret;
  }

  public void setTipModeIntensity(int intensity) {
    Log.d(mTag, "[TipGenerator/setTipModeIntensity()] called");
    // Only 0, 1 and 2 are stored; any other value is ignored without an error.
    if (intensity == 0 || intensity == 1 || intensity == 2) {
      Log.d(mTag, "[TipGenerator/setTipModeIntensity()] got " + intensity);
      Log.d(mTag, "[TipGenerator/setTipModeIntensity()] before " + mSharedPreferences.getInt("modeIntensityManual", 0));
      mSharedPreferencesEditor.putInt("modeIntensityManual", intensity);
      mSharedPreferencesEditor.commit();
      Log.d(mTag, "[TipGenerator/setTipModeIntensity()] after " + mSharedPreferences.getInt("modeIntensityManual", 0));
    }
  }

  /**
   * Builds the status Tip that condition rows are matched against. Collection must finish before
   * analysis because the analyzers read the collected data. Keys with no matching getter are
   * logged and left unset.
   */
  public Tip makeStatus() {

    for (DataCollector dc : mDataCollectorList) {
      dc.collect();
    }

    BioITActivityAnalyzedDataSetForDuration bioITActivityAnalyzedDataSetForDuration =
        mBioITActivityAnalyzerForDuration.analyze();
    BioITActivityAnalyzedDataSetForLevel bioITActivityAnalyzedDataSetForLevel =
        mBioITActivityAnalyzerForLevel.analyze();
    BioITActivityAnalyzedDataSetForMonth bioITActivityAnalyzedDataSetForMonth =
        mBioITActivityAnalyzerForMonth.analyze();
    BioITActivityAnalyzedDataSetForMonthlyStatTips bioITActivityAnalyzedDataSetForMonthlyStatTips =
        mBioITActivityAnalyzerforMonthlyStatTips.analyze();

    BioITActivityAnalyzedDataSetForRecentSevenDays bioITActivityAnalyzedDataSetForRecentSevenDays =
        mBioITActivityAnalyzerForRecentSevenDays.analyze();
    BioITActivityAnalyzedDataSetForToday bioITActivityAnalyzedDataSetForToday =
        mBioITActivityAnalyzerForToday.analyze();
    BioITActivityAnalyzedDataSetForWeekend bioITActivityAnalyzedDataSetForWeekend =
        mBioITActivityAnalyzerForWeekend.analyze();
    BioITActivityAnalyzedDataSetForWeekly bioITActivityAnalyzedDataSetForWeekly =
        mBioITActivityAnalyzerForWeekly.analyze();
    BioITActivityAnalyzedDataSetForYesterday bioITActivityAnalyzedDataSetForYesterday =
        mBioITActivityAnalyzerForYesterday.analyze();
    BioITConstantAnalyzedDataSet bioITConstantAnalyzedDataSet = mBioITConstantAnalyzer.analyze();

    BioITExerciseAnalyzedDataSet bioITExerciseAnalyzedDataSet = mBioITExerciseAnalyzer.analyze();
    BioITGoalAnalyzedDataSet bioITGoalAnalyzedDataSet = mBioITGoalAchievementAnalyzer.analyze();
    BioITGoalRetrieveAnalyzedDataSet bioITGoalRetrieveAnalyzedDataSet =
        mBioITGoalRetrieveAnalyzer.analyze();
    BioITStressAnalyzedDataSet bioITStressAnalyzedDataSet = mBioITStressAnalyzer.analyze();

    BioITTrackerAnalyzedDataSet bioITTrackerAnalyzedDataSet = mBioITTrackAnalyzer.analyze();
    EnvironmentAnalyzedDataSet environmentAnalyzedDataSet = mEnvironmentAnalyzer.analyze();
    ChallengeAnalyzedDataSet challengeAnalyzedDataSet = mChallengeAnalyzer.analyze();
    WeatherAnalyzedDataSet weatherAnalyzedDataSet = mWeatherAnalyzer.analyze();

    Tip tip = new Tip();
    String key;
    String methodName;
    // Public getter lists of each analyzed data set, searched by name for every status key below.
    Method[] method = bioITActivityAnalyzedDataSetForDuration.getClass().getMethods();
    Method[] method2 = bioITActivityAnalyzedDataSetForLevel.getClass().getMethods();
    Method[] method3 = bioITActivityAnalyzedDataSetForMonth.getClass().getMethods();
    Method[] method4 = bioITActivityAnalyzedDataSetForMonthlyStatTips.getClass().getMethods();
    Method[] method5 = bioITActivityAnalyzedDataSetForRecentSevenDays.getClass().getMethods();
    Method[] method6 = bioITActivityAnalyzedDataSetForToday.getClass().getMethods();
    Method[] method7 = bioITActivityAnalyzedDataSetForWeekend.getClass().getMethods();
    Method[] method8 = bioITActivityAnalyzedDataSetForWeekly.getClass().getMethods();
    Method[] method9 = bioITActivityAnalyzedDataSetForYesterday.getClass().getMethods();

    Method[] method10 = bioITConstantAnalyzedDataSet.getClass().getMethods();
    Method[] method11 = bioITExerciseAnalyzedDataSet.getClass().getMethods();
    Method[] method12 = bioITGoalAnalyzedDataSet.getClass().getMethods();
    Method[] method13 = bioITGoalRetrieveAnalyzedDataSet.getClass().getMethods();
    Method[] method14 = bioITStressAnalyzedDataSet.getClass().getMethods();
    Method[] method15 = bioITTrackerAnalyzedDataSet.getClass().getMethods();

    Method[] method16 = environmentAnalyzedDataSet.getClass().getMethods();
    Method[] method17 = weatherAnalyzedDataSet.getClass().getMethods();
    Method[] method18 = challengeAnalyzedDataSet.getClass().getMethods();
    boolean f = false;
    // Getter names are derived by uppercasing only the first letter of the key and prefixing
    // "get". For example, "avg_exercise_level_monthly" becomes "getAvg_exercise_level_monthly",
    // with underscores kept.
    for (String s : Tip.KEYS) {
      f = false;
      key = s;
      methodName = "get" + key.substring(0, 1).toUpperCase() + key.substring(1, key.length());
      // Keys in these branches are not looked up by reflection. They are either computed later in
      // this method or exist only on condition rows. The first branch has an empty body and
      // reaches the end of the loop body just as "continue" would.
      if (key == "id" || key == "contents" || key == "tip_issued_last"
          || key == "tip_arguments") { // not in
                                       // status
      } else if (key == "tip_type" || key == "goal_value") {
        continue; // do nothing
      } else if (key == "category_priority") {
        continue; // do nothing
      } else if (key == "tone_manner_type") {
        continue; // do nothing
      } else if (key == "real_type_tip") {
        continue; // do nothing;
      } else if (key == "tip_issuepoint_date" || key == "tip_issuepoint_day"
          || key == "tip_issuepoint_hour_minute") {
        continue; // do nothing
      } else if (key == "tip_send_once" || key == "number_of_same_tip_issue_recent_30_days") {
        continue; // do nothing
      } else {
        // Data sets are searched in a fixed order, and the first one that has the getter supplies
        // the value; the challenge set is searched before the weather set. The invoked getter's
        // result is cast to String before it is stored.
        try {
          if (!f) {
            for (Method m : method) {
              if (m.getName().equals(methodName)) {
                tip.setField(
                    key,
                    (String) bioITActivityAnalyzedDataSetForDuration.getClass()
                        .getMethod(methodName).invoke(bioITActivityAnalyzedDataSetForDuration));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method2) {
              if (m.getName().equals(methodName)) {
                tip.setField(key, (String) bioITActivityAnalyzedDataSetForLevel.getClass()
                    .getMethod(methodName).invoke(bioITActivityAnalyzedDataSetForLevel));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method3) {
              if (m.getName().equals(methodName)) {
                tip.setField(key, (String) bioITActivityAnalyzedDataSetForMonth.getClass()
                    .getMethod(methodName).invoke(bioITActivityAnalyzedDataSetForMonth));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method4) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) bioITActivityAnalyzedDataSetForMonthlyStatTips.getClass()
                        .getMethod(methodName)
                        .invoke(bioITActivityAnalyzedDataSetForMonthlyStatTips));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method5) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) bioITActivityAnalyzedDataSetForRecentSevenDays.getClass()
                        .getMethod(methodName)
                        .invoke(bioITActivityAnalyzedDataSetForRecentSevenDays));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method6) {
              if (m.getName().equals(methodName)) {
                tip.setField(key, (String) bioITActivityAnalyzedDataSetForToday.getClass()
                    .getMethod(methodName).invoke(bioITActivityAnalyzedDataSetForToday));
                f = true;
              }
            }
          }
          if (!f) {
            for (Method m : method7) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) bioITActivityAnalyzedDataSetForWeekend.getClass()
                        .getMethod(methodName).invoke(bioITActivityAnalyzedDataSetForWeekend));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method8) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) bioITActivityAnalyzedDataSetForWeekly.getClass().getMethod(methodName)
                        .invoke(bioITActivityAnalyzedDataSetForWeekly));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method9) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) bioITActivityAnalyzedDataSetForYesterday.getClass()
                        .getMethod(methodName).invoke(bioITActivityAnalyzedDataSetForYesterday));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method10) {
              if (m.getName().equals(methodName)) {
                tip.setField(
                    key,
                    (String) bioITConstantAnalyzedDataSet.getClass().getMethod(methodName)
                        .invoke(bioITConstantAnalyzedDataSet));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method11) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) bioITExerciseAnalyzedDataSet.getClass().getMethod(methodName)
                        .invoke(bioITExerciseAnalyzedDataSet));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method12) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) bioITGoalAnalyzedDataSet.getClass().getMethod(methodName)
                        .invoke(bioITGoalAnalyzedDataSet));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method13) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) bioITGoalRetrieveAnalyzedDataSet.getClass().getMethod(methodName)
                        .invoke(bioITGoalRetrieveAnalyzedDataSet));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method14) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) bioITStressAnalyzedDataSet.getClass().getMethod(methodName)
                        .invoke(bioITStressAnalyzedDataSet));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method15) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) bioITTrackerAnalyzedDataSet.getClass().getMethod(methodName)
                        .invoke(bioITTrackerAnalyzedDataSet));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method16) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) environmentAnalyzedDataSet.getClass().getMethod(methodName)
                        .invoke(environmentAnalyzedDataSet));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method18) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) challengeAnalyzedDataSet.getClass().getMethod(methodName)
                        .invoke(challengeAnalyzedDataSet));
                f = true;
              }
            }
          }

          if (!f) {
            for (Method m : method17) {
              if (m.getName().equals(methodName)) {
                tip.setField(key,
                    (String) weatherAnalyzedDataSet.getClass().getMethod(methodName)
                        .invoke(weatherAnalyzedDataSet));
                f = true;
              }
            }
          }
          // If no data set has the getter, the key is logged and NoSuchMethodException is thrown.
          // The catch just below swallows it, so the field stays unset and the loop goes on to the
          // next key.
          if (f == false) {
            Log.e(DBupdater.TAG, "[TipGenerator/makeStatus()] failed to find a method for " + key);
            throw new NoSuchMethodException();
          }
        } catch (NoSuchMethodException e) {
          e.printStackTrace();
        } catch (InvocationTargetException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }

    }

    Calendar cal = Calendar.getInstance();

    // Computed after the reflection loop because it needs the monthly activity and exercise levels
    // that the loop fills in.
    tip.setField("tone_manner_type", getToneManner(tip));
    // The filter is consumed once per status. The value "tc" is cleared without setting
    // real_type_tip, so such a status matches as if unfiltered on that key.
    String tipfilter = getTipfilter();
    if (tipfilter != null) {
      if (!getTipfilter().equals("tc"))
        tip.setField("real_type_tip", getTipfilter());
      setTipfilter(null);
    }
    // getIsSleeping is lowercased and mapped onto the enum; a value with no matching constant
    // falls back to unknown.
    Tip.SLEELPING_STATUS sleepingStatus = Tip.SLEELPING_STATUS.unknown;
    try {
      sleepingStatus = Tip.SLEELPING_STATUS.valueOf(environmentAnalyzedDataSet.getIsSleeping().toLowerCase());
    } catch(IllegalArgumentException e) {
      sleepingStatus = Tip.SLEELPING_STATUS.unknown;
      e.printStackTrace();
    }
    tip.setSleepingStatus(sleepingStatus);

    // Fills the three issue-point keys skipped in the loop, so condition rows can test the current
    // time. For example, Wednesday the 3rd at 14:05 gives "3", "wed" and "14:05".
    tip.setField("tip_issuepoint_date", Integer.toString(cal.get(Calendar.DAY_OF_MONTH)));
    String day_of_week = null;
    switch (cal.get(Calendar.DAY_OF_WEEK)) {
      case Calendar.SUNDAY:
        day_of_week = "sun";
        break;
      case Calendar.MONDAY:
        day_of_week = "mon";
        break;
      case Calendar.TUESDAY:
        day_of_week = "tue";
        break;
      case Calendar.WEDNESDAY:
        day_of_week = "wed";
        break;
      case Calendar.THURSDAY:
        day_of_week = "thu";
        break;
      case Calendar.FRIDAY:
        day_of_week = "fri";
        break;
      case Calendar.SATURDAY:
        day_of_week = "sat";
        break;
    }
    tip.setField("tip_issuepoint_day", day_of_week);
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    tip.setField("tip_issuepoint_hour_minute", dateFormat.format(cal.getTime()));

    // Derives the automatic intensity mode from the monthly exercise level: "low" gives 1, "mid"
    // or "high" gives 2, and anything else gives 1. getTipModeIntensity uses this only when no
    // manual value is set.
    String intensity = tip.getField("avg_exercise_level_monthly").toLowerCase();
    if (intensity.equals("low")) {
      mSharedPreferencesEditor.putInt("modeIntensity", 1);
    } else if (intensity.equals("mid")||intensity.equals("high")) {
      mSharedPreferencesEditor.putInt("modeIntensity", 2);
    } else {
      mSharedPreferencesEditor.putInt("modeIntensity", 1);
    }

    mSharedPreferencesEditor.commit();

    return tip;
  }

  /**
   * Maps the monthly activity and exercise levels to a tone, ignoring case. Low activity: low or
   * mid exercise is praising, high is encouraging. Mid activity: low is praising, mid is
   * encouraging, high is challenging. High activity: low is encouraging, mid or high is
   * challenging. Unknown levels give null. With manual intensity 2, praising becomes encouraging;
   * for example, mid activity with low exercise returns encouraging.
   */
  private String getToneManner(Tip tip) {

    if (tip == null) {
      return null;
    } else {

      String activity_level = tip.getField("avg_activity_level_monthly");
      String exercise_level = tip.getField("avg_exercise_level_monthly");
      String toneManner = null;
      if (activity_level == null || exercise_level == null) {
        return null;
      } else if (activity_level.toLowerCase().equals("low")) {
        if (exercise_level.toLowerCase().equals("low")
            || exercise_level.toLowerCase().equals("mid")) {
          toneManner = "praising";

        } else if (exercise_level.toLowerCase().equals("high")) {
          toneManner = "encouraging";
        }
      } else if (activity_level.toLowerCase().equals("mid")) {
        if (exercise_level.toLowerCase().equals("low")) {
          toneManner = "praising";
        } else if (exercise_level.toLowerCase().equals("mid")) {
          toneManner = "encouraging";
        } else if (exercise_level.toLowerCase().equals("high")) {
          toneManner = "challenging";
        }
      } else if (activity_level.toLowerCase().equals("high")) {
        if (exercise_level.toLowerCase().equals("low")) {
          toneManner = "encouraging";
        } else if (exercise_level.toLowerCase().equals("mid")) {
          toneManner = "challenging";
        } else if (exercise_level.toLowerCase().equals("high")) {
          toneManner = "challenging";
        }
      }
      if (mSharedPreferences.getInt("modeIntensityManual", 0) == 2) {
        if (toneManner != null && toneManner.equals("praising")) {
          toneManner = "encouraging";
        }
      }
      return toneManner;
    }
  }



  /**
   * Returns every condition row that matches the status and whose contents can be rendered. It
   * returns null rather than an empty list when there is no status, the condition database cannot
   * be provided, an issue time cannot be parsed, or nothing remains.
   */
  public ArrayList<Tip> makeCandidateTips(Tip tip, boolean reIssue) {
    if (tip == null) {
      return null;
    } else {
      // The status is written to the match log after a blank line, so each run's rejection lines
      // follow their own status dump.
      String statusLog = tip.printTip(null);
      Utils.logOnFile("", mLog_isMatched);
      Utils.logOnFile(statusLog, mLog_isMatched);
      ArrayList<Tip> candidateTips = new ArrayList<Tip>();

      File con = mContext.getDatabasePath(mConDBName);

      String conPathName = con.getPath();

      File dbFile = new File(conPathName);

      // A missing condition database is copied from the app assets first. If the copy throws, or
      // the file still does not exist afterwards, there is nothing to match against and null is
      // returned.
      if (!dbFile.exists()) {
        try {
          DBupdater.copyAssetsToDataBase(mContext, mConDBName,
              DBupdater.getDBPathname(mContext, mConDBName));
        } catch (IOException e) {
          e.printStackTrace();
          return null;
        }
        if (!dbFile.exists()) {
          return null;
        }
      }

      // Each row becomes a Tip built from a column-name-to-string map. SQL NULL columns are stored
      // as null, which isMatched treats as "no condition".
      mSqlDB = SQLiteDatabase.openDatabase(conPathName, null, SQLiteDatabase.OPEN_READWRITE);

      Cursor tmpCursor = mSqlDB.rawQuery(selectQuery, null);
      if (tmpCursor != null) {
        if (tmpCursor.moveToFirst()) {
          do {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            for (int i = 0; i < tmpCursor.getColumnCount(); i++) {
              if (tmpCursor.isNull(i)) {
                hashMap.put(tmpCursor.getColumnName(i), null);
              } else
                hashMap.put(tmpCursor.getColumnName(i), tmpCursor.getString(i));
            }
            Tip etc = new Tip(hashMap);
            // Unless reissuing, a matched row last issued on today's local calendar day (same year
            // and day of year) is dropped. Rows whose real_type_tip is "goal" are never dropped
            // this way. Example: issued at 09:00 today, now 15:00, so the row is dropped; issued
            // at 23:50 yesterday, so it is kept.
            if (isMatched(etc, tip)) {
              boolean isSameDay = false;
              if (!reIssue) {
                if ("goal".equals(etc.getField("real_type_tip")))
                  isSameDay = false;
                else if (etc.getField("tip_issued_last") != null
                    && etc.getField("tip_issued_last").length() > 0) {
                  try {
                    long time = Long.parseLong(etc.getField("tip_issued_last"));

                    Calendar cal_time = Calendar.getInstance();
                    cal_time.setTimeInMillis(time);

                    Calendar likely_now = Calendar.getInstance();

                    if (cal_time.get(Calendar.YEAR) == likely_now.get(Calendar.YEAR)
                        && cal_time.get(Calendar.DAY_OF_YEAR)
                            == likely_now.get(Calendar.DAY_OF_YEAR)) {
                      isSameDay = true;
                    }

                  } catch (NumberFormatException e) {
                    // One unparsable issue time aborts the whole search with null, after closing
                    // the cursor and the database.
                    e.printStackTrace();
                    tmpCursor.close();
                    mSqlDB.close();
                    return null;
                  }

                }
              }
              if (!isSameDay)
                candidateTips.add(etc);
            }
          } while (tmpCursor.moveToNext());
        }
      }
      // Closed before the second pass, because completeTipContents reassigns mSqlDB and opens the
      // content database.
      tmpCursor.close();
      mSqlDB.close();

      if (candidateTips.size() == 0)
        return null;
      else {
        // Second pass: a candidate is removed if its tip_arguments fail Utils.inspector against
        // the status, or if its text cannot be fully rendered (completeTipContents returns "").
        // Survivors get their rendered text stored in "contents".
        candidateTips2: for (Iterator<Tip> it = candidateTips.iterator(); it.hasNext();) {
          Tip e = it.next();

          if (e.getField("tip_arguments") != null && !e.getField("tip_arguments").equals("")
              && !Utils.inspector("tip_arguments", e, tip)) {
            it.remove();
            continue candidateTips2;
          }
          String contents =
              completeTipContents(Integer.parseInt(e.getField("id")), e.getField("tip_arguments"));

          if (contents.equals("")) {
            it.remove();
            continue candidateTips2;
          }
          e.setField("contents", contents);
          e.printTip(mTag);
        } // end: candidateTips2

        // issueTip takes the category_priority of the first element as the group to choose from,
        // so this ordering decides which candidates are eligible.
        if (candidateTips.size() > 1)
          Collections.sort(candidateTips, Utils.CATEGORY_PRIORITY_ORDER);
        if (candidateTips.size() == 0)
          return null;
        else
          return candidateTips;
      } // end:else
    } // end:else
  } // end:makeCandidateTips

  /**
   * True only from five tips on, while issueTip's own gate stops at four.
   */
  public boolean isTipCountReached() {
    if (mSharedPreferences.getInt("TIP_COUNT", 0) > 4) {
      return true;
    } else
      return false;
  }

  /**
   * Rebuilds the last issued tip from preferences, re-rendering its text from the stored ID and
   * TIP_ARGUMENTS against the current content database. If the ID is absent (-1) or the text
   * cannot be rendered, the stored tip state is cleared and a no_tip_generated tip is returned.
   */
  public IssuedTip makeTip() {
    IssuedTip tip = new IssuedTip();

    String contents = completeTipContents(mSharedPreferences.getInt("ID", -1),
        mSharedPreferences.getString("TIP_ARGUMENTS", null));

    if (!contents.equals("")) {
      tip.setId(mSharedPreferences.getInt("ID", -1));
      tip.setContent(contents);
      tip.setTimestamp(mSharedPreferences.getLong("TIMESTAMP", 0));
      tip.setToneManner(mSharedPreferences.getString("TONEMANNER", ""));
      // TYPE holds an enum ordinal; when it is absent, the ordinal of no_tip_generated is used as
      // the index.
      tip.setType(IssuedTip.TIP_TYPE.values()[mSharedPreferences.getInt("TYPE",
          IssuedTip.TIP_TYPE.no_tip_generated.ordinal())]);
      tip.setTipCount(mSharedPreferences.getInt("TIP_COUNT", 0));
      tip.setGoal(mSharedPreferences.getInt("GOAL", 0));
    } else {
      clearTipSharedPreferences();
      tip.setType(IssuedTip.TIP_TYPE.no_tip_generated);
    }
    return tip;
  }

  /**
   * LAST_TRIAL is written at the start of every issueTip call, including calls that issue nothing;
   * it is -1 before the first call.
   */
  public long getLastTrial() {
    return mSharedPreferences.getLong("LAST_TRIAL", -1);
  }

  /**
   * Applies the gates in order: unchecked previous tip, 1.5-hour spacing, night hours, daily
   * count. It then builds or reuses a status, picks a candidate and records it. Returns null when
   * a gate blocks or makeStatus throws. Returns an IssuedTip with a no_tip_* type for night, count
   * limit or no candidates. Otherwise returns the chosen tip.
   */
  public IssuedTip issueTip(Tip status) {

    long time = Calendar.getInstance().getTimeInMillis();
    SimpleDateFormat fileFormat = new SimpleDateFormat("MMddyy_HHmmss");

    mSharedPreferencesEditor.putLong("LAST_TRIAL", time);
    mSharedPreferencesEditor.commit();


    File issue_log =
        new File(mContext.getApplicationContext().getFilesDir() + "/tipengine_issue_record.log");
    Utils.logOnFile("===== started", issue_log);

    Utils.logOnFile(
        "notificationOn : " + mIsNotificationOn + (mIsNotificationSet ? "(application)" : "(system)"),
        issue_log);
    Utils.logOnFile("issued time : " + fileFormat.format(new Date(time)), issue_log);

    // CHECKED is 0 only after a statistic tip has been issued, so issuing stays blocked until
    // setIssuedTipChecked writes 2. An absent key reads as 2 and does not block.
    if (getIssuedTipChecked() == 0) {
      Utils.logOnFile("previously issued tip has not been checked yet", issue_log);
      Utils.logOnFile("===== finished", issue_log);
      return null;
    }

    // Spacing applies only with no filter, ignoreTipDuration false and a stored TIMESTAMP.
    // Example: previous tip at 10:00 blocks until after 11:30; at exactly 11:30, compareTo returns
    // 0 and the call is still blocked.
    if (getTipfilter() == null && mSharedPreferences.getBoolean("ignoreTipDuration", false) == false
        && mSharedPreferences.getLong("TIMESTAMP", -1) != -1) {

      long prevTipTime = mSharedPreferences.getLong("TIMESTAMP", -1);
      Calendar cal_time = Calendar.getInstance();
      cal_time.setTimeInMillis(prevTipTime);

      Calendar cal_now = Calendar.getInstance();

      cal_time.add(Calendar.HOUR, 1);
      cal_time.add(Calendar.MINUTE, 30);

      if ((cal_time.compareTo(cal_now) >= 0)) { // 1.5 hours not yet
                                                 // passed
        Utils.logOnFile("reissued_in_1.5_hours", issue_log);
        Utils.logOnFile("===== finished", issue_log);
        return null;
      }
    }

    // A "goal" filter bypasses both the night window and the count limit.
    if (!"goal".equals(getTipfilter())) {
      Calendar cal_now = Calendar.getInstance();

      // The window is 22:00 through 06:59, since hour 6 is included. It clears the stored tip and
      // resets the count, so the next morning starts from zero.
      if (cal_now.get(Calendar.HOUR_OF_DAY) >= 22 || cal_now.get(Calendar.HOUR_OF_DAY) <= 6) {
        IssuedTip notip = new IssuedTip();
        notip.setType(IssuedTip.TIP_TYPE.no_tip_sleeping_status);
        Utils.logOnFile("no_tip_sleep_status", issue_log);
        Utils.logOnFile("===== finished", issue_log);
        clearTipSharedPreferences();
        resetTipCount();
        return notip;
      }

      // The limit is reached at four tips, unless ignoreTipCount is set. The count itself is kept,
      // so later calls are blocked as well.
      if (mSharedPreferences.getInt("TIP_COUNT", 0) >= 4 && isIgnoreTipCount() == false) {
        IssuedTip notip = new IssuedTip();
        notip.setType(IssuedTip.TIP_TYPE.no_tip_max_number_of_tips);
        Utils.logOnFile("no_tip_max_number_of_tips", issue_log);
        Utils.logOnFile("===== finished", issue_log);
        clearTipSharedPreferences();
        return notip;
      }
    }
    
    // A caller-supplied status skips makeStatus. Any exception from makeStatus ends the call with
    // null, after LAST_TRIAL has been written.
    if (status == null) {
      try {
        status = makeStatus();
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }

      Utils.logOnFile("makeStatus() finished", issue_log);
    }

    // Ensures TIP_COUNT exists before it is logged and incremented. A status whose
    // tip_issuepoint_wake_up contains "true" (ignoring case) resets the count to 0.
    if (!mSharedPreferences.contains("TIP_COUNT")) {
      mSharedPreferencesEditor.putInt("TIP_COUNT", 0);
      mSharedPreferencesEditor.commit();
    }
    if (status.getField("tip_issuepoint_wake_up") != null) {
      if (status.getField("tip_issuepoint_wake_up").toLowerCase().contains("true")) {
        mSharedPreferencesEditor.putInt("TIP_COUNT", 0);
        mSharedPreferencesEditor.commit();
      }

    }

    Utils.logOnFile("tip count : " + Integer.toString(getTipCount()), issue_log);
    Utils.logOnFile("status : ", issue_log);
    Utils.logOnFile(status.printTip(null), issue_log);
    Utils.logOnFile("candidate tips : ", issue_log);

    ArrayList<Tip> array = makeCandidateTips(status, getReIssue());

    if (array == null || array.size() == 0) {
      IssuedTip notip = new IssuedTip();
      notip.setType(IssuedTip.TIP_TYPE.no_tip_generated);
      Utils.logOnFile("no tip generated", issue_log);
      Utils.logOnFile("===== finished", issue_log);
      clearTipSharedPreferences();
      return notip;

    } else {

      for (Tip t : array) {
        Utils.logOnFile(t.printTip(null), issue_log);
      }
      ArrayList<Tip> eligibleTip = new ArrayList<>();

      // Keeps only the leading run of candidates whose category_priority equals the first one's.
      // Example: priorities [1, 1, 2] give two eligible tips. The list is never empty here because
      // the first candidate always qualifies.
      String high = "";
      if (array.size() > 0) {
        high = array.get(0).getField("category_priority");
        for (int i = 0; i < array.size(); i++) {
          if (array.get(i).getField("category_priority").equals(high)) {
            eligibleTip.add(array.get(i));
          } else {
            break;
          }
        }
      }
      // Shuffling with a nanoTime-seeded Random and taking the head gives each eligible tip an
      // equal chance.
      long seed = System.nanoTime();
      Collections.shuffle(eligibleTip, new Random(seed));

      Tip chosenTip = eligibleTip.get(0);
      if (chosenTip != null) {
        Utils.logOnFile("issued tip : ", issue_log);
        Utils.logOnFile(chosenTip.printTip(null), issue_log);
      }

      Utils.logOnFile("===== finished", issue_log);

      IssuedTip returnTip = new IssuedTip();
      // The timestamp is the time captured at the start of the call, the same value stored in
      // LAST_TRIAL.
      returnTip.setId(Integer.parseInt(chosenTip.getField("id")));
      returnTip.setContent(chosenTip.getField("contents"));
      returnTip.setTimestamp(time);
      returnTip.setToneManner(chosenTip.getField("tone_manner_type"));

      // Maps the row's tip_type text onto the enum. An unknown or missing text leaves the type
      // null, which changes what is stored in CHECKED below.
      if (chosenTip.getField("tip_type") != null) {
        switch (chosenTip.getField("tip_type")) {
          case "guide_tip": {
            returnTip.setType(IssuedTip.TIP_TYPE.guide);
            break;
          }
          case "guide_profile_mode_changed": {
            returnTip.setType(IssuedTip.TIP_TYPE.guide_profile_mode_changed);
            break;
          }
          case "con_profile": {
            returnTip.setType(IssuedTip.TIP_TYPE.confirmation_profile);
            break;
          }
          case "con_goal_step": {
            returnTip.setType(IssuedTip.TIP_TYPE.confirmation_goal_step);
            break;
          }
          case "con_goal_distance": {
            returnTip.setType(IssuedTip.TIP_TYPE.confirmation_goal_distance);
            break;
          }
          case "con_goal_calories": {
            returnTip.setType(IssuedTip.TIP_TYPE.confirmation_goal_calories);
            break;
          }
          case "confirmation_advanced": {
            returnTip.setType(IssuedTip.TIP_TYPE.confirmation_advanced);
            break;
          }
          case "statistic_weekly": {
            returnTip.setType(IssuedTip.TIP_TYPE.statistic_weekly);
            break;
          }
          case "statistic_monthly": {
            returnTip.setType(IssuedTip.TIP_TYPE.statistic_monthly);
            break;
          }
          case "statistic_yearly": {
            returnTip.setType(IssuedTip.TIP_TYPE.statistic_yearly);
            break;
          }
          case "map": {
            returnTip.setType(IssuedTip.TIP_TYPE.map);
            break;
          }
          case "con_challenge_powerwalking": {
            returnTip.setType(IssuedTip.TIP_TYPE.confirmation_challenge_powerwalking);
            break;
          }
          case "con_challenge_stairs": {
            returnTip.setType(IssuedTip.TIP_TYPE.confirmation_challenge_stair);
            break;
          }
          case "con_challenge_bike": {
            returnTip.setType(IssuedTip.TIP_TYPE.confirmation_challenge_biking);
            break;
          }
          case "con_challenge_run": {
            returnTip.setType(IssuedTip.TIP_TYPE.confirmation_challenge_running);
            break;
          }
        }
      }

      if (chosenTip.getField("goal_value") != null && chosenTip.getField("goal_value").length() > 0)
        returnTip.setGoal(Integer.parseInt(chosenTip.getField("goal_value")));

      // Stamps the issue time in the condition database, so the same-day filter, tip_send_once and
      // the 30-day rule see this tip next time.
      writeTipIssuedTime(returnTip.getId());

      // These keys are what makeTip reads back and clearTipSharedPreferences removes.
      mSharedPreferencesEditor.putInt("ID", returnTip.getId());
      mSharedPreferencesEditor.putString("TIP_ARGUMENTS", chosenTip.getField("tip_arguments"));
      mSharedPreferencesEditor.putLong("TIMESTAMP", returnTip.getTimestamp());
      mSharedPreferencesEditor.putString("TONEMANNER", returnTip.getToneManner());
      // CHECKED values: 0 for weekly, monthly or yearly statistics (blocks issuing until checked),
      // 1 for other types, 2 when no type was mapped. Only 0 blocks the gate at the start of
      // issueTip.
      if (returnTip.getType() != null) {
        if(returnTip.getType() == IssuedTip.TIP_TYPE.statistic_weekly ||
            returnTip.getType() == IssuedTip.TIP_TYPE.statistic_monthly ||
            returnTip.getType() == IssuedTip.TIP_TYPE.statistic_yearly) {
          mSharedPreferencesEditor.putInt("CHECKED",0);
        } else {
          mSharedPreferencesEditor.putInt("CHECKED",1);
        }
       
        mSharedPreferencesEditor.putInt("TYPE", returnTip.getType().ordinal());
      } else {
        mSharedPreferencesEditor.putInt("CHECKED", 2);
        mSharedPreferencesEditor.remove("TYPE");
      }
      mSharedPreferencesEditor.putInt("GOAL", returnTip.getGoal());
      // TIP_COUNT always exists at this point, so the default 1 is not used and the count simply
      // grows by one.
      mSharedPreferencesEditor.putInt("TIP_COUNT", mSharedPreferences.getInt("TIP_COUNT", 1) + 1);
      mSharedPreferencesEditor.commit();
      return returnTip;
    }
  }

  /**
   * Writes 2, which lifts the block that a statistic tip's CHECKED 0 places on issueTip.
   */
  public void setIssuedTipChecked() {
    mSharedPreferencesEditor.putInt("CHECKED", 2);
    mSharedPreferencesEditor.commit();
  }

  public int getIssuedTipChecked() {
    return mSharedPreferences.getInt("CHECKED", 2);
  }

  /**
   * Renders a tip's text from the content database. It returns "" when the ID is below 1, the
   * database file is missing, a placeholder's index exceeds the number of arguments, or any
   * placeholder remains unfilled. Before reading, it refreshes the "DBName" preference and may
   * update and extract the language database from assets.
   */
  public String completeTipContents(int tipID, String args) {
    if (tipID < 1)
      return "";

    SharedPreference.setSharedPreference(mContext, "DBName",
        DBupdater.getDataBaseName(mContext));
    if (DBupdater.updateDBFromAsset(mContext,
        DBupdater.getDataBaseNameZip(DBupdater.getDBLanguage(mContext)))) {
      if (HealthTipArchiveManager.extractorArchiveFile(mContext)) {
        Log.d(DBupdater.TAG, "[ChangeLocaleDetector/onReceive()] - archive extracting done!");
      } else {
        Log.d(DBupdater.TAG, "[ChangeLocaleDetector/onReceive()] - archive extracting failed!");
      }
    }
    // Re-read from the preference written above, so the database opened reflects the current
    // language selection.
    mDBName = SharedPreference.getSharedPreference(mContext, "DBName");

    File db = mContext.getDatabasePath(mDBName);

    String dbPathName = db.getPath();

    File dbFile = new File(dbPathName);

    if (dbFile.exists() == false) {
      return "";
    }

    // Once the database is opened here, every later return closes it first.
    mSqlDB = SQLiteDatabase.openDatabase(dbPathName, null, SQLiteDatabase.OPEN_READWRITE);

    Cursor tmpCursor = mSqlDB.rawQuery("SELECT * FROM tip_db WHERE id='" + tipID + "'", null);

    String contents = "";

    if (tmpCursor != null) {
      if (tmpCursor.moveToFirst()) {
        contents = tmpCursor.getString(tmpCursor.getColumnIndex("contents"));
      }
    }
    tmpCursor.close();

    // placeholders like %1$s: argument index and argument type
    Pattern p = Pattern.compile("%\\d\\$([tmwdesu]|ow)");
    // The pattern takes a single-digit argument index and a type letter, or "ow". For example,
    // "%2$t" selects argument 2 as a time. Indexes above 9 are not recognised.
    Matcher m = p.matcher(contents);

    // With no arguments, nothing is replaced, so any placeholder in the text makes the final check
    // return "".
    if (args == null || args.equals("")) {
    } else {
      String[] array = null;
      String dummy;
      // Arguments are separated by "/"; placeholder index n uses element n-1.
      array = args.split("/");
      while (m.find()) {
        dummy = m.group();

        // Takes the digit right after '%'. Example: "%3$s" gives index 3, which needs at least
        // three "/"-separated arguments.
        int index = Character.getNumericValue(dummy.charAt(1));

        if (array == null) {
          mSqlDB.close();
          return "";
        } else if (index > array.length) {
          mSqlDB.close();
          return "";
        }
        String type = dummy.split("\\$")[1];

        switch (type) {
          // The argument is parsed as epoch milliseconds and formatted as an am/pm marker followed
          // by a 12-hour "hh:mm" time in the default locale.
          case "t":
            SimpleDateFormat sdf = new SimpleDateFormat("ahh:mm", Locale.getDefault());
            contents = contents.replace(dummy, sdf.format(Long.parseLong(array[index - 1])));
            break;
          case "m":
          case "w":
          case "d":
          case "e":
          case "ow":
            // Chooses the lookup table: m is month_table, w is week_table, d is date_table, ow is
            // ordinal_week_table, and e is newrecord_element_table.
            type = type.equals("m") ? "month_table"
                : type.equals("w") ? "week_table"
                    : type.equals("d") ? "date_table"
                        : type.equals("ow") ? "ordinal_week_table" : "newrecord_element_table";
            // An argument may list several IDs separated by ", ". Each ID found in the table is
            // replaced by that row's "value"; IDs with no row stay as they are.
            String[] split = array[index - 1].split(", ");

            String target = array[index - 1];

            for (int i = 0; i < split.length; i++) {
              Cursor aCursor =
                  mSqlDB.rawQuery("SELECT * FROM " + type + " WHERE ID=?", new String[] {split[i]});

              if (aCursor != null) {
                if (aCursor.moveToFirst()) {
                  target =
                      target.replace(split[i], aCursor.getString(aCursor.getColumnIndex("value")));
                }
              }

              aCursor.close();
            }
            contents = contents.replace(dummy, target);
            break;
          // "s" and "u" arguments are inserted as they are.
          case "s":
          case "u":
            contents = contents.replace(dummy, array[index - 1]);
            break;
        }
      }
    }
    mSqlDB.close();

    // Rescans the finished text; any placeholder left, such as one whose type had no argument,
    // rejects the whole text with "".
    m = p.matcher(contents);
    if (m.find())
      return "";
    else
      return contents;

  }

  /**
   * Stamps the current time as tip_issued_last for the given ID in the condition database. If the
   * ID belongs to one of two groups, the whole group is stamped too. Returns quietly if the file
   * or the row is missing. Database errors are logged, and all cursors and the handle are closed
   * in finally, including on the early return.
   */
  public void writeTipIssuedTime(int id) {
    File con = mContext.getDatabasePath(mConDBName);

    String conPathName = con.getPath();

    File dbFile = new File(conPathName);

    if (dbFile.exists() == false) {
      return;
    }

    Cursor tmpCursor = null, cursor = null, cursor2 = null;
    try {

      mSqlDB = SQLiteDatabase.openDatabase(conPathName, null, SQLiteDatabase.OPEN_READWRITE);

      tmpCursor = mSqlDB.rawQuery("SELECT * FROM tip_db WHERE id='" + id + "'", null);

      if (tmpCursor == null || tmpCursor.getCount() == 0)
        return;
      Log.d(mTag, "[TipGenerator/writeTipIssuedTime()] writing issued time...");
      mSqlDB.execSQL("UPDATE tip_db SET tip_issued_last='"
          + Calendar.getInstance().getTimeInMillis() + "' WHERE id='" + id + "'");
      // First group: con_profile rows whose 30-day field is "=0". Issuing one of them marks all of
      // them as issued.
      cursor =
          mSqlDB.rawQuery("SELECT id FROM tip_db WHERE "
              + "number_of_same_tip_issue_recent_30_days = \"=0\" AND tip_type = \"con_profile\"",
              null);

      updateTipIssuedLast(cursor, id);
      // Second group: rows that require a broken daily record for steps, calories or distance.
      cursor2 =
          mSqlDB
              .rawQuery(
                  "SELECT id FROM tip_db WHERE the_largest_number_of_steps_daily_broken = "
                      + "\"TRUE\" OR the_largest_amount_of_calorie_spent_daily_broken = "
                      + "\"TRUE\" OR maximum_distance_daily_broken = \"TRUE\"",
                  null);

      updateTipIssuedLast(cursor2, id);
    } catch (Exception e2) {
      Log.e(mTag, "Exceotion in DB", e2);
    } finally {
      if (tmpCursor != null) {
        tmpCursor.close();
      }
      if (cursor != null) {
        cursor.close();
      }
      if (cursor2 != null) {
        cursor2.close();
      }
      if (mSqlDB != null) {
        mSqlDB.close();
      }
    }
  }

  /**
   * Collects every ID in the cursor. If the issued ID is among them, it stamps all of them with
   * the current time, so isMatched and the same-day filter treat the group as one tip. Needs
   * mSqlDB to be open, as it is inside writeTipIssuedTime. A null or empty cursor does nothing.
   */
  public void updateTipIssuedLast(Cursor cs, int id) {
    ArrayList<Integer> instanceTipID = new ArrayList<Integer>();
    int columnIndex;
    if (cs == null || cs.getCount() == 0) {
    } else {
      columnIndex = cs.getColumnIndex("id");

      for (cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()) {
        instanceTipID.add(cs.getInt(columnIndex));
      }

      if (instanceTipID.size() > 0) {
        if (instanceTipID.contains(id)) {
          for (int i : instanceTipID) {
            mSqlDB.execSQL("UPDATE tip_db SET tip_issued_last='"
                + Calendar.getInstance().getTimeInMillis() + "' WHERE id='" + i + "'");
          }
        }
      }
    }
  }

  /**
   * Removes the issued-tip keys but keeps TIMESTAMP, TIP_ARGUMENTS, TIP_COUNT and LAST_TRIAL, so
   * the 1.5-hour spacing still counts from the last tip actually issued. Without ID, makeTip
   * returns no_tip_generated; without CHECKED, the unchecked gate reads 2 and does not block.
   */
  public void clearTipSharedPreferences() {
    if (mSharedPreferences.contains("ID")) {
      mSharedPreferencesEditor.remove("ID");
    }
    if (mSharedPreferences.contains("CONTENT")) {
      mSharedPreferencesEditor.remove("CONTENT");
    }
    if (mSharedPreferences.contains("TONEMANNER")) {
      mSharedPreferencesEditor.remove("TONEMANNER");
    }
    if (mSharedPreferences.contains("TYPE")) {
      mSharedPreferencesEditor.remove("TYPE");
    }
    if (mSharedPreferences.contains("GOAL")) {
      mSharedPreferencesEditor.remove("GOAL");
    }
    if (mSharedPreferences.contains("CHECKED")) {
      mSharedPreferencesEditor.remove("CHECKED");
    }
    mSharedPreferencesEditor.commit();
  }

  public int getTipCount() {
    return mSharedPreferences.getInt("TIP_COUNT", 0);
  }

  public void resetTipCount() {
    mSharedPreferencesEditor.putInt("TIP_COUNT", 0);
    mSharedPreferencesEditor.commit();
  }

  /**
   * Returns 0 when no tip ID is stored.
   */
  public int getLastTipID() {
    return mSharedPreferences.getInt("ID", 0);
  }

  /**
   * Checks one condition row against the status key by key and stops at the first rejection. An
   * empty condition field matches, except an empty real_type_tip, which rejects the row whenever
   * the status carries a filter. Rejections in the default, real_type_tip and tip_type branches
   * are written to the match log.
   */
  public boolean isMatched(Tip con, Tip status) {
    boolean isMatchable = true;
    cards: for (String key : Tip.KEYS) {
      if (con.getField(key) == null || con.getField(key).length() <= 0) {
        if (key.equals("real_type_tip")) {
          if (status.getField(key) != null && !status.getField(key).equals(""))
            isMatchable = false;
          else
            isMatchable = true;
        } else
          isMatchable = true;
      } else {
        switch (key) {
          // If the row was never issued, it matches only when the field is "=0" or reissue is on.
          // If it was issued less than 30 days ago (2592000000 ms), it is rejected unless
          // reissuing. Example: issued 10 days ago is rejected; 31 days ago is kept.
          case "number_of_same_tip_issue_recent_30_days":

            if (con.getField("tip_issued_last") != null
                && con.getField("tip_issued_last").length() > 0) {
            } else if (con.getField(key) != null && con.getField(key).length() > 0
                && (con.getField(key).equals("=0") || getReIssue())) {
              isMatchable = true;
              break;
            } else {
              isMatchable = false;
              break;
            }

            long lastTrial = Long.parseLong(con.getField("tip_issued_last"));
            if (Calendar.getInstance().getTimeInMillis() - lastTrial //
                - 2592000000L/* 30 days in ms */ < 0) {
              if (!getReIssue())
                isMatchable = false;
            }

            break;
          // Any recorded issue time rejects a send-once row, even when reissuing.
          case "tip_send_once":
            if (con.getField("tip_issued_last") != null
                && con.getField("tip_issued_last").length() > 0) {
              isMatchable = false;
            }
            break;
          // The status is changed here: it takes this row's tip_type and keeps it for the rows
          // checked after it. Goal confirmation rows with a goal_value must also pass
          // Utils.inspector on that value.
          case "tip_type":
            // the status takes over the type of the candidate tip
            status.setField(key, con.getField(key));
            if (con.getField(key).contains("con_goal") && con.getField("goal_value") != null
                && !con.getField("goal_value").equals("")
                && !Utils.inspector("goal_value", con, status)) {
              isMatchable = false;
            }
            break;
          // With a filter in the status, the row's type must pass Utils.inspector. Without a
          // filter, "goal" rows are rejected, so goal tips appear only through the goal filter.
          case "real_type_tip":
            if (status.getField(key) != null && status.getField(key).length() > 0) {
              if (!Utils.inspector(key, con, status)) {
                Utils.logOnFile(
                    "Tip ID(" + con.getField("id") + ") rejected at " + key + ". ("
                        + con.getField(key) + "/" + status.getField(key) + ")",
                    mLog_isMatched);
                isMatchable = false;
              }
            } else if (con.getField(key).equals("goal")) {
              isMatchable = false;
            }
            break;
          // Not conditions. Skipping the final check is harmless because isMatchable is still true
          // whenever the loop reaches a new key.
          case "id":
          case "contents":
          case "tip_issued_last":
          case "tip_arguments":
          case "goal_value":
          case "category_priority":
            continue cards;
          // Any other condition needs a status value. A missing value, the text "null" or an empty
          // value rejects the row; otherwise Utils.inspector compares the condition with the
          // status.
          default:
            if (status != null && status.getField(key) != null) {
              if (status.getField(key).equals("null") || status.getField(key).equals("")) {

                Utils.logOnFile("Tip ID(" + con.getField("id") + ") rejected at " + key
                    + " as the status key field " + key + " doesn't exist (null))", mLog_isMatched);
                isMatchable = false;
                break;
              }
              if (Utils.inspector(key, con, status)) {
                isMatchable = true;
                break;
              } else {
                Utils.logOnFile(
                    "Tip ID(" + con.getField("id") + ") rejected at " + key + ". ("
                        + con.getField(key) + "/" + status.getField(key) + ")",
                    mLog_isMatched);
                isMatchable = false;
                break;
              }
            } else {
              Utils.logOnFile("Tip ID(" + con.getField("id") + ") rejected at " + key
                  + " as the status key field " + key + " doesn't exist (null))", mLog_isMatched);
              isMatchable = false;
              break;
            }

        }
      }

      if (!isMatchable)
        break cards;
    } // end/cards
    return isMatchable;

  }

}
