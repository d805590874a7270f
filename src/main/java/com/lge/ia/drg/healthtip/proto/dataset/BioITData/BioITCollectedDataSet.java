/*
 * Holds activity, track, stress, goal, unit and person data for windows from today back to three
 * months, for other code to fill and read. No method computes or checks anything. Each setter
 * stores the reference it is given, and each getter hands that same instance back, so the stored
 * object is shared with whoever set it and whoever reads it. Object fields stay null, and the int
 * and long fields stay 0, until something assigns them, so readers must handle a null for any
 * window that was never filled.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITData;

import com.lge.bioitplatform.sdservice.data.bio.StressList;
import com.lge.bioitplatform.sdservice.data.bio.TrackList;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievementList;
import com.lge.bioitplatform.sdservice.data.common.GoalList;
import com.lge.ia.drg.healthtip.proto.dataset.CollectedDataSet;

import java.util.ArrayList;

/**
 * A subclass of CollectedDataSet, so an instance can be passed anywhere that type is expected.
 * Callers then downcast to reach these accessors.
 */
public class BioITCollectedDataSet extends CollectedDataSet {

	/**
	 * Single-entry view data rather than a list. It stays null until setSmallestDayLastMonth runs.
	 */
	private BioITActivityViewData mSmallestDayLastMonth;
	private BioITActivityViewData mLargestDayLastMonth;
	/**
	 * These fields have no access modifier, unlike the private ones below. Code in the same
	 * package can read or overwrite them directly, bypassing the setters.
	 */
	ArrayList<BioITActivityData> mTodayActivityList;
	ArrayList<BioITActivityData> mYesterdayActivityList;
	ArrayList<BioITActivityData> mLastWeekActivityListData;
	ArrayList<BioITActivityData> mThisWeekActivityListData;
	/**
	 * Platform list types (GoalList, StressList, GoalAchievementList) are held as the caller built
	 * them, with no conversion into this package's own data classes.
	 */
	GoalList mGoalList;
	StressList mLastSevenDaysStressList;
	StressList mTodayStressList;
	/**
	 * The goal-achievement windows are separate fields, so filling one never fills another. A
	 * reader of the two-week list gets null even when the one-week list is set.
	 */
	GoalAchievementList mLastSevenDaysGoalAchievementList;
	GoalAchievementList mThisWeekGoalAchievementList;
	GoalAchievementList mLastWeekGoalAchievementList;
	GoalAchievementList mLastTwoWeekGoalAchievementList;
	GoalAchievementList mLastMonthGoalAchievementList;
	GoalAchievementList mLastTwoMonthGoalAchievementList;
	GoalAchievementList mLastThreeMonthGoalAchievementList;
	/**
	 * Raw BioITActivityData entries, kept apart from the BioITActivityViewData lists below.
	 * Setting one kind leaves the other untouched.
	 */
	private ArrayList<BioITActivityData> mLastThirtyDaysActivityList;
	private ArrayList<BioITActivityViewData> mLastWeekActivityViewListData;
	private ArrayList<BioITActivityViewData> mLastSevenDaysActivityViewListData;
	private ArrayList<BioITActivityViewData> mTodayActivityViewListData;
	private ArrayList<BioITActivityViewData> mYesterdayActivityViewListData;
	private ArrayList<BioITActivityViewData> mThisWeekActivityViewListData;
	/**
	 * The explicit 0 matches the int default. getBestActivityMonthThisYear returns 0 until a
	 * setter call changes it.
	 */
	private int mBestActivityMonthThisYear = 0;
	private BioITTrackData mLatestTrackData;
	private TrackList mTodayTrackList;
	/**
	 * The plain and "forLevel" thirty-day lists are independent fields. Code that needs both must
	 * set both.
	 */
	private  ArrayList<BioITActivityData> mLastThirtyDaysManualActivityList;
	private  ArrayList<BioITActivityData> mLastThirtyDaysManualActivityListforLevel;
	private  ArrayList<BioITTrackData> mLastThirtyDaysTrackList;
	private  ArrayList<BioITTrackData> mLastThirtyDaysTrackListforLevel;
	private ArrayList<BioITActivityViewData> mLastThirtyDaysActivityViewListData;
	private ArrayList<BioITActivityViewData> mLastThirtyDailyActivityViewListData;
	private ArrayList<BioITActivityViewData> mLastMonthDailyActivityViewListData;
	private ArrayList<BioITActivityViewData> mLastTwoMonthDailyActivityViewListData;
	private ArrayList<BioITActivityViewData> mLastThreeMonthDailyActivityViewListData;
	private ArrayList<BioITActivityViewData> mLastSixtyDaysActivityViewListData;
	private ArrayList<BioITActivityViewData> mLastFourWeekDailyActivityViewListData;
	private ArrayList<BioITActivityViewData> mThisWeekDailyActivityViewListData;
	private ArrayList<BioITActivityViewData> mLastThreeWeekDailyActivityViewListData;
	private ArrayList<BioITActivityViewData> mLastTwoWeekDailyActivityViewListData;
	private ArrayList<BioITActivityViewData> mLastWeekDailyActivityViewListData;
	/**
	 * Holds boxed Integers, so unboxing a null element, as in int u = getUnits().get(0), throws a
	 * NullPointerException.
	 */
	private ArrayList<Integer> mUnits;
	private  ArrayList<BioITTrackData> mBestTrackRecordbyExercise;
	/**
	 * Typed as Object, so entries can be of mixed classes. A reader must cast each one, and a
	 * wrong cast fails with ClassCastException at run time.
	 */
	ArrayList<Object> mLargestData;
	private ArrayList<BioITActivityViewData> mWeeklyAVGActivityViewListData;
	/**
	 * Package-private like the lists above, so same-package code can replace it without going
	 * through setPersonData.
	 */
	BioITPersonData mPersonData;
	/**
	 * A primitive long, so it reads as 0 before it is set rather than null. A 0 therefore cannot
	 * tell "not set" apart from a real zero.
	 */
	private long mLargestDurationThisWeek;
	private TrackList mLastFourteenTrackList;

	/**
	 * Returns the stored list itself. Adding to or clearing the result changes what every later
	 * caller of this getter sees.
	 */
	public ArrayList<BioITActivityViewData> getmWeeklyAVGActivityViewListData() {
		return mWeeklyAVGActivityViewListData;
	}

	/**
	 * The parameter has the same name as the field, so the "this." prefix is what makes the
	 * assignment reach the field. Without it the line would assign the parameter to itself and
	 * leave the field unchanged.
	 */
	public void setmWeeklyAVGActivityViewListData(
			ArrayList<BioITActivityViewData> mWeeklyAVGActivityViewListData) {
		this.mWeeklyAVGActivityViewListData = mWeeklyAVGActivityViewListData;
	}

	public ArrayList<Integer> getUnits() {
		return mUnits;
	}

	/**
	 * Stores the caller's list, not a copy. Later edits the caller makes to that list show up
	 * through getUnits.
	 */
	public void setUnits(ArrayList<Integer> units) {
		this.mUnits = units;
	}

	/**
	 * Returns null if setLastSevenDaysActivityViewListData has not run yet.
	 */
	public ArrayList<BioITActivityViewData> getLastSevenDaysActivityViewListData() {
		return mLastSevenDaysActivityViewListData;
	}

	public void setLastSevenDaysActivityViewListData(
			ArrayList<BioITActivityViewData> mLastSevenDaysActivityViewListData) {
		// Replaces any earlier list outright. The old list is not merged into the new one.
		this.mLastSevenDaysActivityViewListData = mLastSevenDaysActivityViewListData;
	}

	public ArrayList<BioITActivityViewData> getLastThirtyDaysActivityViewListData() {
		return mLastThirtyDaysActivityViewListData;
	}

	public void setLastThirtyDaysActivityViewListData(
			ArrayList<BioITActivityViewData> mLastThirtyDaysActivityViewListData) {
		// Passing null is accepted and makes the getter return null again.
		this.mLastThirtyDaysActivityViewListData = mLastThirtyDaysActivityViewListData;
	}

	public void setLastSixtyDaysActivityViewListData(
			ArrayList<BioITActivityViewData> mLastSixtyDaysActivityViewListData) {
		this.mLastSixtyDaysActivityViewListData = mLastSixtyDaysActivityViewListData;
	}

	/**
	 * Yesterday's view list is a separate field from today's. Setting one leaves the other as it
	 * was.
	 */
	public ArrayList<BioITActivityViewData> getYesterdayActivityViewListData() {
		return mYesterdayActivityViewListData;
	}

	public void setYesterdayActivityViewListData(
			ArrayList<BioITActivityViewData> mYesterdayActivityViewListData) {
		this.mYesterdayActivityViewListData = mYesterdayActivityViewListData;
	}

	public void setLastWeekActivityViewListData(
			ArrayList<BioITActivityViewData> mLastWeekActivityViewListData) {
		this.mLastWeekActivityViewListData = mLastWeekActivityViewListData;
	}

	/**
	 * Returns the same instance given to setThisWeekActivityViewListData. A null argument there
	 * comes back as null here.
	 */
	public ArrayList<BioITActivityViewData> getThisWeekActivityViewListData() {
		return mThisWeekActivityViewListData;
	}

	public void setThisWeekActivityViewListData(
			ArrayList<BioITActivityViewData> mThisWeekActivityViewListData) {
		this.mThisWeekActivityViewListData = mThisWeekActivityViewListData;
	}

	public ArrayList<BioITActivityViewData> getTodayActivityViewListData() {
		return mTodayActivityViewListData;
	}

	public void setTodayActivityViewListData(
			ArrayList<BioITActivityViewData> mTodayActivityViewListData) {
		this.mTodayActivityViewListData = mTodayActivityViewListData;
	}

	/**
	 * The daily week lists (this week, and one, two, three and four weeks back) are five separate
	 * fields. Each getter returns only its own field.
	 */
	public ArrayList<BioITActivityViewData> getLastWeekDailyActivityViewListData() {
		return mLastWeekDailyActivityViewListData;
	}

	public void setLastWeekDailyActivityViewListData(
			ArrayList<BioITActivityViewData> mLastWeekDailyActivityViewListData) {
		this.mLastWeekDailyActivityViewListData = mLastWeekDailyActivityViewListData;
	}

	public ArrayList<BioITActivityViewData> getLastTwoWeekDailyActivityViewListData() {
		return mLastTwoWeekDailyActivityViewListData;
	}

	/**
	 * Shadowing applies here too: "this." separates the field from the same-named parameter.
	 */
	public void setLastTwoWeekDailyActivityViewListData(
			ArrayList<BioITActivityViewData> mLastTwoWeekDailyActivityViewListData) {
		this.mLastTwoWeekDailyActivityViewListData = mLastTwoWeekDailyActivityViewListData;
	}

	public ArrayList<BioITActivityViewData> getLastThreeWeekDailyActivityViewListData() {
		return mLastThreeWeekDailyActivityViewListData;
	}

	public void setLastThreeWeekDailyActivityViewListData(
			ArrayList<BioITActivityViewData> mLastThreeWeekDailyActivityViewListData) {
		this.mLastThreeWeekDailyActivityViewListData = mLastThreeWeekDailyActivityViewListData;
	}

	public ArrayList<BioITActivityViewData> getLastFourWeekDailyActivityViewListData() {
		return mLastFourWeekDailyActivityViewListData;
	}

	public void setLastFourWeekDailyActivityViewListData(
			ArrayList<BioITActivityViewData> mLastFourWeekDailyActivityViewListData) {
		this.mLastFourWeekDailyActivityViewListData = mLastFourWeekDailyActivityViewListData;
	}

	public ArrayList<BioITActivityViewData> getThisWeekDailyActivityViewListData() {
		return mThisWeekDailyActivityViewListData;
	}

	public void setThisWeekDailyActivityViewListData(
			ArrayList<BioITActivityViewData> mThisWeekDailyActivityViewListData) {
		this.mThisWeekDailyActivityViewListData = mThisWeekDailyActivityViewListData;
	}

	/**
	 * This "LastThirtyDaily" list is separate from the "LastThirtyDays" view list further up.
	 * Setting one never fills the other.
	 */
	public ArrayList<BioITActivityViewData> getLastThirtyDailyActivityViewListData() {
		return mLastThirtyDailyActivityViewListData;
	}

	public void setLastThirtyDailyActivityViewListData(
			ArrayList<BioITActivityViewData> mLastThirtyDailyActivityViewListData) {
		this.mLastThirtyDailyActivityViewListData = mLastThirtyDailyActivityViewListData;
	}

	/**
	 * The monthly daily lists for one, two and three months back are each held on their own, with
	 * no link between them.
	 */
	public ArrayList<BioITActivityViewData> getLastMonthDailyActivityViewListData() {
		return mLastMonthDailyActivityViewListData;
	}

	public void setLastMonthDailyActivityViewListData(
			ArrayList<BioITActivityViewData> mLastMonthDailyActivityViewListData) {
		this.mLastMonthDailyActivityViewListData = mLastMonthDailyActivityViewListData;
	}

	public ArrayList<BioITActivityViewData> getLastTwoMonthDailyActivityViewListData() {
		return mLastTwoMonthDailyActivityViewListData;
	}

	public void setLastTwoMonthDailyActivityViewListData(
			ArrayList<BioITActivityViewData> mLastTwoMonthDailyActivityViewListData) {
		this.mLastTwoMonthDailyActivityViewListData = mLastTwoMonthDailyActivityViewListData;
	}

	public ArrayList<BioITActivityViewData> getLastThreeMonthDailyActivityViewListData() {
		return mLastThreeMonthDailyActivityViewListData;
	}

	public void setLastThreeMonthDailyActivityViewListData(
			ArrayList<BioITActivityViewData> mLastThreeMonthDailyActivityViewListData) {
		this.mLastThreeMonthDailyActivityViewListData = mLastThreeMonthDailyActivityViewListData;
	}

	/**
	 * Returns the long as stored, 0 if never set. No unit is applied or converted here.
	 */
	public long getLargestDurationThisWeek() {
		return mLargestDurationThisWeek;
	}

	/**
	 * Any long is accepted, negatives included, since the value is stored without a check.
	 */
	public void setLargestDurationThisWeek(long largestDurationThisWeek) {
		this.mLargestDurationThisWeek = largestDurationThisWeek;
	}

	/**
	 * Returns the live track list, so a reader that sorts or filters it in place changes it for
	 * every other reader.
	 */
	public ArrayList<BioITTrackData> getLastThirtyDaysTrackList() {
		return mLastThirtyDaysTrackList;
	}

	/**
	 * Here the parameter name differs from the field, so no "this." is needed for the assignment
	 * to reach the field.
	 */
	public void setLastThirtyDaysTrackList(
			ArrayList<BioITTrackData> lastThirtyDaysTrackList) {
		mLastThirtyDaysTrackList = lastThirtyDaysTrackList;
	}

	public ArrayList<BioITTrackData> getLastThirtyDaysTrackListforLevel() {
		return mLastThirtyDaysTrackListforLevel;
	}

	public void setLastThirtyDaysTrackListforLevel(
			ArrayList<BioITTrackData> lastThirtyDaysTrackListforLevel) {
		mLastThirtyDaysTrackListforLevel = lastThirtyDaysTrackListforLevel;
	}

	/**
	 * Raw activity entries for thirty days. The manual lists below are held separately and are not
	 * part of this one.
	 */
	public ArrayList<BioITActivityData> getLastThirtyDaysActivityList() {
		return mLastThirtyDaysActivityList;
	}

	public void setLastThirtyDaysActivityList(
			ArrayList<BioITActivityData> mLastThirtyDaysActivityList) {
		this.mLastThirtyDaysActivityList = mLastThirtyDaysActivityList;
	}

	/**
	 * Returns null until setLastThirtyDaysManualActivityList runs.
	 */
	public ArrayList<BioITActivityData> getLastThirtyDaysManualActivityList() {
		return mLastThirtyDaysManualActivityList;
	}

	public void setLastThirtyDaysManualActivityList(
			ArrayList<BioITActivityData> lastThirtyDaysManualActivityList) {
		mLastThirtyDaysManualActivityList = lastThirtyDaysManualActivityList;
	}

	/**
	 * The "forLevel" manual list is stored on its own. Filling the plain manual list does not fill
	 * this one.
	 */
	public ArrayList<BioITActivityData> getLastThirtyDaysManualActivityListforLevel() {
		return mLastThirtyDaysManualActivityListforLevel;
	}

	public void setLastThirtyDaysManualActivityListforLevel(
			ArrayList<BioITActivityData> lastThirtyDaysManualActivityListforLevel) {
		mLastThirtyDaysManualActivityListforLevel = lastThirtyDaysManualActivityListforLevel;
	}

	/**
	 * A single BioITTrackData, not a list. It is null until setLatestTrackData assigns it.
	 */
	public BioITTrackData getLatestTrackData() {
		return mLatestTrackData;
	}

	public void setLatestTrackData(BioITTrackData mLatestTrackData) {
		this.mLatestTrackData = mLatestTrackData;
	}

	/**
	 * Returns the list exactly as stored. Any per-exercise ordering comes from whoever built it.
	 */
	public ArrayList<BioITTrackData> getBestTrackRecordbyExercise() {
		return mBestTrackRecordbyExercise;
	}

	public void setBestTrackRecordbyExercise(
			ArrayList<BioITTrackData> mBestTrackRecordbyExercise) {
		this.mBestTrackRecordbyExercise = mBestTrackRecordbyExercise;
	}

	/**
	 * Stores a platform TrackList as given, with no conversion into BioITTrackData.
	 */
	public void setTodayTrackList(TrackList todayTrackList) {
		this.mTodayTrackList = todayTrackList;
	}

	/**
	 * A single view-data entry, or null if never set.
	 */
	public BioITActivityViewData getSmallestDayLastMonth() {
		return mSmallestDayLastMonth;
	}

	public void setSmallestDayLastMonth(
			BioITActivityViewData smallestDayLastMonth) {
		this.mSmallestDayLastMonth = smallestDayLastMonth;
	}

	public BioITActivityViewData getLargestDayLastMonth() {
		return mLargestDayLastMonth;
	}

	/**
	 * A later call replaces the earlier value. Nothing here keeps the larger of two values.
	 */
	public void setLargestDayLastMonth(BioITActivityViewData largestDayLastMonth) {
		this.mLargestDayLastMonth = largestDayLastMonth;
	}

	/**
	 * Each goal-achievement getter returns only its own window's list, or null if that window was
	 * never set.
	 */
	public GoalAchievementList getThisWeekGoalAchievementList() {
		return mThisWeekGoalAchievementList;
	}

	public void setThisWeekGoalAchievementList(
			GoalAchievementList mThisWeekGoalAchievementList) {
		this.mThisWeekGoalAchievementList = mThisWeekGoalAchievementList;
	}

	public GoalAchievementList getLastWeekGoalAchievementList() {
		return mLastWeekGoalAchievementList;
	}

	public void setLastWeekGoalAchievementList(
			GoalAchievementList mLastWeekGoalAchievementList) {
		this.mLastWeekGoalAchievementList = mLastWeekGoalAchievementList;
	}

	public GoalAchievementList getLastTwoWeekGoalAchievementList() {
		return mLastTwoWeekGoalAchievementList;
	}

	public void setLastTwoWeekGoalAchievementList(
			GoalAchievementList mLastTwoWeekGoalAchievementList) {
		this.mLastTwoWeekGoalAchievementList = mLastTwoWeekGoalAchievementList;
	}

	/**
	 * Returns the one-month list. The two- and three-month lists are separate fields, not
	 * supersets built from it.
	 */
	public GoalAchievementList getLastMonthGoalAchievementList() {
		return mLastMonthGoalAchievementList;
	}

	public void setLastMonthGoalAchievementList(
			GoalAchievementList mLastMonthGoalAchievementList) {
		this.mLastMonthGoalAchievementList = mLastMonthGoalAchievementList;
	}

	public GoalAchievementList getLastTwoMonthGoalAchievementList() {
		return mLastTwoMonthGoalAchievementList;
	}

	public void setLastTwoMonthGoalAchievementList(
			GoalAchievementList mLastTwoMonthGoalAchievementList) {
		this.mLastTwoMonthGoalAchievementList = mLastTwoMonthGoalAchievementList;
	}

	public GoalAchievementList getLastThreeMonthGoalAchievementList() {
		return mLastThreeMonthGoalAchievementList;
	}

	public void setLastThreeMonthGoalAchievementList(
			GoalAchievementList mLastThreeMonthGoalAchievementList) {
		this.mLastThreeMonthGoalAchievementList = mLastThreeMonthGoalAchievementList;
	}

	/**
	 * Entries come back as Object, so each one must be cast by type before use.
	 */
	public ArrayList<Object> getLargestData() {
		return mLargestData;
	}

	public void setLargestData(ArrayList<Object> mLargestData) {
		this.mLargestData = mLargestData;
	}

	/**
	 * Returns today's raw activity list, separate from today's view list. The two can differ, and
	 * either can be null.
	 */
	public ArrayList<BioITActivityData> getTodayActivityList() {

		return mTodayActivityList;
	}

	public void setTodayActivityList(
			ArrayList<BioITActivityData> mTodayActivityList) {
		this.mTodayActivityList = mTodayActivityList;
	}

	public ArrayList<BioITActivityData> getYesterdayActivityList() {
		return mYesterdayActivityList;
	}

	public void setYesterdayActivityList(
			ArrayList<BioITActivityData> mYesterdayActivityList) {
		this.mYesterdayActivityList = mYesterdayActivityList;
	}

	/**
	 * The goal list is stored as given, so changes to it after setGoalList are visible through
	 * this getter.
	 */
	public GoalList getGoalList() {
		return mGoalList;
	}

	public void setGoalList(GoalList mGoalList) {
		this.mGoalList = mGoalList;
	}

	/**
	 * Seven-day and today stress lists are independent fields, and both start null.
	 */
	public StressList getLastSevenDaysStressList() {
		return mLastSevenDaysStressList;
	}

	public void setLastSevenDaysStressList(
			StressList mLastSevenDaysStressList) {
		this.mLastSevenDaysStressList = mLastSevenDaysStressList;
	}

	public StressList getTodayStressList() {
		return mTodayStressList;
	}

	public void setTodayStressList(StressList mTodayStressList) {
		this.mTodayStressList = mTodayStressList;
	}

	public GoalAchievementList getLastSevenDaysGoalAchievementList() {
		return mLastSevenDaysGoalAchievementList;
	}

	public void setLastSevenDaysGoalAchievementList(
			GoalAchievementList mLastSevenDaysGoalAchievementList) {
		this.mLastSevenDaysGoalAchievementList = mLastSevenDaysGoalAchievementList;
	}

	/**
	 * Raw last-week activity entries, kept apart from the last-week view list, which has its own
	 * setter.
	 */
	public ArrayList<BioITActivityData> getLastWeekActivityListData() {
		return mLastWeekActivityListData;
	}

	public void setLastWeekActivityListData(
			ArrayList<BioITActivityData> mLastWeekActivityListData) {
		this.mLastWeekActivityListData = mLastWeekActivityListData;
	}

	public ArrayList<BioITActivityData> getThisWeekActivityListData() {
		return mThisWeekActivityListData;
	}

	public void setThisWeekActivityListData(
			ArrayList<BioITActivityData> mThisWeekActivityListData) {
		this.mThisWeekActivityListData = mThisWeekActivityListData;
	}

	/**
	 * Returns the same BioITPersonData instance that was set, or null.
	 */
	public BioITPersonData getPersonData() {
		return mPersonData;
	}

	public void setPersonData(BioITPersonData mPersonData) {
		this.mPersonData = mPersonData;
	}

	/**
	 * Returns 0 until a setter call changes it, as set by the field initializer.
	 */
	public int getBestActivityMonthThisYear() {
		return mBestActivityMonthThisYear;
	}

	/**
	 * Stores the int unchanged, with no range check, so any int value, including 0 or a negative,
	 * is kept and returned as given.
	 */
	public void setBestActivityMonthThisYear(int bestActivityMonthThisMonth) {
		this.mBestActivityMonthThisYear = bestActivityMonthThisMonth;
	}

}
