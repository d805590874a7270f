package com.lge.bioitplatform.algorithm;

import com.lge.bioitplatform.debug.DataLogger;

/**
 * <h1>Provides helper methods for calculating steps, calories, distance and
 * other information related with user activity</h1>
 * 
 */
public class ActivityUtils {
	/** TAG */
	private static final String TAG = ActivityUtils.class.getSimpleName()
			+ "::";

	/* CALORIE */
	/** Coefficient for calculating of walking calories (KCal) */
	private static final float WALK_KCAL_COEFFICIENT01 = 0.1f;

	/** Coefficient for calculating of running calories (KCal) */
	private static final float RUN_KCAL_COEFFICIENT01 = 0.2f;

	/** Coefficient for calculating of exercise calories (KCal) */
	private static final float KCAL_COEFFICIENT01 = 3.5f;
	private static final int KCAL_COEFFICIENT02 = 200;

	private static final long SECOND_IN_MILLIS = 1000L;

	/** Number of second in one minute */
	public static final int MINUTE_IN_SECOND = 60;

	/** Number of seconds in one hour */
	private static final long HOUR_IN_SECOND = MINUTE_IN_SECOND * 60L;

	/** Number of calories in kcal */
	private static final int KCAL_TO_CAL = 1000;

	/** Height factor for male stride */
	private static final int HEIGHT_FACTOR_MALE = 100;

	/** Height factor for female stride */
	private static final int HEIGHT_FACTOR_FEMALE = 96;

	/** Default human height in cm */
	private static final int DEFAULT_HEIGHT = 130;

	private static final float PERCENTAGE_UNIT = 100f;

	/** Factor for recommend target calculation */
	private static final float RECOMMEND_TARGET_FACTOR3 = 0.1f;
	private static final float RECOMMEND_TARGET_FACTOR1 = 3.5f;
	private static final int RECOMMEND_TARGET_FACTOR2 = 200;
	private static final int RECOMMEND_TARGET_FACTOR4 = 1000;
	private static final int RECOMMEND_TARGET_FACTOR5 = 100;

	/** Indicate walking speed for model */
	private static final double ACTIVITY_WALK_SPEED_DEFAULT = 83.33333587646484;

	/** Cycling coefficient */
	private static final double CYCLE_KCAL_COEFFICIENT01 = 0.000005383;
	private static final double CYCLE_KCAL_COEFFICIENT02 = 0.0001848264;
	private static final double CYCLE_KCAL_COEFFICIENT03 = 0.0064611687;
	private static final float NORMAL_BIKE_WEIGHT = 12.5f;

	/** Indicate bike speed for model */
	private static final double ACTIVITY_BIKE_SPEED_DEFAULT = 352.7833251953125;

	/** Indicate running speed for model */
	private static final double ACTIVITY_RUN_SPEED_DEFAULT = 166.6666717529297;

	/** Default human stride in cm */
	private static final int DEFAULT_STRIDE = 30;

	/**
	 * Distances below this give a pace of 0 in getAvgPace.
	 */
	private static final float MIN_KILOMETERS_IN_PACE = 0.01f;

	private static final int MAX_PACE_MINUTE = 1000;

	private static final int STEP_EXERCISE_KCAL_DENOMINATOR = 200;

	/** Met factor for recommend target count calculation */
	private static final int RECOMMEND_TARGET_MET = 4;

	private static final int RECOMMEND_TARGET_DURATION = 60;

	private static final float HIKING_KCAL_COEFFICIENT01 = 0.1f;
	private static final float HIKING_KCAL_COEFFICIENT02 = 1.8f;
	/**
	 * 3.5 * 0.025 = 0.0875, applied to speed * 1.8 in the hiking formula.
	 */
	private static final float HIKING_KCAL_GRADIENT = 3.5f * 0.025f;

	/**
	 * Average MET for male
	 */
	private static final int MALE_AVERAGE_MET = 22;

	/**
	 * Average MET for female
	 */
	private static final int FEMALE_AVERAGE_MET = 21;

	private static final int SKATE_KCAL_MET = 11;

	private static final float KCAL_STEP_CONVERT_VALUE = 0.03f; // Constant
																// value

	/**
	 * Calculates recommended number of steps per day<br/>
	 * {@code recommended_target = distance / step_length}<br/>
	 * where:<br/>
	 * {@code step_length = (user_height - 100) / 100}
	 * 
	 * @param targetCalorie
	 *            - Target number of calories (Kcal)
	 * @param height
	 *            - Height of user (cm)
	 * @param weight
	 *            - Weight of user (Kg)
	 * @return Number of recommended steps per day
	 */
	public static int getTargetSteps(float height, float weight,
			double targetCalorie) {
		// Heights under 130 cm are raised to 130, so the step length (height - 100) / 100 is at
		// least 0.3 and never zero or negative. Example: 170 cm gives 0.7, so a distance of 3500
		// gives 5000 steps.
		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}
		double targetDistance = getTargetDistance(weight, targetCalorie);
		return (int) Math.ceil(targetDistance / ((height - 100) / 100));
	}

	/**
	 * Calculates recommended target distance per day<br/>
	 * {@code recommended_target = (KCAL_to_MET) * (weight * 3.5f / 200) * 60} <br/>
	 * where:<br/>
	 * {@code KCAL_to_MET = recommended_target_kcal / (weight * 3.5f / 200) / 60 * 1000}
	 * and to convert {@code MET = KCAL_to_MET / 10}
	 * 
	 * @param targetCalorie
	 *            - Target number of calories (Kcal)
	 * @param weight
	 *            - Weight of user (Kg)
	 * @return Number of recommended distance per day (meter)
	 */
	public static double getTargetDistance(float weight, double targetCalorie) {
		return getDistanceForCalorie(weight, targetCalorie, 2); // walking
	}

	/**
	 * Calculates recommended number of steps based on the target calories<br/>
	 * <br/>
	 * {@code recommended_steps_per_hour = calorie / KCAL_TO_CAL / KCAL_STEP_CONVERT_VALUE}
	 * 
	 * @param targetCalorie
	 *            - Target number of calories (Kcal)
	 * @return Number of recommended steps per user target calories
	 */
	public static int getStepsForCalorie(double targetCalorie) {
		if (targetCalorie <= 0) {
			return 0;
		}

		// Example: 300 gives 300 / 1000 / 0.03 = 10 steps, rounded up.
		return (int) Math.ceil(targetCalorie / KCAL_TO_CAL
				/ KCAL_STEP_CONVERT_VALUE);
	}

	/**
	 * Calculates recommended number of steps per day based on target Calories<br/>
	 * {@code target_count = target_calorie / (kcal_coefficient * weight_factor) / stride * speed}
	 * <br/>
	 * where:<br/>
	 * {@code weight_factor = weight * kcal_coefficient01 * kcal_met / kcal_coefficient02}
	 * <br/>
	 * {@code kcal_coefficient = kcal_coefficient01 * kcal_coefficient02}
	 * 
	 * @param height
	 *            - Height of user (cm)
	 * @param weight
	 *            - Weight of user (Kg)
	 * @param targetCalorie
	 *            - Target number of calories (Kcal)
	 * @param exerciseType
	 *            - Type of exercise (2 - walk, 3 - run; any other value is
	 *            treated as 2)
	 * @return Number of recommended steps per day based on target calories
	 */
	public static int getStepsForCalorie(float height, float weight,
			double targetCalorie, int exerciseType) {
		// Checked before weight is used as a divisor; a non-positive weight or calorie gives 0.
		if ((weight <= 0) || (targetCalorie <= 0)) {
			return 0;
		}

		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}

		if ((exerciseType != 3)
				&& (exerciseType != 2)) {
			exerciseType = 2;
		}

		double calorie = 0.0;
		switch (exerciseType) {
		case 2:
			// Equals getTargetSteps for walking, i.e. ceil(getDistanceForCalorie(weight, calorie,
			// 2) / step length).
			calorie = Math.ceil(targetCalorie * KCAL_COEFFICIENT02
					/ KCAL_TO_CAL
					/ (weight * 11.833333634212615)
					* ACTIVITY_WALK_SPEED_DEFAULT
					/ ((height - 100) / PERCENTAGE_UNIT));
			break;
		case 3:
			// Running ignores height and equals getDistanceForCalorie(weight, calorie, 3), rounded
			// up.
			calorie = Math.ceil(targetCalorie * KCAL_COEFFICIENT02 / KCAL_TO_CAL
					/ (weight * 36.83333453685046) * ACTIVITY_RUN_SPEED_DEFAULT);
			break;
		}
		return (int) calorie;
	}

	/**
	 * Calculates burned calories for a workout
	 * 
	 * @param weight
	 *            - Weight of user (Kg)
	 * @param elapsedTime
	 *            - Workout duration (milliseconds)
	 * @param exerciseSpeed
	 *            - User speed during workout
	 * @param exerciseIncline
	 *            - User incline during workout (degrees)
	 * @param exerciseType
	 *            - Type of exercise (2 - walk, 3 - run, 4 - cycle, 5, 6 and 8
	 *            - hiking formula, 7 - fixed MET)
	 *            <em>
	 *            Note: User speed has different parameters for running and walking
	 *            so {@link ActivityUtils#RUN_KCAL_COEFFICIENT01} and
	 *            {@link ActivityUtils#WALK_KCAL_COEFFICIENT01} must be
	 *            appropriate to type of exercising</em>
	 * @return Number of calories considering the mandatory parameters
	 *         of user activity
	 */
	public static double getActivityCalorie(float weight, long elapsedTime,
			double exerciseSpeed, double exerciseIncline, int exerciseType) {
		double resultCalorie = 0.0;
		if (weight <= 0 || elapsedTime <= 0 || exerciseType <= 0) {
			return resultCalorie;
		}

		// Time for exercise 60000(in ms) / 60 = 1min
		double minutes = elapsedTime / (double) MINUTE_IN_SECOND
				/ SECOND_IN_MILLIS;
		// Written as !(speed > 0) so that NaN is also rejected, which speed <= 0 would let
		// through.
		if (!(exerciseSpeed > 0.0)) {
			return resultCalorie;
		}
		switch (exerciseType) {
		case 2:
			double walk_exercise_speed = exerciseSpeed
					* WALK_KCAL_COEFFICIENT01;
			walk_exercise_speed += 3.5;
			// The division by 3.5 and the later multiplication by 3.5 cancel, leaving (speed * 0.1
			// + 3.5) * weight * minutes / 200. Example: speed 80, 70 kg, 30 min gives 11.5 * 70 *
			// 30 / 200 = 120.75, or 120750 after the final scaling.
			resultCalorie = walk_exercise_speed / 3.5;
			resultCalorie = resultCalorie * 3.5 * weight;
			resultCalorie = resultCalorie * minutes / KCAL_COEFFICIENT02;
			break;
		case 3:
			double run_exercise_speed = exerciseSpeed * RUN_KCAL_COEFFICIENT01;
			run_exercise_speed += 3.5;
			resultCalorie = run_exercise_speed / 3.5;
			resultCalorie = resultCalorie * 3.5 * weight;
			resultCalorie = resultCalorie * minutes / KCAL_COEFFICIENT02;
			break;
		case 4:
			DataLogger.debug(TAG + "[getActivityCalorie] cycle calorie, exercise_speed:" + exerciseSpeed);

			double kcal_cycle = (CYCLE_KCAL_COEFFICIENT01
					* Math.pow(exerciseSpeed, 3)
					- CYCLE_KCAL_COEFFICIENT02 * Math.pow(exerciseSpeed, 2) + CYCLE_KCAL_COEFFICIENT03
					* exerciseSpeed);
			
			if (kcal_cycle > 0) {
				// Unlike the other branches, there is no division by 200 here. The fixed bike
				// weight is added to body weight.
				resultCalorie = kcal_cycle * (weight + NORMAL_BIKE_WEIGHT)
						* minutes;
			} else {
				resultCalorie = 0;
			}
			break;
		case 5:
		case 6:
		case 8:
			// Example: speed 50 gives 5 + 3.5 + 50 * 1.8 * 0.0875 = 16.375 before the weight and
			// time factors.
			double hiking_exercise_speed = (HIKING_KCAL_COEFFICIENT01
					* exerciseSpeed + KCAL_COEFFICIENT01 + exerciseSpeed
					* HIKING_KCAL_COEFFICIENT02 * HIKING_KCAL_GRADIENT);
			resultCalorie = hiking_exercise_speed / 3.5;
			resultCalorie = resultCalorie * 3.5 * weight;
			resultCalorie = resultCalorie * minutes / KCAL_COEFFICIENT02;
			break;
		case 7:
			resultCalorie = weight * 38.5f;
			resultCalorie = resultCalorie * minutes / KCAL_COEFFICIENT02;
			break;
		}
		// Every branch is scaled by 1000 here. Types not listed in the switch return 0.
		resultCalorie *= KCAL_TO_CAL;
		return resultCalorie;
	}

	/**
	 * Calculates calorie consumption for specified amount of walking or running
	 * steps, considering user data. Calculations are based on the MET model
	 * 
	 * @param height
	 *            - Height of user (cm)
	 * @param weight
	 *            - Weight of user (Kg)
	 * @param stepCount
	 *            - Number of steps that has been walked or run
	 * @param exerciseType
	 *            - Type of exercise (2 - walk, 3 - run; any other value is
	 *            treated as 2)
	 * @return Number of burned calories for specified number of steps
	 * @see ActivityUtils#getActivityCalorie(float, long, double, double, int)
	 */
	public static double getCaloriesForSteps(float height, float weight,
			int stepCount, int exerciseType) {
		double result = 0.0;

		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}

		// If exercise type is not one of them default value will be selected
		if ((exerciseType != 3)
				&& (exerciseType != 2)) {
			exerciseType = 2;
		}

		switch (exerciseType) {
		case 3:
			// stepCount * 100 is int arithmetic and wraps above 21,474,836 steps. Otherwise the
			// result equals stepCount, one distance unit per step.
			double distance = stepCount * 100 / 100;
			double kcal = weight * 3.5 * 10.52380986767156
					/ KCAL_COEFFICIENT02;
			result = distance / ACTIVITY_RUN_SPEED_DEFAULT * kcal * KCAL_TO_CAL;
			break;
		case 2:
			// Example: 1000 steps at 170 cm give 700. This branch then matches
			// getCaloriesForDistance for that length.
			double length = stepCount * (height - PERCENTAGE_UNIT)
					/ PERCENTAGE_UNIT;
			kcal = weight * 3.5 * 3.38095246691789
					/ KCAL_COEFFICIENT02;
			result = length / ACTIVITY_WALK_SPEED_DEFAULT * kcal * KCAL_TO_CAL;
			break;
		}

		return result;
	}

	/**
	 * Calculate distance depending on number of steps and user data.
	 * 
	 * @param gender
	 *            - gender of user (0 - male or 1 - female)
	 * @param stepCount
	 *            - number of done steps of user height
	 * @param height
	 *            - height of user (cm)
	 * @return Number of meters for specified number of steps
	 *         <p>
	 *         <em> result = (stepCount * (height - genderFactor)/PERCENTAGE_UNIT)</em>
	 *         </p>
	 *         where:
	 *         <ul>
	 *         <li><em>height<em/> - height is representation of the human height</li>
	 *         <li><em>genderFactor <em/> - factor depending on the user gender (
	 *         {@link ActivityUtils#HEIGHT_FACTOR_MALE} or
	 *         {@link ActivityUtils#HEIGHT_FACTOR_FEMALE})</li>
	 *         </ul>
	 */
	public static double getDistanceForSteps(int gender, int stepCount,
			float height) {
		if (stepCount <= 0) {
			return 0.0;
		}

		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}

		double result = 0.0;
		double heightMulitply = 0.0;

		switch (gender) {
		case 0:
			// (height - 100) / 100000 * steps, times 1000 on return, equals steps * (height - 100)
			// / 100. Example: male, 170 cm, 10000 steps gives 7, then 7000. A gender other than 0
			// or 1 gives 0.
			heightMulitply = (height - HEIGHT_FACTOR_MALE) / 100000.0f
					* stepCount;
			result = heightMulitply;
			break;
		case 1:
			heightMulitply = (height - HEIGHT_FACTOR_FEMALE) / 100000.0f
					* stepCount;
			result = heightMulitply;
			break;
		}

		if (result < 0) {
			result = Math.abs(result);
		}

		return result * KCAL_TO_CAL;
	}

	/**
	 * Calculates amount of steps for specified distance, considering user data.
	 * 
	 * @param distance
	 *            - Distance walked/ran by user
	 * @param height
	 *            - Height of user (cm)
	 * @param exerciseType
	 *            - Type of exercise (2 - walk, 3 - run; any other value is
	 *            treated as 2)
	 * @return Number of steps for specified distance
	 */
	public static int getStepsForDistance(double distance, float height,
			int exerciseType) {
		double result = 0;

		if (distance <= 0.0) {
			return 0;
		}

		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}

		// If exercise type is not one of them default value will be selected
		if ((exerciseType != 3)
				&& (exerciseType != 2)) {
			exerciseType = 2;
		}
		double double_stepCount;
		switch (exerciseType) {
		case 3:
			// The * 100 / 100 cancels, so running needs ceil(distance) steps.
			result = Math.ceil(distance * PERCENTAGE_UNIT / PERCENTAGE_UNIT);
			break;
		case 2:
			// Example: 700 at 170 cm gives 700 * 100 / 70 = 1000 steps.
			double_stepCount = distance * 100 / (height - 100);
			result = Math.ceil(double_stepCount);
			break;
		default:
			result = 0;
			break;

		}
		return (int) result;
	}

	/**
	 * Calculates average speed of user
	 * 
	 * @param elapsedTime
	 *            - Time spent walking or running from workout start
	 * @param distance
	 *            - Distance walked or run by user (in meters)
	 * @return speed of user
	 */
	public static double getAvgSpeed(long elapsedTime, double distance) {
		double result = 0.0;
		// Only whole seconds count, so less than 1000 ms gives 0. Example: 1800000 ms and 3000
		// give 1800 s, which is 0.5 h, so the result is 6000.00 after rounding to two decimals.
		long workoutDuration = elapsedTime / SECOND_IN_MILLIS;
		if (workoutDuration > 0.0f) {
			result = distance / (workoutDuration / 3600.0);
			result = Math.round(result * 100.0) / 100.0;
		}
		return result;
	}

	/**
	 * Calculates pace of user
	 * 
	 * @param elapsedTime
	 *            - Time spent walking or running from workout start
	 * @param distance
	 *            - Distance walked or run by user (in meters)
	 * @return pace of user
	 */
	public static int getAvgPace(long elapsedTime, double distance) {
		int result = 0;
		// Example: 1800 s over 5 gives 360. Distances below 0.01 give 0 rather than a very large
		// value.
		long workoutDuration = elapsedTime / SECOND_IN_MILLIS; // workout
																// duration in
																// seconds
		if (distance >= MIN_KILOMETERS_IN_PACE) {
			result = (int) (workoutDuration / distance);
		}
		return result;

	}

	/**
	 * Calculates number of calories burned by cycling bike
	 * 
	 * @param weight
	 *            - Weight of user
	 * @param elapsedTime
	 *            - Time spent walking or running from workout start
	 * @return Number of calories
	 */
	public static double getCaloriesForBike(float weight, long elapsedTime) {

		// Example: 60 kg for 30 minutes gives 60 * 21 * 30 / 200 = 189, scaled to 189000. Zero
		// time gives 0.
		return weight * 21.0 * (elapsedTime / 60000.0)
				/ KCAL_COEFFICIENT02 * 1000;
	}

	/**
	 * Calculates distance traveled depending on elapsed time
	 * 
	 * @param elapsedTime
	 *            - Time spent for cycling (ms)
	 * @return Meters traveled
	 */
	public static double getDistanceForBike(long elapsedTime) {
		// Example: 600000 ms (10 minutes) gives about 3527.8.
		return (elapsedTime / 60000.0) * ACTIVITY_BIKE_SPEED_DEFAULT;
	}

	/**
	 * Calculates calorie consumption for specified distance walked/ran, based
	 * on user's data. Calculations are based on MET model
	 * 
	 * @param height
	 *            - Height of user (cm)
	 * @param weight
	 *            - Weight of user (Kg)
	 * @param distance
	 *            - Distance walked or ran by user
	 * @param exerciseType
	 *            - Type of exercise (2 - walk, 3 - run; any other value is
	 *            treated as 2)
	 * @return Calorie consumption for specified distance
	 * @see ActivityUtils#getActivityCalorie(float, long, double, double, int)
	 */
	public static double getCaloriesForDistance(float height, float weight,
			double distance, int exerciseType) {

		int minus = 0;
		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
			minus = -1;
		} else if (height == DEFAULT_HEIGHT) {
			minus = 0;
		} else {
			minus = 1;
		}

		// If exercise type is not one of them default value will be selected
		if ((exerciseType != 3)
				&& (exerciseType != 2)) {
			exerciseType = 2;
		}

		double result = 0.0;
		double distance_div_speed;
		double kcal;

		switch (exerciseType) {
		case 3:
			// The run and walk factors here, multiplied by 3.5, equal the divisors in
			// getDistanceForCalorie (10.5238... * 3.5 ≈ 36.8333 and 3.3810 * 3.5 ≈ 11.8333). The
			// two methods therefore invert each other, so change both together.
			kcal = weight * 3.5 * 10.52380986767156
					/ KCAL_COEFFICIENT02;
			distance_div_speed = distance / ACTIVITY_RUN_SPEED_DEFAULT;
			result = distance_div_speed * kcal;
			break;
		case 2:
			kcal = weight * 3.5 * 3.38095246691789
					/ KCAL_COEFFICIENT02;

			distance_div_speed = distance / ACTIVITY_WALK_SPEED_DEFAULT;
			result = distance_div_speed * kcal;
			break;
		default:
			result = 0.0;
			break;
		}
		// Scaled by 1000 like getCaloriesForSteps. Example: running 166.67 at 70 kg gives 70 * 3.5
		// * 10.5238 / 200 ≈ 12.89, or about 12892.
		result *= 1000;
		return result;
	}

	/**
	 * Calculates distance to walk/run for specified target calories,
	 * based on user's data. Calculations are based on MET model
	 * 
	 * @param weight
	 *            - Weight of user (Kg)
	 * @param targetCalorie
	 *            - target number of calories consumption calculated from user's
	 *            data
	 * @param exerciseType
	 *            - Type of exercise (2 - walk, 3 - run; any other value is
	 *            treated as 2)
	 * @return Distance to walk/run to burn the provided amount of calories
	 */
	public static double getDistanceForCalorie(float weight,
			double targetCalorie, int exerciseType) {

		// If exercise type is not one of them default value will be selected
		if ((exerciseType != 3)
				&& (exerciseType != 2)) {
			exerciseType = 2;
		}

		double result = 0.0;
		double TempResult;
		switch (exerciseType) {
		case 2:
			TempResult = targetCalorie * KCAL_COEFFICIENT02 / KCAL_TO_CAL;
			// Weight is not checked: 0 gives Infinity, or NaN when the calorie is also 0.
			TempResult = TempResult / (weight * 11.833333634212615);
			result = TempResult * ACTIVITY_WALK_SPEED_DEFAULT;
			break;
		case 3:
			TempResult = targetCalorie * KCAL_COEFFICIENT02 / KCAL_TO_CAL;
			TempResult = TempResult / (weight * 36.83333453685046);
			result = TempResult * ACTIVITY_RUN_SPEED_DEFAULT;
			break;
		default:
			result = 0.0;
		}
		return result;
	}

	/**
	 * Calculates distance for specified amount of walking or running steps,
	 * considering user data.
	 * 
	 * @param stepCount
	 *            - Number of steps that has been walked or run
	 * @param height
	 *            - Height of user (cm)
	 * @return <em>Distance in meters based on provided number of steps</em>
	 *         which is gain by:
	 *         <em> result = stepCount * ((height - 100)/100)</em>
	 */
	public static double getDistanceForSteps(int stepCount, float height) {
		if (stepCount <= 0) {
			return 0.0;
		}

		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}

		double result = 0.0;
		// Example: 1000 steps at 170 cm give 700.0.
		result = stepCount * (height - 100) / 100.0;
		return result;
	}

	/**
	 * Calculates pace and covert to seconds
	 * 
	 * @param pace
	 *            - Pace of user
	 * @return Pace in seconds. Returns max value of 59999s if given value is to
	 *         big
	 */
	public static int getPaceForSec(int pace) {
		// Values of 60000 and above are capped at 59999.
		if (pace >= 60000) {
			return 59999;
		} else {
			return pace;
		}
	}

	/**
	 * Calculates pace and covert to seconds
	 * 
	 * @param speed
	 *            - Speed in km/h
	 * @return Pace in seconds
	 */
	public static double getPaceForSpeed(double speed) {
		if (speed <= 0) {
			return 0.0;
		}
		// Example: 12 gives 5.0. Zero or negative speed gives 0.
		return (60.0 / speed);
	}

	/**
	 * Calculates average stride of user
	 * 
	 * @param gender
	 *            - Gender of user (0 - male or 1 - female)
	 * @param height
	 *            - height of user (cm)
	 * @return Average user stride
	 * @see ActivityUtils#getActivityCalorie(float, long, double, double, int)
	 */
	public static float getStride(int gender, float height) {
		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}

		float modCount = 0.0f;
		if (gender == 0) {
			modCount = (height - HEIGHT_FACTOR_MALE);
		} else {
			modCount = (height - HEIGHT_FACTOR_FEMALE);
		}

		float result = 0.0f;
		// The stride never drops below 30. At the 130 cm floor, a male stride is exactly 30 and a
		// female one 34. Any gender other than 0 uses the female factor.
		if (modCount > DEFAULT_STRIDE) {
			result = modCount;
		} else {
			result = DEFAULT_STRIDE;
		}

		return result;
	}

	/**
	 * Calculates recommended number of calories per day considering user data
	 * 
	 * @param height
	 *            - Height of user (cm)
	 * @return Recommended calorie per day
	 */
	public static double getTargetCalorie(float height) {

		if (height <= 0) {
			return 0.0d;
		}

		// Example: 170 cm gives 170 * 240 * 0.0175 = 714, scaled to 714000.
		double result = height * 240.0f * 0.0175f;
		return result * RECOMMEND_TARGET_FACTOR4;
	}

	/**
	 * Calculates recommended weight of user
	 * 
	 * @param height
	 *            - Height of user (cm)
	 * @param gender
	 *            - Gender of user (0 - male or 1 - female)
	 * @param age
	 *            - Age of user
	 * @return Recommended weight of user depending on gender: <blockquote> <em>recommended_weight = height_m*height_m * {AVERAGE_MALE_MET,
	 *         AVERAGE_FEMALE_MET}</em> </blockquote>
	 * @see ActivityUtils#getActivityCalorie(float, long, double, double, int)
	 */
	public static float getTargetWeight(float height, int gender, int age) {
		if (height <= 0) {
			return 0.0f;
		}

		float result = 0.0f;
		// Height is converted to meters first. Example: male, 170 cm gives 1.7 * 1.7 * 22 = 63.58.
		// Genders other than 0 and 1 give 0.
		if (gender == 0) {
			height = height / 100;
			result = height * height * MALE_AVERAGE_MET;
		}
		if (gender == 1) {
			height = height / 100;
			result = height * height * FEMALE_AVERAGE_MET;
		}
		return result;
	}

	/**
	 * Calculates recommended workout duration for given user data and recommended amount of calories burned per day
	 * 
	 * @param targetCalories
	 *            - Recommended number of calories to burn per day
	 * @param weight
	 *            - Weight of user
	 * @return Workout duration in milliseconds
	 * @see ActivityUtils#getActivityCalorie(float, long, double, double, int)
	 */
	public static long getTargetDuration(double targetCalories, float weight) {
		if (targetCalories <= 0) {
			return 0;
		}
		// Example: 100000 for 70 kg gives 100000 * 200 / 1000 / 980 * 60000 ≈ 1224489 ms after
		// truncation. A weight of 0 gives Infinity, which the cast turns into Long.MAX_VALUE.
		long duration = (long) (targetCalories
				* KCAL_COEFFICIENT02 / KCAL_TO_CAL
				/ (weight * 14.0f) * 60000.0);
		return duration;
	}

	/**
	 * Returns the default target speed of user
	 * 
	 * @return Target speed of user
	 */
	public static double getTargetSpeed() {
		return 105.0;
	}

}
