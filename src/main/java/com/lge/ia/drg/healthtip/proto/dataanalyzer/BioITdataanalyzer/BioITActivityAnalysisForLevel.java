/*
 * Works out a person's daily basal metabolic rate (BMR), average daily activity calories and a
 * physical activity level (PAL) rated LOW, MID or HIGH, all inside the constructor, and exposes
 * the results through getters. activityLevelAnalysis computes BMR first, which also fills the
 * profile and MET calorie strings, because PAL divides by that BMR. With type 0 it reuses the
 * monthly activity amount stored under "avg_activity_amount_monthly" in the "pref"
 * SharedPreferences. With any other type it recomputes that amount from the activity list and
 * writes it back.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityViewData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITPersonData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BioITActivityAnalysisForLevel {
	private final String TAG = BioITActivityAnalysisForLevel.class.getSimpleName();
	
	/**
	 * All analysis runs here, so the getters hold final values once construction returns. The
	 * field initializers further down run before this body, so their "null" defaults are already
	 * set when calculateBasalMetabolicRate overwrites them.
	 */
	public BioITActivityAnalysisForLevel(int type, Context context, BioITPersonData person, ArrayList<BioITActivityViewData> activityList) {
		this.mAnalysisType = type;
		mContext = context;
		mSPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		mPresEditor = mSPref.edit();
		Log.d(TAG, "mAnalysisType: " + mAnalysisType);
		mLastThirtyDaysActivityViewListData = activityList;
		activityLevelAnalysis(person);

	}

	/**
	 * Only this type skips recomputation; any other value of type takes the list-based branch.
	 */
	private static final int REALTIME_ANALYSIS_TYPE = 0;
	private int mAnalysisType;
	private Context mContext;
	private ArrayList<BioITActivityViewData> mLastThirtyDaysActivityViewListData;
	private SharedPreferences mSPref;
	private SharedPreferences.Editor mPresEditor;
	
	private void activityLevelAnalysis(BioITPersonData person) {
		Log.d(TAG, "=============" + "활동 수준 분석 시작" + "===============");

		// 1. 기초대사량 계산
		mAvg_bmr_monthly = calculateBasalMetabolicRate(person);
		
		// 2. 월간 평균 생활활동량 계산 - Physical Activity
		if(mAnalysisType == REALTIME_ANALYSIS_TYPE) { //실시간 분석 : 복잡한 계산을 제외 
			// Before anything has been stored this reads 0.0, which gives PAL = 1 / 0.9 ≈ 1.11 and
			// so LOW.
			mAvg_activity_amount_monthly = mSPref.getFloat("avg_activity_amount_monthly", 0.0f);
			mAvg_activity_level_monthly = calculateActivityLevel(mAvg_activity_amount_monthly);
		} else {			
			if(mLastThirtyDaysActivityViewListData != null && mLastThirtyDaysActivityViewListData.size() > 0){ //실시간 분석이 아닐 경우
				Log.d(TAG, "=============" + "monthly");
				mAvg_activity_amount_monthly = calculatePA(mLastThirtyDaysActivityViewListData);
				// The float cast narrows the double, and the value is only buffered until the
				// commit below.
				mPresEditor.putFloat("avg_activity_amount_monthly", (float)mAvg_activity_amount_monthly);
				mAvg_activity_level_monthly = calculateActivityLevel(mAvg_activity_amount_monthly);
				if(mLastThirtyDaysActivityViewListData.size() > 1)
					calculateWeightedPA(mLastThirtyDaysActivityViewListData);
				// commit writes the buffered value synchronously, so later realtime analyses read
				// this amount.
				mPresEditor.commit();
			} else { //활동량이 없을 경우
				Log.d(TAG, "=============" + "분석할 수 있는 데이터가 없습니다.");
				Log.d(TAG, "=============" + "monthly");
				// calculateActivityLevel is not called on this path, so mPal_monthly keeps its
				// default of 0.0 while the level is set straight to LOW.
				mAvg_activity_amount_monthly = 0.0;
				mAvg_activity_level_monthly = "LOW";
				Log.d(TAG, "=============" + "활동 수준 분석 끝" + "===============");
				mPresEditor.putFloat("avg_activity_amount_monthly", (float)mAvg_activity_amount_monthly);
				mPresEditor.commit();
			}
		}
		Log.d(TAG, "=============" + "활동 수준 분석 끝" + "===============");
	}

	double mAvg_bmr_monthly; //유저 셋팅 가져와서 계산
	double mAvg_activity_amount_monthly;
	double mPal_monthly;
	String mAvg_activity_level_monthly;

	private String calculateActivityLevel(double activityAmount) {
		// Example: BMR 1600 and activity 560 give (560 + 1600) / 0.9 / 1600 = 1.5, which is rated
		// LOW; the result is also kept in mPal_monthly for getPal_monthly.
		double pal = (activityAmount + mAvg_bmr_monthly) / 0.9 / mAvg_bmr_monthly;
		mPal_monthly = pal;
		return classificationActivityLevel(pal);
	}
	
	/**
	 * Below 1.7 is LOW, 2.0 and above is HIGH, and everything between is MID; a NaN fails both
	 * comparisons and lands on MID.
	 */
	private String classificationActivityLevel(double pal) {
		String resultActivityLevel = null;
		if(pal < 1.7) {
			resultActivityLevel = "LOW";
			Log.d(TAG, "PAL: " + pal + " => Under 1.7");
		} else if(pal >= 2.0) {
			resultActivityLevel = "HIGH";
			Log.d(TAG, "PAL: " + pal + " => Exceed 2");
		} else { // 1.7 <= pal < 2.0 
			resultActivityLevel = "MID";
			Log.d(TAG, "PAL: " + pal + " => More than 1.7 and Less than 2");
		}
		return resultActivityLevel;
	}

	/// 일일 평균 소비 칼로리 계산 (첫 기록과 마지막 기록 사이의 일수로 나눈다) 
	private double calculatePA(ArrayList<BioITActivityViewData> activityList) {
		double result = 0.0;
		if(activityList != null && activityList.size()>0){
			// Element 1 of the returned list is read as a Double calorie total and divided by 1000
			// to give kcal.
			ArrayList<Object> summationExerciseList = BioITActivityViewData.summationExerciseList(activityList); //date/calorie
			// The day span between the last and the first entry's start timestamps is clamped to
			// at least 1, so same-day data still divides. Example: a total of 42000 over a 7-day
			// span gives 42000 / 1000 / 7 = 6 kcal per day.
			long dateDiff = Math.max(1L, BioITCommonUtil.diffDate(activityList.get(activityList.size()-1).getStartTimestamp(), activityList.get(0).getStartTimestamp()));
			Log.d(TAG, "누적 소비 칼로리: " + (Double) summationExerciseList.get(1)/1000 + "kcal");
			
			result = ((Double) summationExerciseList.get(1)/1000) / dateDiff;
		} else {
			result = 0.0;
			Log.d(TAG, "누적 소비 칼로리: " + 0 + " kcal");
		}
		Log.d(TAG, "일일 평균 소비 칼로리: " + result +  " kcal");
		
		return result;
	}


	// 일일 가중 평균 소비 칼로리(최근 날짜일수록 더 높은 가중치 부여)
	private double calculateWeightedPA(ArrayList<BioITActivityViewData> activityList) {
		// One summed calorie value per run of same-day entries, in list order.
		ArrayList<Double> cal_list = summationExerciseListbyDaily(activityList);
		float sum = 0;
		float weight_sum = 0;
		for(int i=0; i<cal_list.size(); i++){
			// Weights are (i+1)/n, so the last day gets weight 1 and the first gets 1/n. Example:
			// [100, 200, 300] gives 33.3 + 133.3 + 300 = 466.7 over a weight sum of 2, so 233.3,
			// then 0.233 after dividing by 1000.
			sum += cal_list.get(i) * ((float)(i+1) / cal_list.size());
			weight_sum += (float)(i+1) / cal_list.size();
		}
		float result = sum / weight_sum / 1000;
		Log.d(TAG, "일일 가중 평균 소비 칼로리: " + result + " kcal");
		return result;
	}
	
	/**
	 * Adjacent entries on the same calendar day, in the default time zone, are merged into one
	 * sum; same-day entries that are not adjacent form separate buckets. A one-entry list never
	 * enters the loop and yields an empty list, and an empty list fails at get(0).
	 */
	private ArrayList<Double> summationExerciseListbyDaily(ArrayList<BioITActivityViewData> list) {
		ArrayList<Double> result_cals_list = new ArrayList(); //날짜 중복제거 calorie 
		GregorianCalendar tempcal = new GregorianCalendar();
		tempcal.setTimeInMillis(list.get(0).getStartTimestamp());
		double tempres = list.get(0).getCalories();
		GregorianCalendar cal = new GregorianCalendar();
		for(int i=1; i<list.size(); i++){
			cal.setTimeInMillis(list.get(i).getStartTimestamp());
			if(tempcal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
					&& tempcal.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
					&& tempcal.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)){
				tempres += list.get(i).getCalories();
			} else {
				result_cals_list.add(tempres);
				tempres = list.get(i).getCalories();
				tempcal.setTimeInMillis(list.get(i).getStartTimestamp());
			}
			// The open bucket is flushed only on the final iteration, since no later day change
			// would add it.
			if(i==list.size()-1) {
				result_cals_list.add(tempres);
			}
		}
		return result_cals_list;
	}

	private String mProfile = "null";
	private String mBmi = "null";
	private String mAgee = "null";
	
	private String mCal_formula_of_low_activity = "null";
	private String mCal_formula_of_medium_activity = "null";
	private String mCal_formula_of_high_activity = "null";
	private String mCal_formula_of_medium_activity_7 = "null";
	private String mCal_formula_of_high_activity_7 = "null";
	private String mCal_formula_of_low_activity_30 = "null";
	private String mCal_formula_of_medium_activity_30 = "null";
	private String mCal_formula_of_high_activity_30 = "null";
	// 하루 기초대사량 계산
	private double calculateBasalMetabolicRate(BioITPersonData person) {
		int gender = 0, age = 0;
		float weight = 0, height = 0;
		
		double bmr = 0.0;
		// An id of 999 is handled like a missing person and falls to the default-body branch.
		if(person != null && person.getId()!=999L) {
			gender = person.getGender();
			age = person.getAge();
			weight = person.getWeight();
			height = person.getHeight();
			
			mProfile = "true";
			mAgee = Integer.toString(age);
			// Height is taken in centimetres and converted to metres, so the BMI is kg per square
			// metre.
			mBmi = Double.toString((double) weight / ((height/100)*(height/100)));
			
			// MET × 3.5 × weight / 200 is kcal per minute, multiplied by 60 for one hour. Example:
			// age 30 and 70 kg at level 0 give 2.4 × 3.5 × 70 × 60 / 200 = 176.4. The _7 and _30
			// variants also multiply by 7 and 30.
			mCal_formula_of_low_activity = Double.toString(getMets(0,age) * 3.5 * weight * 60 / 200 );
			mCal_formula_of_medium_activity = Double.toString(getMets(1,age) * 3.5 * weight * 60 / 200 );
			mCal_formula_of_high_activity = Double.toString(getMets(2,age) * 3.5 * weight * 60 / 200 );
			mCal_formula_of_medium_activity_7 = Double.toString(getMets(1,age) * 3.5 * weight * 60 * 7 /  200); //7일 간
			mCal_formula_of_high_activity_7 = Double.toString(getMets(2,age) * 3.5 * weight * 60 * 7 /  200);
			mCal_formula_of_low_activity_30 = Double.toString(getMets(0,age) * 3.5 * weight * 60 * 30 /  200); //30일 간
			mCal_formula_of_medium_activity_30 = Double.toString(getMets(1,age) * 3.5 * weight * 60 * 30 / 200 );
			mCal_formula_of_high_activity_30 = Double.toString(getMets(2,age) * 3.5 * weight * 60 * 30 / 200 );

		} else {
			mProfile = "false";
			mBmi = "false";
			mAgee = "false";
			
			// gender stays 0 here, so the default body also takes the male adjustment below.
			age = 39;
			weight = 70;
			height = 175;
			
			mCal_formula_of_low_activity = "null";
			mCal_formula_of_medium_activity = "null";
			mCal_formula_of_high_activity = "null";
			mCal_formula_of_medium_activity_7 = "null";
			mCal_formula_of_high_activity_7 = "null";
			mCal_formula_of_low_activity_30 = "null";
			mCal_formula_of_medium_activity_30 = "null";
			mCal_formula_of_high_activity_30 = "null";
		}
		Log.d(TAG, "프로필 분석: profile? " + mProfile + ", age: " + age + ", bmi: " + mBmi);
		Log.d(TAG, "=========METs 분석 시작=========");
		Log.d(TAG, "cal_formula_of_low_activity: " + mCal_formula_of_low_activity + " kcal");
		Log.d(TAG, "cal_formula_of_medium_activity: " + mCal_formula_of_medium_activity + " kcal");
		Log.d(TAG, "cal_formula_of_high_activity: " + mCal_formula_of_high_activity + " kcal");
		Log.d(TAG, "cal_formula_of_medium_activity_7: " + mCal_formula_of_medium_activity_7 + " kcal");
		Log.d(TAG, "cal_formula_of_high_activity_7: " + mCal_formula_of_high_activity_7 + " kcal");
		Log.d(TAG, "cal_formula_of_low_activity_30: " + mCal_formula_of_low_activity_30 + " kcal");
		Log.d(TAG, "cal_formula_of_medium_activity_30: " + mCal_formula_of_medium_activity_30 + " kcal");
		Log.d(TAG, "cal_formula_of_high_activity_30: " + mCal_formula_of_high_activity_30 + " kcal");
		Log.d(TAG, "=========METs 분석 시작=========");
		
		// Example with the defaults: 9.99×70 + 6.25×175 − 4.92×39 = 1601.17, plus 5 gives 1606.17
		// kcal per day.
		bmr = 9.99 * weight + 6.25 * height - 4.92 * age;
		// Only gender 0 adds 5; every other value subtracts 161.
		if(gender == 0) { //남성
			bmr += 5;
		} else {
			bmr -= 161;
		}
		Log.d(TAG, "하루 권장 소비 칼로리(BMR): " + bmr + " kcal/day");
		return bmr;
	}

	public double getAvg_activity_amount_monthly() {
		return mAvg_activity_amount_monthly;
	}

	public double getAvg_bmr_monthly() {
		return mAvg_bmr_monthly;
	}

	public double getPal_monthly() {
		return mPal_monthly;
	}

	public String getAvg_activity_level_monthly() {
		return mAvg_activity_level_monthly;
	}

	public String getCal_formula_of_low_activity() {
		return mCal_formula_of_low_activity;
	}
	public String getCal_formula_of_medium_activity() {
		return mCal_formula_of_medium_activity;
	}
	public String getCal_formula_of_high_activity() {
		return mCal_formula_of_high_activity;
	}
	public String getCal_formula_of_medium_activity_7() {
		return mCal_formula_of_medium_activity_7;
	}
	public String getCal_formula_of_high_activity_7() {
		return mCal_formula_of_high_activity_7;
	}
	public String getCal_formula_of_low_activity_30() {
		return mCal_formula_of_low_activity_30;
	}
	public String getCal_formula_of_medium_activity_30() {
		return mCal_formula_of_medium_activity_30;
	}
	public String getCal_formula_of_high_activity_30() {
		return mCal_formula_of_high_activity_30;
	}
	
	/**
	 * Always "true" or "false" after construction, because calculateBasalMetabolicRate sets it on
	 * both paths.
	 */
	public String getProfile() {
		return mProfile;
	}
	public String getBmi() {
		return mBmi;
	}
	public String getAgee() {
		return mAgee;
	}

	/**
	 * Levels 0, 1 and 2 each map to four age bands: up to 39, 40–64, 65–79 and 80 and over. Any
	 * other level returns 0, which zeroes the calorie formulas.
	 */
	private double getMets(int activityLevel, int age){
		double met = 0;
		if (activityLevel == 0){
			if(age <= 39){
				met = 2.4;
			} else if (age <=64){
				met = 2;
			} else if (age <=79){
				met = 1.6;
			} else {
				met = 1.1;
			}
		} else if (activityLevel == 1){
			if(age <= 39){
				met = 3.6;
			} else if (age <=64){
				met = 3;
			} else if (age > 79){
				met = 1.5;
			} else {
				met = 2.4;
			}
		} else if (activityLevel == 2){
			if(age <= 39){
				met = 4.7;
			}else if (age <=64){
				met = 3.9;
			} else if (age <=79){
				met = 3.1;
			} else {
				met = 1.9;
			}
		} 
		return met;
	}
}
