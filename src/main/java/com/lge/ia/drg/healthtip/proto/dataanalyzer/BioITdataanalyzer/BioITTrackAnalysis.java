/*
 * Compares the newest tracked workout with per-exercise best records kept in the private "pref"
 * SharedPreferences, and exposes the outcome as text flags and differences. Each constructor
 * stores its inputs, opens one editor on those preferences and runs breakBestRecordAnalysis once,
 * so every result is fixed when construction returns. In the initial mode the previous bests come
 * from the list handed in; in any other mode they are read back through getBestRecord.
 * getLastTrackExerciseIndex maps the workout's exercise type to a slot from 0 to 4, and that slot
 * picks both the list entry and the preference key set. Writes are staged through
 * saveFirstBestRecord or saveNullBestRecord and persisted by a commit in the branch that staged
 * them.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITCommonUtil;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITTrackData;

import java.util.ArrayList;

/**
 * Results are plain strings. Flags are "true" or the literal text "null". Differences are numbers
 * printed by Double.toString, or "null". No field is ever set to a Java null, so callers must
 * compare against the text "null".
 */
public class BioITTrackAnalysis {

    private static final String TAG = BioITTrackAnalysis.class.getSimpleName();

    /**
     * Only INITIAL_ANALYSIS_TYPE is tested. Every other value, these two included, takes the
     * follow-up path that reads bests from preferences.
     */
    private static final int REALTIME_ANALYSIS_TYPE = 0;
    private static final int FULL_ANALYSIS_TYPE = 1;
    private static final int INITIAL_ANALYSIS_TYPE = 2;

    /**
     * Set once in the constructor and read only by breakBestRecordAnalysis to choose between the
     * initial path and the follow-up path.
     */
    private int mAnalysisType;

    /**
     * Becomes "true" only when the newest duration is strictly greater than the previous best and
     * is nonzero.
     */
    private String tracker_ex_once_ex_time = "null";
    /**
     * Time gain in whole minutes, printed as a double such as "2.0"; it stays "null" whenever the
     * flag above is not "true".
     */
    private String difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = "null";
    /**
     * Becomes "true" under the same strict-greater and nonzero rule, applied to calories.
     */
    private String tracker_ex_once_calorie_spent = "null";
    /**
     * Calorie gain divided by 1000, so a raw gain of 2500 reads "2.5".
     */
    private String difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = "null";
    /**
     * Distance flag. Distance is the one metric that adds a renewal code in both modes and for
     * every slot.
     */
    private String tracker_ex_once_distance = "null";
    /**
     * Distance gain divided by 1000, then converted if unit setting 2 is nonzero.
     */
    private String difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = "null";
    /**
     * Mean-speed flag. It can be "true" even when speed adds no renewal code for the slot.
     */
    private String tracker_ex_once_mean_speed = "null";
    /**
     * Raw speed gain, or that gain passed through BioITCommonUtil.convertKMtoMile when unit
     * setting 2 is nonzero.
     */
    private String difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = "null";
    /**
     * Elevation flag, set from the newest workout's maximum altitude.
     */
    private String tracker_ex_once_best_elevation = "null";
    /**
     * Raw altitude gain, or that gain passed through BioITCommonUtil.convertMtoFt when unit
     * setting 3 is nonzero.
     */
    private String difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = "null";
    /**
     * Starts as "null" and becomes "true" only when renewalCount ends above 1. Nothing in the
     * analysis sets it back.
     */
    private String tracker_ex_record_renewal_2over = "null";
    /**
     * Comma-separated renewal codes in fixed order: 1 distance, 2 mean speed, 3 elevation. A run
     * beating distance and elevation gives "1, 3".
     */
    private String tracker_ex_record_renewal_list = "null";

    private Context mContext;
    /**
     * Both constructors open the same private "pref" file, so the initial run and later runs share
     * one set of best-record keys.
     */
    private SharedPreferences mSPref;
    /**
     * One editor per instance. Every put in this class goes through it and stays pending until
     * breakBestRecordAnalysis commits.
     */
    private SharedPreferences.Editor mPresEditor;
    /**
     * Counted as present only when it is non-null and its id is above zero. Otherwise every result
     * stays "null".
     */
    private BioITTrackData mLatestTrackData;
    /**
     * Indexed by the slot from getLastTrackExerciseIndex. When the newest workout beats an entry,
     * that entry's setters are called with the new values. It is null when the four-argument
     * constructor is used.
     */
    private ArrayList<BioITTrackData> mBestTrackRecordbyExerciseType;
    /**
     * Entry 2 selects the unit for distance and speed, and entry 3 the unit for elevation. Zero
     * keeps the plain scaling; any other value converts. The constructor argument replaces this
     * initializer.
     */
    private ArrayList<Integer> mUnits = new ArrayList<>();

    /**
     * Takes the previous bests as a list, which only the initial mode reads. Because the analysis
     * runs here, the getters are ready as soon as the object exists.
     */
    public BioITTrackAnalysis(int analysisType, Context context, ArrayList<BioITTrackData> bestTrackRecordbyExerciseType, BioITTrackData latestTrackData, ArrayList<Integer> units) {
        mContext = context;
        mAnalysisType = analysisType;
        mBestTrackRecordbyExerciseType = bestTrackRecordbyExerciseType;
        mLatestTrackData = latestTrackData;
        mUnits = units;
        mSPref = context.getSharedPreferences("pref", context.MODE_PRIVATE);
        // The editor must exist before breakBestRecordAnalysis runs, because every write it stages
        // goes through this editor.
        mPresEditor = mSPref.edit();
        // Runs the whole analysis on the calling thread, including a synchronous SharedPreferences
        // commit whenever the chosen branch reaches one.
        breakBestRecordAnalysis();
        Log.d(TAG, this.toString());
    }

    /**
     * Leaves the best list null. In the initial mode the analysis then falls to the branch that
     * resets all stored bests; other modes never read the list.
     */
    public BioITTrackAnalysis(int analysisType, Context context, BioITTrackData latestTrackData, ArrayList<Integer> units) {
        mContext = context;
        mAnalysisType = analysisType;
        mLatestTrackData = latestTrackData;
        mUnits = units;
        mSPref = context.getSharedPreferences("pref", context.MODE_PRIVATE);
        mPresEditor = mSPref.edit();
        breakBestRecordAnalysis();
        Log.d(TAG, this.toString());
    }

    // 베스트 기록 분석
    private void breakBestRecordAnalysis () {

        // Fills the result fields and updates the stored bests. In the initial mode, with a usable
        // list and slot, the previous best comes from the list entry and all five stored slots are
        // rewritten from the list. Other modes read the slot from preferences and rewrite only
        // that slot. Every metric is compared with a strict greater-than, so a tie is never a new
        // best.
        long exercise_duration_time;
        double calorie_spent;
        double distance;
        double mean_speed;
        double best_elevation;

        long best_exercise_duration_time;
        double best_calorie_spent;
        double best_distance;
        double best_mean_speed;
        double best_best_elevation;

        long exercise_duration_time_diff;
        double calorie_spent_diff;
        double distance_diff;
        double mean_speed_diff;
        double best_elevation_diff;

        int renewalCount;
        int lastExerciseIndex;

        Log.d(TAG, "==============Tracker Analysis Start==============");
        // 첫 분석
        if (mAnalysisType == INITIAL_ANALYSIS_TYPE) {
            Log.d(TAG, "첫 분석");
            // A workout with an id of 0 or below is handled exactly like a missing one.
            if (mLatestTrackData != null && mLatestTrackData.getId() > 0) {
                Log.d(TAG, "마지막 데이터 있음");
                // A result of 999 means the exercise type has no slot, and the branch chosen below
                // depends on it.
                lastExerciseIndex = getLastTrackExerciseIndex();
                Log.d(TAG, "마지막 운동은? " + lastExerciseIndex);
                // These values are read before the branch choice because the reset branch further
                // down also seeds them into preferences.
                exercise_duration_time = mLatestTrackData.getRecordingTime();
                calorie_spent = mLatestTrackData.getCalories();
                distance = mLatestTrackData.getDistance();
                mean_speed = mLatestTrackData.getAvgSpeed();
                best_elevation = mLatestTrackData.getMaxAltitude();

                Log.d(TAG, "마지막 운동의 운동시간:  " + exercise_duration_time + " ms"
                        + ", 소비 칼로리: " + calorie_spent + " cal"
                        + ", 운동거리: " + distance + " m"
                        + ", 평균 속도: " + mean_speed + " 단위 몰라"
                        + ", 최고 고도: " + best_elevation + " 단위몰라");

                //운동 데이터가 있는 경우
                if (lastExerciseIndex > 4 && mBestTrackRecordbyExerciseType != null && mBestTrackRecordbyExerciseType.size() > 0) {
                    // An unhandled exercise type has no list entry, so results stay "null" and no best is changed.
                    Log.d(TAG, "Unhandled exercise type");
                } else if (mBestTrackRecordbyExerciseType != null && mBestTrackRecordbyExerciseType.size() > 0) {
                    // Reached with a slot from 0 to 4 and a non-empty list. get(lastExerciseIndex)
                    // needs the list to reach that slot.
                    Log.d(TAG, "과거 데이터 있음");
                    best_exercise_duration_time = mBestTrackRecordbyExerciseType.get(lastExerciseIndex).getRecordingTime();
                    best_calorie_spent = mBestTrackRecordbyExerciseType.get(lastExerciseIndex).getCalories();
                    best_distance = mBestTrackRecordbyExerciseType.get(lastExerciseIndex).getDistance();
                    best_mean_speed = mBestTrackRecordbyExerciseType.get(lastExerciseIndex).getAvgSpeed();
                    best_best_elevation = mBestTrackRecordbyExerciseType.get(lastExerciseIndex).getMaxAltitude();

                    Log.d(TAG, "Best 운동의 운동시간:  " + best_exercise_duration_time + " ms"
                            + ", 소비 칼로리: " + best_calorie_spent + " cal"
                            + ", 운동거리: " + best_distance + " m"
                            + ", 평균 속도: " + best_mean_speed + " 단위 몰라"
                            + ", 최고 고도: " + best_best_elevation + " 단위몰라");

                    //운동 종류에 상관 없이 모두 null 을 의미하게 된다.
                    if (best_exercise_duration_time == -1) {
                        // A duration of -1 in the list entry marks a slot with no best yet.
                        // Nothing is reported, and each current value replaces the entry's value
                        // only where it is larger.
                        Log.d(TAG, "과거 데이터 없는 경우..");
                        tracker_ex_once_ex_time = "null";
                        difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = "null";
                        tracker_ex_once_calorie_spent = "null";
                        difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = "null";
                        tracker_ex_once_distance = "null";
                        difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = "null";
                        tracker_ex_once_mean_speed = "null";
                        difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = "null";
                        tracker_ex_once_best_elevation = "null";
                        difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = "null";
                        tracker_ex_record_renewal_2over = "null";
                        tracker_ex_record_renewal_list = "null";

                        // With the best duration at -1, any duration of zero or more passes this
                        // test, so the first workout of a type becomes its best.
                        if (exercise_duration_time > best_exercise_duration_time) {
                            mBestTrackRecordbyExerciseType.get(lastExerciseIndex).setRecordingTime(exercise_duration_time);
                        }
                        if (calorie_spent > best_calorie_spent) {
                            mBestTrackRecordbyExerciseType.get(lastExerciseIndex).setCalories(calorie_spent);
                        }
                        if (distance > best_distance) {
                            mBestTrackRecordbyExerciseType.get(lastExerciseIndex).setDistance(distance);
                        }
                        if (mean_speed > best_mean_speed) {
                            mBestTrackRecordbyExerciseType.get(lastExerciseIndex).setAvgSpeed(mean_speed);
                        }
                        if (best_elevation > best_best_elevation) {
                            mBestTrackRecordbyExerciseType.get(lastExerciseIndex).setMaxAltitude(best_elevation);
                        }

                        // All five list entries are written, not just the one that changed, so the
                        // list must hold at least five entries. Every stored slot then takes the
                        // list's values.
                        for (int i = 0; i < 5; i++) {
                            saveFirstBestRecord(i,
                                mBestTrackRecordbyExerciseType.get(i).getRecordingTime(),
                                mBestTrackRecordbyExerciseType.get(i).getCalories(),
                                mBestTrackRecordbyExerciseType.get(i).getDistance(),
                                mBestTrackRecordbyExerciseType.get(i).getAvgSpeed(),
                                mBestTrackRecordbyExerciseType.get(i).getMaxAltitude());
                        }

                    //진짜 분석 시작. 과거 best 기록이 있을 때
                    } else {
                        // Real comparison. Each metric that beats its best updates the list entry
                        // and, if the new value is nonzero, is reported along with its gain.
                        Log.d(TAG, "진짜 분석 시작!");
                        // Counts reported metrics. On this path time and calories count too, even
                        // though only distance, speed and elevation add codes to the renewal list.
                        renewalCount = 0;

                        //운동시간
                        if (exercise_duration_time > best_exercise_duration_time) {
                            // The best is raised even when the new value is zero. That can only
                            // happen when the stored best is negative, and in that case nothing is
                            // reported.
                            mBestTrackRecordbyExerciseType.get(lastExerciseIndex).setRecordingTime(exercise_duration_time);
                            if (exercise_duration_time != 0) {
                                renewalCount++;
                                tracker_ex_once_ex_time = "true";
                                exercise_duration_time_diff = exercise_duration_time - best_exercise_duration_time;
                                // Integer division runs first. A gain of 150000 becomes 150, then
                                // 2, and prints as "2.0", so partial minutes are dropped.
                                difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = Double.toString(exercise_duration_time_diff/1000/60);
                            } else {
                                tracker_ex_once_ex_time = "null";
                                difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = "null";
                            }
                        } else {
                            tracker_ex_once_ex_time = "null";
                            difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = "null";
                        }

                        // 칼로리
                        if (calorie_spent > best_calorie_spent) {
                            mBestTrackRecordbyExerciseType.get(lastExerciseIndex).setCalories(calorie_spent);
                            if (calorie_spent != 0.0d) {
                                renewalCount++;
                                tracker_ex_once_calorie_spent = "true";
                                calorie_spent_diff = calorie_spent - best_calorie_spent;
                                // Divided by 1000 in floating point, so a gain of 2500 prints as
                                // "2.5" with nothing truncated.
                                difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = Double.toString(calorie_spent_diff/1000);
                            } else {
                                tracker_ex_once_calorie_spent = "null";
                                difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = "null";
                            }
                        } else {
                            tracker_ex_once_calorie_spent = "null";
                            difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = "null";
                        }

                        //거리
                        if (distance > best_distance) {
                            mBestTrackRecordbyExerciseType.get(lastExerciseIndex).setDistance(distance);
                            if (distance != 0.0d) {
                                renewalCount++;
                                // The list starts as the text "null", so the first code replaces
                                // it and later codes are appended after a comma.
                                if (tracker_ex_record_renewal_list.contains("null"))
                                    tracker_ex_record_renewal_list = "1";
                                else
                                    tracker_ex_record_renewal_list += ", 1";

                                tracker_ex_once_distance = "true";
                                // Unit setting 2 equal to 0 reports the gain divided by 1000, so
                                // 1500 becomes "1.5". Any other value passes that same quotient
                                // through BioITCommonUtil.convertKMtoMile.
                                if (mUnits.get(2) == 0) {
                                    distance_diff = distance - best_distance;
                                    difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = Double.toString(distance_diff/1000);
                                } else {
                                    distance_diff = distance - best_distance;
                                    difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = Double.toString(BioITCommonUtil.convertKMtoMile(distance_diff/1000));
                                }
                            } else {
                                tracker_ex_once_distance = "null";
                                difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = "null";
                            }
                        } else {
                            tracker_ex_once_distance = "null";
                            difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = "null";
                        }

                        //평균 속도
                        if (mean_speed > best_mean_speed) {
                            mBestTrackRecordbyExerciseType.get(lastExerciseIndex).setAvgSpeed(mean_speed);
                            if (mean_speed != 0.0d) {
                                renewalCount++;
                                if (tracker_ex_record_renewal_list.contains("null"))
                                    tracker_ex_record_renewal_list = "2";
                                else
                                    tracker_ex_record_renewal_list += ", 2";
                                tracker_ex_once_mean_speed = "true";
                                // Speed shares unit setting 2 with distance, but its gain is
                                // printed or converted without the division by 1000.
                                if (mUnits.get(2) == 0) {
                                    mean_speed_diff = mean_speed - best_mean_speed;
                                    difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = Double.toString(mean_speed_diff);
                                } else {
                                    mean_speed_diff = mean_speed - best_mean_speed;
                                    difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = Double.toString(BioITCommonUtil.convertKMtoMile(mean_speed_diff));
                                }
                            } else {
                                tracker_ex_once_mean_speed = "null";
                                difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = "null";
                            }
                        } else {
                            tracker_ex_once_mean_speed = "null";
                            difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = "null";
                        }

                        //엘리베이션
                        if (best_elevation > best_best_elevation) {
                            mBestTrackRecordbyExerciseType.get(lastExerciseIndex).setMaxAltitude(best_elevation);
                            if (best_elevation != 0.0d) {
                                renewalCount++;
                                if (tracker_ex_record_renewal_list.contains("null"))
                                    tracker_ex_record_renewal_list = "3";
                                else
                                    tracker_ex_record_renewal_list += ", 3";
                                tracker_ex_once_best_elevation = "true";
                                // Elevation reads unit setting 3. A nonzero setting passes the raw
                                // gain through BioITCommonUtil.convertMtoFt.
                                if (mUnits.get(3) == 0) {
                                    best_elevation_diff = best_elevation - best_best_elevation;
                                    difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = Double.toString(best_elevation_diff);
                                } else {
                                    best_elevation_diff = best_elevation - best_best_elevation;
                                    difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = Double.toString(BioITCommonUtil.convertMtoFt(best_elevation_diff));
                                }
                            } else {
                                tracker_ex_once_best_elevation = "null";
                                difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = "null";
                            }
                        } else {
                            tracker_ex_once_best_elevation = "null";
                            difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = "null";
                        }


                        // Time and calories count here too. A workout that only runs longer and
                        // burns more calories sets this to "true" while the renewal list stays
                        // "null".
                        if (renewalCount > 1) {
                            tracker_ex_record_renewal_2over = "true";
                        }

                        // The same five-slot write as the no-best branch, made after the raised
                        // values were set on the list entry.
                        for (int i = 0; i < 5; i++) {
                            saveFirstBestRecord(i,
                                mBestTrackRecordbyExerciseType.get(i).getRecordingTime(),
                                mBestTrackRecordbyExerciseType.get(i).getCalories(),
                                mBestTrackRecordbyExerciseType.get(i).getDistance(),
                                mBestTrackRecordbyExerciseType.get(i).getAvgSpeed(),
                                mBestTrackRecordbyExerciseType.get(i).getMaxAltitude());
                        }
                    }
                } else {
                    //운동 데이터가 없어요...모두 null
                    Log.d(TAG, "과거 데이터 없는 경우");
                    // List missing or empty: the results stay "null", every stored best is reset
                    // to -1, and only the newest workout's slot is seeded. With slot 999 the seed
                    // stages nothing.
                    tracker_ex_once_ex_time = "null";
                    difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = "null";
                    tracker_ex_once_calorie_spent = "null";
                    difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = "null";
                    tracker_ex_once_distance = "null";
                    difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = "null";
                    tracker_ex_once_mean_speed = "null";
                    difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = "null";
                    tracker_ex_once_best_elevation = "null";
                    difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = "null";
                    tracker_ex_record_renewal_2over = "null";
                    tracker_ex_record_renewal_list = "null";

                    // The reset must come before the seed so that the seed's puts on the same keys
                    // win. The editor keeps the last value put for each key.
                    saveNullBestRecord();
                    saveFirstBestRecord(lastExerciseIndex, exercise_duration_time, calorie_spent, distance, mean_speed, best_elevation);
                }
            } else {
                Log.d(TAG, "최신 데이터 없는 경우");
                // No usable newest workout: the results are "null" and all stored bests are reset
                // to -1, so the next follow-up run finds no best for any slot.
                tracker_ex_once_ex_time = "null";
                difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = "null";
                tracker_ex_once_calorie_spent = "null";
                difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = "null";
                tracker_ex_once_distance = "null";
                difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = "null";
                tracker_ex_once_mean_speed = "null";
                difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = "null";
                tracker_ex_once_best_elevation = "null";
                difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = "null";
                tracker_ex_record_renewal_2over = "null";
                tracker_ex_record_renewal_list = "null";
                saveNullBestRecord();
            }
            // 저장한 best 기록 반영
            mPresEditor.commit();
        // 2번째 이상 분석
        } else {
            // Follow-up path: the previous bests come from preferences, and only the newest
            // workout's slot is written back.
            Log.d(TAG, "두번째 이상 분석");
            if (mLatestTrackData != null && mLatestTrackData.getId() > 0) {
                Log.d(TAG, "최신 데이터 있음");
                lastExerciseIndex = getLastTrackExerciseIndex();
                Log.d(TAG, "마지막 운동은? " + lastExerciseIndex);
                // For slot 999, getBestRecord returns five -1 values, so the -1 branch below runs
                // and saveFirstBestRecord ignores the slot.
                ArrayList<Object> tempBestData = getBestRecord(lastExerciseIndex);
                // Element 0 is a boxed Long and the rest are boxed Doubles, which these casts
                // unbox. The floats stored in preferences arrive here widened to double.
                best_exercise_duration_time = (long) tempBestData.get(0);
                best_calorie_spent = (double) tempBestData.get(1);
                best_distance = (double) tempBestData.get(2);
                best_mean_speed = (double) tempBestData.get(3);
                best_best_elevation = (double) tempBestData.get(4);

                exercise_duration_time = mLatestTrackData.getRecordingTime();
                calorie_spent = mLatestTrackData.getCalories();
                distance = mLatestTrackData.getDistance();
                mean_speed = mLatestTrackData.getAvgSpeed();
                best_elevation = mLatestTrackData.getMaxAltitude();

                Log.d(TAG, "마지막 운동의 운동시간:  " + exercise_duration_time + " ms"
                        + ", 소비 칼로리: " + calorie_spent + " cal"
                        + ", 운동거리: " + distance + " m"
                        + ", 평균 속도: " + mean_speed + " 단위 몰라"
                        + ", 최고 고도: " + best_elevation + " 단위몰라");
                Log.d(TAG, "Best 운동의 운동시간:  " + best_exercise_duration_time + " ms"
                        + ", 소비 칼로리: " + best_calorie_spent + " cal"
                        + ", 운동거리: " + best_distance + " m"
                        + ", 평균 속도: " + best_mean_speed + " 단위 몰라"
                        + ", 최고 고도: " + best_best_elevation + " 단위몰라");

                // A stored duration of -1 means this slot has no best yet. Nothing is reported,
                // and the larger of the current and stored value is saved for each metric.
                if (best_exercise_duration_time == -1) {
                    Log.d(TAG, "과거 데이터 값이 -1일 때");
                    tracker_ex_once_ex_time = "null";
                    difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = "null";
                    tracker_ex_once_calorie_spent = "null";
                    difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = "null";
                    tracker_ex_once_distance = "null";
                    difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = "null";
                    tracker_ex_once_mean_speed = "null";
                    difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = "null";
                    tracker_ex_once_best_elevation = "null";
                    difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = "null";
                    tracker_ex_record_renewal_2over = "null";
                    tracker_ex_record_renewal_list = "null";

                    // Each ternary keeps the larger value. A stored -1 against a current 3600000
                    // saves 3600000; a tie keeps the stored value, which is the same number.
                    saveFirstBestRecord(lastExerciseIndex,
                            exercise_duration_time > best_exercise_duration_time ? exercise_duration_time : best_exercise_duration_time,
                            calorie_spent > best_calorie_spent ? calorie_spent : best_calorie_spent,
                            distance > best_distance ? distance : best_distance,
                            mean_speed > best_mean_speed ? mean_speed : best_mean_speed,
                            best_elevation > best_best_elevation ? best_elevation : best_best_elevation);

                // 분석 시작
                } else {
                    Log.d(TAG, "진짜 분석 시작!");
                    // Unlike the initial path, time and calories never count here, and speed and
                    // elevation count only for certain slots.
                    renewalCount = 0;

                    //운동시간 비교
                    if (exercise_duration_time > best_exercise_duration_time) {
                        if (exercise_duration_time != 0) {
                            tracker_ex_once_ex_time = "true";
                            exercise_duration_time_diff = exercise_duration_time - best_exercise_duration_time;
                            difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = Double.toString(exercise_duration_time_diff/1000/60);
                        } else {
                            tracker_ex_once_ex_time = "null";
                            difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = "null";
                        }
                    } else {
                        tracker_ex_once_ex_time = "null";
                        difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = "null";
                        // When the newest value does not win, the local takes the stored best, so
                        // the final save writes the per-metric maximum. The same swap follows for
                        // every metric below.
                        exercise_duration_time = best_exercise_duration_time;
                    }

                    //칼로리
                    if (calorie_spent > best_calorie_spent) {
                        if (calorie_spent != 0.0d) {
                            tracker_ex_once_calorie_spent = "true";
                            calorie_spent_diff = calorie_spent - best_calorie_spent;
                            difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = Double.toString(calorie_spent_diff/1000);
                        } else {
                            tracker_ex_once_calorie_spent = "null";
                            difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = "null";
                        }
                    } else {
                        tracker_ex_once_calorie_spent = "null";
                        difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = "null";
                        calorie_spent = best_calorie_spent;
                    }

                    //거리
                    if (distance > best_distance) {
                        if (distance != 0.0d) {
                            // Distance counts toward renewal for every slot.
                            renewalCount++;
                            if (tracker_ex_record_renewal_list.equals("null"))
                                tracker_ex_record_renewal_list = "1";
                            else
                                tracker_ex_record_renewal_list += ", 1";

                            tracker_ex_once_distance = "true";
                            if (mUnits.get(2) == 0) {
                                distance_diff = distance - best_distance;
                                difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = Double.toString(distance_diff/1000);
                            } else {
                                distance_diff = distance - best_distance;
                                difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = Double.toString(BioITCommonUtil.convertKMtoMile(distance_diff/1000));
                            }
                        } else {
                            tracker_ex_once_distance = "null";
                            difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = "null";
                        }
                    } else {
                        tracker_ex_once_distance = "null";
                        difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = "null";
                        distance = best_distance;
                    }

                    //평균 속도
                    if (mean_speed > best_mean_speed) {
                        if (mean_speed != 0.0d) {
                            // Speed enters the renewal count and list only for slots 1, 2 and 4,
                            // the running, cycling and skating keys. For other slots its flag and
                            // gain are still set.
                            if (lastExerciseIndex == 1 || lastExerciseIndex == 2 || lastExerciseIndex == 4) {
                                renewalCount++;
                                if (tracker_ex_record_renewal_list.equals("null"))
                                    tracker_ex_record_renewal_list = "2";
                                else
                                    tracker_ex_record_renewal_list += ", 2";
                            }
                            tracker_ex_once_mean_speed = "true";
                            if (mUnits.get(2) == 0) {
                                mean_speed_diff = mean_speed - best_mean_speed;
                                difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = Double.toString(mean_speed_diff);
                            } else {
                                mean_speed_diff = mean_speed - best_mean_speed;
                                difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = Double.toString(BioITCommonUtil.convertKMtoMile(mean_speed_diff));
                            }
                        } else {
                            tracker_ex_once_mean_speed = "null";
                            difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = "null";
                        }
                    } else {
                        tracker_ex_once_mean_speed = "null";
                        difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = "null";
                        mean_speed = best_mean_speed;
                    }

                    //엘리베이션
                    if (best_elevation > best_best_elevation) {
                        if (best_elevation != 0.0d) {
                            // Elevation counts only for slot 3, the climbing keys, yet its flag
                            // and gain are set for any slot.
                            if (lastExerciseIndex == 3) {
                                renewalCount++;
                                if (tracker_ex_record_renewal_list.equals("null"))
                                    tracker_ex_record_renewal_list = "3";
                                else
                                    tracker_ex_record_renewal_list += ", 3";
                            }
                            tracker_ex_once_best_elevation = "true";
                            if (mUnits.get(3) == 0) {
                                best_elevation_diff = best_elevation - best_best_elevation;
                                difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = Double.toString(best_elevation_diff);
                            } else {
                                best_elevation_diff = best_elevation - best_best_elevation;
                                difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = Double.toString(BioITCommonUtil.convertMtoFt(best_elevation_diff));
                            }
                        } else {
                            tracker_ex_once_best_elevation = "null";
                            difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = "null";
                        }
                    } else {
                        tracker_ex_once_best_elevation = "null";
                        difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = "null";
                        best_elevation = best_best_elevation;
                    }

                    //경신 종류가 두개 이상일 경우 여부
                    if (renewalCount > 1) {
                        tracker_ex_record_renewal_2over = "true";
                    }

                    // Saves the per-metric maxima for this slot only. The commit follows right
                    // after.
                    saveFirstBestRecord(lastExerciseIndex, exercise_duration_time, calorie_spent, distance, mean_speed, best_elevation);
                }
                // The commit runs only when a newest workout exists. The branch below stages
                // nothing, so storage is left as it was.
                mPresEditor.commit();

            //운동 데이터가 없음. 모두 null.
            } else {
                // The results stay "null" and the stored bests are left untouched, unlike the
                // initial path, which resets them.
                Log.d(TAG, "최신 데이터 없음");
                tracker_ex_once_ex_time = "null";
                difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time = "null";
                tracker_ex_once_calorie_spent = "null";
                difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent = "null";
                tracker_ex_once_distance = "null";
                difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance = "null";
                tracker_ex_once_mean_speed = "null";
                difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed = "null";
                tracker_ex_once_best_elevation = "null";
                difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation = "null";
                tracker_ex_record_renewal_2over = "null";
                tracker_ex_record_renewal_list = "null";
            }
        }

        Log.d(TAG, "==============Tracker Analysis End==============");
    }


    //운동 종류 순서대로 best record를 return해주는 list
    private ArrayList<Object> getBestRecord(int number) {

        // Returns five values in the order duration, calories, distance, mean speed and max
        // altitude, from the key set for slot 0 walking, 1 running, 2 cycling, 3 climbing or 4
        // skating. Any other slot, or any missing key, yields -1, which the analysis reads as no
        // best.
        ArrayList<Object> bestRecordBundle = new ArrayList<>();
        // These defaults double as the no-best marker; the analysis tests only the duration for
        // it.
        long bestDuration = -1;
        double bestCalories = -1;
        double bestDistance = -1;
        double bestMeanSpeed = -1;
        double bestElevation = -1;

        if (number == 0) {
            // Duration is stored as a long. The other four values are floats, widened to double
            // when read.
            bestDuration = mSPref.getLong("best_duration_track_walking", -1);
            bestCalories = mSPref.getFloat("best_calories_track_walking", -1);
            bestDistance = mSPref.getFloat("best_distance_track_walking", -1);
            bestMeanSpeed = mSPref.getFloat("best_avgspeed_track_walking", -1);
            bestElevation = mSPref.getFloat("best_maxaltitute_track_walking", -1);
        } else if (number == 1) {
            bestDuration = mSPref.getLong("best_duration_track_running", -1);
            bestCalories = mSPref.getFloat("best_calories_track_running", -1);
            bestDistance = mSPref.getFloat("best_distance_track_running", -1);
            bestMeanSpeed = mSPref.getFloat("best_avgspeed_track_running", -1);
            bestElevation = mSPref.getFloat("best_maxaltitute_track_running", -1);
        } else if (number == 2) {
            bestDuration = mSPref.getLong("best_duration_track_cycling", -1);
            bestCalories = mSPref.getFloat("best_calories_track_cycling", -1);
            bestDistance = mSPref.getFloat("best_distance_track_cycling", -1);
            bestMeanSpeed = mSPref.getFloat("best_avgspeed_track_cycling", -1);
            bestElevation = mSPref.getFloat("best_maxaltitute_track_cycling", -1);
        }  else if (number == 3) {
            bestDuration = mSPref.getLong("best_duration_track_climbing", -1);
            bestCalories = mSPref.getFloat("best_calories_track_climbing", -1);
            bestDistance = mSPref.getFloat("best_distance_track_climbing", -1);
            bestMeanSpeed = mSPref.getFloat("best_avgspeed_track_climbing", -1);
            bestElevation = mSPref.getFloat("best_maxaltitute_track_climbing", -1);
        } else if (number == 4) {
            bestDuration = mSPref.getLong("best_duration_track_skating", -1);
            bestCalories = mSPref.getFloat("best_calories_track_skating", -1);
            bestDistance = mSPref.getFloat("best_distance_track_skating", -1);
            bestMeanSpeed = mSPref.getFloat("best_avgspeed_track_skating", -1);
            bestElevation = mSPref.getFloat("best_maxaltitute_track_skating", -1);
        }
        // The caller unpacks the bundle by position, so this add order must match the indices it
        // reads.
        bestRecordBundle.add(bestDuration);
        bestRecordBundle.add(bestCalories);
        bestRecordBundle.add(bestDistance);
        bestRecordBundle.add(bestMeanSpeed);
        bestRecordBundle.add(bestElevation);
        return bestRecordBundle;
    }

    /**
     * Stages the five values for one slot on the shared editor; nothing reaches storage until
     * breakBestRecordAnalysis commits. The doubles are narrowed to float, so later reads see float
     * precision. A slot outside 0 to 4, such as 999, stages nothing.
     */
    private void saveFirstBestRecord(int number, long duration, double calories, double distance, double meanSpeed, double elevation) {
        if (number == 0) {
            mPresEditor.putLong("best_duration_track_walking", duration);
            mPresEditor.putFloat("best_calories_track_walking", (float)calories);
            mPresEditor.putFloat("best_distance_track_walking", (float)distance);
            mPresEditor.putFloat("best_avgspeed_track_walking", (float)meanSpeed);
            mPresEditor.putFloat("best_maxaltitute_track_walking", (float)elevation);
        } else if (number == 1) {
            mPresEditor.putLong("best_duration_track_running", duration);
            mPresEditor.putFloat("best_calories_track_running", (float)calories);
            mPresEditor.putFloat("best_distance_track_running", (float)distance);
            mPresEditor.putFloat("best_avgspeed_track_running", (float)meanSpeed);
            mPresEditor.putFloat("best_maxaltitute_track_running", (float)elevation);
        } else if (number == 2) {
            mPresEditor.putLong("best_duration_track_cycling", duration);
            mPresEditor.putFloat("best_calories_track_cycling", (float)calories);
            mPresEditor.putFloat("best_distance_track_cycling", (float)distance);
            mPresEditor.putFloat("best_avgspeed_track_cycling", (float)meanSpeed);
            mPresEditor.putFloat("best_maxaltitute_track_cycling", (float)elevation);
        }  else if (number == 3) {
            mPresEditor.putLong("best_duration_track_climbing", duration);
            mPresEditor.putFloat("best_calories_track_climbing", (float)calories);
            mPresEditor.putFloat("best_distance_track_climbing", (float)distance);
            mPresEditor.putFloat("best_avgspeed_track_climbing", (float)meanSpeed);
            mPresEditor.putFloat("best_maxaltitute_track_climbing", (float)elevation);
        } else if (number == 4) {
            mPresEditor.putLong("best_duration_track_skating", duration);
            mPresEditor.putFloat("best_calories_track_skating", (float)calories);
            mPresEditor.putFloat("best_distance_track_skating", (float)distance);
            mPresEditor.putFloat("best_avgspeed_track_skating", (float)meanSpeed);
            mPresEditor.putFloat("best_maxaltitute_track_skating", (float)elevation);
        }
    }

    /**
     * Stages -1 for all 25 best keys, the value the analysis reads as no best. Like
     * saveFirstBestRecord, it relies on a later commit.
     */
    private void saveNullBestRecord() {
        mPresEditor.putLong("best_duration_track_walking", -1);
        mPresEditor.putFloat("best_calories_track_walking", -1);
        mPresEditor.putFloat("best_distance_track_walking", -1);
        mPresEditor.putFloat("best_avgspeed_track_walking", -1);
        mPresEditor.putFloat("best_maxaltitute_track_walking", -1);

        mPresEditor.putLong("best_duration_track_running", -1);
        mPresEditor.putFloat("best_calories_track_running", -1);
        mPresEditor.putFloat("best_distance_track_running", -1);
        mPresEditor.putFloat("best_avgspeed_track_running", -1);
        mPresEditor.putFloat("best_maxaltitute_track_running", -1);

        mPresEditor.putLong("best_duration_track_cycling", -1);
        mPresEditor.putFloat("best_calories_track_cycling", -1);
        mPresEditor.putFloat("best_distance_track_cycling", -1);
        mPresEditor.putFloat("best_avgspeed_track_cycling", -1);
        mPresEditor.putFloat("best_maxaltitute_track_cycling", -1);

        mPresEditor.putLong("best_duration_track_climbing", -1);
        mPresEditor.putFloat("best_calories_track_climbing", -1);
        mPresEditor.putFloat("best_distance_track_climbing", -1);
        mPresEditor.putFloat("best_avgspeed_track_climbing", -1);
        mPresEditor.putFloat("best_maxaltitute_track_climbing", -1);

        mPresEditor.putLong("best_duration_track_skating", -1);
        mPresEditor.putFloat("best_calories_track_skating", -1);
        mPresEditor.putFloat("best_distance_track_skating", -1);
        mPresEditor.putFloat("best_avgspeed_track_skating", -1);
        mPresEditor.putFloat("best_maxaltitute_track_skating", -1);
    }

    //마지막 운동을 index화 해서 return 해줌
    public int getLastTrackExerciseIndex() {
        // 999 is the no-slot result for a missing workout or an unmapped exercise type. It is
        // above 4, and it matches no key set in getBestRecord or saveFirstBestRecord.
        int exNumber = 999;
        if (mLatestTrackData != null && mLatestTrackData.getId() > 0) {

            int exerciseIndex = mLatestTrackData.getExerciseType();

            // Types 2, 3 and 4 map to slots 0, 1 and 2, while 7 maps to 4 and 8 maps to 3. The
            // slots follow the key order used for storage, not the order of the type numbers.
            if (exerciseIndex == 2) {
                exNumber = 0;
            } else if (exerciseIndex == 3) {
                exNumber = 1;
            } else if (exerciseIndex == 4) {
                exNumber = 2;
            } else if (exerciseIndex == 7) {
                exNumber = 4;
            } else if (exerciseIndex == 8) {
                exNumber = 3;
            }
        }
        return exNumber;
    }

    /**
     * "true" when the newest duration beat the best and was nonzero; otherwise the text "null".
     */
    public String getTracker_ex_once_ex_time() {
        return tracker_ex_once_ex_time;
    }

    /**
     * Whole minutes as text, such as "2.0", or "null".
     */
    public String getDifference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time() {
        return difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time;
    }

    /**
     * Calorie flag: "true" or the text "null".
     */
    public String getTracker_ex_once_calorie_spent() {
        return tracker_ex_once_calorie_spent;
    }

    /**
     * Calorie gain divided by 1000, as text, or "null".
     */
    public String getDifference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent() {
        return difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent;
    }

    /**
     * Distance flag: "true" or the text "null".
     */
    public String getTracker_ex_once_distance() {
        return tracker_ex_once_distance;
    }

    /**
     * Distance gain in the unit picked by setting 2, as text, or "null".
     */
    public String getDifference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance() {
        return difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance;
    }

    /**
     * Mean-speed flag: "true" or the text "null".
     */
    public String getTracker_ex_once_mean_speed() {
        return tracker_ex_once_mean_speed;
    }

    /**
     * Speed gain, raw or converted by setting 2, as text, or "null".
     */
    public String getDifference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed() {
        return difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed;
    }

    /**
     * Elevation flag: "true" or the text "null".
     */
    public String getTracker_ex_once_best_elevation() {
        return tracker_ex_once_best_elevation;
    }

    /**
     * Altitude gain, raw or converted by setting 3, as text, or "null".
     */
    public String getDifference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation() {
        return difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation;
    }

    /**
     * In the initial mode, time and calories also count toward this flag. In other modes only
     * metrics that added a renewal code count.
     */
    public String getTracker_ex_record_renewal_2over() {
        return tracker_ex_record_renewal_2over;
    }

    /**
     * Codes "1", "2" and "3" in that order, separated by ", ", or the text "null" when no code was
     * added.
     */
    public String getTracker_ex_record_renewal_list() {
        return tracker_ex_record_renewal_list;
    }

    /**
     * Lists the result fields only, not the inputs or the stored bests. The constructors log it
     * once the analysis has finished.
     */
    @Override
    public String toString() {
        return "BioITTrackAnalysis{" +
                "tracker_ex_record_renewal_list='" + tracker_ex_record_renewal_list + '\'' +
                ", tracker_ex_record_renewal_2over='" + tracker_ex_record_renewal_2over + '\'' +
                ", difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation='" + difference_between_today_tracker_ex_once_best_elevation_and_previous_tracker_ex_once_best_elevation + '\'' +
                ", tracker_ex_once_best_elevation='" + tracker_ex_once_best_elevation + '\'' +
                ", difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed='" + difference_between_today_tracker_ex_once_mean_speed_and_previous_tracker_ex_once_best_mean_speed + '\'' +
                ", tracker_ex_once_mean_speed='" + tracker_ex_once_mean_speed + '\'' +
                ", difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance='" + difference_between_today_tracker_ex_once_distance_and_previous_tracker_ex_once_best_distance + '\'' +
                ", tracker_ex_once_distance='" + tracker_ex_once_distance + '\'' +
                ", difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent='" + difference_between_today_tracker_ex_once_calorie_spent_and_previous_tracker_ex_once_best_calorie_spent + '\'' +
                ", tracker_ex_once_calorie_spent='" + tracker_ex_once_calorie_spent + '\'' +
                ", difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time='" + difference_between_today_tracker_ex_once_ex_time_and_previous_tracker_ex_once_best_ex_time + '\'' +
                ", tracker_ex_once_ex_time='" + tracker_ex_once_ex_time + '\'' +
                '}';
    }
}
