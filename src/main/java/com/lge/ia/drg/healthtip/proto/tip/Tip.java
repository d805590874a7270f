/*
 * Holds one health tip as an ordered set of string fields keyed by the KEY_ constants, plus a
 * sleeping status kept outside that field map. A new Tip is seeded from the static KEYS list, so
 * each listed key already exists with a null value and keeps that list's position. Fields from a
 * HashMap, from setField or from parsingString then overwrite those slots or are appended after
 * them. parsingString turns a " / "-separated string of key:value pairs into a Tip, and printTip
 * walks the map in order to log and return the non-empty fields as key: value lines. Values stay
 * strings throughout: nothing here parses numbers, dates or flags, so callers of getField must
 * convert values and handle null themselves.
 */
package com.lge.ia.drg.healthtip.proto.tip;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each instance is a mutable bag of fields with no synchronization, so a Tip shared between
 * threads needs outside locking around setField, getField and printTip. Field order is fixed at
 * construction by KEYS and afterwards grows only by appending keys the map did not already hold.
 */
public class Tip {

	/**
	 * Package-private, non-final and per instance, so code in the same package can read or
	 * reassign it on any Tip; printTip logs under its own tag argument rather than this value.
	 */
	String mTag = "com.lge.ia.drg.healthtip.proto";
	
	/**
	 * The constants are lowercase, so name() and valueOf() use the strings unknown, sleeping and
	 * awaken exactly; valueOf with any other spelling or case throws IllegalArgumentException.
	 */
	public enum SLEELPING_STATUS{
		/**
		 * Declaration order fixes the ordinals at 0 for unknown, 1 for sleeping and 2 for awaken,
		 * so any code that stores or compares ordinals depends on keeping this order.
		 */
		unknown,
		sleeping,
		awaken
	}
	/**
	 * Starts as unknown for every new Tip, including those built by the HashMap constructor and by
	 * parsingString, since neither path touches it. Only setSleepingStatus changes it. It never
	 * enters mTipKeys, so printTip does not show it and parsing text cannot restore it.
	 */
	private SLEELPING_STATUS mSleepingStatus = SLEELPING_STATUS.unknown;
	
	// Constants Keys
	// Basic Information
	static final public String KEY_ID 								= "id";
	/**
	 * Each KEY_ constant's string, not its Java name, is what mTipKeys stores and what
	 * parsingString input must contain. String keys compare case-sensitively, so contents and
	 * CONTENTS would be two separate fields.
	 */
	static final public String KEY_CONTENTS 						= "contents";
	static final public String KEY_CATEGORY_PRIORITY				= "category_priority";
	static final public String KEY_TONE_MANNER_TYPE					= "tone_manner_type";
	static final public String KEY_TIP_TYPE							= "tip_type";
	static final public String KEY_GOAL_VALUE						= "goal_value";
	static final public String KEY_REAL_TYPE_TIP					= "real_type_tip";
	// Issue Point
	static final public String KEY_TIP_ISSUPOINT_MONTH				= "tip_issupoint_month";
	/**
	 * The month key's string is spelled tip_issupoint_month, while this key and the issue-point
	 * keys after it begin with tip_issuepoint_. A parsed or set key has to match each spelling
	 * character for character to reach its preset slot; otherwise it becomes an extra field
	 * appended at the end of the map.
	 */
	static final public String KEY_TIP_ISSUEPOINT_WEEK				= "tip_issuepoint_week";
	static final public String KEY_TIP_ISSUEPOINT_DATE				= "tip_issuepoint_date";
	static final public String KEY_TIP_ISSUEPOINT_DAY				= "tip_issuepoint_day";
	/**
	 * A value for this key such as 09:30 carries one colon, which parsingString's three-part
	 * branch reassembles. A value with two colons, such as 09:30:15, yields four parts there and
	 * is dropped.
	 */
	static final public String KEY_TIP_ISSUEPOINT_HOUR_MINUTE		= "tip_issuepoint_hour_minute";
	static final public String KEY_TIP_ISSUEPOINT_WAKE_UP			= "tip_issuepoint_wake_up";
	static final public String KEY_TIP_ISSUED_LAST					= "tip_issued_last";
	static final public String KEY_TIP_SEND_ONCE					= "tip_send_once";
	// TIP History
	static final public String KEY_NUMBER_OF_SAME_TIP_ISSUE_RECENT_30_DAYS	= "number_of_same_tip_issue_recent_30_days";
	// UI
	static final public String KEY_CHANGE_UI						= "change_ui";
	static final public String KEY_READY_TO_ADVANCED				= "ready_to_advanced";
	// Tip value arguments
	static final public String KEY_TIP_ARGUMENTS					= "tip_arguments";
	// Constants
	static final public String KEY_CONSTANT_DISTANCE_8				= "constant_distance_8";
	/**
	 * The digits in these constant_ key names are part of the key text only. Tip does no
	 * arithmetic with them, and whatever is stored under them is an ordinary string like any other
	 * field.
	 */
	static final public String KEY_CONSTANT_DISTANCE_0_8			= "constant_distance_0_8";
	static final public String KEY_CONSTANT_DISTANCE_3_5			= "constant_distance_3_5";
	static final public String KEY_USER_DISTANCE_UNIT				= "user_distance_unit";
	static final public String KEY_CONSTANT_WEIGHT_1				= "constant_weight_1";
	static final public String KEY_USER_WEIGHT_UNIT					= "user_weight_unit";
	static final public String KEY_CONSTANT_TEMP_18					= "constant_temp_18";
	static final public String KEY_CONSTANT_TEMP_20					= "constant_temp_20";
	static final public String KEY_USER_TEMP_UNIT					= "user_temp_unit";
	static final public String KEY_CONSTANT_KCALTOKG_7000			= "constant_kcaltokg_7000";
	static final public String KEY_USER_ELEVATION_UNIT				= "user_elevation_unit";
	
	static final public String KEY_PROFILE		= "profile";	
	static final public String KEY_BMI			= "bmi";
	
	// Steps
	// today
	static final public String KEY_PERSONAL_GOAL_IS_STEP			= "personal_goal_is_step";
	/**
	 * Keys whose names join two quantities, like this one, still name a single field holding one
	 * string. Tip keeps no link between it and the separate keys for each quantity, so setting
	 * KEY_GOAL_TIME_IN_THE_MORNING or any other key never changes it.
	 */
	static final public String KEY_TODAY_STEPS_GOAL_TIME_RECENT_SEVEN_DAYS_STEPS_FASTEST_GOAL_TIME = "today_steps_goal_time_recent_seven_days_steps_fastest_goal_time";
	static final public String KEY_GOAL_TIME_IN_THE_MORNING						= "goal_time_in_the_morning";
	static final public String KEY_GOAL_STEP_DAILY_80				= "goal_step_daily_80";
	static final public String KEY_GOAL_STEP_DAILY_90				= "goal_step_daily_90";
	static final public String KEY_GOAL_STEP_YESTERDAY				= "goal_step_yesterday";
	static final public String KEY_GOAL_STEP_DAILY					= "goal_step_daily";
	/**
	 * A _TIP_ARGUMENT key is its own map entry, independent of KEY_GOAL_STEP_DAILY above. Setting
	 * one leaves the other unchanged, so code that needs both filled must set both.
	 */
	static final public String KEY_GOAL_STEP_DAILY_TIP_ARGUMENT 	= "goal_step_daily_tip_argument";
	static final public String KEY_THE_NUMBER_OF_STEPS_TODAY 		= "the_number_of_steps_today";
	static final public String KEY_THE_NUMBER_OF_STEPS_YESTERDAY	= "the_number_of_steps_yesterday";
	static final public String KEY_THE_NUMBER_OF_STEPS_YESTERDAY_TIP_ARGUMENT	= "the_number_of_steps_yesterday_tip_argument";
	static final public String KEY_COMPARE_TODAY_TOTAL_STEPS_AND_GOAL_STEPS		= "compare_today_total_steps_and_goal_steps";
	static final public String KEY_COMPARE_TODAY_YESTERDAY_STEPS_AND_GOAL_STEPS	= "compare_today_yesterday_steps_and_goal_steps";
	static final public String KEY_RECENT_SEVEN_DAYS_AVERAGE_STEPS		= "recent_seven_days_average_steps";
	static final public String KEY_THE_NUMBER_OF_STEPS_YESTERDAY_RECENT_SEVEN_DAYS_AVERAGE_STEPS	= "the_number_of_steps_yesterday_recent_seven_days_average_steps";
	static final public String KEY_THE_NUMBER_OF_STEPS_TODAY_THE_NUMBER_OF_STEPS_YESTERDAY			= "the_number_of_steps_today_the_number_of_steps_yesterday";
	static final public String KEY_THE_NUMBER_OF_STEPS_MORNING_THE_NUMBER_OF_STEPS_AFTERNOON		= "the_number_of_steps_morning_the_number_of_steps_afternoon";
	static final public String KEY_THE_NUMBER_OF_STEPS_MORNING									= "the_number_of_steps_morning";
	static final public String KEY_THE_NUMBER_OF_STEPS_AFTERNOON							= "the_number_of_steps_afternoon";
	static final public String KEY_RECENT_SEVEN_DAYS_AVERAGE_MORNING_STEPS					= "recent_seven_days_average_morning_steps";
	static final public String KEY_RECENT_SEVEN_DAYS_AVERAGE_AFTERNOON_STEPS				= "recent_seven_days_average_afternoon_steps";
	static final public String KEY_THE_NUMBER_OF_STEPS_MORNING_RECENT_SEVEN_DAYS_AVERAGE_MORNING_STEPS			= "the_number_of_steps_morning_recent_seven_days_average_morning_steps";
	static final public String KEY_THE_NUMBER_OF_STEPS_AFTERNOON_RECENT_SEVEN_DAYS_AVERAGE_AFTERNOON_STEPS		= "the_number_of_steps_afternoon_recent_seven_days_average_afternoon_steps";
	static final public String KEY_THE_LARGEST_NUMBER_OF_STEPS_DAILY_BROKEN		= "the_largest_number_of_steps_daily_broken";
	
	// weekly
	static final public String KEY_THE_NUMBER_OF_STEPS_THIS_WEEK 		= "the_number_of_steps_this_week";
	/**
	 * Like the daily goal pair, the weekly step totals come as a base key and a _TIP_ARGUMENT key,
	 * and each of the four is an independent field that has to be set on its own.
	 */
	static final public String KEY_THE_NUMBER_OF_STEPS_THIS_WEEK_TIP_ARGUMENT 		= "the_number_of_steps_this_week_tip_argument";
	static final public String KEY_THE_NUMBER_OF_STEPS_LAST_WEEK 		= "the_number_of_steps_last_week";
	static final public String KEY_THE_NUMBER_OF_STEPS_LAST_WEEK_TIP_ARGUMENT 		= "the_number_of_steps_last_week_tip_argument";
	static final public String KEY_COMPARE_THIS_WEEK_TOTAL_STEPS_AND_GOAL_STEPS	= "compare_this_week_total_steps_and_goal_steps";
	static final public String KEY_COMPARE_LAST_WEEK_TOTAL_STEPS_AND_GOAL_STEPS	= "compare_last_week_total_steps_and_goal_steps";
	/**
	 * The suffixes _2 to _4 only make these four ratio keys distinct strings. Tip attaches no
	 * ordering or meaning to them beyond their positions in KEYS.
	 */
	static final public String KEY_RATIO_OF_STEPS_WEEKS													= "ratio_of_steps_weeks";	
	static final public String KEY_RATIO_OF_STEPS_WEEKS_2									= "ratio_of_steps_weeks_2";
	static final public String KEY_RATIO_OF_STEPS_WEEKS_3									= "ratio_of_steps_weeks_3";	
	static final public String KEY_RATIO_OF_STEPS_WEEKS_4									= "ratio_of_steps_weeks_4";
	static final public String KEY_AVG_DAILY_STEPS_THIS_WEEKDAYS							= "avg_daily_steps_this_weekdays";
	static final public String KEY_AVG_DAILY_STEPS_THIS_WEEKEND								= "avg_daily_steps_this_weekend";
	static final public String KEY_AVG_DAILY_STEPS_THIS_WEEKDAYS_AVG_DAILY_STEPS_THIS_WEEKEND		= "avg_daily_steps_this_weekdays_avg_daily_steps_this_weekend";
	static final public String KEY_AVG_DAILY_STEPS_LAST_WEEK_1_1			= "avg_daily_steps_last_week_1_1";
	static final public String KEY_DAY_OF_WALKING_THE_MOST_THIS_WEEK		= "day_of_walking_the_most_this_week";
	// monthly
	static final public String KEY_RECENT_30_DAYS_TOTAL_STEPS					= "recent_30_days_total_steps";
	static final public String KEY_RECENT_30_DAYS_AVERAGE_STEPS					= "recent_30_days_average_steps";
	static final public String KEY_AVG_DAILY_STEPS_LAST_MONTH					= "avg_daily_steps_last_month";
	static final public String KEY_SUM_STEPS_MOST_ACTIVITY_WEEKLY_LAST_MONTH	= "sum_steps_most_activity_weekly_last_month";
	static final public String KEY_SUM_STEPS_MOST_INACTIVITY_WEEKLY_LAST_MONTH	= "sum_steps_most_inactivity_weekly_last_month";
	static final public String KEY_NUMBER_OF_STEPS_MOST_ACTIVITY_DAY_LAST_MONTH		= "number_of_steps_most_activity_day_last_month";
	static final public String KEY_NUMBER_OF_STEPS_MOST_INACTIVITY_DAY_LAST_MONTH	= "number_of_steps_most_inactivity_day_last_month";
	static final public String KEY_THE_NUMBER_OF_STEPS_LAST_MONTH				= "the_number_of_steps_last_month";
	static final public String KEY_THE_NUMBER_OF_STEPS_LAST_MONTH_TIP_ARGUMENT				= "the_number_of_steps_last_month_tip_argument";
	static final public String KEY_THE_NUMBER_OF_STEPS_2_MONTH_AGO				= "the_number_of_steps_2_month_ago";
	static final public String KEY_THE_NUMBER_OF_STEPS_LAST_MONTH_THE_NUMBER_OF_STEPS_2_MONTH_AGO				
																				= "the_number_of_steps_last_month_the_number_of_steps_2_month_ago";
	static final public String KEY_THE_NUMBER_OF_STEPS_2_MONTH_AGO_THE_NUMBER_OF_STEPS_3_MONTH_AGO		
																				= "the_number_of_steps_2_month_ago_the_number_of_steps_3_month_ago";
	static final public String KEY_LARGEST_STEPS_MONTH_THIS_YEAR				= "largest_steps_month_this_year";
	// Calorie
	// today
	static final public String KEY_PERSONAL_GOAL_IS_CALORIE						= "personal_goal_is_calorie";
	/**
	 * The calorie keys follow the same shape as the step keys but are separate strings, so a value
	 * stored under a step key never fills or changes its calorie counterpart.
	 */
	static final public String KEY_TODAY_CALORIE_GOAL_TIME_RECENT_SEVEN_DAYS_CALORIE_FASTEST_GOAL_TIME = "today_calorie_goal_time_recent_seven_days_calorie_fastest_goal_time";
	static final public String KEY_GOAL_CALORIE_YESTERDAY						= "goal_calorie_yesterday";
	static final public String KEY_GOAL_CALORIE_DAILY_80						= "goal_calorie_daily_80";
	static final public String KEY_GOAL_CALORIE_DAILY_90						= "goal_calorie_daily_90";
	static final public String KEY_GOAL_CALORIE_DAILY							= "goal_calorie_daily";
	static final public String KEY_GOAL_CALORIE_DAILY_TIP_ARGUMENT				= "goal_calorie_daily_tip_argument";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_TODAY 						= "the_amount_of_calorie_spent_today";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_YESTERDAY					= "the_amount_of_calorie_spent_yesterday";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_YESTERDAY_TIP_ARGUMENT						= "the_amount_of_calorie_spent_yesterday_tip_argument";
	static final public String KEY_COMPARE_TODAY_TOTAL_CALORIE_AND_GOAL						= "compare_today_total_calorie_and_goal";
	static final public String KEY_COMPARE_YESTERDAY_TOTAL_CALORIE_AND_GOAL					= "compare_yesterday_total_calorie_and_goal";
	static final public String KEY_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT					= "recent_seven_days_average_calorie_spent";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_YESTERDAY_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT
																				= "the_amount_of_calorie_spent_yesterday_recent_seven_days_average_calorie_spent";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_TODAY_THE_AMOUNT_OF_CALORIE_SPENT_YESTERDAY = "the_amount_of_calorie_spent_today_the_amount_of_calorie_spent_yesterday";
	static final public String KEY_CAL_FORMULA_OF_LOW_ACTIVITY					= "cal_formula_of_low_activity";
	static final public String KEY_CAL_FORMULA_OF_MEDIUM_ACTIVITY				= "cal_formula_of_medium_activity";
	static final public String KEY_CAL_FORMULA_OF_HIGH_ACTIVITY					= "cal_formula_of_high_activity";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_MORNING_THE_AMOUNT_OF_CALORIE_SPENT_AFTERNOON = "the_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_MORNING							= "the_amount_of_calorie_spent_morning";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_AFTERNOON						= "the_amount_of_calorie_spent_afternoon";
	static final public String KEY_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT_MORNING				= "recent_seven_days_average_calorie_spent_morning";
	static final public String KEY_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT_AFTERNOON			= "recent_seven_days_average_calorie_spent_afternoon";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_MORNING_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT_MORNING = "the_amount_of_calorie_spent_morning_recent_seven_days_average_calorie_spent_morning";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_AFTERNOON_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT_AFTERNOON
																				= "the_amount_of_calorie_spent_afternoon_recent_seven_days_average_calorie_spent_afternoon";
	static final public String KEY_THE_LARGEST_AMOUNT_OF_CALORIE_SPENT_DAILY_BROKEN				= "the_largest_amount_of_calorie_spent_daily_broken";
	// weekly
	static final public String KEY_THE_CALORIE_SPENT_WALKING_THIS_WEEK							= "the_calorie_spent_walking_this_week";
	static final public String KEY_THE_CALORIE_SPENT_WALKING_LAST_WEEK							= "the_calorie_spent_walking_last_week";
	static final public String KEY_COMPARE_THIS_WEEK_TOTAL_CALORIE_AND_GOAL_CALORIE				= "compare_this_week_total_calorie_and_goal_calorie";
	static final public String KEY_COMPARE_LAST_WEEK_TOTAL_CALORIE_AND_GOAL_CALORIE				= "compare_last_week_total_calorie_and_goal_calorie";
	static final public String KEY_RATIO_OF_CALORIE_WEEKS										= "ratio_of_calorie_weeks";	
	static final public String KEY_RATIO_OF_CALORIE_WEEKS_2			= "ratio_of_calorie_weeks_2";	
	static final public String KEY_RATIO_OF_CALORIE_WEEKS_3			= "ratio_of_calorie_weeks_3";	
	static final public String KEY_RATIO_OF_CALORIE_WEEKS_4			= "ratio_of_calorie_weeks_4";	
	static final public String KEY_AVG_DAILY_CALORIE_THIS_WEEKDAYS	= "avg_daily_calorie_this_weekdays";
	static final public String KEY_AVG_DAILY_CALORIE_THIS_WEEKEND	= "avg_daily_calorie_this_weekend";
	static final public String KEY_AVG_DAILY_CALORIE_THIS_WEEKDAYS_AVG_DAILY_CALORIE_THIS_WEEKEND		
																	= "avg_daily_calorie_this_weekdays_avg_daily_calorie_this_weekend";
	/**
	 * The _7 suffix here, like the _30 suffix further down, is only part of the key text; these
	 * are separate fields from the unsuffixed formula keys and are stored and printed
	 * independently.
	 */
	static final public String KEY_CAL_FORMULA_OF_MEDIUM_ACTIVITY_7	= "cal_formula_of_medium_activity_7";
	static final public String KEY_CAL_FORMULA_OF_HIGH_ACTIVITY_7	= "cal_formula_of_high_activity_7";
	static final public String KEY_DAY_OF_THE_LARGEST_BURNING_CALORIES			= "day_of_the_largest_burning_calories";
	// monthly
	static final public String KEY_RECENT_30_DAYS_TOTAL_CALORIES				= "recent_30_days_total_calories";
	/**
	 * Another base key paired with its own _TIP_ARGUMENT key; as with the other pairs, the two
	 * values are stored separately and can disagree.
	 */
	static final public String KEY_RECENT_30_DAYS_TOTAL_CALORIES_TIP_ARGUMENT				= "recent_30_days_total_calories_tip_argument";
	static final public String KEY_AVG_DAILY_CALORIE_LAST_MONTH					= "avg_daily_calorie_last_month";
	static final public String KEY_SUM_CALORIE_MOST_ACTIVITY_WEEKLY_LAST_MONTH	= "sum_calorie_most_activity_weekly_last_month";
	static final public String KEY_SUM_CALORIE_MOST_INACTIVITY_WEEKLY_LAST_MONTH= "sum_calorie_most_inactivity_weekly_last_month";
	static final public String KEY_NUMBER_OF_CALORIE_MOST_ACTIVITY_DAY_LAST_MONTH	= "number_of_calorie_most_activity_day_last_month";
	static final public String KEY_NUMBER_OF_CALORIE_MOST_INACTIVITY_DAY_LAST_MONTH	= "number_of_calorie_most_inactivity_day_last_month";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_LAST_MONTH		= "the_amount_of_calorie_spent_last_month";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_LAST_MONTH_TIP_ARGUMENT		= "the_amount_of_calorie_spent_last_month_tip_argument";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_2_MONTHS_AGO					= "the_amount_of_calorie_spent_2_months_ago";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_LAST_MONTH_THE_AMOUNT_OF_CALORIE_SPENT_2_MONTHS_AGO		
																								= "the_amount_of_calorie_spent_last_month_the_amount_of_calorie_spent_2_months_ago";
	static final public String KEY_THE_AMOUNT_OF_CALORIE_SPENT_2_MONTHS_AGO_THE_AMOUNT_OF_CALORIE_SPENT_3_MONTHS_AGO		
																								= "the_amount_of_calorie_spent_2_months_ago_the_amount_of_calorie_spent_3_months_ago";
	static final public String KEY_CAL_FORMULA_OF_LOW_ACTIVITY_30				= "cal_formula_of_low_activity_30";
	static final public String KEY_CAL_FORMULA_OF_MEDIUM_ACTIVITY_30				= "cal_formula_of_medium_activity_30";
	static final public String KEY_CAL_FORMULA_OF_HIGH_ACTIVITY_30					= "cal_formula_of_high_activity_30";
	// Distance
	// today
	static final public String KEY_PERSONAL_GOAL_IS_DISTANCE						= "personal_goal_is_distance";
	static final public String KEY_TODAY_DISTANCE_GOAL_TIME_RECENT_SEVEN_DAYS_DISTANCE_FASTEST_GOAL_TIME = "today_distance_goal_time_recent_seven_days_distance_fastest_goal_time";
	static final public String KEY_GOAL_DISTANCE_YESTERDAY						= "goal_distance_yesterday";
	static final public String KEY_GOAL_DISTANCE_DAILY_80						= "goal_distance_daily_80";
	static final public String KEY_GOAL_DISTANCE_DAILY_90						= "goal_distance_daily_90";
	static final public String KEY_GOAL_DISTANCE_DAILY							= "goal_distance_daily";
	static final public String KEY_TOTAL_DISTANCE_TODAY							= "total_distance_today";
	static final public String KEY_TOTAL_DISTANCE_YESTERDAY						= "total_distance_yesterday";
	static final public String KEY_TOTAL_DISTANCE_YESTERDAY_TIP_ARGUMENT		= "total_distance_yesterday_tip_argument";
	static final public String KEY_COMPARE_TODAY_TOTAL_DISTANCE_AND_GOAL_DISTANCE	= "compare_today_total_distance_and_goal_distance";
	static final public String KEY_COMPARE_YESTERDAY_TOTAL_DISTANCE_AND_GOAL_DISTANCE	= "compare_yesterday_total_distance_and_goal_distance";
	static final public String KEY_RECENT_SEVEN_DAYS_AVERAGE_DISTANCE					= "recent_seven_days_average_distance";
	static final public String KEY_THE_NUMBER_OF_DISTANCE_YESTERDAY_RECENT_SEVEN_DAYS_AVERAGE_DISTANCE	= "the_number_of_distance_yesterday_recent_seven_days_average_distance";
	static final public String KEY_THE_DISTANCE_OF_WALKING_TODAY_THE_DISTANCE_OF_WALKING_YESTERDAY		=	"the_distance_of_walking_today_the_distance_of_walking_yesterday";
	static final public String KEY_MAXIMUM_DISTANCE_DAILY_BROKEN						= "maximum_distance_daily_broken";
	// weekly
	static final public String KEY_COMPARE_THIS_WEEK_TOTAL_DISTANCE_AND_GOAL_DISTANCE	= "compare_this_week_total_distance_and_goal_distance";
	static final public String KEY_COMPARE_LAST_WEEK_TOTAL_DISTANCE_AND_GOAL_DISTANCE	= "compare_last_week_total_distance_and_goal_distance";
	static final public String KEY_RATIO_OF_DISTANCE_WEEKS										= "ratio_of_distance_weeks";
	static final public String KEY_TOTAL_DISTANCE_THIS_WEEK										= "total_distance_this_week";
	static final public String KEY_TOTAL_DISTANCE_LAST_WEEK										= "total_distance_last_week";
	static final public String KEY_AVG_DAILY_DISTANCE_THIS_WEEKDAYS								= "avg_daily_distance_this_weekdays";
	static final public String KEY_AVG_DAILY_DISTANCE_THIS_WEEKEND								= "avg_daily_distance_this_weekend";
	static final public String KEY_AVG_DAILY_DISTANCE_THIS_WEEKDAYS_AVG_DAILY_DISTANCE_THIS_WEEKEND			
																							= "avg_daily_distance_this_weekdays_avg_daily_distance_this_weekend";
	// monthly
	static final public String KEY_TOTAL_DISTANCE_LAST_MONTH_TOTAL_DISTANCE_2_MONTH_AGO		= "total_distance_last_month_total_distance_2_month_ago";
	static final public String KEY_TOTAL_DISTANCE_2_MONTH_AGO_TOTAL_DISTANCE_3_MONTH_AGO		= "total_distance_2_month_ago_total_distance_3_month_ago";
	static final public String KEY_TOTAL_DISTANCE_LAST_MONTH	= "total_distance_last_month";
	static final public String KEY_TOTAL_DISTANCE_2_MONTH_AGO	= "total_distance_2_month_ago";
	static final public String KEY_AVG_DAILY_DISTANCE_LAST_MONTH= "avg_daily_distance_last_month";
	static final public String KEY_SUM_DISTANCE_MOST_ACTIVITY_WEEKLY_LAST_MONTH	= "sum_distance_most_activity_weekly_last_month";
	static final public String KEY_SUM_DISTANCE_MOST_ACTIVITY_DAY_LAST_MONTH	= "sum_distance_most_activity_day_last_month";
	// Duration
	// basic
	static final public String KEY_THE_DURATION_OF_WALKING_TODAY				= "the_duration_of_walking_today";
	static final public String KEY_THE_DURATION_OF_WALKING_YESTERDAY 			= "the_duration_of_walking_yesterday";
	static final public String KEY_THE_DURATION_OF_WALKING_TODAY_THE_DURATION_OF_WALKING_YESTERDAY				
																				= "the_duration_of_walking_today_the_duration_of_walking_yesterday";
	static final public String KEY_THE_DURATION_OF_WALKING_THIS_WEEK_THE_DURATION_OF_WALKING_LAST_WEEK			
																				= "the_duration_of_walking_this_week_the_duration_of_walking_last_week";
	static final public String KEY_WALKING_TIME_GAP_BETWEEN_THIS_WEEK_AND_LAST_WEEK								= "walking_time_gap_between_this_week_and_last_week";
	static final public String KEY_MOST_WALKING_TIME_THIS_WEEK					= "most_walking_time_this_week";
	// last physical activity
	static final public String KEY_TWO_MONTH_AGO								= "two_month_ago";
	static final public String KEY_LAST_TIME_PHYSICAL_ACTIVITY_TODAY			= "last_time_physical_activity_today";
	/**
	 * As with the issue-point hour_minute key, a clock value reaching this key through
	 * parsingString keeps its colon only because the three-part branch rejoins it.
	 */
	static final public String KEY_LAST_TIME_PHYSICAL_ACTIVITY_TODAY_HOUR_MINUTE	= "last_time_physical_activity_today_hour_minute";
	static final public String KEY_LAST_TIME_PHYSICAL_ACTIVITY_OVER_TIME		= "last_time_physical_activity_over_time";
	static final public String KEY_SUM_PHYSICAL_ACTIVITY_TIME					= "sum_physical_activity_time";
	// Weather
	static final public String KEY_TODAY_WEEKEND								= "today_weekend";
	/**
	 * Weather keys are stored and printed like every other field. Tip does not read them to set
	 * the sleeping status or any other state.
	 */
	static final public String KEY_TYPE_OF_WEATHER								= "type_of_weather";
	static final public String KEY_CONTINUOUS_RAINY								= "continuous_rainy";
	static final public String KEY_CONTINUOUS_SNOWY								= "continuous_snowy";
	static final public String KEY_WEATHER_EVENT_TEMPGAP						= "weather_event_tempgap";
	static final public String KEY_WEATHER_EVENT_DIS							= "weather_event_dis";
	static final public String KEY_WEATHER_EVENT_DRY							= "weather_event_dry";
	static final public String KEY_WEATHER_AIRQUALITY							= "weather_airquality";
	static final public String KEY_HEAT_WAVE									= "heat_wave";
	static final public String KEY_COLD_WAVE									= "cold_wave";
	// Stress 
	static final public String KEY_PAR_Q_LEVEL									= "PAR_Q_level";
	static final public String KEY_NUMBER_OF_STRESS_MEASUREMENT_TODAY					= "number_of_stress_measurement_today";
	static final public String KEY_STRESS_LEVEL_LAST							= "stress_level_last";
	static final public String KEY_NUMBER_OF_STRESS_MEASUREMENT_TODAY_EXCEPT_LAST		= "number_of_stress_measurement_today_except_last";
	static final public String KEY_STRESS_LEVEL_TODAY_EXCEPT_LAST				= "stress_level_today_except_last";
	static final public String KEY_NUMBER_OF_STRESS_MEASUREMENT_RECENT_SEVEN_DAYS		= "number_of_stress_measurement_recent_seven_days";
	static final public String KEY_NUMBER_OF_CUMULATIVE_PAR_Q_MEASUREMENT				= "number_of_cumulative_PAR_Q_measurement";
	static final public String KEY_NUMBER_OF_STRESS_LEVEL_3_AND_OVER_MEASUREMENT_RECENT_SEVEN_DAYS	
																								= "number_of_stress_level_3_and_over_measurement_recent_seven_days";
	static final public String KEY_JUST_BEFORE_THE_PAR_Q_LEVEL_EXCEPT_LAST						= "just_before_the_PAR_Q_level_except_last";
	static final public String KEY_DAILY_MEAN_EX_TIME_EXCEPT_WALKING_AUTO						= "daily_mean_ex_time_except_walking_auto";
	static final public String KEY_RECENT_7DAYS_PA_AMOUNT_RECENT_7DAYS_TARGET_AMOUNT			= "recent_7days_PA_amount_recent_7days_target_amount";
	static final public String KEY_RECENT_7DAYS_EX_TIME_EXCEPT_WALKING_AUTO					= "recent_7days_ex_time_except_walking_auto";
	// Indoor Exercise
	static final public String KEY_THIS_WEEK_AMOUNT_OF_EXERCISE_OVER_150M				= "this_week_amount_of_exercise_over_150m";
	/**
	 * The figures in these names, such as 150m and 10min, are key text only. Stored values are
	 * plain strings, and no code here compares a value against those figures.
	 */
	static final public String KEY_TODAY_EX_DURATION_OVER_10MIN							= "today_ex_duration_over_10min";
	static final public String KEY_TYPE_OF_EX											= "type_of_ex";
	static final public String KEY_ONCE_A_CONTINUOUS_EX_TIME							= "once_a_continuous_ex_time";
	static final public String KEY_ONCE_A_EX_TIME										= "once_a_ex_time";
	static final public String KEY_ONCE_A_CONTINUOUS_EX_CALORIE_SPENT					= "once_a_continuous_ex_calorie_spent";
	static final public String KEY_PREVIOUS_1DAY_EX_TIME								= "previous_1day_ex_time";
	static final public String KEY_PREVIOUS_2DAYS_EX_TIME								= "previous_2days_ex_time";
	static final public String KEY_PREVIOUS_3DAYS_EX_TIME								= "previous_3days_ex_time";
	static final public String KEY_PREVIOUS_4DAYS_EX_TIME								= "previous_4days_ex_time";
	static final public String KEY_RECENT_1MONTH_NUMBER_OF_EX_EXCEPT_WALKING_AUTO		= "recent_1month_number_of_ex_except_walking_auto";
	static final public String KEY_NUMBER_OF_WEEKLY_MEAN_EX_EXCEPT_WALKING_AUTO		= "number_of_weekly_mean_ex_except_walking_auto";
	static final public String KEY_INDOOR_EXERCISE_ITEMS										= "indoor_exercise_items";
	static final public String KEY_INDOOR_EXERCISE												= "indoor_exercise";
	static final public String KEY_INDOOR_EXERCISE_TIME											= "indoor_exercise_time";
	/**
	 * Each tracker once-value key has a matching difference_between key. They are independent
	 * strings, and Tip never computes one from the other or from any best-value field.
	 */
	static final public String KEY_TRACKER_EX_ONCE_EX_TIME										= "tracker_ex_once_ex_time";
	static final public String KEY_DIFFERENCE_BETWEEN_TODAY_TRACKER_EX_ONCE_EX_TIME_AND_PREVIOUS_TRACKER_EX_ONCE_BEST_EX_TIME		
																								= "difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time";
	static final public String KEY_TRACKER_EX_ONCE_CALORIE_SPENT								= "tracker_ex_once_calorie_spent";
	static final public String KEY_DIFFERENCE_BETWEEN_TODAY_TRACKER_EX_ONCE_CALORIE_SPENT_AND_PREVIOUS_TRACKER_EX_ONCE_BEST_CALORIE_SPENT			
																								= "difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent";
	static final public String KEY_TRACKER_EX_ONCE_DISTANCE										= "tracker_ex_once_distance";
	static final public String KEY_DIFFERENCE_BETWEEN_TODAY_TRACKER_EX_ONCE_DISTANCE_AND_PREVIOUS_TRACKER_EX_ONCE_BEST_DISTANCE		
																								= "difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance";
	static final public String KEY_TRACKER_EX_ONCE_MEAN_SPEED									= "tracker_ex_once_mean_speed";
	static final public String KEY_DIFFERENCE_BETWEEN_TODAY_TRACKER_EX_ONCE_MEAN_SPEED_AND_PREVIOUS_TRACKER_EX_ONCE_BEST_MEAN_SPEED			
																								= "difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed";
	static final public String KEY_TRACKER_EX_ONCE_BEST_ELEVATION								= "tracker_ex_once_best_elevation";
	static final public String KEY_DIFFERENCE_BETWEEN_TODAY_TRACKER_EX_ONCE_BEST_ELEVATION_AND_PREVIOUS_TRACKER_EX_ONCE_BEST_ELEVATION	
																								= "difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation";
	/**
	 * The renewal count key and the renewal list key are independent fields. Tip neither counts
	 * list entries nor derives the count from the list.
	 */
	static final public String KEY_TRACKER_EX_RECORD_RENEWAL_2OVER								= "tracker_ex_record_renewal_2over";
	static final public String KEY_TRACKER_EX_RECORD_RENEWAL_LIST								= "tracker_ex_record_renewal_list";
	// Challenge
	// challenge - powerwalking
	static final public String KEY_CHALLENGE_POWERWALKING_ISSUE_CONDITION						= "challenge_powerwalking_issue_condition";
	/**
	 * Each challenge type repeats the same six-key pattern under its own prefix (powerwalking,
	 * stairs, bike, run), and powerwalking also has KEY_POWER_WALKING_DURATION_TODAY. Every one is
	 * a separate field with its own preset slot.
	 */
	static final public String KEY_CHALLENGE_POWERWALKING_CONDITION								= "challenge_powerwalking_condition"; 
	static final public String KEY_CHALLENGE_POWERWALKING_UNPROGRESS_DAYS						= "challenge_powerwalking_unprogress_days";
	static final public String KEY_COMPARE_CHALLENGE_POWERWALKING_UNPROGRESS_DAYS				= "compare_challenge_powerwalking_unprogress_days";
	static final public String KEY_CHALLENGE_POWERWALKING_GOAL									= "challenge_powerwalking_goal";
	static final public String KEY_CHALLENGE_POWERWALKING_COMPLETE								= "challenge_powerwalking_complete";
	static final public String KEY_POWER_WALKING_DURATION_TODAY									= "power_walking_duration_today";
	// challenge - stairs
	static final public String KEY_CHALLENGE_STAIRS_ISSUE_CONDITION								= "challenge_stairs_issue_condition";
	static final public String KEY_CHALLENGE_STAIRS_CONDITION									= "challenge_stairs_condition"; 
	static final public String KEY_CHALLENGE_STAIRS_UNPROGRESS_DAYS								= "challenge_stairs_unprogress_days";
	static final public String KEY_COMPARE_CHALLENGE_STAIRS_UNPROGRESS_DAYS						= "compare_challenge_stairs_unprogress_days";
	static final public String KEY_CHALLENGE_STAIRS_GOAL										= "challenge_stairs_goal";
	static final public String KEY_CHALLENGE_STAIRS_COMPLETE									= "challenge_stairs_complete";
	// challenge - bike
	static final public String KEY_CHALLENGE_BIKE_ISSUE_CONDITION								= "challenge_bike_issue_condition";
	static final public String KEY_CHALLENGE_BIKE_CONDITION										= "challenge_bike_condition"; 
	static final public String KEY_CHALLENGE_BIKE_UNPROGRESS_DAYS								= "challenge_bike_unprogress_days";
	static final public String KEY_COMPARE_CHALLENGE_BIKE_UNPROGRESS_DAYS						= "compare_challenge_bike_unprogress_days";
	static final public String KEY_CHALLENGE_BIKE_GOAL											= "challenge_bike_goal";
	static final public String KEY_CHALLENGE_BIKE_COMPLETE										= "challenge_bike_complete";
	// challenge - run
	static final public String KEY_CHALLENGE_RUN_ISSUE_CONDITION								= "challenge_run_issue_condition";
	static final public String KEY_CHALLENGE_RUN_CONDITION										= "challenge_run_condition"; 
	static final public String KEY_CHALLENGE_RUN_UNPROGRESS_DAYS								= "challenge_run_unprogress_days";
	static final public String KEY_COMPARE_CHALLENGE_RUN_UNPROGRESS_DAYS						= "compare_challenge_run_unprogress_days";
	static final public String KEY_CHALLENGE_RUN_GOAL											= "challenge_run_goal";
	static final public String KEY_CHALLENGE_RUN_COMPLETE										= "challenge_run_complete";
	// Goal
	static final public String KEY_NUMBER_OF_GOAL_2WEEKS								= "number_of_goal_2weeks";
	static final public String KEY_NUMBER_OF_GOAL_THIS_WEEK_NUMBER_OF_GOAL_LAST_WEEK	= "number_of_goal_this_week_number_of_goal_last_week";
	static final public String KEY_NUMBER_OF_GOAL_LAST_WEEK_NUMBER_OF_GOAL_COUPLE_OF_WEEKS_AGO			
																						= "number_of_goal_last_week_number_of_goal_couple_of_weeks_ago";
	static final public String KEY_NUMBER_OF_GOAL_LAST_MONTH_NUMBER_OF_GOAL_2_MONTHS_AGO				
																						= "number_of_goal_last_month_number_of_goal_2_months_ago";
	static final public String KEY_NUMBER_OF_GOAL_2_MONTHS_AGO_NUMBER_OF_GOAL_3_MONTHS_AGO				
																						= "number_of_goal_2_months_ago_number_of_goal_3_months_ago";
	static final public String KEY_NUMBER_OF_GOAL_LAST_MONTH						= "number_of_goal_last_month";
	static final public String KEY_NUMBER_OF_WEEKLY_GOAL_LAST_MONTH					= "number_of_weekly_goal_last_month";
	static final public String KEY_NUMBER_OF_WEEKLY_GOAL_LAST_MONTH_TIP_ARGUMENT		= "number_of_weekly_goal_last_month_tip_argument";
	static final public String KEY_WEEKLY_GOAL_LAST_MONTH							= "weekly_goal_last_month";
	static final public String KEY_DAILY_GOAL_LAST_MONTH							= "daily_goal_last_month";
	static final public String KEY_ACHIEVEMENT_GOAL_LAST_MONTH						= "achievement_goal_last_month";
	static final public String KEY_HALF_GOAL_STEP_MONTH								= "half_goal_step_month";
	static final public String KEY_HALF_GOAL_CALORIE_MONTH							= "half_goal_calorie_month";
	static final public String KEY_GOAL_STEP_WEEKLY									= "goal_step_weekly";
	static final public String KEY_GOAL_STEP_LAST_WEEKLY							= "goal_step_last_weekly";
	static final public String KEY_GOAL_CALORIE_WEEKLY								= "goal_calorie_weekly";
	static final public String KEY_GOAL_CALORIE_LAST_WEEK							= "goal_calorie_last_week";
	static final public String KEY_GOAL_DISTANCE_WEEKLY								= "goal_distance_weekly";
	static final public String KEY_GOAL_DISTANCE_LAST_WEEK							= "goal_distance_last_week";
	static final public String KEY_CONTINUOUS_ACHIEVEMENT_GOAL_DAILY				= "continuous_achievement_goal_daily";
	static final public String KEY_MOST_ACTIVITY_WEEKLY_LAST_MONTH					= "most_activity_weekly_last_month";
	static final public String KEY_MOST_ACTIVITY_DAY_LAST_MONTH						= "most_activity_day_last_month";
	static final public String KEY_MOST_INACTIVITY_WEEKLY_LAST_MONTH				= "most_inactivity_weekly_last_month";
	static final public String KEY_MOST_INACTIVITY_DAY_LAST_MONTH					= "most_inactivity_day_last_month";
	// PA level
	static final public String KEY_AVG_ACTIVITY_LEVEL_MONTHLY									= "avg_activity_level_monthly";
	static final public String KEY_AVG_EXERCISE_LEVEL_MONTHLY								= "avg_exercise_level_monthly";
	
	
	/**
	 * String.split treats this as a regular expression, but space, slash and space are all literal
	 * there, so it matches exactly one space-slash-space. Pairs written as a/b without spaces stay
	 * together, and any value that itself contains " / " is cut into two pieces.
	 */
	static final public String SEPERATOR = " / ";
	
	/**
	 * Built as an anonymous ArrayList subclass whose instance initializer runs the add calls once,
	 * when the class loads. final fixes only the reference, so the list stays mutable, and
	 * anything added or removed later affects only Tip objects constructed afterwards. This list's
	 * order, not the declaration order above, sets the iteration order of each mTipKeys map and so
	 * the line order of printTip. A key listed twice keeps its first position, because
	 * LinkedHashMap.put on an existing key does not move it.
	 */
	static final public ArrayList<String> KEYS = new ArrayList<String>()
	{
		{
			// Each add creates one preset slot in each new Tip. A KEY_ constant left out of this
			// list still works with setField and getField, but it enters a map only when set, and
			// then sits after all listed keys.
			add(KEY_ID);
			add(KEY_CONTENTS);
			add(KEY_CATEGORY_PRIORITY);
			add(KEY_TONE_MANNER_TYPE);
			add(KEY_TIP_TYPE);
			add(KEY_GOAL_VALUE);
			add(KEY_REAL_TYPE_TIP);
			add(KEY_TIP_ISSUPOINT_MONTH);
			add(KEY_TIP_ISSUEPOINT_WEEK);
			add(KEY_TIP_ISSUEPOINT_DATE);
			add(KEY_TIP_ISSUEPOINT_DAY);
			add(KEY_TIP_ISSUEPOINT_HOUR_MINUTE);
			add(KEY_TIP_ISSUEPOINT_WAKE_UP);
			add(KEY_TIP_ISSUED_LAST);
			add(KEY_TIP_SEND_ONCE);
			add(KEY_NUMBER_OF_SAME_TIP_ISSUE_RECENT_30_DAYS);
			add(KEY_CHANGE_UI);
			add(KEY_READY_TO_ADVANCED);			
			add(KEY_TIP_ARGUMENTS);
			add(KEY_CONSTANT_DISTANCE_8);
			add(KEY_CONSTANT_DISTANCE_0_8);
			add(KEY_CONSTANT_DISTANCE_3_5);
			add(KEY_USER_DISTANCE_UNIT);
			add(KEY_CONSTANT_WEIGHT_1);
			add(KEY_USER_WEIGHT_UNIT);
			add(KEY_CONSTANT_TEMP_18);
			add(KEY_CONSTANT_TEMP_20);
			add(KEY_USER_TEMP_UNIT);
			add(KEY_CONSTANT_KCALTOKG_7000);
			add(KEY_USER_ELEVATION_UNIT);
			add(KEY_PROFILE);
			add(KEY_BMI);
			// Steps
			add(KEY_PERSONAL_GOAL_IS_STEP);
			// KEY_PERSONAL_GOAL_IS_DISTANCE sits in this block, next to the step goal key. Only
			// the position in this list affects output order; the block in which the constant was
			// declared does not.
			add(KEY_PERSONAL_GOAL_IS_DISTANCE);
			add(KEY_TODAY_STEPS_GOAL_TIME_RECENT_SEVEN_DAYS_STEPS_FASTEST_GOAL_TIME);
			add(KEY_GOAL_TIME_IN_THE_MORNING);
			add(KEY_GOAL_STEP_DAILY_80);
			add(KEY_GOAL_STEP_DAILY_90);
			add(KEY_GOAL_STEP_YESTERDAY);
			add(KEY_GOAL_STEP_DAILY);
			add(KEY_GOAL_STEP_DAILY_TIP_ARGUMENT);			
			// Calorie
			add(KEY_TODAY_CALORIE_GOAL_TIME_RECENT_SEVEN_DAYS_CALORIE_FASTEST_GOAL_TIME);
			add(KEY_GOAL_CALORIE_YESTERDAY);
			add(KEY_GOAL_CALORIE_DAILY_80);
			add(KEY_GOAL_CALORIE_DAILY_90);
			add(KEY_GOAL_CALORIE_DAILY);			
			add(KEY_GOAL_CALORIE_DAILY_TIP_ARGUMENT);
			// Distance
			add(KEY_TODAY_DISTANCE_GOAL_TIME_RECENT_SEVEN_DAYS_DISTANCE_FASTEST_GOAL_TIME);			
			add(KEY_GOAL_DISTANCE_YESTERDAY);
			add(KEY_GOAL_DISTANCE_DAILY_80);
			add(KEY_GOAL_DISTANCE_DAILY_90);
			add(KEY_GOAL_DISTANCE_DAILY);
			// Goal
			add(KEY_GOAL_STEP_WEEKLY);
			add(KEY_GOAL_STEP_LAST_WEEKLY);
			add(KEY_NUMBER_OF_GOAL_2WEEKS);
			add(KEY_NUMBER_OF_GOAL_THIS_WEEK_NUMBER_OF_GOAL_LAST_WEEK);
			add(KEY_NUMBER_OF_GOAL_LAST_WEEK_NUMBER_OF_GOAL_COUPLE_OF_WEEKS_AGO);
			add(KEY_GOAL_CALORIE_WEEKLY);
			add(KEY_GOAL_CALORIE_LAST_WEEK);			
			add(KEY_GOAL_DISTANCE_WEEKLY);
			add(KEY_GOAL_DISTANCE_LAST_WEEK);
			// monthly
			add(KEY_NUMBER_OF_GOAL_LAST_MONTH_NUMBER_OF_GOAL_2_MONTHS_AGO);
			add(KEY_NUMBER_OF_GOAL_2_MONTHS_AGO_NUMBER_OF_GOAL_3_MONTHS_AGO);
			add(KEY_NUMBER_OF_GOAL_LAST_MONTH);
			add(KEY_NUMBER_OF_WEEKLY_GOAL_LAST_MONTH);
			add(KEY_NUMBER_OF_WEEKLY_GOAL_LAST_MONTH_TIP_ARGUMENT);
			add(KEY_WEEKLY_GOAL_LAST_MONTH);			
			add(KEY_DAILY_GOAL_LAST_MONTH);
			add(KEY_ACHIEVEMENT_GOAL_LAST_MONTH);
			add(KEY_HALF_GOAL_STEP_MONTH);
			add(KEY_HALF_GOAL_CALORIE_MONTH);
			add(KEY_CONTINUOUS_ACHIEVEMENT_GOAL_DAILY);
			add(KEY_MOST_ACTIVITY_WEEKLY_LAST_MONTH);
			add(KEY_MOST_INACTIVITY_WEEKLY_LAST_MONTH);
			add(KEY_MOST_ACTIVITY_DAY_LAST_MONTH);
			add(KEY_MOST_INACTIVITY_DAY_LAST_MONTH);
			
			add(KEY_THE_NUMBER_OF_STEPS_TODAY);
			add(KEY_THE_NUMBER_OF_STEPS_YESTERDAY);
			add(KEY_THE_NUMBER_OF_STEPS_YESTERDAY_TIP_ARGUMENT);
			add(KEY_COMPARE_TODAY_TOTAL_STEPS_AND_GOAL_STEPS);			
			add(KEY_COMPARE_TODAY_YESTERDAY_STEPS_AND_GOAL_STEPS);
			add(KEY_RECENT_SEVEN_DAYS_AVERAGE_STEPS);
			add(KEY_THE_NUMBER_OF_STEPS_YESTERDAY_RECENT_SEVEN_DAYS_AVERAGE_STEPS);
			add(KEY_THE_NUMBER_OF_STEPS_TODAY_THE_NUMBER_OF_STEPS_YESTERDAY);
			add(KEY_THE_NUMBER_OF_STEPS_MORNING_THE_NUMBER_OF_STEPS_AFTERNOON);
			add(KEY_THE_NUMBER_OF_STEPS_MORNING);
			add(KEY_THE_NUMBER_OF_STEPS_AFTERNOON);
			add(KEY_RECENT_SEVEN_DAYS_AVERAGE_MORNING_STEPS);
			add(KEY_RECENT_SEVEN_DAYS_AVERAGE_AFTERNOON_STEPS);
			add(KEY_THE_NUMBER_OF_STEPS_MORNING_RECENT_SEVEN_DAYS_AVERAGE_MORNING_STEPS);
			add(KEY_THE_NUMBER_OF_STEPS_AFTERNOON_RECENT_SEVEN_DAYS_AVERAGE_AFTERNOON_STEPS);
			add(KEY_THE_LARGEST_NUMBER_OF_STEPS_DAILY_BROKEN);
			// weekly
			add(KEY_THE_NUMBER_OF_STEPS_THIS_WEEK);
			add(KEY_THE_NUMBER_OF_STEPS_THIS_WEEK_TIP_ARGUMENT);
			add(KEY_THE_NUMBER_OF_STEPS_LAST_WEEK);
			add(KEY_THE_NUMBER_OF_STEPS_LAST_WEEK_TIP_ARGUMENT);
			add(KEY_COMPARE_THIS_WEEK_TOTAL_STEPS_AND_GOAL_STEPS);			
			add(KEY_COMPARE_LAST_WEEK_TOTAL_STEPS_AND_GOAL_STEPS);
			add(KEY_RATIO_OF_STEPS_WEEKS);
			add(KEY_RATIO_OF_STEPS_WEEKS_2);
			add(KEY_RATIO_OF_STEPS_WEEKS_3);
			add(KEY_RATIO_OF_STEPS_WEEKS_4);
			add(KEY_AVG_DAILY_STEPS_THIS_WEEKDAYS);
			add(KEY_AVG_DAILY_STEPS_THIS_WEEKEND);
			add(KEY_AVG_DAILY_STEPS_THIS_WEEKDAYS_AVG_DAILY_STEPS_THIS_WEEKEND);
			add(KEY_AVG_DAILY_STEPS_LAST_WEEK_1_1);
			add(KEY_DAY_OF_WALKING_THE_MOST_THIS_WEEK);
			// monthly
			add(KEY_RECENT_30_DAYS_TOTAL_STEPS);
			add(KEY_RECENT_30_DAYS_AVERAGE_STEPS);			
			add(KEY_AVG_DAILY_STEPS_LAST_MONTH);
			add(KEY_SUM_STEPS_MOST_ACTIVITY_WEEKLY_LAST_MONTH);
			add(KEY_SUM_STEPS_MOST_INACTIVITY_WEEKLY_LAST_MONTH);
			add(KEY_NUMBER_OF_STEPS_MOST_ACTIVITY_DAY_LAST_MONTH);
			add(KEY_NUMBER_OF_STEPS_MOST_INACTIVITY_DAY_LAST_MONTH);
			add(KEY_THE_NUMBER_OF_STEPS_LAST_MONTH);
			add(KEY_THE_NUMBER_OF_STEPS_LAST_MONTH_TIP_ARGUMENT);
			add(KEY_THE_NUMBER_OF_STEPS_2_MONTH_AGO);
			add(KEY_THE_NUMBER_OF_STEPS_LAST_MONTH_THE_NUMBER_OF_STEPS_2_MONTH_AGO);
			add(KEY_THE_NUMBER_OF_STEPS_2_MONTH_AGO_THE_NUMBER_OF_STEPS_3_MONTH_AGO);
			add(KEY_LARGEST_STEPS_MONTH_THIS_YEAR);
			// Calorie
			// today
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_TODAY);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_YESTERDAY);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_YESTERDAY_TIP_ARGUMENT);
			add(KEY_COMPARE_TODAY_TOTAL_CALORIE_AND_GOAL);			
			add(KEY_COMPARE_YESTERDAY_TOTAL_CALORIE_AND_GOAL);
			add(KEY_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_YESTERDAY_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_TODAY_THE_AMOUNT_OF_CALORIE_SPENT_YESTERDAY);
			add(KEY_CAL_FORMULA_OF_LOW_ACTIVITY);
			add(KEY_CAL_FORMULA_OF_MEDIUM_ACTIVITY);
			add(KEY_CAL_FORMULA_OF_HIGH_ACTIVITY);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_MORNING_THE_AMOUNT_OF_CALORIE_SPENT_AFTERNOON);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_MORNING);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_AFTERNOON);
			add(KEY_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT_MORNING);
			add(KEY_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT_AFTERNOON);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_MORNING_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT_MORNING);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_AFTERNOON_RECENT_SEVEN_DAYS_AVERAGE_CALORIE_SPENT_AFTERNOON);	
			add(KEY_THE_LARGEST_AMOUNT_OF_CALORIE_SPENT_DAILY_BROKEN);	
			// weekly
			add(KEY_THE_CALORIE_SPENT_WALKING_THIS_WEEK);
			add(KEY_THE_CALORIE_SPENT_WALKING_LAST_WEEK);
			add(KEY_COMPARE_THIS_WEEK_TOTAL_CALORIE_AND_GOAL_CALORIE);			
			add(KEY_COMPARE_LAST_WEEK_TOTAL_CALORIE_AND_GOAL_CALORIE);
			add(KEY_RATIO_OF_CALORIE_WEEKS);
			add(KEY_RATIO_OF_CALORIE_WEEKS_2);
			add(KEY_RATIO_OF_CALORIE_WEEKS_3);
			add(KEY_RATIO_OF_CALORIE_WEEKS_4);
			add(KEY_AVG_DAILY_CALORIE_THIS_WEEKDAYS);
			add(KEY_AVG_DAILY_CALORIE_THIS_WEEKEND);
			add(KEY_AVG_DAILY_CALORIE_THIS_WEEKDAYS_AVG_DAILY_CALORIE_THIS_WEEKEND);			
			add(KEY_CAL_FORMULA_OF_MEDIUM_ACTIVITY_7);
			add(KEY_CAL_FORMULA_OF_HIGH_ACTIVITY_7);
			add(KEY_DAY_OF_THE_LARGEST_BURNING_CALORIES);
			// monthly
			add(KEY_RECENT_30_DAYS_TOTAL_CALORIES);
			add(KEY_RECENT_30_DAYS_TOTAL_CALORIES_TIP_ARGUMENT);
			add(KEY_AVG_DAILY_CALORIE_LAST_MONTH);						
			add(KEY_SUM_CALORIE_MOST_ACTIVITY_WEEKLY_LAST_MONTH);
			add(KEY_SUM_CALORIE_MOST_INACTIVITY_WEEKLY_LAST_MONTH);
			add(KEY_NUMBER_OF_CALORIE_MOST_ACTIVITY_DAY_LAST_MONTH);
			add(KEY_NUMBER_OF_CALORIE_MOST_INACTIVITY_DAY_LAST_MONTH);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_LAST_MONTH);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_LAST_MONTH_TIP_ARGUMENT);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_2_MONTHS_AGO);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_LAST_MONTH_THE_AMOUNT_OF_CALORIE_SPENT_2_MONTHS_AGO);
			add(KEY_THE_AMOUNT_OF_CALORIE_SPENT_2_MONTHS_AGO_THE_AMOUNT_OF_CALORIE_SPENT_3_MONTHS_AGO);
			add(KEY_CAL_FORMULA_OF_LOW_ACTIVITY_30);
			add(KEY_CAL_FORMULA_OF_MEDIUM_ACTIVITY_30);
			add(KEY_CAL_FORMULA_OF_HIGH_ACTIVITY_30);
			
			add(KEY_TOTAL_DISTANCE_TODAY);
			add(KEY_TOTAL_DISTANCE_YESTERDAY);
			add(KEY_TOTAL_DISTANCE_YESTERDAY_TIP_ARGUMENT);
			add(KEY_COMPARE_TODAY_TOTAL_DISTANCE_AND_GOAL_DISTANCE);			
			add(KEY_COMPARE_YESTERDAY_TOTAL_DISTANCE_AND_GOAL_DISTANCE);
			add(KEY_RECENT_SEVEN_DAYS_AVERAGE_DISTANCE);			
			add(KEY_THE_NUMBER_OF_DISTANCE_YESTERDAY_RECENT_SEVEN_DAYS_AVERAGE_DISTANCE);
			add(KEY_THE_DISTANCE_OF_WALKING_TODAY_THE_DISTANCE_OF_WALKING_YESTERDAY);
			add(KEY_MAXIMUM_DISTANCE_DAILY_BROKEN);
			// weekly
			add(KEY_COMPARE_THIS_WEEK_TOTAL_DISTANCE_AND_GOAL_DISTANCE);			
			add(KEY_COMPARE_LAST_WEEK_TOTAL_DISTANCE_AND_GOAL_DISTANCE);
			add(KEY_RATIO_OF_DISTANCE_WEEKS);
			add(KEY_TOTAL_DISTANCE_THIS_WEEK);
			add(KEY_TOTAL_DISTANCE_LAST_WEEK);
			add(KEY_AVG_DAILY_DISTANCE_THIS_WEEKDAYS);
			add(KEY_AVG_DAILY_DISTANCE_THIS_WEEKEND);
			add(KEY_AVG_DAILY_DISTANCE_THIS_WEEKDAYS_AVG_DAILY_DISTANCE_THIS_WEEKEND);			
			// monthly
			add(KEY_TOTAL_DISTANCE_LAST_MONTH_TOTAL_DISTANCE_2_MONTH_AGO);			
			add(KEY_TOTAL_DISTANCE_2_MONTH_AGO_TOTAL_DISTANCE_3_MONTH_AGO);
			add(KEY_TOTAL_DISTANCE_LAST_MONTH);			
			add(KEY_TOTAL_DISTANCE_2_MONTH_AGO);
			add(KEY_AVG_DAILY_DISTANCE_LAST_MONTH);			
			add(KEY_SUM_DISTANCE_MOST_ACTIVITY_WEEKLY_LAST_MONTH);
			add(KEY_SUM_DISTANCE_MOST_ACTIVITY_DAY_LAST_MONTH);
			// Duration
			add(KEY_THE_DURATION_OF_WALKING_TODAY);
			add(KEY_THE_DURATION_OF_WALKING_YESTERDAY);
			add(KEY_THE_DURATION_OF_WALKING_TODAY_THE_DURATION_OF_WALKING_YESTERDAY);
			add(KEY_THE_DURATION_OF_WALKING_THIS_WEEK_THE_DURATION_OF_WALKING_LAST_WEEK);
			add(KEY_WALKING_TIME_GAP_BETWEEN_THIS_WEEK_AND_LAST_WEEK);
			add(KEY_MOST_WALKING_TIME_THIS_WEEK);
			// last physical activity
			add(KEY_TWO_MONTH_AGO);
			add(KEY_LAST_TIME_PHYSICAL_ACTIVITY_TODAY);
			add(KEY_LAST_TIME_PHYSICAL_ACTIVITY_TODAY_HOUR_MINUTE);
			add(KEY_LAST_TIME_PHYSICAL_ACTIVITY_OVER_TIME);
			add(KEY_SUM_PHYSICAL_ACTIVITY_TIME);
			// weather
			add(KEY_TODAY_WEEKEND);
			add(KEY_TYPE_OF_WEATHER);
			add(KEY_CONTINUOUS_RAINY);
			add(KEY_CONTINUOUS_SNOWY);
			add(KEY_WEATHER_EVENT_TEMPGAP);
			add(KEY_WEATHER_EVENT_DIS);
			add(KEY_WEATHER_EVENT_DRY);
			add(KEY_WEATHER_AIRQUALITY);
			add(KEY_HEAT_WAVE);
			add(KEY_COLD_WAVE);
			// Stress
			add(KEY_NUMBER_OF_STRESS_MEASUREMENT_TODAY);
			add(KEY_STRESS_LEVEL_LAST);			
			add(KEY_NUMBER_OF_STRESS_MEASUREMENT_TODAY_EXCEPT_LAST);
			add(KEY_STRESS_LEVEL_TODAY_EXCEPT_LAST);
			add(KEY_NUMBER_OF_STRESS_MEASUREMENT_RECENT_SEVEN_DAYS);
			add(KEY_NUMBER_OF_STRESS_LEVEL_3_AND_OVER_MEASUREMENT_RECENT_SEVEN_DAYS);
			add(KEY_NUMBER_OF_CUMULATIVE_PAR_Q_MEASUREMENT);
			add(KEY_PAR_Q_LEVEL);
			add(KEY_JUST_BEFORE_THE_PAR_Q_LEVEL_EXCEPT_LAST);
			// Indoor Exercise
			add(KEY_THIS_WEEK_AMOUNT_OF_EXERCISE_OVER_150M);
			add(KEY_INDOOR_EXERCISE_ITEMS);
			add(KEY_INDOOR_EXERCISE);
			add(KEY_INDOOR_EXERCISE_TIME);
			add(KEY_TODAY_EX_DURATION_OVER_10MIN);
			add(KEY_TYPE_OF_EX);
			add(KEY_ONCE_A_CONTINUOUS_EX_TIME);
			add(KEY_ONCE_A_EX_TIME);
			add(KEY_ONCE_A_CONTINUOUS_EX_CALORIE_SPENT);
			// Listed here among the exercise keys, so printTip reports it at this point rather
			// than next to KEY_PERSONAL_GOAL_IS_STEP.
			add(KEY_PERSONAL_GOAL_IS_CALORIE);
			add(KEY_PREVIOUS_1DAY_EX_TIME);
			add(KEY_PREVIOUS_2DAYS_EX_TIME);
			add(KEY_PREVIOUS_3DAYS_EX_TIME);
			add(KEY_PREVIOUS_4DAYS_EX_TIME);
			add(KEY_RECENT_1MONTH_NUMBER_OF_EX_EXCEPT_WALKING_AUTO);
			add(KEY_NUMBER_OF_WEEKLY_MEAN_EX_EXCEPT_WALKING_AUTO);
			add(KEY_DAILY_MEAN_EX_TIME_EXCEPT_WALKING_AUTO);
			add(KEY_RECENT_7DAYS_PA_AMOUNT_RECENT_7DAYS_TARGET_AMOUNT);
			add(KEY_RECENT_7DAYS_EX_TIME_EXCEPT_WALKING_AUTO);
			add(KEY_TRACKER_EX_ONCE_EX_TIME);
			add(KEY_DIFFERENCE_BETWEEN_TODAY_TRACKER_EX_ONCE_EX_TIME_AND_PREVIOUS_TRACKER_EX_ONCE_BEST_EX_TIME);
			add(KEY_TRACKER_EX_ONCE_CALORIE_SPENT);
			add(KEY_DIFFERENCE_BETWEEN_TODAY_TRACKER_EX_ONCE_CALORIE_SPENT_AND_PREVIOUS_TRACKER_EX_ONCE_BEST_CALORIE_SPENT);
			add(KEY_TRACKER_EX_ONCE_DISTANCE);
			add(KEY_DIFFERENCE_BETWEEN_TODAY_TRACKER_EX_ONCE_DISTANCE_AND_PREVIOUS_TRACKER_EX_ONCE_BEST_DISTANCE);
			add(KEY_TRACKER_EX_ONCE_MEAN_SPEED);
			add(KEY_DIFFERENCE_BETWEEN_TODAY_TRACKER_EX_ONCE_MEAN_SPEED_AND_PREVIOUS_TRACKER_EX_ONCE_BEST_MEAN_SPEED);
			add(KEY_TRACKER_EX_ONCE_BEST_ELEVATION);
			add(KEY_DIFFERENCE_BETWEEN_TODAY_TRACKER_EX_ONCE_BEST_ELEVATION_AND_PREVIOUS_TRACKER_EX_ONCE_BEST_ELEVATION);
			add(KEY_TRACKER_EX_RECORD_RENEWAL_2OVER);
			add(KEY_TRACKER_EX_RECORD_RENEWAL_LIST);
			// Challenge
			add(KEY_CHALLENGE_POWERWALKING_ISSUE_CONDITION);
			add(KEY_CHALLENGE_STAIRS_ISSUE_CONDITION);
			add(KEY_CHALLENGE_BIKE_ISSUE_CONDITION);
			add(KEY_CHALLENGE_RUN_ISSUE_CONDITION);
			add(KEY_CHALLENGE_POWERWALKING_CONDITION);
			add(KEY_CHALLENGE_STAIRS_CONDITION);
			add(KEY_CHALLENGE_BIKE_CONDITION);
			add(KEY_CHALLENGE_RUN_CONDITION);
			add(KEY_POWER_WALKING_DURATION_TODAY);
			add(KEY_CHALLENGE_POWERWALKING_UNPROGRESS_DAYS);
			add(KEY_COMPARE_CHALLENGE_POWERWALKING_UNPROGRESS_DAYS);
			add(KEY_CHALLENGE_STAIRS_UNPROGRESS_DAYS);
			add(KEY_COMPARE_CHALLENGE_STAIRS_UNPROGRESS_DAYS);
			add(KEY_CHALLENGE_BIKE_UNPROGRESS_DAYS);
			add(KEY_COMPARE_CHALLENGE_BIKE_UNPROGRESS_DAYS);
			add(KEY_CHALLENGE_RUN_UNPROGRESS_DAYS);
			add(KEY_COMPARE_CHALLENGE_RUN_UNPROGRESS_DAYS);
			add(KEY_CHALLENGE_POWERWALKING_GOAL);
			add(KEY_CHALLENGE_STAIRS_GOAL);
			add(KEY_CHALLENGE_BIKE_GOAL);
			add(KEY_CHALLENGE_RUN_GOAL);
			add(KEY_CHALLENGE_POWERWALKING_COMPLETE);
			add(KEY_CHALLENGE_STAIRS_COMPLETE);
			add(KEY_CHALLENGE_BIKE_COMPLETE);
			add(KEY_CHALLENGE_RUN_COMPLETE);
			// PA level
			add(KEY_AVG_ACTIVITY_LEVEL_MONTHLY);
			add(KEY_AVG_EXERCISE_LEVEL_MONTHLY);
		}
	};
	// tip key list
	LinkedHashMap<String, String> mTipKeys = new LinkedHashMap<String, String>();
	
	
	// default constructor
	public Tip() {
		// mTipKeys is a LinkedHashMap in insertion order, which is what lets printTip report
		// fields in KEYS order. Seeding each listed key with null means getField returns null both
		// for a known key with no value and for a key never seen, and printTip skips both.
		// Example: new Tip().getField("id") returns null, and new Tip().printTip(null) returns an
		// empty string. The loop reads KEYS at construction time, so each Tip reflects the list as
		// it stands at that moment.
		for(int i=0; i<KEYS.size(); i++) {
			mTipKeys.put(KEYS.get(i), null);
		}
	}
	
	// constructor for real type
	public Tip(HashMap<String, String> fields) {
		// Calling this() first gives the map its KEYS order before the incoming entries are
		// applied. A field named in both keeps its preset position and only takes the new value. A
		// null map throws NullPointerException at entrySet, and a null key inside the HashMap
		// throws NullPointerException at toString.
		this();
		// Keys that are not in KEYS are appended in the HashMap's own iteration order, which
		// HashMap leaves unspecified. Their order relative to one another in printTip output is
		// therefore not fixed by this code.
		for(Map.Entry<String , String> e : fields.entrySet()) {
			// fields.get(e.getKey()) yields the same value as e.getValue(). A null value is stored
			// as null, so that field stays hidden from printTip.
			mTipKeys.put(e.getKey().toString(), fields.get(e.getKey()));
		}
	}
	
	/**
	 * Overwrites an existing key in place without changing its position; an unknown key is
	 * appended after all existing entries. LinkedHashMap accepts a null value, and a null or empty
	 * value makes printTip skip the field.
	 */
	public void setField(String field, String value) {
		mTipKeys.put(field, value);
	}
	
	/**
	 * Returns null for a preset key not yet filled, for a key set to null, and for a key never
	 * stored, so callers cannot tell these cases apart through this method alone. A stored value
	 * is returned as it was stored, including an empty string.
	 */
	public String getField(String field) {
		return mTipKeys.get(field);
	}
	
	/**
	 * Reflects only the last setSleepingStatus call on this instance; the value belongs to this
	 * Tip and is not shared between instances.
	 */
	public SLEELPING_STATUS getSleepingStatus() {
		return mSleepingStatus;
	}
	
	/**
	 * There is no null check here: setSleepingStatus(null) stores null, and getSleepingStatus then
	 * returns null instead of unknown.
	 */
	public void setSleepingStatus(SLEELPING_STATUS sleeptingStatus) {
		mSleepingStatus = sleeptingStatus;
	}
	
	/**
	 * Walks mTipKeys in insertion order. For each field whose value is neither null nor empty, it
	 * appends the key, a colon and a space, the value and a newline. A non-null tag also sends
	 * each such line to Log.d under that tag; a null tag only builds the string. Example: with id
	 * set to 12 and contents set to Walk, the result holds id: 12 and then contents: Walk, each
	 * ending in a newline, in KEYS order. The text uses newlines rather than SEPERATOR, so it is
	 * not in the form parsingString splits on.
	 */
	public String printTip(String tag) {
		// Starting from an empty string means a Tip with no non-empty field yields "" rather than
		// null.
		String tip = "";
		
		// LinkedHashMap iterators are fail-fast, so a setField that adds a new key from another
		// thread during this loop can end it with ConcurrentModificationException.
		for(String key : mTipKeys.keySet()) {
			// The null check must come first, since length() on a null value would throw
			// NullPointerException. Empty values are treated like missing ones, so a field set to
			// an empty string is neither logged nor returned.
			if( mTipKeys.get(key) != null && mTipKeys.get(key).length() > 0) {
				if (tag != null) {
					// The [Tip/printTip()] prefix goes only into the log line; the returned string
					// carries no prefix.
					Log.d(tag, "[Tip/printTip()] " + key + ": " + mTipKeys.get(key));
				}
				// Nothing is escaped, so a value that contains newlines spreads over several lines
				// of the result, and a value containing ": " looks like further pairs to any
				// reader splitting the output.
				tip += key + ": " + mTipKeys.get(key) + "\n";
			}
		}
		
		// An empty string, never null, comes back when no field has a non-empty value.
		return tip;
	}
	
	/**
	 * Converts text of the form key : value / key : value into a Tip. Returns null for null or
	 * empty input and for input that forms a single piece starting with five dashes. Otherwise it
	 * returns a Tip even when no piece yields a field, and in that case each preset key stays
	 * null. Example: id : 7 / tip_send_once : Y / tip_issuepoint_hour_minute : 08:30 splits into
	 * three pieces and sets id to 7, tip_send_once to Y and tip_issuepoint_hour_minute to 08:30.
	 */
	public static Tip parsingString(String tipStr) {
		// Both checks come before split: null would throw there, and empty input is rejected
		// without building a Tip.
		if(tipStr == null || tipStr.length() == 0) {
			return null;
		}
		// The Tip is created before splitting so that each preset key exists. Parsed keys that
		// match the KEY_ strings exactly fill those slots, while any other key, for example
		// TIP_SEND_ONCE in capitals, becomes an extra field at the end.
		Tip tip = new Tip();
		
		// parsing string to Tip
		String pairs[] = tipStr.split(SEPERATOR);
		
		// a lone "-----" line carries no tip
		if (pairs.length == 1 && pairs[0].startsWith("-----")) {
			// This dash check applies only when the input contains no separator at all. Text with
			// dashes followed by " / " and pairs goes on to normal parsing, where a dash piece
			// without colons sets nothing.
			return null;
		}
		
		// Pieces are handled left to right, so if the same key appears twice the later value wins,
		// and the key keeps the position it first had in the map.
		for (String s : pairs) {
			// split drops trailing empty strings, so a piece ending right at the colon, such as id
			// :, gives one part and is skipped. A piece with no colon is skipped the same way. A
			// value containing two colons gives four parts and is also skipped.
			String subPairs[] = s.split(":");
			
			// Two parts is a plain key : value pair, and three parts is a value with one colon
			// inside. The three-part branch trims each part and rejoins the value with a single
			// colon, so 12 : 30 after the key becomes 12:30. That branch does not apply the
			// modeIntensity exclusion below.
			if(subPairs.length == 2) {
				//ex) TIP_SEND_ONCE : Y
				String key = subPairs[0].trim();
				
				//ex) MODE_INTENSITY : none => remove this field from list
				if(key.equals("modeIntensity")) {
					// The comparison runs on the trimmed key and is case-sensitive, so only the
					// exact spelling modeIntensity is dropped. No preset key has that name, so
					// skipping it leaves the name out of the Tip entirely.
					continue;
				}
	
				// Both sides are trimmed, so spaces around the colon do not end up in keys or
				// values. If only spaces follow the colon, as can happen in the last piece of the
				// input, there are two parts and an empty string is stored, which printTip then
				// treats as unset.
				tip.setField(key, subPairs[1].trim());
				
			} else if(subPairs.length == 3) {
				// for time value => TIP_ISSUEPOINT_HOUR_MINUTE : 12:12  => TIP_ISSUEPOINT_HOUR_MINUTE : [12]:[12]
				tip.setField(subPairs[0].trim(), subPairs[1].trim() +":"+ subPairs[2].trim());
			}
		}
		
		// debug output
		tip.printTip("InputTip");
		
		// The Tip is returned with sleeping status unknown, since nothing in the text sets it. By
		// this point printTip has logged each non-empty field under the tag InputTip, including
		// any extra keys that are not in KEYS, and its returned string has been discarded.
		return tip;
	}
}
