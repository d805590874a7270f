/*
 * Holds one activity type's challenge progress and turns it into display values. Progress is split
 * in two parts. The synced part (mTime, mDistances, mCalories, mSteps) is zeroed by reset and
 * grown by subclass add methods. The last part is set by setLastValues, and each call also appends
 * a PaceMakerData snapshot; the public getters return the sum of both parts. The start, next-sync,
 * last-sync and last-data timestamps drive isTodayChallenge, the query range and the relative
 * status text. Static helpers format numbers for the UI, showing the smallest nonzero unit for any
 * small positive input.
 */
package com.lge.cic.challenge.data;

import android.content.Context;
import android.database.Cursor;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.database.PaceMakerDBOpenHelper;
import com.lge.cic.challenge.fragment.ChallengeFragment;
import com.lge.cic.challenge.fragment.DetailFragment;
import com.lge.cic.challenge.fragment.GoalSetupFragment;
import com.lge.cic.challenge.view.list.ChallengeListViewItem;
import com.lge.cic.challenge.visitor.ChallengeVisitor;
import com.lge.cic.challenge.visitor.QueryActivityViewChallengeVisitor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public abstract class Challenge {
  private boolean mResetPaceMakerTable = false;
  private Context mContext;

  /**
   * Static, so one switch set by setChallengeLogEnabled gates debug logging for every instance.
   */
  protected static boolean DEBUG = false;

  // Data
  long mStartTimestamp = -1;
  /**
   * -1 marks an unset timestamp; setmTimestampRange uses this value as its range start.
   */
  long mNextSyncTimestamp = -1;
  /**
   * initLastValues copies mNextSyncTimestamp into this field, and setSyncTimestampChanged compares
   * new timestamps against it.
   */
  long mLastSyncStartTimestamp = -1;
  /**
   * While this stays -1, getChallengeStatusText measures elapsed days from mStartTimestamp
   * instead.
   */
  long mLastDataTimestamp = -1;
  private boolean mSynced = false;
  Cursor mCursor = null;
  double mDistances = 0.0;
  double mLastDistances = 0.0;
  double mCalories = 0.0;
  double mLastCalories = 0.0;
  private int mSteps;
  private int mLastStep;
  /**
   * Time is in milliseconds; isGoalAchieved and getPercentage scale the goal minutes by 60000 to
   * match.
   */
  protected long mTime = 0;
  protected long mLastTime = 0;
  private long mNextLogDay = 0;
  /**
   * Goal in minutes; any value of zero or less means no goal, so isGoalAchieved is false and
   * GetPercentage gives 0, or 1 when some time exists.
   */
  long mGoal = -1;
  private boolean mUpdated;
  /**
   * Grows with every setLastValues call and is cleared only by initLastValues;
   * getPaceMakerDataList returns this same list object.
   */
  private ArrayList<PaceMakerData> mPaceMakerDataList;

  private QueryActivityViewChallengeVisitor.TimestampRange mTimestampRange;

  public static class PaceMakerData {
    public double mCalories;
    public double mDistances;
    public long mTime;
    public long mSteps;
    public long mTimestamp;

    public PaceMakerData(double calories, double distances, long time, long steps, long timestamp) {
      this.mCalories = calories;
      this.mDistances = distances;
      this.mTime = time;
      this.mSteps = steps;
      this.mTimestamp = timestamp;
    }
  }

  /**
   * The context is assigned before reset because reset may log through getContext when DEBUG is
   * on.
   */
  protected Challenge(Context context) {
    mContext = context;
    mPaceMakerDataList = new ArrayList<>();
    reset();
  }

  /**
   * Any type not listed, including new enum values, yields a NullChallenge.
   */
  public static Challenge createChallengeInstance(Context context, Type challengeType) {
    switch (challengeType) {
      case POWERWALKING:
        return new PowerWalkingChallenge(context);
      case CLIMBUP:
        return new ClimbupChallenge(context);
      case BIKE:
        return new BikeChallenge(context);
      case RUN:
        return new RunChallenge(context);
      case WATER:
        return new WaterChallenge(context);
      case ROPE:
        return new RopeJumpingChallenge(context);
      default:
        return new NullChallenge(context);
    }
  }

  public abstract Type getType();

  public abstract void accept(ChallengeVisitor visitor);

  public void setLastDataTimestamp(long lastDataTimestamp) {
    mLastDataTimestamp = lastDataTimestamp;
  }

  public void setStartTimestamp(long start) {
    mStartTimestamp = start;
  }

  public long getStartTimestamp() {
    return mStartTimestamp;
  }

  public long getNextSyncTimestamp() {
    return mNextSyncTimestamp;
  }

  /**
   * Logged through ChallengeLog.Essential on every call, whether or not DEBUG is set.
   */
  public void setNextSyncTimestamp(long next) {
    ChallengeLog.Essential(getContext(), "[Challenge][setNextSyncTimestamp] type=" + getType()
        + ", current mNextSyncTimestamp=" + mNextSyncTimestamp + ", new=" + next);
    mNextSyncTimestamp = next;
  }

  public void setToday() {

  }

  public Cursor getCursor() {
    return getData();
  }

  /**
   * True only when the start lies at or after local midnight today and the next sync lies before
   * the following midnight; an unset start of -1 always gives false.
   */
  public boolean isTodayChallenge() {
    Calendar today = UtilDateTime.moveToMidnight(Calendar.getInstance());
    Calendar tomorrow = (Calendar) today.clone();
    tomorrow.add(Calendar.DAY_OF_MONTH, 1);
    return (mStartTimestamp >= today.getTimeInMillis() && mNextSyncTimestamp < tomorrow.getTimeInMillis());
  }

  public abstract void addCalories(double calories);

  public abstract void addDistances(double distances);

  public abstract void addTime(long time);

  public abstract void setData(Object data);

  public abstract Cursor getData();

  public Context getContext() {
    return mContext;
  }

  public void setContext(Context context) {
    mContext = context;
  }

  public long getValue() {
    return getTime();
  }

  /**
   * Combined count; addStep and getSyncedSteps see only the synced part.
   */
  public int getSteps() {
    return mSteps + mLastStep;
  }

  public int getSyncedSteps() {
    return mSteps;
  }

  public void setSteps(int steps) {
    mSteps = steps;
  }

  public int addStep(int step) {
    mSteps += step;
    return mSteps;
  }

  public void setDistances(double distances) {
    mDistances = distances;
  }

  public void setCalories(double calories) {
    mCalories = calories;
  }

  public void setTime(long time) {
    mTime = time;
  }

  public double getDistances() {
    return mDistances + mLastDistances;
  }

  public double getCalories() {
    return mCalories + mLastCalories;
  }

  public long getTime() {
    return mTime + mLastTime;
  }

  public double getSyncedDistances() {
    return mDistances;
  }

  public double getSyncedCalories() {
    return mCalories;
  }

  public long getSyncedTime() {
    if (DEBUG) {
      ChallengeLog.Debug(mContext, "[Challenge][getSyncedTime] mTime=" + mTime);
    }

    return mTime;
  }

  public long getGoal() {
    return mGoal;
  }

  public void setGoal(long goal) {
    mGoal = goal;
  }

  public void setmTimestampRange() {
    // Range runs from the next-sync timestamp to the current time, so an unset next sync gives a
    // start of -1.
    mTimestampRange = new QueryActivityViewChallengeVisitor.TimestampRange(mNextSyncTimestamp, Calendar.getInstance()
        .getTimeInMillis());
  }

  public void setTimestampRange(long start, long end) {
    // The end never moves backward: with a stored range ending at 5000, a call with (1000, 3000)
    // stores 1000..5000.
    if (mTimestampRange != null && mTimestampRange.getEnd() > end) {
      if (DEBUG) {
        ChallengeLog.Debug(getContext(), "[Challenge][setTimestampRange] wrong end!!");
      }
      end = mTimestampRange.getEnd();
    }
    mTimestampRange = new QueryActivityViewChallengeVisitor.TimestampRange(start, end);
  }

  public QueryActivityViewChallengeVisitor.TimestampRange getTimestampRange() {
    // Without a stored range, a new empty range at the current time is returned on each call and
    // is not kept.
    return (mTimestampRange == null) ? new QueryActivityViewChallengeVisitor.TimestampRange(Calendar.getInstance()
        .getTimeInMillis(), Calendar.getInstance().getTimeInMillis()) : mTimestampRange;
  }

  public boolean isGoalAchieved() {

    if (DEBUG) {
      ChallengeLog.Debug(getContext(), "[Challenge][isGoalAchieved] type=" + getType().getName() + ", mTime=" + mTime
          + ", mLastTime=" + mLastTime + ", mGoal=" + mGoal + " * 60000");
    }
    // goal is in minutes, time in milliseconds
    return (mGoal > 0)
        && ((mTime + mLastTime) >= (mGoal * 60000L));
  }

  public void setUpdated(boolean updated) {
    mUpdated = updated;
  }

  public boolean getUpdated() {
    if (DEBUG) {
      ChallengeLog.Debug(getContext(), "[Challenge][getUpdated] type=" + getType().getName() + ", mUpdated=" + mUpdated);
    }
    return mUpdated;
  }

  public long getDisplayValue() {
    // Uses the combined time, so values set through setLastValues count toward the displayed
    // minutes.
    return UtilDateTime.millisToMinutes(getTime());
  }

  public String getDisplayValueString() {
    String valueString = String.format("%d", getDisplayValue());
    if (DEBUG) {
      ChallengeLog.Debug(getContext(), "[Challenge][getValueString] value=" + valueString);
    }
    return valueString;
  }

  public float getPercentage() {
    if (DEBUG) {
      ChallengeLog.Debug(getContext(), "[Challenge][getPercentage] " + this + ", time=" + getTime()
          + ", mGoal=" + mGoal);
    }
    return GetPercentage(getContext(), getTime(), mGoal * 60000L);
  }

  public static float GetPercentage(Context context, long time, long goal) {
    float percentage = 0.0f;
    if (goal > 0) {
      // The long division runs before the float cast, so the fraction is dropped: time 59,000 with
      // goal 600,000 gives 5,900,000 / 600,000 = 9.0.
      percentage = (float) (time * 100 / goal);
      if (DEBUG) {
        ChallengeLog
            .Debug(context, "[Challenge][GetPercentage] percentage=" + percentage + ", value=" + time + ", goal=" + goal);
      }
    }

    // Any positive time whose percentage is 0 shows as 1. This covers a missing goal and small
    // ratios such as 3,000 of 600,000, which divides to 0.
    if (percentage == 0.0f) {
      if (time > 0) {
        percentage = 1.0f;
      }
    }
    return percentage;
  }

  public static boolean IsRTLLayoutDirection(Context context) {
    final int DIRECTION_RTL = 1;
    // 1 is the right-to-left value returned by Configuration.getLayoutDirection.
    return (context.getResources().getConfiguration().getLayoutDirection() == DIRECTION_RTL);
  }

  public static boolean IsHebrew(Context context) {
    // Locale equality is exact, so only iw_IL matches, not Hebrew with another country.
    return (context.getResources().getConfiguration().locale.equals(new Locale("iw", "IL")));
  }

  public static boolean IsArabic(Context context) {
    return (context.getResources().getConfiguration().locale.equals(new Locale("ar", "EG")));
  }

  public static String GetPercentageString(Context context, float percentage) {
    if (DEBUG) {
      ChallengeLog.Debug(context, "[Challenge][GetPercentageString] percentage=" + percentage);
    }
    // For the ar_EG locale alone the percent sign goes first; the int cast truncates, so 99.9
    // shows as 99.
    if (IsArabic(context)) {
      return "%" + String.format("%d", (int) percentage);
    } else {
      return String.format("%d", (int) percentage) + "%";
    }
  }

  public static String GetCaloriesString(Context context, double calories) {
    if (DEBUG) {
      ChallengeLog.Debug(context, "[Challenge][GetCaloriesString] calories=" + calories);
    }
    // Divides by 1000 and rounds: 2600 gives 3, while 499 rounds to 0 and is raised to 1 because
    // the input is positive.
    long UICalories = Math.round(calories / 1000.0);
    if (UICalories == 0) {
      UICalories = (calories > 0.0) ? 1 : 0;
    }
    return String.format("%d", UICalories);
  }

  public static String GetCaloriesString(Context context, double calories, boolean cal) {
    if (DEBUG) {
      ChallengeLog.Debug(context, "[Challenge][GetCaloriesString] calories=" + calories + ", cal=" + cal);
    }
    long UICalories = 0;
    // With cal false this matches the two-argument overload; with cal true the input is rounded
    // without division, still raising positive values below 0.5 to 1.
    if (cal == false) {
      UICalories = Math.round(calories / 1000.0);
    } else {
      UICalories = Math.round(calories);
    }
    if (UICalories == 0) {
      UICalories = (calories > 0.0) ? 1 : 0;
    }
    return String.format("%d", UICalories);
  }

  public static String GetDistanceString(Context context, double distance) {
    // Divided by 1000 and shown with one decimal; a positive result below 0.1 shows as 0.1 (50
    // gives 0.05, shown as 0.1), and zero or negative input shows 0.0.
    double UIDistance = distance / 1000.0;
    if (DEBUG) {
      ChallengeLog.Debug(context, "[Challenge][GetDistanceString] value=" + UIDistance + ", distance=" + distance);
    }
    if (UIDistance < 0.1) {
      UIDistance = (distance > 0.0) ? 0.1f : 0;
    }
    return String.format("%.1f", UIDistance);
  }

  public static String GetMinutesString(long time) {
    return String.format("%d", UtilDateTime.millisToMinutes(time));
  }

  public static String GetFloorString(long step, long height) {
    // Integer division, so step 25 with height 10 gives 2; a positive step below one height shows
    // 1, and a height of 0 throws ArithmeticException.
    long floor = step / height;
    if (floor == 0) {
      floor = (step > 0) ? 1 : 0;
    }
    return String.format("%d", floor);
  }

  public abstract ChallengeListViewItem convertToListItem();

  public String getChallengeStatusText() {
    Calendar today = UtilDateTime.moveToMidnight(Calendar.getInstance());
    Calendar startDate = Calendar.getInstance();
    long termTime;
    // Reference time: the start when no data timestamp was set, the last data timestamp while the
    // percentage is 0, otherwise the next-sync timestamp.
    if (mLastDataTimestamp == -1) {
      termTime = mStartTimestamp;
    } else if (getPercentage() == 0.0f) {
      termTime = mLastDataTimestamp;
    } else {
      termTime = mNextSyncTimestamp;
    }
    startDate.setTimeInMillis(termTime);
    if (DEBUG) {
      ChallengeLog.Debug(getContext(), "[Challenge][getChallengeStatusText] mLastDataTimestamp=" + mLastDataTimestamp);
    }
    startDate = UtilDateTime.moveToMidnight(startDate);
    if (DEBUG) {
      ChallengeLog.Debug(getContext(), "[Challenge][getChallengeStatusText] midnight=" + startDate.getTimeInMillis());
    }
    // Both ends sit at midnight; adding the difference in zone plus DST offsets keeps a
    // daylight-saving change between the two days from moving the result off a whole-day multiple.
    long diffMillis = today.getTimeInMillis() - startDate.getTimeInMillis()
        + (today.get(Calendar.ZONE_OFFSET) + today.get(Calendar.DST_OFFSET))
        - (startDate.get(Calendar.ZONE_OFFSET) + startDate.get(Calendar.DST_OFFSET));
    // Under one day gives an empty text. One to seven days inclusive gives the plural days string,
    // for example a reference midnight three days back gives 259,200,000 ms and 3 days. Anything
    // older gives a formatted date.
    if (diffMillis < 24 * 60 * 60 * 1000) {
      return "";
    } else if ((diffMillis >= 24 * 60 * 60 * 1000) && (diffMillis <= 7 * 24 * 60 * 60 * 1000)) {
      int days = (int) (diffMillis / (24 * 60 * 60 * 1000));
      String string = mContext.getResources().getQuantityString(R.plurals.unit_days, days, days);
      // This unfilled format string is used only in the debug log.
      String formatString = mContext.getResources().getQuantityString(R.plurals.unit_days, days);
      if (DEBUG) {
        ChallengeLog.Debug(getContext(), "[Challenge][getChallengeStatusText] days=" + days + ", string=" + string
            + ", format=" + formatString);
      }
      return string;
    } else {
      // The month pattern is used within the current year, otherwise the year pattern; an unset
      // start of -1 falls into the year branch.
      if (today.get(Calendar.YEAR) == startDate.get(Calendar.YEAR)) {
        return new SimpleDateFormat(mContext.getResources().getString(R.string.calendar_month_talkback),
            mContext.getResources().getConfiguration().locale)
            .format(startDate.getTime());
      } else {
        return new SimpleDateFormat(mContext.getResources().getString(R.string.calendar_year_talkback),
            mContext.getResources().getConfiguration().locale).format(startDate.getTime());
      }
    }
  }

  private void initializeValues() {
    // A full clear: it also drops last values, timestamps other than mLastDataTimestamp, and the
    // goal, but it leaves mPaceMakerDataList as it is.
    reset();

    mStartTimestamp = -1;
    mNextSyncTimestamp = -1;
    mLastSyncStartTimestamp = -1;
    mCursor = null;
    mLastStep = 0;
    mLastDistances = 0.0;
    mLastCalories = 0.0;
    mLastTime = 0;
    mNextLogDay = 0;
    mGoal = -1;
    mUpdated = false;

    mSynced = false;
  }

  /**
   * Clears only the synced part and the updated flag; goal, timestamps and last values survive.
   */
  public void reset() {
    mTime = 0;
    mDistances = 0.0;
    mCalories = 0.0;
    mSteps = 0;
    mUpdated = false;

    if (DEBUG) {
      ChallengeLog.Debug(getContext(), "[Challenge][reset] mNextSyncTimestamp=" + mNextSyncTimestamp
          + ", mLastSyncStartTimestamp=" + mLastSyncStartTimestamp);
    }
  }

  public void setLastValues(double calories, double distances, long time, int step, long timestamp) {
    // Values of zero or less are stored as 0, and the snapshot appended below holds these clamped
    // values. The timestamp is stored unchanged, and repeated calls append duplicate snapshots.
    if (calories > 0.0) {
      mLastCalories = calories;
    } else {
      mLastCalories = 0.0;
    }

    if (distances > 0.0) {
      mLastDistances = distances;
    } else {
      mLastDistances = 0.0;
    }

    if (time > 0) {
      mLastTime = time;
    } else {
      mLastTime = 0;
    }

    if (step > 0) {
      mLastStep = step;
    } else {
      mLastStep = 0;
    }

    mLastSyncStartTimestamp = timestamp;

    mPaceMakerDataList.add(new PaceMakerData(mLastCalories, mLastDistances, mLastTime, mLastStep,
        mLastSyncStartTimestamp));
  }

  public double getLastCalories() {
    return mLastCalories;
  }

  public double getLastDistance() {
    return mLastDistances;
  }

  public long getLastTime() {
    return mLastTime;
  }

  public int getLastStep() {
    return mLastStep;
  }

  public long getLastValue() {
    return getLastTime();
  }

  public long getLastSyncTimestamp() {
    return mLastSyncStartTimestamp;
  }

  public void setLastSyncTimestamp(long timestamp) {
    if (DEBUG) {
      ChallengeLog.Debug(getContext(), "[Challenge][setLastSyncTimestamp] timestamp=" + timestamp);
    }
    mLastSyncStartTimestamp = timestamp;
  }

  /**
   * Sets the last-sync start to the current next-sync value, so the next setSyncTimestampChanged
   * call compares against it. It also clears the synced flag and the snapshot list.
   */
  public void initLastValues() {
    if (DEBUG) {
      ChallengeLog.Debug(mContext, "[Challenge][initLastValues] mTime=" + mTime + ", mLastTime=" + mLastTime
          + ", mLastSyncStartTimestamp=" + mLastSyncStartTimestamp + ", mNextSyncTimestamp=" + mNextSyncTimestamp);
    }
    mLastCalories = 0.0;
    mLastDistances = 0.0;
    mLastStep = 0;
    mLastTime = 0;
    mLastSyncStartTimestamp = mNextSyncTimestamp;
    mSynced = false;

    mPaceMakerDataList.clear();
  }

  public void setSyncTimestampChanged(long timestamp) {
    // True only for a positive timestamp that differs from mLastSyncStartTimestamp. With a stored
    // 1000, passing 1000 or 0 gives false and 2000 gives true.
    mSynced = (mLastSyncStartTimestamp != timestamp && timestamp > 0) ? true : false;
    if (DEBUG) {
      ChallengeLog.Debug(mContext, "[Challenge][setSyncTimestampChanged] type=" + getType() + ", timestamp=" + timestamp
          + ", mLastSyncStartTimestamp=" + mLastSyncStartTimestamp + ", mNextSyncTimestamp=" + mNextSyncTimestamp
          + ", mSynced=" + mSynced);
    }
  }

  public void setSyncTimestampChanged(boolean synced) {
    mSynced = synced;
    if (DEBUG) {
      ChallengeLog.Debug(mContext, "[Challenge][setSyncTimestampChanged] type=" + getType() + ", mSynced=" + mSynced);
    }
  }

  public boolean getSyncTimestampChanged() {
    if (DEBUG) {
      ChallengeLog.Debug(getContext(), "[Challenge][getSyncTimestampChanged] changed=" + mSynced);
    }
    return mSynced;
  }

  public void setNextLogDay(long timestamp) {
    mNextLogDay = timestamp;
  }

  public long getNextLogDay() {
    return mNextLogDay;
  }

  // /////////////// fragment ////////////////////

  public ChallengeFragment createDetailChallengeFragment() {
    return new DetailFragment().setBarChartView(R.id.barchartview).setChallenge(this);
  }

  public ChallengeFragment createSetupChallengeFragment(long goal) {
    return new GoalSetupFragment().setValue(goal).setChallengeType(getType());
  }

  public ChallengeFragment createSetupChallengeFragment(long goal, ChallengeFragment previousFragment) {
    return new GoalSetupFragment().setPrevisousFragment(previousFragment).setValue(goal).setChallengeType(getType());
  }

  public ChallengeFragment createAlarmChallengeFragment(ChallengeFragment previousFragment) {
    // The base returns null, so callers must handle a missing alarm fragment.
    return null;
  }

  public ArrayList<PaceMakerData> getPaceMakerDataList() {
    return mPaceMakerDataList;
  }

  public void setResetPaceMakerTable(boolean iReset) {
    mResetPaceMakerTable = iReset;
  }

  public boolean getResetPaceMakerTable() {
    return mResetPaceMakerTable;
  }

  public static void setChallengeLogEnabled(boolean enabled) {
    DEBUG = enabled;
  }

  public abstract boolean isNull();

  public String toString() {
    return String.format(
        "type=" + getType().getName() + ", get next sync=" + getNextSyncTimestamp() + ", time=" + getTime()
            + ", steps=" + getSteps() + ", last time=" + getLastTime() + ", last step=" + getLastStep() + ", goal="
            + getGoal());
  }

  public long getLastDataTimestamp() {
    // Reads the database on every call and does not return the field set by setLastDataTimestamp.
    PaceMakerDBOpenHelper dbHelper = new PaceMakerDBOpenHelper(mContext);
    Cursor c = null;
    long timestamp = -1;
    try {
      dbHelper.open();
      // Rows come sorted by timestamp ascending, so the last row holds the largest timestamp.
      c = dbHelper.query(getType(), null, null, null, "timestamp ASC");
      if (c != null && c.moveToLast()) {
        timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (c != null) {
        c.close();
      }
      dbHelper.close();
    }

    return timestamp;
  }
}
