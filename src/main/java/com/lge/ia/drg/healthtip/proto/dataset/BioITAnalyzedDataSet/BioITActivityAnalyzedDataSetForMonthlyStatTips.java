/*
 * Holds last month's best and worst activity results as text: the most and least active day and
 * week with their step, calorie and distance figures, weekly-goal values and a largest-steps month
 * for this year. The constructor sets all 18 fields to the four-character string "null", and each
 * field has a getter and setter that read and replace it. Nothing is parsed, ranked or derived
 * here. Whichever code fills the object decides which day or week counts as most active, and this
 * class keeps exactly the text it is given.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

/**
 * Extends AnalyzedDataSet with state only; each accessor affects nothing beyond its own field.
 */
@SuppressWarnings("unused") public class BioITActivityAnalyzedDataSetForMonthlyStatTips extends AnalyzedDataSet {

	/**
	 * The day fields come in active and inactive pairs, but the class never checks that the two
	 * differ or that the figures below belong to the day stored here.
	 */
	private String mMost_activity_day_last_month;
	private String mMost_inactivity_day_last_month;

	/**
	 * Step figures for the chosen days are separate from the day fields, so changing the day text
	 * leaves these numbers as they were.
	 */
	private String mNumber_of_steps_most_activity_day_last_month;
	private String mNumber_of_steps_most_inactivity_day_last_month;

	private String mNumber_of_calorie_most_activity_day_last_month;
	private String mNumber_of_calorie_most_inactivity_day_last_month;

	/**
	 * Only the most-active day has a distance field; there is no inactive-day distance in this
	 * class.
	 */
	private String mSum_distance_most_activity_day_last_month;

	/**
	 * Weekly calorie sums are declared ahead of the weekly period fields they go with. Declaration
	 * order has no effect, since each field is read and written only by its own accessors.
	 */
	private String mSum_calorie_most_activity_weekly_last_month;
	private String mSum_calorie_most_inactivity_weekly_last_month;

	private String mMost_activity_weekly_last_month;
	private String mMost_inactivity_weekly_last_month;

	private String mSum_steps_most_activity_weekly_last_month;
	private String mSum_steps_most_inactivity_weekly_last_month;

	/**
	 * As with days, only the most-active week has a distance field.
	 */
	private String mSum_distance_most_activity_weekly_last_month;

	/**
	 * The goal count, its tip_argument and the goal itself are three independent slots; setting
	 * the goal does not recount anything, so the count stays at its own text.
	 */
	private String mNumber_of_weekly_goal_last_month;
	private String mNumber_of_weekly_goal_last_month_tip_argument;
	private String mWeekly_goal_last_month;

	/**
	 * The one field whose name covers this year rather than last month; it is stored and returned
	 * like the rest.
	 */
	private String mLargest_steps_month_this_year;

	/**
	 * A fresh object returns the text "null", not a null reference, from every getter. Test with
	 * "null".equals(...) to find unset fields, because == null matches only after a setter stores
	 * a real null.
	 */
	public BioITActivityAnalyzedDataSetForMonthlyStatTips() {
		mMost_activity_day_last_month = "null";
		mMost_inactivity_day_last_month = "null";
		mNumber_of_steps_most_activity_day_last_month = "null";
		mNumber_of_steps_most_inactivity_day_last_month = "null";
		mNumber_of_calorie_most_activity_day_last_month = "null";
		mNumber_of_calorie_most_inactivity_day_last_month = "null";
		mSum_distance_most_activity_day_last_month = "null";
		mSum_calorie_most_activity_weekly_last_month = "null";
		mSum_calorie_most_inactivity_weekly_last_month = "null";
		mMost_activity_weekly_last_month = "null";
		mMost_inactivity_weekly_last_month = "null";
		mSum_steps_most_activity_weekly_last_month = "null";
		mSum_steps_most_inactivity_weekly_last_month = "null";
		mSum_distance_most_activity_weekly_last_month = "null";
		mNumber_of_weekly_goal_last_month = "null";
		mNumber_of_weekly_goal_last_month_tip_argument = "null";
		mWeekly_goal_last_month = "null";
		// Each field needs a line here; one left out would start as a real null reference, so its
		// getter would differ from its siblings on a fresh object.
		mLargest_steps_month_this_year = "null";
	}

	/**
	 * @return the mMost_activity_day_last_month
	 */
	public String getMost_activity_day_last_month() {
		return mMost_activity_day_last_month;
	}

	/**
	 * @param mMost_activity_day_last_month the mMost_activity_day_last_month to set
	 */
	public void setMost_activity_day_last_month(String mMost_activity_day_last_month) {
		// Stores any String without validation, including null or empty text, and replaces
		// whatever the field held.
		this.mMost_activity_day_last_month = mMost_activity_day_last_month;
	}

	/**
	 * @return the mMost_inactivity_day_last_month
	 */
	public String getMost_inactivity_day_last_month() {
		return mMost_inactivity_day_last_month;
	}

	/**
	 * @param mMost_inactivity_day_last_month the
	 * mMost_inactivity_day_last_month to set
	 */
	public void setMost_inactivity_day_last_month(String mMost_inactivity_day_last_month) {
		// Independent of the most-active day: setting both to the same text is accepted as is.
		this.mMost_inactivity_day_last_month = mMost_inactivity_day_last_month;
	}

	/**
	 * @return the
	 * mNumber_of_steps_most_activity_day_last_month
	 */
	public String getNumber_of_steps_most_activity_day_last_month() {
		return mNumber_of_steps_most_activity_day_last_month;
	}

	/**
	 * @param mNumber_of_steps_most_activity_day_last_month the
	 * mNumber_of_steps_most_activity_day_last_month to set
	 */
	public void setNumber_of_steps_most_activity_day_last_month(
		String mNumber_of_steps_most_activity_day_last_month) {
		// Example: after setMost_activity_day_last_month on a fresh object, this getter still
		// returns "null" until its own setter runs, because no figure is looked up from the day.
		this.mNumber_of_steps_most_activity_day_last_month =
			mNumber_of_steps_most_activity_day_last_month;
	}

	/**
	 * @return the
	 * mNumber_of_steps_most_inactivity_day_last_month
	 */
	public String getNumber_of_steps_most_inactivity_day_last_month() {
		return mNumber_of_steps_most_inactivity_day_last_month;
	}

	/**
	 * @param mNumber_of_steps_most_inactivity_day_last_month the
	 * mNumber_of_steps_most_inactivity_day_last_month to set
	 */
	public void setNumber_of_steps_most_inactivity_day_last_month(
		String mNumber_of_steps_most_inactivity_day_last_month) {
		this.mNumber_of_steps_most_inactivity_day_last_month =
			mNumber_of_steps_most_inactivity_day_last_month;
	}

	/**
	 * @return the
	 * mNumber_of_calorie_most_activity_day_last_month
	 */
	public String getNumber_of_calorie_most_activity_day_last_month() {
		return mNumber_of_calorie_most_activity_day_last_month;
	}

	/**
	 * @param mNumber_of_calorie_most_activity_day_last_month the
	 * mNumber_of_calorie_most_activity_day_last_month to set
	 */
	public void setNumber_of_calorie_most_activity_day_last_month(
		String mNumber_of_calorie_most_activity_day_last_month) {
		this.mNumber_of_calorie_most_activity_day_last_month =
			mNumber_of_calorie_most_activity_day_last_month;
	}

	/**
	 * @return the
	 * mNumber_of_calorie_most_inactivity_day_last_month
	 */
	public String getNumber_of_calorie_most_inactivity_day_last_month() {
		return mNumber_of_calorie_most_inactivity_day_last_month;
	}

	/**
	 * @param mNumber_of_calorie_most_inactivity_day_last_month the
	 * mNumber_of_calorie_most_inactivity_day_last_month to set
	 */
	public void setNumber_of_calorie_most_inactivity_day_last_month(
		String mNumber_of_calorie_most_inactivity_day_last_month) {
		// Kept apart from the step value for the same day, with no check that both were set.
		this.mNumber_of_calorie_most_inactivity_day_last_month =
			mNumber_of_calorie_most_inactivity_day_last_month;
	}

	/**
	 * @return the
	 * mSum_distance_most_activity_day_last_month
	 */
	public String getSum_distance_most_activity_day_last_month() {
		return mSum_distance_most_activity_day_last_month;
	}

	/**
	 * @param mSum_distance_most_activity_day_last_month the
	 * mSum_distance_most_activity_day_last_month to set
	 */
	public void setSum_distance_most_activity_day_last_month(
		String mSum_distance_most_activity_day_last_month) {
		this.mSum_distance_most_activity_day_last_month =
			mSum_distance_most_activity_day_last_month;
	}

	/**
	 * @return the
	 * mSum_calorie_most_activity_weekly_last_month
	 */
	public String getSum_calorie_most_activity_weekly_last_month() {
		return mSum_calorie_most_activity_weekly_last_month;
	}

	/**
	 * @param mSum_calorie_most_activity_weekly_last_month the
	 * mSum_calorie_most_activity_weekly_last_month to set
	 */
	public void setSum_calorie_most_activity_weekly_last_month(
		String mSum_calorie_most_activity_weekly_last_month) {
		this.mSum_calorie_most_activity_weekly_last_month =
			mSum_calorie_most_activity_weekly_last_month;
	}

	/**
	 * @return the
	 * mSum_calorie_most_inactivity_weekly_last_month
	 */
	public String getSum_calorie_most_inactivity_weekly_last_month() {
		return mSum_calorie_most_inactivity_weekly_last_month;
	}

	/**
	 * @param mSum_calorie_most_inactivity_weekly_last_month the
	 * mSum_calorie_most_inactivity_weekly_last_month to set
	 */
	public void setSum_calorie_most_inactivity_weekly_last_month(
		String mSum_calorie_most_inactivity_weekly_last_month) {
		// Like the step sums, the weekly calorie sums for the two weeks are separate, and neither
		// is compared with the other.
		this.mSum_calorie_most_inactivity_weekly_last_month =
			mSum_calorie_most_inactivity_weekly_last_month;
	}

	/**
	 * @return the mMost_activity_weekly_last_month
	 */
	public String getMost_activity_weekly_last_month() {
		return mMost_activity_weekly_last_month;
	}

	/**
	 * @param mMost_activity_weekly_last_month the
	 * mMost_activity_weekly_last_month to set
	 */
	public void setMost_activity_weekly_last_month(String mMost_activity_weekly_last_month) {
		// The week text is stored as given; no format is required, and the sums above are not
		// recomputed when it changes.
		this.mMost_activity_weekly_last_month = mMost_activity_weekly_last_month;
	}

	/**
	 * @return the mMost_inactivity_weekly_last_month
	 */
	public String getMost_inactivity_weekly_last_month() {
		return mMost_inactivity_weekly_last_month;
	}

	/**
	 * @param mMost_inactivity_weekly_last_month the
	 * mMost_inactivity_weekly_last_month to set
	 */
	public void setMost_inactivity_weekly_last_month(String mMost_inactivity_weekly_last_month) {
		this.mMost_inactivity_weekly_last_month = mMost_inactivity_weekly_last_month;
	}

	/**
	 * @return the mSum_steps_most_activity_weekly_last_month
	 */
	public String getSum_steps_most_activity_weekly_last_month() {
		return mSum_steps_most_activity_weekly_last_month;
	}

	/**
	 * @param mSum_steps_most_activity_weekly_last_month the
	 * mSum_steps_most_activity_weekly_last_month to set
	 */
	public void setSum_steps_most_activity_weekly_last_month(
		String mSum_steps_most_activity_weekly_last_month) {
		this.mSum_steps_most_activity_weekly_last_month =
			mSum_steps_most_activity_weekly_last_month;
	}

	/**
	 * @return the
	 * mSum_steps_most_inactivity_weekly_last_month
	 */
	public String getSum_steps_most_inactivity_weekly_last_month() {
		return mSum_steps_most_inactivity_weekly_last_month;
	}

	/**
	 * @param mSum_steps_most_inactivity_weekly_last_month the
	 * mSum_steps_most_inactivity_weekly_last_month to set
	 */
	public void setSum_steps_most_inactivity_weekly_last_month(
		String mSum_steps_most_inactivity_weekly_last_month) {
		this.mSum_steps_most_inactivity_weekly_last_month =
			mSum_steps_most_inactivity_weekly_last_month;
	}

	/**
	 * @return the
	 * mSum_distance_most_activity_weekly_last_month
	 */
	public String getSum_distance_most_activity_weekly_last_month() {
		return mSum_distance_most_activity_weekly_last_month;
	}

	/**
	 * @param mSum_distance_most_activity_weekly_last_month the
	 * mSum_distance_most_activity_weekly_last_month to set
	 */
	public void setSum_distance_most_activity_weekly_last_month(
		String mSum_distance_most_activity_weekly_last_month) {
		this.mSum_distance_most_activity_weekly_last_month =
			mSum_distance_most_activity_weekly_last_month;
	}

	/**
	 * @return the mNumber_of_weekly_goal_last_month
	 */
	public String getNumber_of_weekly_goal_last_month() {
		return mNumber_of_weekly_goal_last_month;
	}

	/**
	 * @param mNumber_of_weekly_goal_last_month the
	 * mNumber_of_weekly_goal_last_month to set
	 */
	public void setNumber_of_weekly_goal_last_month(String mNumber_of_weekly_goal_last_month) {
		// Any text is kept; a count stored here is not checked against getWeekly_goal_last_month
		// or against a number of weeks.
		this.mNumber_of_weekly_goal_last_month = mNumber_of_weekly_goal_last_month;
	}

	/**
	 * @return the
	 * mNumber_of_weekly_goal_last_month_tip_argument
	 */
	public String getNumber_of_weekly_goal_last_month_tip_argument() {
		return mNumber_of_weekly_goal_last_month_tip_argument;
	}

	/**
	 * @param mNumber_of_weekly_goal_last_month_tip_argument the
	 * mNumber_of_weekly_goal_last_month_tip_argument to set
	 */
	public void setNumber_of_weekly_goal_last_month_tip_argument(
		String mNumber_of_weekly_goal_last_month_tip_argument) {
		// Replaces only the tip_argument slot; getNumber_of_weekly_goal_last_month keeps its own
		// value.
		this.mNumber_of_weekly_goal_last_month_tip_argument =
			mNumber_of_weekly_goal_last_month_tip_argument;
	}

	/**
	 * @return the mWeekly_goal_last_month
	 */
	public String getWeekly_goal_last_month() {
		return mWeekly_goal_last_month;
	}

	/**
	 * @param mWeekly_goal_last_month the mWeekly_goal_last_month to set
	 */
	public void setWeekly_goal_last_month(String mWeekly_goal_last_month) {
		this.mWeekly_goal_last_month = mWeekly_goal_last_month;
	}

	/**
	 * @return the mLargest_steps_month_this_year
	 */
	public String getLargest_steps_month_this_year() {
		return mLargest_steps_month_this_year;
	}

	/**
	 * @param mLargest_steps_month_this_year the
	 * mLargest_steps_month_this_year to set
	 */
	public void setLargest_steps_month_this_year(String mLargest_steps_month_this_year) {
		// Passing null here makes the getter return a real null reference, which differs from the
		// "null" text of a fresh object.
		this.mLargest_steps_month_this_year = mLargest_steps_month_this_year;
	}
}
