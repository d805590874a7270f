package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityViewData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Computes every figure once, in the constructor, and exposes each as a String; the text "null"
 * marks a value that could not be derived. The getters never recompute, so a new instance is
 * needed for fresh results.
 */
public class BioITActivityAnalysisForToday 
{
	private static final String TAG = BioITActivityAnalysisForToday.class.getSimpleName();
	private static final int REALTIME_ANALYSIS_TYPE = 0;
	private int mAnalysisType;
	private Context mContext;
	private SharedPreferences mSPref;
	private SharedPreferences.Editor mPresEditor;
	
	/**
	 * Captured at construction and used as "now" for the noon split, the weekend check, today's
	 * bounds and the elapsed-time figure, so all of them refer to the same instant.
	 */
	private GregorianCalendar mTempDate = new GregorianCalendar();
	
	// 오늘 오전/오후 분석 시작
	private ArrayList<BioITActivityViewData> mTodayActivityViewListData;
	/**
	 * Expected layout: 0 is an Integer max steps, 1 a Double max calories, 2 a Long timestamp of
	 * the max-steps day, 3 a Double max distance. The casts below throw if a type differs or the
	 * list has fewer than four entries.
	 */
	private ArrayList<Object> mLargestData;
	// 단위 데이터 리스트(0:걸음수, 1:칼로리, 2:거리)
	private ArrayList<Integer> mUnits = new ArrayList<Integer>(); 
	// 총계 값
	private int mAmount_of_activity_today = 0;
	private double mAmount_of_calories_today = 0.0;
	private double mAmount_of_distance_today = 0.0;
	
	// 저장된 분석 시간
	private long mAnalysisTime;
	
	// 1. 오늘 총 걸음수가 목표명령어를 달성하였는지/아닌지 여부 (오늘 총 걸음수/목표 걸음수), "null" = BioIT로부터 걸음수 활동량 데이터를 가져오지 못한 경우
	private String mCompare_today_total_steps_and_goal_steps = "null";
	
	// 2. 오늘 총 걸음수 steps, "null" = BioIT로부터 걸음수 활동량 데이터를 가져오지 못한 경우
	private String mThe_number_of_steps_today = "null"; //String 형태
	
	// 3. 오전 걸음수 steps, "null" = BioIT로부터 걸음수 활동량 데이터를 가져오지 못한 경우
	private String mThe_number_of_steps_morning = "null"; //String 형태
	
	// 4. 오후 걸음수 steps, "null" = BioIT로부터 걸음수 활동량 데이터를 가져오지 못한 경우
	private String mThe_number_of_steps_afternoon = "null"; //String 형태
	
	// 5. 오늘 오전/오후 걸음수 비율 %, "null" = 오후 걸음수가 없는 경우
	private String mThe_number_of_steps_morning_the_number_of_steps_afternoon = "null"; //String 형태
	
	// 6. 오늘 총 칼로리가 목표명령어를 달성하였는지/아닌지 여부(오늘 총 칼로리/목표 칼로리), "null" = BioIT로부터 걸음수 활동량 데이터를 가져오지 못한 경우
	private String mCompare_today_total_calorie_and_goal = "null";
	
	// 7. 오늘 총 소비 칼로리 kcal, "null" = BioIT로부터 걸음수 활동량 데이터를 가져오지 못한 경우
	private String mThe_amount_of_calorie_spent_today = "null"; //String 형태
	
	// 8. 오전 소비 칼로리 kcal, "null" = BioIT로부터 걸음수 활동량 데이터를 가져오지 못한 경우
	private String mThe_amount_of_calorie_spent_morning = "null"; //String 형태
	
	// 9. 오후 소비 칼로리 kcal, "null" = BioIT로부터 걸음수 활동량 데이터를 가져오지 못한 경우 
	private String mThe_amount_of_calorie_spent_afternoon = "null"; //String 형태
	
	// 10. 오전/오후 칼로리 소비량 비율 %, "null" = 오후 소비 칼로리가 없는 경우
	private String mThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon = "null"; //String 형태
	
	// 11. 오늘 총 이동거리가 목표를 넘어섰는지 여부(오늘 총 이동거리/목표 이동거리), "null" = BioIT로부터 걸음수 활동량 데이터를 가져오지 못한 경우
	private String mCompare_today_total_distance_and_goal_distance = "null";
	
	// 12. 오늘 총 이동 거리 값, "null" = BioIT로부터 걸음수 활동량 데이터를 가져오지 못한 경우
	private String mTotal_distance_today = "null"; //String 형태
	
	// 16. 최대 걸음수 달성 여부
	private String mThe_largest_number_of_steps_daily_broken = "null"; //String 형태, true, "null" = 데이터가 없거나 등록 후 일주일이 지나지 않은 경우
	
	// 17. 최대 칼로리 달성 여부
	private String mThe_largest_amount_of_calorie_spent_daily_broken = "null"; //String 형태, true, "null" = 데이터가 없거나 등록 후 일주일이 지나지 않은 경우
	
	// 18. 일 최대 거리 달성 여부
	private String mMaximum_distance_daily_broken = "null"; //String 형태, true, "null" = 데이터가 없거나 등록 후 일주일이 지나지 않은 경우
	
	// 19. 주간 걸음수가 가장 많았던 요일
	private String mDay_of_walking_the_most_this_week = "null"; //String 형태, 1~7 숫자, "null" = 최대 걸음수 기록 날짜가 없는 경우
	
	// 20. 주간 소비 칼로리가 가장 많았던 요일
	private String mDay_of_the_largest_burning_calories = "null"; //String 형태, 1~7 숫자, "null" = 최대 걸음수 기록 날짜가 없는 경우
	
	// 21. 오늘 주말이니?
	private String mToday_weekend = "null"; //String 형태, true, false
	
	// 22. 오늘 체활 기록이 있니?
	private String mLast_time_physical_activity_today = "null"; //String 형태, true, false, "null" = BioIT로부터 걸음수 활동량 데이터를 가져오지 못한 경우
	
	// 23. 오늘 마지막 체활이 끝난 시간 시/분
	private String mLast_time_physical_activity_today_hour_minute = "null"; //String 형태, HH:mm, "null" = 오늘 체활 기록이 없는 경우
	
	// 24. 오늘 마지막 체활이 시작하고 얼마나 흘렀니?
	private String mLast_time_physical_activity_over_time = "null"; //String 형태, HH:mm, "null" = 오늘 체활 기록이 없는 경우
	//오늘 오전/오후 분석 끝
	
	// 생성자
	public BioITActivityAnalysisForToday(int type, Context context, ArrayList<BioITActivityViewData> todayActivityViewListData, ArrayList<Object> largestData, ArrayList<Integer> units)
	{
		this.mAnalysisType = type;
		this.mContext = context;
		// Preferences are read from the private "pref" file; "analysisTime" falls back to -1 when
		// never stored.
		this.mSPref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		this.mPresEditor = mSPref.edit();
		this.mAnalysisTime = mSPref.getLong("analysisTime", -1);
		this.mTodayActivityViewListData = todayActivityViewListData;
		this.mLargestData = largestData;
		this.mUnits = units;
		// 오전/오후 분석
		morningAfternoonAnalysis();
		// 주중/주말 분석
		isTodayWeekend();
		// 가장 마지막 활동 분석
		lastPhysicalActivityTimeAnalysis();
	}
	
	/**
	 * Splits today's entries at noon, fills the totals and their String forms, decides whether
	 * daily records were broken, and converts the record day to a Monday-first number.
	 */
	private void morningAfternoonAnalysis()
	{
		int j;
		int morningActivitySteps, afternoonActivitySteps;
		double morningCalories, afternoonCalories, morningDistance, afternoonDistance;
		
		GregorianCalendar morningAfternoonStandardTime;
		int morningTotalActivitySteps = 0, afternoonTotalActivitySteps = 0;
		// 총 칼로리 계산
		double morningTotalCalories = 0.0, afternoonTotalCalories = 0.0;
		// 총 거리 계산
		double morningTotalDistance = 0.0, afternoonTotalDistance = 0.0;
		Calendar startTimeCal;
		Calendar FirstRegisterCal;
		GregorianCalendar todayStartIntent;
		GregorianCalendar FirstRegisterStartIntent;
		long diffOfDay;
		
		Log.d(TAG,"=============오전/오후 활동량 분석 시작===============");
				
		// 1. 오전/오후 걸음수, 칼로리, 거리 합계 계산
		// 1-1. 선언된 오전/오후 /오늘 걸음 데이터들 초기화
		j = 0;
		morningActivitySteps = 0;
		afternoonActivitySteps = 0;
		mAmount_of_activity_today = 0;
		// 칼로리 변수 초기값은 0
		morningCalories = 0.0;
		afternoonCalories = 0.0;
		mAmount_of_calories_today = 0.0;
		// 거리 변수 초기값은 0
		morningDistance = 0.0;
		afternoonDistance = 0.0;
		mAmount_of_distance_today = 0.0;	
		
		// 오전/오후 구분 기준 시각(정오)
		morningAfternoonStandardTime = new GregorianCalendar(mTempDate.get(Calendar.YEAR), mTempDate.get(Calendar.MONTH), mTempDate.get(Calendar.DAY_OF_MONTH), 12, 0);
		
		// The do-while reads index 0 before checking the size, so this guard is what keeps an
		// empty list from throwing.
		if(mTodayActivityViewListData!=null&&mTodayActivityViewListData.size()>0)
		{
			do{
				// Entries are classified by start time only. One starting 11:50 and ending 12:30
				// counts wholly as morning, and one starting exactly at 12:00 counts as afternoon.
				if(mTodayActivityViewListData.get(j).getStartTimestamp()<morningAfternoonStandardTime.getTimeInMillis())
				{
					morningActivitySteps = morningActivitySteps + mTodayActivityViewListData.get(j).getStep();
					morningCalories = morningCalories + mTodayActivityViewListData.get(j).getCalories();
					morningDistance = morningDistance + mTodayActivityViewListData.get(j).getDistance();
				}
				else
				{
					afternoonActivitySteps = afternoonActivitySteps + mTodayActivityViewListData.get(j).getStep();
					afternoonCalories = afternoonCalories + mTodayActivityViewListData.get(j).getCalories();
					afternoonDistance = afternoonDistance + mTodayActivityViewListData.get(j).getDistance();
				}
	        	j++;
	        }while(j<mTodayActivityViewListData.size());
		}
		else
		{
			Log.d(TAG,"=============오늘 활동량 데이터가 없어 분석을 할 수 없습니다.===============");
		}
		
		morningTotalActivitySteps = morningTotalActivitySteps + morningActivitySteps;
		afternoonTotalActivitySteps = afternoonTotalActivitySteps + afternoonActivitySteps;
		
		morningTotalCalories = morningTotalCalories + morningCalories;
		afternoonTotalCalories = afternoonTotalCalories + afternoonCalories;
		
		morningTotalDistance = morningTotalDistance + morningDistance;
		afternoonTotalDistance = afternoonTotalDistance + afternoonDistance;
		
		mAmount_of_activity_today = morningTotalActivitySteps + afternoonTotalActivitySteps;
		mAmount_of_calories_today = morningTotalCalories + afternoonTotalCalories;
		mAmount_of_distance_today = morningTotalDistance + afternoonTotalDistance;
		
		// 첫 등록 날짜와 오늘 날짜가 일주일 이상 차이나는지 체크
		// 16~18에 해당하는 데이터를 산출하기 위함
		FirstRegisterCal = Calendar.getInstance();
		// With no stored registration time this falls back to 0, the epoch, rather than skipping
		// the check.
		FirstRegisterCal.setTimeInMillis(mSPref.getLong("firstRegisterTimestamp", 0));
		
		startTimeCal = Calendar.getInstance();
		// Both dates are cut to midnight so the difference counts calendar days, not 24-hour
		// spans.
		todayStartIntent = new GregorianCalendar(startTimeCal.get(Calendar.YEAR), startTimeCal.get(Calendar.MONTH), startTimeCal.get(Calendar.DAY_OF_MONTH), 0, 0);
		FirstRegisterStartIntent = new GregorianCalendar(FirstRegisterCal.get(Calendar.YEAR), FirstRegisterCal.get(Calendar.MONTH), FirstRegisterCal.get(Calendar.DAY_OF_MONTH), 0, 0);
		
		// Record checks run only when this exceeds 7; a difference of exactly 7 still leaves the
		// three record flags as "null".
		diffOfDay = BioITCommonUtil.diffDate(todayStartIntent.getTimeInMillis(), FirstRegisterStartIntent.getTimeInMillis());
		
		Log.d(TAG,"첫 등록 날짜: " + FirstRegisterCal.get(Calendar.YEAR) + " / " + FirstRegisterCal.get(Calendar.MONTH) + " / " + FirstRegisterCal.get(Calendar.DAY_OF_MONTH));
		Log.d(TAG,"오늘 날짜: " + todayStartIntent.get(Calendar.YEAR) + " / " + todayStartIntent.get(Calendar.MONTH) + " / " + todayStartIntent.get(Calendar.DAY_OF_MONTH));
		Log.d(TAG,"날짜 차이: "  + diffOfDay + " days");
		
		// 첫 등록 날짜로부터 일주일 이상 흘러야 최대 기록 갱신 여부를 산출
		if(diffOfDay > 7)
		{
			if(mTodayActivityViewListData!=null&&mTodayActivityViewListData.size()>0)
			{
				// A record is broken only when today is strictly above a positive stored maximum.
				// Equalling the record, or having no prior record (0), keeps "null" rather than
				// "true"; the flags are never set to "false".
				if(mAmount_of_activity_today>(Integer)mLargestData.get(0)&&(Integer)mLargestData.get(0)>0)
				{
					// 수집된 데이터중 걸음수가 있어야 최대 걸음수 고신키록 하도록 예외처리
					mThe_largest_number_of_steps_daily_broken = "true";
				}
				
				if(mAmount_of_calories_today>(Double)mLargestData.get(1)&&(Double)mLargestData.get(1)>0)
				{
					mThe_largest_amount_of_calorie_spent_daily_broken = "true";
				}
				
				if(mAmount_of_distance_today>(Double)mLargestData.get(3)&&(Double)mLargestData.get(3)>0)
				{
					mMaximum_distance_daily_broken = "true";
				}
			}
			else
			{
				// 오늘 자 데이터가 없는 경우 null로 세팅
				mThe_largest_number_of_steps_daily_broken = "null"; 
				mThe_largest_amount_of_calorie_spent_daily_broken = "null";
				mMaximum_distance_daily_broken = "null"; 
			}
			
		}
		else
		{
			mThe_largest_number_of_steps_daily_broken = "null"; 
			mThe_largest_amount_of_calorie_spent_daily_broken = "null";
			mMaximum_distance_daily_broken = "null"; 
		}
		
		// 주간 가장 많이 걸은 날 (월요일=1 ~ 일요일=7)
		if((long)mLargestData.get(2)!=0)
		{
			// Converts Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7; e.g. Wednesday is 4
			// and becomes "3". The calorie day reuses the same timestamp as the steps day. This
			// runs even when today's list is empty.
			Calendar walkHistoryDayCal = Calendar.getInstance();
			walkHistoryDayCal.setTimeInMillis((long)mLargestData.get(2));
			
			int temp = walkHistoryDayCal.get(Calendar.DAY_OF_WEEK);
			if(temp == 1)
			{
				mDay_of_walking_the_most_this_week = Integer.toString(7);
				mDay_of_the_largest_burning_calories = Integer.toString(7);
			}
			else if(temp == 2)
			{
				mDay_of_walking_the_most_this_week = Integer.toString(1);
				mDay_of_the_largest_burning_calories = Integer.toString(1);
			}
			else if(temp == 3)
			{
				mDay_of_walking_the_most_this_week = Integer.toString(2);
				mDay_of_the_largest_burning_calories = Integer.toString(2);
			}
			else if(temp == 4)
			{
				mDay_of_walking_the_most_this_week = Integer.toString(3);
				mDay_of_the_largest_burning_calories = Integer.toString(3);
			}
			else if(temp == 5)
			{
				mDay_of_walking_the_most_this_week = Integer.toString(4);
				mDay_of_the_largest_burning_calories = Integer.toString(4);
			}
			else if(temp == 6)
			{
				mDay_of_walking_the_most_this_week = Integer.toString(5);
				mDay_of_the_largest_burning_calories = Integer.toString(5);
			}
			else if(temp == 7)
			{
				mDay_of_walking_the_most_this_week = Integer.toString(6);
				mDay_of_the_largest_burning_calories = Integer.toString(6);
			}
		}
		else
		{
			mDay_of_walking_the_most_this_week = "null";
			mDay_of_the_largest_burning_calories = "null";
		}
		
		// These casts run on every path, so the largest-data list must hold all four typed entries
		// even before the seven-day mark.
		Log.d(TAG, "amount_of_activity_today? " + mAmount_of_activity_today + " steps, " + "largest step? " + (int)mLargestData.get(0) + ", " + "the_largest_number_of_steps_daily_broken? " + mThe_largest_number_of_steps_daily_broken);
		Log.d(TAG, "amount_of_calories_today? " + mAmount_of_calories_today + " steps, " + "largest calories? " + (double)mLargestData.get(1) + ", " + "the_largest_amount_of_calorie_spent_daily_broken? " + mThe_largest_amount_of_calorie_spent_daily_broken);
		Log.d(TAG, "amount_of_distance_today? " + mAmount_of_distance_today + " steps, " + "largest distance? " + (double)mLargestData.get(3) + ", " + "maximum_distance_daily_broken? " + mMaximum_distance_daily_broken);
		Log.d(TAG, "무슨 요일에 가장 달렸니? " + mDay_of_walking_the_most_this_week + " 요일");
		
		// Holds the same value as the plain total; no goal is applied here. With no data the
		// totals become "0", not "null".
		mCompare_today_total_steps_and_goal_steps = Integer.toString(mAmount_of_activity_today);
		mThe_number_of_steps_today = Integer.toString(mAmount_of_activity_today);
		mThe_number_of_steps_morning = Integer.toString(morningTotalActivitySteps);
		mThe_number_of_steps_afternoon = Integer.toString(afternoonTotalActivitySteps);
		// Stored calorie sums are divided by 1000 to give the kcal values the logs label; e.g.
		// 250000 becomes "250.0".
		mCompare_today_total_calorie_and_goal = Double.toString(mAmount_of_calories_today/1000.0);
		mThe_amount_of_calorie_spent_today = Double.toString(mAmount_of_calories_today/1000.0);
		mThe_amount_of_calorie_spent_morning = Double.toString(morningTotalCalories/1000.0);
		mThe_amount_of_calorie_spent_afternoon = Double.toString(afternoonTotalCalories/1000.0);
		// 거리 단위: 0이면 km, 아니면 mile
		if(mUnits.get(2) == 0)
		{
			// Unit 0 means km: raw distance is divided by 1000, e.g. 3500 becomes "3.5". Any other
			// unit converts that km value to miles.
			mCompare_today_total_distance_and_goal_distance = Double.toString(mAmount_of_distance_today/1000.0);
			mTotal_distance_today = Double.toString(mAmount_of_distance_today/1000.0);
		}
		else
		{
			mCompare_today_total_distance_and_goal_distance = Double.toString(BioITCommonUtil.convertKMtoMile(mAmount_of_distance_today/1000.0));
			mTotal_distance_today = Double.toString(BioITCommonUtil.convertKMtoMile(mAmount_of_distance_today/1000.0));
		}
		
		Log.d(TAG, "오전 걸음수: " + mThe_number_of_steps_morning + " steps");
		Log.d(TAG, "오후 걸음수: " + mThe_number_of_steps_afternoon + " steps");
		Log.d(TAG, "오늘 총 걸음수: " + mCompare_today_total_steps_and_goal_steps + " steps");
		
		// 오전/오후 데이터
		// calorie
		Log.d(TAG, "오전 칼로리: " + mThe_amount_of_calorie_spent_morning + " kcal");
		Log.d(TAG, "오후 칼로리: " + mThe_amount_of_calorie_spent_afternoon + " kcal");
		Log.d(TAG, "오늘 총 칼로리: " + mCompare_today_total_calorie_and_goal + " kcal");
		// distance
		Log.d(TAG, "오늘 총 이동거리: " + mCompare_today_total_distance_and_goal_distance + " km"); 
		
		// This is morning as a percentage of afternoon, not a share of the day. For example, 3000
		// and 2000 give "150.0", so values above 100 are normal. A zero afternoon yields "null"
		// rather than an Infinity or NaN string.
		if(afternoonTotalActivitySteps != 0)
		{
			// 오전 걸음수/오후 걸음수 백분율
			mThe_number_of_steps_morning_the_number_of_steps_afternoon = Double.toString(((double)morningTotalActivitySteps/afternoonTotalActivitySteps)*100);
		}
		else
		{
			mThe_number_of_steps_morning_the_number_of_steps_afternoon = "null"; 
		}
		Log.d(TAG, "오전/오후 걸음 수 비율: " + mThe_number_of_steps_morning_the_number_of_steps_afternoon + " %");
		
		// An exact 0.0 test; any positive afternoon sum, however small, produces a ratio.
		if(afternoonTotalCalories != 0.0)
		{
			// 오전/오후 소비 칼로리 백분율
			mThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon = Double.toString((morningTotalCalories/afternoonTotalCalories)*100);
		}
		else
		{
			mThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon = "null";
		}
		Log.d(TAG, "오전/오후 소비 칼로리 비율: " + mThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon + " %");
		Log.d(TAG,"=============오전/오후 활동량 분석 끝===============");
	}
	
	// 오늘은 주말일까?!
	private void isTodayWeekend()
	{
		// Calendar numbers Sunday as 1 and Saturday as 7; the date is the one captured at
		// construction.
		int weekNum = mTempDate.get(Calendar.DAY_OF_WEEK);
		
		if(weekNum == 1 || weekNum == 7)
		{
			mToday_weekend = "true"; 
		}
		else
		{
			mToday_weekend = "false"; 
		}
		Log.d(TAG,"오늘은 휴일? " + mToday_weekend);
	}
	
	/**
	 * Uses the last list entry as today's latest activity, so the list must be ordered by start
	 * time for these figures to describe the most recent activity. The result is "null" with no
	 * data, and "false" when that entry did not start today.
	 */
	private void lastPhysicalActivityTimeAnalysis()
	{
		GregorianCalendar todayStartTimeCal;
		GregorianCalendar todayEndTimeCal;
		GregorianCalendar timeCal;
		
		// 체활 완료 기준은 
		// 1. 오늘 데이터가 있어야하고 
		// 2. 그 데이터중에 마지막 데이터가 "오늘 시작 시간~오늘 마지막시간" 사이에 들어와있을 경우 "오늘 마지막 체활이 끝난 시간"과 "마지막 체활 시작 후 경과 시간"을 산출
		if(mTodayActivityViewListData!=null&&mTodayActivityViewListData.size()>0)
		{
			todayStartTimeCal = new GregorianCalendar(mTempDate.get(Calendar.YEAR), mTempDate.get(Calendar.MONTH) , mTempDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			todayEndTimeCal = new GregorianCalendar(mTempDate.get(Calendar.YEAR), mTempDate.get(Calendar.MONTH) , mTempDate.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			
			if(mTodayActivityViewListData.get(mTodayActivityViewListData.size()-1).getStartTimestamp()>=todayStartTimeCal.getTimeInMillis()&&
					mTodayActivityViewListData.get(mTodayActivityViewListData.size()-1).getStartTimestamp()<=todayEndTimeCal.getTimeInMillis())
			{
				mLast_time_physical_activity_today = "true";
				
				// 마지막 체활 데이터(리스트의 마지막 항목)의 종료 시간
				timeCal = new GregorianCalendar();
				timeCal.setTimeInMillis(mTodayActivityViewListData.get(mTodayActivityViewListData.size()-1).getEndTimestamp());
				// Rebuilds the end time as milliseconds since midnight so the HH:mm formatter
				// yields a clock time; e.g. 14:30 gives (14*60+30)*60*1000 = 52,200,000.
				mLast_time_physical_activity_today_hour_minute = BioITCommonUtil.convertMillisecondsToStringHHMM((timeCal.get(Calendar.HOUR_OF_DAY)*60 + timeCal.get(Calendar.MINUTE))*60L*1000L);
				// Elapsed time runs from the entry's start, not its end, to the construction
				// instant. An entry starting after that instant would give a negative span.
				mLast_time_physical_activity_over_time = BioITCommonUtil.convertMillisecondsToStringHHMM(mTempDate.getTimeInMillis()-mTodayActivityViewListData.get(mTodayActivityViewListData.size()-1).getStartTimestamp());
			}
			else
			{
				mLast_time_physical_activity_today = "false";
				mLast_time_physical_activity_today_hour_minute = "null";
				mLast_time_physical_activity_over_time = "null";
			}
		}
		else
		{
			mLast_time_physical_activity_today = "null";
			mLast_time_physical_activity_today_hour_minute = "null";
			mLast_time_physical_activity_over_time  = "null";
		}
		Log.d(TAG,"last_time_physical_activity_today? " + mLast_time_physical_activity_today);
		Log.d(TAG,"last_time_physical_activity_today_hour_minute? " + mLast_time_physical_activity_today_hour_minute);
		Log.d(TAG,"last_time_physical_activity_over_time? " + mLast_time_physical_activity_over_time);
	}
	
	/**
	 * Getters only return what the constructor computed; each value is either a number or date as
	 * text, "true"/"false", or "null".
	 */
	public String getCompare_today_total_steps_and_goal_steps() {
		return mCompare_today_total_steps_and_goal_steps;
	}
	
	public String getThe_number_of_steps_today() {
		return mThe_number_of_steps_today;
	}
	
	public String getThe_number_of_steps_morning() {
		return mThe_number_of_steps_morning;
	}
	
	public String getThe_number_of_steps_afternoon() {
		return mThe_number_of_steps_afternoon;
	}
	
	public String getCompare_today_total_calorie_and_goal() {
		return mCompare_today_total_calorie_and_goal;
	}
	
	public String getThe_amount_of_calorie_spent_today() {
		return mThe_amount_of_calorie_spent_today;
	}
	
	public String getThe_amount_of_calorie_spent_morning() {
		return mThe_amount_of_calorie_spent_morning;
	}
	
	public String getThe_amount_of_calorie_spent_afternoon() {
		return mThe_amount_of_calorie_spent_afternoon;
	}
	public String getCompare_today_total_distance_and_goal_distance() {
		return mCompare_today_total_distance_and_goal_distance;
	}
	public String getTotal_distance_today() {
		return mTotal_distance_today;
	}
	
	public String getThe_number_of_steps_morning_the_number_of_steps_afternoon() {
		return mThe_number_of_steps_morning_the_number_of_steps_afternoon;
	}
	
	public String getThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon() {
		return mThe_amount_of_calorie_spent_morning_the_amount_of_calorie_spent_afternoon;
	}
	public String getThe_largest_number_of_steps_daily_broken() {
		return mThe_largest_number_of_steps_daily_broken;
	}
	
	public String getThe_largest_amount_of_calorie_spent_daily_broken() {
		return mThe_largest_amount_of_calorie_spent_daily_broken;
	}
	
	public String getMaximum_distance_daily_broken() {
		return mMaximum_distance_daily_broken;
	}
	
	public String getDay_of_walking_the_most_this_week() {
		return mDay_of_walking_the_most_this_week;
	}
	
	public String getDay_of_the_largest_burning_calories() {
		return mDay_of_the_largest_burning_calories;
	}
	
	public String getToday_weekend() {
		return mToday_weekend;
	}
	
	public String getLast_time_physical_activity_today() {
		return mLast_time_physical_activity_today;
	}
	
	public String getLast_time_physical_activity_today_hour_minute() {
		return mLast_time_physical_activity_today_hour_minute;
	}
	
	public String getLast_time_physical_activity_over_time() {
		return mLast_time_physical_activity_over_time;
	}
	
}
