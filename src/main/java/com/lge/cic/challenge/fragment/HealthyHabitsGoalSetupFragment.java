/*
 * Goal-setup screen for the water and rope challenges, built on the hooks of GoalSetupFragment,
 * which provides fields such as mView, mEditText, mGoal, mValue and mPrevFragment. For each
 * challenge type it chooses the title, tip text, unit postfix, image and recommended goal, and any
 * other type falls back to the base class. Water goals are stored in milliliters and can be shown
 * in ounces: changeGoal converts input back to milliliters, while getGoal, getDefaultGoal and
 * checkGoalValidation work in the displayed unit. A goal passed to setPreviousGoal before the view
 * is built seeds the field and stops achievement updates. Finishing moves on to alarm setup or
 * back to the list.
 */
package com.lge.cic.challenge.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.WaterChallenge;

import java.util.Calendar;

public class HealthyHabitsGoalSetupFragment extends GoalSetupFragment {

    /**
     * -1 means no previous goal was given. Any other value replaces mGoal when the view is
     * created, and it makes updateAchievedTimestamp return early for water and rope.
     */
    private long mPrevGoal = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContext() != null) {
            ActionBar actionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
            if (actionBar != null) {
                if (getChallengeType() == ChallengeType.Type.WATER) {
                    actionBar.setTitle(getResources().getString(R.string.water_setup_menu_goal));
                } else {
                    actionBar.setTitle(getResources().getString(R.string.setup_menu_goal));
                }
            }
        }

        // Applied before inflation and initViews, so the previous goal is already in mGoal when
        // the views are set up and when the field is prefilled below.
        if (-1 != mPrevGoal) {
            mGoal = mPrevGoal;
        }
        mView = inflater.inflate(R.layout.fragment_challenge_goalsetup_healthyhabits, container, false);
        // Rope goals are limited to five characters in the goal field, so a typed number can be at
        // most 99999.
        if (ChallengeType.Type.ROPE == getChallengeType()) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(5);
            EditText editGoal = (EditText) mView.findViewById(R.id.editgoal);
            editGoal.setFilters(FilterArray);
        }
        initViews();
        if (getChallengeType() == ChallengeType.Type.WATER) {
            View title = mView.findViewById(R.id.ll_goalsetup_title);
            title.setContentDescription(getResources().getString(R.string.water_daily_goal));
        }

        // The field is prefilled with the previous goal only while this challenge is not started,
        // so a started challenge keeps whatever initViews put there.
        if (!PreferenceUtils.IsStarted(getContext(), getChallengeType()) && -1 != mPrevGoal) {
            mEditText.setText(String.valueOf(mGoal));
        }

        mView.findViewById(R.id.predescription).setSelected(true);
        mView.findViewById(R.id.postdescription).setSelected(true);
        mView.findViewById(R.id.recommend).setSelected(true);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the activity title on every resume, while onCreateView sets the support action bar
        // title when the view is built.
        if (getChallengeType() == ChallengeType.Type.WATER) {
            getActivity().setTitle(getResources().getString(R.string.water_setup_menu_goal));
        } else {
            getActivity().setTitle(getResources().getString(R.string.setup_menu_goal));
        }
    }

    @Override
    public String getFirstGuideText() {
        switch (getChallengeType()) {
            case WATER:
                return getResources().getString(R.string.setup_water_tip);
            case ROPE:
                return getResources().getString(R.string.setup_rope_tip);
            default:
                return super.getFirstGuideText();
        }
    }

    @Override
    public String getPostfixText() {
        switch (getChallengeType()) {
            case WATER:
                return getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext()));
            case ROPE:
                return getResources().getString(R.string.unit_jumps);
            default:
                return super.getPostfixText();
        }
    }

    @Override
    protected long getDefaultGoal() {
        // Water starts from the first profile row. If isDefault is 0, the goal is weight times 33,
        // cast down: a weight of 70.5 gives 2326. Otherwise it is the default_water_goal resource.
        // A failing column lookup is printed and keeps the base default. With no cursor or no row,
        // the base default is converted as well.
        long goal = super.getDefaultGoal();
        if (getChallengeType() == ChallengeType.Type.WATER) {
            Cursor c = getContext().getContentResolver().query(BioDataContract.Profile.CONTENT_URI, null, null, null, null);
            if (c != null) {
                if (c.moveToNext()) {
                    try {
                        if (0 == c.getInt(c.getColumnIndexOrThrow("isDefault"))) {
                            goal = (long) (c.getDouble(c.getColumnIndexOrThrow("weight")) * 33);
                        } else {
                            goal = getContext().getResources().getInteger(R.integer.default_water_goal);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (c != null) {
                            c.close();
                        }
                    }
                }
                if (c != null) {
                    c.close();
                }
            }
            // The milliliter result goes through ConvertMLtoOZ for display. Rope and other types
            // return the base default unchanged.
            goal = WaterChallenge.ConvertMLtoOZ(getContext(), (int) goal);
        }
        return goal;
    }

    @Override
    public String getRecommendText() {
        // Builds "bullet recommended : N unit" from getDefaultGoal. For water that reads the
        // profile provider again on each call.
        String recommend = getResources().getString(R.string.circle_bullet) + " " + getResources().getString(R.string.recommended_daily_goal);

        switch (getChallengeType()) {
            case WATER:
                recommend += " : " + String.format("%d", getDefaultGoal()) + " " + getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext()));
                return recommend;
            case ROPE:
                recommend += " : " + String.format("%d", getDefaultGoal()) + " " + getResources().getString(R.string.unit_jumps);
                return recommend;
            default:
                return super.getRecommendText();
        }
    }

    @Override
    protected int getChallengeImageId() {
        switch (getChallengeType()) {
            case WATER:
                return R.drawable.img_lghealth_challenge_dailywater;
            case ROPE:
                return R.drawable.img_lghealth_challenge_jumprope;
            default:
                return super.getChallengeImageId();
        }
    }

    @Override
    protected void backToList() {
        // Leaving with no previous fragment while the challenge is started stores -1 as the goal
        // before the base class returns to the list.
        if (mPrevFragment == null && PreferenceUtils.IsStarted(getContext(), getChallengeType())) {
            PreferenceUtils.SetGoal(getContext(), getChallengeType(), -1);
        }
        super.backToList();
    }

    @Override
    protected void goToDetail() {
        goToAlarm();
    }

    private void goToAlarm() {
        // Waits 100 ms on a worker thread, then posts the navigation to the UI thread. Any
        // exception while sleeping or posting, including from getActivity, is logged instead of
        // thrown.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // With no previous fragment and a listener, the screen is replaced by
                            // alarm setup, which wraps a setup fragment built from the stored
                            // goal. In activity-based mode the activity is then finished.
                            if (mPrevFragment == null && getOnFragmentChangeListener() != null) {
                                getOnFragmentChangeListener().onChange(ChallengeFragment.createAlarmSetupChallengeFragment(
                                        getContext(), getChallengeType(),
                                        ChallengeFragment.createSetupChallengeFragment(getContext(), getChallengeType(),
                                                PreferenceUtils.LoadGoal(getContext(), getChallengeType()))));
                                if (PreferenceUtils.IsActivityBasedEnabled()) {
                                    getActivity().finish();
                                }
                            } else {
                                backToList();
                            }
                        }
                    });

                } catch (Exception e) {
                    ChallengeLog.Error(getContext(), "[HealthyHabitGoalSetupFragment][goToAlarm] exception=" + e);
                }
            }
        }).start();
    }

    @Override
    protected void updateAchievedTimestamp() {
        // For water and rope, half achievement is a percentage in integer math. With mValue 30 and
        // mGoal 60: 3000 / 60 = 50, so the half flag is saved. The half flag is only ever set
        // here, never cleared.
        if (getChallengeType() == ChallengeType.Type.WATER || getChallengeType() == ChallengeType.Type.ROPE) {
            if (-1 != mPrevGoal) {
                return;
            }
            if (mValue * 100 / mGoal >= 50) {
                PreferenceUtils.SaveHalfAchieved(getContext(), getChallengeType(), true);
            }
            // Reaching the goal saves the current time. Falling below it saves -1 and resets the
            // animation preferences, so the completion animation can play again.
            if (mValue >= mGoal) {
                PreferenceUtils.SaveAchievedTimestamp(getContext(), getChallengeType(), Calendar.getInstance().getTimeInMillis());
            } else {
                PreferenceUtils.SaveAchievedTimestamp(getContext(), getChallengeType(), -1); //set unachieved timestamp to reset completion animation
                resetPreferencesOnAnimation();
            }
        } else {
            super.updateAchievedTimestamp();
        }
    }

    @Override
    protected long checkGoalValidation(long value) {
        // In ounce mode, the type's milliliter limits are converted with MLtoOZ and rounded, and
        // the value is clamped into that range. Milliliter mode and other types use the base
        // validation.
        if (getChallengeType() == ChallengeType.Type.WATER && !WaterChallenge.IsMLUnit(getContext())) {
            long min = Math.round(WaterChallenge.MLtoOZ(getChallengeType().getMin()));
            long max = Math.round(WaterChallenge.MLtoOZ(getChallengeType().getMax()));
            if (value < min || value > max) {
                if (value < min) {
                    value = min;
                } else if (value > max) {
                    value = max;
                }
            }
            return value;
        } else {
            return super.checkGoalValidation(value);
        }
    }

    @Override
    protected void changeGoal(long goal) {
        // Water input in ounce mode is turned into milliliters before the base class stores it.
        // Every other case passes through unchanged.
        super.changeGoal(ChallengeType.Type.WATER == getChallengeType() && !WaterChallenge.IsMLUnit(getContext()) ? convertOZtoML((int) goal) : goal);
    }

    @Override
    protected long getGoal(long goal) {
        // The stored water goal is converted with ConvertMLtoOZ for display. Other types use the
        // base conversion.
        if (getChallengeType() == ChallengeType.Type.WATER) {
            return WaterChallenge.ConvertMLtoOZ(getContext(), (int) goal);
        } else {
            return super.getGoal(goal);
        }
    }

    /**
     * Must be called before onCreateView to affect the initial goal and field text.
     */
    public void setPreviousGoal(long prevGoal) {
        mPrevGoal = prevGoal;
    }

    /**
     * In ounce mode, a fixed set of ounce values maps to set milliliter amounts, some from
     * resources and some literal. Any other value goes through ConvertOZtoML. In milliliter mode
     * the value is returned unchanged.
     */
    private int convertOZtoML(int value) {
        if (!WaterChallenge.IsMLUnit(getContext())) { //change to ml first and convert to code saved data
            if (2 == value) {
                return getContext().getResources().getInteger(R.integer.water_small_min);
            } else if (5 == value) {
                return 150;
            } else if (7 == value) {
                return getContext().getResources().getInteger(R.integer.water_middle_mid);
            } else if (10 == value) {
                return 300;
            } else if (12 == value) {
                return getContext().getResources().getInteger(R.integer.water_large_mid);
            } else if (17 == value) {
                return 500;
            } else if (237 == value) {
                return getContext().getResources().getInteger(R.integer.water_goal_max);
            } else {
                value = WaterChallenge.ConvertOZtoML(getContext(), value);
            }
        }
        return value;
    }
}
