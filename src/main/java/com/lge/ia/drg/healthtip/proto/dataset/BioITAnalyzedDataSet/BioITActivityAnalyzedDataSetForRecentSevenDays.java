/*
 * Holds seven-day activity averages as text, split into morning and afternoon for steps and for
 * calories, plus four fields whose names join a single period's figure with the matching average.
 * The constructor sets all 8 fields to the four-character string "null", and each field has its
 * own getter and setter. No averaging or comparison happens here; each value is exactly the last
 * text its setter stored.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

/**
 * Adds only String state and accessors to AnalyzedDataSet.
 */
@SuppressWarnings("unused") public class BioITActivityAnalyzedDataSetForRecentSevenDays extends AnalyzedDataSet {

	/**
	 * Morning and afternoon averages are separate slots; the class has no whole-day average and
	 * never adds the two together.
	 */
	private String mRecent_seven_days_average_morning_steps;
	private String mRecent_seven_days_average_afternoon_steps;
	/**
	 * Combined-name fields are not derived from the averages they mention; they stay "null" until
	 * their own setter stores text.
	 */
	private String mThe_number_of_steps_morning_recent_seven_days_average_morning_steps;
	private String mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps;
	/**
	 * Calorie averages mirror the step averages, with morning and afternoon kept apart.
	 */
	private String mRecent_seven_days_average_calorie_spent_morning;
	private String mRecent_seven_days_average_calorie_spent_afternoon;
	private String mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning;
	private String mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon;

	/**
	 * Gives each field the text "null" instead of a null reference, so every getter on a fresh
	 * object returns a non-null String; a caller must compare it with equals to spot an unset
	 * value.
	 */
	public BioITActivityAnalyzedDataSetForRecentSevenDays() {
		mRecent_seven_days_average_morning_steps = "null";
		mRecent_seven_days_average_afternoon_steps = "null";
		mThe_number_of_steps_morning_recent_seven_days_average_morning_steps = "null";
		mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps = "null";
		mRecent_seven_days_average_calorie_spent_morning = "null";
		mRecent_seven_days_average_calorie_spent_afternoon = "null";
		mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning = "null";
		// Though split across two lines, this assignment gives the field the same "null" text as
		// the other seven.
		mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon =
			"null";
	}

	/**
	 * @return the mRecent_seven_days_average_morning_steps
	 */
	public String getRecent_seven_days_average_morning_steps() {
		// Returns the stored reference; since Java strings are immutable, the caller cannot alter
		// this object through it.
		return mRecent_seven_days_average_morning_steps;
	}

	/**
	 * @param mRecent_seven_days_average_morning_steps the
	 * mRecent_seven_days_average_morning_steps to set
	 */
	public void setRecent_seven_days_average_morning_steps(
		String mRecent_seven_days_average_morning_steps) {
		// Stores the argument unchanged with no check, so null, empty or non-numeric text is kept
		// and replaces the default.
		this.mRecent_seven_days_average_morning_steps =
			mRecent_seven_days_average_morning_steps;
	}

	/**
	 * @return the
	 * mRecent_seven_days_average_afternoon_steps
	 */
	public String getRecent_seven_days_average_afternoon_steps() {
		return mRecent_seven_days_average_afternoon_steps;
	}

	/**
	 * @param mRecent_seven_days_average_afternoon_steps the
	 * mRecent_seven_days_average_afternoon_steps to set
	 */
	public void setRecent_seven_days_average_afternoon_steps(
		String mRecent_seven_days_average_afternoon_steps) {
		this.mRecent_seven_days_average_afternoon_steps =
			mRecent_seven_days_average_afternoon_steps;
	}

	/**
	 * @return the
	 * mThe_number_of_steps_morning_recent_seven_days_average_morning_steps
	 */
	public String getThe_number_of_steps_morning_recent_seven_days_average_morning_steps() {
		return mThe_number_of_steps_morning_recent_seven_days_average_morning_steps;
	}

	/**
	 * @param mThe_number_of_steps_morning_recent_seven_days_average_morning_steps
	 * the
	 * mThe_number_of_steps_morning_recent_seven_days_average_morning_steps
	 * to set
	 */
	public void setThe_number_of_steps_morning_recent_seven_days_average_morning_steps(
		String mThe_number_of_steps_morning_recent_seven_days_average_morning_steps) {
		// Example: after setRecent_seven_days_average_morning_steps("4200") on a fresh object,
		// getThe_number_of_steps_morning_recent_seven_days_average_morning_steps still returns
		// "null", since nothing computes it from the average.
		this.mThe_number_of_steps_morning_recent_seven_days_average_morning_steps =
			mThe_number_of_steps_morning_recent_seven_days_average_morning_steps;
	}

	/**
	 * @return the
	 * mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps
	 */
	public String getThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps() {
		return mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps;
	}

	/**
	 * @param mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps
	 * the
	 * mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps
	 * to set
	 */
	public void setThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps(
		String mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps) {
		// The afternoon pair is just as independent: setting the afternoon average leaves this
		// field unchanged.
		this.mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps =
			mThe_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps;
	}

	/**
	 * @return the
	 * mRecent_seven_days_average_calorie_spent_morning
	 */
	public String getRecent_seven_days_average_calorie_spent_morning() {
		// Returns the text "null" until setRecent_seven_days_average_calorie_spent_morning is
		// called, then the exact string passed.
		return mRecent_seven_days_average_calorie_spent_morning;
	}

	/**
	 * @param mRecent_seven_days_average_calorie_spent_morning the
	 * mRecent_seven_days_average_calorie_spent_morning to set
	 */
	public void setRecent_seven_days_average_calorie_spent_morning(
		String mRecent_seven_days_average_calorie_spent_morning) {
		// Independent of the afternoon calorie average and of both step averages; changing one
		// never touches another.
		this.mRecent_seven_days_average_calorie_spent_morning =
			mRecent_seven_days_average_calorie_spent_morning;
	}

	/**
	 * @return the
	 * mRecent_seven_days_average_calorie_spent_afternoon
	 */
	public String getRecent_seven_days_average_calorie_spent_afternoon() {
		return mRecent_seven_days_average_calorie_spent_afternoon;
	}

	/**
	 * @param mRecent_seven_days_average_calorie_spent_afternoon the
	 * mRecent_seven_days_average_calorie_spent_afternoon to set
	 */
	public void setRecent_seven_days_average_calorie_spent_afternoon(
		String mRecent_seven_days_average_calorie_spent_afternoon) {
		this.mRecent_seven_days_average_calorie_spent_afternoon =
			mRecent_seven_days_average_calorie_spent_afternoon;
	}

	/**
	 * @return the
	 * mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning
	 */
	public String getThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning() {
		return mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning;
	}

	/**
	 * @param mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning
	 * the
	 * mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning
	 * to set
	 */
	public void setThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning(
		String mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning) {
		// Stored as given; later changes to getRecent_seven_days_average_calorie_spent_morning do
		// not update it.
		this.mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning =
			mThe_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning;
	}

	/**
	 * @return the
	 * mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon
	 */
	public String getThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon() {
		return mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon;
	}

	/**
	 * @param mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon
	 * the
	 * mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon
	 * to set
	 */
	public void setThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon(
		String mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon) {
		// A null argument here makes the getter return a real null reference, unlike the "null"
		// text every field starts with.
		this.mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon =
			mThe_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon;
	}
}
