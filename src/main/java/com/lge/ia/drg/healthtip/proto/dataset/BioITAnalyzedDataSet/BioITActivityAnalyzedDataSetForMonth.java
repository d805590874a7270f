/*
 * Holds one set of monthly activity figures as text: steps, calories and distances for the recent
 * 30 days, last month and two months ago, along with fields whose names join two periods and
 * fields ending in tip_argument. The constructor puts the four-character string "null" into all 22
 * fields, and each field then has its own getter and setter that read and replace it. No method
 * parses, checks or derives anything, so a value is always exactly the last text stored for that
 * field, and setters may be called in any order. Which fields get filled, and in what format,
 * rests entirely with the caller.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

/**
 * Adds only state to AnalyzedDataSet: String fields and plain accessors, with no logic of its own.
 * The unused suppression keeps tools that recognize that token from flagging members without
 * callers.
 */
@SuppressWarnings("unused") public class BioITActivityAnalyzedDataSetForMonth extends AnalyzedDataSet {

	private String mTwo_month_ago;
	/**
	 * The 30-day totals and averages are separate slots from the calendar-month figures further
	 * down, and nothing here keeps them consistent with each other.
	 */
	private String mRecent_30_days_total_steps;
	private String mRecent_30_days_average_steps;
	private String mThe_number_of_steps_last_month;
	/**
	 * A tip_argument field is a separate slot from the figure it is named after: setting one
	 * leaves the other untouched, so a caller that needs both must set both.
	 */
	private String mThe_number_of_steps_last_month_tip_argument;
	private String mThe_number_of_steps_2_month_ago;
	/**
	 * Despite joining two other field names, this value is never computed from them; it holds only
	 * what its own setter stored.
	 */
	private String mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago;
	private String mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago;
	private String mAvg_daily_steps_last_month;
	private String mAvg_daily_calorie_last_month;
	private String mTotal_distance_last_month;
	private String mTotal_distance_2_month_ago;
	private String mTotal_distance_last_month_total_distance_2_month_ago;
	private String mTotal_distance_2_month_ago_total_distance_3_month_ago;
	private String mAvg_daily_distance_last_month;
	private String mRecent_30_days_total_calories;
	private String mRecent_30_days_total_calories_tip_argument;
	private String mThe_amount_of_calorie_spent_last_month;
	private String mThe_amount_of_calorie_spent_last_month_tip_argument;
	private String mThe_amount_of_calorie_spent_2_months_ago;
	private String mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago;
	private String mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago;

	/**
	 * Starts every field as the literal text "null" rather than a null reference, so a getter on a
	 * fresh object returns a usable String. To tell an unset field from a set one, compare with
	 * "null".equals(...), since an == null test never matches here until a setter stores a real
	 * null.
	 */
	public BioITActivityAnalyzedDataSetForMonth() {
		// Each declared field needs its own line here; a field added without one starts as a real
		// null reference instead of "null", so its getter would return something different from
		// its siblings on a fresh object.
		mTwo_month_ago = "null";
		mRecent_30_days_total_steps = "null";
		mRecent_30_days_average_steps = "null";
		mThe_number_of_steps_last_month = "null";
		mThe_number_of_steps_last_month_tip_argument = "null";
		mThe_number_of_steps_2_month_ago = "null";
		mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago = "null";
		mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago = "null";
		mAvg_daily_steps_last_month = "null";
		mAvg_daily_calorie_last_month = "null";
		mTotal_distance_last_month = "null";
		mTotal_distance_2_month_ago = "null";
		mTotal_distance_last_month_total_distance_2_month_ago = "null";
		mTotal_distance_2_month_ago_total_distance_3_month_ago = "null";
		mAvg_daily_distance_last_month = "null";
		mRecent_30_days_total_calories = "null";
		mRecent_30_days_total_calories_tip_argument = "null";
		mThe_amount_of_calorie_spent_last_month = "null";
		mThe_amount_of_calorie_spent_last_month_tip_argument = "null";
		mThe_amount_of_calorie_spent_2_months_ago = "null";
		mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago = "null";
		mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago = "null";
	}

	/**
	 * @return the mTwo_month_ago
	 */
	public String getTwo_month_ago() {
		// Returns the stored reference itself; Java strings are immutable, so passing it out
		// cannot change this object.
		return mTwo_month_ago;
	}

	/**
	 * @param mTwo_month_ago the mTwo_month_ago to set
	 */
	public void setTwo_month_ago(String mTwo_month_ago) {
		// Stores the argument with no check, so a null reference, an empty string or non-numeric
		// text all replace the "null" default as given, and a later call simply overwrites the
		// earlier value.
		this.mTwo_month_ago = mTwo_month_ago;
	}

	/**
	 * @return the mRecent_30_days_total_steps
	 */
	public String getRecent_30_days_total_steps() {
		return mRecent_30_days_total_steps;
	}

	/**
	 * @param mRecent_30_days_total_steps the mRecent_30_days_total_steps to set
	 */
	public void setRecent_30_days_total_steps(String mRecent_30_days_total_steps) {
		// Changing the total does not touch the average: after
		// setRecent_30_days_total_steps("300000"), getRecent_30_days_average_steps still returns
		// whatever it held before, which is "null" on a fresh object.
		this.mRecent_30_days_total_steps = mRecent_30_days_total_steps;
	}

	/**
	 * @return the mRecent_30_days_average_steps
	 */
	public String getRecent_30_days_average_steps() {
		return mRecent_30_days_average_steps;
	}

	/**
	 * @param mRecent_30_days_average_steps the mRecent_30_days_average_steps to set
	 */
	public void setRecent_30_days_average_steps(String mRecent_30_days_average_steps) {
		this.mRecent_30_days_average_steps = mRecent_30_days_average_steps;
	}

	/**
	 * @return the mThe_number_of_steps_last_month
	 */
	public String getThe_number_of_steps_last_month() {
		return mThe_number_of_steps_last_month;
	}

	/**
	 * @param mThe_number_of_steps_last_month the mThe_number_of_steps_last_month to set
	 */
	public void setThe_number_of_steps_last_month(String mThe_number_of_steps_last_month) {
		// Kept apart from the 30-day total; the class never compares the two, so they can hold
		// unrelated texts.
		this.mThe_number_of_steps_last_month = mThe_number_of_steps_last_month;
	}

	/**
	 * @return the mThe_number_of_steps_last_month_tip_argument
	 */
	public String getThe_number_of_steps_last_month_tip_argument() {
		return mThe_number_of_steps_last_month_tip_argument;
	}

	/**
	 * @param mThe_number_of_steps_last_month_tip_argument the mThe_number_of_steps_last_month_tip_argument to set
	 */
	public void setThe_number_of_steps_last_month_tip_argument(String mThe_number_of_steps_last_month_tip_argument) {
		// Overwrites only the tip_argument slot; getThe_number_of_steps_last_month keeps its own
		// value.
		this.mThe_number_of_steps_last_month_tip_argument = mThe_number_of_steps_last_month_tip_argument;
	}

	/**
	 * @return the mThe_number_of_steps_2_month_ago
	 */
	public String getThe_number_of_steps_2_month_ago() {
		return mThe_number_of_steps_2_month_ago;
	}

	/**
	 * @param mThe_number_of_steps_2_month_ago the mThe_number_of_steps_2_month_ago to set
	 */
	public void setThe_number_of_steps_2_month_ago(String mThe_number_of_steps_2_month_ago) {
		this.mThe_number_of_steps_2_month_ago = mThe_number_of_steps_2_month_ago;
	}

	/**
	 * @return the mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago
	 */
	public String getThe_number_of_steps_last_month_the_number_of_steps_2_month_ago() {
		return mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago;
	}

	/**
	 * @param mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago
	 * the
	 * mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago to
	 * set
	 */
	public void setThe_number_of_steps_last_month_the_number_of_steps_2_month_ago(
		String mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago) {
		// Example of the independence: after setThe_number_of_steps_last_month("9000") and
		// setThe_number_of_steps_2_month_ago("8000") on a fresh object, the getter for this field
		// still returns "null" until this setter is called.
		this.mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago =
			mThe_number_of_steps_last_month_the_number_of_steps_2_month_ago;
	}

	/**
	 * @return the mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago
	 */
	public String getThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago() {
		return mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago;
	}

	/**
	 * @param mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago
	 * the
	 * mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago to
	 * set
	 */
	public void setThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago(
		String mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago) {
		// No separate three-months-ago field exists in this class, so this paired value is the
		// only one here whose name mentions that period, and it too is stored without reference to
		// any other field.
		this.mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago =
			mThe_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago;
	}

	/**
	 * @return the mAvg_daily_steps_last_month
	 */
	public String getAvg_daily_steps_last_month() {
		return mAvg_daily_steps_last_month;
	}

	/**
	 * @param mAvg_daily_steps_last_month the mAvg_daily_steps_last_month to set
	 */
	public void setAvg_daily_steps_last_month(String mAvg_daily_steps_last_month) {
		// The average is set on its own and the class does no division, so storing "310000" as
		// last month's steps leaves this field at its previous text rather than making it "10000".
		this.mAvg_daily_steps_last_month = mAvg_daily_steps_last_month;
	}

	/**
	 * @return the mAvg_daily_calorie_last_month
	 */
	public String getAvg_daily_calorie_last_month() {
		return mAvg_daily_calorie_last_month;
	}

	/**
	 * @param mAvg_daily_calorie_last_month the mAvg_daily_calorie_last_month to set
	 */
	public void setAvg_daily_calorie_last_month(String mAvg_daily_calorie_last_month) {
		// Calorie averages follow the same rule as the step average: they are stored as given and
		// never recomputed from the calorie totals below.
		this.mAvg_daily_calorie_last_month = mAvg_daily_calorie_last_month;
	}

	/**
	 * @return the mTotal_distance_last_month
	 */
	public String getTotal_distance_last_month() {
		return mTotal_distance_last_month;
	}

	/**
	 * @param mTotal_distance_last_month the mTotal_distance_last_month to set
	 */
	public void setTotal_distance_last_month(String mTotal_distance_last_month) {
		// Distance text carries no unit or format rule here; the same string comes back from
		// getTotal_distance_last_month unchanged.
		this.mTotal_distance_last_month = mTotal_distance_last_month;
	}

	/**
	 * @return the mTotal_distance_2_month_ago
	 */
	public String getTotal_distance_2_month_ago() {
		return mTotal_distance_2_month_ago;
	}

	/**
	 * @param mTotal_distance_2_month_ago the mTotal_distance_2_month_ago to set
	 */
	public void setTotal_distance_2_month_ago(String mTotal_distance_2_month_ago) {
		this.mTotal_distance_2_month_ago = mTotal_distance_2_month_ago;
	}

	/**
	 * @return the
	 * mTotal_distance_last_month_total_distance_2_month_ago
	 */
	public String getTotal_distance_last_month_total_distance_2_month_ago() {
		return mTotal_distance_last_month_total_distance_2_month_ago;
	}

	/**
	 * @param mTotal_distance_last_month_total_distance_2_month_ago the
	 * mTotal_distance_last_month_total_distance_2_month_ago to set
	 */
	public void setTotal_distance_last_month_total_distance_2_month_ago(
		String mTotal_distance_last_month_total_distance_2_month_ago) {
		// Stored as given; changing either distance field afterwards leaves this combined value as
		// it was.
		this.mTotal_distance_last_month_total_distance_2_month_ago =
			mTotal_distance_last_month_total_distance_2_month_ago;
	}

	/**
	 * @return the
	 * mTotal_distance_2_month_ago_total_distance_3_month_ago
	 */
	public String getTotal_distance_2_month_ago_total_distance_3_month_ago() {
		return mTotal_distance_2_month_ago_total_distance_3_month_ago;
	}

	/**
	 * @param mTotal_distance_2_month_ago_total_distance_3_month_ago the
	 * mTotal_distance_2_month_ago_total_distance_3_month_ago to set
	 */
	public void setTotal_distance_2_month_ago_total_distance_3_month_ago(
		String mTotal_distance_2_month_ago_total_distance_3_month_ago) {
		// As with the step and calorie pairs, the class has no field for distance three months
		// ago, and this value is not checked against getTotal_distance_2_month_ago.
		this.mTotal_distance_2_month_ago_total_distance_3_month_ago =
			mTotal_distance_2_month_ago_total_distance_3_month_ago;
	}

	/**
	 * @return the mAvg_daily_distance_last_month
	 */
	public String getAvg_daily_distance_last_month() {
		return mAvg_daily_distance_last_month;
	}

	/**
	 * @param mAvg_daily_distance_last_month the mAvg_daily_distance_last_month to set
	 */
	public void setAvg_daily_distance_last_month(String mAvg_daily_distance_last_month) {
		// Independent of getTotal_distance_last_month; nothing divides the total to produce it.
		this.mAvg_daily_distance_last_month = mAvg_daily_distance_last_month;
	}

	/**
	 * @return the mRecent_30_days_total_calories
	 */
	public String getRecent_30_days_total_calories() {
		return mRecent_30_days_total_calories;
	}

	/**
	 * @param mRecent_30_days_total_calories the mRecent_30_days_total_calories to set
	 */
	public void setRecent_30_days_total_calories(String mRecent_30_days_total_calories) {
		// The 30-day calorie total has a tip_argument sibling but no average field, unlike the
		// 30-day steps, which have both a total and an average field.
		this.mRecent_30_days_total_calories = mRecent_30_days_total_calories;
	}

	/**
	 * @return the mRecent_30_days_total_calories_tip_argument
	 */
	public String getRecent_30_days_total_calories_tip_argument() {
		return mRecent_30_days_total_calories_tip_argument;
	}

	/**
	 * @param mRecent_30_days_total_calories_tip_argument the
	 * mRecent_30_days_total_calories_tip_argument to set
	 */
	public void setRecent_30_days_total_calories_tip_argument(String mRecent_30_days_total_calories_tip_argument) {
		// Replaces only the tip_argument slot; getRecent_30_days_total_calories is unaffected.
		this.mRecent_30_days_total_calories_tip_argument = mRecent_30_days_total_calories_tip_argument;
	}

	/**
	 * @return the mThe_amount_of_calorie_spent_last_month
	 */
	public String getThe_amount_of_calorie_spent_last_month() {
		return mThe_amount_of_calorie_spent_last_month;
	}

	/**
	 * @param mThe_amount_of_calorie_spent_last_month the
	 * mThe_amount_of_calorie_spent_last_month to set
	 */
	public void setThe_amount_of_calorie_spent_last_month(String mThe_amount_of_calorie_spent_last_month) {
		// Last month's calories, like last month's steps, are kept apart from the 30-day figure
		// and from the daily average, with no consistency check among the three.
		this.mThe_amount_of_calorie_spent_last_month = mThe_amount_of_calorie_spent_last_month;
	}

	/**
	 * @return the mThe_amount_of_calorie_spent_last_month_tip_argument
	 */
	public String getThe_amount_of_calorie_spent_last_month_tip_argument() {
		return mThe_amount_of_calorie_spent_last_month_tip_argument;
	}

	/**
	 * @param mThe_amount_of_calorie_spent_last_month_tip_argument the
	 * mThe_amount_of_calorie_spent_last_month_tip_argument to set
	 */
	public void setThe_amount_of_calorie_spent_last_month_tip_argument(
		String mThe_amount_of_calorie_spent_last_month_tip_argument) {
		// Same pairing as the steps tip argument: a separate slot that must be set on its own.
		this.mThe_amount_of_calorie_spent_last_month_tip_argument =
			mThe_amount_of_calorie_spent_last_month_tip_argument;
	}

	/**
	 * @return the mThe_amount_of_calorie_spent_2_months_ago
	 */
	public String getThe_amount_of_calorie_spent_2_months_ago() {
		return mThe_amount_of_calorie_spent_2_months_ago;
	}

	/**
	 * @param mThe_amount_of_calorie_spent_2_months_ago the
	 * mThe_amount_of_calorie_spent_2_months_ago to set
	 */
	public void setThe_amount_of_calorie_spent_2_months_ago(String mThe_amount_of_calorie_spent_2_months_ago) {
		this.mThe_amount_of_calorie_spent_2_months_ago = mThe_amount_of_calorie_spent_2_months_ago;
	}

	/**
	 * @return the
	 * mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago
	 */
	public String getThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago() {
		return mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago;
	}

	/**
	 * @param mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago
	 * the
	 * mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago
	 * to set
	 */
	public void setThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago(
		String mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago) {
		// Stored text only. Setting the two calorie fields named in it does not update it, so
		// after setThe_amount_of_calorie_spent_last_month("60000") and
		// setThe_amount_of_calorie_spent_2_months_ago("55000") this getter still returns its
		// earlier value.
		this.mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago =
			mThe_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago;
	}

	/**
	 * @return the
	 * mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago
	 */
	public String getThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago() {
		return mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago;
	}

	/**
	 * @param mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago
	 * the
	 * mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago
	 * to set
	 */
	public void setThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago(
		String mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago) {
		// Any String is accepted; a null argument here makes the getter return a real null, unlike
		// the "null" text a fresh object returns.
		this.mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago =
			mThe_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago;
	}
}
